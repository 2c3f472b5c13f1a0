/*
 * Confirmation listener for the enrollment screen that posts event 9 on the EventBus, then
 * finishes the hosting activity if the fragment is still attached.
 */
package app.billing4;

import android.app.Activity;

import events.EventBus;
import app.data.OnConfirmListener;

public final class ExitListener implements OnConfirmListener {
    public final AutoPayEnrollFragment fragment;

    public ExitListener(AutoPayEnrollFragment autoPayEnrollFragment) {
        this.fragment = autoPayEnrollFragment;
    }

    @Override
    public void onConfirm() {
        EventBus.post(9);
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
