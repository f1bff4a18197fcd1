/*
 * Holds static state for automated test runs driven from Unity. Tests are started by sending a
 * message to a Unity object, and screenshot and profile-reset requests go the same way.
 * startTest() sets the current test and clears its log, and AddLog() and getMessages() act only
 * for that current test. SetResult() records outcomes, which getResult() and TestWasRunned() read
 * back.
 */
package com.elravo.main;

import android.os.Environment;
import android.util.Log;

import com.elravo.main.funzay.FunzayManager;
import com.elravo.main.gps.GooglePlayManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoTestManager
{
    public static boolean getInited()
    {
        return IsInited;
    }

    public static void ResetProfile()
    {
        Log.i(TAG, "Resetprofile ");
        UnitySender.SendCustom("TestdroidManager", "NativeResetProfile", "");
    }

    public static void initTests()
    {
        // Locks notifications and Google Play features for the run; this class never unlocks them.
        FunzayManager.lockNotifications(true);
        GooglePlayManager.setLock(true);
    }

    public static void startTest(String name, int companyId)
    {
        Log.i(TAG, "startTest " + name + " " + companyId);
        m_CurrentTest = name;
        m_Messages.clear();
        // Marks the test as Waiting until SetResult() stores its outcome.
        m_Results.put(m_CurrentTest, TestResult.Waiting);

        JSONObject result = new JSONObject();
        try
        {
            result.put("test_name", name);
            result.put("int_value", companyId);
        }
        catch (JSONException e)
        {
            Log.e(TAG, "SerializeToken error " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        UnitySender.SendCustom("TestdroidManager", "NativeStartTest", result.toString());
    }

    // Private constants
    private final static String TAG = "AutoTestManager";
    /**
     * Maximum number of kept log lines; AddLog drops the oldest line once the list goes past it.
     */
    private final static int LOG_LIMIT = 250;

    private static boolean IsInited = false;
    private static String m_CurrentTest;    
    /**
     * Keeps one entry per test name, and a later result overwrites an earlier one.
     */
    private static Hashtable<String, TestResult> m_Results = new Hashtable<String, TestResult>();
    public static List<String> m_Messages = new ArrayList<String>();

    public static void OnInited()
    {
        Log.i(TAG, "OnInited");
        IsInited = true;
    }

    public static void AddLog(String currentTest , String msg)
    {
        // Messages for any test other than the current one are ignored, and currentTest must not
        // be null. Each call adds at most one line and removes at most one, so 251 lines drop back
        // to 250.
        if(currentTest.equals(m_CurrentTest))
            m_Messages.add(msg);
        if(m_Messages.size() > LOG_LIMIT)
            m_Messages.remove(0);
    }

    public enum TestResult
    {
        Succeeded     (0),
        Failed        (1),
        Waiting       (2);

        // The integer value of each result
        private int numeric;
        private TestResult(int num)
        {
            numeric = num;
        }
        public int GetInt()
        {
            return numeric;
        }
        // Converts int to enum
        public static TestResult fromInt(int x)
        {
            switch (x)
            {
                case 0:
                    return Succeeded;
                case 1:
                    return Failed;
                case 2:
                    return Waiting;
                default:
                    return Failed;
            }
        }
    }

    public static void SetResult(String testname, int result)
    {
        Log.i(TAG, "SetResult " + testname + " " + result);

        TestResult res = TestResult.fromInt(result);
        m_Results.put(testname, res);
    }

    public static boolean TestWasRunned(String name)
    {
        return m_Results.containsKey(name);
    }

    public static void logMessages(String tag)
    {
        Log.d(tag, "log:");
        for(int i = 0; i < m_Messages.size(); i++)
        {
            Log.d(tag, m_Messages.get(i));
        }
    }

    public static String getMessages(String name, int num)
    {
        String result = "";
        if(!name.equals(m_CurrentTest))
            return result;

        int start = m_Messages.size() - num;
        if(start < 0) start = 0;

        for(int i = start; i < m_Messages.size(); i++)
        {
            result += m_Messages.get(i) + "\n";
        }
        return result;

    }

    /**
     * A test that was never started or recorded reports Waiting, the same as a started test with
     * no result yet.
     */
    public static TestResult getResult(String name)
    {
        if(m_Results.containsKey(name))
        {
            return m_Results.get(name);
        }
        return TestResult.Waiting;
    }

    /**
     * mkdir creates only the final test-screenshots level, and the method returns early if it
     * cannot be created or written. Unity is then asked to save the image at root + path + ".png".
     */
    public static void takeScreen(String path)
    {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();

        root += "/test-screenshots/";
        try
        {
            File dir = new File(root);
            if(dir.exists() == true && dir.canWrite() == false)
            {
                Log.w(TAG, "takeScreen cant write");
                return;
            }
            if(dir.exists() == false && dir.mkdir() == false)
            {
                Log.w(TAG, "takeScreen cant write (dir)");
                return;
            }
            UnitySender.SendCustom("TestdroidManager", "NativeTakeScreen", root + path + ".png");
        }
        catch(Exception ex)
        {
            Log.e(TAG, "takeScreen ex " + ex.toString());
        }
    }
}
