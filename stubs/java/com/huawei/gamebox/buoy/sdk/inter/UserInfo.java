// Stand-in for the Huawei sign-in SDK's callback type: receives the signed-in user's fields.
package com.huawei.gamebox.buoy.sdk.inter;

import java.util.HashMap;

public interface UserInfo {
    void dealUserInfo(HashMap<String, String> userInfo);
}
