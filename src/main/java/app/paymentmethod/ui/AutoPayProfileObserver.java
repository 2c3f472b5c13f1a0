/*
 * Observes two streams for the manage-payment-method fragment, chosen by id. Id 0 stores the
 * received scheduled-payment info as the fragment's bank profile and asks the autopay view model
 * to fetch the enrollment again. Any other id reports a successful profile update: it hides the
 * loader and shows a translated success alert, whose button goes to OnClickDispatcher with id 10.
 * Translations come from the shared LanguageCache. When the cache is empty, they are loaded on a
 * background executor first and the alert is posted back to the UI thread.
 */
package app.paymentmethod.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.profile.OnClickDispatcher;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import app.directdebit.viewmodel.AutoPayViewModel;
import kotlin.jvm.internal.Intrinsics;
import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import app.payment.ScheduledPaymentInfo;
import prefs.PreferenceStore;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class AutoPayProfileObserver implements Observer {
  public final int id;
  public final ManagePaymentMethodFragment fragment;

  public AutoPayProfileObserver(ManagePaymentMethodFragment managePaymentMethodFragment, int id) {
    this.id = id;
    this.fragment = managePaymentMethodFragment;
  }

  @Override
  public final void onChanged(Object obj) {
    switch (id) {
      case 0: {
        ManagePaymentMethodFragment fragment = this.fragment;
        ScheduledPaymentInfo info = (ScheduledPaymentInfo) obj;
        fragment.bankProfile = info;
        AutoPayViewModel autoPayViewModel = fragment.autoPayViewModel;
        // autoPayViewModel is late-initialised, so a value that arrives before it is set throws
        // here.
        if (autoPayViewModel == null) {
          Intrinsics.throwUninitializedPropertyAccessException("autoPayViewModel");
          throw null;
        }
        autoPayViewModel.fetchAutoPayEnrollment();
        return;
      }
      default: {
        ManagePaymentMethodFragment fragment = this.fragment;
        fragment.hideLoader();
        FragmentActivity activity = fragment.getActivity();
        // With no attached activity, no alert is shown and no translation load starts.
        if (activity != null) {
          String message = GlobalAccess.getGlobalAppContext().getString(R.string.ML_Setting_Msg_SuccesfulProfileUpdate);
          // The language code comes from preferences and falls back to EN.
          String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
          // Load the translations on first use.
          if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            // The alert waits on a background thread until the load task ends; an interruption or
            // failure is logged and the untranslated text is used.
            ExecutorService service = Executors.newSingleThreadExecutor();
            // The executor has a single thread, so the load task ends before the waiting task
            // starts. future.get then mostly just surfaces a failure.
            Future future = service.submit(task);
            service.submit(() -> {
              try {
                future.get();
              } catch (InterruptedException e) {
                ErrorLogger.logException(e);
              } catch (ExecutionException e) {
                ErrorLogger.logException(e);
              }
              activity.runOnUiThread(() -> {
                // The load can finish after the fragment is removed. The isAdded check stops an
                // alert for a fragment that is no longer attached.
                if (fragment.isAdded()) {
                  showProfileUpdateAlert(fragment, activity, message);
                }
              });
            });
            // shutdown lets both queued tasks run to the end and then releases the thread. It does
            // not block here.
            service.shutdown();
          } else {
            showProfileUpdateAlert(fragment, activity, message);
          }
        }
        return;
      }
    }
  }

  private static void showProfileUpdateAlert(ManagePaymentMethodFragment fragment, FragmentActivity activity, String message) {
    // The untranslated text is also the lookup key. A missing or blank translation keeps the
    // original text.
    String translated = LanguageCache.translations.get(message);
    if (!StringHelpersKt.isBlankOrNull(translated)) {
      Intrinsics.checkNotNull(translated);
      message = translated;
    }
    ScmAlertDialog.Companion.showAlert(ScmAlertDialog.Companion, message, activity, null, false, null,
        new OnClickDispatcher(fragment, 10), null, null, null, null, false, 0.0F, false, 0, false, 32732);
  }
}
