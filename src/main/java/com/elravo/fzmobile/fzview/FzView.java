package com.elravo.fzmobile.fzview;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.elravo.fzmobile.service.FzService;
import com.elravo.fzmobile.service.GameValuesProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shows the Funzay pages in a WebView over the game; empty while no page is open.
 */
public class FzView extends FrameLayout
{
    /**
     * The name under which the pages' JavaScript finds the bridge, e.g. Funzay.reward(page, coins).
     */
    private static final String BRIDGE_NAME = "Funzay";

    private final FzController controller = new FzController(this);
    private final List<FzObserver> observers = new CopyOnWriteArrayList<>();
    private WebView page;

    public FzView(Activity activity)
    {
        super(activity);
    }

    public void addObserver(FzObserver observer)
    {
        observers.add(observer);
    }

    /**
     * Keeps the game's values and starts the login service.
     */
    public void init(GameValuesProvider values)
    {
        controller.setValues(values);
        FzService.start(getContext(), values);
    }

    public FzController getController()
    {
        return controller;
    }

    public void onResume()
    {
        FzService.wakeUp();
        if (page != null)
        {
            page.onResume();
        }
    }

    public void onPause()
    {
        if (page != null)
        {
            page.onPause();
        }
    }

    /**
     * The pages start no activities, so there is no result to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    /**
     * Back closes an open page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return keyCode == KeyEvent.KEYCODE_BACK && closePage();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        return (event.getKeyCode() == KeyEvent.KEYCODE_BACK && closePage()) || super.dispatchKeyEvent(event);
    }

    void openPage(String url)
    {
        if (page == null)
        {
            page = new WebView(getContext());
            page.getSettings().setJavaScriptEnabled(true);
            page.setWebViewClient(new WebViewClient());
            page.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        page.loadUrl(url);
    }

    /**
     * Returns whether a page was open.
     */
    boolean closePage()
    {
        if (page == null)
        {
            return false;
        }
        removeView(page);
        page.destroy();
        page = null;
        return true;
    }

    private class Bridge
    {
        @JavascriptInterface
        public void reward(String pageId, int coins)
        {
            for (FzObserver observer : observers)
            {
                observer.onUserReward(pageId, coins);
            }
        }
    }
}
