/*
 * Tests GooglePlayManager sign-in, connection-failure handling and achievements in Robolectric,
 * reading the sign-in results sent under OnGooglePlaySignInResult, where an empty string means not
 * signed in. With no account in AccountManager, sign-in fails and the add-account screen opens for
 * request 1001. Adding ACCOUNT and returning RESULT_OK connects and reports an id of the form g
 * plus digits. The lock blocks both sign-in and the achievements screen.
 */
package com.elravo.main.gps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Looper;
import android.provider.Settings;
import com.elravo.main.AirportCity;
import com.elravo.main.Host;
import com.google.android.gms.common.ConnectionResult;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayTest
{
    private static final String SIGN_IN = "OnGooglePlaySignInResult";
    /**
     * Adding this account to the shadow AccountManager is what lets sign-in succeed.
     */
    private static final Account ACCOUNT = new Account("pilot@example.com", "com.google");

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInResolutionAndRestart()
    {
        ActivityController<AirportCity> c = Host.start();
        ShadowActivity a = shadowOf(c.get());
        // While locked, signIn sends no result.
        GooglePlayManager.setLock(true);
        GooglePlayManager.signIn();
        idle();
        assertNull(Host.last(SIGN_IN));
        GooglePlayManager.setLock(false);

        // No Google account: fails, and the account screen is started for 1001.
        GooglePlayManager.signIn();
        idle();
        ShadowActivity.IntentForResult add = a.getNextStartedActivityForResult();
        assertEquals(1001, add.requestCode);
        assertEquals(Settings.ACTION_ADD_ACCOUNT, add.intent.getAction());
        a.callOnActivityResult(1001, Activity.RESULT_CANCELED, null);
        c.pause().stop().restart().resume(); // not connected at stop: no reconnect
        // Two empty results: one from the failed sign-in and one from the canceled account screen.
        assertEquals(List.of("", ""), Host.sent(SIGN_IN));

        // The user-initiated attempt fails too, sending the third empty result before the account
        // is added.
        GooglePlayManager.signInUserInitiated();
        idle();
        shadowOf(AccountManager.get(c.get())).addAccount(ACCOUNT);
        a.callOnActivityResult(1001, Activity.RESULT_OK, null);
        idle();
        String id = Host.last(SIGN_IN);
        assertTrue(id.matches("g\\d+"));
        c.pause().stop().restart().resume(); // connected at stop: reconnects
        idle();
        // The reconnect after restart sends the same id a second time.
        assertEquals(List.of("", "", "", id, id), Host.sent(SIGN_IN));
    }

    @Test
    public void failuresThatOpenNoScreenAreAllReported()
    {
        ShadowActivity a = shadowOf(Host.start().get());
        GooglePlayManager manager = new GooglePlayManager();
        // A result with no resolution is reported at once as an empty sign-in.
        manager.onConnectionFailed(new ConnectionResult(null));
        // The screen fails to start: the retry fails again and opens it
        manager.onConnectionFailed(new ConnectionResult(new Intent())
        {
            @Override
            public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException
            {
                throw new IntentSender.SendIntentException();
            }
        });
        idle();
        assertEquals(1001, a.getNextStartedActivityForResult().requestCode);
        a.callOnActivityResult(1001, Activity.RESULT_CANCELED, null);
        // Four empty results: the bare failure, the failed resolution, the retry that opens the
        // screen, and the canceled screen.
        assertEquals(List.of("", "", "", ""), Host.sent(SIGN_IN));
    }

    @Test
    public void achievements()
    {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(ACCOUNT);
        ShadowActivity a = shadowOf(Host.start().get());
        GooglePlayManager.signIn();
        idle();
        String id = Host.last(SIGN_IN);
        GooglePlayManager.unlockAchievement("achievement_first_flight");
        GooglePlayManager.unlockAchievement("achievement_unknown");
        // Only the known achievement name is unlocked, logged under its mapped id; the unknown one
        // logs nothing.
        assertEquals(List.of("unlocked CgkIairport_first_flight for " + id), Host.logs("Games"));

        GooglePlayManager.setLock(true);
        GooglePlayManager.showAchievements();
        assertNull(a.getNextStartedActivityForResult());
        GooglePlayManager.setLock(false);
        GooglePlayManager.showAchievements();
        assertEquals(41241, a.getNextStartedActivityForResult().requestCode);
        // The achievements screen uses request 41241; a result code of 10001 makes the manager
        // report an empty sign-in.
        a.callOnActivityResult(41241, 10001, null);
        assertEquals(List.of(id, ""), Host.sent(SIGN_IN));
    }
}
