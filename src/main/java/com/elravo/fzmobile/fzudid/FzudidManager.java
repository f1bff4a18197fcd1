package com.elravo.fzmobile.fzudid;

import android.content.Context;
import android.content.SharedPreferences;

import com.elravo.fzmobile.errors.SdkException;

import java.net.URI;

/**
 * Keeps the device id that the Funzay host handed out, per host, in memory and in the app's
 * preferences.
 */
public final class FzudidManager
{
    public static final boolean supported = true;

    private static final String PREFS_NAME = "fzudid";

    private static volatile String fzudid;

    public static String getFzudid() throws SdkException
    {
        String value = fzudid;
        if (value == null)
        {
            throw new SdkException("No fzudid kept");
        }
        return value;
    }

    public static void updateFzudid(Context context, String value, URI host)
    {
        fzudid = value;
        prefs(context).edit().putString(host.toString(), value).apply();
    }

    /**
     * Loads the fzudid kept for that host, if any.
     */
    public static void load(Context context, URI host)
    {
        String value = prefs(context).getString(host.toString(), null);
        if (value != null)
        {
            fzudid = value;
        }
    }

    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
