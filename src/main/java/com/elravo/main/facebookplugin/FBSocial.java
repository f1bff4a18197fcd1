/*
 * Bridges the Facebook SDK session and Graph API to Unity: login, token updates, Open Graph
 * shares, feed dialog posts and photo uploads all report back as JSON strings sent through
 * UnitySender to one of three named callbacks. Login runs in two steps: GetAccess, then a
 * read-permission check in SessionReadStatusCallback that may call GetWriteAccess, whose result
 * arrives in SessionFinalStatusCallback. Both steps send a fresh token first through RefreshToken.
 * Object shares are also two requests: ShareOGObject posts an object, PostObjectCallback passes
 * its id to ShareOGAction, and PostActionCallback reports; the action and object types are carried
 * between them in static fields. All state is static, and onCreate must run first to set the
 * Activity and the UiLifecycleHelper that the other methods and lifecycle forwarders use.
 */
package com.elravo.main.facebookplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.model.OpenGraphAction;
import com.facebook.model.OpenGraphObject;
import com.facebook.widget.WebDialog;
import com.elravo.main.UnitySender;
import com.elravo.main.tools.PlayerInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBSocial {
    /**
     * These names are passed to UnitySender.Send as the target of each message, so login results,
     * share results and token updates each go to their own one.
     */
    private static final String _UnityObjectLoginCallback = "FB_LoginCallback";
    private static final String _UnityObjectPostCallback = "FB_ShareCallback";
    private static final String _UnityObjectTokenCallback = "FB_TokenCallback";

    private static final String LOG_TAG = "FBSocial";
    private static Activity m_Activity;
	private static UiLifecycleHelper _UiHelper;

    /**
     * A single shared instance is needed so that removeCallback(this) in the read step removes the
     * same object that GetAccess registered.
     */
    private static SessionReadStatusCallback _StatusReadCallback = new SessionReadStatusCallback();
    private static SessionFinalStatusCallback _StatusFinalCallback = new SessionFinalStatusCallback();

    /**
     * Defaults until SetPermissions replaces them; the read step compares the granted permissions
     * against both lists with containsAll.
     */
    private static List<String> m_ReadPermissions = new ArrayList<String>(Arrays.asList("public_profile"));
    private static List<String> m_WritePermissions = new ArrayList<String>(Arrays.asList("publish_actions"));

    /**
     * Prefix for the Open Graph object type built in ShareOGObject: an object name "plane" becomes
     * this value followed by ":plane".
     */
    static String m_Namespace = "playairport";


    /**
     * Final login step, also registered with UiLifecycleHelper. An opened session is reported as
     * COMPLETED, whichever permissions were actually granted, and an exception as FAILED; other
     * changes (opening, the close on logout) send only the token.
     */
    private static class SessionFinalStatusCallback implements Session.StatusCallback{
        @Override
        public void call(Session session, SessionState sessionState, Exception exception) {
            // The token goes out on every state change, even when no login result follows.
            FBSocial.RefreshToken();
            // A change with no error while the session is not open, such as opening or closing,
            // ends here without a login result.
            if(exception == null && !session.isOpened()){
                return;
            }
            FBSocial.SendLoginResult(exception == null ? FBResult.COMPLETED : FBResult.FAILED, session, FBSocial.SerializeError(exception));
        }
    }

    /**
     * First login step. It fails unless every requested read permission was granted. If publish
     * permissions are still missing, it starts GetWriteAccess and sends nothing itself, so the
     * result comes later from SessionFinalStatusCallback. An empty m_WritePermissions always
     * passes containsAll, so login then completes with reads only. It waits while the session
     * is opening, and once it is opened it unregisters, so later changes don't ask again.
     */
    private static class SessionReadStatusCallback implements Session.StatusCallback{
        @Override
        public void call(Session session, SessionState sessionState, Exception exception) {

            FBSocial.RefreshToken();

            // A null session with no exception is also reported as FAILED; the error key is then
            // left out, because SerializeError returns null for null.
            if (session == null || exception != null) {
                FBSocial.SendLoginResult(FBResult.FAILED, session, FBSocial.SerializeError(exception));
                return;
            }

            // Still opening: the login screen has not answered yet
            if(!session.isOpened()){
                return;
            }
            // Once opened, its step is done: later changes must not ask for publishing again
            session.removeCallback(this);

            // Example: granted ["public_profile","email"] with reads ["public_profile"] and writes
            // ["publish_actions"] makes the read check pass and the publish check fail, so
            // GetWriteAccess runs. A null list makes both checks false, so login fails.
            List<String> perms = session.getPermissions();

            Boolean isReadTaken = perms != null && perms.containsAll(m_ReadPermissions);
            Boolean isPublishTaken = perms != null && perms.containsAll(m_WritePermissions);

            if(!isReadTaken){
                FBSocial.SendLoginResult(FBResult.FAILED, session, FBSocial.SerializeError(exception));
                return;
            }

            // Read permissions granted but publish permissions missing: ask for them next
            if(isReadTaken && !isPublishTaken){
                FBSocial.GetWriteAccess();
                return;
            }

            if(isReadTaken && isPublishTaken){
                FBSocial.SendLoginResult(FBResult.COMPLETED, session, FBSocial.SerializeError(exception));
                return;
            }

        }
    }

    /**
     * First half of an object share. Only a request error or a missing id sends a result from
     * here; on success the result comes later from PostActionCallback.
     */
    private static class PostObjectCallback implements Request.Callback
    {
        @Override
        public void onCompleted(Response response) {

            FacebookRequestError error = response.getError();

            if(error != null){
                Log.e(LOG_TAG , "PostObjectCallback error " + error.getErrorMessage());

                FBSocial.SendPostResult(FBResult.FAILED, FBSocial.SerializeError(error));
                return;
            }

            GraphObject responseObject = response.getGraphObject();
            // The new object's id is read as a string property of the response graph object and
            // becomes the action's object reference.
            final String objectID = (String) responseObject.getProperty("id");
            if(objectID == null || objectID.isEmpty()) {
                Log.e(LOG_TAG, "PostObjectCallback objectID is empty");

                FBSocial.SendPostResult(FBResult.FAILED, FBSocial.SerializeError(error));
                return;
            }

            FBSocial.ShareOGAction(objectID);
        }
    };

    /**
     * Second half of both share paths: any request error gives FAILED with its code and message,
     * and otherwise COMPLETED with no error key.
     */
    private static class PostActionCallback implements Request.Callback
    {
        @Override
        public void onCompleted(Response response) {
            FacebookRequestError error = response.getError();

            FBSocial.SendPostResult(error == null ? FBResult.COMPLETED : FBResult.FAILED, FBSocial.SerializeError(error));
        }
    };

    /**
     * Only object posts use the namespace; ShareOGAction uses the action type exactly as given.
     */
    public static void SetNamespace(String namespace){
        m_Namespace = namespace;
    }

    /**
     * Only the me request in RefreshToken sets this, and Logout clears it. Once it is non-empty,
     * the me request is no longer made.
     */
    static String m_UserID = "";
    /**
     * Both arguments are JSON arrays of permission names, for example read
     * "[\"public_profile\",\"email\"]" and write "[]". An empty write list lets the read step
     * complete login without asking for publishing.
     */
    public static void SetPermissions(String read, String write){

        Log.w("FBSocial", "SetPermissions: " + read + " " + write);

        try
        {
            // Both strings are parsed before anything is added, so if either one is not a JSON
            // array the exception leaves both lists empty. An empty read list then passes the
            // containsAll check.
            FBSocial.m_ReadPermissions.clear();
            FBSocial.m_WritePermissions.clear();

            JSONArray readArr = new JSONArray(read);
            JSONArray writeArr = new JSONArray(write);

            for(int i = 0; i < readArr.length(); i++){
                FBSocial.m_ReadPermissions.add(readArr.getString(i));
            }

            for(int i = 0; i < writeArr.length(); i++){
                FBSocial.m_WritePermissions.add(writeArr.getString(i));
            }

        }catch(Exception e)
        {
            Log.w("FBSocial", "SetPermissions " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

	/**
	 * Without an open active session it sends an empty JSON object, since SerializeToken(null)
	 * adds no keys. With an open session and a known user id it sends at once; otherwise it first
	 * makes a me request and sends when that answers.
	 */
	public static void RefreshToken(){

        Log.w("FBSocial", "RefreshToken");

		final Session session = Session.getActiveSession();

		if(session == null || !session.isOpened()){
			FBSocial.SendToken(null);
			return;
		}

        if(!m_UserID.isEmpty()){
            PlayerInfo.setFbId(m_UserID);
            FBSocial.SendToken(session);
            return;
        }

		try{
			Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
			    public void onCompleted(GraphUser user, Response response) {

                    // The active session may have changed, for example through Logout, before the
                    // answer arrives; only an answer for the still-active session stores the id.
                    if(session == Session.getActiveSession()){
                        if(user != null) {
                            m_UserID = user.getId();
                            if (!m_UserID.isEmpty()) {
                                PlayerInfo.setFbId(m_UserID);
                            }
                        }
                    }

                    // Sent even when the request failed and user is null; user_id in the token
                    // then stays "".
                    FBSocial.SendToken(session);
			    }
			});
			Request.executeBatchAsync(request);
		}catch(Exception e){
			Log.e(LOG_TAG, "Request.newMeRequest or Request.executeBatchAsync exception", e);
		}

	}

	/**
	 * Starts login; the result arrives through _StatusReadCallback and never from this method.
	 * Only the middle branch passes m_ReadPermissions; the other two call openActiveSession with
	 * no permission list.
	 */
	public static void GetAccess(){

        Log.w("FBSocial", "GetAccess");

		Session session = Session.getActiveSession();

		try{
			if (session == null) {
				Session.openActiveSession(m_Activity, true, _StatusReadCallback);
			} else if (!session.isOpened() && !session.isClosed()) {
				session.openForRead(new Session.OpenRequest(m_Activity).setPermissions(m_ReadPermissions).setCallback(_StatusReadCallback));
			} else {
				Session.openActiveSession(m_Activity, true, _StatusReadCallback);
			}
		}catch(Exception e){
			Log.e(LOG_TAG, "FBSocial.GetAccess exception", e);
		}

	}

	/**
	 * Second login step, normally started by the read step once reads are granted; its result
	 * arrives through _StatusFinalCallback.
	 */
	public static void GetWriteAccess(){

        Log.w("FBSocial", "GetWriteAccess");

		Session session = Session.getActiveSession();

		try{
			if (session == null) {
				Session.openActiveSession(m_Activity, true, _StatusFinalCallback);
			} else if (!session.isOpened() && !session.isClosed()) {
				session.openForPublish(new Session.OpenRequest(m_Activity).setPermissions(m_WritePermissions).setCallback(_StatusFinalCallback));
			} else {
				// An open (or closed) session gets the publish permissions added through a
				// new-permissions request rather than being opened again.
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest(m_Activity, m_WritePermissions).setCallback(_StatusFinalCallback));
			}
		}catch(Exception e){
			Log.e(LOG_TAG, "FBSocial.GetWriteAccess exception", e);
		}

	}
	
	/**
	 * With no active session nothing is cleared and nothing is sent to Unity.
	 */
	public static void Logout(){

        Log.w("FBSocial", "Logout");

		Session session = Session.getActiveSession();
		if(session != null){
			try{
				// The cached token and user id are cleared before the active session is dropped, so
				// the next GetAccess has to log in again.
				session.closeAndClearTokenInformation();
				m_UserID = "";
				Session.setActiveSession(null);
			}catch(Exception e){
				Log.e(LOG_TAG, "Session.closeAndClearTokenInformation or Session.setActiveSessions exception", e);
			}
		}
		
	}

	/**
	 * Posts only the action: its object is the URL, so no object is posted first. The answer comes
	 * back through PostActionCallback.
	 */
	public static void ShareOGWithUrl(String forObjectType, String forActionType, String urlPath, Boolean isExplicitlyShared){

        Log.w("FBSocial", "ShareOGWithUrl: " + forObjectType + " " + forActionType + " " + urlPath + " " + isExplicitlyShared);

        // ShareOGAction reads these fields later; here the URL takes the place of a posted
        // object's id.
        m_ActionType = forActionType;
        m_ObjectType = forObjectType;
        m_ExplicitlyShared = isExplicitlyShared;
        ShareOGAction(urlPath);
	}
	
	/**
	 * Same as ShareExplicedOGWithObject, except that the action is not marked as explicitly
	 * shared.
	 */
	public static void ShareOGWithObject(String ofObjectName, String forActionType, String jsonString){
        ShareOGObject(ofObjectName, forActionType, jsonString, false);
	}

    public static void ShareExplicedOGWithObject(String ofObjectName, String forActionType, String jsonString){
        ShareOGObject(ofObjectName, forActionType, jsonString, true);
    }

    /**
     * Set by ShareOGObject and ShareOGWithUrl and read by ShareOGAction only after the object post
     * answers, so shares must run one at a time. A new share started before that answer changes
     * the fields used for the earlier action.
     */
    static String m_ObjectType;
    static String m_ActionType;
    static Boolean m_ExplicitlyShared;

	/**
	 * jsonString must be a JSON object; each of its keys becomes a property of the new Open Graph
	 * object.
	 */
	private static void ShareOGObject(String ofObjectName, String forActionType, String jsonString, Boolean isExplicitlyShared){

        Log.w("FBSocial", "ShareOGObject: " + ofObjectName + " " + forActionType + " " + jsonString + " " + isExplicitlyShared);

        m_ActionType = forActionType;
        m_ObjectType = ofObjectName;
        m_ExplicitlyShared = isExplicitlyShared;

		try{

			JSONObject objectJson = new JSONObject(jsonString);

			final OpenGraphObject object = OpenGraphObject.Factory.createForPost(m_Namespace + ":" + ofObjectName);

			Iterator<String> keys = objectJson.keys();
			while( keys.hasNext() ){
				String key = keys.next();
				// getString converts values that are not strings: a number 3 is stored as "3", and
				// a nested object as its JSON text.
				String value = objectJson.getString(key);
				object.setProperty(key, value);
			}      

			// The action is posted from PostObjectCallback once the object has an id
			final Request objectRequest = Request.newPostOpenGraphObjectRequest(Session.getActiveSession(), object, new PostObjectCallback());
			
			// The request is started on the UI thread through m_Activity, so onCreate must have
			// set it.
			m_Activity.runOnUiThread(new Runnable() {
				public void run() {
					Request.executeBatchAsync(objectRequest);
				}
			});
			
		}catch(Exception ex){
            Log.e(LOG_TAG , "shareOGObject Exception");
			ex.printStackTrace();

            SendPostResult(FBResult.FAILED, SerializeError(ex));
		}

	}
	
	/**
	 * Posts an action of type m_ActionType whose property named m_ObjectType holds objectId. For
	 * example, object type "plane" and id "123" give the property plane = "123". Exceptions here
	 * are only logged, so Unity gets no post result for them.
	 */
	private static void ShareOGAction(String objectId){
		
		try{

			final OpenGraphAction action = OpenGraphAction.Factory.createForPost(m_ActionType);
			action.setProperty(m_ObjectType, objectId);

            if(m_ExplicitlyShared){
                action.setExplicitlyShared(true);
            }
			
			final Request postRequest = Request.newPostOpenGraphActionRequest(Session.getActiveSession(), action, new PostActionCallback());

			m_Activity.runOnUiThread(new Runnable() {
				public void run() {
					Request.executeBatchAsync(postRequest);
				}
			});
			
		}catch(Exception ex){
			Log.e(LOG_TAG, "FBSocial.ShareOGAction exception", ex);
		}
		
	}

	/**
	 * All five keys must be present. A missing one makes getString throw, and Unity gets FAILED.
	 */
	public static void PostRequestObject(String jsonString){

        Log.w("FBSocial", "PostRequestObject " + jsonString);

		// The session is read now, before the dialog is built on the UI thread, and the runnable
		// captures it.
		final Session session = Session.getActiveSession();
		final Bundle postParams = new Bundle();

		try {
			JSONObject data = new JSONObject(jsonString);
			postParams.putString("name", data.getString("name"));
			postParams.putString("caption", data.getString("caption"));
			postParams.putString("description", data.getString("description"));
			postParams.putString("link", data.getString("link"));
			postParams.putString("picture", data.getString("picture"));
		} catch (Exception e) {
            Log.e(LOG_TAG , "PostRequestObject error");
			e.printStackTrace();
			SendPostResult(FBResult.FAILED, SerializeError(e));
			return;
		}

		// The dialog is built and shown on the UI thread; anything thrown there reports FAILED.
		m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					
					WebDialog feedDialog = (
							new WebDialog.FeedDialogBuilder(m_Activity, session, postParams)).build();
					feedDialog.setOnCompleteListener(new WebDialog.OnCompleteListener() {
						@Override
						public void onComplete(Bundle values, FacebookException error) {

							// Three outcomes: an error gives FAILED, a post id gives COMPLETED,
							// and no id gives CANCELLED. The error key is present only for FAILED.
							FBResult result = FBResult.COMPLETED;
							if (error != null) {
								result = FBResult.FAILED;
							} else {
								// No post id means the user closed the dialog without posting
								final String postId = values.getString("post_id");
								if(postId == null || postId.isEmpty()){
                                    result = FBResult.CANCELLED;
								}
							}

							FBSocial.SendPostResult(result, FBSocial.SerializeError(error));
						}
					});
					feedDialog.show();
					
				}catch(Exception ex){
					Log.e(LOG_TAG, "FBSocial.PostRequestObject exception", ex);
					FBSocial.SendPostResult(FBResult.FAILED, FBSocial.SerializeError(ex));
				} 
				
			}
		});
		
	}
	
	/**
	 * Uploads imageData as a photo, with details as its caption, through a POST to me/photos; the
	 * answer is reported through SendPostResult.
	 */
	public static void PostPicture(byte[] imageData, String details){
		
		final Session session = Session.getActiveSession();
		Bundle postParams = new Bundle();
		postParams.putByteArray("picture", imageData);
		postParams.putString("caption", details);

		final Request request = new Request(session, "me/photos", postParams, HttpMethod.POST, new Request.Callback()
	    {
	        public void onCompleted(Response response) {

	            try{

                    FBResult result = FBResult.COMPLETED;

                    FacebookRequestError error = response.getError();
                    if(error != null){
                        result = FBResult.FAILED;
                    }else {

                        // getString throws when the response has no id, and a missing graph object
                        // throws too; both reach the catch and report FAILED with the exception
                        // message.
                        final String id = response.getGraphObject().getInnerJSONObject().getString("id");
                        if (id == null || id.isEmpty()) {
                            result = FBResult.CANCELLED;
                        }
                    }

                    FBSocial.SendPostResult(result, FBSocial.SerializeError(error));

                }catch(Exception e){
                    Log.e(LOG_TAG, e.toString());
                    FBSocial.SendPostResult(FBResult.FAILED, FBSocial.SerializeError(e));
                }
	        }
	    });
	
		// Exceptions from starting the request are only logged, and no result reaches Unity for
		// them.
		m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					Request.executeBatchAsync(request);
				}catch(Exception ex){
					Log.e(LOG_TAG, "Request.executeBatchAsync exception", ex);
				}
			}
		});
		
	}

    /**
     * Every login and post message carries one of these codes as "result": 0 completed, 1 failed,
     * 2 cancelled. Only the post paths produce CANCELLED.
     */
    public enum FBResult {
        COMPLETED(0),
        FAILED(1),
        CANCELLED(2);

        private int numeric;

        FBResult(int numericValue) {
            this.numeric = numericValue;
        }

        public int GetInt() { return this.numeric; }
    }

    /**
     * A null session sends "{}" because SerializeToken adds no keys for it.
     */
    private static void SendToken(Session session){
        final JSONObject token = FBSocial.SerializeToken(session);
        UnitySender.Send(_UnityObjectTokenCallback, token.toString());
    }

    private static void SendLoginResult(FBResult result, Session session, JSONObject jsonError){
        final JSONObject jsonResult = FBSocial.SerializeLoginResult(result, session, jsonError);
        UnitySender.Send(_UnityObjectLoginCallback, jsonResult.toString());
    }

    private static void SendPostResult(FBResult result, JSONObject jsonError){
        final JSONObject json = FBSocial.SerializePostResult(result, jsonError);
        UnitySender.Send(_UnityObjectPostCallback, json.toString());
    }

    /**
     * Example: COMPLETED with an open session and no error gives {"result":0,"token":{...}}; both
     * the token and error keys are left out when their value is null.
     */
    private static JSONObject SerializeLoginResult(FBResult result, Session session, JSONObject jsonError){
        JSONObject json = new JSONObject();

        try {
            json.put("result", result.GetInt());
            if(session != null){
                json.put("token", FBSocial.SerializeToken(session));
            }
            if(jsonError != null) {
                json.put("error", jsonError);
            }

        } catch (JSONException e) {
            Log.e(LOG_TAG, "SerializeLoginResult error " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        return json;
    }

    private static JSONObject SerializePostResult(FBResult result, JSONObject jsonError){
        JSONObject json = new JSONObject();

        try {
            json.put("result", result.GetInt());
            if(jsonError != null) {
                json.put("error", jsonError);
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "SerializePostResult error " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Returns null for a null error, so callers can pass a possibly null error without a check,
     * and the error key is then left out.
     */
    private static JSONObject SerializeError(FacebookRequestError ex){
        JSONObject json = null;
        if(ex != null) {

            json = new JSONObject();

            try {
                json.put("code", ex.getErrorCode());
                json.put("message", ex.getErrorMessage());
            } catch (JSONException e) {
                Log.e(LOG_TAG, "FacebookRequestError error " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Same null rule as the request-error overload; only a message is kept, with no code.
     */
    private static JSONObject SerializeError(Exception ex){
        JSONObject json = null;
        if(ex != null) {

            json = new JSONObject();

            try {
                String message = ex.getLocalizedMessage();
                // Some exceptions carry no message; toString then still gives the class name, for
                // example "java.lang.NullPointerException".
                if(message == null){
                    message = ex.toString();
                }
                json.put("message", message);
            } catch (JSONException e) {
                Log.e(LOG_TAG, "SerializeExceptionError error " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * user_id is m_UserID, which is "" until the me request in RefreshToken answers. The granted
     * and declined permission lists are copied into JSON arrays.
     */
    private static JSONObject SerializeToken(Session session){
        JSONObject token = new JSONObject();
        if(session != null) {
            try {
                token.put("token", session.getAccessToken());
                token.put("app_id", session.getApplicationId());
                token.put("user_id", m_UserID);
                token.put("permissions", new JSONArray(session.getPermissions()));
                token.put("declined_permissions", new JSONArray(session.getDeclinedPermissions()));
            } catch (JSONException e) {
                Log.e(LOG_TAG, "SerializeToken error " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        return token;
    }
	
	/**
	 * Must run before every other method here. It sets m_Activity, which the login calls and
	 * UI-thread posts use, and _UiHelper, which every lifecycle forwarder uses. The helper gets
	 * its own SessionFinalStatusCallback instance, separate from _StatusFinalCallback.
	 */
	public static void onCreate(Activity activity, Bundle savedInstanceState){
		try{
			m_Activity = activity;
			_UiHelper = new UiLifecycleHelper(activity, new SessionFinalStatusCallback());
			_UiHelper.onCreate(savedInstanceState);
		}catch(Exception ex){
			Log.e(LOG_TAG, "UiLifecycleHelper constructor or UiLifecycleHelper.onCreate exception", ex);
		}
	}
	
	/**
	 * Each forwarder passes one Activity lifecycle event to _UiHelper. If onCreate has not run,
	 * the null helper throws and the exception is only logged.
	 */
	public static void onResume(){
		try{
			_UiHelper.onResume();
		}catch(Exception ex){
			Log.e(LOG_TAG, "UiLifecycleHelper.onResume exception", ex);
		}
	}
	
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    	try{
    		_UiHelper.onActivityResult(requestCode, resultCode, data);
    	}catch(Exception ex){
    		Log.e(LOG_TAG, "UiLifecycleHelper.onActivityResult exception", ex);
    	}
    }
	
	public static void onPause(){
		try{
			_UiHelper.onPause();
		}catch(Exception ex){
			Log.e(LOG_TAG, "UiLifecycleHelper.onPause exception", ex);
		}
	}
	
	public static void onDestroy(){
		try{
			_UiHelper.onDestroy();
		}catch(Exception ex){
			Log.e(LOG_TAG, "UiLifecycleHelper.onDestroy exception", ex);
		}
	}
	
	public static void onStop(){
		try{
			_UiHelper.onStop();
		}catch(Exception ex){
			Log.e(LOG_TAG, "UiLifecycleHelper.onStop exception", ex);
		}
	}
	
    public static void onSaveInstanceState(Bundle outState) {
    	try{
    		_UiHelper.onSaveInstanceState(outState);
		}catch(Exception ex){
			Log.e(LOG_TAG, "UiLifecycleHelper.onSaveInstanceState exception", ex);
		}
    }
}
