package registration;

import androidx.fragment.app.FragmentActivity;

import app.data.OnConfirmListener;
import app.registration2.NiSourceRegistrationDetailFragment;

/**
 * "Return Home" on the registration success dialog: the registration screen closes, which returns
 * to the sign-in screen that opened it.
 */
public final class RegistrationSuccessDismissHandler implements OnConfirmListener {
    public final NiSourceRegistrationDetailFragment fragment;

    public RegistrationSuccessDismissHandler(NiSourceRegistrationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
