/*
 * Hosts an FzView over a game activity and routes lifecycle events, key input, player data and
 * page requests into it or its controller. getInstance hands out one shared instance, and onCreate
 * must run first, because it builds the view and its Observer, which the other instance methods
 * read. Almost every forwarding call is wrapped so that an exception, including the null
 * dereference from a missing or failed onCreate, is logged and swallowed instead of reaching the
 * caller. Work that must touch the view from another thread, such as initialisation and page
 * navigation, is posted to the activity's UI thread.
 */
package com.elravo.main.funzay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.elravo.fzmobile.Constants;
import com.elravo.fzmobile.fzview.FzView;
import com.elravo.fzmobile.service.FzService;
import com.elravo.main.Tools404;

public class FunzayManager
{
	private static FunzayManager m_Instance;
	public static final String TAG = "Funzay";

	private Activity m_Activity;
	private FzView m_FzView;
	private static boolean m_LockNotify = false;

	/**
	 * Lazily creates the instance on the first call; later calls return that same object, so state
	 * set through one caller is seen by all.
	 */
	public static FunzayManager getInstance()
	{
		if (m_Instance == null)
			m_Instance = new FunzayManager();

		return m_Instance;
	}

	/**
	 * Must precede the other instance calls. If the FzView constructor throws, m_FzView and
	 * m_Observer stay null, and later calls fail into their own catch blocks.
	 */
	public void onCreate(Activity activity)
	{
		m_Activity = activity;
		try
		{
			m_FzView = new FzView(m_Activity);
			// MATCH_PARENT in both dimensions, so the view covers the whole activity.
			LinearLayout.LayoutParams fzParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			m_FzView.setLayoutParams(fzParams);
			m_FzView.setVisibility(View.VISIBLE);
			// addContentView layers the view above the activity's existing content instead of
			// replacing it.
			m_Activity.addContentView(m_FzView, fzParams);

			// The same Observer receives the view's callbacks and is also driven directly by
			// onUserReward.
			m_Observer = new Observer();
			m_FzView.addObserver(m_Observer);
		}
		catch (Exception ex)
		{
			Log.e(TAG, "FunzayManager.onCreate exception", ex);
		}
	}

	/**
	 * Only the FzService is stopped; the view stays attached to the activity.
	 */
	public void onDestroy()
	{
		if (m_Activity != null)
			m_Activity.stopService(new Intent(m_Activity, FzService.class));
	}

	public void onResume()
	{
		try
		{
			m_FzView.onResume();
		}
		catch (Exception ex)
		{
			Log.e(TAG, "FzView.onResume exception", ex);
		}
	}


