/*
 * Holds the analytics SDK's settings: app id, app key, channel, server region and app version.
 * Only the nested Builder can fill them in, because the constructor is private. Any field that is
 * never set stays null.
 */
package com.norrenor.data.models;

import android.content.Context;

/**
 * 统计SDK的控制配置，由Builder一次性构建。
 */
public class ControlConfig {

	private String appId;		// 应用ID
	private String appKey;		// 应用密钥
	private String channel;		// 游戏渠道
	private String gameRegion;	// 服务器区域
	private String appVersion;	// 应用版本

	private ControlConfig() {
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getChannel() {
		return channel;
	}

	public String getGameRegion() {
		return gameRegion;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public static class Builder {
		/**
		 * One instance for the Builder's whole life. Each setter writes straight into it, so a
		 * setter called after build() also changes the config that build() already returned.
		 */
		private final ControlConfig config = new ControlConfig();

		/**
		 * The context is not used or stored, so any Context, or null, behaves the same.
		 */
		public Builder(Context context) {
		}

		public Builder setAppId(String appId) {
			config.appId = appId;
			return this;
		}

		public Builder setAppKey(String appKey) {
			config.appKey = appKey;
			return this;
		}

		public Builder setChannel(String channel) {
			config.channel = channel;
			return this;
		}

		public Builder setGameRegion(String gameRegion) {
			config.gameRegion = gameRegion;
			return this;
		}

		public Builder setAppVersion(String appVersion) {
			config.appVersion = appVersion;
			return this;
		}

		/**
		 * Gives the same object every time, not a copy. Two build() calls return one shared
		 * instance.
		 */
		public ControlConfig build() {
			return config;
		}
	}
}
