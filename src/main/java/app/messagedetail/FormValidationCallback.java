/*
 * Reacts to the attachment sheet's form validation. On success it passes the editor's text and the
 * sheet's attachments list to the listener's onSend. On errors it only checks the list for null.
 */
package app.messagedetail;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import form.validation.FormValidator;

public final class FormValidationCallback implements FormValidator.ValidationListener {
    public final AttachmentSheet.AttachmentSheetListener presenter;
    public final AttachmentSheet owner;

    public FormValidationCallback(AttachmentSheet.AttachmentSheetListener presenter, AttachmentSheet owner) {
        this.presenter = presenter;
        this.owner = owner;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        AttachmentSheet.AttachmentSheetListener listener = this.presenter;
        // With no listener the validated message is not sent anywhere, and nothing reports it.
        if(listener != null) {
            // The text is read from the editor at the moment validation succeeds, not captured
            // earlier.
            listener.onSend(String.valueOf(this.owner.messageEditor.getText()), this.owner.attachments);
        }
    }
}
