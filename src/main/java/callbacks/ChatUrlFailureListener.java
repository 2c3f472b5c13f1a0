package callbacks;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnFailureListener;

import logging.ErrorLogger;

/**
 * A chat link that could not be resolved is opened as it is, with the prepared VIEW intent (kind
 * 6: links from the chat).
 */
public final class ChatUrlFailureListener implements OnFailureListener {
    public final Intent intent;
    public final Activity activity;
    public final int kind;

    public ChatUrlFailureListener(Intent intent, Activity activity, int kind) {
        this.intent = intent;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        ErrorLogger.log(e);
        this.activity.startActivity(this.intent);
    }
}
