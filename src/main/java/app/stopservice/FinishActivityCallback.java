/*
 * Confirmation callback that closes the activity hosting the given StartServiceFragment; when the
 * fragment has no activity, confirming does nothing.
 */
package app.stopservice;

import android.app.Activity;

import app.data.OnConfirmListener;

public final class FinishActivityCallback implements OnConfirmListener {
    public final StartServiceFragment fragment;

    public FinishActivityCallback(StartServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
