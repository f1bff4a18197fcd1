/*
 * Checks FyberManager's startup and rewarded-video results under Robolectric through the values it
 * sends via Host. Before onCreate has been given an activity, starting fails and neither
 * checkState nor playVideo sends anything. After a proper start, checkState reports "1", and each
 * playVideo launches RewardedVideoActivity for request 1100.
 */
package com.elravo.main.fyber;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.elravo.main.AirportCity;
import com.elravo.main.Host;
import com.fyber.ads.videos.RewardedVideoActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FyberTest
{
    // One method: FyberManager stays started once started.
    @Test
    public void stateVideoAndResult()
    {
        AirportCity a = Host.start().get();
        FyberManager.checkState();
        FyberManager.playVideo();
        FyberManager.onCreate(null);
        FyberManager.onStart("u1"); // no activity: fails to start
        FyberManager.checkState();
        // Neither checkState nor playVideo has sent a value while the start had failed.
        assertNull(Host.last("Fyber_SetState"));
        assertNull(Host.last("Fyber_VideoStarted"));

        FyberManager.onCreate(a);
        FyberManager.onStart("u1");
        FyberManager.checkState();
        assertEquals("1", Host.last("Fyber_SetState"));
        for (int button : new int[] {android.R.id.button1, android.R.id.button2})
        {
            FyberManager.playVideo();
            ShadowActivity.IntentForResult video = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(1100, video.requestCode);
            Activity screen = Robolectric.buildActivity(RewardedVideoActivity.class, video.intent).setup().get();
            // Clicking button1 or button2 makes the video screen set its result, which is passed
            // back under request 1100.
            screen.findViewById(button).performClick();
            shadowOf(a).callOnActivityResult(1100, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        shadowOf(a).callOnActivityResult(1100, Activity.RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", "ERROR"));
        shadowOf(a).callOnActivityResult(1100, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("1", "1"), Host.sent("Fyber_VideoStarted"));
        // Each play sends "1" on start; button1 reports "1", button2 reports "2", an ERROR
        // engagement status reports "0", and a canceled result reports "2".
        assertEquals(List.of("1", "2", "0", "2"), Host.sent("Fyber_VideoResult"));
    }
}
