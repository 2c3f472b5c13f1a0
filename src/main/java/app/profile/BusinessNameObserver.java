/*
 * Finishes two kinds of MyProfileFragment LiveData results, picked by the constructor's mode, and
 * always calls the fragment's dismissDialog first. Mode 0 casts the emitted value to a String and
 * passes it, with the fragment's pendingPhoneEmail and phoneEmailIndex, to checkAndShowDialog. Any
 * other mode completes a business name change. It copies pendingBusinessName into the session's
 * login data and updates profile item 11 with it. It then closes the parent dialog and shows a
 * SuccessDialogFragment whose label is translated through LanguageCache when a cached translation
 * exists.
 */
package app.profile;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import account.session.SessionManager;
import account.session.StringHelpersKt;

import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import language.LanguageCache;
import tasks.LanguageLoadTask;
import formatting.CurrencyFormatter;
import prefs.PreferenceStore;
import logging.ErrorLogger;

import kotlin.jvm.internal.Intrinsics;

import userprofile.UserProfile;
import userprofile.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BusinessNameObserver implements Observer {
    public final MyProfileFragment viewModel;
    /**
     * Picks the branch in onChanged: 0 for the String result, any other value for the business
     * name success path.
     */
    public final int mode;

    public BusinessNameObserver(MyProfileFragment viewModel,int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0:
                MyProfileFragment viewModel = this.viewModel;
                // In mode 0 the emitted value must be a String; any other type makes this cast
                // throw.
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.dismissDialog();
                Intrinsics.checkNotNullExpressionValue(str, "it");
                viewModel.checkAndShowDialog(str, viewModel.pendingPhoneEmail, viewModel.phoneEmailIndex);
                break;
            default:
                MyProfileFragment viewModel2 = this.viewModel;
                Intrinsics.checkNotNullParameter(viewModel2, "this$0");
                viewModel2.dismissDialog();
                UserProfile loginData = SessionManager.niSourceLoginData;
                // Without session login data the in-memory profile is left untouched, but the
                // fragment item and the success dialog are still updated below.
                if (loginData != null) {
                    String desc = viewModel2.pendingBusinessName;
                    Intrinsics.checkNotNullParameter(desc, "<set-?>");
                    loginData.businessName = desc;
                }
                viewModel2.updateProfileItem(viewModel2.pendingBusinessName, 11, "");

                // Dismissed only when a parent dialog is set; null leaves nothing to close.
                DialogFragment dialogFragment = viewModel2.parentFragment;
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }


                SuccessArgsBuilder b = new SuccessArgsBuilder();
                String string = GlobalAccess.getAppContext().getString(R.string.ML_Msg_Sucess);
                Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                // The stored language code, defaulting to "EN", chooses which translations the
                // background task loads.
                String languageCode = (String) PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4);

                LanguageCache cache = LanguageCache.INSTANCE;
                // An empty cache is loaded in the background. The lookup below does not wait for
                // the single load task, so the resource string is kept until loading ends.
                if (LanguageCache.cache.isEmpty()) {
                    LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                    ExecutorService nExecutor = Executors.newSingleThreadExecutor();
                    Future future = nExecutor.submit(languageLoadTask);
                    // shutdown stops new submissions but lets the one submitted load task run to
                    // completion.
                    nExecutor.shutdown();
                    Object languageList = new ArrayList<>(1);

                    try {
                        // When the task has not finished yet, get is skipped and languageList
                        // stays the empty list.
                        if (future.isDone()) {
                            languageList = future.get();
                        }
                    } catch (InterruptedException e) {
                        ErrorLogger.logError(e);
                    } catch (ExecutionException e2) {
                        ErrorLogger.logError(e2);
                    }
                }

                // prefer the cached translation of the label when there is one
                String cached = LanguageCache.cache.get(string);

                // A blank or missing translation keeps the resource string, so the label still has
                // text while the cache is empty.
                if (!StringHelpersKt.isBlank(cached)) {
                    Intrinsics.checkNotNull(cached);
                    string = cached;
                }

                // The label always gets a trailing "!", e.g. a translated "Success" becomes
                // "Success!".
                b.setStatusLabel(string + "!");

                // The confirmation sentence goes into the builder's transaction-id slot, and the
                // new business name into its message slot on the next line.
                b.setTransactionId("You have successfully updated your business name.");
                SuccessArgsBuilder.setTransactionMessage$default(b, viewModel2.pendingBusinessName, 0, 2);

                Bundle build = b.build();
                // Shown on the fragment's child FragmentManager, with a no-op lambda and null as
                // the last two arguments.
                SuccessDialogFragment.Companion.show(viewModel2.getChildFragmentManager(), build,
                        () -> { }, null);
                break;
        }
    }
}
