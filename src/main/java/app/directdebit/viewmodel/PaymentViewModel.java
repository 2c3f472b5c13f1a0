/*
 * Backs the bill payment screens, both signed-in and pre-login. Each request method builds a form
 * or query map from its arguments, the account selected in AppHelpers and the stored language
 * code. It then sends the map through a lazily built BillingRepository, or through a
 * BillingApiClient for payment methods and the auth token. onApiResult routes a success by its tag
 * into one LiveData field and turns any error into an ApiError on the inherited resultData.
 * loadCurrentBill and refreshData each start two requests back to back, and nothing here orders
 * their replies.
 */
package app.directdebit.viewmodel;

import ab.MapBuilders;

import request.RequestParams;

import app.result.Result;

import androidx.lifecycle.MutableLiveData;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import dd.BaseViewModel;

import app.account2.AccountInfo;

import runtime.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import account.session.AppHelpers;

import app.banner.BannerItem;

import app.billing2.BillingAccount;

import kotlin.jvm.functions.Function0;

import app.apierror.ApiError;

import app.dashboard2.PaymentEngine;

import app.payment.AutoPayStatus;
import app.payment.BillDetailsResponse;
import app.payment.BillSummary;
import app.payment.ContactDetails;
import app.payment.MessagePair;
import app.payment.PaymentReference;
import app.payment.PaymentStatus;
import app.payment.SavedCard;

import app.api2.BaseApi;

import app.payment2.TimedValue;

import prefs.PreferenceStore;

import payment2.CustomerProfile;

import app.billing.api.BillingApiClient;

import runtime.LazyKt;

import app.billing3.BillingRepository;
import app.dashboard2.DashboardFetcher;

public final class PaymentViewModel extends BaseViewModel {
   public final Lazy paymentEngine$delegate;
   public final MutableLiveData<List<BannerItem>> banners;
   public final MutableLiveData<List<AllPaymentMethodData>> paymentMethods;
   public final MutableLiveData<List<MessagePair>> netConfigureBilling;
   public final MutableLiveData<PaymentReference> preLoginPayments;
   public final MutableLiveData<BillSummary> customerDetails;
   /**
    * currentBill holds the BillSummary type of app.billing3, while customerDetails holds the
    * imported app.payment BillSummary; these are two different types.
    */
   public final MutableLiveData<app.billing3.BillSummary> currentBill;
   public final MutableLiveData<BillDetailsResponse> billingPopupDetails;
   public final MutableLiveData<TimedValue> authToken;
   public final MutableLiveData<ContactDetails> convenienceFee;
   public final MutableLiveData<CustomerProfile> billingAuthorization;
   public final MutableLiveData<String> paymentExtension;
   public final MutableLiveData<PaymentReference> oneTimePayment;
   public final MutableLiveData<ArrayList<SavedCard>> autopay;
   public final MutableLiveData<AutoPayStatus> paymentDetail;
   public final MutableLiveData<BillingAccount> billingInfo;
   public final MutableLiveData<PaymentStatus> paymentEligibility;
   public final Lazy billingApi$delegate;
   public final Lazy paymentApi$delegate;

   public PaymentViewModel() {
      // The API helpers are created on first use and report back to this view model.
      Function0 paymentEngine$lambda = () -> new PaymentEngine(this);
      this.paymentEngine$delegate = LazyKt.lazy(paymentEngine$lambda);
      this.banners = new MutableLiveData<>();
      this.paymentMethods = new MutableLiveData<>();
      this.netConfigureBilling = new MutableLiveData<>();
      this.preLoginPayments = new MutableLiveData<>();
      this.customerDetails = new MutableLiveData<>();
      this.currentBill = new MutableLiveData<>();
      this.billingPopupDetails = new MutableLiveData<>();
      this.authToken = new MutableLiveData<>();
      this.convenienceFee = new MutableLiveData<>();
      this.billingAuthorization = new MutableLiveData<>();
      this.paymentExtension = new MutableLiveData<>();
      this.oneTimePayment = new MutableLiveData<>();
      this.autopay = new MutableLiveData<>();
      this.paymentDetail = new MutableLiveData<>();
      this.billingInfo = new MutableLiveData<>();
      this.paymentEligibility = new MutableLiveData<>();
      Function0 billingApi$lambda = () -> new BillingRepository(this);
      this.billingApi$delegate = LazyKt.lazy(billingApi$lambda);
      Function0 paymentApi$lambda = () -> new BillingApiClient(this);
      this.paymentApi$delegate = LazyKt.lazy(paymentApi$lambda);
   }

