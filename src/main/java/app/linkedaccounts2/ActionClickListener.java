/*
 * Handles a click for a ServiceAddressFragment in one of two ways, chosen by the action code. Code
 * 0 navigates back. Any other code shows the app rating prompt for the signed-in account and then
 * closes the screen with RESULT_OK.
 */
package app.linkedaccounts2;

import android.app.Activity;
import android.view.View;

import account.session.AppHelpers;
import account.session.SessionManager;

import androidx.fragment.app.FragmentActivity;

import app.ui.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final ServiceAddressFragment fragment;

    /**
     * Stores the fragment the click acts on and the code that picks the branch. Both are final, so
     * a listener always takes the same path.
     */
    public ActionClickListener(ServiceAddressFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                {
                    BaseFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.goBack();
                    return;
                }
            default:
                {
                    ServiceAddressFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    AppHelpers.Helper helper = AppHelpers.INSTANCE;
                    // getActivity returns null once the fragment is detached. checkNotNull then
                    // throws before the prompt is shown and before any result is set.
                    FragmentActivity activity = fragment.getActivity();
                    Intrinsics.checkNotNull(activity);
                    helper.showAppRatingPrompt(activity, 2, SessionManager.INSTANCE.getAccountNumber());
                    // RESULT_OK is only sent after the prompt has
                    // been requested.
                    fragment.finishWithResult(Activity.RESULT_OK, null);
                    return;
                }
        }
    }
}
