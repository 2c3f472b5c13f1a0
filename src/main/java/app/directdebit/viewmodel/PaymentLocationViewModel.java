package app.directdebit.viewmodel;

import androidx.lifecycle.q_2;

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

import m7.e_2;

import w7.s0_2;

public final class PaymentLocationViewModel extends PaymentViewModel {
    public final hl.d api;
    public final q_2<ArrayList<PaymentLocation>> paymentLocations;

    public PaymentLocationViewModel() {
        // Creates the repository on first use
        final class ApiProvider extends sl.f_2 implements rl.a_2 {
            public ApiProvider() {
                super(0);
            }

            @Override
            public Object b() {
                return new BillingRepository(PaymentLocationViewModel.this);
            }
        }
        hl.d lazyApi;
        lazyApi = s0_2.X(new ApiProvider());
        this.api = lazyApi;
        this.paymentLocations = new q_2<>();
    }

    @Override
    public void onResult(String str, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            if (e_2.h(str, "PAYMENT_LOCATION")) {
                this.paymentLocations.k((ArrayList) ((Result.Success) result).data);
            }
        } else if (result instanceof Result.Error) {
            this.resultData.k(new ApiError(str, ((Result.Error) result).errMessage, ((Result.Error) result).errorCode, null, null, 24));
        }
    }

    public final void fetchPaymentLocation() {
        BillingRepository api = (BillingRepository) this.api.getValue();
        HashMap hashMap = new HashMap();
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        hashMap.put("LanguageCode", helper.getLanguageCode());
        // IsPreLogin is the inverse of the login flag: "0" once logged in, "1" otherwise.
        if (PreferenceStore.getBoolean("com.pelnelio.scm.isLogin")) {
            hashMap.put("IsPreLogin", "0");
        } else {
            hashMap.put("IsPreLogin", "1");
        }
        AccountInfo selectedAccount = helper.getSelectedAccount();
        String userId = selectedAccount != null ? selectedAccount.getUserId() : null;
        // Userid is always sent. It is empty when there is no selected account or it has no user
        // id.
        if (userId == null) {
            userId = "";
        }
        hashMap.put("Userid", userId);
        // Posted as a form to a relative path, unlike the absolute-URL GET calls. The
        // PAYMENT_LOCATION tag must match the check in onResult.
        BaseApi.sendPostForm$default(api, "Billing/GetPaymentLocation", "PAYMENT_LOCATION", hashMap, null, null, false, false, 0, null, false, 1016, null);
    }
}
