/*
 * Handles a tap on the Login link span in ServiceResultFragment by opening LoginActivity in a
 * fresh task; nothing happens when the fragment is no longer attached to an activity.
 */
package app.stopservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelnelio.scm.module.login.view.LoginActivity;
import kotlin.jvm.internal.Intrinsics;
import spans.SpanHelper;

public final class LoginLinkClickListener implements SpanHelper.SpanClickCallback {
    public final ServiceResultFragment fragment;

    public LoginLinkClickListener(final ServiceResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(final View view, final String s) {
        Intrinsics.checkNotNullParameter(view, "widget");
        Intrinsics.checkNotNullParameter(s, "span");
        final Activity activity = this.fragment.getActivity();
        if (activity != null) {
            // New-task plus clear-task drops the existing back stack. finishAffinity then also
            // finishes this activity and those below it with the same affinity, so Back cannot
            // return to the result screen.
            final Bundle createArguments = LoginActivity.LoginIntentBuilder.createArguments(LoginActivity.Companion, false, false, "", 1);
            final Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtras(createArguments);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finishAffinity();
        }
    }
}
