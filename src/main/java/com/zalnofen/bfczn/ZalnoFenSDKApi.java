/*
 * Turns game-side calls into Android Messages for the handler stored in
 * UnityPlayerNativeActivity.myHandler. Each static method copies its arguments into a Bundle under
 * keys named after the parameters, tags the Message with a Common.MSGID code, and queues it. The
 * methods keep no state of their own. Every one of them needs myHandler to be set before it is
 * called, so Init and OpenLog can only reach it once the activity has created that handler.
 */
package com.zalnofen.bfczn;

import android.os.Bundle;
import android.os.Message;

public class ZalnoFenSDKApi {

  //------------ 公共接口 Begin ------------
  //打开调试日志
  public static void OpenLog() {
    // System.out output shows up in logcat on Android; this message has no Bundle attached, so its
    // handler branch can only use the what code.
    System.out.println("ZalnoFenSDKApi OpenLog");
    Message msg = new Message();
    msg.what = Common.MSGID.OpenLog;
    // sendMessage only enqueues the message and returns; the handler runs it later on its own
    // thread, so the caller gets no result, and the boolean it returns is dropped.
    UnityPlayerNativeActivity.myHandler.sendMessage(msg);
  }

  //Unity初始化SDK
  public static void Init(String objName, String appId,String appKey,String channel,String gameName) {
    System.out.println("ZalnoFenSDKApi Init ObjName"+objName+
                                        " appId"+appId+
                                        " channel"+channel+
                                        " gameName"+gameName);
    Message msg = new Message();
    msg.what = Common.MSGID.Init;
    // The key strings below form the contract with the handler, which must read each value with
    // the same key and the matching typed getter, such as getString for objName.
    Bundle bundle=new Bundle();
    bundle.putString("objName",objName);
    bundle.putString("appId",appId);
    bundle.putString("appKey",appKey);
    bundle.putString("channel",channel);
    bundle.putString("gameName",gameName);
    msg.setData(bundle);
    UnityPlayerNativeActivity.myHandler.sendMessage(msg);
  }
  //------------ 公共接口 End ----------------
  
  //--------- 登录接口 Begin----------------
  
  public static void HJLoginSDK(String areaServer,String accountid,int accountType,int userage,int userSex,String playerid,String roleName,int level,boolean isLogin){
  	System.out.println("ZalnoFenSDKApi HJLoginSDK areaServer"+areaServer+
  	                                          " accountid"+accountid+
  	                                          " accountType"+accountType+
  	                                          " userage"+userage+
  	                                          " userSex"+userSex+
  	                                          " playerid"+playerid+
  	                                          " roleName"+roleName+
  	                                          " level"+level+
  	                                          " isLogin"+isLogin);
  
    // The login fields are queued under the HJConfigSDK code, not a separate login id, so the
    // handler branch for HJConfigSDK is the one that reads this Bundle.
    Message msg = new Message();
    msg.what = Common.MSGID.HJConfigSDK;
    Bundle bundle=new Bundle();
    bundle.putString("areaServer",areaServer);
    bundle.putString("accountid",accountid);
    // accountType, userage, userSex and level are stored as ints and isLogin as a boolean; reading
    // any of them with getString would return null.
    bundle.putInt("accountType",accountType);
    bundle.putInt("userage",userage);
    bundle.putInt("userSex",userSex);
    bundle.putString("playerid",playerid);
    bundle.putString("roleName",roleName);
    bundle.putInt("level",level);
    bundle.putBoolean("isLogin",isLogin);
    msg.setData(bundle);
    UnityPlayerNativeActivity.myHandler.sendMessage(msg);
  }
  
  public static void HJPaySuccess(int currencyAmount,String currencyType,String payType,String iapid,String orderId){
    Message msg = new Message();
    msg.what = Common.MSGID.HJPaySuccess;
    Bundle bundle=new Bundle();
    // currencyAmount is an int while the order and item ids are strings, and all values are passed
    // through as given, with no range or null check here.
    bundle.putInt("currencyAmount",currencyAmount);
    bundle.putString("currencyType",currencyType);
    bundle.putString("payType",payType);
    bundle.putString("iapid",iapid);
    bundle.putString("orderId",orderId);
    msg.setData(bundle);
    UnityPlayerNativeActivity.myHandler.sendMessage(msg);
  }
  //--------- 登录接口 End-----------------
  //--------- 游戏内消费行为接口 Begin-----------
  
