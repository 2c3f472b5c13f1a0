/*
 * Posts event 6 on EventBus when the user confirms, then finishes the PayBillFragment's host
 * activity, skipping the finish when the fragment is detached and has no activity.
 */
package app.billing4;

import android.app.Activity;

import app.data.OnConfirmListener;
import events.EventBus;

public final class ActivityFinishCallback implements OnConfirmListener {

    public final PayBillFragment fragment;

    public ActivityFinishCallback(PayBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        EventBus.post(6);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
