/*
 * Serves four different click handlers through one View.OnClickListener, chosen by type. The three
 * Object fields hold that handler's inputs and are cast to the expected classes on each click.
 * Type 0 switches a billing dialog to email entry, type 1 toggles an option row's checkbox and
 * colours its title, type 2 completes a user-name change by restarting at login, and any other
 * type dismisses a bottom sheet and opens the media picker. Fields that do not match the type
 * cause a ClassCastException on click.
 */
package app.accountinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import app.ui.ItemsListener;
import app.chooser2.OptionViewHolder;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.login.view.LoginActivity;
import app.validation.EmailValidator;
import app.form.InputFieldController;
import prefs.PreferenceStore;
import app.profile.MyProfileFragment;
import app.validation.RequiredValidator;
import app.address.OptionSelectionListener;
import app.account4.AccountSettings;
import app.upload.GarvaVioFragment;
import validation.FieldValidator;

import account.session.AppHelpers;
import account.session.SessionManager;

public final class ClickDispatcher implements View.OnClickListener {

    public final Object fragment;
    public final Object dependency;

    public final Object callback;
    public final int type;

    /**
     * Parameters come in the order dependency, fragment, callback, type, which differs from the
     * field order.
     */
    public ClickDispatcher(Object dependency, Object fragment, Object callback, int type) {
        this.type = type;
        this.dependency = dependency;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                RadioButton radioButton = (RadioButton) dependency;
                SingleTextFieldDialog fragment = (SingleTextFieldDialog)this.fragment;
                TextView textEmailHelpText = (TextView)callback;


                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                radioButton.setChecked(false);
                // Each step below re-reads emailFieldController and skips itself when it is null.
                InputFieldController textFieldEmailController = fragment.emailFieldController;
                if (textFieldEmailController != null) {
                    textFieldEmailController.containerView.setVisibility(View.VISIBLE);
                }
                SCMTextView txtEmailHelperText = (SCMTextView) fragment.findCachedViewById(R.id.txtEmailHelperText);
                if (txtEmailHelperText != null) {
                    txtEmailHelperText.setVisibility(View.VISIBLE);
                }
                InputFieldController textFieldEmailController1 = fragment.emailFieldController;
                if (textFieldEmailController1 != null) {
                    AccountSettings billingDetail = fragment.billingDetail;
                    textFieldEmailController1.setText(String.valueOf(billingDetail != null ? billingDetail.emailAddress : null));
                }
                InputFieldController textFieldEmailController2 = fragment.emailFieldController;
                if (textFieldEmailController2 != null) {
                    AppHelpers.Helper helper = AppHelpers.INSTANCE;
                    // Validation requires a value and a well-formed email, each with its own
                    // message looked up through AppHelpers.
                    textFieldEmailController2.withValidationList(PreferenceStore.listOf(new FieldValidator[]{new RequiredValidator(helper.getLabel(R.string.ML_GuestUser_Error_Email), true), new EmailValidator(helper.getLabel(R.string.ML_Connectme_ErrMsg_ValidEmailID), true)}));
                }
                InputFieldController textFieldEmailController3 = fragment.emailFieldController;
                if (textFieldEmailController3 != null) {
                    textFieldEmailController3.configureInputType(2, 1);
                }
                InputFieldController textFieldEmailController4 = fragment.emailFieldController;
                if (textFieldEmailController4 != null) {
                    textFieldEmailController4.withAllowedCharacters("@(-#$%^&*?).!\"';_~%+", false);
                }
                // The view passed as callback is hidden once email entry is shown.
                textEmailHelpText.setVisibility(View.GONE);
                break;
            case 1:
                OptionViewHolder holder = (OptionViewHolder) dependency;
                OptionSelectionListener listener = (OptionSelectionListener) this.fragment;
                OptionItem item = (OptionItem)callback;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                CheckBox checkBox1 = holder.chkOption;
                // Toggles the checkbox and mirrors the new state on the row's selected state.
                checkBox1.setChecked(!checkBox1.isChecked());
                holder.itemView.setSelected(holder.chkOption.isChecked());
                // -1 is the fallback colour, 0xFFFFFFFF (opaque white), used when the theme
                // attribute does not resolve to a colour.
                int typedValue = -1;
                if (holder.chkOption.isChecked()) {
                    TextView txtTitle = holder.tvOptionTitle;
                    if (txtTitle != null) {
                        Context context = holder.context;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                        TypedValue typedValue2 = new TypedValue();
                        // Types 28..31 are TypedValue.TYPE_FIRST_COLOR_INT through
                        // TYPE_LAST_COLOR_INT; any other type leaves the fallback.
                        context.getTheme().resolveAttribute(R.attr.uiBackgroundColor, typedValue2, true);
                        // only color typed values are used
                        if (typedValue2.type < 28 || typedValue2.type > 31) {
                            typedValue2 = null;
                        }
                        if (typedValue2 != null) {
                            typedValue = typedValue2.data;
                        }
                        txtTitle.setTextColor(typedValue);
                    }
                } else {
                    // Unchecked rows resolve scmTextColorSecondary instead of uiBackgroundColor.
                    TextView txtTitle2 = holder.tvOptionTitle;
                    if (txtTitle2 != null) {
                        Context context2 = holder.context;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context2, "context");
                        TypedValue typedValue3 = new TypedValue();
                        context2.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, typedValue3, true);
                        if (typedValue3.type < 28 || typedValue3.type > 31) {
                            typedValue3 = null;
                        }
                        if (typedValue3 != null) {
                            typedValue = typedValue3.data;
                        }
                        txtTitle2.setTextColor(typedValue);
                    }
                }
                // The listener is notified after the colour is applied, whether the row was
                // checked or unchecked.
                if (listener != null) {
                    listener.onOptionSelected(item);
                }

                break;
            case 2:
                MyProfileFragment myProfileFragment = (MyProfileFragment) dependency;
                String strUserNameValue = (String) this.fragment;


                Activity it = (androidx.fragment.app.FragmentActivity) callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(myProfileFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(strUserNameValue, "$newUserName");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "$activity");
                // Dismisses the hosting dialog, applies the new user name to the profile item, and
                // restarts at LoginActivity.
                androidx.fragment.app.DialogFragment myProfileFragment2 = myProfileFragment.parentFragment;
                if (myProfileFragment2 != null) {
                    myProfileFragment2.dismiss();
                }
                // Read before the profile update and the restart, then passed to the rating
                // prompt.
                String accountNumber = SessionManager.INSTANCE.getAccountNumber();
                myProfileFragment.updateProfileItem(strUserNameValue, 0, "");
                Bundle bundle =  LoginActivity.LoginIntentBuilder.createArguments(LoginActivity.Companion, false, false, "", 1);

                Intent intent  = new Intent(it,LoginActivity.class);
                intent.putExtras(bundle);
                // NEW_TASK with CLEAR_TASK starts LoginActivity as the root of a fresh task, and
                // finishAffinity closes the current activity and those below it in its task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//here, we need to clear all the activities

                it.startActivity(intent);
                it.finishAffinity();

                AppHelpers.INSTANCE.showAppRatingPrompt(it,3,accountNumber);
                break;
            default:
                com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog)dependency;
                GarvaVioFragment fragment2 = (GarvaVioFragment) this.fragment;
                ItemsListener callback = (ItemsListener) this.callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$callback");
                // The callback is set before the picker opens, so it is already in place when the
                // picker starts.
                dialog.dismiss();
                fragment2.setCallback(callback);
                fragment2.openMediaPicker(true);
                break;
        }
    }


}
