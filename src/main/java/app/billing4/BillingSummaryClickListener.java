/*
 * Handles two click actions for BillingSummaryActivity, chosen by the int given at construction.
 * Action 0 picks the current linked account and starts BillingActivity for the paperless billing
 * module with the e-bill settings as JSON. If no account is selected yet, it stores its pick in
 * the shared AccountSession.selectedLinkedAccount. Any other value loads AppSettings on a blocking
 * background task, encrypts a query naming account, user and billing date, and opens the resulting
 * PDF URL. Every throwable, checked ones included, leaves onClick unchanged through sneakyThrow.
 */
package app.billing4;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.utils.SecureConstant;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import account.session.AppHelpers;
import account.session.DateUtils2;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import app.account.model.EbillSettings;
import app.account2.AccountInfo;
import app.account2.AppSettings;
import app.account3.LinkedAccount;
import app.query.UtilityDataQuery;
import collections.ListUtils;
import logging.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;
import session.AccountSession;
import userprofile.UserInfo;

public final class BillingSummaryClickListener implements View.OnClickListener {

    /**
     * A value of 0 selects the paperless-billing launch; every other value selects the PDF view.
     */
    public final int action;
    public final BillingSummaryActivity activity;

    public BillingSummaryClickListener(BillingSummaryActivity billingSummaryActivity, int i) {
        this.action = i;
        this.activity = billingSummaryActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (this.action) {
                case 0:
                    BillingSummaryActivity billingSummaryActivity = this.activity;
                    Intrinsics.checkNotNullParameter(billingSummaryActivity, "this$0");
                    Bundle bundle = new Bundle();
                    EbillSettings.EbillSettingsCreator ebillSettingsCreator = EbillSettings.CREATOR;
                    EbillSettings ebillSettings = billingSummaryActivity.paperlessBill;
                    // paperlessBill may be null, so each setting is read null-safely before it
                    // goes into the JSON.
                    String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(ebillSettings != null ? ebillSettings.ebillType : null);
                    EbillSettings ebillSettings2 = billingSummaryActivity.paperlessBill;
                    boolean isTrue = StringHelpersKt.isTrue(ebillSettings2 != null ? Boolean.valueOf(ebillSettings2.ebill) : null);
                    EbillSettings ebillSettings3 = billingSummaryActivity.paperlessBill;
                    // The JSON is built from the type, the ebill flag, two false flags and the
                    // e-mail, and travels as a string under com.pelnelio.scm.DATA.
                    bundle.putString("com.pelnelio.scm.DATA", ebillSettingsCreator.toJsonObject(trimmedOrEmpty, isTrue, false, false, StringHelpersKt.trimmedOrEmpty(ebillSettings3 != null ? ebillSettings3.email : null)).toString());
                    // These are the linked accounts stored under linkedAccounts in Paper;
                    // orEmptyList guards the case where nothing is stored.
                    ArrayList<LinkedAccount> orEmptyList = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                    // Fills the shared selection only when it is empty, taking the first starred
                    // account, e.g. B in [A, B starred, C starred]. An existing choice is left
                    // unchanged.
                    if (AccountSession.selectedLinkedAccount == null) {
                        Iterator<LinkedAccount> it = orEmptyList.iterator();
                        Object starredAccount;
                        while (true) {
                            if (!it.hasNext()) {
                                starredAccount = null;
                                break;
                            }
                            Object next = it.next();
                            if (((LinkedAccount) next).starred) {
                                starredAccount = next;
                                break;
                            }
                        }
                        AccountSession.selectedLinkedAccount = (LinkedAccount) starredAccount;
                    }
                    // Falls back to the first account when none is starred. With an empty list the
                    // selection stays null and ACCOUNT_NUMBER gets the trimmed-or-empty result for
                    // null.
                    if (AccountSession.selectedLinkedAccount == null) {
                        AccountSession.selectedLinkedAccount = (LinkedAccount) ListUtils.firstOrNull(orEmptyList);
                    }
                    LinkedAccount linkedAccount = AccountSession.selectedLinkedAccount;
                    bundle.putString("ACCOUNT_NUMBER", StringHelpersKt.trimmedOrEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null));
                    Intent intent = new Intent(billingSummaryActivity, BillingActivity.class);
                    intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "PAPERLESS_BILLING");
                    intent.putExtras(bundle);
                    // The result comes back to the activity under request code 11232.
                    billingSummaryActivity.startActivityForResult(intent, 11232);
                    return;
                default:
                    BillingSummaryActivity billingSummaryActivity2 = this.activity;
                    Intrinsics.checkNotNullParameter(billingSummaryActivity2, "this$0");
                    // UtilityDataQuery runs on its own single-thread executor, and future.get()
                    // blocks this click until the settings are loaded.
                    UtilityDataQuery utilityDataQuery = new UtilityDataQuery(0);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(utilityDataQuery);
                    executor.shutdown();
                    Object result;
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        // On interruption or failure the result is null, so billingUrl is null and
                        // is concatenated into the URL as the text "null".
                        ErrorLogger.log(e);
                        result = null;
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                        result = null;
                    }
                    AppSettings appSettings = (AppSettings) result;
                    String billingUrl = appSettings != null ? appSettings.getPdfBillUrl() : null;
                    UserInfo loginData = SessionManager.INSTANCE.getLoginData();
                    String str = loginData != null ? loginData.accountNumber : null;
                    AppHelpers.Helper helper = AppHelpers.INSTANCE;
                    AccountInfo selectedAccount = helper.getSelectedAccount();
                    // A missing account number or user id also appears as "null" in the query. The
                    // activity's accountNumber field is converted as a date from
                    // yyyy-MM-dd'T'HH:mm:ss to MM/dd/yyyy.
                    String query = "AccountNo=" + str + "&ctype=inline&UserId=" + (selectedAccount != null ? selectedAccount.getUserId() : null)
                            + "&BillingDate=" + DateUtils2.INSTANCE.convertDateFormat(billingSummaryActivity2.accountNumber, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy");
                    String password = null;
                    Application application = GlobalAccess.getInstance();
                    if (application != null) {
                        Context applicationContext = application.getApplicationContext();
                        if (applicationContext != null) {
                            Resources resources = applicationContext.getResources();
                            if (resources != null) {
                                password = resources.getString(R.string.encrypt_password);
                            }
                        }
                    }
                    SecureConstant secureConstant = SecureConstant.INSTANCE;
                    // The transformation and key algorithm names come from SecureConstant's
                    // getAlpad and getAlae.
                    Cipher instance = Cipher.getInstance(secureConstant.getAlpad());
                    byte[] bArr = new byte[16];
                    byte[] bytes = password.getBytes("UTF-8");
                    int length = bytes.length;
                    // The key is the password's UTF-8 bytes in a 16-byte array. Longer passwords
                    // are cut to 16 bytes, and shorter ones leave the rest zero, e.g. 10 bytes
                    // fill positions 0 to 9.
                    System.arraycopy(bytes, 0, bArr, 0, length <= 16 ? length : 16);
                    // Mode 1 is Cipher.ENCRYPT_MODE.
                    instance.init(1, new SecretKeySpec(bArr, secureConstant.getAlae()), new IvParameterSpec(bArr));
                    // Flag 2 is Base64.NO_WRAP, which keeps the ciphertext on one line in the URL;
                    // the viewer is titled with the localized ML_BILLING_Lbl_ViewFullBill string.
                    helper.openPdf(billingSummaryActivity2, billingUrl + "?EncQuery=" + Base64.encodeToString(instance.doFinal(query.getBytes("UTF-8")), 2)
                            + "&EncType=A&EncpdfType=1", billingSummaryActivity2.getLocalizedString(R.string.ML_BILLING_Lbl_ViewFullBill));
                    return;
            }
        } catch (Throwable throwable) {
            // Catching Throwable covers the checked exceptions from Cipher and getBytes as well as
            // runtime ones.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from the cipher without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
