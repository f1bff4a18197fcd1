// Stand-in for Unity's engine (com.unity3d.player.UnityPlayer), which hosts the game. Only what the
// project calls: the current activity, and UnitySendMessage, which logs each message under tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
