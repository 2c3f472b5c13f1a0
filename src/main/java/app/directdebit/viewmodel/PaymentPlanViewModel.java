package app.directdebit.viewmodel;

import app.success.RequestParams;

import app.result.Result;

import androidx.lifecycle.q_2;

import dd.BaseViewModel;

import runtime.Lazy;

import java.util.ArrayList;

import rl.Function0;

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

import w7.LazyKt;

import app.billing3.BillingRepository;

/**
 * One holder exists per payment-plan reply, and onApiResult selects it by tag. Only the IL-CX_035
 * and IL-CX_036 requests are sent from this class.
 */
public final class PaymentPlanViewModel extends BaseViewModel {
   public final Lazy paymentApi$delegate;
   public final Lazy billingApi$delegate;
   public final q_2<ArrayList<PaymentDetails>> paymentMethodsForPlan;
   public final q_2<ItemCollection> customerPaymentPlan;
   public final q_2<String> cancelPaymentPlanResult;
   public final q_2<ItemCollection> generatedBillSchedule;
   public final q_2<ItemCollection> savedPaymentPlan;
   public final q_2<ItemCollection> updatedPaymentMethod;
   public final q_2<AccountProfile> unpaidBills;
   public final q_2<ArrayList<AccountDetails>> directDebit;
   public final q_2<PaymentPlanEnrollment> paymentPlanEligibilityResult;
   public final q_2<AutoPayEnrollment> paymentPlanDetail;
   public final q_2<PlanEligibility> paymentPlanEligibility;
   public final q_2<Boolean> paymentPlanSuccess;

   public PaymentPlanViewModel() {
      Function0 paymentApi$lambda = () -> new BillingApiClient(this);
      this.paymentApi$delegate = LazyKt.X(paymentApi$lambda);
      Function0 billingApi$lambda = () -> new BillingRepository(this);
      this.billingApi$delegate = LazyKt.X(billingApi$lambda);
      this.paymentMethodsForPlan = new q_2<>();
      this.customerPaymentPlan = new q_2<>();
      this.cancelPaymentPlanResult = new q_2<>();
      this.generatedBillSchedule = new q_2<>();
      this.savedPaymentPlan = new q_2<>();
      this.updatedPaymentMethod = new q_2<>();
      this.unpaidBills = new q_2<>();
      this.directDebit = new q_2<>();
      this.paymentPlanEligibilityResult = new q_2<>();
      this.paymentPlanDetail = new q_2<>();
      this.paymentPlanEligibility = new q_2<>();
      this.paymentPlanSuccess = new q_2<>();
   }

   public final BillingRepository getBillingApi() {
      return (BillingRepository) this.billingApi$delegate.getValue();
   }

   @Override
   public void onApiResult(String tag, Result<? extends Object> result) {
      if (result instanceof Result.Success) {
         if (tag != null) {
            switch (tag) {
               case "IL-CX_035": {
                  Object data = ((Result.Success) result).data;
                  if (data instanceof PlanEligibility) {
                     this.paymentPlanEligibility.k((PlanEligibility) data);
                  }
                  break;
               }
               case "IL-CX_036": {
                  Object data = ((Result.Success) result).data;
                  if (data instanceof AutoPayEnrollment) {
                     this.paymentPlanDetail.k((AutoPayEnrollment) data);
                  }
                  break;
               }
               // Only a Boolean payload reaches paymentPlanSuccess.
               case "IL-CX_037": {
                  Object data = ((Result.Success) result).data;
                  if (data instanceof Boolean) {
                     this.paymentPlanSuccess.k((Boolean) data);
                  }
                  break;
               }
               // IL-CX_038 feeds paymentPlanEligibilityResult, which is a different holder from
               // paymentPlanEligibility (fed by IL-CX_035) and carries a different payload type.
               case "IL-CX_038": {
                  Object data = ((Result.Success) result).data;
                  if (data instanceof PaymentPlanEnrollment) {
                     this.paymentPlanEligibilityResult.k((PaymentPlanEnrollment) data);
                  }
                  break;
               }
               case "GET_DIRECT_DEBIT":
                  this.directDebit.k((ArrayList) ((Result.Success) result).data);
                  break;
               case "CANCEL_PAYMENT_PLAN":
                  this.cancelPaymentPlanResult.k((String) ((Result.Success) result).data);
                  break;
               case "GET_UNPAID_BILLS":
                  this.unpaidBills.k((AccountProfile) ((Result.Success) result).data);
                  break;
               case "UPDATE_PAYMENT_METHOD_FOR_PAYMENT_PLAN":
                  this.updatedPaymentMethod.k((ItemCollection) ((Result.Success) result).data);
                  break;
               case "GENERATE_BILL_SCHEDULE":
                  this.generatedBillSchedule.k((ItemCollection) ((Result.Success) result).data);
                  break;
               case "SAVE_PAYMENT_PLAN":
                  this.savedPaymentPlan.k((ItemCollection) ((Result.Success) result).data);
                  break;
               case "GET_PAYMENT_METHOD_FOR_PAYMENT_PLAN":
                  this.paymentMethodsForPlan.k((ArrayList) ((Result.Success) result).data);
                  break;
               case "GET_CUSTOMER_PAYMENT_PLAN":
                  this.customerPaymentPlan.k((ItemCollection) ((Result.Success) result).data);
                  break;
               default:
                  break;
            }
         }
      } else if (result instanceof Result.Error) {
         Result.Error error = (Result.Error) result;
         this.resultData.k(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
      }

   }

   /**
    * customerId goes out as AccountNumber here but as CustomerAccountId in fetchPaymentPlanDetail.
    * The reply arrives as IL-CX_035 in paymentPlanEligibility.
    */
   public final void fetchPaymentPlanEligibility(String customerId, String planType) {
      BillingRepository billingApi = this.getBillingApi();
      BaseApi.sendGet$default(billingApi, "https://srm.utility.example/R1CISAPI/api/v1/GetPaymentPlanEligibility", "IL-CX_035",
              RequestParams.mapOfTwo("AccountNumber", customerId, "PlanType", planType), false, false, 0, null, false, 248, null);
   }

   /**
    * The reply arrives as IL-CX_036 in paymentPlanDetail, typed AutoPayEnrollment.
    */
   public final void fetchPaymentPlanDetail(String customerId, String planId) {
      BillingRepository billingApi = this.getBillingApi();
      BaseApi.sendGet$default(billingApi, "https://srm.utility.example/R1CISAPI/api/v1/GetPaymentPlanDetail", "IL-CX_036",
              RequestParams.mapOfTwo("CustomerAccountId", customerId, "PlanId", planId), false, false, 0, null, false, 248, null);
   }
}
