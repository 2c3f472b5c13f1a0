/*
 * Confirmation callback that closes the forgot-password fragment's host activity, and does nothing
 * if the fragment is no longer attached to one.
 */
package app.support;

import android.app.Activity;

import app.data.OnConfirmListener;

public final class CloseActivityListener implements OnConfirmListener {
    public final ForgotPasswordFragment fragment;

    public CloseActivityListener(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
