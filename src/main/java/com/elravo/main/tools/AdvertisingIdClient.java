/*
 * Looks up the device's advertising id by binding straight to the Google Play services identifier
 * service and reading its reply through a raw Binder transaction. getAdvertisingId wraps the
 * blocking getAdvertisingIdInfo in a new thread and reports the result, or any exception, to the
 * Listener on that thread. getAdvertisingIdInfo checks that the Play Store package exists, binds,
 * waits for the binder in a one-slot queue filled by the connection callback, sends one
 * transaction, and unbinds once the bind has succeeded, whatever happens next.
 */
package com.elravo.main.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from Google Play services' identifier service, without their client
 * library.
 */
public class AdvertisingIdClient
{
    /**
     * Both callbacks run on the worker thread, so a listener that touches views must post back to
     * the main thread itself.
     */
    public interface Listener
    {
        void onAdvertisingIdClientFinish(AdInfo adInfo);
        void onAdvertisingIdClientFail(Exception e);
    }

    public static class AdInfo
    {
        private final String id;

        AdInfo(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }
    }

    /**
     * Runs on a worker thread and answers the listener there.
     */
    public static void getAdvertisingId(final Context context, final Listener listener)
    {
        new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.onAdvertisingIdClientFinish(getAdvertisingIdInfo(context));
                }
                catch (Exception e)
                {
                    listener.onAdvertisingIdClientFail(e);
                }
            }
        }).start();
    }

    /**
     * Blocking; must not run on the main thread.
     */
    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception
    {
        // ServiceConnection callbacks arrive on the main thread, so blocking there on the queue
        // below would always wait out the full timeout.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("Cannot be called from the main thread");

        // Throws NameNotFoundException when the Play Store package is absent, which ends the
        // lookup before any bind.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);

        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);
        ServiceConnection connection = new ServiceConnection()
        {
            public void onServiceConnected(ComponentName name, IBinder service)
            {
                // offer never blocks; with capacity 1, a second connection while the first binder
                // is still queued is dropped.
                binders.offer(service);
            }

            public void onServiceDisconnected(ComponentName name)
            {
            }
        };

        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
            throw new IOException("Google Play connection failed");

        try
        {
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null)
                throw new IOException("Google Play service did not answer");

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try
            {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                // Rethrows an exception the service wrote into the reply, before the id string is
                // read.
                reply.readException();
                return new AdInfo(reply.readString());
            }
            finally
            {
                reply.recycle();
                data.recycle();
            }
        }
        finally
        {
            context.unbindService(connection);
        }
    }
}
