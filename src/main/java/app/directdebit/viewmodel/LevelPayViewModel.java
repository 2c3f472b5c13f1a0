/*
 * Manages a level pay plan for the account currently selected in AppHelpers. fetchAverageBill asks
 * Billing/GetAvgBill for the amount, and enrollLevelPay, fetchLevelPay and unenrollLevelPay all
 * post to Billing/EnrollLevelPlan. Every request goes through one lazily built BillingRepository,
 * and onApiResult maps the reply tag to levelPayAmount, levelPayEnrolled or levelPayUnenrolled.
 * enrollLevelPay and fetchLevelPay share the LEVEL_PAY_ENROLL tag, so both replies land in
 * levelPayEnrolled and an observer cannot tell which request answered. Errors of any request reach
 * the inherited resultData as an ApiError.
 */
package app.directdebit.viewmodel;

import ab.MapBuilders;

import app.result.Result;

import androidx.lifecycle.MutableLiveData;

import dd.BaseViewModel;

import app.account2.AccountInfo;

import runtime.Lazy;

import java.util.HashMap;

import account.session.AppHelpers;

import kotlin.jvm.functions.Function0;

import app.apierror.ApiError;

import app.payment.PaymentLabel;

import app.api2.BaseApi;

import runtime.LazyKt;

import app.billing3.BillingRepository;

public final class LevelPayViewModel extends BaseViewModel {
   public final Lazy billingApi$delegate;
   public final MutableLiveData<String> levelPayAmount;
   public final MutableLiveData<Boolean> levelPayEnrolled;
   public final MutableLiveData<PaymentLabel> levelPayUnenrolled;

   public LevelPayViewModel() {
      Function0 billingApi$lambda = () -> new BillingRepository(this);
      this.billingApi$delegate = LazyKt.lazy(billingApi$lambda);
      this.levelPayAmount = new MutableLiveData<>();
      this.levelPayEnrolled = new MutableLiveData<>();
      this.levelPayUnenrolled = new MutableLiveData<>();
   }

   /**
    * Reads the lazy delegate, so the first call builds the repository and every request method
    * below shares that instance.
    */
   public final BillingRepository getBillingApi() {
      return (BillingRepository) this.billingApi$delegate.getValue();
   }

   @Override
   public void onApiResult(String tag, Result<? extends Object> result) {
      if (result instanceof Result.Success) {
         // Switching on a null String throws NullPointerException, so a null tag on success is
         // skipped. A null tag on error still reaches resultData below.
         if (tag != null) {
            switch (tag) {
               case "LEVEL_PAY_ENROLL":
                  // The three casts are unchecked: a payload of another type for its tag throws
                  // ClassCastException rather than being skipped.
                  this.levelPayEnrolled.setValue((Boolean) ((Result.Success) result).data);
                  break;
               case "LEVEL_PAY":
                  this.levelPayAmount.setValue((String) ((Result.Success) result).data);
                  break;
               case "LEVEL_PAY_UN_ENROLL":
                  this.levelPayUnenrolled.setValue((PaymentLabel) ((Result.Success) result).data);
                  break;
               default:
                  break;
            }
         }
      } else if (result instanceof Result.Error) {
         Result.Error error = (Result.Error) result;
         // Any failed request, whatever its tag, is reported as an ApiError carrying that tag and
         // the error's status code.
         this.resultData.setValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
      }

   }

   /**
    * With no selected account, or a selected account without a number, AccountNumber is sent as an
    * empty string; the request is still sent.
    */
   public final void enrollLevelPay(String mode) {
      BillingRepository billingApi = this.getBillingApi();
      HashMap map = new HashMap<>();
      AppHelpers.Helper helper = AppHelpers.INSTANCE;
      AccountInfo selectedAccount = helper.getSelectedAccount();
      String accountNumber;
      if (selectedAccount == null || (accountNumber = selectedAccount.getAccountNumber()) == null) {
         accountNumber = "";
      }
      MapBuilders.putWithLanguageCode(map, "AccountNumber", accountNumber, helper, "LanguageCode");
      map.put("Mode", mode);
      BaseApi.sendPostForm$default(billingApi, "Billing/EnrollLevelPlan", "LEVEL_PAY_ENROLL", map, null, null, false, false, 0, null, false, 1016,
              null);
   }

   /**
    * Enrols in level pay with the plan the user picked (same request as enrollLevelPay, plus the
    * plan id).
    */
   public final void fetchLevelPay(String mode, Integer planId) {
      BillingRepository billingApi = this.getBillingApi();
      HashMap map = new HashMap<>();
      AppHelpers.Helper helper = AppHelpers.INSTANCE;
      AccountInfo selectedAccount = helper.getSelectedAccount();
      String accountNumber;
      if (selectedAccount == null || (accountNumber = selectedAccount.getAccountNumber()) == null) {
         accountNumber = "";
      }
      MapBuilders.putWithLanguageCode(map, "AccountNumber", accountNumber, helper, "LanguageCode");
      map.put("Mode", mode);
      // PlanId is put as the Integer it arrives as, null included. It is the only entry that sets
      // this request apart from enrollLevelPay.
      map.put("PlanId", planId);
      BaseApi.sendPostForm$default(billingApi, "Billing/EnrollLevelPlan", "LEVEL_PAY_ENROLL", map, null, null, false, false, 0, null, false, 1016,
              null);
   }

   /**
    * Posts to the same endpoint as enrolment but under the LEVEL_PAY_UN_ENROLL tag, so its reply
    * fills levelPayUnenrolled and not levelPayEnrolled.
    */
   public final void unenrollLevelPay(String mode, int billingMode) {
      BillingRepository billingApi = this.getBillingApi();
      HashMap map = new HashMap<>();
      AppHelpers.Helper helper = AppHelpers.INSTANCE;
      AccountInfo selectedAccount = helper.getSelectedAccount();
      String accountNumber;
      if (selectedAccount == null || (accountNumber = selectedAccount.getAccountNumber()) == null) {
         accountNumber = "";
      }
      MapBuilders.putWithLanguageCode(map, "AccountNumber", accountNumber, helper, "LanguageCode");
      map.put("Mode", mode);
      // billingMode goes in as a boxed Integer, while Mode goes in as the String it was given.
      map.put("IsAverageBilling", billingMode);
      BaseApi.sendPostForm$default(billingApi, "Billing/EnrollLevelPlan", "LEVEL_PAY_UN_ENROLL", map, null, null, false, false, 0, null, false,
              1016, null);
   }

   /**
    * Sends no Mode. Both the account number and the user id fall back to empty strings when the
    * selected account or that field is null.
    */
   public final void fetchAverageBill() {
      BillingRepository billingApi = this.getBillingApi();
      HashMap map = new HashMap<>();
      AppHelpers.Helper helper = AppHelpers.INSTANCE;
      AccountInfo selectedAccount = helper.getSelectedAccount();
      String userId = "";
      String accountNumber;
      if (selectedAccount == null || (accountNumber = selectedAccount.getAccountNumber()) == null) {
         accountNumber = "";
      }
      map.put("AccountNumber", accountNumber);
      AccountInfo userAccount = helper.getSelectedAccount();
      if (userAccount != null) {
         String id = userAccount.getUserId();
         if (id != null) {
            userId = id;
         }
      }
      // UserID is always put, as an empty string when no user id was found.
      map.put("UserID", userId);
      // The reply comes back as LEVEL_PAY and fills levelPayAmount as a String.
      BaseApi.sendPostForm$default(billingApi, "Billing/GetAvgBill", "LEVEL_PAY", map, null, null, false, false, 0, null, false, 1016, null);
   }
}
