/*
 * Drives the analytics API through ZalnoFenSDKApi and checks what reached the stats server, where
 * each report is a path plus string fields. Reports are sent asynchronously, so every check waits
 * through awaitReport or await, which keep pumping the main looper. Coin changes are batched in
 * the Virtual_Coin singleton, and several tests read that state to know when a batch is open or
 * settled. The timed tests go further and take NORRENORData's private static timer tasks by
 * reflection so they can run them by hand.
 */
package com.zalnofen.bfczn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.norrenor.data.control.NORRENORData;
import com.norrenor.data.models.Virtual_Coin;
import com.norrenor.data.utils.DeviceInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TimerTask;
import java.util.UUID;

public class AnalyticsTest extends GameTestBase {

    /**
     * Unlike GameTestBase.initGame, this does not wait for any report, so it also works for a key
     * the server refuses.
     */
    private void init(String appKey) {
        ZalnoFenSDKApi.Init("GameObj", "app-1", appKey, "argChannel", "game");
        idle(0);
    }

    /** Init, then the game's login as a registered user at level 5. */
    private void login(boolean isLogin) {
        initGame();
        // Region s1, account acc-1, age 20, role role-1 named Hero, level 5. The two 1s come back
        // as accountType and gender. isLogin true means the user is returning, so no registration
        // is sent.
        ZalnoFenSDKApi.HJLoginSDK("s1", "acc-1", 1, 20, 1, "role-1", "Hero", 5, isLogin);
        idle(0);
    }

    private void awaitNoOpenCoinBatch() {
        // An empty approach means no coin batch is open. Waiting for it ensures the next change
        // starts a fresh batch.
        await(() -> Virtual_Coin.getInstance().getApproach().isEmpty());
    }

    @Test
    public void openLogTurnsTheAnalyticsLogOn() {
        // Logging must be switched on before Init, or the Init-OK line is never written under tag
        // HJ.
        ZalnoFenSDKApi.OpenLog();
        initGame();
        assertTrue(ShadowLog.getLogsForTag("HJ").stream().anyMatch(l -> l.msg.equals("Init-OK")));
    }

    @Test
    public void initActivatesOnFirstLaunchOnlyAndTakesTheManifestChannel() {
        init(APP_KEY);
        Map<String, String> act = awaitReport("ActOrReg", 1);
        Map<String, String> open = awaitReport("Open", 1);
        assertEquals("1", open.get("isfirst"));
        // The report carries "huawei" and not Init's "argChannel", so the channel from the
        // manifest wins over the argument.
        assertEquals("huawei", open.get("channel"));
        assertEquals("1.0", open.get("appVersion"));
        assertEquals("app-1", act.get("appId"));
        assertTrue(act.containsKey("actTime"));
        // This only passes if Udid is a canonical lowercase UUID, because that is the form
        // UUID.toString writes back.
        assertEquals(act.get("Udid"), UUID.fromString(act.get("Udid")).toString());
        await(() -> "YES".equals(DeviceInfo.getConfig(activity, "ACT")));

        // A second Init in the same process sends Open with isfirst 0 and no second activation.
        init(APP_KEY);
        assertEquals("0", awaitReport("Open", 2).get("isfirst"));
        assertEquals(1, reports("ActOrReg").size());
    }

    @Test
    public void activationRefusedForAWrongKeyIsSentAgainOnTheNextInit() {
        init("wrong-key");
        idle(500);
        // A refused activation leaves no report at all, not even Open, and ACT stays "". The next
        // Init with the right key therefore activates again, and its Open still counts as the
        // first.
        assertTrue(server.reports.isEmpty());
        assertEquals("", DeviceInfo.getConfig(activity, "ACT"));

        init(APP_KEY);
        awaitReport("ActOrReg", 1);
        assertEquals("1", awaitReport("Open", 1).get("isfirst"));
    }

