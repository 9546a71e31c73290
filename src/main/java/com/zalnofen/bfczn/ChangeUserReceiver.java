/*
 * Listens for the gamebox change-user broadcast and, when its extra bundle reports the value 1,
 * reloads the Unity activity and starts it again with an extra marking the restart as coming from
 * a user change.
 */
package com.zalnofen.bfczn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.gamebox.buoy.sdk.util.DebugConfig;

public class ChangeUserReceiver extends BroadcastReceiver {
    private static final String TAG = ChangeUserReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DebugConfig.d(TAG, "onReceive action="+action);
        if("com.huawei.gamebox.changeUserLogin".equals(action)) {
            Bundle bundle = intent.getBundleExtra("gamebox_extra_data");
            // A missing bundle leaves value at 0, so the broadcast is ignored.
            int value = 0;
            if(bundle != null) {
                value = bundle.getInt("gamebox_changeUserLogin");
            }
            DebugConfig.d(TAG, "onReceive value="+value);
            if(1 == value) {
                //广播成功之后要把Unity重新启动一下，并且传递参数。
                UnityPlayerNativeActivity.ReLoad();
                Intent intentw = new Intent(context,
                        UnityPlayerNativeActivity.class);
                // The "from" extra lets the started activity tell this restart apart from a normal
                // launch.
                intentw.putExtra("from", "changeuserinfo");
                // A receiver's Context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intentw.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentw);
            }
        }
    }
}
