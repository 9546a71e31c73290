/*
 * Forwards game events (registration, payments, currency changes, item use and purchase, level and
 * task progress, gift bags and online time) to ReportSender, and most success handlers only log
 * the response once HJOpenLog has been called. HJInit must run first: it builds the config and an
 * empty user, then HJConfigSDK fills in the account and starts the session. Changes to currencies
 * other than type 1 are merged into one shared Virtual_Coin batch. That batch is sent after three
 * minutes, when its approach or type changes, or on pause. One Timer drives both that flush and a
 * five-minute online heartbeat, which HJOnResume starts and HJOnPause stops.
 */
package com.norrenor.data.control;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.norrenor.data.report.ReportSender;
import com.norrenor.data.enums.HJAccountTypeEnum;
import com.norrenor.data.enums.HJCoinTypeEnum;
import com.norrenor.data.enums.HJGenderEnum;
import com.norrenor.data.enums.HJTaskEnum;
import com.norrenor.data.models.ControlConfig;
import com.norrenor.data.models.GameUser;
import com.norrenor.data.models.Virtual_Coin;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class NORRENORData {

	private static HJDataControl dataControl = HJDataControl.getInstance();
	private static String mainCameraName = "Main Camera";
	static boolean logEnabled = false;
	private static Date sessionStart = null;
	/**
	 * Shared by the one-shot coin flush and the periodic online heartbeat, so both run on the same
	 * background thread.
	 */
	private static Timer timer = new Timer();
	/**
	 * Accumulator for the open currency batch; a non-empty approach is what HJChangeMoney and
	 * HJOnPause treat as a batch being open.
	 */
	static Virtual_Coin virtualCoin = Virtual_Coin.getInstance();
	/**
	 * Pending one-shot flush of the coin batch, kept so it can be cancelled when the batch is sent
	 * early.
	 */
	private static CoinTask coinTask = null;
	/**
	 * Periodic online heartbeat; null while paused or before the first resume.
	 */
	private static OnLineTask onlineTask = null;
	private static boolean initialized = false;

	public static void HJOpenLog() {
		logEnabled = true;
	}

	/**
	 * Any exception, for example from a missing current user, is caught and reported as not
	 * initialized.
	 */
	public static void HJOnResume() {
		try {
			if (!initialized) {
				System.out.println("----NORRENOR Hasn't been initialized----");
			} else {
				// The account id that HJLogOut writes marks a logged-out user, and no heartbeat is
				// started for it.
				if (!dataControl.getCurUser().getAccountId().equals("...")) {
					// The null check keeps repeated resumes from scheduling a second heartbeat;
					// 300000 ms gives a report every five minutes after a five-minute delay.
					if (onlineTask == null) {
						onlineTask = new OnLineTask();
						timer.schedule(onlineTask, 300000, 300000);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("----NORRENOR Hasn't been initialized----");
		}
	}

	public static void HJOnPause() {
		try {
			if (!initialized) {
				System.out.println("----NORRENOR Hasn't been initialized----");
			} else {
				if (!dataControl.getCurUser().getAccountId().equals("...")) {
					if (onlineTask != null) {
						onlineTask.cancel();
						onlineTask = null;
					}
					// One final online report covers the time since the last heartbeat.
					reportOnline();
					if (!virtualCoin.getApproach().equals("")) {
						if (coinTask != null) {
							coinTask.cancel();
							coinTask = null;
						}
						// The open batch is sent at once instead of waiting for its timer; sentNum
						// is captured so that closeCoinBatch can tell whether more coins merged in
						// while the request was in flight.
						final Date date = new Date();
						final int sentNum = virtualCoin.getCoinNum();
						String tmpType;
						try {
							tmpType = HJCoinTypeEnum.values()[virtualCoin.getCoinType()]
									.getValue();
						} catch (Exception e) {
							tmpType = "type" + virtualCoin.getCoinType();
						}
						ReportSender.reportCoin(sentNum,
								tmpType, virtualCoin.getApproach(),
								virtualCoin.isGain(),
								virtualCoin.getTotalCoin(), date,
								new TextHttpResponseHandler() {

									@Override
									public void onFailure(int statusCode,
											Header[] headers,
											String responseString,
											Throwable throwable) {
									}

									@Override
									public void onSuccess(int statusCode,
											Header[] headers,
											String responseString) {
										closeCoinBatch(sentNum);
									}
								});
					}
				}
			}
		} catch (Exception e) {
			System.out.println("----NORRENOR Hasn't been initialized----");
		}
	}

	/**
	 * Pausing first sends the online and coin reports under the current account before it is
	 * marked logged out, which also keeps HJOnResume from restarting the heartbeat.
	 */
	public static void HJLogOut() {
		HJOnPause();
		dataControl.getCurUser().setAccountId("...");
	}

	public static void HJInit(Activity context, String appId, String appKey,
			String channel, String appVersion) {
		// A channel in the manifest metadata replaces the argument; if the lookup throws, the
		// caller's channel is kept.
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			channel = "" + appInfo.metaData.get("hjchannel875data");
		} catch (Exception e1) {
		}
		ControlConfig config = new ControlConfig.Builder(context)
				.setAppId(appId).setAppKey(appKey).setChannel(channel)
				.setGameRegion("1").setAppVersion(appVersion).build();
		dataControl.setConfig(config);
		dataControl.setGameRegion("1");
		dataControl.init(context);
		// A fresh GameUser is installed here so that getCurUser is non-null for the resume and
		// pause checks.
		dataControl.setCurUser(new GameUser());
		initialized = true;
		if (logEnabled) {
			Log.e("HJ", "channel:" + channel);
			Log.e("HJ", "Init-OK");
		}
	}

	public static void HJConfigSDK(String gameRegion, String accountId,
			String roleId, String roleName, int level, int accountType,
			int age, int gender, boolean isLogin) {
		if (!initialized) {
			System.out.println("----NORRENOR Hasn't been initialized----");
		} else {
			dataControl.setGameRegion(gameRegion);
			GameUser curUser = dataControl.getCurUser();
			curUser.setAccountId(accountId);
			// accountType and gender index straight into their enums, so an out-of-range value
			// throws here and is not caught.
			curUser.setAccountType(HJAccountTypeEnum.values()[accountType]
					.getValue());
			curUser.setAge(age);
			curUser.setGender(HJGenderEnum.values()[gender].getValue());
			curUser.setRoleClass("...");
			curUser.setRoleId(roleId);
			curUser.setRoleName(roleName);
			curUser.setRoleRace("...");
			curUser.setLevel(level);
			dataControl.setCurrentLevel(level);
			dataControl.setCurUser(curUser);
			// Marks the start of the online session that reportOnline measures from.
			sessionStart = new Date();
			// Starts the heartbeat now that the account id is set.
			HJOnResume();
			// A login of an existing account skips the registration report.
			if (isLogin) {
				if (logEnabled) {
					Log.e("HJ", "Config-OK");
				}
			} else {
				ReportSender.reportRegistration(new Date(),
						new TextHttpResponseHandler() {

							@Override
							public void onFailure(int statusCode,
									Header[] headers, String responseString,
									Throwable throwable) {
							}

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, String responseString) {
								if (logEnabled) {
									Log.e("HJ", "Register-" + responseString);
								}
							}
						});
			}
		}
	}

	public static void HJPaySuccess(int currencyAmount, String currencyType,
			String payType, String iapid, String orderId) {
		// The level sent is whatever HJConfigSDK or HJLevelUp stored last.
		ReportSender.reportPay(currencyAmount, currencyType, new Date(), payType,
				iapid, orderId, dataControl.getCurrentLevel(),
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (logEnabled) {
							Log.e("HJ", "Pay-" + responseString);
						}
					}
				});
	}

	public static void HJChangeMoney(int coinNum, int coinType,
			String approach, boolean isGain, int totalCoin) {
		String tmpType;
		// Type 1 is reported immediately, one request per call; every other type goes through the
		// batch below.
		if (coinType == 1) {
			final Date date = new Date();
			try {
				tmpType = HJCoinTypeEnum.values()[coinType].getValue();
			} catch (Exception e) {
				tmpType = "type" + coinType;
			}
			ReportSender.reportCoin(coinNum, tmpType, approach, isGain,
					totalCoin, date, new TextHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							if (logEnabled) {
								Log.e("HJ", "GoldCoin-" + responseString);
							}
						}
					});
		} else {
			// Example with type 2: calls of (10, "quest") and then (5, "quest") leave one batch of
			// 15 for the timer to send. A later (3, "shop") settles the 15 and opens a batch of 3
			// once that report succeeds.
			if (virtualCoin.getApproach().equals("")) {
				startCoinSession(approach, coinNum, coinType, isGain, totalCoin);
			} else {
				if (virtualCoin.getCoinType() != coinType) {
					settleCoin(approach, coinNum, coinType, isGain, totalCoin);
				} else {
					if (virtualCoin.getApproach().equals(approach)) {
						virtualCoin
								.setCoinNum(virtualCoin.getCoinNum() + coinNum);
						// Only the count accumulates; the batch keeps the latest running total.
						virtualCoin.setTotalCoin(totalCoin);
					} else {
						settleCoin(approach, coinNum, coinType, isGain,
								totalCoin);
					}
				}
			}
		}
	}

	public static void HJUseProp(int itemId, String itemType,
			int itemCnt, String reason) {
		ReportSender.reportItemUse(itemId, itemType, itemCnt, reason,
				new Date(), new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (logEnabled) {
							Log.e("HJ", "ItemUse-" + responseString);
						}
					}
				});
	}

	public static void HJDropProp(int itemId, String itemType,
			int itemCnt, String reason) {
		ReportSender.reportItemGet(itemId, itemType, itemCnt, reason,
				new Date(), new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (logEnabled) {
							Log.e("HJ", "ItemGet-" + responseString);
						}
					}
				});
	}

	public static void HJBuyProp(int itemId, String itemType,
			int itemCnt, String coinNum, int coinType) {
		final Date date = new Date();
		String tmpType;
		try {
			// An index outside HJCoinTypeEnum falls back to a name such as "type7".
			tmpType = HJCoinTypeEnum.values()[coinType].getValue();
		} catch (Exception e) {
			tmpType = "type" + coinType;
		}
		ReportSender.reportItemBuy(itemId, itemType, itemCnt, coinNum,
				tmpType, date, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (logEnabled) {
							Log.e("HJ", "ItemBuy-" + responseString);
						}
					}
				});
	}

	public static void HJLevelUp(int startLevel, int endLevel, int interval) {
		// Stored before reporting so later payment and online reports carry the new level.
		dataControl.setCurrentLevel(endLevel);
		ReportSender.reportLevelUp(startLevel, endLevel, interval,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (logEnabled) {
							Log.e("HJ", "LevelUp-" + responseString);
						}
					}
				});
	}

	public static void HJTaskMsg(int taskId, int taskType, int duration,
			boolean isSucc, String reason) {
		String tmpType;
		try {
			// The empty-string concatenation turns the enum value into a String whatever its type.
			tmpType = HJTaskEnum.values()[taskType].getValue() + "";
		} catch (Exception e) {
			tmpType = "type" + taskType;
		}
		ReportSender.reportTask(taskId, tmpType, duration, isSucc, reason,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (logEnabled) {
							Log.e("HJ", "Task-" + responseString);
						}
					}
				});
	}

	public static void HJLogGiftbag(String giftbagCode, String partialNo) {
		ReportSender.redeemGiftbag(giftbagCode, partialNo,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (logEnabled) {
							Log.e("HJ", "Giftbag-" + responseString);
						}
					}
				});
	}

	private static void reportOnline() {
		final Date date = new Date();
		// sessionStart is not reset here, so each heartbeat reports the time since the session was
		// configured.
		ReportSender.reportOnline(sessionStart, date,
				dataControl.getCurrentLevel(), new TextHttpResponseHandler() {
					{
						// Also sent from the Timer thread, which has no Looper.
						setUsePoolThread(true);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (logEnabled) {
							Log.e("HJ", "Online-" + responseString);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}
				});
	}

	/**
	 * Sends the old batch with its own values. The new change opens a batch only when that send
	 * succeeds, so on failure both the old batch and the new change stay unreported.
	 */
	private static void settleCoin(final String approach, final int coinNum,
			final int coinType, final boolean isGain, final int totalCoin) {
		final Date date = new Date();
		// The pending flush is cancelled so the old batch is not sent a second time by the timer.
		if (coinTask != null) {
			coinTask.cancel();
			coinTask = null;
		}
		String tmpType;
		try {
			tmpType = HJCoinTypeEnum.values()[virtualCoin.getCoinType()]
					.getValue();
		} catch (Exception e) {
			tmpType = "type" + virtualCoin.getCoinType();
		}
		ReportSender.reportCoin(virtualCoin.getCoinNum(), tmpType,
				virtualCoin.getApproach(), virtualCoin.isGain(),
				virtualCoin.getTotalCoin(), date,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						startCoinSession(approach, coinNum, coinType, isGain,
								totalCoin);
						if (logEnabled) {
							Log.e("HJ", "Coin-" + responseString);
						}
					}
				});
	}

	private static void startCoinSession(String approach, int coinNum,
			int coinType, boolean isGain, int totalCoin) {
		virtualCoin.setApproach(approach);
		virtualCoin.setCoinNum(coinNum);
		virtualCoin.setCoinType(coinType);
		virtualCoin.setGain(isGain);
		virtualCoin.setTotalCoin(totalCoin);
		// A flush that is already pending is reused, so a batch merged into an open one still
		// leaves within three minutes (180000 ms) of the first scheduling.
		if (coinTask == null) {
			coinTask = new CoinTask();
			timer.schedule(coinTask, 180000);
		}
	}

	/**
	 * Runs when a batch report of sentNum coins succeeds. Changes merged while it was in flight
	 * stay open as a batch of their own; otherwise the batch closes.
	 */
	private static void closeCoinBatch(int sentNum) {
		// Example: 15 were sent, and 5 more of the same approach were merged meanwhile, so coinNum
		// is 20. A new batch of 20 − 15 = 5 is opened with its own timer.
		if (virtualCoin.getCoinNum() != sentNum) {
			startCoinSession(virtualCoin.getApproach(),
					virtualCoin.getCoinNum() - sentNum, virtualCoin.getCoinType(),
					virtualCoin.isGain(), virtualCoin.getTotalCoin());
		} else {
			// Clearing the approach closes the batch, so the next HJChangeMoney starts a new one.
			virtualCoin.setApproach("");
			virtualCoin.setCoinNum(0);
			virtualCoin.setTotalCoin(0);
		}
	}

	/**
	 * One-shot flush that sends whatever the batch holds three minutes after startCoinSession
	 * scheduled it.
	 */
	private static class CoinTask extends TimerTask {
		@Override
		public void run() {
			// This one-shot task is spent, so the next batch schedules its own.
			coinTask = null;
			Date date = new Date();
			final int sentNum = virtualCoin.getCoinNum();
			String tmpType;
			try {
				tmpType = HJCoinTypeEnum.values()[virtualCoin.getCoinType()]
						.getValue();
			} catch (Exception e) {
				tmpType = "type" + virtualCoin.getCoinType();
			}
			ReportSender.reportCoin(sentNum, tmpType,
					virtualCoin.getApproach(), virtualCoin.isGain(),
					virtualCoin.getTotalCoin(), date,
					new TextHttpResponseHandler() {
						{
							// The Timer thread has no Looper: callbacks run on loopj's pool.
							setUsePoolThread(true);
						}

						@Override
						public void onFailure(int statusCode,
								Header[] headers, String responseString,
								Throwable throwable) {
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							closeCoinBatch(sentNum);
							if (logEnabled) {
								Log.e("HJ", "Coin-" + responseString);
							}
						}
					});
		}
	}

	/**
	 * Runs on the Timer thread every five minutes between HJOnResume and HJOnPause.
	 */
	private static class OnLineTask extends TimerTask {
		@Override
		public void run() {
			reportOnline();
		}
	}
}
