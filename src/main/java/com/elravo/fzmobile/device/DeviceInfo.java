/*
 * Static readers of device facts for the SDK: model, OS release, default locale, advertising id,
 * Android id and the kept fzudid. The methods that take a context query system services.
 * getAdvertId blocks, so it belongs off the main thread. getFzudid turns FzudidManager's
 * missing-id exception into null, so callers test for null and need not catch anything.
 */
package com.elravo.fzmobile.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.elravo.fzmobile.errors.SdkException;
import com.elravo.fzmobile.fzudid.FzudidManager;
import com.elravo.main.tools.AdvertisingIdClient;

import java.util.Locale;

public final class DeviceInfo
{
    public static String getDeviceModel()
    {
        return Build.MODEL;
    }

    public static String getLanguage()
    {
        // Gives the language code only, e.g. "en" for a US English locale, while getLocale gives
        // "en_US".
        return Locale.getDefault().getLanguage();
    }

    public static String getLocale()
    {
        return Locale.getDefault().toString();
    }

    public static String getOsVersion()
    {
        return Build.VERSION.RELEASE;
    }

    /**
     * Blocking; null when Google Play services give no id.
     */
    public static String getAdvertId(Context context)
    {
        try
        {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        }
        catch (Exception e)
        {
            // Every failure of the lookup, and not only a missing id, ends here as null.
            return null;
        }
    }

    public static String getAndroidId(Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The kept fzudid, or null.
     */
    public static String getFzudid()
    {
        try
        {
            return FzudidManager.getFzudid();
        }
        catch (SdkException e)
        {
            return null;
        }
    }
}
