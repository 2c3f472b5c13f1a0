/*
 * Retry callback for the no-connection dialog: on retry it passes the stored error's category
 * string to MessageDetailFragment.dispatchAction, which uses it as a request tag to choose which
 * request to send again.
 */
package app.messagedetail;

import app.apierror.ApiError;
import app.maintenance2.NoConnectionDialog;

public final class ActionCallback implements NoConnectionDialog.RetryCallback {
    public final MessageDetailFragment messageDetail;
    public final ApiError action;

    public ActionCallback(MessageDetailFragment messageDetail, ApiError action) {
        this.messageDetail = messageDetail;
        this.action = action;
    }

    @Override
    public void onRetry() {
        MessageDetailFragment fragment = this.messageDetail;
        String category = this.action.category;
        fragment.dispatchAction(category);
    }
}
