/*
 * Confirms a profile item change from MyProfileFragment. The click dismisses the fragment's parent
 * dialog and asks the fragment to update the item of type userType to newEmail. For type 5 it then
 * blocks on a background ConfigFetchTask that reads the "Use_Email_ID_as_User_ID" setting. When
 * that setting reads as true, it starts LoginActivity in a new, cleared task and finishes the
 * current activity stack.
 */
package app.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import account.session.StringHelpersKt;

import com.pelnelio.scm.module.login.view.LoginActivity;

import app.config.ConfigFetchTask;

import kotlin.jvm.internal.Intrinsics;

import logging.ErrorLogger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ConfirmEmailChangeClickListener implements View.OnClickListener {
    public final MyProfileFragment fragment;
    public final String newEmail;
    /**
     * Item type passed to updateProfileItem; only 5 leads to the config check and the possible
     * switch to login.
     */
    public final int userType;
    public final FragmentActivity activity;

    public ConfirmEmailChangeClickListener(MyProfileFragment fragment, String newEmail, int userType,FragmentActivity activity) {
        this.fragment = fragment;
        this.newEmail = newEmail;
        this.userType = userType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        MyProfileFragment fragment = this.fragment;
        String newEmail = this.newEmail;
        int userType = this.userType;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(newEmail, "$newEmail");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        DialogFragment dialogFragment = fragment.parentFragment;
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }

        // The update is requested first, before the config check decides whether to leave for the
        // login screen.
        fragment.updateProfileItem(newEmail, userType, "");
        if (userType == 5) {
            ConfigFetchTask callable = new ConfigFetchTask("UserID", "Use_Email_ID_as_User_ID", 1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(callable);
            executor.shutdown();
            // Stays "" when the fetch fails or is interrupted; that value then goes to
            // booleanOrDefault, with false as its default.
            String result = "";
            try {
                // get blocks the click-handling thread until the config task returns or fails.
                Object obj = future.get();
                result = (String) obj;

            } catch (InterruptedException e) {
                ErrorLogger.logError(e);
            } catch (ExecutionException e2) {
                ErrorLogger.logError(e2);
            }

            Intrinsics.checkNotNullExpressionValue(result, "CommonHelper.executeTask…eturnResult(callable, \"\")");
            if (StringHelpersKt.booleanOrDefault(result, false, 1)) {
                LoginActivity.LoginIntentBuilder companion = LoginActivity.Companion;
                Bundle bundle = LoginActivity.LoginIntentBuilder.createArguments(companion, false, false, "", 1);
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtras(bundle);
                // start login in a new task, clearing the current one
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                // finishAffinity closes this activity and those below it with the same affinity,
                // so the back stack holds only the new login task.
                activity.finishAffinity();
            }
        }
    }
}
