/*
 * Sends a billing query and reports its outcome, setting progress flags around the call.
 * sendBillingQuery raises showProgressDialog, builds the form from its arguments plus the selected
 * account, and posts it under tag BILLING_QUERIES. onResponse first raises hideProgressDialog for
 * any reply, then routes successes by tag and errors to resultData. Attachment upload replies
 * arrive under UPLOAD_ATTACHMENT; a lazily created AttachmentUploader is held for that work.
 */
package app.directdebit.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Objects;

import account.session.AppHelpers;
import app.account2.AccountInfo;
import app.api2.BaseApi;
import app.apierror.ApiError;
import app.billing3.BillingRepository;
import app.notification2.AttachmentUploader;
import app.result.Result;
import dd.PaymentViewModel;
import kotlin.jvm.functions.Function0;
import runtime.LazyKt;
import runtime.Lazy;
import common.Strings;

public final class BillingQueryViewModel extends PaymentViewModel {

    public final MutableLiveData<String> billingQueryResult;

    public final MutableLiveData<String> attachmentUploadResult;

    /**
     * true when a query goes out (the screen shows its loader) and when a reply comes back (the
     * screen hides it).
     */
    public final MutableLiveData<Boolean> showProgressDialog = new MutableLiveData<>();

    /**
     * Set true at the start of onResponse for every reply, whether success or error and even for
     * tags this class ignores, so a loader opened through showProgressDialog is closed whatever
     * comes back.
     */
    public final MutableLiveData<Boolean> hideProgressDialog = new MutableLiveData<>();

    public final Lazy requestClient = LazyKt.lazy(new Function0() {
        @Override
        public final BillingRepository invoke() {
            BillingQueryViewModel viewModel = BillingQueryViewModel.this;
            return new BillingRepository(viewModel);
        }
    });

    /**
     * The AttachmentUploader is built with this view model the first time the Lazy is read.
     */
    public final Lazy contactRepository = LazyKt.lazy(new Function0() {
        @Override
        public final AttachmentUploader invoke() {
            BillingQueryViewModel viewModel = BillingQueryViewModel.this;
            return new AttachmentUploader(viewModel);
        }
    });

    public BillingQueryViewModel() {
        this.billingQueryResult = new MutableLiveData<>();
        this.attachmentUploadResult = new MutableLiveData<>();
    }

    @Override
    public void onResponse(String tag, Result<? extends Object> result) {
        this.hideProgressDialog.setValue(Boolean.TRUE);
        if (result instanceof Result.Success) {
            // Objects.equals accepts a null tag, which matches neither branch and leaves both
            // results untouched.
            if (Objects.equals(tag, "BILLING_QUERIES")) {
                this.billingQueryResult.setValue((String) ((Result.Success) result).data);
            } else if (Objects.equals(tag, "UPLOAD_ATTACHMENT")) {
                Object data = ((Result.Success) result).data;
                // Non-String upload data is skipped, so attachmentUploadResult keeps its previous
                // value.
                if (data instanceof String) {
                    this.attachmentUploadResult.setValue((String) data);
                }
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            this.resultData.setValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
        }
    }

    public final void sendBillingQuery(String subject, String messageBody, String attachmentName,
            String attachmentXml) {
        BillingRepository requestClient = (BillingRepository) this.requestClient.getValue();
        // Raised before the form is built; the matching hide comes only from onResponse.
        this.showProgressDialog.setValue(Boolean.TRUE);

        HashMap params = new HashMap();

        // Reason, TopicId, IsPreLogin, IsBillingQuery and UtilityId are fixed values; only the
        // subject, body and attachment fields come from the caller.
        params.put("Reason", "Billing");
        params.put("Subject", subject);
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        AccountInfo selectedAccount = helper.getSelectedAccount();
        String userIdOrEmpty = "";

        // A missing account or account number is sent as an empty string, not null.
        String accountNumber = selectedAccount != null ? selectedAccount.getAccountNumber() : null;
        if (accountNumber == null) {
            accountNumber = "";
        }
        params.put("AccountNumber", accountNumber);
        params.put("MessageBody", messageBody);
        params.put("TopicId", "1");
        params.put("AttachmentName", attachmentName);
        params.put("IsPreLogin", "false");
        AccountInfo selectedAccount2 = helper.getSelectedAccount();

        String utilityAccountNumber = selectedAccount2 != null ? selectedAccount2.getUtilityAccountNumber() : null;
        if (utilityAccountNumber == null) {
            utilityAccountNumber = "";
        }
        // UtilityAccountNumber goes in through Strings.putWithLanguageCode, which also receives
        // the helper and the "LanguageCode" key.
        Strings.putWithLanguageCode(params, "UtilityAccountNumber", utilityAccountNumber, helper, "LanguageCode");
        params.put("AttachmentXML", attachmentXml);
        AccountInfo selectedAccount3 = helper.getSelectedAccount();

        // The selected account is read a third time here; between these reads a change in
        // AppHelpers could mix values from different accounts.
        String userId = selectedAccount3 != null ? selectedAccount3.getUserId() : null;
        if (userId != null) {
            userIdOrEmpty = userId;
        }
        params.put("UserID", userIdOrEmpty);
        params.put("IsBillingQuery", "1");
        params.put("UtilityId", "0");
        // The BILLING_QUERIES tag is what onResponse matches to fill billingQueryResult.
        BaseApi.postRequest(requestClient, "ContactUs/SetConnectMeRequest", "BILLING_QUERIES", params, null, null,
                false, false, 0, null, false, 1016, null);
    }
}