   @Override
   public void onApiResult(String tag, Result<? extends Object> result) {
      if (result instanceof Result.Success) {
         // A null tag on success is skipped because a switch on a null String throws
         // NullPointerException.
         if (tag != null) {
            switch (tag) {
               case "IL-CX_064":
                  // Each cast below is unchecked, so a payload of another type for its tag throws
                  // ClassCastException inside onApiResult.
                  this.paymentEligibility.setValue((PaymentStatus) ((Result.Success) result).data);
                  break;
               case "PAYMENT_EXTENSION":
                  this.paymentExtension.setValue((String) ((Result.Success) result).data);
                  break;
               case "GET_PAYMENT_DETAIL":
                  this.paymentDetail.setValue((AutoPayStatus) ((Result.Success) result).data);
                  break;
               case "GET_AUTHTOKEN_TAG":
                  this.authToken.setValue((TimedValue) ((Result.Success) result).data);
                  break;
               // MAKE_PAYMENT and PRE_LOGIN_PAYMENTS fill the same LiveData, so its observers
               // cannot tell which request replied. oneTimePayment holds the same type but is fed
               // only by ONE_TIME_PAYMENT.
               case "MAKE_PAYMENT":
               case "PRE_LOGIN_PAYMENTS":
                  this.preLoginPayments.setValue((PaymentReference) ((Result.Success) result).data);
                  break;
               case "PRE_LOGIN_BILLING_AUTH":
                  this.billingAuthorization.setValue((CustomerProfile) ((Result.Success) result).data);
                  break;
               case "GET_BILLING_POPUP_DETAILS":
                  this.billingPopupDetails.setValue((BillDetailsResponse) ((Result.Success) result).data);
                  break;
               case "ONE_TIME_PAYMENT":
                  this.oneTimePayment.setValue((PaymentReference) ((Result.Success) result).data);
                  break;
               case "GET_CURRENT_BILL":
                  this.currentBill.setValue((app.billing3.BillSummary) ((Result.Success) result).data);
                  break;
               case "GET_PAYMENT_METHOD_TAG":
                  // The raw List casts here and for banners and netConfigureBilling do not check
                  // elements; a wrong element type fails only when an observer reads it.
                  this.paymentMethods.setValue((List) ((Result.Success) result).data);
                  break;
               case "GET_BANNERS":
                  this.banners.setValue((List) ((Result.Success) result).data);
                  break;
               case "GET_PAYMENT_CUSTOMER_DETAILS":
                  this.customerDetails.setValue((BillSummary) ((Result.Success) result).data);
                  break;
               case "IL-CX_029":
                  this.billingInfo.setValue((BillingAccount) ((Result.Success) result).data);
                  break;
               // The tag contains a space and must match the one requestConvenienceFee sends
               // exactly, or the reply falls to the default case and is dropped.
               case "CONVENIENCE FEE":
                  this.convenienceFee.setValue((ContactDetails) ((Result.Success) result).data);
                  break;
               case "GET_AUTOPAY":
                  this.autopay.setValue((ArrayList) ((Result.Success) result).data);
                  break;
               case "GET_NET_CONFIGURE_BILLING":
                  this.netConfigureBilling.setValue((List) ((Result.Success) result).data);
                  break;
               default:
                  break;
            }
         }
      } else if (result instanceof Result.Error) {
         Result.Error error = (Result.Error) result;
         // Every failure, whatever its tag, is reported through resultData with the tag and the
         // error's status code.
         this.resultData.setValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
      }

   }

   /**
    * The account number is sent as CustomerAccountId, and the reply fills paymentEligibility under
    * IL-CX_064. loadCurrentBill also calls this.
    */
   public final void checkPaymentEligibility(String accountNumber) {
      BillingRepository billingApi = this.getBillingApi();
      BaseApi.sendGet$default(billingApi, "https://srm.utility.example/R1CISAPI/api/v1/GetReportPaymentEligibility", "IL-CX_064",
              MapBuilders.mapOfOne("CustomerAccountId", accountNumber), false, false, 0, null, false, 248, null);
   }

   public final void fetchPaymentDetail(String utilityAccountNo, String amount) {
      BillingRepository billingApi = this.getBillingApi();
      HashMap map = MapBuilders.mapOfOne("UtilityAccountNo", utilityAccountNo);
      // Concatenating with "" turns a null amount into the text "null" rather than leaving a null
      // entry in the map.
      map.put("amount", "" + amount);
      BaseApi.sendPostForm$default(billingApi, "https://qa.portal.example/SCM_10.0_s-scp/BillPay.aspx/GetPaymentDetail", "GET_PAYMENT_DETAIL",
              map, null, null, false, false, 0, null, false, 1016, null);
   }

