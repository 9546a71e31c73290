/*
 * Answers two device questions from Android system services: the phone's device id, and what kind
 * of network is active right now. Both methods are static and stateless and do a fresh lookup on
 * each call through the given Context. The network type comes back as an HJNetTypeEnum.
 */
package com.norrenor.data.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.norrenor.data.enums.HJNetTypeEnum;

public class NetWorkUtil {

    /**
     * The device id, or "" when it can't be read; never null and never a throw.
     */
    public static String getImei(Context context) {
        // Any exception becomes "". On Android, getDeviceId throws SecurityException when the app
        // lacks the phone-state permission.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The type of the active network: WIFI, mobile by its subtype, else Other.
     */
    public static HJNetTypeEnum getCurrentNetworkType(Context context) {
        // Unlike getImei, nothing is caught here, so a failure in these lookups reaches the
        // caller.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Other covers both "no connection" and "a kind not listed below", so callers can't tell
        // these apart.
        if (info == null || !info.isConnected()) {
            return HJNetTypeEnum.Other;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return HJNetTypeEnum.WIFI;
        }
        // Ethernet, Bluetooth, VPN and other non-cellular transports land here.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return HJNetTypeEnum.Other;
        }
        // Cellular subtypes are grouped by generation. For example, HSPAP gives _3G and LTE gives
        // _4G. Any subtype not listed, including newer ones such as NR, falls to Other.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return HJNetTypeEnum._2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return HJNetTypeEnum._3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return HJNetTypeEnum._4G;
            default:
                return HJNetTypeEnum.Other;
        }
    }
}
