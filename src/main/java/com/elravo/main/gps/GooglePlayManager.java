/*
 * Connects the game to Google Play Games for sign-in and achievements, keeping all state in static
 * fields. onCreate must run first: it builds the single GoogleApiClient that every other method
 * uses, with a throwaway instance registered as the connection listener. Sign-in results reach
 * Unity as the "OnGooglePlaySignInResult" message, carrying the player id on success and an empty
 * string on failure or cancel. onStop disconnects a signed-in session and onStart reconnects it. A
 * failure that has a resolution opens a resolution screen, whose result comes back through
 * onActivityResult.
 */
package com.elravo.main.gps;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.elravo.main.AirportCity;
import com.elravo.main.UnitySender;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Instances hold no state of their own; the one built in onCreate exists only to receive the
 * client's connection callbacks.
 */
public class GooglePlayManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    private static final String TAG = "GooglePlayManager";
    /**
     * Set just before a resolution screen is started, so further failures are ignored until that
     * screen reports back.
     */
    private static boolean mResolvingError = false;
    /**
     * Changed only by setLock; while true, signIn, signInUserInitiated and showAchievements do
     * nothing.
     */
    private static boolean mLock = false;
    /**
     * Starts false, so the first onStart never connects; after that it mirrors whether the client
     * was connected at the last onStop.
     */
    private static boolean m_ReconnectOnStart = false;

    private static  Activity m_Activity;
    private static  String m_PackageName;
    private static  GoogleApiClient m_GoogleApiClient;

    public static void onCreate(Activity activity)
    {
        try
        {
            GooglePlayManager manager = new GooglePlayManager();

            m_Activity = activity;
            // Cached for the getIdentifier lookups in getAchievementCode.
            m_PackageName = m_Activity.getPackageName();

            // If building throws, the failure is only logged and m_GoogleApiClient keeps its
            // previous value.
            m_GoogleApiClient = new GoogleApiClient.Builder(m_Activity)
                    .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                    .addConnectionCallbacks(manager)
                    .addOnConnectionFailedListener(manager)
                    .build();
        }
        catch(Exception e)
        {
            Log.e(TAG, "GoogleApiClient.Builder exception", e);
        }
    }

    public static void onStart(Activity activity)
    {
        try
        {
            if(m_ReconnectOnStart)
                m_GoogleApiClient.connect();
        }
        catch (Exception e)
        {
            Log.e(TAG, "GoogleApiClient.connect exception", e);
        }
    }

    public static void onStop()
    {
        try
        {
            // The flag is read before disconnecting because isConnected turns false once
            // disconnect runs.
            m_ReconnectOnStart = GooglePlayManager.isSignedIn();
            if(m_ReconnectOnStart)
                m_GoogleApiClient.disconnect();
        }
        catch(Exception e)
        {
            Log.e(TAG, "GoogleApiClient.disconnect exception", e);
        }

    }

    public static void onActivityResult(int requestCode, int responseCode, Intent intent)
    {
        try
        {

            // 41241 is the request code of the achievements screen, 10001 means reconnect required
            if (requestCode == 41241)
            {
                if (responseCode == 10001)
                    UnitySender.Send("OnGooglePlaySignInResult", "");
            }

            // 1001 is the request code that onConnectionFailed passes to startResolutionForResult.
            if(requestCode == 1001)
            {
                mResolvingError = false;

                if (responseCode == Activity.RESULT_OK)
                {
                    // Skips connect while a connection is already in progress or established, so
                    // no second attempt overlaps.
                    if(!m_GoogleApiClient.isConnecting() && !m_GoogleApiClient.isConnected())
                        m_GoogleApiClient.connect();
                }

                // A cancelled resolution is reported like a failure. Any other result code only
                // clears mResolvingError.
                if(responseCode == Activity.RESULT_CANCELED)
                {
                    UnitySender.Send("OnGooglePlaySignInResult", "");
                }
            }
        }
        catch(Exception e)
        {
            Log.e(TAG, "GoogleApiClient.connect exception", e);
        }
    }

    public static void signInUserInitiated()
    {
        try
        {
            if(!mLock && !isSignedIn())
                m_GoogleApiClient.connect();
        }
        catch(Exception e)
        {
            Log.e(TAG, "GoogleApiClient.connect exception", e);
        }
    }

    public static void signIn()
    {
        try
        {
            if(!mLock && !isSignedIn())
                m_GoogleApiClient.connect();
        }
        catch(Exception e)
        {
            Log.e(TAG, "GoogleApiClient.connect exception", e);
        }
    }

    /**
     * Requires onCreate to have built the client; otherwise m_GoogleApiClient is null and this
     * call throws.
     */
    public static boolean isSignedIn()
    {
        return m_GoogleApiClient.isConnected();
    }

    public static void unlockAchievement(String name)
    {
        try
        {
            String achievementCode = GooglePlayManager.getAchievementCode(name);
            // An empty code means no matching string resource, so no unlock is sent.
            if (!achievementCode.isEmpty())
                Games.Achievements.unlock(m_GoogleApiClient, achievementCode);
        }
        catch(Exception e)
        {
            Log.e(TAG, "Games.Achievements.unlock exception", e);
        }
    }

    private static String getAchievementCode(String name)
    {
        String achievementCode;
        // Achievement ids are stored as string resources named after the achievement;
        // getIdentifier returns 0 when no such resource exists.
        int id = m_Activity.getResources().getIdentifier(name, "string", m_PackageName);
        if(id<=0)
        {
            achievementCode = "";
            Log.e(TAG, "achievement name " + name + " not found in resources");
        }
        else
            achievementCode = m_Activity.getString(id);

        return achievementCode;
    }

    public static void showAchievements()
    {
        // This check runs outside the try block, so a failure here reaches the caller.
        if(!mLock && isSignedIn())
        {
            try
            {
                // The result of this screen arrives in onActivityResult under request code 41241.
                m_Activity.startActivityForResult(Games.Achievements.getAchievementsIntent(m_GoogleApiClient), 41241);
            }
            catch(Exception e)
            {
                Log.e( TAG,"showAchievements " + e.toString());
            }

        }
    }


    @Override
    public void onConnected(@Nullable Bundle bundle)
    {
        String playerId = Games.Players.getCurrentPlayerId(m_GoogleApiClient);
        // Unity always receives a non-null string, and an empty one reads the same as a failure.
        if(playerId==null)
            playerId ="";

        UnitySender.Send("OnGooglePlaySignInResult", playerId);
    }

    @Override
    public void onConnectionSuspended(int i)
    {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {
        // While the resolution screen is open, failures are ignored and Unity is not notified.
        // onActivityResult for request 1001 clears the flag, as does a screen that fails to start.
        if (!mResolvingError)
        {
            // Without a resolution, only the failure message below is sent.
            if( connectionResult.hasResolution())
            {
                try
                {
                    // The flag is raised before the screen starts, so a failure that arrives while
                    // it is opening is already ignored.
                    mResolvingError = true;
                    connectionResult.startResolutionForResult(AirportCity.GetInstance(), 1001);
                }
                catch(IntentSender.SendIntentException e)
                {
                    // There was an error with the resolution intent. Try again.
                    Log.w(TAG, "onConnectionFailed "+ e.toString());
                    mResolvingError = false;
                    // Retries the connection, which again does nothing if the client is locked or
                    // already connected.
                    GooglePlayManager.signIn();
                }
                catch(Exception e)
                {
                    Log.e(TAG, "onConnectionFailed "+ e.toString());
                }
            }

            // Sent on every handled failure, even after a resolution screen opens; the real
            // outcome follows later through onConnected or onActivityResult.
            UnitySender.Send("OnGooglePlaySignInResult", ""); // Failed
        }
    }

   /**
    * Accepts a value and ignores it.
    */
   public static void setDebugMode(Boolean show)
    {
    }

    public static void setLock(boolean lock)
    {
        mLock = lock;
    }

}
