/*
 * Retry handler for the no-connection dialog: it reloads the guest list only when the failed
 * request carried "GET_GUEST_USERS_TAG", and does nothing for retries of other requests.
 */
package address;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class GuestUsersTaskListener implements NoConnectionDialogFragment.RetryListener {
    public final GuestUserFragment guestFragment;
    public final ApiError taskResult;

    public GuestUsersTaskListener(GuestUserFragment guestFragment, ApiError taskResult) {
        this.guestFragment = guestFragment;
        this.taskResult = taskResult;
    }

    @Override
    public void onRetry() {
        if (Intrinsics.areEqual(this.taskResult.category, "GET_GUEST_USERS_TAG")) {
            this.guestFragment.loadGuestUsers();
        }
    }
}
