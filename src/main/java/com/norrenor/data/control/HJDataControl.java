/*
 * Singleton that holds the state every report reads: config, current user, device info and region.
 * ReportSender.buildCommonParams reads these through the getters. Call setConfig before init,
 * because init's posts build their common fields from it. init records device info and checks a
 * stored activation flag. On the first launch it posts an activation and an open report with
 * isfirst 1. On later launches it posts only an open report with isfirst 0.
 */
package com.norrenor.data.control;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.norrenor.data.enums.HJPlatformEnum;
import com.norrenor.data.models.BaseInfo;
import com.norrenor.data.models.ControlConfig;
import com.norrenor.data.models.GameUser;
import com.norrenor.data.report.ReportSender;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.norrenor.data.utils.DeviceInfo;

import java.util.Date;

import org.apache.http.Header;

/**
 * 
 * 游戏数据助手接口的总入口
 * 
 */

public class HJDataControl {

	private ControlConfig controlConfig; // 控制配置
	private GameUser curUser; // 当前登入用户信息
	private BaseInfo baseInfo; // 用户设备信息

	public final int platform = HJPlatformEnum.Adr.getValue(); // 平台信息
	/**
	 * Stays "-" until setGameRegion or setConfig replaces it.
	 */
	private String gameRegion = "-"; // 服务器区域信息
	
	// 统计是否激活时的键值对名
	private final String actKey = "ACT";
	// 是否开启开启日志功能
	private boolean logEnabled = false;
	/**
	 * 玩家当前等级
	 */
	private int currentLevel = 0;

	// 标记为单例模式
	private static HJDataControl instance = null;

	/**
	 * 获取单例
	 */
	public static HJDataControl getInstance() {
		// Locking on the class ensures concurrent first calls create only one instance.
		synchronized (HJDataControl.class) {
			if (instance == null) {
				instance = new HJDataControl();
			}
		}
		return instance;
	}

	private HJDataControl() {
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}


	/**
	 * 开启日志
	 */
	public void openLog() {
		logEnabled = true;
	}

	/**
	 * 关闭日志
	 */
	public void closeLog() {
		logEnabled = false;
	}
	
	public GameUser getCurUser() {
		return curUser;
	}

	public String getGameRegion() {
		return gameRegion;
	}

	public void setGameRegion(String gameRegion) {
		this.gameRegion = gameRegion;
	}

	public BaseInfo getBaseInfo() {
		return baseInfo;
	}

	public ControlConfig getControlConfig() {
		return controlConfig;
	}


	public void setCurUser(GameUser curUser) {
		this.curUser = curUser;
	}

	public void setConfig(ControlConfig config) {
		this.controlConfig = config;
		// Overwrites any region set earlier, so call setGameRegion after this to override it; a
		// null config throws here.
		gameRegion = config.getGameRegion();
	}

	/**
	 * 初始化设备信息，并上报激活或启动。
	 */
	public void init(final Activity activity) {
		try {
			// If construction fails, baseInfo keeps its previous value (null on a first call), and
			// the later posts then fail inside buildCommonParams.
			baseInfo = new BaseInfo(activity);
		} catch (Exception e) {
			Log.e("HJ", "baseInfo-default");
		}
		try {
			// An empty or absent value means activation was never confirmed on this device.
			String str = DeviceInfo.getConfig(activity, actKey);
			if (TextUtils.isEmpty(str)) {
				// 首次启动：上报激活，成功后记录已激活
				curUser = new GameUser();
				final Date actTime = new Date();
				TextHttpResponseHandler handler = new TextHttpResponseHandler() {
					@Override
					public final void onSuccess(int statusCode, Header[] headers, String responseString) {
						// Only an exact "OK" body stores the flag; any other reply or a failure
						// leaves it empty, so the next init sends activation again.
						if (responseString.equals("OK")) {
							DeviceInfo.saveConfig(activity, actKey, "YES");
						}
					}

					@Override
					public final void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
					}
				};
				String url = DeviceInfo.getBaseUrl() + "/Rest/ActOrReg";
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = ReportSender.buildCommonParams();
				String regTime = DeviceInfo.formatTimestamp(null);
				params.add("regTime", regTime);
				params.add("actTime", DeviceInfo.formatTimestamp(actTime));
				client.post(url, params, handler);
				// Sent at once, without waiting for the activation reply.
				reportOpen(1, new TextHttpResponseHandler() {
					@Override
					public final void onSuccess(int statusCode, Header[] headers, String responseString) {
					}

					@Override
					public final void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
					}
				});
			} else {
				// Each init replaces the current user with a fresh GameUser, discarding one set
				// earlier through setCurUser.
				curUser = new GameUser();
				reportOpen(0, new TextHttpResponseHandler() {
					@Override
					public final void onSuccess(int statusCode, Header[] headers, String responseString) {
					}

					@Override
					public final void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
					}
				});
			}
		} catch (Exception e) {
			// Any exception, such as a NullPointerException from buildCommonParams when setConfig
			// was not called, is only logged, and nothing is sent.
			Log.e("HJ", "post-default");
		}
	}

	/**
	 * API: 启动统计接口
	 */
	private void reportOpen(int isfirst, TextHttpResponseHandler handler) {
		// Both callers in init pass their own handlers, so this fallback covers only other
		// callers.
		if (handler == null) {
			handler = defaultHandler;
		}
		String url = DeviceInfo.getBaseUrl() + "/Rest/Open";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = ReportSender.buildCommonParams();
		// Sent as "1" for a first launch and "0" otherwise.
		params.add("isfirst", isfirst + "");
		params.add("mark", "");
		client.post(url, params, handler);
	}
	private TextHttpResponseHandler defaultHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		}
	};

}
