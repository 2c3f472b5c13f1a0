/*
 * Hosts the payment-method flow in one fragment container: a method type picked in
 * PaymentMethodTypeFragment opens the bank or card detail screen, and a chosen
 * AllPaymentMethodData is handed back to a caller that started the activity for result. onCreate
 * sets the layout before calling the subclass's initViews, so the views exist when it runs. Back
 * presses go first to the visible fragment if it implements BackPressHandler, then pop the back
 * stack, and finish the activity only when the stack is empty. The toolbar title is translated
 * through the shared LanguageCache, which is filled on the calling thread if it is still empty.
 */
package app.paymentmethod.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import account.session.StringHelpersKt;
import navigation.BackPressHandler;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import app.success.ResourceUtils;
import app.ui.BaseActivity;
import app.ui.ToolbarData;
import app.accountinfo.FragmentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class BasePaymentMethodActivity extends BaseActivity implements PaymentMethodTypeFragment.OnPaymentMethodTypeListener {

    public abstract void initViews();

    public void clearFindViewByIdCache() {
    }

    @Override
    public void setObservers() {
    }

    /**
     * The result intent is set only when a caller is waiting for a result; the activity finishes
     * either way, so a screen launched without a result request just closes.
     */
    public final void finishWithPaymentMethod(AllPaymentMethodData paymentMethodData) {
        if (getCallingActivity() != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("com.pelnelio.scm.PAYMENT_METHOD_DATA", paymentMethodData);
            setResult(RESULT_OK, resultIntent);
        }
        finish();
    }

    public final void showBankDetailFragment() {
        // The detail fragment gets the launching intent's extras, so whatever the caller passed in
        // reaches the form.
        BankDetailFragment fragment = BankDetailFragment.newInstance(getIntent().getExtras());
        FragmentManager fmgr = getSupportFragmentManager();
        FragmentTransaction fmTransaction = fmgr.beginTransaction();
        fmTransaction.replace(R.id.fragmentContainer, fragment, "BankDetailFragment");
        // the first fragment is not put on the back stack
        if (!FragmentUtils.isFragmentListEmpty(fmgr, "fragmentManager.fragments")) {
            fmTransaction.addToBackStack("BankDetailFragment");
        }
        fmTransaction.commit();
    }

    /**
     * Card counterpart of showBankDetailFragment, with the same back-stack rule under its own tag.
     */
    public final void showCardDetailFragment() {
        CardDetailFragment fragment = CardDetailFragment.newInstance(getIntent().getExtras());
        FragmentManager fmgr = getSupportFragmentManager();
        FragmentTransaction fmTransaction = fmgr.beginTransaction();
        fmTransaction.replace(R.id.fragmentContainer, fragment, "CardDetailFragment");
        // the first fragment is not put on the back stack
        if (!FragmentUtils.isFragmentListEmpty(fmgr, "fragmentManager.fragments")) {
            fmTransaction.addToBackStack("CardDetailFragment");
        }
        fmTransaction.commit();
    }

    @Override
    public void onPaymentMethodTypeSelected(String paymentMethodType) {
        // Matching is exact and case-sensitive: the hash only narrows the branch and equals
        // confirms it, so a colliding string or another value such as "bank" does nothing, and a
        // null type throws from hashCode.
        switch (paymentMethodType.hashCode()) {
            case 2031164:
                if (paymentMethodType.equals("BANK")) {
                    showBankDetailFragment();
                    return;
                }
                return;
            case 2061072:
                if (paymentMethodType.equals("CARD")) {
                    showCardDetailFragment();
                    return;
                }
                return;
            case -1741862919:
                if (paymentMethodType.equals("WALLET")) {
                    // no detail screen is shown for wallets
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        // A fragment whose handleBackPressed returns true consumes the press; otherwise one
        // back-stack entry is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            if (fragment instanceof BackPressHandler) {
                handled = ((BackPressHandler) fragment).handleBackPressed();
            }
            if (!handled) {
                getSupportFragmentManager().popBackStack();
            }
        } else {
            if (getCallingActivity() != null) {
                // 0 is RESULT_CANCELED, reported with no data.
                setResult(0, null);
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        initViews();
    }

    @Override
    public ToolbarData getToolbarConfig() {
        String title = ResourceUtils.getString(R.string.ML_Billing_Payments,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String title_key = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        // load the translations synchronously when the cache is still empty
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask loadTask = new LanguageLoadTask(title_key, 3);
            Object result = new ArrayList<>(1);
            // The load runs on a one-off single-thread executor, but future.get blocks the calling
            // thread until it finishes; calling shutdown right after submit lets that thread end
            // once the task is done.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(loadTask);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        // Translations are keyed by the resource title text itself; for example, if the cache has
        // no entry for that text, the untranslated resource string stays the title.
        String string = LanguageCache.translations.get(title);
        if (!StringHelpersKt.isBlank(string)) {
            title = string;
        }
        return createToolbar(title);
    }
}
