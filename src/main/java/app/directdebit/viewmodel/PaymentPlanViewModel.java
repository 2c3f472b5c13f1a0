/*
 * Serves the payment plan screens. fetchPaymentPlanEligibility and fetchPaymentPlanDetail send GET
 * requests through the lazily built BillingRepository, each with a two-entry query map and its own
 * tag, and checkPaymentPlanEligibility reuses the eligibility request. onApiResult routes each
 * success by tag into one of twelve LiveData fields, one field per tag. Errors go to the inherited
 * resultData as an ApiError. Of the routed tags, only IL-CX_035 and IL-CX_036 are sent from this
 * class.
 */
package app.directdebit.viewmodel;

import request.RequestParams;

import app.result.Result;

import androidx.lifecycle.MutableLiveData;

import dd.BaseViewModel;

import runtime.Lazy;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import app.apierror.ApiError;

import app.payment.AccountDetails;
import app.payment.AccountProfile;
import app.payment.AutoPayEnrollment;
import app.payment.ItemCollection;
import app.payment.PaymentPlanEnrollment;
import app.payment.PlanEligibility;

import app.api2.BaseApi;

import app.payment2.PaymentDetails;

import app.billing.api.BillingApiClient;

import runtime.LazyKt;

import app.billing3.BillingRepository;

public final class PaymentPlanViewModel extends BaseViewModel {
   public final Lazy paymentApi$delegate;
   public final Lazy billingApi$delegate;
   public final MutableLiveData<ArrayList<PaymentDetails>> paymentMethodsForPlan;
   public final MutableLiveData<ItemCollection> customerPaymentPlan;
   public final MutableLiveData<String> cancelPaymentPlanResult;
   public final MutableLiveData<ItemCollection> generatedBillSchedule;
   public final MutableLiveData<ItemCollection> savedPaymentPlan;
   public final MutableLiveData<ItemCollection> updatedPaymentMethod;
   public final MutableLiveData<AccountProfile> unpaidBills;
   public final MutableLiveData<ArrayList<AccountDetails>> directDebit;
   public final MutableLiveData<PaymentPlanEnrollment> paymentPlanEligibilityResult;
   public final MutableLiveData<AutoPayEnrollment> paymentPlanDetail;
   public final MutableLiveData<PlanEligibility> paymentPlanEligibility;
   public final MutableLiveData<Boolean> paymentPlanSuccess;

   public PaymentPlanViewModel() {
      // Both clients receive this view model and are built on the first read of their delegate;
      // getBillingApi reads the BillingRepository one.
      Function0 paymentApi$lambda = () -> new BillingApiClient(this);
      this.paymentApi$delegate = LazyKt.lazy(paymentApi$lambda);
      Function0 billingApi$lambda = () -> new BillingRepository(this);
      this.billingApi$delegate = LazyKt.lazy(billingApi$lambda);
      this.paymentMethodsForPlan = new MutableLiveData<>();
      this.customerPaymentPlan = new MutableLiveData<>();
      this.cancelPaymentPlanResult = new MutableLiveData<>();
      this.generatedBillSchedule = new MutableLiveData<>();
      this.savedPaymentPlan = new MutableLiveData<>();
      this.updatedPaymentMethod = new MutableLiveData<>();
      this.unpaidBills = new MutableLiveData<>();
      this.directDebit = new MutableLiveData<>();
      this.paymentPlanEligibilityResult = new MutableLiveData<>();
      this.paymentPlanDetail = new MutableLiveData<>();
      this.paymentPlanEligibility = new MutableLiveData<>();
      this.paymentPlanSuccess = new MutableLiveData<>();
   }

   public final BillingRepository getBillingApi() {
      return (BillingRepository) this.billingApi$delegate.getValue();
   }

