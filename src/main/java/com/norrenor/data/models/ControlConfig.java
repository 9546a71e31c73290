package com.norrenor.data.models;

import android.content.Context;

/**
 * 统计SDK的控制配置，由Builder一次性构建。
 */
public class ControlConfig {

	private final String appId;		// 应用ID
	private final String appKey;		// 应用密钥
	private final String channel;		// 游戏渠道
	private final String gameRegion;	// 服务器区域
	private final String appVersion;	// 应用版本

	private ControlConfig(Builder builder) {
		this.appId = builder.appId;
		this.appKey = builder.appKey;
		this.channel = builder.channel;
		this.gameRegion = builder.gameRegion;
		this.appVersion = builder.appVersion;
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
		private String appId;
		private String appKey;
		private String channel;
		private String gameRegion;
		private String appVersion;

		public Builder(Context context) {
		}

		public Builder setAppId(String appId) {
			this.appId = appId;
			return this;
		}

		public Builder setAppKey(String appKey) {
			this.appKey = appKey;
			return this;
		}

		public Builder setChannel(String channel) {
			this.channel = channel;
			return this;
		}

		public Builder setGameRegion(String gameRegion) {
			this.gameRegion = gameRegion;
			return this;
		}

		public Builder setAppVersion(String appVersion) {
			this.appVersion = appVersion;
			return this;
		}

		public ControlConfig build() {
			return new ControlConfig(this);
		}
	}
}
