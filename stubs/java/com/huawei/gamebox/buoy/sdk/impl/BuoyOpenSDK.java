// Stand-in for the Huawei floating-window SDK, part of a sign-in service that is not rebuilt here:
// it keeps the saved role and the windows' state.
package com.huawei.gamebox.buoy.sdk.impl;

import android.content.Context;

import java.util.HashMap;

public class BuoyOpenSDK {
    private static final BuoyOpenSDK instance = new BuoyOpenSDK();

    public HashMap<String, String> roleInfo;
    public boolean smallWindowShown;
    public boolean destroyed;

    public static BuoyOpenSDK getIntance() {
        return instance;
    }

    public void saveRoleInfo(HashMap<String, String> roleInfo, Context context) {
        this.roleInfo = roleInfo;
    }

    public void showSmallWindow(Context context) {
        smallWindowShown = true;
    }

    public void hideSmallWindow(Context context) {
        smallWindowShown = false;
    }

    /** The big window opens only from a tap on the small one, which no one makes here. */
    public void hideBigWindow(Context context) {
    }

    public void destroy(Context context) {
        smallWindowShown = false;
        destroyed = true;
    }
}
