/*
 * Drives TwitterManager through a full session in a Robolectric activity and checks the JSON it
 * reports under TW_LoginCallback and TW_ShareCallback, read back with Host.last. Before any login,
 * checkState reports result 1 with user id "0" and an empty name. A canceled login screen reports
 * an error. A completed OAuth screen reports result 0, and later checkState calls repeat that same
 * JSON. A post is written to the "Twitter" log. After logout, both checkState and sendPost report
 * result 1.
 */
package com.elravo.main.fabric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.elravo.main.AirportCity;
import com.elravo.main.Host;
import com.twitter.sdk.android.core.identity.OAuthActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest
{
    // One method: TwitterManager keeps the first session it sees until logout.
    @Test
    public void loginPostLogout() throws Exception
    {
        // The AirportCity from the started controller is the activity that launches the login
        // screens and receives their results.
        AirportCity a = Host.start().get();
        TwitterManager.checkState();
        assertEquals("{\"result\":1,\"user_id\":\"0\",\"user_name\":\"\"}", Host.last("TW_LoginCallback"));

        TwitterManager.startLogin();
        // The request code of the pending login is read so the canceled result is routed back to
        // that same request.
        int code = shadowOf(a).getNextStartedActivityForResult().requestCode;
        shadowOf(a).callOnActivityResult(code, Activity.RESULT_CANCELED, null);
        JSONObject r = new JSONObject(Host.last("TW_LoginCallback"));
        assertEquals(1, r.getInt("result"));
        assertTrue(r.getString("error").contains("canceled"));

        TwitterManager.startLogin();
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        // The real OAuthActivity is built from the login intent; clicking button1 makes it set a
        // result, whose code and intent are then handed back to the game activity.
        Activity screen = Robolectric.buildActivity(OAuthActivity.class, login.intent).setup().get();
        screen.findViewById(android.R.id.button1).performClick();
        shadowOf(a).callOnActivityResult(login.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        r = new JSONObject(Host.last("TW_LoginCallback"));
        assertEquals(0, r.getInt("result"));
        // The id is read as a long extra with default 0 and compared as text, since the callback
        // reports it as a string.
        assertEquals("" + shadowOf(screen).getResultIntent().getLongExtra("user_id", 0), r.getString("user_id"));
        assertEquals("user" + r.getString("user_id"), r.getString("user_name"));
        TwitterManager.checkState();
        assertEquals(r.toString(), Host.last("TW_LoginCallback"));

        TwitterManager.sendPost("hello");
        assertEquals("{\"result\":0}", Host.last("TW_ShareCallback"));
        String posted = Host.logs("Twitter").get(Host.logs("Twitter").size() - 1);
        // The post line is expected to start with "@" and the reported user name, and end with ":
        // hello".
        assertTrue(posted.startsWith("@" + r.getString("user_name") + " posted ") && posted.endsWith(": hello"));

        TwitterManager.logout();
        TwitterManager.checkState();
        assertEquals(1, new JSONObject(Host.last("TW_LoginCallback")).getInt("result"));
        TwitterManager.sendPost("again");
        r = new JSONObject(Host.last("TW_ShareCallback"));
        assertEquals(1, r.getInt("result"));
        assertTrue(r.getString("error").contains("no active session"));
    }
}