    @Test
    public void loginRegistersAndItsUserRidesInLaterReports() {
        login(false);
        // This is the second ActOrReg, because the first one was the activation.
        Map<String, String> reg = awaitReport("ActOrReg", 2);
        assertTrue(reg.containsKey("regTime"));
        ZalnoFenSDKApi.HJPaySuccess(60, "CNY", "huawei", "iap-1", "order-1");
        Map<String, String> pay = awaitReport("Pay", 1);
        // Registration and payment must carry the same user fields from login.
        for (Map<String, String> fields : new Map[] {reg, pay}) {
            assertEquals("acc-1", fields.get("accountId"));
            assertEquals("role-1", fields.get("roleId"));
            assertEquals("Hero", fields.get("roleName"));
            assertEquals("s1", fields.get("gameRegion"));
            assertEquals("1", fields.get("accountType"));
            assertEquals("20", fields.get("age"));
            assertEquals("1", fields.get("gender"));
        }
    }

    @Test
    public void loginThatIsNoRegistrationSendsNone() {
        login(true);
        ZalnoFenSDKApi.HJLevelUp(5, 6, 30);
        // Waiting for LevelUp shows the login was handled. The 200 ms idle then gives a late
        // registration time to arrive.
        awaitReport("LevelUp", 1);
        idle(200);
        assertEquals(1, reports("ActOrReg").size());
    }

    @Test
    public void paySuccessIsReportedWithTheCurrentLevel() {
        login(true);
        ZalnoFenSDKApi.HJPaySuccess(60, "CNY", "huawei", "iap-1", "order-1");
        Map<String, String> pay = awaitReport("Pay", 1);
        assertEquals("60", pay.get("currencyAmount"));
        assertEquals("CNY", pay.get("currencyType"));
        assertEquals("huawei", pay.get("payType"));
        assertEquals("iap-1", pay.get("iapid"));
        assertEquals("order-1", pay.get("orderId"));
        // The level comes from login, since no level-up happened.
        assertEquals("5", pay.get("level"));
    }

    @Test
    public void buyPropNamesItsCoinType() {
        login(true);
        ZalnoFenSDKApi.HJBuyProp(7, "sword", 2, "100", 2);
        Map<String, String> buy = awaitReport("ItemBuy", 1);
        assertEquals("7", buy.get("itemId"));
        assertEquals("sword", buy.get("itemType"));
        assertEquals("2", buy.get("itemCnt"));
        assertEquals("100", buy.get("coinNum"));
        // In ItemBuy, coin type 2 is named "coin", and a type with no name, such as 9, comes out
        // as "type9".
        assertEquals("coin", buy.get("coinType"));

        ZalnoFenSDKApi.HJBuyProp(7, "sword", 1, "50", 9);
        assertEquals("type9", awaitReport("ItemBuy", 2).get("coinType"));
    }

    @Test
    public void usePropIsReported() {
        login(true);
        ZalnoFenSDKApi.HJUseProp(8, "potion", 1, "heal");
        Map<String, String> use = awaitReport("ItemUse", 1);
        assertEquals("8", use.get("itemId"));
        assertEquals("potion", use.get("itemType"));
        assertEquals("1", use.get("itemCnt"));
        assertEquals("heal", use.get("reason"));
    }

    @Test
    public void dropPropSendsAnEmptyReasonAsDash() {
        login(true);
        ZalnoFenSDKApi.HJDropProp(9, "gem", 3, "");
        Map<String, String> get = awaitReport("ItemGet", 1);
        assertEquals("9", get.get("itemId"));
        assertEquals("gem", get.get("itemType"));
        assertEquals("3", get.get("itemCnt"));
        assertEquals("-", get.get("reason"));
    }

