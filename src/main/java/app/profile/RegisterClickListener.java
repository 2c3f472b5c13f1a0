/*
 * Handles clicks for SecurityQuestionDialog. Mode 0 opens an OptionPicker over the dialog's
 * question options and routes the pick through OptionSelectionListener. Any other mode calls
 * submit on the dialog. The picker's title and done-button text come from localized resources
 * through AppHelpers.
 */
package app.profile;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import account.session.AppHelpers;

import app.address.OptionPicker;

import com.pelnelio.nisource.R;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterClickListener implements View.OnClickListener {
    public final SecurityQuestionDialog owner;
    public final int mode;

    public RegisterClickListener(SecurityQuestionDialog owner,int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                SecurityQuestionDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                OptionSelectionListener listener = new OptionSelectionListener(dialog);

                OptionPicker.OptionPickerBuilder builder = new OptionPicker.OptionPickerBuilder();
                AppHelpers.Helper helper = AppHelpers.INSTANCE;
                builder.setTitle(helper.getLocalizedResourceString(R.string.ML_Register_Lbl_SecurtyQustn));
                builder.doneText = helper.getLocalizedResourceString(R.string.ML_UserRegistration_Btn_Next);
                // The dialog's current selectedOption is passed as the picker's current choice.
                OptionPicker.OptionPickerBuilder.setOptions$default(builder, dialog.options, listener, dialog.selectedOption, null, 8, null);
                FragmentActivity activity = dialog.getActivity();
                // The dialog must be attached to an activity; a null activity throws here and no
                // picker is shown.
                Intrinsics.checkNotNull(activity);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "activity!!.supportFragmentManager");
                builder.show(fragmentManager);
                break;
            default:
                SecurityQuestionDialog dialog2 = owner;
                Intrinsics.checkNotNullParameter(dialog2, "this$0");
                dialog2.submit();
                break;
        }
    }
}
