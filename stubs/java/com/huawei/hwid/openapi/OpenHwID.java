// Stand-in for the Huawei ID sign-in library, a sign-in service that is not rebuilt here: it only
// marks its resources released.
package com.huawei.hwid.openapi;

public class OpenHwID {
    public static boolean released;

    public static void releaseResouce() {
        released = true;
    }
}