    @Test
    public void changeMoneyOfTypeOneIsReportedAtOnce() {
        login(true);
        // Type 1 is sent at once, not batched. It is named "diamond", and isGain true is sent as
        // "1".
        ZalnoFenSDKApi.HJChangeMoney(10, 1, "buy", true, 110);
        Map<String, String> coin = awaitReport("Coin", 1);
        assertEquals("10", coin.get("coinNum"));
        assertEquals("diamond", coin.get("coinType"));
        assertEquals("buy", coin.get("approach"));
        assertEquals("1", coin.get("isGain"));
        assertEquals("110", coin.get("totalCoin"));
    }

    @Test
    public void coinBatchMergesTheSameTypeAndApproachAndSettlesOnAnyOther() {
        login(true);
        awaitNoOpenCoinBatch();
        ZalnoFenSDKApi.HJChangeMoney(10, 2, "buy", true, 110);
        ZalnoFenSDKApi.HJChangeMoney(5, 2, "buy", true, 115);
        // Two type-2 "buy" changes merge into one open batch, so nothing is sent yet.
        idle(200);
        assertTrue(reports("Coin").isEmpty());

        // A different approach closes the batch. The report has coinNum 15 (10 + 5) and totalCoin
        // 115, the last total. A new batch then opens holding this "award" change of 3.
        ZalnoFenSDKApi.HJChangeMoney(3, 2, "award", true, 118);
        Map<String, String> merged = awaitReport("Coin", 1);
        assertEquals("15", merged.get("coinNum"));
        assertEquals("115", merged.get("totalCoin"));
        assertEquals("buy", merged.get("approach"));
        assertEquals("coin", merged.get("coinType"));
        await(() -> Virtual_Coin.getInstance().getApproach().equals("award"));

        // A different coin type closes the award batch, which is sent with coinNum 3. A type-3
        // batch of 4 then opens.
        ZalnoFenSDKApi.HJChangeMoney(4, 3, "award", false, 20);
        Map<String, String> award = awaitReport("Coin", 2);
        assertEquals("3", award.get("coinNum"));
        assertEquals("coin", award.get("coinType"));
        await(() -> Virtual_Coin.getInstance().getCoinType() == 3);

        // Pausing flushes the open batch. Type 3 is sent as "other", and isGain false as "0".
        controller.pause();
        Map<String, String> flushed = awaitReport("Coin", 3);
        assertEquals("4", flushed.get("coinNum"));
        assertEquals("other", flushed.get("coinType"));
        assertEquals("0", flushed.get("isGain"));
        awaitNoOpenCoinBatch();
    }

    @Test
    public void timedCoinFlushAndOnlineReportLeaveFromTheTimerThread() throws Exception {
        login(true);
        awaitNoOpenCoinBatch();
        // Pausing and resuming gives the first Online report, and the test relies on it to have
        // the online task scheduled.
        controller.pause().resume();
        awaitReport("Online", 1);
        ZalnoFenSDKApi.HJChangeMoney(4, 2, "quest", true, 40);
        idle(0);
        TimerTask coinTask = scheduledTask("coinTask");
        TimerTask onlineTask = scheduledTask("onlineTask");
        // The tasks are run on a separate thread, standing in for the timer's thread, so the
        // reports must work when started off the main thread.
        Thread timerThread = new Thread(() -> {
            coinTask.run();
            // Merged while the timed report is in flight: it stays open and gets its own flush.
            NORRENORData.HJChangeMoney(2, 2, "quest", true, 42);
            onlineTask.run();
        });
        timerThread.start();
        timerThread.join();
        // The timed flush sends only the 4 that was open when it started, with total 40.
        Map<String, String> coin = awaitReport("Coin", 1);
        assertEquals("4", coin.get("coinNum"));
        assertEquals("quest", coin.get("approach"));
        assertEquals("40", coin.get("totalCoin"));
        awaitReport("Online", 2);
        await(() -> Virtual_Coin.getInstance().getCoinNum() == 2);
        // The flush schedules a new task object, and that task carries the 2 merged during the
        // flight, with total 42.
        TimerTask nextCoinTask = scheduledTask("coinTask");
        assertNotSame(coinTask, nextCoinTask);
        nextCoinTask.run();
        Map<String, String> rest = awaitReport("Coin", 2);
        assertEquals("2", rest.get("coinNum"));
        assertEquals("42", rest.get("totalCoin"));
        awaitNoOpenCoinBatch();
    }

