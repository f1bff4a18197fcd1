// Stand-in for Google's push registration (com.google.android.gms.iid.InstanceID): hands out this
// install's token for a sender and scope, kept in preferences, as Google's registration would.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstanceID
{
    private final SharedPreferences prefs;

    private InstanceID(Context context)
    {
        prefs = context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context)
    {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope)
    {
        String key = authorizedEntity + "|" + scope;
        String token = prefs.getString(key, null);
        if (token == null)
        {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }
}
