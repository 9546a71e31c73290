package com.norrenor.data.report;

import android.text.TextUtils;

import com.norrenor.data.control.HJDataControl;
import com.norrenor.data.models.BaseInfo;
import com.norrenor.data.models.ControlConfig;
import com.norrenor.data.models.GameUser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.norrenor.data.utils.DeviceInfo;
import com.norrenor.data.utils.HashUtils;

import java.util.Date;

import org.apache.http.Header;

/**
 * 
 * 用来和后台信息交互的类。
 * 
 */

public final class ReportSender {

	/**
	 * 默认的一个空回调。
	 */
	private static TextHttpResponseHandler emptyHandler = new TextHttpResponseHandler() {
		@Override
		public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		}

		@Override
		public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		}
	};

	/**
	 * Builds the fields shared by every report. HJDataControl needs its config, current user and
	 * device info set first. If any of these is null, this method throws NullPointerException,
	 * which every report method below hands to its handler's onFailure, so nothing is sent.
	 */
	public static RequestParams buildCommonParams() {
		HJDataControl control = HJDataControl.getInstance();
		BaseInfo baseInfo = control.getBaseInfo();
		ControlConfig controlConfig = control.getControlConfig();
		GameUser currentUser = control.getCurUser();

		// The same timeStamp string is hashed into signToken and also sent as "timeStamp", so the
		// server can rebuild the token. Reading the clock a second time for either use would break
		// that check.
		String timeStamp = DeviceInfo.getCurrentTimestamp();
		String appId = controlConfig.getAppId();
		String appKey = controlConfig.getAppKey();
		// The parts are joined with no separators: appId "a", appKey "k" and timeStamp "t" give
		// "akt".
		String preHashStr = appId + appKey + timeStamp;
		// The length arguments 16 and 32 are passed to HashUtils.hash as they are, and both
		// results are uppercased. The server has to use the same values and the same case.
		String verifyStr = HashUtils.hash(preHashStr, 16).toUpperCase();
		// The second round appends the uppercased first hash and then the key again, so signToken
		// depends on both.
		String allStr = preHashStr + verifyStr + appKey;
		String signToken = HashUtils.hash(allStr, 32).toUpperCase();

		RequestParams basicParams = new RequestParams();
		basicParams.add("appId", controlConfig.getAppId());
		basicParams.add("appVersion", controlConfig.getAppVersion());

		basicParams.add("accountId", currentUser.getAccountId()); // 用户ID
		basicParams.add("accountType", currentUser.getAccountType() + ""); // 账号类型
		basicParams.add("roleId", currentUser.getRoleId()); // 角色的ID
		basicParams.add("roleName", currentUser.getRoleName()); // 角色名称
		basicParams.add("roleClass", currentUser.getRoleClass()); // 角色职业
		basicParams.add("roleRace", currentUser.getRoleRace()); // 角色阵营
		basicParams.add("gameRegion", control.getGameRegion()); // 服务器标识
		basicParams.add("channel", controlConfig.getChannel()); // 游戏渠道
		basicParams.add("gender", currentUser.getGender() + ""); // 玩家性别
		basicParams.add("age", currentUser.getAge() + ""); // 玩家年龄
		basicParams.add("platform", control.platform + ""); // 移动平台
		basicParams.add("resolution", baseInfo.getResolution()); // 手机分辨率
		basicParams.add("mac", baseInfo.getMac()); // mac地址
		basicParams.add("imei", baseInfo.getImei()); // imei移动设备识别码
		basicParams.add("osVersion", baseInfo.getOsVersion()); // 手机操作系统版本
		basicParams.add("brand", baseInfo.getBrand()); // 手机品牌
		basicParams.add("language", baseInfo.getLanguage()); // 手机语言
		basicParams.add("netType", baseInfo.getNetType() + ""); // 网络类型
		basicParams.add("ip", baseInfo.getIp()); // ip地址
		basicParams.add("Serialid", baseInfo.getSerialid()); // 序列号
		basicParams.add("country", baseInfo.getCountry()); // 国家
		basicParams.add("province", baseInfo.getProvince()); // 省份
		basicParams.add("operators", baseInfo.getOperators()); // 运营商
		// dataTime reads the clock on its own and may differ from timeStamp. It is not part of the
		// signature.
		basicParams.add("dataTime", DeviceInfo.getCurrentTimestamp()); // 上传时间
		basicParams.add("signToken", signToken); // 验签密钥
		basicParams.add("timeStamp", timeStamp); 
		basicParams.add("Udid", baseInfo.getUdid());
		basicParams.add("Systemid", baseInfo.getSystemid());
		return basicParams;
	}

	/**
	 * API1: 激活和注册接口
	 * 
	 * @param regTime
	 *            注册时间
	 */
	public static void reportRegistration(Date regTime, TextHttpResponseHandler handler) {
		// A null handler falls back to the shared no-op handler, so the caller gets no result.
		if (handler == null) {
			handler = emptyHandler;
		}
		// Any exception, including one from a null field in buildCommonParams, goes to the
		// handler's onFailure, as it does in every report method below.
		try {
			String url = DeviceInfo.getBaseUrl() + "/Rest/ActOrReg";
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = buildCommonParams();
			// Request-specific fields go onto the same params object, after the common ones.
			params.add("regTime", DeviceInfo.formatTimestamp(regTime));
			client.post(url, params, handler);
		} catch (Exception e) {
			handler.onFailure(0, null, (String) null, e);
		}
	}

	/**
	 * API2: 在线接口
	 * 
	 * @param loginTime
	 *            登入时间
	 * @param onLineTime
	 *            在线时间
	 * @param level
	 *            级别
	 */
	public static void reportOnline(Date loginTime, Date onLineTime, int level, TextHttpResponseHandler handler) {
		if (handler == null) {
			handler = emptyHandler;
		}
		try {
			String url = DeviceInfo.getBaseUrl() + "/Rest/Online";
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = buildCommonParams();
			params.add("loginTime", DeviceInfo.formatTimestamp(loginTime));
			params.add("onLineTime", DeviceInfo.formatTimestamp(onLineTime));
			params.add("level", level + "");
			client.post(url, params, handler);
		} catch (Exception e) {
			handler.onFailure(0, null, (String) null, e);
		}
	}

	/**
	 * API3: 付费接口
	 * 
	 * @param currencyAmount
	 *            货币金额
	 * @param currencyType
	 *            货币类型
	 * @param payTime
	 *            支付时间
	 * @param level
	 *            级别
	 * @param payType
	 *            付款方式
	 * @param iapid
	 *            购买的产品id
	 */
	public static void reportPay(int currencyAmount, String currencyType, Date payTime, String payType, String iapid,
			String orderNum, int level, TextHttpResponseHandler handler) {
		if (handler == null) {
			handler = emptyHandler;
		}
		try {
			String url = DeviceInfo.getBaseUrl() + "/Rest/Pay";
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = buildCommonParams();
			params.add("currencyAmount", currencyAmount + "");
			params.add("currencyType", currencyType);
			params.add("payTime", DeviceInfo.formatTimestamp(payTime));
			params.add("level", level + "");
			params.add("payType", payType);
			params.add("iapid", iapid);
			params.add("orderId", orderNum);
			client.post(url, params, handler);
		} catch (Exception e) {
			handler.onFailure(0, null, (String) null, e);
		}
	}

	/**
	 * API4: 货币的消耗和获取接口
	 * 
	 * @param coinNum
	 *            货币数量
	 * @param coinType
	 *            货币类型
	 * @param approach
	 *            货币购买获取途径
	 * @param isGain
	 *            是否为获取接口
	 * @param totalCoin
	 *            货币剩余量
	 * @param msgTime
	 *            消息时间
	 */
	public static void reportCoin(int coinNum, String coinType, String approach, boolean isGain, int totalCoin,
			Date msgTime, TextHttpResponseHandler handler) {
		if (handler == null) {
			handler = emptyHandler;
		}
		try {
			String url = DeviceInfo.getBaseUrl() + "/Rest/Coin";
			AsyncHttpClient client = new AsyncHttpClient();
			// The boolean is sent as "1" or "0".
			int gain = isGain ? 1 : 0;
			RequestParams params = buildCommonParams();
			params.add("coinNum", coinNum + "");
			params.add("coinType", coinType);
			params.add("approach", approach);
			params.add("isGain", gain + "");
			params.add("totalCoin", totalCoin + "");
			params.add("msgTime", DeviceInfo.formatTimestamp(msgTime));
			client.post(url, params, handler);
		} catch (Exception e) {
			handler.onFailure(0, null, (String) null, e);
		}
	}

	/**
	 * API5: 道具使用接口
	 * 
	 * @param itemId
	 *            物品Id
	 * @param itemType
	 *            物品类型
	 * @param itemCnt
	 *            物品数量
	 * @param reason
	 *            使用原因
	 * @param msgTime
	 *            消息时间
	 */
	public static void reportItemUse(int itemId, String itemType, int itemCnt, String reason, Date msgTime,
			TextHttpResponseHandler handler) {
		if (handler == null) {
			handler = emptyHandler;
		}
		try {
			String url = DeviceInfo.getBaseUrl() + "/Rest/ItemUse";
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = buildCommonParams();
			params.add("itemId", itemId + "");
			params.add("itemType", itemType);
			params.add("itemCnt", itemCnt + "");
			params.add("reason", reason);
			params.add("msgTime", DeviceInfo.formatTimestamp(msgTime));
			client.post(url, params, handler);
		} catch (Exception e) {
			handler.onFailure(0, null, (String) null, e);
		}
	}

	/**
	 * API6: 道具获取接口
	 * 
	 * @param itemId
	 *            物品Id
	 * @param itemType
	 *            物品类型
	 * @param itemCnt
	 *            物品数量
	 * @param reason
	 *            获得道具的原因
	 * @param msgTime
	 *            消息时间
	 */
	public static void reportItemGet(int itemId, String itemType, int itemCnt, String reason, Date msgTime,
			TextHttpResponseHandler handler) {
		if (handler == null) {
			handler = emptyHandler;
		}
		// A null or empty reason is sent as "-", so the field always has a value.
		if (TextUtils.isEmpty(reason)) {
			reason = "-";
		}
		try {
			String url = DeviceInfo.getBaseUrl() + "/Rest/ItemGet";
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = buildCommonParams();
			params.add("itemId", itemId + "");
			params.add("itemType", itemType);
			params.add("itemCnt", itemCnt + "");
			params.add("reason", reason);
			params.add("msgTime", DeviceInfo.formatTimestamp(msgTime));
			client.post(url, params, handler);
		} catch (Exception e) {
			handler.onFailure(0, null, (String) null, e);
		}
	}

	/**
	 * API7: 用金币购买物品接口
	 * 
	 * @param itemId
	 *            物品Id
	 * @param itemType
	 *            物品类型
	 * @param itemCnt
	 *            物品数量
	 * @param coinNum
	 *            金币数量
	 * @param coinType
	 *            金币类型
	 * @param msgTime
	 *            消息时间
	 */
	public static void reportItemBuy(int itemId, String itemType, int itemCnt, String coinNum, String coinType,
			Date msgTime, TextHttpResponseHandler handler) {
		if (handler == null) {
			handler = emptyHandler;
		}
		try {
			String url = DeviceInfo.getBaseUrl() + "/Rest/ItemBuy";
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = buildCommonParams();
			params.add("itemId", itemId + "");
			params.add("itemType", itemType);
			params.add("itemCnt", itemCnt + "");
			params.add("coinNum", coinNum);
			params.add("coinType", coinType);
			params.add("msgTime", DeviceInfo.formatTimestamp(msgTime));
			client.post(url, params, handler);
		} catch (Exception e) {
			handler.onFailure(0, null, (String) null, e);
		}
	}

	/**
	 * API8: 升级接口
	 * 
	 * @param startLevel
	 *            开始级别
	 * @param endLevel
	 *            结束级别
	 * @param interval
	 *            间隔
	 */
	public static void reportLevelUp(int startLevel, int endLevel, int interval, TextHttpResponseHandler handler) {
		if (handler == null) {
			handler = emptyHandler;
		}
		try {
			String url = DeviceInfo.getBaseUrl() + "/Rest/LevelUp";
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = buildCommonParams();
			params.add("startLevel", startLevel + "");
			params.add("endLevel", endLevel + "");
			params.add("interval", interval + "");
			client.post(url, params, handler);
		} catch (Exception e) {
			handler.onFailure(0, null, (String) null, e);
		}
	}

	/**
	 * API9: 任务接口
	 * 
	 * @param taskId
	 *            任务id
	 * @param taskType
	 *            任务类型
	 * @param duration
	 *            持续时间
	 * @param isSucc
	 *            是否成功
	 * @param reason
	 *            失败原因
	 */
	public static void reportTask(int taskId, String taskType, int duration, boolean isSucc, String reason,
			TextHttpResponseHandler handler) {
		if (handler == null) {
			handler = emptyHandler;
		}
		// A null or empty reason is sent as "-", so the field always has a value.
		if (TextUtils.isEmpty(reason)) {
			reason = "-";
		}
		try {
			// The boolean is sent as "1" or "0".
			int isSuccInt = isSucc ? 1 : 0;
			String url = DeviceInfo.getBaseUrl() + "/Rest/Task";
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = buildCommonParams();
			params.add("taskId", taskId + "");
			params.add("taskType", taskType + "");
			params.add("duration", duration + "");
			params.add("isSucc", isSuccInt + "");
			params.add("reason", reason);
			client.post(url, params, handler);
		} catch (Exception e) {
			handler.onFailure(0, null, (String) null, e);
		}
	}

	/**
	 * 礼包接口，礼包码或编号为空时不发送。
	 */
	public static void redeemGiftbag(String giftbagCode, String partialNo, TextHttpResponseHandler handler) {
		if (handler == null) {
			handler = emptyHandler;
		}
		try {
			// A missing number or code returns quietly before any request is made, and the handler
			// is never called.
			if (TextUtils.isEmpty(partialNo)) {
				return;
			}
			if (TextUtils.isEmpty(giftbagCode)) {
				return;
			}
			String url = DeviceInfo.getBaseUrl() + "/Rest/Giftbag";
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = buildCommonParams();
			params.add("giftbagCode", giftbagCode);
			params.add("partialNo", partialNo);
			client.post(url, params, handler);
		} catch (Exception e) {
			handler.onFailure(0, null, (String) null, e);
		}
	}
}
