package com.elravo.main;

import android.content.res.Resources;

import funzay.server.FunzayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URI;

/**
 * The README's start command, playing the host's part: launches AirportCity through its whole
 * lifecycle with the Funzay server stand-in listening, and prints what the app sent to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void run() throws Exception
    {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        URI host = URI.create(res.getString(res.getIdentifier("funzay_host", "string", "com.elravo.airport")));
        FunzayServer server = new FunzayServer(host.getPort(), res.getString(res.getIdentifier("funzay_consumer_secret", "string", "com.elravo.airport")));
        server.start();
        try
        {
            Robolectric.buildActivity(AirportCity.class).setup().pause().stop().destroy();
        }
        finally
        {
            server.stop();
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            System.out.println("to Unity: " + item.msg);
    }
}
