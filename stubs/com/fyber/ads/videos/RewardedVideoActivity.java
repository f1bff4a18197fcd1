// Stand-in for Fyber's video screen (com.fyber.ads.videos.RewardedVideoActivity): its buttons close
// the video watched to the end or aborted, returning that as ENGAGEMENT_STATUS.
package com.fyber.ads.videos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fyber.Fyber;

/**
 * Unlike Fyber's screen, this one plays no video: each of its two buttons closes the screen with
 * RESULT_OK and that button's ENGAGEMENT_STATUS.
 */
public class RewardedVideoActivity extends Activity
{
    private static final String ENGAGEMENT_STATUS = "ENGAGEMENT_STATUS";
    private static final String CLOSE_FINISHED = "CLOSE_FINISHED";
    private static final String CLOSE_ABORTED = "CLOSE_ABORTED";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(button(android.R.id.button1, "Watched to the end", CLOSE_FINISHED));
        layout.addView(button(android.R.id.button2, "Close video", CLOSE_ABORTED));
        setContentView(layout);
    }

    private Button button(int id, String text, String status)
    {
        Button button = new Button(this);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(v ->
        {
            if (status.equals(CLOSE_FINISHED) && Fyber.getSettings().shouldNotifyUserOnCompletion())
                Toast.makeText(this, "Thanks for watching!", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK, new Intent().putExtra(ENGAGEMENT_STATUS, status));
            finish();
        });
        return button;
    }
}
