/*
 * Routes a value submitted from the single-text-field dialog to the profile fragment, choosing the
 * path by the edited FieldConfig's maxLength. A business name goes to updateBusinessName. Phone
 * and email values are parked on the fragment together with their index. Other fields are written
 * into the config, and the list is redrawn. For maxLength 0, a config lookup decides whether the
 * value is treated as a username or as an email. Only the generic path dismisses the dialog here.
 */
package app.profile;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.Objects;

import app.profile3.FieldConfig;
import app.config.ConfigFetchTask;
import account.session.StringHelpersKt;
import logging.ErrorLogger;

/**
 * Single-text-field dialog callback for editing profile fields.
 */
public final class ProfileItemEditListener implements app.velvevan.SingleTextFieldDialogFragment.SingleTextFieldListener {

    public final MyProfileFragment profileFragment;
    public final FieldConfig listItem;

    public ProfileItemEditListener(MyProfileFragment fragment, FieldConfig listItem) {
        this.profileFragment = fragment;
        this.listItem = listItem;
    }

    @Override
    public void onValueSubmitted(String itemType, String updatedValue, DialogFragment fragment) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemType, "itemType");
        MyProfileFragment profile = profileFragment;
        // The dialog is recorded on every path, including the ones that leave it open.
        profile.parentFragment = fragment;

        int maxLength = listItem.maxLength;
        if (maxLength != 0) {
            if (maxLength == 11) {
                profile.updateBusinessName(updatedValue);
            } else if (maxLength == 5 || maxLength == 6) {
                profile.pendingPhoneEmail = updatedValue;
                profile.phoneEmailIndex = maxLength;
                profile.dismissKeyboard();
            } else {
                // For any other nonzero maxLength, the dialog closes and the new text becomes the
                // row's subtitle. The text appears once the adapter is notified.
                fragment.dismiss();
                FieldConfig fieldInfo = listItem;
                Objects.requireNonNull(fieldInfo);
                fieldInfo.subTitle = updatedValue;
                // The cached view is cast to RecyclerView. A null adapter simply skips the
                // refresh.
                RecyclerView recyclerView = (RecyclerView) profile.getCachedView(R.id.rcvMyAccount);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // Reads the Use_Email_ID_as_User_ID entry of the UserID config on a one-off executor
            // and blocks until it returns. An interrupt or a failure falls back to "".
            ConfigFetchTask task = new ConfigFetchTask("UserID", "Use_Email_ID_as_User_ID", 1);
            java.util.concurrent.ExecutorService executorService = java.util.concurrent.Executors.newSingleThreadExecutor();
            java.util.concurrent.Future<?> future = executorService.submit(task);
            executorService.shutdown();
            String returnResult;
            try {
                returnResult = (String) future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                returnResult = "";
            } catch (java.util.concurrent.ExecutionException e) {
                ErrorLogger.log(e);
                returnResult = "";
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(returnResult, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
            // booleanOrDefault falls back to false. A false result handles the value as a
            // username. A true result stores it as pending email with index 5, the same as a
            // maxLength 5 field.
            if (!StringHelpersKt.booleanOrDefault(returnResult, false, 1)) {
                profile.pendingUsername = updatedValue;
                profile.dismissKeyboard();
                // myProfileViewModel must already be initialized. Otherwise Kotlin's
                // uninitialized-property exception is thrown and updateUsername is never reached.
                if (profile.myProfileViewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("myProfileViewModel");
                    throw null;
                }
                profile.updateUsername(updatedValue);
            } else {
                profile.pendingPhoneEmail = updatedValue;
                profile.phoneEmailIndex = 5;
                profile.dismissKeyboard();
            }
        }
    }
}
