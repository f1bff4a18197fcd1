// Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common.ConnectionResult):
// a failed connection and the screen (here adding a Google account) that can resolve it.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult
{
    private final Intent resolution;

    public ConnectionResult(Intent resolution)
    {
        this.resolution = resolution;
    }

    public boolean hasResolution()
    {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException
    {
        try
        {
            activity.startActivityForResult(resolution, requestCode);
        }
        catch (ActivityNotFoundException e)
        {
            throw new IntentSender.SendIntentException(e);
        }
    }
}
