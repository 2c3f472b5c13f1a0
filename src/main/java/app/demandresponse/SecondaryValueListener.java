/*
 * Takes the value submitted from a single-text-field dialog, stores it as the host
 * ContactDetailsFragment's mobileNumber and has the host refresh its field hints.
 */
package app.demandresponse;

import app.velvevan.SingleTextFieldDialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SecondaryValueListener implements SingleTextFieldDialogFragment.SingleTextFieldListener {
    public final ContactDetailsFragment host;

    public SecondaryValueListener(ContactDetailsFragment contactDetailsFragment) {
        this.host = contactDetailsFragment;
    }

    @Override // app.velvevan.SingleTextFieldDialogFragment.SingleTextFieldListener
    public void onValueSubmitted(String itemType, String value, androidx.fragment.app.DialogFragment fragment) {
        Intrinsics.checkNotNullParameter(itemType, "itemType");
        // itemType must be non-null but is otherwise ignored; the value is stored unchanged.
        this.host.mobileNumber = value;
        this.host.updateFieldHints();
    }
}
