package com.elravo.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elravo.main.facebookplugin.FBDeeplink;

/**
 * Hands the links the game is opened with to Unity: an intent's app link or data, and Facebook's
 * deferred app link.
 */
public class DeepLinkHelper
{
    private static Activity m_Activity;

    public static void onCreate(Activity activity)
    {
        m_Activity = activity;
        FBDeeplink.onCreate(activity);
    }

    public static void updateIntent(Intent intent)
    {
        Uri uri = FBDeeplink.getAppLink(m_Activity, intent);
        if (uri == null)
            uri = intent.getData();
        if (uri != null)
            updateUri(uri);
    }

    public static void updateUri(Uri uri)
    {
        UnitySender.Send("OnDeepLink", uri.toString());
    }
}
