/*
 * Click handler for the unenroll screen, where type picks the action: 0 opens the unenroll
 * confirmation dialog, and any other value shows a fixed alert explaining the actual account
 * balance. The dialog it creates is stored on the host fragment, and the host is set as its
 * listener.
 */
package app.elnelio;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.ui.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class EnrollmentClickListener implements View.OnClickListener {
    public final int type;
    public final ElneLioUnenrollFragment host;

    public EnrollmentClickListener(ElneLioUnenrollFragment elneLioUnenrollFragment, int i) {
        this.type = i;
        this.host = elneLioUnenrollFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ElneLioUnenrollFragment elneLioUnenrollFragment = this.host;
                int i = ElneLioUnenrollFragment.CODE_NONE;
                Intrinsics.checkNotNullParameter(elneLioUnenrollFragment, "this$0");
                UnEnrollElneLioDialog unEnrollElneLioDialog = new UnEnrollElneLioDialog();
                // The host fragment receives the dialog's callbacks.
                unEnrollElneLioDialog.dialogListener = elneLioUnenrollFragment;
                unEnrollElneLioDialog.setArguments(new Bundle());
                // Kept in the host's helper field, which the show call below reads back.
                elneLioUnenrollFragment.helper = unEnrollElneLioDialog;
                // Not cancelable, so back presses and outside taps do not dismiss it; the user
                // must answer inside it.
                unEnrollElneLioDialog.setCancelable(false);
                DialogFragment dialogFragment = elneLioUnenrollFragment.helper;
                if (dialogFragment != null) {
                    // Shown in the host's child fragment manager under a fixed tag.
                    dialogFragment.show(elneLioUnenrollFragment.getChildFragmentManager(), "UnEnrollElneLioDialogFragment");
                }
                return;
            default:
                BaseFragment baseFragment = this.host;
                int i2 = ElneLioUnenrollFragment.CODE_NONE;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.showErrorAlert("Actual Account Balance reflects the actual amount you owe based on your billed usage and payments as of the date of your bill.");
                return;
        }
    }
}
