/*
 * Static helpers that gather device facts for stats reporting: IP address, MAC address, a
 * persistent device id and timestamps in seconds. The MAC lookup can fall back to the interface
 * that owns the first non-loopback IPv4 address found by getLocalIpv4. getDeviceId keeps its
 * result in the shared static cachedDeviceId and in its own preferences file, so after the first
 * call every caller in the process gets the same string. Small SharedPreferences get/put wrappers
 * and a toast helper share no state with the rest.
 */
package com.norrenor.data.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;
import java.util.UUID;

public class DeviceInfo {
    protected static String cachedDeviceId = null;

    /**
     * A JVM system property "norrenor.baseUrl" overrides the default, so the default applies only
     * when the property is unset.
     */
    public static String getBaseUrl() {
        return System.getProperty("norrenor.baseUrl", "http://stats.example");
    }

    /**
     * With Wi-Fi off the address comes from the network interfaces instead; with Wi-Fi on it is
     * decoded from WifiInfo.
     */
    public static String getIpAddress(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!wifiMgr.isWifiEnabled()) {
            // Wifi is turned off
            return getLocalIpv4();
        } else {
            // get the Ip address
            WifiInfo info = wifiMgr.getConnectionInfo();
            int ip = info.getIpAddress();
            int a = ip & 0xFF;
            int b = (ip >> 8) & 0xFF;
            int c = (ip >> 16) & 0xFF;
            int d = (ip >> 24) & 0xFF;
            String sip = a + "." + b + "." + c + "." + d;
            return sip;
        }
    }

    /**
     * Formats the hardware address of the interface bound to the local IPv4 address as
     * colon-separated lowercase hex; any failure along the way, including a missing interface or
     * address, is swallowed and yields "".
     */
    private static String getMacFromInterface() {
        String str = "";
        try {
            byte[] mac = NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpv4())).getHardwareAddress();
            StringBuffer buf = new StringBuffer(mac.length);
            int i = 0;
            for (int len = mac.length; i < len; i++) {
                String s = Integer.toHexString(mac[i] & 0xFF);
                // Single-digit hex is left-padded so every byte is two characters: bytes {0x0A,
                // 0xFF} give "0a:ff".
                if (s.length() == 1) {
                    buf = buf.append("0").append(s);
                } else {
                    buf = buf.append(s);
                }
                if (i + 1 < len) {
                    buf = buf.append(":");
                }
            }
            return String.valueOf(buf);
        } catch (Exception localException) {
        }
        return str;
    }

    /**
     * Three outcomes: null when Wi-Fi is off, the WifiInfo MAC when on, or "-" if any call throws.
     */
    private static String getWifiMac(Context context) {
        String str = "-";
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (!wifiMgr.isWifiEnabled()) {
                // Null is the signal getMacAddress uses to try the interface lookup instead.
                return null;
            }
            return wifiMgr.getConnectionInfo().getMacAddress();
        } catch (Exception localException) {
        }
        return str;
    }

    /**
     * Only a null from getWifiMac triggers the interface fallback; "-" from a failure is returned
     * as is.
     */
    public static String getMacAddress(Context context) {
        String mac = getWifiMac(context);
        if (mac == null) {
            return getMacFromInterface();
        }
        return mac;
    }

    /**
     * Returns null for null input; otherwise keeps only the first ten digits of the millisecond
     * value, for example 1234567890123 becomes "1234567890", which for current times is whole
     * seconds.
     */
    public static String formatTimestamp(Date d) {
        if (d == null) {
            return null;
        } else {
            long ts = d.getTime();
            String ts2 = ts + "";
            // 转换为标准Unix时间戳
            if (ts2.length() > 10) {
                ts2 = ts2.substring(0, 10);
            }
            return ts2;
        }
    }

    public static String getCurrentTimestamp() {
        return formatTimestamp(new Date());
    }

    /**
     * Walks every interface and every address on it, returning the first non-loopback IPv4 address
     * as text; "" means none was found or enumeration threw SocketException.
     */
    private static String getLocalIpv4() {
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
        }
        // An empty string here becomes "" from getIpAddress and an empty lookup in
        // getMacFromInterface.
        return "";
    }

    /**
     * Writes to the private "config" preferences file; commit writes synchronously before
     * returning.
     */
    public static void saveConfig(Context ctx, String key, String value) {
        SharedPreferences appSettings = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = appSettings.edit();
        prefsPrivateEditor.putString(key, value);
        prefsPrivateEditor.commit();
    }

    public static String getConfig(Context ctx, String key) {
        SharedPreferences appSettings = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        // A key that was never saved reads back as "".
        String rs = appSettings.getString(key, "");
        return rs;
    }

    /**
     * Resolution order is the in-memory cache, then the stored id, then a name-based UUID of
     * ANDROID_ID, then one of the telephony device id, then a random UUID. The lock with a second
     * null check keeps two threads from computing and storing different ids at once.
     */
    public static String getDeviceId(Context context) {
        if (cachedDeviceId == null) {
            synchronized (DeviceInfo.class) {
                if (cachedDeviceId == null) {
                    // This file and key are separate from the "config" file used by saveConfig and
                    // getConfig.
                    SharedPreferences prefs = context.getSharedPreferences("gank_device_id.xml", Context.MODE_PRIVATE);
                    String id = prefs.getString("gank_device_id", null);
                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        cachedDeviceId = id;
                    } else {
                        final String androidId = Settings.Secure.getString(
                                context.getContentResolver(), Settings.Secure.ANDROID_ID);

                        // Pseudo-Unique ID
                        try {
                            // A missing ANDROID_ID, or this one fixed value, is treated as unusable
                            // and sends the code to the IMEI or random fallback.
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                // nameUUIDFromBytes is deterministic, so the same ANDROID_ID
                                // always yields the same UUID even if the stored copy is lost.
                                cachedDeviceId = UUID.nameUUIDFromBytes(
                                        androidId.getBytes("utf8")).toString();
                            } else {
                                // Fall back to the IMEI, or if that is unavailable,
                                // to a randomly generated UUID
                                TelephonyManager tm = (TelephonyManager) context
                                        .getSystemService(Context.TELEPHONY_SERVICE);
                                // If this also gives null, a random UUID is used; it stays stable
                                // only because it is stored below.
                                String deviceId = tm.getDeviceId();
                                cachedDeviceId = deviceId != null ?
                                        UUID.nameUUIDFromBytes(
                                                deviceId.getBytes("utf8")).toString() : UUID
                                        .randomUUID().toString();
                            }
                        } catch (UnsupportedEncodingException e) {
                            // Reached only if the named charset is unsupported; the checked
                            // exception is rethrown unchecked.
                            throw new RuntimeException(e);
                        }
                        // Persisting the new id makes later processes read it back instead of
                        // recomputing, which matters most for the random case.
                        prefs.edit()
                                .putString("gank_device_id", cachedDeviceId).commit();
                    }

                }
            }
        }
        return cachedDeviceId;
    }

    /**
     * Must be called with a Context that can show UI, normally on the main thread.
     */
    public static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();

    }
}
