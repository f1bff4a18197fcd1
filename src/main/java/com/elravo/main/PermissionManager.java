/*
 * Turns Android permission results into one Unity message per permission, in the order the arrays
 * give.
 */
package com.elravo.main;

import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionManager
{
    private static final String TAG = "PermissionManager";

    /**
     * Sends each permission's result to Unity as {"permission":…,"granted":…}.
     */
    public static void OnRequestCallback(int requestCode, String[] permissions, int[] grantResults)
    {
        // permissions and grantResults are paired by index; an empty request sends nothing.
        for (int i = 0; i < permissions.length; i++)
        {
            JSONObject json = new JSONObject();
            try
            {
                json.put("permission", permissions[i]);
                // Any result other than PERMISSION_GRANTED is sent as false.
                json.put("granted", grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            catch (JSONException e)
            {
                Log.e(TAG, "OnRequestCallback " + e);
            }
            UnitySender.Send("OnPermissionResult", json.toString());
        }
    }
}
