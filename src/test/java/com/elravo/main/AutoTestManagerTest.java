/*
 * Exercises AutoTestManager as the bridge between native code and Unity auto tests: the init flag,
 * start messages, per-test results, and a bounded log kept only for the running test.
 */
package com.elravo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elravo.main.gps.GooglePlayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoTestManagerTest
{
    @Test
    public void testBridgeKeepsResultsAndTheNewestLogOfTheCurrentTest()
    {
        Host.start();
        AutoTestManager.initTests();
        GooglePlayManager.signIn();
        shadowOf(Looper.getMainLooper()).idle();
        // Even after the main looper runs, sign-in following initTests sends no result to Unity.
        assertEquals(0, Host.sent("OnGooglePlaySignInResult").size());

        assertFalse(AutoTestManager.getInited());
        AutoTestManager.OnInited();
        assertTrue(AutoTestManager.getInited());

        AutoTestManager.startTest("build", 3);
        assertEquals("{\"test_name\":\"build\",\"int_value\":3}", Host.last("NativeStartTest"));
        assertTrue(AutoTestManager.TestWasRunned("build"));
        assertFalse(AutoTestManager.TestWasRunned("fly"));
        assertEquals(AutoTestManager.TestResult.Waiting, AutoTestManager.getResult("build"));
        // A test that was never started also reads as Waiting.
        assertEquals(AutoTestManager.TestResult.Waiting, AutoTestManager.getResult("fly"));

        for (int i = 0; i < 260; i++)
            AutoTestManager.AddLog("build", "line" + i);
        AutoTestManager.AddLog("fly", "other");
        String all = AutoTestManager.getMessages("build", 1000);
        assertEquals(250, all.split("\n").length);
        // Of 260 lines only the newest 250 are kept, so line0 to line9 are gone.
        assertTrue(all.startsWith("line10\n") && all.endsWith("line259\n"));
        assertEquals("line258\nline259\n", AutoTestManager.getMessages("build", 2));
        assertEquals("", AutoTestManager.getMessages("build", 0));
        // The fly line was added while build was the current test, so it was never kept.
        assertEquals("", AutoTestManager.getMessages("fly", 5));

        AutoTestManager.SetResult("build", 0);
        assertEquals(AutoTestManager.TestResult.Succeeded, AutoTestManager.getResult("build"));
        AutoTestManager.SetResult("build", 9);
        // Code 0 means Succeeded and a non-zero code such as 9 means Failed; the later call
        // overwrites the earlier result.
        assertEquals(AutoTestManager.TestResult.Failed, AutoTestManager.getResult("build"));

        AutoTestManager.ResetProfile();
        // The reset goes to Unity with an empty message.
        assertEquals("", Host.last("NativeResetProfile"));
        AutoTestManager.takeScreen("shot1");
        assertTrue(Host.last("NativeTakeScreen").endsWith("/test-screenshots/shot1.png"));
    }
}