  public static void HJBuyProp(int itemId,String itemType,int itemCnt,String coinNum,int coinType){
    Message msg = new Message();
    msg.what = Common.MSGID.HJBuyProp;
    Bundle bundle=new Bundle();
    bundle.putInt("itemId",itemId);
    bundle.putString("itemType",itemType); 
    bundle.putInt("itemCnt",itemCnt);
    // coinNum is a String in this message but an int in HJChangeMoney, so the handler must use
    // getString here and getInt there; Bundle.getInt on a String entry returns 0.
    bundle.putString("coinNum",coinNum);
    bundle.putInt("coinType",coinType);
    msg.setData(bundle);
    UnityPlayerNativeActivity.myHandler.sendMessage(msg);
  }
  
  public static void HJUseProp(int itemId,String itemType,int itemCnt,String reason){
    Message msg = new Message();
    msg.what = Common.MSGID.HJUseProp;
    Bundle bundle=new Bundle();
    bundle.putInt("itemId",itemId);
    bundle.putString("itemType",itemType); 
    bundle.putInt("itemCnt",itemCnt);
    // HJUseProp and HJDropProp fill identical keys and types and differ only in the what code, so
    // the handler tells them apart by msg.what alone.
    bundle.putString("reason",reason); 
    msg.setData(bundle);
    UnityPlayerNativeActivity.myHandler.sendMessage(msg);
  }
  
  public static void HJDropProp(int itemId,String itemType,int itemCnt,String reason){
    Message msg = new Message();
    msg.what = Common.MSGID.HJDropProp;
    Bundle bundle=new Bundle();
    bundle.putInt("itemId",itemId);
    bundle.putString("itemType",itemType); 
    bundle.putInt("itemCnt",itemCnt);
    bundle.putString("reason",reason); 
    msg.setData(bundle);
    UnityPlayerNativeActivity.myHandler.sendMessage(msg);
  }
  
  public static void HJChangeMoney(int coinNum,int coinType,String approach,boolean isGain,int totalCoin){
    Message msg = new Message();
    msg.what = Common.MSGID.HJChangeMoney;
    Bundle bundle=new Bundle();
    bundle.putInt("coinNum",coinNum);
    bundle.putInt("coinType",coinType); 
    bundle.putString("approach",approach);
    // isGain gives the direction of the change, since coinNum is passed as given, while totalCoin
    // carries the balance the caller reports.
    bundle.putBoolean("isGain",isGain); 
    bundle.putInt("totalCoin",totalCoin);
    msg.setData(bundle);
    UnityPlayerNativeActivity.myHandler.sendMessage(msg);
  }
  
  public static void HJLevelUp(int startLevel,int endLevel,int interval){
    Message msg = new Message();
    msg.what = Common.MSGID.HJLevelUp;
    Bundle bundle=new Bundle();
    // The three level values are forwarded unchecked, so a call such as startLevel 5, endLevel 3
    // reaches the handler unchanged.
    bundle.putInt("startLevel",startLevel);
    bundle.putInt("endLevel",endLevel); 
    bundle.putInt("interval",interval);
    msg.setData(bundle);
    UnityPlayerNativeActivity.myHandler.sendMessage(msg);
  }
  
  public static void HJTaskMsg(int taskId,int taskType,int duration,boolean isSucc,String reason){
    Message msg = new Message();
    msg.what = Common.MSGID.HJTaskMsg;
    Bundle bundle=new Bundle();
    bundle.putInt("taskId",taskId);
    bundle.putInt("taskType",taskType); 
    bundle.putInt("duration",duration);
    bundle.putBoolean("isSucc",isSucc); 
    bundle.putString("reason",reason);
    msg.setData(bundle);
    UnityPlayerNativeActivity.myHandler.sendMessage(msg);
  }
  
  public static void HJLogGiftbag(String giftbagCode,String partialNo){
    Message msg = new Message();
    msg.what = Common.MSGID.HJLogGiftbag;
    Bundle bundle=new Bundle();
    // Only these two string keys are set, and a null argument is stored as a null entry rather
    // than left out.
    bundle.putString("giftbagCode",giftbagCode);
    bundle.putString("partialNo",partialNo); 
    msg.setData(bundle);
    UnityPlayerNativeActivity.myHandler.sendMessage(msg);
  }
  
  //--------- 游戏内消费行为接口 End-----------
  
  //--------- 退出接口 Begin-----------
  
  public static void HJLogOut(){
    // No Bundle is set, so on the handler side getData returns an empty Bundle and only the
    // HJLogOut code matters.
    Message msg = new Message();
    msg.what = Common.MSGID.HJLogOut;
    UnityPlayerNativeActivity.myHandler.sendMessage(msg);
  }
  
  //--------- 退出接口 End-----------
}
