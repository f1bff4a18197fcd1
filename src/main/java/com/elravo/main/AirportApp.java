/*
 * Application subclass that keeps the running instance in a static field set in onCreate(), so
 * getApp() returns null before then, and builds a set of device tags.
 */
package com.elravo.main;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class AirportApp extends Application
{
    static AirportApp ins;
    public static Application getApp()
    {
        return ins;
    }

    @Override
    public void onCreate()
    {
        ins = this;
        Log.w("AirportApp", "AirportAppOnCreate");
        super.onCreate();
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }

    /**
     * The time-zone entry is the English short standard-time name with no prefix; the other three
     * carry country_, language_ and model_ prefixes.
     */
    public Set<String> getTags()
    {
        Set<String> result = new HashSet<String>();
        result.add(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.ENGLISH));
        result.add("country_" + Locale.getDefault().getCountry());
        result.add("language_" + Locale.getDefault().getLanguage());
        result.add("model_" + Build.MODEL);
        return result;
    }
}
