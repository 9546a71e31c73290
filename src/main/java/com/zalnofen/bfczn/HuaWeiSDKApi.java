/*
 * Static entry points that turn Huawei SDK requests into Messages posted to
 * UnityPlayerNativeActivity.myHandler. Each method sets what to a Common.MSGID code and, where
 * arguments exist, packs them into a Bundle under fixed string keys. Nothing runs here; the
 * handler does the work later on its own thread, so these calls return before the action happens.
 * myHandler must be assigned before any method is called, or sendMessage fails with a
 * NullPointerException.
 */
package com.zalnofen.bfczn;

import android.os.Bundle;
import android.os.Message;

public class HuaWeiSDKApi
{
    public static void HWLogin(String appID)
    {
        // One message is built per call; the code in what is the only thing that tells the handler
        // which action is wanted.
        Message msg=new Message();
        msg.what= Common.MSGID.HWLogin;
        Bundle bundle=new Bundle();
        bundle.putString("appID",appID);
        msg.setData(bundle);
        // The key "appID" differs in case from "appId" in HWPay, and each key must match what the
        // handler reads.
        UnityPlayerNativeActivity.myHandler.sendMessage(msg);
    }
    /**
     * Bundle keys must match what the handler reads exactly, including the spelling "Sociaty".
     */
    public static void HWSaveRoleInfo(String level,String roleName,String serverName,String Sociaty)
    {
        Message msg=new Message();
        msg.what= Common.MSGID.HWSaveRoleInfo;
        Bundle bundle=new Bundle();
        bundle.putString("level",level);
        bundle.putString("roleName",roleName);
        bundle.putString("serverName",serverName);
        bundle.putString("Sociaty",Sociaty);
        msg.setData(bundle);
        UnityPlayerNativeActivity.myHandler.sendMessage(msg);
    }
    public static void HWShowSmallWindow()
    {
        // Show, hide and release send no Bundle; the code alone carries the request.
        Message msg=new Message();
        msg.what= Common.MSGID.ShowSmallWindow;
        UnityPlayerNativeActivity.myHandler.sendMessage(msg);
    }
    public static void HWHideSmallWindow()
    {
        Message msg=new Message();
        msg.what= Common.MSGID.HideSmallWindow;
        UnityPlayerNativeActivity.myHandler.sendMessage(msg);
    }
    public static void HWReleaseResource()
    {
        Message msg=new Message();
        msg.what= Common.MSGID.HWReleaseResource;
        UnityPlayerNativeActivity.myHandler.sendMessage(msg);
    }
    public static void HWPay(String appId,String price,String productName,String productDesc,String requestId)
    {
        Message msg=new Message();
        msg.what= Common.MSGID.HWPay;
        Bundle bundle=new Bundle();
        // All five payment fields travel as strings, including price, so any numeric parsing
        // happens in the handler.
        bundle.putString("appId",appId);
        bundle.putString("price",price);
        bundle.putString("productName",productName);
        bundle.putString("productDesc",productDesc);
        bundle.putString("requestId",requestId);
        msg.setData(bundle);
        UnityPlayerNativeActivity.myHandler.sendMessage(msg);
    }
}
