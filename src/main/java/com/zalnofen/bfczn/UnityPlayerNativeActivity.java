/*
 * Hosts the Unity player inside a native activity, passes lifecycle, focus, configuration and
 * input events to it, and links game code to the Huawei account, buoy and payment SDKs and to the
 * NORRENORData analytics calls. Game code posts Messages to the static myHandler, whose switch
 * unpacks Bundle fields and calls the static bridge methods. Those methods share static state:
 * currentActivity is set in onCreate, receiveObjName is set by Init, and bShowFloatButton is set
 * on successful login and cleared on release. Results go back to Unity through sdkCallUnity, which
 * sends nothing until Init has named the receiving object, so Init must run before login or pay if
 * callbacks are wanted.
 */
package com.zalnofen.bfczn;

import android.app.Activity;
import android.app.NativeActivity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.android.huawei.pay.plugin.IPayHandler;
import com.android.huawei.pay.plugin.MobileSecurePayHelper;
import com.android.huawei.pay.util.HuaweiPayUtil;
import com.android.huawei.pay.util.Rsa;
import com.norrenor.data.control.NORRENORData;
import com.huawei.gamebox.buoy.sdk.impl.BuoyOpenSDK;
import com.huawei.gamebox.buoy.sdk.inter.UserInfo;
import com.huawei.hwid.openapi.OpenHwID;
import com.huawei.opensdk.OpenSDK;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class UnityPlayerNativeActivity extends NativeActivity {
	
    /**
     * Created in onCreate, and every lifecycle and input override below delegates to it, so it
     * must exist before any of them run.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Set in onCreate and read by all the static SDK bridge methods, so it always points at the
     * most recently created instance.
     */
    private static Activity currentActivity;
    /**
     * Name of the Unity GameObject that receives callbacks; it stays empty until Init runs, and
     * while it is empty sdkCallUnity sends nothing.
     */
    private static String receiveObjName = "";
    /**
     * Becomes true only after a successful login and false in ReleaseResource; onResume reads it
     * to decide whether to show the floating window again.
     */
    private static boolean bShowFloatButton = false;
    
    //程序启动时调用的回调函数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate because window features must be
        // requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // takeSurface(null) takes the window surface back from NativeActivity so the UnityPlayer
        // view can render into it.
        getWindow().takeSurface(null);
        getWindow().setFormat(PixelFormat.RGBX_8888);

        mUnityPlayer = new UnityPlayer(this);
        // hide_status_bar defaults to true when the setting is absent, so the app runs fullscreen
        // unless the setting turns it off.
        if (mUnityPlayer.getSettings ().getBoolean("hide_status_bar", true))
        {
        	getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Set last, once the player view is in place, so static bridge calls from this point on
        // target this instance.
        currentActivity = this;
    }

    @Override
    protected void onDestroy ()
    {
        // The player quits before super.onDestroy, and SDK resources are released only when this
        // activity is the task root, so a non-root instance that finishes leaves the shared SDK
        // state alone.
        mUnityPlayer.quit();
        super.onDestroy();
        if (isTaskRoot()){
        	ReleaseResource();
        }
    }

    // onPause回调函数为程序放到后台运行时调用的回调函数
    @Override
    protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
        NORRENORData.HJOnPause();


        // Both floating windows are hidden every time the app goes to the background; onResume
        // restores only the small one, and only after a login.
        HideSmallWindow();

    }

    // onResume回调函数为程序回到前台运行时调用的回调函数
    @Override
    protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        NORRENORData.HJOnResume();
        if(bShowFloatButton)
        {
            ShowSmallWindow();
        }
    }
    
    // onStop回调函数为程序停止运行时调用的回调函数
    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events are injected here directly; single down and up events go
        // through super, which routes them to onKeyDown and onKeyUp below, where they are injected
        // as well.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override
    public boolean onTouchEvent(MotionEvent event)        { return mUnityPlayer.injectEvent(event); }
    @Override
    public boolean onGenericMotionEvent(MotionEvent event){ return mUnityPlayer.injectEvent(event); }
    
    //----------------以下为和运营中心SDK对接的方法-----------------------------------
    public static void HWLogin(String appID)
    {
    	// init returns 0 on success, and start is called only in that case. The UserInfo callback
    	// fires later with the login result: loginStatus "1" enables the floating button and sends
    	// the access token to Unity as LoginCallBack, while any other status or a null map is
    	// ignored.
    	int i = OpenSDK.init(currentActivity, appID, "YOUR_HUAWEI_USER_ID", GlobalParam.BUO_SECRET, new UserInfo() {
			@Override
			public void dealUserInfo(HashMap<String, String> hashMap) {
				if (hashMap != null && "1".equals(hashMap.get("loginStatus"))) {
					bShowFloatButton = true;
					sdkCallUnity("LoginCallBack", hashMap.get("accesstoken"));
					//用户登录成功
				}
			}
		});
    	if (i == 0) {
			OpenSDK.start();
		}
    }

    public static void HWSaveRoleInfo(String Level, String RoleName, String ServerName, String Sociaty)
    {
    	// Maps the game's role fields to the buoy SDK keys: Level becomes gameRank, RoleName
    	// gameRole, ServerName gameArea and Sociaty gameSociaty.
    	HashMap<String, String> roleMap = new HashMap<String, String>();
		roleMap.put("gameRank", Level);
		roleMap.put("gameRole", RoleName);
		roleMap.put("gameArea", ServerName);
		roleMap.put("gameSociaty", Sociaty);
		BuoyOpenSDK.getIntance().saveRoleInfo(roleMap, currentActivity);
    }
    
    public static void HWPay(String appId,String price,String productName,String productDesc,String requestId)
    {
    //1、订单信息的加签
    	Map<String, String> signMap = new HashMap<String,String>(); 
    	signMap.put("userID", "YOUR_HUAWEI_USER_ID"); signMap.put("applicationID", appId);
    	signMap.put("amount",price); signMap.put("productName",productName);
    	signMap.put("productDesc",productDesc); signMap.put("requestId",requestId); 
    	// getSignData flattens the six order fields and the result is signed with the private key
    	// from GlobalParam; the same values must be placed in param below or the signature will
    	// not match the order.
    	String noSign = HuaweiPayUtil.getSignData(signMap);
    	String sign = Rsa.sign(noSign, GlobalParam.PAY_RSA_PRIVATE);
    //2、组装支付参数Map;
	    Map<String, Object> param = new HashMap<String,Object>();
	    param.put("amount",price);//金额
	    param.put("productName",productName);//商品名称
	    param.put("requestId",requestId);//玩家游戏订单id
	    param.put("productDesc",productDesc);//商品描述
	    param.put("userName","Example Games Ltd.");//游戏开发商名称/开发商注册用户名
	    param.put("applicationID", appId);//游戏applicationID
	    param.put("userID","YOUR_HUAWEI_USER_ID");//开发商用户ID
	    param.put("sign",sign);//签名
	    param.put("serviceCatalog","X6");//产品货号
	    param.put("showLog",true);//是否需要显示详细日志
	    param.put("screentOrient", 2);//屏幕方向
	    // The pay UI is launched on UnityPlayer.currentActivity rather than on the static
	    // currentActivity field used elsewhere, and the result arrives in payHandler.onFinish.
	    IHuaweiPay payHelper = new MobileSecurePayHelper();
	    //3、调用sdk拉起支付
	    payHelper.startPay(UnityPlayer.currentActivity, param, payHandler);
    }
    
    /**
     * Processes the payment result, and only returnCode "0" with errMsg "success" goes further.
     * The signature is checked over the remaining response fields against the embedded public key.
     * returnCode stays in the checked data only when isCheckReturnCode is "yes", and
     * isCheckReturnCode itself is removed in both branches. Unity receives PayCallback only when
     * the check passes.
     */
    private static IPayHandler payHandler = new IPayHandler() {
      @Override
      public void onFinish(Map<String, String> payResp) {
          if ("0".equals(payResp.get("returnCode"))) {
              if("success".equals(payResp.get("errMsg"))){
                  // 响应返回验签
                  if (payResp.containsKey("isCheckReturnCode") && "yes".equals(payResp.get("isCheckReturnCode"))) {
                      payResp.remove("isCheckReturnCode");
                  } else {
                      payResp.remove("isCheckReturnCode");
                      payResp.remove("returnCode");
                  }
                  // remove both returns the signature and drops it from the map, so getSignData
                  // covers only the signed fields.
                  String sign = payResp.remove("sign");
                  String noSign = HuaweiPayUtil.getSignData(payResp);
                  boolean success = Rsa.doCheck(noSign, sign, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkyptU8rxfe35WD3++Wm9RgfJY5C/1tEJDDrA7y8SQ5+hucEtPIW5433lHMrPJ+vDflsfMZl0BJ5e6fNub+uRHIXbi6NHTe+PEWMjGIMtJsPxxnoVVGBPVQP2fK+blDbRi40YKZfpgvHbj6GD+0SxLRqnLHlSFCwJVDIhuZE5oAgjTJulAodtiI7p6Jq/mSmboJLXnGpIi8YpOD71dkU1vU8uz7K83t5GIVeMI23J/Y+tvIIWRSXWllPLhyzGHiBEYgLTcYWqwQ0r2jyvn+/5dZXbmhNlVLja5kdVzumzQ0Y0xrcvgm0bFLOFxr7wNnaDyiuHBOpsY4B19G/XptwD+QIDAQAB");
                  if (success) {
                      sdkCallUnity("PayCallback", payResp.get("returnCode"));
                      //验签成功
                  }
              }
          } else if ("30002".equals(payResp.get("returnCode"))) {
        	  //用户点返回键
          }
        }
      };
      
      public static void ShowSmallWindow()
      {
    	  BuoyOpenSDK.getIntance().showSmallWindow(currentActivity);
      }
      
      /**
       * Hides the big buoy window as well as the small one, so nothing floats over the game while
       * it is paused.
       */
      public static void HideSmallWindow()
      {
    	  BuoyOpenSDK.getIntance().hideSmallWindow(currentActivity);
    	  BuoyOpenSDK.getIntance().hideBigWindow(currentActivity);
      }
      
      /**
       * The flag is cleared first so that a later onResume does not show the window again, and
       * then the ID and buoy SDK resources are released.
       */
      public static void ReleaseResource()
      {
    	  bShowFloatButton = false;
    	  OpenHwID.releaseResouce();
    	  BuoyOpenSDK.getIntance().destroy(currentActivity);
      }

      public static void ReLoad()
      {
          // Sends HWReloginCallback to Unity with an empty parameter and does nothing else.
          sdkCallUnity("HWReloginCallback", "");
      }
      
    /**
     * Returns the package versionName, or an empty string when the name is null or empty or the
     * lookup throws; an exception is logged under the tag VersionInfo.
     */
    public static String getAppVersionName(Context context) {   
    	    String versionName = "";   
    	    try  {   
    	    	//---get the package info---
    	    	PackageManager pm = context.getPackageManager();     
    	        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
    	        versionName = pi.versionName;
    	        if (versionName == null || versionName.length() <= 0){   
    	            return "";   
    	        }   
    	    } catch (Exception e) {   
    	        Log.e("VersionInfo", "Exception", e);   
    	    }   
    	    return versionName;   
  	}   
 	
    /**
     * Stores the callback receiver first so that later SDK results can reach Unity, then starts
     * NORRENORData with the version name read from the package.
     */
    public static void Init(String objName, String appId, String appKey, String channel, String gameName)
    {
    	receiveObjName = objName;
    	NORRENORData.HJInit(currentActivity, appId, appKey, channel, getAppVersionName(currentActivity));
    }
    
    /**
     * Exceptions from UnitySendMessage are caught and printed, so a failing callback never
     * propagates into the SDK callback that triggered it.
     */
    private static void sdkCallUnity(String methodName, String param) {
		try{
			if(!receiveObjName.equalsIgnoreCase(""))
			{
				UnityPlayer.UnitySendMessage(receiveObjName, methodName, param);
				System.out.println("receiveObjName:" + receiveObjName + ",methodName:" + methodName + ", paramStr:" + param);
			}
        } catch (Exception e) {
        	System.out.println(e.toString());
        }
	}

    // dispatches SDK calls by message code
    public static Handler myHandler = new Handler()
    {
   		@Override
   		public void handleMessage(Message msg) 
   		{
       	 	System.out.println("Handler recv msg, msg.what=" + msg.what);
   			// Each case reads its arguments from msg.getData() by key. A missing key yields null
   			// for strings, 0 for ints and false for booleans, and unknown codes fall through to
   			// default and are ignored.
   			switch(msg.what)
   			{
   				case Common.MSGID.OpenLog:
					{
   						NORRENORData.HJOpenLog();
					}
   	        	break;
   				case Common.MSGID.Init:
					{
						Init(msg.getData().getString("objName"),
								msg.getData().getString("appId"),
								msg.getData().getString("appKey"),
								msg.getData().getString("channel"),
								msg.getData().getString("gameName"));
					}
					break;
   				case Common.MSGID.HJConfigSDK:
					{
		   				NORRENORData.HJConfigSDK(msg.getData().getString("areaServer"),
                                msg.getData().getString("accountid"),
                                msg.getData().getString("playerid"),
								msg.getData().getString("roleName"),
								msg.getData().getInt("level"),
								msg.getData().getInt("accountType"),
								msg.getData().getInt("userage"),
								msg.getData().getInt("userSex"),
								msg.getData().getBoolean("isLogin"));
					}
					break;
   				case Common.MSGID.HJPaySuccess:
					{
		   				NORRENORData.HJPaySuccess(msg.getData().getInt("currencyAmount"),
								msg.getData().getString("currencyType"),
                                msg.getData().getString("payType"),
								msg.getData().getString("iapid"),
								msg.getData().getString("orderId"));
					}
					break;
   				case Common.MSGID.HJBuyProp:
					{
		   				NORRENORData.HJBuyProp(msg.getData().getInt("itemId"),
								msg.getData().getString("itemType"),
								msg.getData().getInt("itemCnt"),
								msg.getData().getString("coinNum"),
								msg.getData().getInt("coinType"));
					}
					break;
   				case Common.MSGID.HJUseProp:
					{
		   				NORRENORData.HJUseProp(msg.getData().getInt("itemId"),
                                msg.getData().getString("itemType"),
                                msg.getData().getInt("itemCnt"),
								msg.getData().getString("reason"));
					}
					break;
   				case Common.MSGID.HJDropProp:
					{
		   				NORRENORData.HJDropProp(msg.getData().getInt("itemId"),
								msg.getData().getString("itemType"),
								msg.getData().getInt("itemCnt"),
								msg.getData().getString("reason"));
					}
					break;
   				case Common.MSGID.HJChangeMoney:
					{
		   				NORRENORData.HJChangeMoney(msg.getData().getInt("coinNum"),
								msg.getData().getInt("coinType"),
								msg.getData().getString("approach"),
								msg.getData().getBoolean("isGain"),
								msg.getData().getInt("totalCoin"));
					}
					break;
   				case Common.MSGID.HJLevelUp:
					{
		   				NORRENORData.HJLevelUp(msg.getData().getInt("startLevel"),
								msg.getData().getInt("endLevel"),
								msg.getData().getInt("interval"));
					}
					break;
   				case Common.MSGID.HJTaskMsg:
					{
		   				NORRENORData.HJTaskMsg(msg.getData().getInt("taskId"),
								msg.getData().getInt("taskType"),
								msg.getData().getInt("duration"),
								msg.getData().getBoolean("isSucc"),
								msg.getData().getString("reason"));
					}
					break;
   				case Common.MSGID.HJLogGiftbag:
					{
		   				NORRENORData.HJLogGiftbag(msg.getData().getString("giftbagCode"),
								msg.getData().getString("partialNo"));
					}
					break;
   				case Common.MSGID.HJLogOut:
					{
		   				NORRENORData.HJLogOut();
					}
					break;
   				case Common.MSGID.HWLogin:
					{
		   				HWLogin(msg.getData().getString("appID"));
					}
					break;
   				case Common.MSGID.HWSaveRoleInfo:
					{
		   				// The Bundle key for Sociaty is capitalised, unlike the other keys, so
		   				// senders must use that exact spelling or the value arrives as null.
		   				HWSaveRoleInfo(msg.getData().getString("level"), msg.getData().getString("roleName"), msg.getData().getString("serverName"), msg.getData().getString("Sociaty"));
					}
					break;
   				case Common.MSGID.HWPay:
					{
		   				HWPay(msg.getData().getString("appId"), msg.getData().getString("price"), msg.getData().getString("productName"), msg.getData().getString("productDesc"), msg.getData().getString("requestId"));
					}
					break;
				case Common.MSGID.ShowSmallWindow:
				{
					ShowSmallWindow();
				}
				break;
				case Common.MSGID.HideSmallWindow:
				{
					HideSmallWindow();
				}
				break;
				case Common.MSGID.HWReleaseResource:
				{
					ReleaseResource();
				}
				break;
		   	default:
				break;
   			}
   		}
    };
}
