/*
 * Closes the host activity of the stop-service fragment when the user confirms; a detached
 * fragment has no activity, and then nothing happens.
 */
package app.stopservice;

import android.app.Activity;
import app.data.OnConfirmListener;

public final class FinishCallback implements OnConfirmListener {
    public final StopServiceFragment fragment;

    public FinishCallback(StopServiceFragment stopServiceFragment) {
        this.fragment = stopServiceFragment;
    }

    @Override
    public void onConfirm() {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
