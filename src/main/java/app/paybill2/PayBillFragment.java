/*
 * Runs a four-step guest bill payment inside a child fragment container: amount, payment method,
 * method details, then review, with a stepper view kept in step with stepNumber. The step screens
 * share one PaymentMethod object, billData, which onViewCreated seeds from the fragment arguments
 * and which getValue hands out. Navigation arrives through onPageChange, which calls advanceStep
 * to add the next screen or popStep to remove one; the back key reaches popStep through
 * isBackEnabled. makePayment sends BANK and CARD payments through submitDirectPayment, which posts
 * a signed parameter map, and the four wallet types through submitTokenizedPayment; handleAction
 * runs the same calls by request tag. initViewModel must run before setObservers, handleAction and
 * the submit methods, because their view model reads throw when the fields are unset.
 */
package app.paybill2;

import org.json.JSONObject;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import account.session.AppHelpers;
import account.session.ScmAlertDialog;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import app.account3.PremiseInfo;
import app.account3.ServiceInfo;
import app.account5.AccountViewModel;
import app.accountinfo.DefaultAccountObserver;
import app.api2.BaseApi;
import app.billing.api.BillingApiClient;
import app.reviewflow.ReviewCallback;
import app.elnelio.FinishHostClickListener;
import app.directdebit.viewmodel.PaymentViewModel;
import app.payment.ContactDetails;
import app.payment.PaymentMethod;
import app.success2.SuccessDialogFragment;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.ui.ValueSupplier;
import callbacks.ActionCallback;
import analytics.AnalyticsTracker;
import events.EventBus;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import payment.viewmodel.PaymentMethodViewModel;
import payment2.PaymentAccount;
import payment2.PaymentSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PayBillFragment extends BaseFragment implements ActionCallback, ReviewCallback, SuccessDialogFragment.OnDoneListener, ValueSupplier {
    /**
     * Idle value for pendingStep; both resume methods put pendingStep back to it before sending a
     * payment.
     */
    public static final int STATE_NONE = 0;
    public PaymentViewModel viewModel;
    public AccountViewModel serviceAccountViewModel;
    public PaymentMethodViewModel paymentViewModel;
    /**
     * Maps view ids to views found in the current view hierarchy. updateStepper fills it;
     * onDestroyView and clearViewCache empty it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public int initialStep = 1;
    /**
     * The one payment record shared by the flow. onViewCreated fills its reference id, billing
     * address, masked number and expiry date, and both submit methods build their request maps
     * from it.
     */
    public PaymentMethod billData = new PaymentMethod();
    /**
     * Number of the step screen now on top, 1 to 4. onCreate sets it to startStep - 1, which is 0,
     * so the first advanceStep lands on 1. advanceStep raises it before choosing a screen and
     * popStep lowers it before popping.
     */
    public int stepNumber = 1;
    public int startStep = 1;
    /**
     * Number of steps the stepper shows. onViewCreated passes it to fromTotalSteps, and it matches
     * the four step cases in advanceStep.
     */
    public int totalSteps = 4;

    /**
     * Raises stepNumber, then adds the screen for the new number on top of the container without
     * removing the one below. Example: from 0 the first call reaches 1 and adds the amount screen;
     * from 3 a call reaches 4 and adds the review screen. A number above 4 adds nothing, but the
     * raised number is kept and still reaches the stepper.
     */
    public void advanceStep() {
        int step = this.stepNumber + 1;
        this.stepNumber = step;
        if (step == 1) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            Fragment payBillAmountFragment = new PayBillAmountFragment();
            payBillAmountFragment.setArguments(new Bundle());
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            String tag = "PreLoginPayBillPaymentAmountFragment";
            transaction.add(com.pelnelio.nisource.R.id.fragmentContainer, payBillAmountFragment, tag);
            // When the fragment list check reports the container empty, the screen gets no back
            // stack entry. popStep on that first screen then sees a count of 0 and leaves through
            // goBack.
            if (!DefaultAccountObserver.isFragmentListEmpty(childFragmentManager, "fragmentManager.fragments")) {
                // A fresh transaction allows back stack entries unless disallowAddToBackStack was
                // called on it. This check turns that case into an IllegalStateException instead
                // of a silent failure.
                if (!transaction.isAddToBackStackAllowed()) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                transaction.addToBackStack(tag);
            }
            transaction.commit();
        } else {
            if (step != 2) {
                if (step == 3) {
                    // The third step shows the details screen of the chosen payment type.
                    String paymentType = this.billData.getPaymentType();
                    // A Java switch on a String needs a non-null payment type. BANK and CARD add
                    // their own form and return early after updating the stepper. PAYPAL, VENMO,
                    // AMAZON_PAY and PAYPAL_CREDIT break out to the web payment screen below.
                    switch (paymentType) {
                        case "PAYPAL":
                            break;
                        case "BANK": {
                            FragmentManager childFragmentManager = getChildFragmentManager();
                            BankInfoFragment bankInfoFragment = new BankInfoFragment();
                            FragmentTransaction transaction = childFragmentManager.beginTransaction();
                            String tag = "PreLoginBankInformationFragment";
                            transaction.add(com.pelnelio.nisource.R.id.fragmentContainer, bankInfoFragment, tag);
                            if (!DefaultAccountObserver.isFragmentListEmpty(childFragmentManager, "fragmentManager.fragments")) {
                                if (!transaction.isAddToBackStackAllowed()) {
                                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                                }
                                transaction.addToBackStack(tag);
                            }
                            transaction.commit();
                            updateStepper();
                            return;
                        }
                        case "CARD": {
                            FragmentManager childFragmentManager = getChildFragmentManager();
                            PreLoginCardInfoFragment cardInfoFragment = new PreLoginCardInfoFragment();
                            FragmentTransaction transaction = childFragmentManager.beginTransaction();
                            String tag = "PreLoginCardInformationFragment";
                            transaction.add(com.pelnelio.nisource.R.id.fragmentContainer, cardInfoFragment, tag);
                            if (!DefaultAccountObserver.isFragmentListEmpty(childFragmentManager, "fragmentManager.fragments")) {
                                if (!transaction.isAddToBackStackAllowed()) {
                                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                                }
                                transaction.addToBackStack(tag);
                            }
                            transaction.commit();
                            updateStepper();
                            return;
                        }
                        case "VENMO":
                            break;
                        case "AMAZON_PAY":
                            break;
                        case "PAYPAL_CREDIT":
                            break;
                        default:
                            // An unknown type undoes the increment, so stepNumber keeps naming the
                            // screen on top and nothing is added. Example: a type of "CASH" at
                            // step 3 drops the number back to 2.
                            --this.stepNumber;
                            updateStepper();
                            return;
                    }
                    // Reached only from the four break cases above. All of them get the same web
                    // payment screen, with an empty argument Bundle.
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    Bundle bundle = new Bundle();
                    Fragment webPaymentFragment = new PayBillWebPaymentFragment();
                    webPaymentFragment.setArguments(bundle);
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    String tag = "PreLoginAlternatePaymentMethodFragment";
                    transaction.add(com.pelnelio.nisource.R.id.fragmentContainer, webPaymentFragment, tag);
                    if (!DefaultAccountObserver.isFragmentListEmpty(childFragmentManager, "fragmentManager.fragments")) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        }
                        transaction.addToBackStack(tag);
                    }
                    transaction.commit();
                } else if (step == 4) {
                    // Step 4 adds the review screen, which is the last step the stepper counts.
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    Fragment payBillAmountFragment = new PayBillReviewFragment();
                    payBillAmountFragment.setArguments(new Bundle());
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    String tag = "PreLoginPayBillReviewFragment";
                    transaction.add(com.pelnelio.nisource.R.id.fragmentContainer, payBillAmountFragment, tag);
                    if (!DefaultAccountObserver.isFragmentListEmpty(childFragmentManager, "fragmentManager.fragments")) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        }
                        transaction.addToBackStack(tag);
                    }
                    transaction.commit();
                }
            } else {
                // Step 2 adds the payment method screen, whose choice sets the payment type that
                // step 3 switches on.
                FragmentManager childFragmentManager = getChildFragmentManager();
                Fragment payBillAmountFragment = new PayBillPaymentMethodFragment();
                payBillAmountFragment.setArguments(new Bundle());
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                String tag = "PreLoginPayBillPaymentMethodFragment";
                transaction.add(com.pelnelio.nisource.R.id.fragmentContainer, payBillAmountFragment, tag);
                if (!DefaultAccountObserver.isFragmentListEmpty(childFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack(tag);
                }
                transaction.commit();
            }
        }
        // Runs after each branch that does not return early, including numbers above 4, so the
        // stepper always follows stepNumber.
        updateStepper();
    }

    /**
     * Returns value unchanged on every path. The branch only reads getPaymentStatus and discards the
     * result.
     */
    public final String filterValue(String value) {
        if (!SessionManager.INSTANCE.hasXsrfToken() || !Intrinsics.areEqual(this.billData.getPaymentType(), "BANK")) {
            this.billData.getPaymentStatus();
        }
        return value;
    }

    /**
     * Dispatches a request tag to the call that performs it. The two payment tags match the tags
     * the submit methods send with their requests, so performSecurePayment can resend a failed
     * call by its tag. A null or unmatched tag does nothing.
     */
    public final void handleAction(String tag) {
        if (tag != null) {
            switch (tag) {
                case "GET_PREMISE_DETAILS":
                    fetchServiceAccounts();
                    break;
                case "MAKE_PRE_LOGIN_TOKENIZED_PAYMENT":
                    submitTokenizedPayment();
                    break;
                // Hides the keyboard and asks viewModel for a new auth token. The result comes
                // back through the authToken observer registered in setObservers.
                case "GET_AUTHTOKEN_TAG":
                    dismissKeyboard();
                    PaymentViewModel paymentViewModel = this.viewModel;
                    // If initViewModel has not run, throwUninitializedPropertyAccessException
                    // throws here, so the throw null after it is never reached.
                    if (paymentViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    paymentViewModel.fetchAuthToken();
                    break;
                case "MAKE_PRE_LOGIN_PAYMENT":
                    submitDirectPayment();
                    break;
            }
        }
    }

    /**
     * Starts loading premise details for the billing address's premise ids and Ldc; the result
     * arrives through the premiseDetailsResult observer. The error dialog shows once when the
     * premise id list is empty. It also shows once when there is no billing address: unit is set
     * whenever an address exists, so the final check fires only for a null address.
     */
    public final void fetchServiceAccounts() {
        Unit unit;
        PaymentAccount paymentAccount = this.billData.getBillingAddress();
        if (paymentAccount != null) {
            if (!paymentAccount.getPremiseIds().isEmpty()) {
                dismissKeyboard();
                AccountViewModel accountViewModel = this.serviceAccountViewModel;
                if (accountViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("serviceAccountViewModel");
                    throw null;
                }
                accountViewModel.loadPremiseDetails(paymentAccount.getPremiseIds(), paymentAccount.getLdc());
            } else {
                showRequestError();
            }
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            showRequestError();
        }
    }

    /**
     * Removes the top step screen and lowers stepNumber; with an empty back stack it leaves the
     * flow through goBack. Landing on 3 pops once more, so back from review skips the details
     * form. Example: at 4 with three back stack entries, the number becomes 3 and a pop is queued.
     * popBackStack runs asynchronously, so the recursive call still sees a count above 0, lowers
     * the number to 2 and queues a second pop.
     */
    public final void popStep() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            this.stepNumber--;
            getChildFragmentManager().popBackStack();

            // The stepper is updated before the recursive pop, so each lowered number reaches it.
            updateStepper();
            if (this.stepNumber == 3) {
                popStep();
            }
        } else {
            goBack();
        }
    }

    /**
     * Shows a fixed error alert on the host activity, with its click handled by a
     * FinishHostClickListener built from that activity. When the fragment is detached, getActivity
     * returns null and nothing is shown.
     */
    public final void showRequestError() {
        FragmentActivity activityX = getActivity();
        if (activityX != null) {
            ScmAlertDialog.Companion.showAlert(ScmAlertDialog.Companion, "We were not able to process this request. Please try again later.", activityX, null, false, null, new FinishHostClickListener(activityX, 1), null, null, null, null, false, 0.0f, false, 0, false, 32732);
        }
    }

    /**
     * Builds one flat parameter map from billData, signs it and posts it to the card or bank
     * endpoint under the MAKE_PRE_LOGIN_PAYMENT tag. A payment type other than CARD or BANK builds
     * the map but sends nothing. Each sending branch hides the keyboard first.
     */
    public final void submitDirectPayment() {
        SessionManager sessionManager = SessionManager.INSTANCE;
        AppHelpers.Helper helper = AppHelpers.Companion;
        HashMap map = new HashMap();
        // Both account fields carry the reference id that onViewCreated takes from the
        // ACCOUNT_NUMBER argument.
        map.put("ServiceAccountNumber", this.billData.getReferenceId());
        map.put("BPNumber", this.billData.getReferenceId());
        PaymentAccount paymentAccount = this.billData.getBillingAddress();
        map.put("AccounType", sessionManager.accountTypeLabel(StringHelpersKt.trimmedOrEmpty(paymentAccount != null ? paymentAccount.getRevenueClass() : null)));
        // FirstName and LastName come from maskedNumber and expiryDate, which onViewCreated fills
        // from the billing address's first and last word. email comes from cardHolderName.
        map.put("FirstName", this.billData.getMaskedNumber());
        map.put("LastName", this.billData.getExpiryDate());
        map.put("email", this.billData.getCardHolderName());
        map.put("CountryCode", "US");
        map.put("Amount", filterValue(String.valueOf(this.billData.getAmount())));
        map.put("Phone", "");
        map.put("IP", AppHelpers.Companion.getIpAddress$default(helper, false, 1));
        map.put("isLoggedIn", Boolean.FALSE);
        map.put("SaveProfileAfterPayment", Boolean.FALSE);
        PaymentSummary paymentProvider = this.billData.getPaymentProvider();
        // With no payment provider, String.valueOf of the null Double gives the text "null". That
        // text goes to parseDoubleOrDefault with a default of 0.0 before formatting. With a
        // provider, its amount goes through the same parse and format.
        map.put("ConvenienceFee", StringHelpersKt.formatDoubleDefault(StringHelpersKt.parseDoubleOrDefault(StringHelpersKt.trimmedOrEmpty(String.valueOf(paymentProvider != null ? Double.valueOf(paymentProvider.getAmount()) : null)), 0.0, 1), 0, 1));
        map.put("LanguageCode", "");
        map.put("ChannelType", "Android");
        map.put("AccountNumber", "");
        map.put("AccountUtilityID", "Android");
        // The address comes from the first service of the first premise in options. A premise with
        // a null or empty services list leaves serviceInfo2 null.
        PremiseInfo premiseInfoFirstOrNull = CollectionsKt.firstOrNull(this.billData.getOptions());
        ArrayList<ServiceInfo> services;
        ServiceInfo serviceInfo2;
        if (premiseInfoFirstOrNull != null && (services = premiseInfoFirstOrNull.services) != null) {
            serviceInfo2 = CollectionsKt.firstOrNull(services);
        } else {
            serviceInfo2 = null;
        }
        if (serviceInfo2 != null) {
            // AddressLine1 is filled from the service's first address line.
            map.put("AddressLine1", StringHelpersKt.trimmedOrEmpty(serviceInfo2.address1));
            map.put("AddressLine2", StringHelpersKt.trimmedOrEmpty(serviceInfo2.address2));
            map.put("City", StringHelpersKt.trimmedOrEmpty(serviceInfo2.city));
            PaymentAccount paymentAccount2 = this.billData.getBillingAddress();
            map.put("State", helper.getStateCode(StringHelpersKt.trimmedOrEmpty(paymentAccount2 != null ? paymentAccount2.getLdc() : null)));
            map.put("Zip", StringHelpersKt.trimmedOrEmpty(serviceInfo2.zipCode));
        }
        // State is sent in either case, from the billing address's Ldc. Address lines, city and
        // zip are sent only when a service was found.
        if (serviceInfo2 == null) {
            PaymentAccount paymentAccount3 = this.billData.getBillingAddress();
            map.put("State", helper.getStateCode(StringHelpersKt.trimmedOrEmpty(paymentAccount3 != null ? paymentAccount3.getLdc() : null)));
        }
        // CARD sends method type "1" with the expiry, CVV, card number and name on card from
        // paymentData. A null paymentData makes each of them trimmedOrEmpty(null).
        if (Intrinsics.areEqual(this.billData.getPaymentType(), "CARD")) {
            map.put("paymentMethodType", "1");
            AllPaymentMethodData paymentData = this.billData.getPaymentData();
            map.put("ccExp", StringHelpersKt.trimmedOrEmpty(paymentData != null ? paymentData.getCardExpiryInApiFormat() : null));
            AllPaymentMethodData paymentData2 = this.billData.getPaymentData();
            map.put("cardCVV", filterValue(StringHelpersKt.trimmedOrEmpty(paymentData2 != null ? paymentData2.getCvv() : null)));
            AllPaymentMethodData paymentData3 = this.billData.getPaymentData();
            map.put("ccAccountNum", filterValue(StringHelpersKt.trimmedOrEmpty(paymentData3 != null ? paymentData3.getCcAccountNumber() : null)));
            AllPaymentMethodData paymentData4 = this.billData.getPaymentData();
            map.put("CustomerName", StringHelpersKt.trimmedOrEmpty(paymentData4 != null ? paymentData4.getNameOnCard() : null));
            dismissKeyboard();
            PaymentMethodViewModel paymentMethodViewModel = this.paymentViewModel;
            if (paymentMethodViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("paymentViewModel");
                throw null;
            }
            BillingApiClient repository = paymentMethodViewModel.getRepository();
            // Nothing above puts utilityName, so it is always added here. It goes in before the
            // signature is computed, so the signature covers it.
            if (!map.containsKey("utilityName")) {
                map.put("utilityName", helper.getUtilityName(helper.getAccountCode(true)));
            }
            // The request is signed with a hash of its parameters.
            HashMap headers = new HashMap();
            // The signature is computed over toParamString of the finished map, so a parameter put
            // after this line would be sent without being covered.
            headers.put("X-Signature", String.valueOf(helper.getMd5Upper(helper.normalizeUtf8(StringsKt.replace(StringHelpersKt.toParamString(map), "=", "=", false)))));
            // The MAKE_PRE_LOGIN_PAYMENT tag sent with the request is the tag handleAction maps
            // back to submitDirectPayment.
            BaseApi.postRequest(repository, "https://api.example/R1PaymentAPI/api/Payment/Card", "MAKE_PRE_LOGIN_PAYMENT", map, null, null, false, false, 0, headers, false, 760, null);
        } else if (Intrinsics.areEqual(this.billData.getPaymentType(), "BANK")) {
            // BANK sends method type "2" with the ACH type, account number, bank name, routing
            // number and account holder name from paymentData, then signs and posts the map like
            // the card branch.
            map.put("paymentMethodType", "2");
            AllPaymentMethodData paymentData5 = this.billData.getPaymentData();
            map.put("AchType", StringHelpersKt.trimmedOrEmpty(paymentData5 != null ? paymentData5.getAchType() : null));
            AllPaymentMethodData paymentData6 = this.billData.getPaymentData();
            map.put("BankAccountNum", filterValue(StringHelpersKt.trimmedOrEmpty(paymentData6 != null ? paymentData6.getBankAccount() : null)));
            AllPaymentMethodData paymentData7 = this.billData.getPaymentData();
            map.put("BankName", StringHelpersKt.trimmedOrEmpty(paymentData7 != null ? paymentData7.getBankName() : null));
            AllPaymentMethodData paymentData8 = this.billData.getPaymentData();
            map.put("RoutingNumber", StringHelpersKt.trimmedOrEmpty(paymentData8 != null ? paymentData8.getBankRoutingNumber() : null));
            AllPaymentMethodData paymentData9 = this.billData.getPaymentData();
            map.put("CustomerName", StringHelpersKt.trimmedOrEmpty(paymentData9 != null ? paymentData9.getAccountHolderName() : null));
            dismissKeyboard();
            PaymentMethodViewModel paymentMethodViewModel2 = this.paymentViewModel;
            if (paymentMethodViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("paymentViewModel");
                throw null;
            }
            BillingApiClient repository2 = paymentMethodViewModel2.getRepository();
            if (!map.containsKey("utilityName")) {
                map.put("utilityName", helper.getUtilityName(helper.getAccountCode(true)));
            }
            HashMap headers2 = new HashMap();
            headers2.put("X-Signature", String.valueOf(helper.getMd5Upper(helper.normalizeUtf8(StringsKt.replace(StringHelpersKt.toParamString(map), "=", "=", false)))));
            BaseApi.postRequest(repository2, "https://api.example/R1PaymentAPI/api/Payment/Bank", "MAKE_PRE_LOGIN_PAYMENT", map, null, null, false, false, 0, headers2, false, 760, null);
        }
    }

    /**
     * Builds the same base map as submitDirectPayment, with these differences: an empty userID,
     * isLoggedIn taken from hasXsrfToken, and name fields passed through trimmedOrEmpty. Instead
     * of raw card or bank details it sends customerRefNum. The map goes to the repository's
     * submitTokenizedPayment with no signature header.
     */
    public final void submitTokenizedPayment() {
        SessionManager sessionManager = SessionManager.INSTANCE;
        AppHelpers.Helper helper = AppHelpers.Companion;
        HashMap map = new HashMap();
        map.put("ServiceAccountNumber", this.billData.getReferenceId());
        map.put("BPNumber", this.billData.getReferenceId());
        PaymentAccount paymentAccount = this.billData.getBillingAddress();
        map.put("AccounType", sessionManager.accountTypeLabel(StringHelpersKt.trimmedOrEmpty(paymentAccount != null ? paymentAccount.getRevenueClass() : null)));
        map.put("userID", "");
        map.put("FirstName", StringHelpersKt.trimmedOrEmpty(this.billData.getMaskedNumber()));
        map.put("LastName", StringHelpersKt.trimmedOrEmpty(this.billData.getExpiryDate()));
        map.put("email", StringHelpersKt.trimmedOrEmpty(this.billData.getCardHolderName()));
        map.put("CountryCode", "US");
        map.put("Amount", filterValue(String.valueOf(this.billData.getAmount())));
        map.put("Phone", "");
        map.put("IP", AppHelpers.Companion.getIpAddress$default(helper, false, 1));
        map.put("isLoggedIn", Boolean.valueOf(sessionManager.hasXsrfToken()));
        map.put("SaveProfileAfterPayment", Boolean.FALSE);
        PaymentSummary paymentProvider = this.billData.getPaymentProvider();
        map.put("ConvenienceFee", StringHelpersKt.formatDoubleDefault(StringHelpersKt.parseDoubleOrDefault(StringHelpersKt.trimmedOrEmpty(String.valueOf(paymentProvider != null ? Double.valueOf(paymentProvider.getAmount()) : null)), 0.0, 1), 0, 1));
        map.put("LanguageCode", "");
        map.put("ChannelType", "Android");
        map.put("AccountNumber", "");
        map.put("AccountUtilityID", "Android");
        PremiseInfo premiseInfoFirstOrNull = CollectionsKt.firstOrNull(this.billData.getOptions());
        ArrayList<ServiceInfo> services;
        ServiceInfo serviceInfo2;
        if (premiseInfoFirstOrNull != null && (services = premiseInfoFirstOrNull.services) != null) {
            serviceInfo2 = CollectionsKt.firstOrNull(services);
        } else {
            serviceInfo2 = null;
        }
        if (serviceInfo2 != null) {
            map.put("AddressLine1", StringHelpersKt.trimmedOrEmpty(serviceInfo2.address1));
            map.put("AddressLine2", StringHelpersKt.trimmedOrEmpty(serviceInfo2.address2));
            map.put("City", StringHelpersKt.trimmedOrEmpty(serviceInfo2.city));
            PaymentAccount paymentAccount2 = this.billData.getBillingAddress();
            map.put("State", helper.getStateCode(StringHelpersKt.trimmedOrEmpty(paymentAccount2 != null ? paymentAccount2.getLdc() : null)));
            map.put("Zip", StringHelpersKt.trimmedOrEmpty(serviceInfo2.zipCode));
        }
        if (serviceInfo2 == null) {
            PaymentAccount paymentAccount3 = this.billData.getBillingAddress();
            map.put("State", helper.getStateCode(StringHelpersKt.trimmedOrEmpty(paymentAccount3 != null ? paymentAccount3.getLdc() : null)));
        }
        // Maps the payment type to a method code: PAYPAL 9, BANK 2, CARD 1, VENMO 8, PAYPAL_CREDIT
        // 10. AMAZON_PAY and any other value, empty included, give 7. Each case still checks
        // equals after matching the hash, so another string with the same hash falls to 7.
        String strTrimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(this.billData.getPaymentType());
        switch (strTrimmedOrEmpty.hashCode()) {
            case -1941875981:
                if (strTrimmedOrEmpty.equals("PAYPAL")) {
                    strTrimmedOrEmpty = "9";
                    break;
                } else {
                    strTrimmedOrEmpty = "7";
                    break;
                }
            case 2031164:
                if (strTrimmedOrEmpty.equals("BANK")) {
                    strTrimmedOrEmpty = "2";
                    break;
                } else {
                    strTrimmedOrEmpty = "7";
                    break;
                }
            case 2061072:
                if (strTrimmedOrEmpty.equals("CARD")) {
                    strTrimmedOrEmpty = "1";
                    break;
                } else {
                    strTrimmedOrEmpty = "7";
                    break;
                }
            case 81555809:
                if (strTrimmedOrEmpty.equals("VENMO")) {
                    strTrimmedOrEmpty = "8";
                    break;
                } else {
                    strTrimmedOrEmpty = "7";
                    break;
                }
            case 597605325:
                if (strTrimmedOrEmpty.equals("AMAZON_PAY")) {
                }
                strTrimmedOrEmpty = "7";
                break;
            case 740598213:
                if (strTrimmedOrEmpty.equals("PAYPAL_CREDIT")) {
                    strTrimmedOrEmpty = "10";
                    break;
                } else {
                    strTrimmedOrEmpty = "7";
                    break;
                }
            default:
                strTrimmedOrEmpty = "7";
                break;
        }
        map.put("paymentMethodType", strTrimmedOrEmpty);
        // Joins the masked number and the expiry date with one space. Example: "Ann" and "Lee"
        // give "Ann Lee" before trimmedOrEmpty.
        map.put("CustomerName", StringHelpersKt.trimmedOrEmpty(this.billData.getMaskedNumber() + " " + this.billData.getExpiryDate()));
        AllPaymentMethodData paymentData2 = this.billData.getPaymentData();
        map.put("customerRefNum", StringHelpersKt.trimmedOrEmpty(paymentData2 != null ? paymentData2.getCustomerRefNum() : null));
        dismissKeyboard();
        PaymentMethodViewModel paymentMethodViewModel = this.paymentViewModel;
        if (paymentMethodViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentViewModel");
            throw null;
        }
        // The tag passed here is the one handleAction maps back to submitTokenizedPayment, so a
        // failed call can be resent.
        paymentMethodViewModel.getRepository().submitTokenizedPayment("MAKE_PRE_LOGIN_TOKENIZED_PAYMENT", map);
    }

    /**
     * Finds the stepper once per view hierarchy through viewCache, then sets its state from
     * stepNumber. Before the view exists, or after it is destroyed, the lookup yields null and the
     * call does nothing. The cast requires the stepper id to name an SCMStepper.
     */
    public final void updateStepper() {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(com.pelnelio.nisource.R.id.stepper));
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(com.pelnelio.nisource.R.id.stepper);
                if (view != null) {
                    map.put(Integer.valueOf(com.pelnelio.nisource.R.id.stepper), view);
                } else {
                    view = null;
                }
            }
        }
        SCMStepper sCMStepper = (SCMStepper) view;
        if (sCMStepper != null) {
            sCMStepper.setCurrentStateNumber(SCMStepper.toStateNumber(this.stepNumber));
        }
    }

    @Override
    public void clearViewCache() {
        // Emptying the cache makes the next updateStepper look the stepper up again in the current
        // view.
        this.viewCache.clear();
    }

    @Override
    public Object getValue() {
        // Returns the billData reference itself, so a caller's changes land in the object that the
        // submit methods read.
        return this.billData;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return layoutInflater.inflate(com.pelnelio.nisource.R.layout.fragment_pay_bill, viewGroup, false);
    }

    @Override
    public ToolbarData createHeader() {
        // Builds a back-button header titled with the localized guest payment string; the
        // remaining arguments take their defaults.
        return BaseFragment.buildHeaderWithBack$default(this, getLocalizedString(com.pelnelio.nisource.R.string.ML_GuestPayment), null, null, false, 14, (Object) null);
    }

    @Override // app.ui.BaseFragment
    public void setObservers() {
        // The observers are bound to this fragment's lifecycle, so each stream delivers only while
        // the fragment is started. initViewModel must have run first, or each read below throws.
        PaymentMethodViewModel paymentMethodViewModel = this.paymentViewModel;
        if (paymentMethodViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentViewModel");
            throw null;
        }
        paymentMethodViewModel.getUserPaymentData().observe(this, new FragmentObserver(this, 0));
        PaymentMethodViewModel paymentMethodViewModel2 = this.paymentViewModel;
        if (paymentMethodViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentViewModel");
            throw null;
        }
        paymentMethodViewModel2.getAuthToken().observe(this, new BillStepObserver(this, 0));
        PaymentMethodViewModel paymentMethodViewModel3 = this.paymentViewModel;
        if (paymentMethodViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentViewModel");
            throw null;
        }
        paymentMethodViewModel3.getPreLoginPaymentData().observe(this, new PaymentScheduleObserver(this, 0));
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        paymentViewModel.getConvenienceFee().observe(this, new ResultObserver(this, 0));
        PaymentViewModel paymentViewModel2 = this.viewModel;
        if (paymentViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        paymentViewModel2.getAuthToken().observe(this, new FragmentObserver(this, 1));
        PaymentViewModel paymentViewModel3 = this.viewModel;
        if (paymentViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        paymentViewModel3.getAutopay().observe(this, new BillStepObserver(this, 1));
        AccountViewModel accountViewModel = this.serviceAccountViewModel;
        if (accountViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceAccountViewModel");
            throw null;
        }
        accountViewModel.premiseDetailsResult.observe(this, new PaymentScheduleObserver(this, 1));
        // One ResultObserver instance receives the resultData of all three view models, so their
        // results are handled in one place.
        ResultObserver resultObserver = new ResultObserver(this, 1);
        PaymentViewModel paymentViewModel4 = this.viewModel;
        if (paymentViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        paymentViewModel4.getResultData().observe(this, resultObserver);
        PaymentMethodViewModel paymentMethodViewModel4 = this.paymentViewModel;
        if (paymentMethodViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentViewModel");
            throw null;
        }
        paymentMethodViewModel4.getResultData().observe(this, resultObserver);
        AccountViewModel accountViewModel2 = this.serviceAccountViewModel;
        if (accountViewModel2 != null) {
            accountViewModel2.resultData.observe(this, resultObserver);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("serviceAccountViewModel");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // startStep - 1 is 0 here, so the first advanceStep reaches step 1 and shows the amount
        // screen.
        this.stepNumber = this.startStep - 1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache so updateStepper never reaches a stepper from the destroyed view. A new
        // view gets its stepper looked up again.
        this.viewCache.clear();
    }

    @Override
    public void onDone() {
        // Posts event 6 to EventBus. It then records the BILLING_AUTO_PAY event only while an
        // activity is attached and a tracker is available.
        EventBus.postEvent(6);
        if (getActivity() != null) {
            AnalyticsTracker fragmentCommListener = getFragmentCommListener();
            if (fragmentCommListener != null) {
                fragmentCommListener.trackEvent("BILLING_AUTO_PAY", null);
            }
        }
    }

    /**
     * The steps move the flow through ActionCallback: forward adds the next step, back pops one.
     */
    @Override
    public void onPageChange(boolean isLoading, boolean isNext) {
        if (isNext) {
            advanceStep();
        } else {
            popStep();
        }
    }

    /**
     * The step the host resumes once a fresh auth token arrives: 1 the direct payment, 2 the
     * tokenized one; any other value resumes nothing.
     */
    public int pendingStep = STATE_NONE;

    public final void resumeFirstStep() {
        // Resets pendingStep to STATE_NONE before sending the direct payment.
        this.pendingStep = STATE_NONE;
        submitDirectPayment();
    }

    public final void resumeSecondStep() {
        // Resets pendingStep to STATE_NONE before sending the tokenized payment.
        this.pendingStep = STATE_NONE;
        submitTokenizedPayment();
    }

    /**
     * The first step is on screen: the stepper shows it.
     */
    public final void onStepOneLoaded() {
        updateStepper();
    }

    /**
     * Retries the request named by the failed call's tag.
     */
    public final void performSecurePayment(String requestTag) {
        handleAction(requestTag);
    }

    /**
     * Without the premise details the payment cannot be built: the request error is shown.
     */
    public final void onPremiseDetailsFailed() {
        showRequestError();
    }

    @Override
    public void makePayment() {
        // The switch needs a non-null payment type. BANK and CARD return after the direct call. An
        // unmatched type returns with nothing sent. The four wallet types break out to the
        // tokenized call below.
        String paymentType = this.billData.getPaymentType();
        switch (paymentType) {
            case "PAYPAL":
                break;
            case "BANK":
                submitDirectPayment();
                return;
            case "CARD":
                submitDirectPayment();
                return;
            case "VENMO":
                break;
            case "AMAZON_PAY":
                break;
            case "PAYPAL_CREDIT":
                break;
            default:
                return;
        }
        // The remaining payment types are paid with a stored token.
        submitTokenizedPayment();
    }

    public void onEligibilityLoaded() {
        double amount;
        ContactDetails accountInfo = this.billData.getAccountInfo();
        if (Intrinsics.areEqual(accountInfo != null ? accountInfo.getName() : null, "true")) {
            PaymentMethod paymentMethod = this.billData;
            double amount2 = paymentMethod.getAmount();
            ContactDetails accountInfo2 = paymentMethod.getAccountInfo();
            amount = amount2 + StringHelpersKt.parseDoubleOr(accountInfo2 != null ? accountInfo2.getAddress() : null, 0.0d);
        } else {
            amount = this.billData.getAmount();
        }
        // Once eligibility is loaded the flow steps back through popStep, which can drop two
        // screens when it lands on step 3.
        popStep();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The account number and eligibility arguments are both optional; a missing key leaves
        // that part of billData as it was.
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("com.pelnelio.scm.ACCOUNT_NUMBER")) {
                this.billData.setReferenceId(StringHelpersKt.trimmedOrEmpty(arguments.getString("com.pelnelio.scm.ACCOUNT_NUMBER")));
            }
            if (arguments.containsKey("com.pelnelio.scm.ELIGIBILITY_DATA")) {
                // getString returns the "{}" default when the key maps to null, so fromJson then
                // receives an empty JSON object.
                this.billData.setBillingAddress(PaymentAccount.fromJson(new JSONObject(arguments.getString("com.pelnelio.scm.ELIGIBILITY_DATA", "{}"))));
                PaymentMethod paymentMethod = this.billData;
                String str = null;
                PaymentAccount billingAddress = paymentMethod.getBillingAddress();
                // maskedNumber and expiryDate take the billing address's first and last word.
                // Without a billing address both become trimmedOrEmpty(null).
                paymentMethod.setMaskedNumber(StringHelpersKt.trimmedOrEmpty(billingAddress != null ? billingAddress.getFirstWord() : null));
                PaymentMethod paymentMethod2 = this.billData;
                PaymentAccount billingAddress2 = paymentMethod2.getBillingAddress();
                if (billingAddress2 != null) {
                    str = billingAddress2.getLastWord();
                }
                paymentMethod2.setExpiryDate(StringHelpersKt.trimmedOrEmpty(str));
            }
        }
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        SCMStepper.StepState totalStepsState = SCMStepper.fromTotalSteps(this.totalSteps);
        SCMStepper.StepState startState = SCMStepper.StepState.ONE;
        FragmentManager childFragmentManager = getChildFragmentManager();
        // The stepper is set up with totalSteps steps and always starts at state ONE, whatever
        // stepNumber holds.
        themeHelper.setupStepper(view, totalStepsState, startState, childFragmentManager, false);
        // Premise details load on each view creation, so the service address for the payment map
        // is requested before the user reaches any step.
        fetchServiceAccounts();
    }

    /**
     * Returning true tells the caller the back press was handled here by popping a step. With an
     * empty back stack it returns false and pops nothing.
     */
    @Override
    public boolean isBackEnabled() {
        if (getChildFragmentManager().getBackStackEntryCount() <= 0) {
            return false;
        }
        popStep();
        return true;
    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so the three view models last as long as it
        // does and survive configuration changes.
        ViewModelProvider provider = new ViewModelProvider(this);
        this.viewModel = provider.get(PaymentViewModel.class);
        this.paymentViewModel = provider.get(PaymentMethodViewModel.class);
        this.serviceAccountViewModel = provider.get(AccountViewModel.class);
    }
}
