/*
 * Base for the activity tests. Before each test it starts a fresh StatsServer that accepts
 * APP_KEY, sets the norrenor.baseUrl property to that server, launches the activity through
 * setup(), and clears the Unity message log. After each test it stops the server. Under
 * Robolectric, work posted to the main looper runs only when the looper is idled, so await and
 * idle pump it while background replies come in. reports and awaitReport read the server's
 * received list by path.
 */
package com.zalnofen.bfczn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norrenor.server.StatsServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Launches the activity as the host does, against a fresh stats server. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * The key the server accepts. AnalyticsTest uses "wrong-key" to make activation fail.
     */
    static final String APP_KEY = "test-app-key";

    protected StatsServer server;
    protected ActivityController<UnityPlayerNativeActivity> controller;
    protected UnityPlayerNativeActivity activity;

    @Before
    public void launch() throws Exception {
        server = new StatsServer(APP_KEY);
        System.setProperty("norrenor.baseUrl", server.url());
        controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        activity = controller.get();
        // The message list is static. It is cleared after setup so that messages from launch or
        // from earlier tests are not counted.
        UnityPlayer.messages.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each pump, so a condition that is already true returns
        // without running the looper.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    /** Runs the main looper for the given time, so that replies already on their way come in. */
    static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short sleep gives background threads time to post their replies before the
                // next pump.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked, so callers don't have to declare it.
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
        // Because of the do-while, idle(0) still pumps twice, with 5 ms between the two.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game's Init, on this first launch, and its activation and open reports. */
    void initGame() {
        ZalnoFenSDKApi.Init("GameObj", "app-1", APP_KEY, "argChannel", "game");
        // Waits for both reports, so this only works on a first launch with the accepted key.
        awaitReport("ActOrReg", 1);
        awaitReport("Open", 1);
    }

    List<StatsServer.Report> reports(String path) {
        return server.reports.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    /** Waits for the n-th report at path and gives its fields. */
    Map<String, String> awaitReport(String path, int n) {
        await(() -> reports(path).size() >= n);
        // n counts from 1 in arrival order. For example, awaitReport("Coin", 2) waits for two Coin
        // reports and returns index 1.
        return reports(path).get(n - 1).fields;
    }
}
