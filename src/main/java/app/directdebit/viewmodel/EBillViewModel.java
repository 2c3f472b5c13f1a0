/*
 * Looks up e-bill and direct debit details for a customer who has not signed in.
 * requestDirectDebit puts the customer's identifying fields into a form map and posts it through a
 * lazily built BillingRepository under the tag GET_E_BILL. onApiResult routes replies by tag: a
 * GET_E_BILL success fills eBills, a SET_BILLING_INFO success fills billingInfoResult, and an
 * error of any tag becomes an ApiError on the inherited resultData.
 */
package app.directdebit.viewmodel;

import app.result.Result;

import androidx.lifecycle.MutableLiveData;

import dd.BaseViewModel;

import runtime.Lazy;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import app.apierror.ApiError;

import app.payment.AccountDetailsView;

import app.api2.BaseApi;

import prefs.PreferenceStore;

import runtime.LazyKt;

import app.billing3.BillingRepository;

public final class EBillViewModel extends BaseViewModel {
   public final Lazy billingApi$delegate;
   public final MutableLiveData<ArrayList<AccountDetailsView>> eBills;
   public final MutableLiveData<String> billingInfoResult;

   public EBillViewModel() {
      // The repository is handed this view model and is built from this lambda only when
      // billingApi$delegate is first read in requestDirectDebit.
      Function0 billingApi$lambda = () -> new BillingRepository(this);
      this.billingApi$delegate = LazyKt.lazy(billingApi$lambda);
      this.eBills = new MutableLiveData<>();
      this.billingInfoResult = new MutableLiveData<>();
   }

   @Override
   public void onApiResult(String tag, Result<? extends Object> result) {
      // Intrinsics.areEqual tolerates a null tag. A success with an unknown tag is dropped, and a
      // result that is neither Success nor Error changes nothing.
      if (result instanceof Result.Success) {
         if (Intrinsics.areEqual(tag, "GET_E_BILL")) {
            // The cast is unchecked, so a payload that is not an ArrayList throws
            // ClassCastException here.
            this.eBills.setValue((ArrayList) ((Result.Success) result).data);
         } else if (Intrinsics.areEqual(tag, "SET_BILLING_INFO")) {
            this.billingInfoResult.setValue((String) ((Result.Success) result).data);
         }
      } else if (result instanceof Result.Error) {
         Result.Error error = (Result.Error) result;
         // The tag is kept in the ApiError so an observer of resultData can tell which request
         // failed.
         this.resultData.setValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
      }

   }

   public final void requestDirectDebit(String customerNumber, String postCode, String customerType, String dateOfBirth, String abnNumber) {
      BillingRepository billingApi = (BillingRepository) this.billingApi$delegate.getValue();
      HashMap map = new HashMap<>();
      map.put("CustomerNo", customerNumber);
      map.put("PostalCode", postCode);
      // The language code is read from the preference store, with "EN" passed as the default.
      map.put("LanguageCode", (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4));
      map.put("CustomerType", customerType);
      map.put("DOB", dateOfBirth);
      map.put("ABN", abnNumber);
      // These two values are the same on every call; only the fields above vary with the
      // arguments.
      map.put("IsPreLogin", "1");
      map.put("UtilityAccountNumber", "");
      BaseApi.sendPostForm$default(billingApi, "Account/GetDirectDebit", "GET_E_BILL", map, null, null, false, false, 0, null, false, 1016,
              null);
   }
}
