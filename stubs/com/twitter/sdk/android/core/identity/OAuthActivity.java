// Stand-in for Twitter Kit's login screen (com.twitter.sdk.android.core.identity.OAuthActivity): its
// button signs in as a new user, returning the user id, screen name and token Twitter would issue.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import java.security.SecureRandom;
import java.util.UUID;

public class OAuthActivity extends Activity
{
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_SCREEN_NAME = "screen_name";
    static final String EXTRA_TOKEN = "token";

    private static final SecureRandom random = new SecureRandom();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Button logIn = new Button(this);
        logIn.setId(android.R.id.button1);
        logIn.setText("Log in with Twitter");
        logIn.setOnClickListener(v ->
        {
            long userId = random.nextLong() & Long.MAX_VALUE;
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_USER_ID, userId)
                    .putExtra(EXTRA_SCREEN_NAME, "user" + userId)
                    .putExtra(EXTRA_TOKEN, UUID.randomUUID().toString()));
            finish();
        });
        setContentView(logIn);
    }
}
