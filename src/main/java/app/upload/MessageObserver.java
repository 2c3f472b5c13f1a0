/*
 * Shows outcomes for a GarvaVioFragment, by opCode. For opCode 0 it takes a String and shows it in
 * an alert on the fragment's activity. Any other opCode takes FieldStrings and shows the success
 * dialog with a localized title plus the result's value and hint. Both branches call dismissDialog
 * before showing anything.
 */
package app.upload;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;

import ui2.FieldStrings;

import java.util.Objects;

import account.session.ScmAlertDialog;

/**
 * LiveData observer for GarvaVioFragment. opCode 0 shows a message in an alert, and any other
 * value shows the submission success dialog.
 */
public final class MessageObserver
implements Observer {
    public final GarvaVioFragment owner;
    /**
     * 0 expects a String message, and anything else expects a FieldStrings.
     */
    public final int opCode;

    public MessageObserver(GarvaVioFragment garvaVioFragment, int i) {
        this.opCode = i;
        this.owner = garvaVioFragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.opCode) {
            case 0: {
                GarvaVioFragment garvaVioFragment = this.owner;
                String string = (String)object;
                garvaVioFragment.dismissDialog();
                FragmentActivity activity = garvaVioFragment.getActivity();
                // A detached fragment has no activity to host the alert, so the message is
                // dropped.
                if (activity == null) return;
                ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                ScmAlertDialog.DialogFactory.show(dialogFactory, string, activity, null, false, null, null, null, null, null, null, false, 0.0F, false, 0, false, 31740);
                return;
            }
            default: {
                GarvaVioFragment garvaVioFragment = this.owner;
                FieldStrings fieldStrings = (FieldStrings)object;
                garvaVioFragment.dismissDialog();
                String label = fieldStrings.label;
                if (!Objects.equals(label, "Rebates")) {
                    Objects.equals(label, "Programs");
                }
                // Whatever the label, the same localized title is used, with the value and hint
                // taken from the result.
                String title = garvaVioFragment.getLocalizedString(R.string.ML_RequestSuccessfullySubmitted);
                garvaVioFragment.showSuccessDialog(title, fieldStrings.value, fieldStrings.hint);
                return;
            }
        }
    }
}
