// Stand-in for the Facebook SDK 3 WebDialog (its feed dialog): a plain dialog showing the post, whose
// "Post" button posts it (a new post_id) and whose "Cancel" button or back cancels (no post_id).
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

import java.util.Random;

public class WebDialog extends AlertDialog
{
    public interface OnCompleteListener
    {
        void onComplete(Bundle values, FacebookException error);
    }

    private OnCompleteListener onCompleteListener;

    private WebDialog(Context context, Bundle parameters)
    {
        super(context);
        setTitle("Post to Facebook");
        setMessage(parameters.getString("name") + "\n" + parameters.getString("caption") + "\n"
                + parameters.getString("description") + "\n" + parameters.getString("link"));
        setButton(BUTTON_POSITIVE, "Post", new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Bundle values = new Bundle();
                values.putString("post_id", Long.toString(new Random().nextLong() & Long.MAX_VALUE));
                onCompleteListener.onComplete(values, null);
            }
        });
        setButton(BUTTON_NEGATIVE, "Cancel", new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                cancel();
            }
        });
        setOnCancelListener(new OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                // Back and Cancel both answer with an empty bundle and no error. The SDK's dialog
                // reports a back-press as a FacebookOperationCanceledException.
                onCompleteListener.onComplete(new Bundle(), null);
            }
        });
    }

    public void setOnCompleteListener(OnCompleteListener listener)
    {
        onCompleteListener = listener;
    }

    public static class FeedDialogBuilder
    {
        private final Context context;
        private final Bundle parameters;

        /**
         * The session is ignored. The SDK's builder uses its token, and nothing is ever posted to
         * Facebook here.
         */
        public FeedDialogBuilder(Context context, Session session, Bundle parameters)
        {
            this.context = context;
            this.parameters = parameters;
        }

        public WebDialog build()
        {
            return new WebDialog(context, parameters);
        }
    }
}
