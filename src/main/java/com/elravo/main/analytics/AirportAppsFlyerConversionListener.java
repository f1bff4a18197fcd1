/*
 * Receives AppsFlyer's install-conversion and app-open attribution callbacks; each kind of data
 * reaches Unity under its own method name.
 */
package com.elravo.main.analytics;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.elravo.main.UnitySender;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends AppsFlyer's conversion data to Unity as JSON; failures are only logged.
 */
public class AirportAppsFlyerConversionListener implements AppsFlyerConversionListener
{
    private static final String TAG = "AppsFlyerConversion";

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> conversionData)
    {
        // Each map entry becomes a JSON string field, so a map {k=v} is sent as {"k":"v"}.
        UnitySender.Send("AppsFlyer_OnConversionData", new JSONObject(conversionData).toString());
    }

    @Override
    public void onInstallConversionFailure(String error)
    {
        // A failure sends no message to Unity; the error text appears only in the log.
        Log.e(TAG, "onInstallConversionFailure " + error);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData)
    {
        UnitySender.Send("AppsFlyer_OnAppOpenAttribution", new JSONObject(attributionData).toString());
    }

    @Override
    public void onAttributionFailure(String error)
    {
        Log.e(TAG, "onAttributionFailure " + error);
    }
}
