/*
 * Confirmation callback that finishes the activity hosting the given registration fragment. The
 * fragment must still be attached when onConfirm runs, because checkNotNull fails with an
 * exception on a null activity.
 */
package app.registration2;

import android.app.Activity;

import app.data.OnConfirmListener;
import kotlin.jvm.internal.Intrinsics;

public final class FinishListener implements OnConfirmListener {
    public final RegistrationFragment fragment;

    public FinishListener(RegistrationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        Activity activity = fragment.getActivity();
        Intrinsics.checkNotNull(activity);
        activity.finish();
    }
}
