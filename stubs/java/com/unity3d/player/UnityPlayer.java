// Stand-in for the Unity engine's player view, which is a host program and is not rebuilt here:
// it takes the activity's lifecycle and input as Unity would, and records and prints each
// UnitySendMessage as the engine would hand it to a script.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    /** Each message sent to a script, as "object.method(param)". */
    public static final List<String> messages = new ArrayList<>();
    /** Each lifecycle call and input event that reached the engine, in order. */
    public final List<Object> received = new ArrayList<>();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public Bundle getSettings() {
        return new Bundle();
    }

    public void quit() {
        received.add("quit");
    }

    public void pause() {
        received.add("pause");
    }

    public void resume() {
        received.add("resume");
    }

    public void configurationChanged(Configuration newConfig) {
        received.add(newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        received.add("focus:" + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        received.add(event);
        return true;
    }

    public static void UnitySendMessage(String object, String method, String param) {
        String message = object + "." + method + "(" + param + ")";
        messages.add(message);
        System.out.println("UnitySendMessage " + message);
    }
}
