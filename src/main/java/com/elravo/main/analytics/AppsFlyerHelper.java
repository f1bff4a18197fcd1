/*
 * Feeds attribution, purchase and event data to the AppsFlyer SDK. onCreate has to run first: it
 * stores the application context and payment key that later calls use, starts tracking with the
 * key from resources and registers the purchase-validation and conversion listeners. updateData
 * pushes the user id and Android ID and, through the m_updated latch, repeats on each onResume
 * until both are non-empty in the same pass. sendPurchase chooses between a plain af_purchase
 * event and a validated purchase by whether the payment key is empty.
 */
package com.elravo.main.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.elravo.main.ActivityHelper;
import com.elravo.main.extensions.StringExt;
import com.elravo.main.tools.DeviceInfo;
import com.elravo.main.tools.PlayerInfo;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerHelper {

    private static final String TAG = AppsFlyerHelper.class.getSimpleName();

    /**
     * Set only in onCreate; setFirebaseToken, sendPurchase and sendEvent pass it to the SDK, so
     * they depend on onCreate having run.
     */
    private static Context m_Context;
    private static String m_GooglePaymentKey;
    private static boolean m_updated = false;

    public static void onCreate(Activity activity) {
        // Uses the application context of UnityPlayer.currentActivity; the activity argument is
        // used only for getApplication() below.
        m_Context = UnityPlayer.currentActivity.getApplicationContext();

        try {
            // Read before the key check, so sendPurchase has a payment key even when tracking is
            // skipped for an empty AppsFlyer key.
            m_GooglePaymentKey = ActivityHelper.getResource("google_payment_key");

            String key = ActivityHelper.getResource("appsFlyer_key");

            // An empty key returns before tracking starts, leaving both listeners unregistered and
            // m_updated false.
            if (key.isEmpty()) {
                Log.e(TAG, "onCreate: key is empty");
                return;
            }

            AppsFlyerLib.getInstance().startTracking(activity.getApplication(), key);
            AppsFlyerLib.getInstance().setCurrencyCode("USD");
            AppsFlyerLib.getInstance().setCollectIMEI(false);

            updateData();

            AppsFlyerLib.getInstance().registerValidatorListener(m_Context, new AppsFlyerInAppPurchaseValidatorListener() {
                public void onValidateInApp() {
                    Log.d(TAG, "Purchase validated successfully");
                }

                public void onValidateInAppFailure(String error) {
                    Log.d(TAG, "onValidateInAppFailure called: " + error);
                }
            });

            AppsFlyerLib.getInstance().registerConversionListener(m_Context, new AirportAppsFlyerConversionListener());
        } catch (Exception ex) {
            Log.e(TAG, ex.toString() + " " + ex.fillInStackTrace());
        }
    }

    public static void onResume() {
        updateData();
    }

    private static void updateData()
    {
        // Once m_updated is true, later changes to the user id are no longer sent.
        if(!m_updated)
        {
            // set userId
            String userId = PlayerInfo.getUserId();
            if(!StringExt.isNullOrEmpty(userId))
            {
                AppsFlyerLib.getInstance().setCustomerUserId(userId);
            }

            // Android ID
            String androidId = DeviceInfo.getAndroidID();
            if(!StringExt.isNullOrEmpty(androidId))
            {
                AppsFlyerLib.getInstance().setAndroidIdData(androidId);
            }

            // Example: at onCreate the user id is empty and the Android ID known, so only the
            // Android ID is set and the latch stays false; on a later onResume with user id "42"
            // both are set again and the latch closes.
            m_updated = !StringExt.isNullOrEmpty(userId) && !StringExt.isNullOrEmpty(androidId);
        }
    }

    public static void setFirebaseToken(String token)
    {
        AppsFlyerLib.getInstance().updateServerUninstallToken(m_Context.getApplicationContext(), token);
    }

    public static void setDebugMode(Boolean isDebug)
    {
        AppsFlyerLib.getInstance().setDebugLog(isDebug);
    }

    public static void sendPurchase(String productId, String transactionId, String signature, String purchaseData, String price, String currencyCode)
    {
        Log.d(TAG, "sendPurchase " + productId + " " + transactionId + " " + signature + " " + purchaseData + " " + price);
        try {
            // With no payment key the price, product, transaction id and currency go out as an
            // af_purchase event; otherwise the SDK checks signature and purchaseData against the
            // key before tracking.
            if (m_GooglePaymentKey.isEmpty()) {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_revenue", price);
                eventValue.put("af_content_id", productId);
                eventValue.put("af_receipt_id", transactionId);
                eventValue.put("af_currency", currencyCode);
                AppsFlyerLib.getInstance().trackEvent(m_Context, "af_purchase", eventValue);
            } else {
                AppsFlyerLib.getInstance().validateAndTrackInAppPurchase(
                        m_Context,
                        m_GooglePaymentKey,
                        signature,
                        purchaseData,
                        price,
                        currencyCode,
                        null);
            }
        }
        catch (Exception ex)
        {
            Log.e(TAG, "AppsFlyerLib.getInstance().validateAndTrackInAppPurchase exception", ex);
        }
    }

    public static void sendEvent(String eventName)
    {
        try
        {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            // The event is sent with an empty value map.
            AppsFlyerLib.getInstance().trackEvent(m_Context, eventName, eventValue);
        }
        catch (Exception ex)
        {
            Log.e(TAG, "AppsFlyerLib.getInstance().trackEvent exception " + eventName, ex);
        }
    }

}
