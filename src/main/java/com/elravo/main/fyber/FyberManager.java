/*
 * Wraps the Fyber rewarded-video SDK for a Unity game through static state and reports each
 * outcome to Unity as a numeric string. The required order is: onCreate stores the activity,
 * onStart configures the SDK and sets the started flag, and then checkState and playVideo each
 * request an ad on the UI thread. playVideo launches the returned intent with REQUEST_CODE, so the
 * finished video comes back through onActivityResult. That method maps the engagement status to a
 * ShowResult. OfferState codes go to Unity under two message names and ShowResult codes under a
 * third.
 */
package com.elravo.main.fyber;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;
import com.elravo.main.UnitySender;

public class FyberManager {

    private static final String APP_ID = "YOUR_FYBER_APP_ID";
    private static final String TOKEN = "YOUR_FYBER_SECURITY_TOKEN";
    private static final int REQUEST_CODE = 1100; // Request code of the rewarded video activity,
    // passed back to onActivityResult(int, int, Intent).

    private static final String TAG = "Fyber";

    /**
     * These are static and shared by all callers; the activity must be set before onStart or any
     * request.
     */
    private static Activity m_Activity;
    private static Fyber.Settings m_FyberSettings;
    /**
     * Becomes true only when both the start call and the settings call below succeed. Until then,
     * checkState and playVideo return silently and send nothing to Unity.
     */
    private static boolean m_isStarted;

    public static void onCreate(Activity activity) {
        m_Activity = activity;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results carrying any other request code belong to other activities and are ignored here.
        if (requestCode == REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK && data != null) {

                String result = data.getStringExtra("ENGAGEMENT_STATUS");
                Log.w(TAG, "onActivityResult: " + result);

                // -1 stands for any unrecognised status string. For example, a status other than
                // the two below skips both cases, and the second switch sends FAILED ("0").
                int status = -1;
                switch (result) {
                    case "CLOSE_FINISHED": // Completed
                        status = 0;
                        break;

                    case "CLOSE_ABORTED": // Cancel
                        status = 1;
                        break;
                }

                switch (status)
                {
                    case 0: // Completed
                        sendResult(ShowResult.COMPLETED);
                        break;

                    case 1: // Cancel
                        sendResult(ShowResult.CANCELLED);
                        break;

                    default: // Failed
                        sendResult(ShowResult.FAILED);
                }
            }
            else {
                // A non-OK result code or missing data is reported as CANCELLED ("2") rather than
                // FAILED.
                Log.w(TAG, "onActivityResult: result code " + resultCode);
                sendResult(ShowResult.CANCELLED);
            }
        }
    }

    public static void onStart(String userId) {
        try {
            m_FyberSettings = Fyber
                    .with(APP_ID, m_Activity)
                    .withSecurityToken(TOKEN)
                    .withUserId(userId)
                    .start();

            // This runs before the started flag is set, so an exception here also leaves the
            // manager unstarted.
            m_FyberSettings.notifyUserOnCompletion(false);

            m_isStarted = true;
        }
        catch (Exception ex) {
            Log.e(TAG, "Fyber.start exception", ex);
        }
    }

    public static void checkState() {
        if (!m_isStarted)
            return;

        // The request is built and issued on the UI thread, and each of the three callbacks
        // reports exactly one state to Unity.
        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    RewardedVideoRequester.create(new RequestCallback() {
                        @Override
                        public void onAdAvailable(Intent intent) {
                            Log.w(TAG, "checkState: onAdAvailable");
                            sendState(OfferState.AVALIABLE);
                        }

                        @Override
                        public void onAdNotAvailable(AdFormat adFormat) {
                            Log.w(TAG, "checkState: onAdNotAvailable");
                            sendState(OfferState.NOT_AVALIABLE);
                        }

                        @Override
                        public void onRequestError(RequestError requestError) {
                            Log.w(TAG, "checkState: onRequestError " + requestError);
                            sendState(OfferState.FAILED);
                        }
                    }).request(m_Activity);
                }
                catch (Exception ex) {
                    Log.e(TAG, "RewardedVideoRequester.create or RewardedVideoRequester.request exception", ex);
                }
            }
        });
    }

    public static void playVideo() {
        if (!m_isStarted)
            return;

        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    RewardedVideoRequester.create(new RequestCallback() {
                        @Override
                        public void onAdAvailable(Intent intent) {
                            Log.w(TAG, "startVideo: onAdAvailable");

                            if (intent == null)
                            {
                                sendStartVideo(OfferState.FAILED);
                                Log.e(TAG, "startVideo: FAILED intent == null");
                            }
                            else
                            {
                                try
                                {
                                    // AVALIABLE ("1") is sent before the launch, so a launch that
                                    // throws makes Unity receive "1" and then "0".
                                    sendStartVideo(OfferState.AVALIABLE);
                                    // REQUEST_CODE links the video's result back to the check in
                                    // onActivityResult.
                                    m_Activity.startActivityForResult(intent, REQUEST_CODE);
                                }
                                catch (Exception e)
                                {
                                    Log.e(TAG, "startVideo: EXCEPTION " + e.toString());
                                    sendStartVideo(OfferState.FAILED);
                                }
                            }
                        }

                        @Override
                        public void onAdNotAvailable(AdFormat adFormat) {
                            Log.w(TAG, "startVideo: onAdNotAvailable");
                            sendStartVideo(OfferState.NOT_AVALIABLE);
                        }

                        @Override
                        public void onRequestError(RequestError requestError) {
                            Log.w(TAG, "startVideo: onRequestError " + requestError);
                            sendStartVideo(OfferState.FAILED);
                        }
                    }).request(m_Activity);
                }
                catch (Exception ex) {
                    Log.e(TAG, "RewardedVideoRequester.create or RewardedVideoRequester.request exception", ex);
                }
            }
        });
    }

    /**
     * The three senders differ only in the Unity message name, which tells the receiver which enum
     * the digit belongs to.
     */
    private static void sendState(OfferState result) {
        UnitySender.Send("Fyber_SetState", result.GetNumeric());
    }

    private static void sendStartVideo(OfferState result) {
        UnitySender.Send("Fyber_VideoStarted", result.GetNumeric());
    }

    private static void sendResult(ShowResult result) {
        UnitySender.Send("Fyber_VideoResult", result.GetNumeric());
    }

    /**
     * These digits reuse the OfferState values with different meanings; "1" means completed here
     * but available there.
     */
    private enum ShowResult
    {
        FAILED("0"),
        COMPLETED("1"),
        CANCELLED("2");

        private String numeric;

        ShowResult(String numeric)
        {
            this.numeric = numeric;
        }

        public String GetNumeric()
        {
            return numeric;
        }
    }

    private enum OfferState
    {
        FAILED("0"),
        AVALIABLE("1"),
        NOT_AVALIABLE("2");

        private String numeric;

        OfferState(String numeric)
        {
            this.numeric = numeric;
        }

        public String GetNumeric()
        {
            return numeric;
        }
    }

}
