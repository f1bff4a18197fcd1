/*
 * Provides device identifiers as static lookups and caches most of them in static fields. The MAC
 * address, Android ID and GCM token are looked up once and reused while the cached value is
 * non-empty. Failures are logged, and the cached value or an empty string is returned. The
 * advertising ID is fetched asynchronously: the first call starts the lookup and returns empty,
 * and later calls return the id once the listener has stored it.
 */
package com.elravo.main.tools;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import com.elravo.fzmobile.gcm.PushRegistrar;
import com.elravo.main.ActivityHelper;
import com.unity3d.player.UnityPlayer;

public class DeviceInfo
{
    static final String TAG = "DeviceInfo";
    static String m_GcmToken = "";
    static String m_MacAddress = "";
    static String m_AndroidId = "";
    static String m_AndroidAdId = "";
    static boolean m_AdIdInProcess = false;

    public static String getIMEI()
    {
        // Always returns an empty string.
        return "";
    }

    public static String  getUDID()
    {
        // Not cached: each call queries again and returns "" if the query throws.
        String udid="";
        try
        {
            udid = android.provider.Settings.System.getString(UnityPlayer.currentActivity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        }
        catch(Exception e)
        {
            Log.e(TAG, e.toString());
        }
        return udid;
    }

    public static String getMAC()
    {
        // A null or empty cache triggers a new lookup, so a failed lookup is retried on the next
        // call.
        if(m_MacAddress != null && m_MacAddress.length() > 0)
            return m_MacAddress;

        try
        {
            WifiManager wm = (WifiManager)UnityPlayer.currentActivity.getSystemService(Context.WIFI_SERVICE);

            if(wm == null)
                return "";

            WifiInfo wifi = wm.getConnectionInfo();
            m_MacAddress = wifi.getMacAddress();
        }
        catch(Exception e)
        {
            Log.e(TAG, e.toString());
        }

        return m_MacAddress;
    }

    public static String getAndroidID()
    {
        if(m_AndroidId != null && m_AndroidId.length() > 0)
            return m_AndroidId;

        try
        {
            m_AndroidId = Settings.Secure.getString(UnityPlayer.currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        catch(Exception e)
        {
            Log.e(TAG, e.toString());
        }

        return m_AndroidId;
    }

    public static String getAdvertisingId()
    {
        // For example, the first call returns "" and starts the lookup; a call made after the
        // listener finishes returns the id.
        if(m_AndroidAdId.isEmpty())
            startAdvertisingId();

        return m_AndroidAdId;
    }

    static void startAdvertisingId()
    {
        // Keeps a second lookup from starting while one is still running.
        if (m_AdIdInProcess)
            return;

        m_AdIdInProcess = true;

        AdvertisingIdClient.getAdvertisingId(ActivityHelper.getActivity(), new AdvertisingIdClient.Listener()
        {
            @Override
            public void onAdvertisingIdClientFinish(AdvertisingIdClient.AdInfo adInfo)
            {
                m_AndroidAdId = adInfo.getId();
                m_AdIdInProcess = false;
            }

            @Override
            public void onAdvertisingIdClientFail(Exception e)
            {
                Log.e(TAG, "onAdvertisingIdClientFail " + e);
            }
        });
    }

    public static String getGcmToken()
    {
        // Calls PushRegistrar only while the field still holds its initial empty value; after that
        // the stored token is reused.
        if(m_GcmToken == "")
        {
            try
            {
                m_GcmToken = PushRegistrar.getRegistrationId(UnityPlayer.currentActivity);
            }
            catch(Exception e)
            {
                Log.e(TAG, e.toString());
                e.printStackTrace();
            }
        }

        // Logged on every call; the token itself is not written to the log.
        Log.i(TAG, "GCM Registration Token requested");
        return m_GcmToken;
    }


}
