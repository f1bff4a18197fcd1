package com.elravo.main;

import com.unity3d.player.UnityPlayer;

public class UnitySender
{
    /**
     * The game object that takes the native callbacks sent by Send.
     */
    private static final String NATIVE_OBJECT = "AndroidNative";

    public static void SendCustom(String gameObject, String method, String message)
    {
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }

    public static void Send(String method, String message)
    {
        SendCustom(NATIVE_OBJECT, method, message);
    }
}
