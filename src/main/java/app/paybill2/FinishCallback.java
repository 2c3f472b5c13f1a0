/*
 * Confirm listener that finishes the activity hosting a PayBillFragment, if there is one.
 */
package app.paybill2;

import android.app.Activity;

import app.data.OnConfirmListener;

public final class FinishCallback implements OnConfirmListener {
    public final PayBillFragment fragment;

    public FinishCallback(PayBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        Activity activity = this.fragment.getActivity();
        // A detached fragment has no activity, so the call does nothing then.
        if (activity != null) {
            activity.finish();
        }
    }
}