   /**
    * AccountUtilityID is always "1". The reply is routed under "CONVENIENCE FEE" into
    * convenienceFee.
    */
   public final void requestConvenienceFee(String paymentMethodType, String amount, String accountType, String paymentMethodSubType) {
      BillingRepository billingApi = this.getBillingApi();
      HashMap map = RequestParams.mapOfTwo("paymentMethodType", paymentMethodType, "amount", amount);
      map.put("AccounType", accountType);
      map.put("PaymentMethodSubType", paymentMethodSubType);
      map.put("AccountUtilityID", "1");
      BaseApi.sendPostForm$default(billingApi, "https://qa.portal.example/SCM_10.0_S-PaymentAdapter/api/Payment/ConvenienceFee",
              "CONVENIENCE FEE", map, null, null, false, false, 0, null, false, 1016, null);
   }

   public final void fetchAutopay() {
      // The repository builds this request itself; only the reply tag is chosen here, and the
      // reply fills autopay.
      this.getBillingApi().fetchRecurringPayment("GET_AUTOPAY");
   }

   /**
    * Only forwards to fetchAutopay, so both spellings send the same GET_AUTOPAY request.
    */
   public final void fetchAutoPay() {
      fetchAutopay();
   }

   /**
    * Reloads what depends on a fresh auth token: the saved payment methods and the AutoPay
    * enrollment.
    */
   public final void refreshData() {
      // The second request is started without waiting for the first. paymentMethods and autopay
      // are each filled by their own tag as the replies arrive.
      fetchPaymentMethods();
      fetchAutopay();
   }

   public final MutableLiveData<ContactDetails> getConvenienceFee() {
      return this.convenienceFee;
   }

   public final MutableLiveData<TimedValue> getAuthToken() {
      return this.authToken;
   }

   public final MutableLiveData<ArrayList<SavedCard>> getAutopay() {
      return this.autopay;
   }

   /**
    * Sends the user id, customer number and account number of the selected account to the
    * BillingApiClient. Each falls back to an empty string when the account or that field is null,
    * so the request goes out even with no account selected.
    */
   public final void fetchPaymentMethods() {
      AppHelpers.Helper helper = AppHelpers.INSTANCE;
      AccountInfo selectedAccount = helper.getSelectedAccount();
      String accountNumber = "";
      String userId;
      if (selectedAccount == null || (userId = selectedAccount.getUserId()) == null) {
         userId = "";
      }
      AccountInfo customerAccount = helper.getSelectedAccount();
      String customerNumber;
      if (customerAccount == null || (customerNumber = customerAccount.getCustomerNumber()) == null) {
         customerNumber = "";
      }
      AccountInfo numberAccount = helper.getSelectedAccount();
      if (numberAccount != null) {
         String number = numberAccount.getAccountNumber();
         if (number != null) {
            accountNumber = number;
         }
      }
      ((BillingApiClient) this.paymentApi$delegate.getValue()).getPaymentMethods("GET_PAYMENT_METHOD_TAG", userId, customerNumber, accountNumber);
   }

   public final void fetchNetConfigureBilling() {
      BillingRepository billingApi = this.getBillingApi();
      HashMap map = new HashMap<>();
      map.put("ModuleID", "3");
      AppHelpers.Helper helper = AppHelpers.INSTANCE;
      // The returned account supplies the user id; a null return leaves Userid as an empty string.
      AccountInfo selectedAccount = RequestParams.putLanguageCodeAndGetSelectedAccount(helper, map, "LanguageCode");
      String accountNumber = "";
      String userId;
      if (selectedAccount == null || (userId = selectedAccount.getUserId()) == null) {
         userId = "";
      }
      map.put("Userid", userId);
      AccountInfo numberAccount = helper.getSelectedAccount();
      if (numberAccount != null) {
         String number = numberAccount.getAccountNumber();
         if (number != null) {
            accountNumber = number;
         }
      }
      // AccountNumber is always put, empty when the selected account or its number is null. The
      // reply fills netConfigureBilling.
      map.put("AccountNumber", accountNumber);
      BaseApi.sendPostForm$default(billingApi, "Billing/NetConfigureBilling", "GET_NET_CONFIGURE_BILLING", map, null, null, false, false, 0, null,
              false, 1016, null);
   }

   /**
    * Goes through the BillingApiClient rather than the repository; the reply fills authToken under
    * GET_AUTHTOKEN_TAG.
    */
   public final void fetchAuthToken() {
      ((BillingApiClient) this.paymentApi$delegate.getValue()).requestAuthToken("GET_AUTHTOKEN_TAG");
   }

   /**
    * Each read returns the same lazily built repository, which is created on the first call.
    */
   public final BillingRepository getBillingApi() {
      return (BillingRepository) this.billingApi$delegate.getValue();
   }

   /**
    * Fetches the dashboard data of the account (tag "IL-CX_029"); the reply lands in billingInfo.
    */
   public final Lazy currentBillRepository = LazyKt.lazy(() -> new DashboardFetcher(this));

