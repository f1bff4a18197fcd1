/*
 * Checks that the Play Store's billing service resolves and then binds to it. Availability reaches
 * Unity through BillingUnitySender as "1" or "0". When the service does not resolve, false is
 * reported once; otherwise the connection callbacks report each later connect and disconnect.
 */
package com.elravo.main.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Binds the Play Store's in-app billing service and tells Unity whether billing is available.
 */
public class Billing
{
    private static final String TAG = "Billing";

    public static void Start(Activity activity)
    {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Limiting the intent to the Play Store package makes it explicit, which newer Android
        // versions require for binding a service.
        serviceIntent.setPackage("com.android.vending");

        // Without the store's service there is nothing to bind.
        if (activity.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty())
        {
            Log.w(TAG, "billing service unavailable");
            BillingUnitySender.BillingAvailable(false);
            return;
        }

        // BIND_AUTO_CREATE creates the service if needed; the answer arrives later through the
        // callbacks, on the main thread.
        activity.bindService(serviceIntent, new ServiceConnection()
        {
            public void onServiceConnected(ComponentName name, IBinder service)
            {
                BillingUnitySender.BillingAvailable(true);
            }

            public void onServiceDisconnected(ComponentName name)
            {
                // A lost connection reports billing as unavailable until onServiceConnected fires
                // again.
                BillingUnitySender.BillingAvailable(false);
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
