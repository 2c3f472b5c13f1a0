/*
 * Handles clicks on SecurityQuestionDialog buttons. Mode 0 only dismisses the dialog. Any other
 * mode reports the chosen question and the typed answer to the dialog's callback and then
 * dismisses it. The question id is parsed from the selected OptionItem's id, the answer comes from
 * the answer field's masked text and the title from the option.
 */
package app.profile;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.pelnelio.scm.application.chooser.OptionItem;

import account.session.StringHelpersKt;

import app.form.InputFieldController;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    public final SecurityQuestionDialog owner;
    public final int mode;

    public DialogClickListener(SecurityQuestionDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                DialogFragment dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                break;
            default:
                SecurityQuestionDialog dialog2 = owner;
                Intrinsics.checkNotNullParameter(dialog2, "this$0");
                SecurityQuestionDialog.SecurityQuestionCallback callback = dialog2.callback;
                // With no callback set, the dialog still closes but the answer is not reported
                // anywhere.
                if (callback != null) {
                    boolean isPrimary = dialog2.isPrimary;
                    OptionItem optionItem = dialog2.selectedOption;
                    // 0 is given as the default to parseIntOrDefault, which also receives null
                    // when no option has been selected.
                    int selectedQuestionId = StringHelpersKt.parseIntOrDefault(optionItem != null ? optionItem.getOptionId() : null, 0, 1);
                    InputFieldController inputFieldController = dialog2.answerField;
                    // A missing answer field sends "" rather than null.
                    String answerText = inputFieldController != null ? inputFieldController.getMaskedText() : "";
                    OptionItem optionItem2 = dialog2.selectedOption;
                    String questionTitle = "";
                    // No selected option, or an option without a title, reports "" as the question
                    // title.
                    if (optionItem2 != null) {
                        String title = optionItem2.getTitle();
                        questionTitle = title != null ? title : "";
                    }

                    callback.onQuestionSaved(isPrimary, selectedQuestionId, answerText, questionTitle.toString());
                }

                dialog2.dismiss();
                break;
        }
    }
}