   @Override
   public void onApiResult(String tag, Result<? extends Object> result) {
      if (result instanceof Result.Success) {
         // A switch on a null String would throw NullPointerException, so a success with a null
         // tag is ignored.
         if (tag != null) {
            switch (tag) {
               case "IL-CX_035": {
                  Object data = ((Result.Success) result).data;
                  // The four IL-CX cases check the payload type first; instanceof is also false
                  // for null. A payload of the wrong type, or null, is dropped and the LiveData
                  // keeps its previous value. The later cases cast without a check and throw
                  // ClassCastException instead.
                  if (data instanceof PlanEligibility) {
                     this.paymentPlanEligibility.setValue((PlanEligibility) data);
                  }
                  break;
               }
               case "IL-CX_036": {
                  Object data = ((Result.Success) result).data;
                  if (data instanceof AutoPayEnrollment) {
                     this.paymentPlanDetail.setValue((AutoPayEnrollment) data);
                  }
                  break;
               }
               case "IL-CX_037": {
                  Object data = ((Result.Success) result).data;
                  if (data instanceof Boolean) {
                     this.paymentPlanSuccess.setValue((Boolean) data);
                  }
                  break;
               }
               case "IL-CX_038": {
                  Object data = ((Result.Success) result).data;
                  if (data instanceof PaymentPlanEnrollment) {
                     this.paymentPlanEligibilityResult.setValue((PaymentPlanEnrollment) data);
                  }
                  break;
               }
               case "GET_DIRECT_DEBIT":
                  // This raw ArrayList cast does not check element types, so a list of other
                  // objects fails only later, when an observer reads an element as AccountDetails.
                  this.directDebit.setValue((ArrayList) ((Result.Success) result).data);
                  break;
               case "CANCEL_PAYMENT_PLAN":
                  this.cancelPaymentPlanResult.setValue((String) ((Result.Success) result).data);
                  break;
               case "GET_UNPAID_BILLS":
                  this.unpaidBills.setValue((AccountProfile) ((Result.Success) result).data);
                  break;
               case "UPDATE_PAYMENT_METHOD_FOR_PAYMENT_PLAN":
                  this.updatedPaymentMethod.setValue((ItemCollection) ((Result.Success) result).data);
                  break;
               case "GENERATE_BILL_SCHEDULE":
                  this.generatedBillSchedule.setValue((ItemCollection) ((Result.Success) result).data);
                  break;
               case "SAVE_PAYMENT_PLAN":
                  this.savedPaymentPlan.setValue((ItemCollection) ((Result.Success) result).data);
                  break;
               case "GET_PAYMENT_METHOD_FOR_PAYMENT_PLAN":
                  this.paymentMethodsForPlan.setValue((ArrayList) ((Result.Success) result).data);
                  break;
               case "GET_CUSTOMER_PAYMENT_PLAN":
                  this.customerPaymentPlan.setValue((ItemCollection) ((Result.Success) result).data);
                  break;
               default:
                  break;
            }
         }
      } else if (result instanceof Result.Error) {
         Result.Error error = (Result.Error) result;
         // Errors of every tag, including the ones with instanceof checks above, go to resultData
         // with their tag and status code.
         this.resultData.setValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
      }

   }

   /**
    * customerId is sent as AccountNumber and planType as PlanType. The request uses an absolute
    * URL rather than a path, and its reply is kept only when it is a PlanEligibility.
    */
   public final void fetchPaymentPlanEligibility(String customerId, String planType) {
      BillingRepository billingApi = this.getBillingApi();
      BaseApi.sendGet$default(billingApi, "https://srm.utility.example/R1CISAPI/api/v1/GetPaymentPlanEligibility", "IL-CX_035",
              RequestParams.mapOfTwo("AccountNumber", customerId, "PlanType", planType), false, false, 0, null, false, 248, null);
   }

   /**
    * The same customerId is sent here under CustomerAccountId, not AccountNumber as in the
    * eligibility request. The reply is kept only when it is an AutoPayEnrollment.
    */
   public final void fetchPaymentPlanDetail(String customerId, String planId) {
      BillingRepository billingApi = this.getBillingApi();
      BaseApi.sendGet$default(billingApi, "https://srm.utility.example/R1CISAPI/api/v1/GetPaymentPlanDetail", "IL-CX_036",
              RequestParams.mapOfTwo("CustomerAccountId", customerId, "PlanId", planId), false, false, 0, null, false, 248, null);
   }

   /**
    * The eligibility check the enrollment flow runs (same request as fetchPaymentPlanEligibility).
    */
   public final void checkPaymentPlanEligibility(String customerId, String planType) {
      // The reply arrives under IL-CX_035, as for a direct call, so it fills
      // paymentPlanEligibility and not paymentPlanEligibilityResult.
      fetchPaymentPlanEligibility(customerId, planType);
   }
}
