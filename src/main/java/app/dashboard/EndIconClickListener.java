package app.dashboard;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;

import account.session.ScmAlertDialog;
import app.loginhelp.LoginHelpFragment;

/**
 * Click on the end icon of an input field, chosen by mode. Mode 2 is the information icon of the
 * email field of the forgot user id screen: it explains which email address to enter.
 */
public final class EndIconClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public EndIconClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 2: {
                LoginHelpFragment fragment = (LoginHelpFragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    String message = fragment.getLocalizedString(R.string.ML_LoginSupport_txtbx_Email_ID);
                    ScmAlertDialog.Companion.showAlertDefault(ScmAlertDialog.Companion, message, activity, null, false, null, null, null, null,
                            null, null, false, 0.0F, false, 0, false, 32764);
                }
                break;
            }
            default:
                break;
        }
    }
}
