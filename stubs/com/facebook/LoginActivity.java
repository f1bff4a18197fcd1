// Stand-in for the Facebook SDK 3 login screen (com.facebook.LoginActivity): a "Log in" button that
// grants the permissions asked for (public_profile always) and returns a new access token, a "Not now"
// button that grants public_profile alone and declines the rest; back cancels.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.UUID;

public class LoginActivity extends Activity
{
    static final String EXTRA_APP_ID = "app_id";
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String RESULT_TOKEN = "access_token";
    static final String RESULT_PERMISSIONS = "granted_permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final ArrayList<String> granted = new ArrayList<>();
        granted.add("public_profile");
        // Asked-for permissions are granted as they come, with no check that they exist or that
        // the app may have them.
        for (String permission : getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS))
        {
            if (!granted.contains(permission))
                granted.add(permission);
        }

        TextView text = new TextView(this);
        text.setText("App " + getIntent().getStringExtra(EXTRA_APP_ID) + " asks for: " + TextUtils.join(", ", granted));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(button(android.R.id.button1, "Log in", granted));
        layout.addView(button(android.R.id.button2, "Not now", new ArrayList<>(granted.subList(0, 1))));
        setContentView(layout);
    }

    private Button button(int id, String label, final ArrayList<String> granted)
    {
        Button button = new Button(this);
        button.setId(id);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The token is a random UUID with its dashes removed (32 hex characters), not one
                // issued by Facebook, so only this stub's Request accepts it.
                String token = UUID.randomUUID().toString().replace("-", "");
                setResult(RESULT_OK, new Intent().putExtra(RESULT_TOKEN, token).putStringArrayListExtra(RESULT_PERMISSIONS, granted));
                finish();
            }
        });
        return button;
    }
}
