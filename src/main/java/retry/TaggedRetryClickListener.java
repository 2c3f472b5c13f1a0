package retry;

import android.app.Activity;
import android.view.View;

import app.apierror.ApiError;
import app.messagedetail.MessagesFragment;
import app.messagedetail.NotificationActionHandler;

/**
 * Retry action of the error snackbar on the messages screen: repeats the request named by the
 * failed request's category (loading the messages, or saving the selected ones).
 */
public final class TaggedRetryClickListener implements View.OnClickListener {
    public final String category;
    public final MessagesFragment fragment;
    public final Activity activity;
    public final int kind;

    public TaggedRetryClickListener(String category, MessagesFragment fragment, Activity activity, int kind) {
        this.category = category;
        this.fragment = fragment;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ApiError failed = new ApiError(this.category, "", 0, "", "");
        new NotificationActionHandler(failed, this.fragment).onRetry();
    }
}
