/*
 * Checks the Huawei side of the game. HuaWeiSDKApi calls must reach the BuoyOpenSDK floating
 * window, OpenHwID sign-in and MobileSecurePayHelper pay classes, and results must return to Unity
 * as "object.method(args)" strings in UnityPlayer.messages. The calls do their work on the main
 * looper, so each one is followed by idle(0). A change-user broadcast must either reload the game
 * or be ignored, depending on its extra.
 */
package com.zalnofen.bfczn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.android.huawei.pay.plugin.MobileSecurePayHelper;
import com.huawei.gamebox.buoy.sdk.impl.BuoyOpenSDK;
import com.huawei.hwid.openapi.OpenHwID;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.HashMap;
import java.util.Map;

public class HuaWeiTest extends GameTestBase {
    /**
     * The same singleton serves every test, so its fields can carry state from one test to the
     * next.
     */
    private final BuoyOpenSDK buoy = BuoyOpenSDK.getIntance();

    @Test
    public void loginCallsBackUnityWithTheTokenAndAllowsTheFloatingWindow() {
        initGame();
        // Here release comes before login, and the later login still lets resume show the window.
        // Compare releaseFreesSignInAndFloatingWindowForGood, where release after login keeps it
        // hidden.
        HuaWeiSDKApi.HWReleaseResource();
        HuaWeiSDKApi.HWLogin("hw-app");
        idle(0);
        assertEquals(1, UnityPlayer.messages.size());
        // The target is Init's first argument, GameObj, and the token fills the parentheses.
        assertTrue(UnityPlayer.messages.get(0).matches("GameObj\\.LoginCallBack\\(.+\\)"));

        controller.pause();
        assertFalse(buoy.smallWindowShown);
        controller.resume();
        assertTrue(buoy.smallWindowShown);
    }

    @Test
    public void saveRoleInfoHandsTheRoleMapOn() {
        // The arguments map in order to gameRank, gameRole, gameArea and gameSociaty.
        HuaWeiSDKApi.HWSaveRoleInfo("12", "Hero", "s1", "Guild");
        idle(0);
        Map<String, String> role = new HashMap<>();
        role.put("gameRank", "12");
        role.put("gameRole", "Hero");
        role.put("gameArea", "s1");
        role.put("gameSociaty", "Guild");
        assertEquals(role, buoy.roleInfo);
    }

    @Test
    public void smallWindowIsShownAndHidden() {
        HuaWeiSDKApi.HWShowSmallWindow();
        idle(0);
        assertTrue(buoy.smallWindowShown);
        HuaWeiSDKApi.HWHideSmallWindow();
        idle(0);
        assertFalse(buoy.smallWindowShown);
    }

    @Test
    public void releaseFreesSignInAndFloatingWindowForGood() {
        initGame();
        HuaWeiSDKApi.HWLogin("hw-app");
        // A static flag that may still be set by an earlier test.
        OpenHwID.released = false;
        HuaWeiSDKApi.HWReleaseResource();
        idle(0);
        assertTrue(OpenHwID.released);
        assertTrue(buoy.destroyed);
        controller.pause().resume();
        assertFalse(buoy.smallWindowShown);
    }

    @Test
    public void payHandsASignedOrderToThePaySdkAndUnpaidCallsNoOneBack() throws Exception {
        initGame();
        // For an answer that isn't paid, the flow must not call back to Unity.
        HuaWeiSDKApi.HWPay("hw-app", "6.00", "Gems", "60 gems", "req-1");
        idle(0);
        Map<String, Object> order = MobileSecurePayHelper.lastOrder;
        assertEquals("6.00", order.get("amount"));
        assertEquals("Gems", order.get("productName"));
        assertEquals("req-1", order.get("requestId"));
        assertEquals("hw-app", order.get("applicationID"));

        // Takes the private key from GlobalParam and rebuilds its public key from the modulus and
        // public exponent, so the sign can be checked.
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(GlobalParam.PAY_RSA_PRIVATE, Base64.DEFAULT)));
        Signature check = Signature.getInstance("SHA256withRSA");
        check.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
        // The signed text is the order's fields, sign excluded, sorted by key and joined with &.
        // amount sorts before applicationID, and productDesc before productName. Values are not
        // encoded: "60 gems" keeps its space.
        check.update(("amount=6.00&applicationID=hw-app&productDesc=60 gems&productName=Gems"
                + "&requestId=req-1&userID=YOUR_HUAWEI_USER_ID").getBytes(StandardCharsets.UTF_8));
        assertTrue(check.verify(Base64.decode((String) order.get("sign"), Base64.DEFAULT)));
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void paidAnswerWhoseSignDoesNotVerifyCallsNoOneBack() {
        initGame();
        Map<String, String> paid = new HashMap<>();
        paid.put("returnCode", "0");
        paid.put("errMsg", "success");
        paid.put("orderID", "hw-order-1");
        // Arbitrary bytes that can't be a valid signature for this order, so even returnCode 0
        // must not reach Unity.
        paid.put("sign", Base64.encodeToString(new BigInteger("1234567890").toByteArray(), Base64.NO_WRAP));
        MobileSecurePayHelper.setAnswer(paid);
        try {
            HuaWeiSDKApi.HWPay("hw-app", "6.00", "Gems", "60 gems", "req-2");
            idle(0);
        } finally {
            // The answer is static, so it is reset here to keep the unpaid default for the other
            // tests.
            MobileSecurePayHelper.setAnswer(null);
        }
        // The order still reached the pay SDK. Only the callback is held back.
        assertEquals("req-2", MobileSecurePayHelper.lastOrder.get("requestId"));
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    private void broadcastChangeUser(Bundle extra) {
        Intent intent = new Intent("com.huawei.gamebox.changeUserLogin");
        if (extra != null) {
            // With a null extra, the intent carries no bundle at all.
            intent.putExtra("gamebox_extra_data", extra);
        }
        activity.sendBroadcast(intent);
        idle(0);
    }

    @Test
    public void changeUserOfValueOneReloadsUnity() {
        initGame();
        Bundle extra = new Bundle();
        extra.putInt("gamebox_changeUserLogin", 1);
        broadcastChangeUser(extra);
        // Value 1 tells Unity through HWReloginCallback and restarts this activity with
        // from=changeuserinfo.
        assertEquals("GameObj.HWReloginCallback()", UnityPlayer.messages.get(0));
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(UnityPlayerNativeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("changeuserinfo", started.getStringExtra("from"));
    }

    @Test
    public void changeUserOfAnyOtherValueDoesNothing() {
        initGame();
        Bundle extra = new Bundle();
        extra.putInt("gamebox_changeUserLogin", 0);
        broadcastChangeUser(extra);
        broadcastChangeUser(null);
        assertTrue(UnityPlayer.messages.isEmpty());
        // Both value 0 and a missing extra lead to no message and no restart.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