   /**
    * Requests the current bill of the account; the header table reply (tag "GET_CURRENT_BILL")
    * lands in currentBill. The account's payment eligibility (IL-CX_064) is asked for with it:
    * its reply, or its error, makes the screen fetch the billing summary the bill card shows.
    */
   public final void loadCurrentBill(String accountNumber) {
      HashMap map = MapBuilders.mapOfOne("AccountNumber", accountNumber);
      // Falls back to "EN" when no language code is stored, as in verifyOneTimePayment.
      map.put("LanguageCode", (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4));
      BaseApi.sendPostForm$default(this.getBillingApi(), "Billing/GetCurrentBill", "GET_CURRENT_BILL", map, null, null, false, false, 0,
              null, false, 1016, null);
      // The same accountNumber is sent here again, this time as CustomerAccountId.
      checkPaymentEligibility(accountNumber);
   }

   /**
    * Mode is always "0". The reply comes back as PRE_LOGIN_BILLING_AUTH and fills
    * billingAuthorization.
    */
   public final void verifyOneTimePayment(String utilityAccountNumber, String mobilePhone) {
      BillingRepository billingApi = this.getBillingApi();
      HashMap map = new HashMap<>();
      map.put("UtilityAccountNumber", utilityAccountNumber);
      map.put("MobilePhone", mobilePhone);
      map.put("LanguageCode", (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4));
      map.put("Mode", "0");
      BaseApi.sendPostForm$default(billingApi, "Billing/OneTimePaymentVerification", "PRE_LOGIN_BILLING_AUTH", map, null, null, false, false, 0,
              null, false, 1016, null);
   }

   /**
    * A null paymentMethod throws at the check before any entry is put. customerProfile has no
    * check, so a null profile throws NullPointerException at its first field read.
    */
   public final void setPaymentInfo(CustomerProfile customerProfile, AllPaymentMethodData paymentMethod, String paymentAmount, String paymentToken, String scheduledPaymentDate) {
      BillingRepository billingApi = this.getBillingApi();
      Intrinsics.checkNotNull(paymentMethod);
      HashMap map = new HashMap<>();
      // IsPreLogin goes in as the Integer 1 here; requestDirectDebit elsewhere sends the string
      // "1".
      map.put("IsPreLogin", 1);
      map.put("UtilityAccountNumber", customerProfile.accountNumber);
      map.put("AccountNumber", customerProfile.accountNumber);
      // A null name part appears as the text "null": a first name of "A" with a null last name
      // gives "A null".
      map.put("name", customerProfile.firstName + " " + customerProfile.lastName);
      map.put("EmailID", customerProfile.email);
      AppHelpers.Helper helper = AppHelpers.INSTANCE;
      map.put("LanguageCode", helper.getLanguageCode());
      map.put("TotalPayment", paymentAmount);
      map.put("PaymentMode", "2");
      map.put("ScheduledPaymentDate", scheduledPaymentDate);
      // Card type "0" marks a bank account; anything else is a card.
      if (Intrinsics.areEqual(paymentMethod.getCardType(), "0")) {
         // The bank branch sends no card number, CVV or expiry, and marks itself with
         // PaymentTypeId "2"; the card branch uses "1".
         map.put("bankAccountNumber", paymentMethod.getBankAccount());
         map.put("accountHolderName", paymentMethod.getAccountHolderName());
         map.put("PaymentTypeId", "2");
         map.put("routingNumber", paymentMethod.getBankRoutingNumber());
         map.put("bankenable", "1");
      } else {
         map.put("CCNumber", paymentMethod.getCardNumber());
         map.put("CVV", paymentMethod.getCvv());
         map.put("PaymentTypeId", "1");
         map.put("ExpYear", paymentMethod.getExpYear());
         map.put("ExpMonth", paymentMethod.getExpMonth());
         // PaymentSubType is the helper's mapping of the card type code, which is never "0" in
         // this branch.
         map.put("PaymentSubType", helper.getCardType(paymentMethod.getCardType()));
         map.put("BankEnable", 0);
      }

      // These four entries are added for both bank and card payments.
      map.put("ChannelType", "1");
      map.put("PaymentToken", paymentToken);
      map.put("UtilityId", "1");
      map.put("IP", AppHelpers.Helper.getIpAddress$default(helper, false, 1));
      // The reply is tagged PRE_LOGIN_PAYMENTS, so it lands in preLoginPayments, the same LiveData
      // that a MAKE_PAYMENT reply fills.
      BaseApi.sendPostForm$default(billingApi, "Billing/SetPaymentInfo", "PRE_LOGIN_PAYMENTS", map, null, null, false, false, 0, null, false,
              1016, null);
   }
}
