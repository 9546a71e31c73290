/*
 * Runs the game's start the way the host app does. It points the analytics SDK at a local
 * StatsServer, launches the activity, then makes the analytics and Huawei calls in the order the
 * Unity scripts would. Nothing is asserted. It waits until enough reports arrive, then prints
 * every report and every message sent to Unity, for a person to read.
 */
package com.zalnofen.bfczn;

import com.norrenor.server.StatsServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the game's activity as the host does, against the stats-server stand-in,
 * then makes the calls that the game's Unity scripts make. Run it with mvn -q test -Dtest=GameLaunch.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLaunch {

    @Test
    public void run() throws Exception {
        StatsServer server = new StatsServer("game-app-key");
        // Set before the activity is built and Init runs, in the same order GameTestBase keeps.
        System.setProperty("norrenor.baseUrl", server.url());
        Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();

        ZalnoFenSDKApi.OpenLog();
        ZalnoFenSDKApi.Init("SDKReceiver", "10001", "game-app-key", "default", "bfczn");
        // isLogin false, so this login also sends a registration report.
        ZalnoFenSDKApi.HJLoginSDK("s1", "player-1", 1, 18, 1, "role-1", "Hero", 1, false);
        ZalnoFenSDKApi.HJLevelUp(1, 2, 60);
        ZalnoFenSDKApi.HJChangeMoney(100, 1, "buy", true, 100);
        ZalnoFenSDKApi.HJBuyProp(1001, "sword", 1, "100", 1);
        HuaWeiSDKApi.HWLogin("10001");
        HuaWeiSDKApi.HWSaveRoleInfo("2", "Hero", "s1", "Guild");
        HuaWeiSDKApi.HWPay("10001", "6.00", "Gems", "60 gems", "order-1");

        // Activation, open, registration, level-up, the type-1 coin change and the item purchase
        // make six reports. await fails after ten seconds.
        GameTestBase.await(() -> server.reports.size() >= 6);
        // Stopped before printing, so that no new report is added to the list while it is being
        // printed.
        server.stop();
        System.out.println("== reports on the stats server ==");
        server.reports.forEach(System.out::println);
        System.out.println("== messages to Unity ==");
        UnityPlayer.messages.forEach(System.out::println);
    }
}
