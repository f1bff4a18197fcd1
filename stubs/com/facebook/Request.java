// Stand-in for the Facebook SDK 3 Request: a Graph API request. Facebook's servers can't be reached,
// so executeBatchAsync answers each request here, as the server would, making the ids it would make.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.model.OpenGraphAction;
import com.facebook.model.OpenGraphObject;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Iterator;
import java.util.Random;
import java.util.UUID;

public class Request
{
    private static final String TAG = "Request";
    private static final Random RANDOM = new Random();

    public interface Callback
    {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback
    {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback)
    {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback)
    {
        return new Request(session, "me", new Bundle(), HttpMethod.GET, new Callback()
        {
            @Override
            public void onCompleted(Response response)
            {
                GraphObject user = response.getGraphObject();
                callback.onCompleted(user == null ? null : new GraphUser(user.getInnerJSONObject()), response);
            }
        });
    }

    public static Request newPostOpenGraphObjectRequest(Session session, OpenGraphObject object, Callback callback)
    {
        Bundle parameters = new Bundle();
        parameters.putString("object", object.getInnerJSONObject().toString());
        return new Request(session, "me/objects/" + object.getType(), parameters, HttpMethod.POST, callback);
    }

    public static Request newPostOpenGraphActionRequest(Session session, OpenGraphAction action, Callback callback)
    {
        Bundle parameters = new Bundle();
        JSONObject json = action.getInnerJSONObject();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); )
        {
            String key = keys.next();
            parameters.putString(key, json.opt(key).toString());
        }
        return new Request(session, "me/" + action.getType(), parameters, HttpMethod.POST, callback);
    }

    /** Each request's callback gets its answer on the main looper. */
    public static void executeBatchAsync(Request... requests)
    {
        Handler handler = new Handler(Looper.getMainLooper());
        for (final Request request : requests)
        {
            // Each answer is built at once on the calling thread, with no network; only the
            // callback is deferred, to the main looper.
            final Response response = request.answer();
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    request.callback.onCompleted(response);
                }
            });
        }
    }

    /**
     * What the server answers: an error without an open session; for GET me, the token's user;
     * for a POST, the id of what it made.
     */
    private Response answer()
    {
        Response response;
        if (session == null || !session.isOpened())
        {
            response = new Response(null, new FacebookRequestError(190, "An open session's access token is required"));
        }
        else
        {
            // Every GET, whatever its path, and every POST answers with just an id. A me request
            // therefore yields a GraphUser with no name or other field a real answer would carry.
            String id = httpMethod == HttpMethod.GET ? userId(session.getAccessToken()) : Long.toString(RANDOM.nextLong() & Long.MAX_VALUE);
            response = new Response(new GraphObject(new JSONObject(Collections.singletonMap("id", id))), null);
        }
        Log.i(TAG, httpMethod + " " + graphPath + " " + parameters + " -> "
                + (response.getError() == null ? response.getGraphObject().getInnerJSONObject() : response.getError().getErrorMessage()));
        return response;
    }

    /** The user a token was granted to: the same id for the same token. */
    private static String userId(String token)
    {
        // A new login makes a new token and so a new user id, unlike Facebook, where a person
        // keeps one id across tokens.
        return Long.toString(UUID.nameUUIDFromBytes(token.getBytes()).getMostSignificantBits() & Long.MAX_VALUE);
    }
}