    /**
     * Reads a private static field of NORRENORData by its name. If no task is scheduled it returns
     * null, and the later run() then throws.
     */
    private static TimerTask scheduledTask(String name) throws Exception {
        Field field = NORRENORData.class.getDeclaredField(name);
        field.setAccessible(true);
        return (TimerTask) field.get(null);
    }

    @Test
    public void levelUpIsReportedAndItsLevelRidesInLaterReports() {
        login(true);
        ZalnoFenSDKApi.HJLevelUp(5, 6, 30);
        // After this level-up, Pay and Online carry level 6 instead of login's 5.
        Map<String, String> up = awaitReport("LevelUp", 1);
        assertEquals("5", up.get("startLevel"));
        assertEquals("6", up.get("endLevel"));
        assertEquals("30", up.get("interval"));
        ZalnoFenSDKApi.HJPaySuccess(6, "CNY", "huawei", "iap-1", "order-2");
        assertEquals("6", awaitReport("Pay", 1).get("level"));
        controller.pause();
        assertEquals("6", awaitReport("Online", 1).get("level"));
    }

    @Test
    public void taskSendsAnEmptyReasonAsDash() {
        login(true);
        // isSucc true is sent as "1", and the empty reason is sent as "-".
        ZalnoFenSDKApi.HJTaskMsg(3, 2, 40, true, "");
        Map<String, String> task = awaitReport("Task", 1);
        assertEquals("3", task.get("taskId"));
        assertEquals("2", task.get("taskType"));
        assertEquals("40", task.get("duration"));
        assertEquals("1", task.get("isSucc"));
        assertEquals("-", task.get("reason"));
    }

    @Test
    public void giftbagIsReportedOnlyWithCodeAndNumber() {
        login(true);
        // A gift bag with an empty code or an empty number is not reported. Only the third call is
        // sent, and the 200 ms idle confirms the other two are not merely late.
        ZalnoFenSDKApi.HJLogGiftbag("", "1");
        ZalnoFenSDKApi.HJLogGiftbag("GIFT", "");
        ZalnoFenSDKApi.HJLogGiftbag("GIFT", "2");
        Map<String, String> gift = awaitReport("Giftbag", 1);
        assertEquals("GIFT", gift.get("giftbagCode"));
        assertEquals("2", gift.get("partialNo"));
        idle(200);
        assertEquals(1, reports("Giftbag").size());
    }

    @Test
    public void pauseReportsOnlineTimeFromLogin() {
        // Seconds since the epoch, taken before login, so loginTime must be at or after it.
        long before = System.currentTimeMillis() / 1000;
        login(true);
        controller.pause();
        Map<String, String> online = awaitReport("Online", 1);
        assertTrue(Long.parseLong(online.get("loginTime")) >= before);
        assertTrue(Long.parseLong(online.get("onLineTime")) >= Long.parseLong(online.get("loginTime")));
        assertEquals("5", online.get("level"));
    }

    @Test
    public void logOutFlushesOnlineAndCoinBatchThenStopsOnlineReports() {
        login(true);
        awaitNoOpenCoinBatch();
        ZalnoFenSDKApi.HJChangeMoney(10, 2, "buy", true, 110);
        // Logging out flushes the open coin batch (10) and sends Online. After that, pausing sends
        // no further Online, so the count stays 1.
        ZalnoFenSDKApi.HJLogOut();
        assertEquals("10", awaitReport("Coin", 1).get("coinNum"));
        awaitReport("Online", 1);
        awaitNoOpenCoinBatch();

        controller.resume().pause();
        idle(200);
        assertEquals(1, reports("Online").size());
    }
}
