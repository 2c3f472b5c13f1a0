/*
 * Confirm handler for paperless enrollment: it posts event 7, then sets RESULT_OK and finishes the
 * activity only if the fragment is still attached.
 */
package app.linkedaccounts2;

import android.app.Activity;

import app.data.OnConfirmListener;
import events.EventBus;

public final class FinishCallback implements OnConfirmListener {
    public final PaperlessEnrollFragment fragment;

    public FinishCallback(PaperlessEnrollFragment paperlessEnrollFragment) {
        this.fragment = paperlessEnrollFragment;
    }

    @Override
    public void onConfirm() {
        EventBus.post(7);
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
        }
        Activity activity2 = this.fragment.getActivity();
        if (activity2 != null) {
            activity2.finish();
        }
    }
}
