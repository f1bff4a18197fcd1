/*
 * Holds the outcome of a Twitter login and turns it into the JSON string that TwitterManager sends
 * to Unity. It can be built empty, from a TwitterSession or from a JSON response, and setError
 * marks it as failed.
 */
package com.elravo.main.fabric;

import android.util.Log;

import com.twitter.sdk.android.core.TwitterSession;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult {
    public LoginResult(){
        UserId = "";
        UserName = "";
        Error = "";
        Result = false;
    }

    /**
     * A null session yields UserId "0", an empty UserName and Result false. Error keeps its field
     * default of an empty string, because field initializers run before this body.
     */
    public LoginResult(TwitterSession session){
        UserId = Long.toString((session != null) ? session.getUserId() : 0L);
        UserName = (session != null) ? session.getUserName() : "";
        Result = !UserName.isEmpty();
    }

    public LoginResult(JSONObject twitResponse){
        try{
            UserId = twitResponse.getString("user_id");
            UserName = twitResponse.getString("screen_name");
            Result = !UserName.isEmpty();
        }
        catch (JSONException e){
            // If user_id was read but screen_name was missing, UserId keeps the value it read
            // while Result becomes false.
            Result = false;
            Log.e("Twitter.LoginResult","error " + e);
            e.printStackTrace();
        }
    }

    public void setError(String str){
        Result = false;
        Error = str;
    }

    public String UserId = "";
    public String UserName = "";
    public String Error = "";
    public Boolean Result;

    public String serialize(){
        JSONObject result = new JSONObject();

        try {
            // 0 means success only when Result is true and Error is empty. After setError("x"),
            // this writes 1 and adds "error":"x".
            result.put("result", ((Result && Error.isEmpty())?0:1));
            result.put("user_id", UserId);
            result.put("user_name", UserName);
            if(!Error.isEmpty()){
                result.put("error", Error);
            }
        }
        catch (JSONException e){
            Log.e("Twitter.LoginResult","ToString " + e);
            e.printStackTrace();
        }

        Log.e("Twitter.LoginResult","ToString " + result.toString());

        return result.toString();
    }
};
