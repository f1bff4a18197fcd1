/*
 * Sends each page reward to Unity's Funzay_OnUserReward as JSON; a JSON error is logged and
 * nothing is sent.
 */
package com.elravo.main.funzay;

import android.util.Log;

import com.elravo.fzmobile.fzview.FzObserver;
import com.elravo.main.UnitySender;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the Funzay pages' rewards to the game.
 */
public class Observer implements FzObserver
{
    private static final String TAG = "Funzay";

    /**
     * FzView's bridge calls this from page script, e.g. reward("p1", 50) sends
     * {"page":"p1","coins":50}.
     */
    public void onUserReward(String page, int coins)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("page", page);
            json.put("coins", coins);
            UnitySender.Send("Funzay_OnUserReward", json.toString());
        }
        catch (JSONException e)
        {
            Log.e(TAG, "onUserReward exception", e);
        }
    }
}
