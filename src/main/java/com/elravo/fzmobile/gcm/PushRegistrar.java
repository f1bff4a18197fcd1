package com.elravo.fzmobile.gcm;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;

public final class PushRegistrar
{
    private static final String SCOPE = "GCM";

    /**
     * This install's push registration id. Blocking: it may ask Google's registration service.
     */
    public static String getRegistrationId(Context context) throws Exception
    {
        return InstanceID.getInstance(context).getToken(context.getPackageName(), SCOPE);
    }
}
