/*
 * Dispatches three kinds of click for an InviteUserFragment by the action code given at
 * construction. Code 0 opens UserRoleFragment as a child under request 1001, passing the role
 * already chosen. Code 1 shows a confirmation dialog before removing the fragment's guest, or
 * finishes with result 0 when the fragment has no guest. Every other code, which the dialog's
 * confirm button uses, hides the keyboard and asks the view model to revoke that guest's access.
 * The three branches are linked: action 1 creates the listener that later runs the default branch.
 */
package address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import guest.GuestUserViewModel;
import app.guestuser.GuestUser;
import app.guestuser.UserRole;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;
import tasks.LanguageLoadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class RevokeAccessClickListener implements View.OnClickListener {
    public final InviteUserFragment fragment;
    public final int action;

    public RevokeAccessClickListener(InviteUserFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                InviteUserFragment inviteUserFragment = this.fragment;
                Intrinsics.checkNotNullParameter(inviteUserFragment, "this$0");
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inviteUserFragment.findCachedView(R.id.container);
                if (coordinatorLayout != null) {
                    view.getContext();
                    StringHelpersKt.hideKeyboard(coordinatorLayout);
                }
                UserRole userRole = inviteUserFragment.selectedRole;
                Bundle bundle = new Bundle();
                // The role already chosen is passed under "com.pelnelio.scm.SELECTED_ROLE". With none
                // chosen, the chooser opens without that key. Its result returns under request
                // code 1001.
                if (userRole != null) {
                    bundle.putParcelable("com.pelnelio.scm.SELECTED_ROLE", userRole);
                }
                UserRoleFragment userRoleFragment = new UserRoleFragment();
                Bundle args = new Bundle();
                args.putAll(bundle);
                userRoleFragment.setArguments(args);
                // Request code 1001 identifies the role chooser's result when it returns to the
                // fragment.
                inviteUserFragment.openChildFragment(1001, userRoleFragment);
                return;
            }
            case 1: {
                InviteUserFragment inviteUserFragment = this.fragment;
                Intrinsics.checkNotNullParameter(inviteUserFragment, "this$0");
                // Only a fragment that holds a guest has access to revoke. Otherwise it finishes
                // with 0, which is Activity.RESULT_CANCELED, so GuestUserFragment does not reload.
                if (inviteUserFragment.guestUser != null) {
                    ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                    // The dialog's title is the revoke text and its message the remove-guest text,
                    // both taken from getLocalizedString.
                    String localizedString = inviteUserFragment.getLocalizedString(R.string.ML_REVOKE_ACCESS);
                    FragmentActivity activity3 = inviteUserFragment.getActivity();
                    Intrinsics.checkNotNull(activity3);
                    String localizedString2 = inviteUserFragment.getLocalizedString(R.string.ML_REMOVE_GUEST_USER);
                    // The cancel label is resolved from the resource text through the label table,
                    // in the same way as the other listeners.
                    String string = GlobalAccess.getGlobalAppContext().getString(R.string.ML_OTP_Btn_Cancel);
                    Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Loads the label table synchronously when it has not been loaded yet
                    if (LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                        Object result = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loadTask);
                        service.shutdown();
                        try {
                            // get blocks the click until the load ends; failures are only logged,
                            // and the cancel label then falls back to the resource text.
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    String translated = LanguageCache.labels.get(string);
                    if (!StringHelpersKt.isNullOrEmpty(translated)) {
                        Intrinsics.checkNotNull(translated);
                        string = translated;
                    }
                    // The confirm button gets a new listener with action code 2, which reaches the
                    // default branch and revokes; the translated cancel label is passed right
                    // after it.
                    ScmAlertDialog.DialogFactory.show2(dialogFactory, localizedString, activity3, localizedString2, false,
                            inviteUserFragment.getLocalizedString(R.string.ML_REMOVE_GUEST),
                            new RevokeAccessClickListener(inviteUserFragment, 2), string, null, null, null, false, 0.0f, false, 0,
                            false, 32648);
                } else {
                    inviteUserFragment.finishWithResult(0, new Intent());
                }
                return;
            }
            default: {
                InviteUserFragment inviteUserFragment = this.fragment;
                Intrinsics.checkNotNullParameter(inviteUserFragment, "this$0");
                // Reached from the dialog's confirm button, so it only runs after the user has
                // confirmed in action 1.
                inviteUserFragment.dismissKeyboard();
                GuestUserViewModel viewModel = inviteUserFragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                GuestUser guestUser = inviteUserFragment.guestUser;
                // guestUser must still be set when confirm is tapped; its id goes through
                // parseLongOr with 0L as the fallback before the request is sent.
                Intrinsics.checkNotNull(guestUser);
                viewModel.revokeGuestUserAccess(StringHelpersKt.parseLongOr(guestUser.guestUserId, 0L, 1));
                return;
            }
        }
    }
}