	public void onPause()
	{
		try
		{
			m_FzView.onPause();
		}
		catch (Exception ex)
		{
			Log.e(TAG, "FzView.onPause exception", ex);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			m_FzView.onActivityResult(requestCode, resultCode, data);
		}
		catch (Exception ex)
		{
			Log.e(TAG, "FzView.onActivityResult exception", ex);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		try
		{
			// A missing view or a throwing view both end at the false below, so the key is
			// reported as not consumed.
			return m_FzView.onKeyDown(keyCode, event);
		}
		catch (Exception ex)
		{
			Log.e(TAG, "FzView.onKeyDown exception", ex);
		}

		return false;
	}

	public void onStart(final String supportId, final int level)
	{
		if (m_Activity == null)
		{
			Log.e(TAG, "start activity is null");
			return;
		}

		// The version is read on the calling thread, and the final parameters are captured for the
		// UI-thread runnable.
		final String appVersion = Tools404.GetApplicationVesion();
		m_Activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					m_FzView.init(new ValuesProvider(supportId, appVersion, level));
				}
				catch (Exception ex)
				{
					Log.e(TAG, "FzView.init exception", ex);
				}
			}
		});
	}

	/**
	 * Maps an integer code to a page. For example, 6 selects PAGE_CLANS, while 3, 8 and any
	 * unlisted code such as 42 all end at PAGE_EMPTY.
	 */
	public void showFunzay(int pageIndex)
	{
		Constants.Location target = Constants.Location.PAGE_EMPTY;
		switch (pageIndex)
		{
			case 0:
				target = Constants.Location.PAGE_SUPPORT_FAQ;
				break;
			case 1:
				target = Constants.Location.PAGE_SUPPORT_NEW;
				break;
			case 2:
				target = Constants.Location.PAGE_SUPPORT_HISTORY;
				break;
			case 3:
				target = Constants.Location.PAGE_EMPTY;
				break;
			case 4:
				target = Constants.Location.PAGE_NEWS_FEED;
				break;
			case 5:
				target = Constants.Location.PAGE_PROFILE;
				break;
			case 6:
				target = Constants.Location.PAGE_CLANS;
				break;
			case 7:
				target = Constants.Location.PAGE_NEWS;
				break;
			case 8:
				target = Constants.Location.PAGE_EMPTY;
				break;
			default:
				// The PAGE_EMPTY default is kept, so an unknown code still triggers a navigation
				// call.
				Log.w(TAG, "there's no page with code " + pageIndex);
				break;
		}

		// Copied into a final local so the anonymous Runnable can capture it.
		final Constants.Location targetLocation = target;
		m_Activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					m_FzView.getController().showFunzay(targetLocation);
				}
				catch (Exception ex)
				{
					Log.e(TAG, "FzView.getController().showFunzay exception", ex);
				}
			}
		});
	}

	public void enablePushes(boolean bEnable)
	{
		try
		{
			m_FzView.getController().setPushesAllowed(bEnable);
		}
		catch (Exception ex)
		{
			Log.e(TAG, "FzView.getController().setPushesAllowed exception", ex);
		}
	}

	public void showNotification()
	{
	}

	public void setSupportID(String supportID)
	{
		try
		{
			m_FzView.getController().setSupportId(supportID);
		}
		catch (Exception ex)
		{
			Log.e(TAG, "FzView.getController().setSupportId exception", ex);
		}
	}

	public void setLevel(int iLevel)
	{
		try
		{
			m_FzView.getController().setPlayerLevel(iLevel);
		}
		catch (Exception ex)
		{
			Log.e(TAG, "FzView.getController().setPlayerLevel exception", ex);
		}
	}

	public void savePayment(String productId, String isoCurrency, double price, String subjectCurrency, double subjectAmount)
	{
		try
		{
			m_FzView.getController().savePayment(productId, isoCurrency, price, subjectCurrency, subjectAmount);
		}
		catch (Exception ex)
		{
			Log.e(TAG, "FzView.getController().savePayment exception", ex);
		}
	}

	public void setCheater(boolean isCheater)
	{
		try
		{
			m_FzView.getController().setIsCheater(isCheater);
		}
		catch (Exception ex)
		{
			Log.e(TAG, "FzView.getController().setIsCheater exception", ex);
		}
	}

	public boolean dispatchKeyEvent(KeyEvent keyEvent)
	{
		boolean res = false;
		// Unlike the other forwarders, this checks for a missing view up front and reports the
		// event as unhandled.
		if (m_FzView != null)
		{
			try
			{
				res = m_FzView.dispatchKeyEvent(keyEvent);
			}
			catch (Exception ex)
			{
				Log.e(TAG, "FzView.dispatchKeyEvent exception", ex);
			}
		}
		return res;
	}

	public boolean dispatchCloseEvent()
	{
		// Emulates a press of the back key
		return onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	public static void lockNotifications(boolean lock)
	{
		m_LockNotify = lock;
	}

	private Observer m_Observer;

	public void onUserReward(String pageId, int coins)
	{
		try
		{
			// m_Observer is null if onCreate never reached its assignment; the resulting exception
			// is caught and logged.
			m_Observer.onUserReward(pageId, coins);
		}
		catch (Exception ex)
		{
			Log.e(TAG, "Observer.onUserReward exception", ex);
		}
	}

	public String GetGicId()
	{
		// "0" is returned whenever the controller call throws, so callers cannot tell a failure
		// from that value.
		String gic_id = "0";

		try
		{
			gic_id = m_FzView.getController().getUDID();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return gic_id;
	}
}
