/*
 * Unity activity base that forwards Android lifecycle, activity-result, permission, key and intent
 * events to social, analytics, ads and deep-link helpers. onCreate initializes ActivityHelper,
 * then the helpers, then reads the debug flag and applies it through setDebugMode, which
 * subclasses extend. It ends by passing the launch intent to onNewIntent, so the first intent and
 * later ones take the same path.
 */
package com.elravo.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.crashlytics.android.Crashlytics;
import com.elravo.main.analytics.AppsFlyerHelper;
import com.elravo.main.analytics.Dev2DevHelper;
import com.elravo.main.fabric.FabricManager;
import com.elravo.main.facebookplugin.FBAnalytics;
import com.elravo.main.facebookplugin.FBSocial;
import com.elravo.main.funzay.FunzayManager;
import com.elravo.main.fyber.FyberManager;
import com.elravo.main.tools.ResumeHelper;
import com.unity3d.player.UnityPlayerActivity;

public class BaseAirportActivity extends UnityPlayerActivity
{
    /**
     * Read once in onCreate from ActivityHelper.isDebug(); while it is set, onStart shows a toast
     * on every start.
     */
    boolean isDebuggable = false;

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        ActivityHelper.init(this);

        FabricManager.onCreate(this);
        FBSocial.onCreate(this, bundle);
        FBAnalytics.onCreate(this);
        AppsFlyerHelper.onCreate(this);
        FunzayManager.getInstance().onCreate(this);
        Dev2DevHelper.onCreate(this);
        FyberManager.onCreate(this);
        isDebuggable = ActivityHelper.isDebug();
        setDebugMode(isDebuggable);
        DeepLinkHelper.onCreate(this);
        // Sends the launch intent to DeepLinkHelper and ResumeHelper only after
        // DeepLinkHelper.onCreate has run above.
        onNewIntent(getIntent());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (isDebuggable)
        {
            Tools404.showToast("Debug mode enabled");
        }
    }

    /**
     * The toast and Crashlytics flag are set only in debug mode, but the three analytics helpers
     * always receive the value, so false is passed on too. This is called from onCreate, where
     * subclass overrides run as well.
     */
    protected void setDebugMode(Boolean isDebuggable)
    {
        if(isDebuggable)
        {
            Tools404.showToast("Debug mode enabled");
            Crashlytics.setBool("DebugMode", true);
        }
        AppsFlyerHelper.setDebugMode(isDebuggable);
        Dev2DevHelper.setDebugMode(isDebuggable);
        FBAnalytics.setDebugMode(isDebuggable);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        FBSocial.onStop();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        FBSocial.onResume();
        FunzayManager.getInstance().onResume();
        AppsFlyerHelper.onResume();
        FBAnalytics.onResume(this);
    }

    @Override 
    public void onPause()
    {
        super.onPause();

        FBSocial.onPause();
        FunzayManager.getInstance().onPause();
        FBAnalytics.onPause(this);
    }

    @Override
    protected void onActivityResult(int 	requestCode, int resultCode, Intent 	data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        FBSocial.onActivityResult(requestCode, resultCode, data);
        FunzayManager.getInstance().onActivityResult(requestCode, resultCode, data);
        FyberManager.onActivityResult(requestCode, resultCode, data);
        FabricManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults)
    {
        // Permission results go only to PermissionManager; super is not called.
        PermissionManager.OnRequestCallback(requestCode, permissions, grantResults);
    }

    @Override 
    public void onDestroy()
    {
        // Helpers are torn down before super.onDestroy, the reverse of onCreate, where super runs
        // first.
        FBSocial.onDestroy();
        FunzayManager.getInstance().onDestroy();
        super.onDestroy();
    }
    
    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent); //must store the new intent unless getIntent() will return the old one
        DeepLinkHelper.updateIntent(intent);
        ResumeHelper.updateIntent(intent);
        Log.i("AirportCity", "onNewIntent: " + intent.getDataString());
    }

    @Override 
    public void onLowMemory() 
    {
        super.onLowMemory();        
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) 
    {
        super.onSaveInstanceState(bundle);
        
        FBSocial.onSaveInstanceState(bundle);
    }    

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // FunzayManager sees each key first; if it returns true, the event is consumed and the
        // default handling, such as back navigation, is skipped.
        return FunzayManager.getInstance().onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
