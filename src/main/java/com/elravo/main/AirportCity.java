/*
 * Main game activity. On top of the base class's lifecycle forwarding, it starts billing and
 * routes create, start, stop and activity-result events to analytics, Google Play and push
 * helpers, and it extends the debug-mode switch to its own helpers.
 */
package com.elravo.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elravo.main.analytics.FAHelper;
import com.elravo.main.billing.Billing;
import com.elravo.main.billing.BillingUnitySender;
import com.elravo.main.devtodev.DevtodevPushHelper;
import com.elravo.main.gps.GooglePlayManager;
import com.unity3d.player.UnityPlayer;

public class AirportCity extends BaseAirportActivity
{
    /**
     * Reads Unity's current activity rather than any field of this class.
     */
    public static Activity GetInstance()
    {
        return UnityPlayer.currentActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate runs first, and it calls setDebugMode, so this class's override reaches
        // FAHelper and GooglePlayManager before their onCreate calls below.
        super.onCreate(savedInstanceState);
        Billing.Start(this);
        FAHelper.onCreate(this);
        GooglePlayManager.onCreate(this);
        DevtodevPushHelper.onCreate(this);
    }

    @Override
    protected void setDebugMode(Boolean isDebuggable)
    {
        super.setDebugMode(isDebuggable);
        FAHelper.setDebugMode(isDebuggable);
        GooglePlayManager.setDebugMode(isDebuggable);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        GooglePlayManager.onStart(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        GooglePlayManager.onStop();
    }

    @Override
    protected void onActivityResult(int 	requestCode, int resultCode, Intent 	data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 10001, only a cancelled result is reported to Unity as a closed
        // purchase; every result, including that one, is still passed on to GooglePlayManager.
        if (requestCode == 10001)
        {
            if(resultCode != RESULT_OK)
            {
                switch (resultCode)
                {
                    case RESULT_CANCELED:
                        BillingUnitySender.PurchaseWasClosed();
                        break;
                }
            }
        }
        GooglePlayManager.onActivityResult(requestCode, resultCode, data);
    }
}
