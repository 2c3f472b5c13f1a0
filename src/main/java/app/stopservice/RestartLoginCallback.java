/*
 * After the user confirms, leaves the transfer service screen, either by finishing the activity
 * or, when it is the root of its task, by restarting the login screen in a fresh task.
 */
package app.stopservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import account.session.StringHelpersKt;
import app.data.OnConfirmListener;
import com.pelnelio.scm.module.login.view.LoginActivity;

public final class RestartLoginCallback implements OnConfirmListener {
    public final TransferServiceFragment fragment;

    public RestartLoginCallback(TransferServiceFragment transferServiceFragment) {
        this.fragment = transferServiceFragment;
    }

    @Override
    public void onConfirm() {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            if (StringHelpersKt.isTrue(activity.isTaskRoot())) {
                String targetModule = null;
                // 6 & 4 is 4, so this branch is always taken and targetModule is the empty string.
                if ((6 & 4) != 0) {
                    targetModule = "";
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(targetModule, "targetModule");
                Bundle createArguments = LoginActivity.LoginIntentBuilder.createArguments(LoginActivity.Companion, false, false, targetModule, 1);
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtras(createArguments);
                // NEW_TASK with CLEAR_TASK starts LoginActivity as the only activity of a new
                // task, and finishAffinity then closes this activity and those below it with the
                // same affinity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finishAffinity();
                return;
            }
            activity.finish();
        }
    }
}
