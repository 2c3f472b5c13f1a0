/*
 * Retry listener for the no-connection dialog: on retry it hands the stored error's category back
 * to the invite fragment's handleActionTag, so the failed action can run again.
 */
package address;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class ErrorActionCallback implements NoConnectionDialogFragment.RetryListener {
    public final InviteUserFragment fragment;
    public final ApiError result;

    public ErrorActionCallback(InviteUserFragment inviteUserFragment, ApiError apiError) {
        this.fragment = inviteUserFragment;
        this.result = apiError;
    }

    @Override
    public void onRetry() {
        InviteUserFragment inviteUserFragment = this.fragment;
        String str = this.result.category;
        inviteUserFragment.handleActionTag(str);
    }
}
