/*
 * Observes three streams for the manage-payment-method fragment, chosen by id. Id 0 follows a
 * successful update. After a default-method change it shows a translated confirmation alert whose
 * button reloads the payment methods; otherwise it reloads them directly. Id 1 passes the received
 * list of payment profiles to the fragment for display. Any other id receives the autopay status.
 * It shows the status, stores it as the removal consent and asks the fragment to confirm removing
 * the chosen method.
 */
package app.paymentmethod.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import kotlin.jvm.internal.Intrinsics;
import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import app.payment.AutoPayStatus2;
import prefs.PreferenceStore;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class DefaultPaymentObserver implements Observer {
  public final int id;
  public final ManagePaymentMethodFragment fragment;

  public DefaultPaymentObserver(ManagePaymentMethodFragment managePaymentMethodFragment, int id) {
    this.id = id;
    this.fragment = managePaymentMethodFragment;
  }

  @Override
  public final void onChanged(Object obj) {
    switch (id) {
      case 0: {
        ManagePaymentMethodFragment fragment = this.fragment;
        fragment.hideLoader();
        // The same success value takes one of two paths, and this flag on the fragment picks
        // which.
        if (fragment.isDefaultPaymentUpdate) {
          String message = GlobalAccess.getGlobalAppContext().getString(R.string.ML_Default_Payment_Method_updated);
          String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
          // Load the translations on first use.
          if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            // The load task runs off the observer thread; an interruption or failure is logged
            // and the untranslated text is used once it ends.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            // The activity is taken here, while the fragment is attached, so the background task
            // can post back to its UI thread. requireActivity throws if no activity is attached.
            FragmentActivity activity = fragment.requireActivity();
            String key = message;
            // With one thread, the load task ends before this task starts, so future.get only
            // surfaces its failure.
            service.execute(() -> {
              try {
                future.get();
              } catch (InterruptedException e) {
                ErrorLogger.logException(e);
              } catch (ExecutionException e) {
                ErrorLogger.logException(e);
              }
              activity.runOnUiThread(() -> {
                // isAdded matters here because showUpdatedAlert calls requireActivity, which
                // throws for a fragment removed while translations loaded.
                if (fragment.isAdded()) {
                  showUpdatedAlert(fragment, key);
                }
              });
            });
            service.shutdown();
          } else {
            showUpdatedAlert(fragment, message);
          }
        } else {
          // Any other successful update just refreshes the list, with no alert.
          fragment.reloadPaymentMethods();
        }
        return;
      }
      case 1: {
        ManagePaymentMethodFragment fragment = this.fragment;
        ArrayList list = (ArrayList) obj;
        fragment.showPaymentProfiles(list);
        return;
      }
      default: {
        ManagePaymentMethodFragment fragment = this.fragment;
        AutoPayStatus2 status = (AutoPayStatus2) obj;
        fragment.hideLoader();
        // The same status object is stored twice: once for display and once as the removal
        // consent.
        fragment.autoPayStatus = status;
        fragment.showAutoPayStatus();
        // the enrollment decides which removal question the chosen bank account gets
        fragment.autoPayConsent = status;
        fragment.confirmRemovePaymentMethod();
        return;
      }
    }
  }

  private static void showUpdatedAlert(ManagePaymentMethodFragment fragment, String message) {
    // The untranslated text is also the key. A missing or blank translation keeps the original
    // text.
    String translated = LanguageCache.translations.get(message);
    if (!StringHelpersKt.isBlankOrNull(translated)) {
      Intrinsics.checkNotNull(translated);
      message = translated;
    }
    FragmentActivity activity = fragment.requireActivity();
    // PaymentOptionClickListener with id 0 reloads the payment methods when the alert's button is
    // pressed.
    ScmAlertDialog.Companion.showAlert(ScmAlertDialog.Companion, message, activity, null, false, null,
        new PaymentOptionClickListener(fragment, 0), null, null, null, null, false, 0.0F, false, 0, false, 32732);
  }
}
