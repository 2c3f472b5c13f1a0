/*
 * Loads payment locations from the billing API and publishes them on paymentLocations.
 * fetchPaymentLocation posts a form with the language code, login state and user id under the
 * PAYMENT_LOCATION tag. onResult stores a successful list and turns an error into an ApiError on
 * the inherited resultData.
 */
package app.directdebit.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.MutableLiveData;

import app.api2.BaseApi;
import app.apierror.ApiError;
import dd.PaymentViewModel;
import app.billing3.BillingRepository;
import account.session.AppHelpers;
import app.payment.PaymentLocation;
import prefs.PreferenceStore;
import app.account2.AccountInfo;
import app.result.Result;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import runtime.Lazy;
import runtime.LazyKt;

public final class PaymentLocationViewModel extends PaymentViewModel {
    public final Lazy api;
    public final MutableLiveData<ArrayList<PaymentLocation>> paymentLocations;

    public PaymentLocationViewModel() {
        // Creates the repository on first use
        final class ApiProvider extends Lambda implements Function0 {
            public ApiProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new BillingRepository(PaymentLocationViewModel.this);
            }
        }
        Lazy lazyApi;
        lazyApi = LazyKt.lazy(new ApiProvider());
        this.api = lazyApi;
        this.paymentLocations = new MutableLiveData<>();
    }

    @Override
    public void onResult(String requestTag, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            // areEqual accepts a null tag and simply fails the match, so successes for other tags
            // or a null tag are ignored.
            if (Intrinsics.areEqual(requestTag, "PAYMENT_LOCATION")) {
                this.paymentLocations.setValue((ArrayList) ((Result.Success) result).data);
            }
        } else if (result instanceof Result.Error) {
            // Only the tag, the error text and the status code are carried here; the two other
            // message fields stay null.
            this.resultData.setValue(new ApiError(requestTag, ((Result.Error) result).errMessage, ((Result.Error) result).statusCode, null, null, 24));
        }
    }

    public final void fetchPaymentLocation() {
        BillingRepository api = (BillingRepository) this.api.getValue();
        HashMap hashMap = new HashMap();
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        hashMap.put("LanguageCode", helper.getLanguageCode());
        // IsPreLogin is the inverse of the stored login flag: logged in sends 0, otherwise 1.
        if (PreferenceStore.getBoolean("com.pelnelio.scm.isLogin")) {
            hashMap.put("IsPreLogin", "0");
        } else {
            hashMap.put("IsPreLogin", "1");
        }
        AccountInfo selectedAccount = helper.getSelectedAccount();
        // With no selected account or a null user id, Userid is sent as an empty string rather
        // than omitted.
        String userId = selectedAccount != null ? selectedAccount.getUserId() : null;
        if (userId == null) {
            userId = "";
        }
        hashMap.put("Userid", userId);
        // The path is relative and posted as a form, and this tag must match the one onResult
        // checks.
        BaseApi.sendPostForm$default(api, "Billing/GetPaymentLocation", "PAYMENT_LOCATION", hashMap, null, null, false, false, 0, null, false, 1016, null);
    }
}
