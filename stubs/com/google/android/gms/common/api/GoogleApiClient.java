// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api.GoogleApiClient):
// connects with the device's Google account (AccountManager), else fails with a resolution that adds one.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the real client, which goes through Google Play services, connect() posts to the main
 * looper, reads the device's Google accounts through AccountManager and takes the first one. With
 * no account it fails, offering an add-account screen, and it never calls onConnectionSuspended.
 */
public class GoogleApiClient
{
    private static final String TAG = "GoogleApiClient";
    private static final String ACCOUNT_TYPE = "com.google";

    public interface ConnectionCallbacks
    {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener
    {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder
    {
        private final Context context;
        private final List<Api> apis = new ArrayList<>();
        private final List<Scope> scopes = new ArrayList<>();
        private ConnectionCallbacks connectionCallbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context)
        {
            this.context = context;
        }

        public Builder addApi(Api api)
        {
            apis.add(api);
            return this;
        }

        public Builder addScope(Scope scope)
        {
            scopes.add(scope);
            return this;
        }

        /**
         * The real builder registers every listener it is given, but this one keeps only the last
         * callbacks and the last failure listener.
         */
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks)
        {
            connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener)
        {
            failedListener = listener;
            return this;
        }

        public GoogleApiClient build()
        {
            return new GoogleApiClient(this);
        }
    }

    private final Builder config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Account account;
    private boolean connecting;

    private GoogleApiClient(Builder config)
    {
        this.config = config;
    }

    /** Connects on the main thread, as the real client answers later. */
    public void connect()
    {
        connecting = true;
        handler.post(() ->
        {
            connecting = false;
            Account[] accounts = AccountManager.get(config.context).getAccountsByType(ACCOUNT_TYPE);
            if (accounts.length == 0)
            {
                Log.i(TAG, "no Google account on the device");
                Intent addAccount = new Intent(Settings.ACTION_ADD_ACCOUNT)
                        .putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[] {ACCOUNT_TYPE});
                config.failedListener.onConnectionFailed(new ConnectionResult(addAccount));
                return;
            }
            account = accounts[0];
            Log.i(TAG, "connected " + account.name + " to " + config.apis + " with " + config.scopes);
            config.connectionCallbacks.onConnected(null);
        });
    }

    public void disconnect()
    {
        account = null;
    }

    public boolean isConnected()
    {
        return account != null;
    }

    public boolean isConnecting()
    {
        return connecting;
    }

    /** The signed-in account's name. */
    public String getAccountName()
    {
        return account.name;
    }
}
