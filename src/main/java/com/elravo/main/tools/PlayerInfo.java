/*
 * Stores player identifiers (user id, promocode, Facebook id) as strings in the "COMMON_GAME_DATA"
 * SharedPreferences file. The user id and promocode are also set as the Crashlytics user
 * identifier and user name. The getters return "" when a value was never set. The Context comes
 * from ActivityHelper.getActivity on first use and is cached.
 */
package com.elravo.main.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.elravo.main.ActivityHelper;

public class PlayerInfo
{
    static final String TAG = "PlayerInfo";
    static Context m_Context;

    private static Context getContext()
    {
        // Until a non-null activity is returned, each call asks ActivityHelper again.
        if(m_Context == null)
            m_Context = ActivityHelper.getActivity();

        return m_Context;
    }

    static public void setUserId(String userId)
    {
        setPrefsValue(getContext(), "user_id", userId);
        Crashlytics.setUserIdentifier(userId);
    }

    static public void setPromocode(String promocode)
    {
        setPrefsValue(getContext(), "promocode", promocode);
        // The promocode is reported to Crashlytics as the user name.
        Crashlytics.setUserName(promocode);
    }

    static public void setFbId(String fbId)
    {
        setPrefsValue(getContext(), "facebook_id", fbId);
    }

    static public String getUserId()
    {
        return getPrefsValue(getContext(), "user_id", "");
    }

    static public String getPromocode()
    {
        return getPrefsValue(getContext(), "promocode", "");
    }

    static public String getFbId()
    {
        return getPrefsValue(getContext(), "facebook_id", "");
    }

    public static void setPrefsValue(Context context, String key, String newValue)
    {
        try
        {
            SharedPreferences prefs = context.getSharedPreferences("COMMON_GAME_DATA", Context.MODE_PRIVATE);
            // apply writes to disk in the background, but the in-memory preferences update at
            // once, so getPrefsValue sees the new value immediately.
            prefs.edit().putString(key, newValue).apply();
        }
        catch (Exception e)
        {
            Log.e(TAG, "SetPrefsValue " + e.toString());
        }

    }

    public static String getPrefsValue(Context context, String key, String defaultValue)
    {
        // If reading throws, "" is returned rather than defaultValue.
        String retValue = "";
        try
        {
            SharedPreferences prefs = context.getSharedPreferences("COMMON_GAME_DATA", Context.MODE_PRIVATE);
            // defaultValue is returned when the key is absent.
            retValue = prefs.getString(key, defaultValue);
        }
        catch (Exception e)
        {
            Log.e(TAG, "GetPrefsValue " + e.toString());
        }

        return retValue;
    }
}
