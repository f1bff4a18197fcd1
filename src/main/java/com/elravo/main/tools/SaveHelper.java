/*
 * Answers storage questions about the app's private internal directory (getFilesDir) and its
 * app-specific external directory (getExternalFilesDir(null)), using the activity from
 * ActivityHelper. Most methods catch exceptions, log them under "SaveHelper" and return a
 * fallback. The fallback is false for checks, "" for paths and Long.MAX_VALUE for free space.
 */
package com.elravo.main.tools;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.elravo.main.ActivityHelper;

import java.io.File;

public class SaveHelper
{
    public static boolean existInternal(String relativePath)
    {
        boolean result = false;
        try
        {
            Context context = ActivityHelper.getActivity();
            // The path is resolved against the internal files directory; for example,
            // "saves/slot1.dat" becomes <filesDir>/saves/slot1.dat.
            File file = new File (context.getFilesDir(), relativePath);
            result = file.exists();
        }
        catch(Exception e)
        {
            Log.e("SaveHelper", e.toString());
        }
        return result;
    }

    public static boolean existExternal(String relativePath)
    {
        boolean result = false;
        try
        {
            Context context = ActivityHelper.getActivity();
            // If getExternalFilesDir returns null, this File constructor uses relativePath on its
            // own.
            File file = new File (context.getExternalFilesDir(null), relativePath);
            result = file.exists();
        }
        catch(Exception e)
        {
            Log.e("SaveHelper", e.toString());
        }
        return result;
    }

    public static boolean canWrite(String fullPath)
    {
        boolean result = false;
        try
        {
            File file = new File(fullPath);
            // Expects a full path; canWrite returns false for a file that does not exist.
            result  = file.canWrite();
        }
        catch(Exception e)
        {
            Log.e("SaveHelper", e.toString());
        }
        return result;
    }

    public static boolean isExternalStorageWritable()
    {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writable, so read-only media gives false.
        if (Environment.MEDIA_MOUNTED.equals(state))
            return true;
        return false;
    }

    public static boolean canWriteExternal()
    {
        boolean result = false;
        try
        {
            // The storage state is checked before the directory is requested. A null directory
            // makes canWrite throw, which is caught and gives false.
            if(isExternalStorageWritable())
            {
                Context context = ActivityHelper.getActivity();
                File file = context.getExternalFilesDir(null);
                result = file.canWrite();
            }
        }
        catch(Exception e)
        {
            Log.e("SaveHelper", e.toString());
        }
        return result;
    }

    public static String getExternal()
    {
        String result = "";
        try
        {
            Context context = ActivityHelper.getActivity();
            File file = context.getExternalFilesDir(null);
            // If no external directory is returned, the exception is caught and "" is the result.
            result = file.getAbsolutePath();
        }
        catch(Exception e)
        {
            Log.e("SaveHelper", e.toString());
        }
        return result;
    }

    public static String getInternal()
    {
        String result = "";
        try
        {
            Context context = ActivityHelper.getActivity();
            File file = context.getFilesDir();
            result = file.getAbsolutePath();
        }
        catch(Exception e)
        {
            Log.e("SaveHelper", e.toString());
        }
        return result;
    }

    public static long getLocalSpace()
    {
        // If the query fails, callers see Long.MAX_VALUE, which reads as unlimited space;
        // otherwise getFreeSpace gives bytes.
        long result = Long.MAX_VALUE;
        try
        {
            Context context = ActivityHelper.getActivity();
            File file = context.getFilesDir();
            result = file.getFreeSpace();
        }
        catch(Exception ex)
        {
            Log.e("SaveHelper","getLocalFreeSpace  " +ex.toString());
        }
        return result;
    }

}
