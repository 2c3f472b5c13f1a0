/*
 * Handles the pay button on the first bill payment step. A non-positive amount goes to
 * fragment.onInvalidAmount, and an amount above maxAmount shows a localized alert with the limit.
 * Any other amount, when an account is selected, is sent with that account's details in a query
 * string that is encrypted, Base64- and URL-encoded into a MobileBillPay.aspx address and opened
 * in SCMIFrameBrowserActivity for a result. With no selected account the click does nothing.
 */
package app.billing4;

import android.content.Intent;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.utils.SecureConstant;
import com.pelnelio.scm.module.browser.view.SCMIFrameBrowserActivity;
import account.session.AppHelpers;
import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import app.account2.AccountInfo;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;
import logging.ErrorLogger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PayButtonListener implements View.OnClickListener {
    public final BillPaymentStepOneFragment fragment;

    /**
     * The int argument is not stored.
     */
    public PayButtonListener(BillPaymentStepOneFragment fragment, int unused) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            BillPaymentStepOneFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            double amount = fragment.paymentAmount;
            // For example, with maxAmount 500, an amount of 0 or -5 calls onInvalidAmount, 600
            // shows the alert and 200 opens the payment page.
            if (amount > 0.0) {
                if (amount > fragment.maxAmount) {
                    ScmAlertDialog.DialogFactory factory = ScmAlertDialog.factory;
                    // The resource text is also the key used to look up its translation below.
                    String message = GlobalAccess.getAppContext().getString(R.string.Billing_MaxPayAmount);
                    Intrinsics.checkNotNullExpressionValue(message, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Load the translated labels once before looking one up
                    if (LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                        Object result = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        // future.get() blocks the click handler until the labels are loaded;
                        // shutdown only refuses new tasks.
                        Future future = service.submit(task);
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    String translated = LanguageCache.labels.get(message);
                    if (!StringHelpersKt.isBlank(translated)) {
                        Intrinsics.checkNotNull(translated);
                        message = translated;
                    }
                    // The alert text is the message, a space and the limit in double form, e.g.
                    // "... 500.0" for a limit of 500.
                    String title = message + " " + fragment.maxAmount;
                    FragmentActivity activity;
                    Intrinsics.checkNotNullExpressionValue(activity = fragment.requireActivity(), "requireActivity()");
                    ScmAlertDialog.DialogFactory.show2(factory, title, activity, null, false, null, null, null, null, null, null, false, 0.0F, false, 0,
                            false, 32764);
                } else {
                    AppHelpers.Helper helper = AppHelpers.INSTANCE;
                    AccountInfo account = helper.getSelectedAccount();
                    if (account != null) {
                        // The values are joined without URL-encoding; only the final Base64 text
                        // of the whole encrypted string is encoded. The amount uses the double
                        // string form, e.g. 25.5.
                        String query = "AccountNumber=" + account.getDefaultAccountNumber() + "&UserID=" + account.getUserId() + "&UtilityAccountNumber=" + account.getUtilityAccountNumber()
                                + "&CustNumber=" + account.getCustomerNumber() + "&LanguageCode=" + helper.getLanguageCode() + "&ctype=inline&amount=" + fragment.paymentAmount;
                        SecureConstant secure = SecureConstant.INSTANCE;
                        // The query is encrypted with the same 16 bytes as key and IV
                        Cipher cipher = Cipher.getInstance(secure.getAlpad());
                        byte[] key = new byte[16];
                        byte[] bytes = "YOUR_AES_KEY_16B".getBytes("UTF-8");
                        int length = bytes.length;
                        // The key buffer is always 16 bytes: a shorter source is padded with zero
                        // bytes and a longer one is cut at 16.
                        System.arraycopy(bytes, 0, key, 0, length <= 16 ? length : 16);
                        // Mode 1 is Cipher.ENCRYPT_MODE.
                        cipher.init(1, new SecretKeySpec(key, secure.getAlae()), new IvParameterSpec(key));
                        // Base64 flag 2 (NO_WRAP) keeps the output on one line, and URLEncoder
                        // escapes characters such as +, / and = so the text survives as one query
                        // parameter.
                        String webUrl = "MobileBillPay.aspx?EncQuery="
                                + URLEncoder.encode(Base64.encodeToString(cipher.doFinal(query.getBytes("UTF-8")), 2))
                                + "&EncType=A";
                        FragmentActivity activity = fragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                        String title = fragment.getLocalizedString(R.string.ML_Use_different_card);
                        Intrinsics.checkNotNullParameter(webUrl, "webUrl");
                        Intent intent = new Intent(activity, SCMIFrameBrowserActivity.class);
                        intent.putExtra("com.pelnelio.scm.KEY_LAUNCH_URL", webUrl);
                        intent.putExtra("com.pelnelio.scm.KEY_TITLE", title);
                        // Request code 1999 marks this launch in the fragment's onActivityResult.
                        fragment.startActivityForResult(intent, 1999);
                    }
                }
            } else {
                fragment.onInvalidAmount();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Throws the given Throwable unchanged; the unchecked generic cast lets checked exceptions
     * from the cipher and getBytes leave onClick, which cannot declare them.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
