// Stand-in for the Huawei sign-in SDK, a sign-in service that is not rebuilt here: init keeps the
// callback, start signs in and hands it loginStatus "1" and a new access token.
package com.huawei.opensdk;

import android.app.Activity;

import com.huawei.gamebox.buoy.sdk.inter.UserInfo;

import java.util.HashMap;
import java.util.UUID;

public class OpenSDK {
    private static UserInfo userInfo;

    public static int init(Activity activity, String appId, String cpId, String secret, UserInfo callback) {
        userInfo = callback;
        return 0;
    }

    public static void start() {
        HashMap<String, String> user = new HashMap<>();
        user.put("loginStatus", "1");
        user.put("accesstoken", UUID.randomUUID().toString());
        userInfo.dealUserInfo(user);
    }
}
