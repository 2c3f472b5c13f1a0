/*
 * Click listener for PaperlessEnrollFragment, and mode picks the action. Mode 0 unlocks the
 * edit-email field for typing, focuses it and reveals the enroll button. Any other mode builds a
 * MessageAttachment that points at the bundled sample bill image, titles it with the localized
 * sample-bill label and opens it in AttachmentViewerActivity.
 */
package app.linkedaccounts2;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.text_input_layout.SCMInputEditText;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;
import app.form.InputFieldController;
import app.notification.MessageAttachment;
import app.ui.BaseFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PaperlessClickListener implements View.OnClickListener {

    public final int mode;
    public final PaperlessEnrollFragment owner;

    public PaperlessClickListener(PaperlessEnrollFragment paperlessEnrollFragment, int mode) {
        this.mode = mode;
        this.owner = paperlessEnrollFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // Makes the email field editable and shows the enroll button
                PaperlessEnrollFragment owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                InputFieldController editEmailField = owner.editEmailField;
                if (editEmailField != null) {
                    TextInputEditText editText = editEmailField.editText;
                    // Only an SCMInputEditText gets its focus and click flags restored; any other
                    // editor is only asked for focus.
                    if (editText instanceof SCMInputEditText) {
                        EditText text = (SCMInputEditText) editText;
                        // isInEditMode is true only inside layout-editor previews, so on a device
                        // the flags are always set.
                        if (!text.isInEditMode()) {
                            text.setFocusable(true);
                            text.setFocusableInTouchMode(true);
                            text.setClickable(true);
                            text.setLongClickable(true);
                        }
                    }
                    // Focus is requested even when the flags were left unchanged.
                    editEmailField.editText.requestFocus();
                }
                // The enroll button is shown even when the email field is null.
                View button = (SCMButton) owner._$_findCachedViewById(R.id.btnPaperlessEditEnroll);
                Intrinsics.checkNotNullExpressionValue(button, "btnPaperlessEditEnroll");
                button.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                // Shows the sample bill image
                BaseFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MessageAttachment attachment = new MessageAttachment();
                attachment.attachmentType = 1;
                attachment.uri = android.net.Uri.parse("file:///android_asset/sample_email_image.png");
                attachment.setFileName(fragment.getLocalizedString(R.string.ML_NI_Bill_Sample));
                // The viewer is started from the clicked view's context, not the fragment's
                // activity.
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                AttachmentViewerActivity.start(context, attachment);
                return;
            }
        }
    }
}
