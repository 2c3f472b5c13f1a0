/*
 * On confirmation, posts event 9 to EventBus and then finishes the activity hosting the enroll
 * fragment.
 */
package app.billing4;

import android.app.Activity;
import app.data.OnConfirmListener;
import events.EventBus;

public final class CloseCallback implements OnConfirmListener {


    public final AutoPayEnrollFragment owner;


    public CloseCallback(AutoPayEnrollFragment autoPayEnrollFragment) {
        this.owner = autoPayEnrollFragment;
    }

    @Override // app.data.OnConfirmListener
    public void onConfirm() {
        EventBus.post(9);
        Activity oActivity = this.owner.getActivity();
        // getActivity returns null once the fragment is detached, in which case only the event is
        // posted.
        if (oActivity != null) {
            oActivity.finish();
        }
    }
}
