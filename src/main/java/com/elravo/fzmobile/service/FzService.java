package com.elravo.fzmobile.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.elravo.fzmobile.fzudid.FzudidManager;

import java.net.URI;

import org.json.JSONObject;

/**
 * Runs the login against the Funzay host while started; stopping the service stops the login.
 */
public class FzService extends Service
{
    private static final String TAG = "FzService";

    private static GameValuesProvider gameValues;
    private static volatile LoginManager loginManager;

    /**
     * Starts the service with the values the login sends.
     */
    public static void start(Context context, GameValuesProvider values)
    {
        gameValues = values;
        context.startService(new Intent(context, FzService.class));
    }

    /**
     * Makes a pausing login try again at once; does nothing when the service is not running.
     */
    public static void wakeUp()
    {
        LoginManager manager = loginManager;
        if (manager != null)
        {
            manager.wakeUp();
        }
    }

    /**
     * The app's string resource funzay_host, or null when it has none.
     */
    public static URI getHost(Context context)
    {
        int id = context.getResources().getIdentifier("funzay_host", "string", context.getPackageName());
        return id == 0 ? null : URI.create(context.getString(id));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (loginManager == null)
        {
            final URI host = getHost(this);
            if (host != null)
            {
                FzudidManager.load(this, host);
            }
            loginManager = new LoginManager(this, gameValues);
            loginManager.start(host, new LoginManager.LoginCallback()
            {
                @Override
                public void onConnecting()
                {
                    Log.i(TAG, "Connecting to " + host);
                }

                @Override
                public void onError(Exception e)
                {
                    Log.w(TAG, "Login failed: " + e.getMessage());
                }

                @Override
                public void onSuccess(JSONObject data)
                {
                    Log.i(TAG, "Connected: " + data);
                }
            });
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy()
    {
        if (loginManager != null)
        {
            // Woken so that a pausing login ends now rather than after its pause.
            loginManager.stop();
            loginManager.wakeUp();
            loginManager = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
