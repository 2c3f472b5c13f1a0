/*
 * Runs a multi-step bill-payment flow inside this fragment's child FragmentManager and sends the
 * final payment request. onCreate picks the step range from whether the session holds an XSRF
 * token, so a guest gets an extra verification step 0. onViewCreated fills one shared
 * PaymentMethod (billData) with account and user details, then either opens the first step or
 * first loads premise details. navigateToNextStep and goToPreviousStep move through the steps and
 * keep currentStep and the stepper widget in step; child steps read billData through getValue.
 * proceedWithPayment and dispatchAction build the card, bank or SetPaymentInfo request, and
 * initViewModel must run before setObservers or any request builder, since each throws on an unset
 * view-model field.
 */
package app.paybill;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import io.paperdb.Paper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.account3.LinkedAccount;
import app.account3.PremiseInfo;
import app.account3.ServiceInfo;
import app.account2.AccountInfo;
import app.api2.BaseApi;
import app.billing3.BillSummary;
import app.billing3.BillingRepository;
import app.billing2.BillingAccount;
import app.billing2.PaymentAccount;
import app.directdebit.viewmodel.PaymentViewModel;
import callbacks.ActionCallback;
import analytics.AnalyticsTracker;
import app.payment2.PaymentProfile;
import app.payment2.TimedValue;
import app.collections.MapBuilder;
import app.data.OnConfirmListener;
import app.query.DbActionTask;
import events.EventBus;
import app.extensions.FragmentExtensions;
import payment2.PaymentSummary;
import app.helpers.MapHelpers;
import org.json.JSONObject;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import app.elnelio.FinishActivityClickListener;
import logging.ErrorLogger;
import app.apierror.ApiError;
import app.payment.BankPaymentMethod;
import app.payment.PaymentMethod;
import app.payment.PaymentReference;
import app.payment.TransactionFee;
import app.billing.api.BillingApiClient;
import payment.viewmodel.PaymentMethodViewModel;
import prefs.PreferenceStore;
import app.success.ResourceUtils;
import review.ReviewItem;
import app.reviewflow.ReviewCallback;
import app.account5.AccountViewModel;
import session.AccountSession;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.ui.ValueSupplier;
import userprofile.UserInfo;
import account.session.AppHelpers;
import account.session.DateUtils2;
import account.session.ScmAlertDialog;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import app.paybill2.PayBillVerifyAccountFragment;

/**
 * Besides the step container, the fragment answers the host's back handling through isBackEnabled,
 * hands its payment data to callers through getValue, and reacts to the success dialog through
 * onDone.
 */
public final class PayBillFragment extends BaseFragment implements ActionCallback, ReviewCallback, SuccessDialogFragment.OnDoneListener, ValueSupplier {
    public static final int ZERO2 = 0;
    /**
     * Fragment-scoped view model whose LiveData streams are watched in setObservers (guest
     * payments, one-time payment, convenience fee, auth token, auto-pay, results), and whose
     * billing API carries the SetPaymentInfo posts built in dispatchAction.
     */
    public PaymentViewModel billViewModel;
    /**
     * Index of the step now shown. onCreate sets it to startStep - 1 so the first
     * navigateToNextStep lands on startStep: with a session token, 1 - 1 = 0 becomes 1 (payment
     * amount); as a guest, 0 - 1 = -1 becomes 0 (account verification).
     */
    public int currentStep = 1;
    /**
     * The one PaymentMethod every step reads and fills. It is created in onViewCreated, and every
     * reader here throws an uninitialized-property exception while it is still null.
     */
    public PaymentMethod billData;
    /**
     * Maps a view id to its View so updateStepper looks the stepper up once. Both onDestroyView
     * and clearViewCache empty it, so it never hands back a View from a destroyed hierarchy.
     */
    public Map<Integer, View> viewCache16 = new LinkedHashMap<>();
    /**
     * Fragment-scoped view model used here to load premise details and to report its results and
     * errors to the observers set up in setObservers.
     */
    public AccountViewModel serviceAccountViewModel;
    /**
     * Fragment-scoped view model whose repository sends both the card request and the direct bank
     * request, and whose payment and error streams are watched in setObservers.
     */
    public PaymentMethodViewModel paymentViewModel;
    /**
     * Read only by the ONE_TIME_PAYMENT branch of dispatchAction, which throws if this field or
     * its value is null when that branch runs.
     */
    public TimedValue paymentToken;
    public int stepOffset = 1;
    public boolean isFirstLoad = true;
    // 2 while a card payment waits for a fresh payment token.
    public int pendingAction;
    // Set when the auto-pay list comes back empty; the receipt then offers auto-pay.
    public boolean shouldAutoNavigate;

    @Override
    public boolean isBackEnabled() {
        // Back is handled here only while a step sits on the child back stack. The first step is
        // committed without addToBackStack, so on the first step the count is 0 and false hands
        // Back to the host. On the third logged-in step (date) the stack holds two entries, so
        // Back pops to the method step.
        if (getChildFragmentManager().getBackStackEntryCount() <= 0) {
            return false;
        }
        goToPreviousStep();
        return true;
    }

    @Override
    public Object getValue() {
        // Lets callers, such as the child steps, reach the shared billData. It throws instead of
        // returning null if onViewCreated has not yet created it.
        PaymentMethod paymentMethod = billData;
        if (paymentMethod != null) {
            return paymentMethod;
        }
        Intrinsics.throwUninitializedPropertyAccessException("data");
        throw null;
    }

    /**
     * First step index: 1 for a signed-in user, 0 for a guest, who also gets the verification
     * step.
     */
    public int startStep = 1;
    /**
     * Number of stepper states: 4 signed in (amount, method, date, review), 5 for a guest, who
     * also has the verification step.
     */
    public int stepCount = 4;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // No XSRF token means no signed-in session, so the flow starts at the verification step 0
        // and the stepper shows five states instead of four.
        if (!SessionManager.INSTANCE.hasXsrfToken()) {
            startStep = 0;
            stepCount = 5;
        }
        // Set one below the first step because navigateToNextStep increments before it picks the
        // fragment to show.
        currentStep = startStep - 1;
    }

    @Override
    public void onDone() {
        // Posts event 6 on the EventBus, then logs BILLING_AUTO_PAY through the host's tracker,
        // but only while an activity is attached and it supplies a listener.
        EventBus.post(6);

        if (getActivity() != null) {
            AnalyticsTracker comm = getFragmentCommListener();
            if (comm != null) {
                comm.trackEvent("BILLING_AUTO_PAY", null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates without attaching (false) because the fragment framework adds the returned view
        // to the container itself.
        return inflater.inflate(R.layout.fragment_pay_bill, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached Views belong to the hierarchy being torn down. Clearing them makes a later
        // updateStepper search the new view instead of changing a detached stepper.
        viewCache16.clear();
    }

    @Override
    public void clearViewCache() {
        viewCache16.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstance);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("KEY_CURRENT_BILL_DATA")) {
            BillSummary billSummary = new Gson().fromJson(bundle.getString("KEY_CURRENT_BILL_DATA", "{}"), BillSummary.class);
        }

        // Setup stepper control
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        // The stepper gets stepCount states (4 or 5 from onCreate) and starts at its first state.
        // updateStepper moves it on from there.
        SCMStepper.Step totalSteps = SCMStepper.toState(stepCount);
        SCMStepper.Step firstStep = SCMStepper.Step.ONE;
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "this.childFragmentManager");
        themeHelper.setupStepper(view, totalSteps, firstStep, childFragmentManager, false);

        // A fresh PaymentMethod replaces any earlier one each time the view is created, so values
        // from a previous view are not carried over.
        billData = new PaymentMethod();

        // Linked accounts are read from Paper's default book under the key linkedAccounts. The
        // same read and selection are repeated in makeBankPayment.
        ArrayList<LinkedAccount> savedAccounts = StringHelpersKt.orEmptyList((ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts"));
        // Stays null when AppHelpers has no linked account. The check at the end of the method
        // then shows the generic error instead of a step.
        Unit unit = null;

        // Prefer the account marked as default, otherwise the first linked account
        if (AccountSession.selectedAccount == null) {
            Iterator<LinkedAccount> iterator = savedAccounts.iterator();
            LinkedAccount element = null;
            while (iterator.hasNext()) {
                LinkedAccount next = iterator.next();
                if (next.starred) {
                    element = next;
                    break;
                }
            }
            // The choice is stored in the static AccountSession, so once it is set later calls
            // here and in makeBankPayment reuse it instead of picking again.
            AccountSession.selectedAccount = element;
        }
        if (AccountSession.selectedAccount == null) {
            // When no account is starred, the first saved account is used. With an empty list
            // firstOrNull gives null, and referenceId below is built from a null account id.
            AccountSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(savedAccounts);
        }

        LinkedAccount selectedAccount = AccountSession.selectedAccount;
        String accountNo = StringHelpersKt.trimmedOrEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null);
        // makeCardPayment sends this customer account id as both ServiceAccountNumber and
        // BPNumber.
        billData.referenceId = accountNo;

        // First name, last name and email come from the static login data. Each is trimmed, with a
        // null passed through trimmedOrEmpty when there is no login data.
        UserInfo firstNameData = SessionManager.loginData;
        String firstName = StringHelpersKt.trimmedOrEmpty(firstNameData != null ? firstNameData.firstName : null);
        billData.setFirstName(firstName);

        UserInfo lastNameData = SessionManager.loginData;
        String lastName = StringHelpersKt.trimmedOrEmpty(lastNameData != null ? lastNameData.lastName : null);
        billData.setLastName(lastName);

        UserInfo emailData = SessionManager.loginData;
        String email = StringHelpersKt.trimmedOrEmpty(emailData != null ? emailData.email : null);
        billData.setEmail(email);

        AppHelpers.Helper helper = AppHelpers.INSTANCE;

        // Three outcomes. With premise ids and service addresses, the first step opens at once.
        // With premise ids but no addresses, premise details are requested and the
        // premiseDetailsResult observer handles the reply. With no premise ids, or no linked
        // account at all, the generic error dialog is shown.
        LinkedAccount linkedAccount = helper.getLinkedAccount();
        if (linkedAccount != null) {
            if (!linkedAccount.premiseIds.isEmpty()) {
                if (!StringHelpersKt.orEmptyList(linkedAccount.serviceAddresses).isEmpty()) {
                    navigateToNextStep();
                } else {
                    dismissKeyboard();
                    AccountViewModel accVm = this.serviceAccountViewModel;
                    if (accVm != null) {
                        // Requests details for every premise id of the linked account under the
                        // current account code. This throws if initViewModel has not set
                        // serviceAccountViewModel.
                        accVm.loadPremiseDetails(StringHelpersKt.orEmptyList(linkedAccount.premiseIds), helper.getAccountCode(true));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("serviceAccountViewModel");
                        throw null;
                    }
                }
            } else {
                showGenericError();
            }
            // Marks the linked account as found, so the fallback error below runs only when
            // getLinkedAccount returned null.
            unit = Unit.INSTANCE;
        }

        if (unit == null) {
            showGenericError();
        }
    }

    @Override
    public void setObservers() {
        // Each view-model field is checked before use and throws if unset, so initViewModel must
        // run first. Every observer uses the fragment itself as LifecycleOwner.
        PaymentMethodViewModel pVm = this.paymentViewModel;
        if (pVm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentViewModel");
            throw null;
        }
        // The payment-method view model supplies three streams: user payment data, an auth token
        // and guest payment data.
        pVm.userPaymentData.observe(this, new PayBillObserver(this, 0));

        PaymentMethodViewModel pVm2 = this.paymentViewModel;
        if (pVm2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentViewModel");
            throw null;
        }
        pVm2.authToken.observe(this, new PayStatusObserver(this, 0));

        PaymentMethodViewModel pVm3 = this.paymentViewModel;
        if (pVm3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentViewModel");
            throw null;
        }
        pVm3.preLoginPaymentData.observe(this, new PaymentScheduleObserver(this, 0));

        PaymentViewModel billVm = this.billViewModel;
        if (billVm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The bill view model supplies guest payments, the one-time payment result, convenience
        // fee, auth token and auto-pay.
        billVm.preLoginPayments.observe(this, new PaymentStateObserver(this, 0));

        PaymentViewModel billVm2 = this.billViewModel;
        if (billVm2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        billVm2.oneTimePayment.observe(this, new PayBillObserver(this, 1));

        AccountViewModel accVm = this.serviceAccountViewModel;
        if (accVm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceAccountViewModel");
            throw null;
        }
        // The premise details requested in onViewCreated come back through this stream.
        accVm.premiseDetailsResult.observe(this, new PayStatusObserver(this, 1));

        PaymentViewModel converVm = this.billViewModel;
        if (converVm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        converVm.convenienceFee.observe(this, new PaymentScheduleObserver(this, 1));

        PaymentViewModel tokenVm = this.billViewModel;
        if (tokenVm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        tokenVm.authToken.observe(this, new PaymentStateObserver(this, 1));

        PaymentViewModel payVm = this.billViewModel;
        if (payVm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        payVm.autopay.observe(this, new PayBillObserver(this, 2));

        // Shared error observer for all three view models
        PayStatusObserver errorObserver = new PayStatusObserver(this, 2);

        PaymentViewModel vm = this.billViewModel;
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        vm.resultData.observe(this, errorObserver);

        AccountViewModel accVm2 = this.serviceAccountViewModel;
        if (accVm2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceAccountViewModel");
            throw null;
        }
        accVm2.resultData.observe(this, errorObserver);

        PaymentMethodViewModel payMethodVm = this.paymentViewModel;
        if (payMethodVm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentViewModel");
            throw null;
        }
        payMethodVm.resultData.observe(this, errorObserver);
    }

    public final void goToPreviousStep() {

        // Back stack entries correspond to steps past the first, so popping one and decrementing
        // currentStep keep the two in step. Example: on the date step (currentStep 3) with two
        // entries, Back gives currentStep 2 and shows the method step. popBackStack is
        // asynchronous, so the stepper moves before the fragment is removed.
        int backStackCount = getChildFragmentManager().getBackStackEntryCount();
        if (backStackCount > 0) {
            this.currentStep--;
            getChildFragmentManager().popBackStack();
            updateStepper();
        } else {
            // With nothing left to pop, Back leaves the payment flow through BaseFragment's
            // goBack.
            goBack();
        }
    }

    /**
     * Sends a one-time direct bank payment through the payment-method view model's repository
     * under the tag IL-CX_044. dispatchAction maps that same tag back to this method, so a repeat
     * rebuilds the request from the current billData. Each re-read of billData throws if it is
     * null.
     */
    public final void makeBankPayment() {

        PaymentMethod paymentMethod = billData;

        if (paymentMethod != null) {
            Double amount = paymentMethod.amount;
            boolean useBillDueDate = false;
            // The amount is turned into text by formatDoubleDefault before it goes into the form.
            String paymentAmount = StringHelpersKt.formatDoubleDefault(amount, 0, 1);
            DateUtils2 dateUtils = DateUtils2.INSTANCE;

            PaymentMethod paymentMethod2 = billData;

            if (paymentMethod2 != null) {
                Date date = paymentMethod2.date;
                // When no date was chosen, today's date is sent, formatted yyyy-MM-dd.
                String paymentDate = dateUtils.formatDate(date == null ? new Date() : date, "yyyy-MM-dd");

                // Same linked-account selection as in onViewCreated, so calling this before that
                // selection still yields an account id.
                ArrayList<LinkedAccount> savedAccounts = StringHelpersKt.orEmptyList((ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts"));

                // Prefer the account marked as default, otherwise the first linked account
                if (AccountSession.selectedAccount == null) {
                    Iterator<LinkedAccount> iterator = savedAccounts.iterator();
                    LinkedAccount element = null;
                    while (iterator.hasNext()) {
                        LinkedAccount next = iterator.next();
                        if (next.starred) {
                            element = next;
                            break;
                        }
                    }
                    AccountSession.selectedAccount = element;
                }
                if (AccountSession.selectedAccount == null) {
                    AccountSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(savedAccounts);
                }
                LinkedAccount selectedAccount2 = AccountSession.selectedAccount;
                String accountNo = StringHelpersKt.trimmedOrEmpty(selectedAccount2 != null ? selectedAccount2.customerAccountId : null);

                PaymentMethod paymentMethod3 = billData;
                if (paymentMethod3 != null) {
                    BankPaymentMethod bankAccount = paymentMethod3.bankAccount;
                    // A stored bank account's eftKey, if present, replaces the raw account details
                    // in the request built below.
                    String eftKey = StringHelpersKt.trimmedOrEmpty(bankAccount != null ? bankAccount.eftKey : null);

                    PaymentMethod paymentMethod4 = billData;
                    if (paymentMethod4 != null) {
                        AllPaymentMethodData data = paymentMethod4.paymentData;
                        String accountNumber = StringHelpersKt.trimmedOrEmpty(data != null ? data.getBankAccount() : null);

                        PaymentMethod paymentMethod5 = billData;
                        if (paymentMethod5 != null) {
                            AllPaymentMethodData data2 = paymentMethod5.paymentData;
                            String bankRoute = StringHelpersKt.trimmedOrEmpty(data2 != null ? data2.getBankRoutingNumber() : null);

                            PaymentMethod paymentMethod6 = billData;
                            if (paymentMethod6 != null) {
                                AllPaymentMethodData data3 = paymentMethod6.paymentData;
                                String accountType = StringHelpersKt.trimmedOrEmpty(data3 != null ? data3.getAchTypeDesc() : null);

                                PaymentMethod paymentMethod7 = billData;
                                if (paymentMethod7 != null) {
                                    // Only a paymentDateType of 2 sends autopayUseBillDueDate as
                                    // true; every other value sends false.
                                    if (paymentMethod7.paymentDateType == 2) {
                                        useBillDueDate = true;
                                    }

                                    dismissKeyboard();
                                    PaymentMethodViewModel paymentMethodViewModel = paymentViewModel;
                                    if (paymentMethodViewModel != null) {

                                        PaymentMethod paymentMethod8 = billData;
                                        if (paymentMethod8 != null) {
                                            // The enrollPromo flag from the steps is sent as is
                                            // with the payment.
                                            boolean enrollPromo = paymentMethod8.enrollPromo;

                                            BillingApiClient repository = paymentMethodViewModel.getRepository();
                                            Objects.requireNonNull(repository);
                                            // The top-level form holds the amount, date, account
                                            // id, due-date flag, nested check request and promo
                                            // flag.
                                            HashMap hashMap = MapBuilder.hashMapOf("paymentAmount", paymentAmount, "paymentDateTime", paymentDate);
                                            hashMap.put("customerAccountId", accountNo);
                                            hashMap.put("autopayUseBillDueDate", useBillDueDate);
                                            JSONObject checkPaymentRequest = new JSONObject();
                                            // With a saved bank key, only eftKey goes in the
                                            // nested request. Otherwise the account number,
                                            // routing number and account type typed in the steps
                                            // go instead, never both sets.
                                            if (StringHelpersKt.isNotEmpty(eftKey)) {
                                                checkPaymentRequest.put("eftKey", StringHelpersKt.trimmedOrEmpty(eftKey));
                                            } else {
                                                checkPaymentRequest.put("accountNumber", accountNumber);
                                                checkPaymentRequest.put("routingNumber", bankRoute);
                                                checkPaymentRequest.put("accountType", accountType);
                                            }
                                            // The bank details travel as a nested JSONObject under
                                            // checkPaymentCreateRequest, not as flat form fields.
                                            hashMap.put("checkPaymentCreateRequest", checkPaymentRequest);
                                            hashMap.put("enrollPromo", enrollPromo);
                                            // Posts the form with the tag IL-CX_044, the same tag
                                            // dispatchAction recognises to resend this request.
                                            BaseApi.sendPostForm$default(repository, "https://srm.utility.example/R1CISAPI/api/v1/SetOneTimeDirectBankPayment", "IL-CX_044", hashMap, null, null,
                                                    false, false, 0, null, false, 1016, null);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("data");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("paymentViewModel");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("data");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("data");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("data");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("data");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("data");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            throw null;
        }
    }

    /**
     * The steps move the flow through ActionCallback: forward opens the next step, back returns
     * to the previous one.
     */
    @Override
    public void onPageChange(boolean isLoading, boolean isNext) {
        if (isNext) {
            navigateToNextStep();
        } else {
            onStepBack();
        }
    }

    /**
     * Same as goToPreviousStep, reached when a step reports a backward page change.
     */
    public void onStepBack() {

        goToPreviousStep();
    }

    public void navigateToNextStep() {
        // Incremented before the switch, so currentStep names the step now being opened. Values
        // above 4 match no case and open nothing, but the stepper is still updated.
        currentStep++;
        switch (currentStep) {
            // Guest-only verification step, added through AppHelpers' helper instead of a direct
            // transaction.
            case 0:
            AppHelpers.Helper instance = AppHelpers.INSTANCE;
            FragmentManager fm = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fm, "childFragmentManager");
            Fragment fragment = new PayBillVerifyAccountFragment();
            fragment.setArguments(new Bundle());

            AppHelpers.Helper.addFragmentWithDefaults(instance, fm, R.id.fragmentContainer, fragment, "PayBillVerifyAccountFragment", false, false, 48);
            break;
            // Each step is added on top of the previous ones in fragmentContainer, not swapped in,
            // so earlier steps stay in the container under it.
            case 1:

                FragmentManager fm2 = getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fm2, "childFragmentManager");
                Fragment fragment2 = new PaymentAmountFragment();
                fragment2.setArguments(new Bundle());
                FragmentTransaction beginTransaction2 = fm2.beginTransaction().add(R.id.fragmentContainer, fragment2, "PayBillPaymentAmountFragment");
                // When isFragmentListEmpty reports true, the step is committed without a back
                // stack entry. That keeps the first step off the stack, so Back there leaves the
                // flow instead of showing an empty container.
                if (FragmentExtensions.isFragmentListEmpty(fm2, "fragmentManager.fragments")) {
                    beginTransaction2.commit();
                } else {
                    // Later steps go on the back stack under their own tag, so goToPreviousStep's
                    // popBackStack removes just the top step.
                    beginTransaction2.addToBackStack("PayBillPaymentAmountFragment").commit();
                }
                break;
            case 2:
                FragmentManager fm3 = getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fm3, "childFragmentManager");
                Fragment fragment3 = new PayBillPaymentMethodFragment();
                fragment3.setArguments(new Bundle());
                FragmentTransaction beginTransaction3 = fm3.beginTransaction().add(R.id.fragmentContainer, fragment3, "PayBillPaymentMethodFragment");
                if (FragmentExtensions.isFragmentListEmpty(fm3, "fragmentManager.fragments")) {
                    beginTransaction3.commit();
                } else {
                    beginTransaction3.addToBackStack("PayBillPaymentMethodFragment").commit();
                }
                break;
            case 3:
                FragmentManager fm4 = getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fm4, "childFragmentManager");
                Fragment fragment4 = new PaymentDateFragment();
                fragment4.setArguments(new Bundle());
                FragmentTransaction beginTransaction4 = fm4.beginTransaction().add(R.id.fragmentContainer, fragment4, "PayBillPaymentDateFragment");
                if (FragmentExtensions.isFragmentListEmpty(fm4, "fragmentManager.fragments")) {
                    beginTransaction4.commit();
                } else {
                    beginTransaction4.addToBackStack("PayBillPaymentDateFragment").commit();
                }
                break;
            case 4:
                FragmentManager fm5 = getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fm5, "childFragmentManager");
                // Last step: the review screen, which is shown before proceedWithPayment runs.
                Fragment fragment5 = new ReviewDetailsFragment();
                fragment5.setArguments(new Bundle());
                FragmentTransaction beginTransaction5 = fm5.beginTransaction().add(R.id.fragmentContainer, fragment5, "PayBillReviewDetailsFragment");
                if (FragmentExtensions.isFragmentListEmpty(fm5, "fragmentManager.fragments")) {
                    beginTransaction5.commit();
                } else {
                    beginTransaction5.addToBackStack("PayBillReviewDetailsFragment").commit();
                }
                break;
            default:
                break;
        }

        // Updated after every increment so the stepper always shows currentStep.
        updateStepper();
    }

    /**
     * Builds a flat map for a tokenized card or wallet payment and hands it to the payment-method
     * repository under the tag MAKE_POST_LOGIN_CARD_PAYMENT. dispatchAction maps that tag back
     * here. Every value is read from billData, login data or AppHelpers at call time, and each
     * billData re-read throws if it is null.
     */
    public final void makeCardPayment() {

        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        SessionManager sessionManager = SessionManager.INSTANCE;
        HashMap<String, Object> hashMap = new HashMap<>();
        PaymentMethod paymentMethod = billData;
        if (paymentMethod != null) {
            // referenceId, the customer account id set in onViewCreated, fills both account
            // fields.
            hashMap.put("ServiceAccountNumber", paymentMethod.referenceId);
            PaymentMethod paymentMethod2 = billData;
            if (paymentMethod2 != null) {
                hashMap.put("BPNumber", paymentMethod2.referenceId);
                PaymentMethod paymentMethod3 = billData;
                if (paymentMethod3 != null) {
                    BillingAccount billingAccount = paymentMethod3.transactionInfo;
                    PaymentAccount account;
                    String accountType;
                    if (billingAccount != null && (account = billingAccount.account) != null) {
                        accountType = account.accountType;
                    } else {
                        accountType = null;
                    }
                    // The account type comes from transactionInfo.account when both exist and is
                    // converted by accountTypeLabel. Otherwise trimmedOrEmpty gets a null.
                    hashMap.put("AccounType", sessionManager.accountTypeLabel(StringHelpersKt.trimmedOrEmpty(accountType)));
                    UserInfo loginData = SessionManager.loginData;
                    hashMap.put("userID", StringHelpersKt.trimmedOrEmpty(loginData != null ? loginData.userId : null));
                    PaymentMethod paymentMethod4 = billData;
                    if (paymentMethod4 != null) {
                        hashMap.put("FirstName", StringHelpersKt.trimmedOrEmpty(paymentMethod4.firstName));
                        PaymentMethod paymentMethod5 = billData;
                        if (paymentMethod5 != null) {
                            hashMap.put("LastName", StringHelpersKt.trimmedOrEmpty(paymentMethod5.lastName));
                            PaymentMethod paymentMethod6 = billData;
                            if (paymentMethod6 != null) {
                                hashMap.put("email", StringHelpersKt.trimmedOrEmpty(paymentMethod6.email));
                                hashMap.put("CountryCode", "US");
                                PaymentMethod paymentMethod7 = billData;
                                if (paymentMethod7 != null) {
                                    // The Double amount becomes text with String.valueOf, so 42.5
                                    // goes as "42.5" before maskValue.
                                    hashMap.put("Amount", maskValue(String.valueOf(paymentMethod7.amount)));
                                    hashMap.put("Phone", "");
                                    hashMap.put("IP", AppHelpers.Helper.getIpAddress$default(helper, false, 1));
                                    // isLoggedIn mirrors whether a session XSRF token exists, the
                                    // same test that picks the guest flow in onCreate.
                                    hashMap.put("isLoggedIn", sessionManager.hasXsrfToken());
                                    hashMap.put("SaveProfileAfterPayment", Boolean.FALSE);

                                    PaymentMethod paymentMethod8 = billData;
                                    if (paymentMethod8 != null) {
                                        PaymentSummary convenienceFee = paymentMethod8.paymentProvider;
                                        // The fee is turned into text, parsed back with 0.0 as
                                        // fallback, then formatted. With no paymentProvider, the
                                        // text "null" reaches parseDoubleOrDefault, which is given
                                        // 0.0 as its fallback.
                                        hashMap.put("ConvenienceFee", StringHelpersKt.formatDoubleDefault(StringHelpersKt.parseDoubleOrDefault(StringHelpersKt.trimmedOrEmpty(String.valueOf(convenienceFee != null ? Double.valueOf(convenienceFee.amount) : null)), 0.0d, 1), 0, 1));
                                        hashMap.put("LanguageCode", "");
                                        hashMap.put("ChannelType", "Android");
                                        hashMap.put("AccountNumber", "");
                                        hashMap.put("AccountUtilityID", "Android");
                                        PaymentMethod paymentMethod9 = billData;
                                        if (paymentMethod9 != null) {
                                            // The address comes from the first service of the
                                            // first premise in options. If either list is missing
                                            // or empty, only State is sent.
                                            PremiseInfo premiseInfo = CollectionsKt.firstOrNull(paymentMethod9.options);
                                            ArrayList<ServiceInfo> serviceList;
                                            ServiceInfo serviceInfo;
                                            if (premiseInfo != null && (serviceList = premiseInfo.services) != null) {
                                                serviceInfo = CollectionsKt.firstOrNull(serviceList);
                                            } else {
                                                serviceInfo = null;
                                            }
                                            Unit unit;
                                            if (serviceInfo != null) {
                                                hashMap.put("AddressLine1", StringHelpersKt.trimmedOrEmpty(serviceInfo.address1));
                                                hashMap.put("AddressLine2", StringHelpersKt.trimmedOrEmpty(serviceInfo.address2));
                                                hashMap.put("City", StringHelpersKt.trimmedOrEmpty(serviceInfo.city));
                                                // State is always derived from the current account
                                                // code, not from the service address, in both
                                                // branches.
                                                hashMap.put("State", helper.getStateCode(helper.getAccountCode(true)));
                                                hashMap.put("Zip", StringHelpersKt.trimmedOrEmpty(serviceInfo.zipCode));
                                                unit = Unit.INSTANCE;
                                            } else {
                                                unit = null;
                                            }
                                            if (unit == null) {
                                                hashMap.put("State", helper.getStateCode(helper.getAccountCode(true)));
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("data");
                                            throw null;
                                        }
                                        PaymentMethod paymentMethod10 = billData;
                                        if (paymentMethod10 != null) {
                                            String trimmedPaymentType = StringHelpersKt.trimmedOrEmpty(paymentMethod10.paymentType);
                                            String payMethodVal;
                                            // Each payment type maps to a numeric code string. Any
                                            // other type, including an empty one, falls back to
                                            // "7", the same as AMAZON_PAY.
                                            switch (trimmedPaymentType) {
                                                case "PAYPAL":
                                                    payMethodVal = "9";
                                                    break;
                                                case "BANK":
                                                    payMethodVal = "2";
                                                    break;
                                                case "CARD":
                                                    payMethodVal = "1";
                                                    break;
                                                case "VENMO":
                                                    payMethodVal = "8";
                                                    break;
                                                case "AMAZON_PAY":
                                                    payMethodVal = "7";
                                                    break;
                                                case "PAYPAL_CREDIT":
                                                    payMethodVal = "10";
                                                    break;
                                                default:
                                                    payMethodVal = "7";
                                                    break;
                                            }
                                            hashMap.put("paymentMethodType", payMethodVal);

                                            PaymentMethod paymentMethod11 = billData;
                                            if (paymentMethod11 != null) {
                                                PaymentProfile paymentProfile = paymentMethod11.card;
                                                hashMap.put("ccExp", StringHelpersKt.trimmedOrEmpty(paymentProfile != null ? paymentProfile.ccExpiry : null));
                                                PaymentMethod paymentMethod12 = billData;
                                                if (paymentMethod12 != null) {
                                                    AllPaymentMethodData data = paymentMethod12.paymentData;
                                                    // CVV is read from paymentData while card number,
                                                    // expiry, customer name and customerRefNum come from
                                                    // the saved card profile. Both CVV and card number
                                                    // pass through maskValue.
                                                    String maskedCardCVV = maskValue(StringHelpersKt.trimmedOrEmpty(data != null ? data.getCvv() : null));
                                                    hashMap.put("cardCVV", maskedCardCVV);
                                                    PaymentMethod paymentMethod13 = billData;
                                                    if (paymentMethod13 != null) {
                                                        PaymentProfile paymentProfile2 = paymentMethod13.card;
                                                        String maskedCardNumber = maskValue(StringHelpersKt.trimmedOrEmpty(paymentProfile2 != null ? paymentProfile2.ccAccountNumber : null));
                                                        hashMap.put("ccAccountNum", maskedCardNumber);
                                                        PaymentMethod paymentMethod14 = billData;
                                                        if (paymentMethod14 != null) {
                                                            PaymentProfile paymentProfile3 = paymentMethod14.card;
                                                            String creditCustomer = StringHelpersKt.trimmedOrEmpty(paymentProfile3 != null ? paymentProfile3.customerName : null);
                                                            hashMap.put("CustomerName", creditCustomer);
                                                            PaymentMethod paymentMethod15 = billData;
                                                            if (paymentMethod15 != null) {
                                                                PaymentProfile paymentProfile4 = paymentMethod15.card;
                                                                String customerRefNum = StringHelpersKt.trimmedOrEmpty(paymentProfile4 != null ? paymentProfile4.customerRefNum : null);
                                                                hashMap.put("customerRefNum", customerRefNum);
                                                                dismissKeyboard();
                                                                PaymentMethodViewModel paymentMethodViewModel = this.paymentViewModel;
                                                                if (paymentMethodViewModel != null) {
                                                                    // The request is sent through the repository
                                                                    // directly, not through a view-model method.
                                                                    paymentMethodViewModel.getRepository().submitTokenizedPayment("MAKE_POST_LOGIN_CARD_PAYMENT", hashMap);
                                                                    return;
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("paymentViewModel");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("data");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("data");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("data");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("data");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("data");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("data");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("data");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("data");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("data");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("data");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("data");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("data");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            throw null;
        }
    }

    /**
     * Finds the stepper through viewCache16, falling back to findViewById and caching a hit. With
     * no view, such as after onDestroyView, nothing is updated.
     */
    public final void updateStepper() {
        View stepper;
        Map<Integer, View> map = this.viewCache16;
        if (map.get(Integer.valueOf(R.id.stepper)) == null) {
            View view = getView();
            stepper = view != null ? view.findViewById(R.id.stepper) : null;
            if (stepper != null) {
                map.put(Integer.valueOf(R.id.stepper), stepper);
            } else {
                stepper = null;
            }
        } else {
            stepper = map.get(Integer.valueOf(R.id.stepper));
        }

        SCMStepper stepper2 = (SCMStepper) stepper;
        if (stepper2 != null) {
            // Guest steps count from 0, so one is added to match the stepper's numbering. A guest
            // on verification (currentStep 0) and a signed-in user on the amount step (currentStep
            // 1) both map to state 1.
            stepper2.setCurrentStateNumber(SCMStepper.toStateNumber(SessionManager.INSTANCE.hasXsrfToken() ? this.currentStep : this.currentStep + 1));
        }
    }

    /**
     * Builds five review rows in a fixed order: transaction amount, bill amount, transaction fee,
     * transaction date and transaction id. Each row pairs an icon string with a localized title
     * and a value. It throws if billData or its transactionFee is null.
     */
    public final ArrayList<ReviewItem> buildReviewItems(PaymentReference paymentReference) {
        ArrayList<ReviewItem> items = new ArrayList<>();

        String dollarResource = getString(R.string.scm_dollar);
        Intrinsics.checkNotNullExpressionValue(dollarResource, "getString(R.string.scm_dollar)");

        AppHelpers.Helper helper = AppHelpers.INSTANCE;

        String title1 = ResourceUtils.concat(helper.getLocalizedResourceString(R.string.ML_BillingHistory_GridTransactionAmount), "($)");
        String value1 = String.valueOf(0.0);
        items.add(new ReviewItem(dollarResource, title1, value1, false, false, 0, null, 120));

        String transactionTime = getString(R.string.scm_calendar);
        Intrinsics.checkNotNullExpressionValue(transactionTime, "getString(R.string.scm_calendar)");
        String title2 = ResourceUtils.concat(helper.getLocalizedResourceString(R.string.ML_BILLING_Lbl_BillAmount), "($)");

        PaymentMethod paymentMethod = billData;
        if (paymentMethod == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            throw null;
        }
        // The bill amount row shows billData.amount as text, so 42.5 shows as "42.5".
        String value2 = String.valueOf(paymentMethod.amount);
        items.add(new ReviewItem(transactionTime, title2, value2, false, false, 0, null, 120));

        String convFee = getString(R.string.scm_calendar);
        Intrinsics.checkNotNullExpressionValue(convFee, "getString(R.string.scm_calendar)");
        String title3 = ResourceUtils.concat(helper.getLocalizedResourceString(R.string.ML_BILLING_Lbl_TransactionFee), "($)");

        PaymentMethod paymentMethod2 = billData;
        if (paymentMethod2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            throw null;
        }
        TransactionFee transactionFee = paymentMethod2.transactionFee;
        Intrinsics.checkNotNull(transactionFee);
        // The fee amount is parsed with 0.0 as fallback, so "1.95" shows as "1.95".
        String conValue = String.valueOf(StringHelpersKt.parseDoubleOr(transactionFee.amount, 0.0));
        items.add(new ReviewItem(convFee, title3, conValue, false, false, 0, null, 120));

        String transactionImage = getString(R.string.scm_dollar);
        Intrinsics.checkNotNullExpressionValue(transactionImage, "getString(R.string.scm_dollar)");
        String title4 = helper.getLocalizedResourceString(R.string.ML_BillingHistory_GridTransactionDate);

        PaymentMethod paymentMethod3 = billData;
        if (paymentMethod3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            throw null;
        }
        Date transactionDate = paymentMethod3.date;
        // A missing date gives an empty value instead of throwing.
        String value4 = transactionDate != null ? DateUtils2.INSTANCE.formatLongDate(transactionDate) : "";
        items.add(new ReviewItem(transactionImage, title4, value4, false, false, 0, null, 120));

        String transactionAmount = getString(R.string.scm_dollar);
        Intrinsics.checkNotNullExpressionValue(transactionAmount, "getString(R.string.scm_dollar)");
        String title5 = helper.getLocalizedResourceString(R.string.ML_Tran_ID);

        PaymentMethod paymentMethod4 = billData;
        if (paymentMethod4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            throw null;
        }
        // The transaction id from paymentReference is shown only when a payment date exists;
        // otherwise the row is empty.
        String value5 = paymentMethod4.date != null ? paymentReference.reference : "";
        items.add(new ReviewItem(transactionAmount, title5, value5, false, false, 0, null, 120));
        return items;
    }

    @Override
    public void proceedWithPayment() {

        PaymentMethod data = this.billData;
        if (data == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            throw null;
        }
        // Five card and wallet types share the card path, BANK takes the bank path, and any other
        // type sends nothing. A null paymentType throws a NullPointerException, since Java's
        // switch on a String requires a non-null value.
        switch (data.paymentType) {
            case "AMAZON_PAY":
            case "CARD":
            case "PAYPAL_CREDIT":
            case "PAYPAL":
            case "VENMO":
                makeCardPayment();
                break;
            case "BANK":
                makeBankPayment();
                break;
            default:
                break;
        }
    }

    /**
     * Maps a request tag to the call that builds and sends that request, dismissing the keyboard
     * first. A null or unknown tag does nothing. The card and bank tags match those used by
     * makeCardPayment and makeBankPayment. MAKE_PAYMENT and ONE_TIME_PAYMENT build their
     * SetPaymentInfo posts here.
     */
    public final void dispatchAction(String baseTag) {
        if (baseTag != null) {
            switch (baseTag) {
                case "MAKE_POST_LOGIN_CARD_PAYMENT":
                    dismissKeyboard();
                    makeCardPayment();
                    break;
                case "GET_AUTHTOKEN_TAG": {
                    dismissKeyboard();
                    PaymentViewModel paymentViewModel2 = this.billViewModel;
                    if (paymentViewModel2 != null) {
                        // Asks the bill view model for a new auth token, whose result is watched
                        // through tokenVm.authToken.
                        paymentViewModel2.fetchAuthToken();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                case "IL-CX_044":
                    dismissKeyboard();
                    makeBankPayment();
                    break;
                case "MAKE_PAYMENT": {
                    dismissKeyboard();
                    PaymentViewModel paymentViewModel3 = this.billViewModel;
                    if (paymentViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Loads the user on a single-thread executor and blocks on get(), so the
                    // calling thread waits for the query. shutdown right after submit lets the
                    // executor end once the task finishes. An interruption or failure is logged
                    // and leaves the user null.
                    DbActionTask task2 = DbActionTask.USER_QUERY;
                    ExecutorService pool3 = Executors.newSingleThreadExecutor();
                    Future userFuture2 = pool3.submit(task2);
                    pool3.shutdown();

                    Object it2;
                    try {
                        it2 = userFuture2.get();
                    } catch (InterruptedException e2) {
                        ErrorLogger.log(e2);
                        it2 = null;
                    } catch (ExecutionException e3) {
                        ErrorLogger.log(e3);
                        it2 = null;
                    }
                    UserInfo userInfo3 = (UserInfo) it2;

                    AppHelpers.Helper helper2 = AppHelpers.INSTANCE;
                    AccountInfo account8 = helper2.getSelectedAccount();
                    PaymentMethod paymentMethod4 = this.billData;
                    if (paymentMethod4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("data");
                        throw null;
                    }
                    AllPaymentMethodData data2 = paymentMethod4.paymentData;

                    BillingRepository api = paymentViewModel3.getBillingApi();
                    Objects.requireNonNull(api);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    Date paymentDate = paymentMethod4.date;
                    // Several values below are required, and checkNotNull throws when one is
                    // missing: the payment date, account number, user name, billingId and
                    // userProfileId.
                    Intrinsics.checkNotNull(paymentDate);
                    String scheduledDate = dateFormat.format(paymentDate);
                    Intrinsics.checkNotNullExpressionValue(scheduledDate, "df.format(data?.paymentDate!!)");
                    HashMap hashMap2 = new HashMap<>();
                    String accountNumber = account8 != null ? account8.getAccountNumber() : null;
                    Intrinsics.checkNotNull(accountNumber);
                    hashMap2.put("AccountNumber", accountNumber);
                    String name = userInfo3 != null ? userInfo3.name : null;
                    Intrinsics.checkNotNull(name);
                    hashMap2.put("name", name);
                    MapHelpers.putEmailAndLanguage(hashMap2, "EmailID", userInfo3 != null ? userInfo3.email : null, helper2, "LanguageCode");
                    String billingId = paymentMethod4.billingId;
                    Intrinsics.checkNotNull(billingId);
                    hashMap2.put("BillingId", billingId);
                    // IsPreLogin is the string "0" when the stored login flag is true and "1"
                    // otherwise.
                    if (PreferenceStore.getBoolean("com.pelnelio.scm.isLogin")) {
                        hashMap2.put("IsPreLogin", "0");
                    } else {
                        hashMap2.put("IsPreLogin", "1");
                    }
                    hashMap2.put("ScheduledPaymentDate", scheduledDate);
                    String userProfileId = data2 != null ? data2.getUserProfileId() : null;
                    Intrinsics.checkNotNull(userProfileId);
                    hashMap2.put("UserProfileId", userProfileId);
                    hashMap2.put("totalpayment", 0.0);
                    hashMap2.put("UserID", userInfo3 != null ? userInfo3.userId : null);
                    // CARD sends the last four card digits and card subtype; other types send the
                    // last four bank account digits with the bank reference.
                    if (Intrinsics.areEqual(data2 != null ? data2.getPaymentMethodType() : null, "CARD")) {
                        hashMap2.put("CustomerRefNum", data2 != null ? data2.getCustomerRefNum() : null);
                        String cardNum = data2.getCardNumber();
                        // Only the last four characters are kept: "4111111111111111" gives "1111".
                        // Exactly four stay as is, and anything shorter becomes "".
                        if (cardNum.length() > 4) {
                            cardNum = cardNum.substring(cardNum.length() - 4);
                            Intrinsics.checkNotNullExpressionValue(cardNum, "this as java.lang.String).substring(startIndex)");
                        } else if (cardNum.length() != 4) {
                            cardNum = "";
                        }
                        hashMap2.put("PaymentSubType", helper2.getCardType(data2.getPaymentSubType()));
                        hashMap2.put("CCNumber", "" + cardNum);
                        hashMap2.put("PaymentTypeId", "" + data2.getPaytypeId());
                        hashMap2.put("PayID", "0");
                        hashMap2.put("PaymentMode", userInfo3 != null ? userInfo3.paymentMode : null);
                    } else {
                        hashMap2.put("CustomerRefNum", data2 != null ? data2.getBankRefNum() : null);
                        String accountNumbe = data2 != null ? data2.getBankAccount() : null;
                        Integer accountNumberLength = accountNumbe != null ? accountNumbe.length() : null;
                        Intrinsics.checkNotNull(accountNumberLength);
                        // Same last-four rule as for cards: "000123456789" gives "6789", and "12"
                        // becomes "".
                        if (accountNumberLength.intValue() > 4) {
                            accountNumbe = accountNumbe.substring(accountNumbe.length() - 4);
                            Intrinsics.checkNotNullExpressionValue(accountNumbe, "this as java.lang.String).substring(startIndex)");
                        } else if (accountNumbe.length() != 4) {
                            accountNumbe = "";
                        }
                        hashMap2.put("CCNumber", "" + accountNumbe);
                        hashMap2.put("PaymentTypeId", "" + data2.getPaytypeId());
                        hashMap2.put("PayID", "0");
                        hashMap2.put("PaymentMode", userInfo3 != null ? userInfo3.paymentMode : null);
                    }
                    hashMap2.put("UtilityAccountNumber", account8 != null ? account8.getUtilityAccountNumber() : null);
                    hashMap2.put("ChannelType", "1");
                    // The token comes from billData here, while ONE_TIME_PAYMENT uses the
                    // paymentToken field.
                    hashMap2.put("PaymentToken", paymentMethod4.paymentToken);
                    hashMap2.put("UtilityId", "1");
                    hashMap2.put("IP", AppHelpers.Helper.getIpAddress$default(helper2, false, 1));
                    // Posted to the relative Billing/SetPaymentInfo path under the MAKE_PAYMENT
                    // tag, which routes a resend back into this branch.
                    BaseApi.sendPostForm$default(api, "Billing/SetPaymentInfo", "MAKE_PAYMENT", hashMap2, null, null, false, false, 0, null,
                            false, 1016, null);
                    break;
                }
                case "ONE_TIME_PAYMENT": {
                    dismissKeyboard();
                    PaymentViewModel paymentViewModel4 = this.billViewModel;
                    if (paymentViewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    PaymentMethod data3 = this.billData;
                    if (data3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("data");
                        throw null;
                    }
                    // Same blocking user load as in MAKE_PAYMENT. A failure leaves the user null,
                    // so the name check further down throws.
                    DbActionTask task3 = DbActionTask.USER_QUERY;
                    ExecutorService pool4 = Executors.newSingleThreadExecutor();
                    Future userFuture3 = pool4.submit(task3);
                    pool4.shutdown();

                    Object it3;
                    try {
                        it3 = userFuture3.get();
                    } catch (InterruptedException e2) {
                        ErrorLogger.log(e2);
                        it3 = null;
                    } catch (ExecutionException e2) {
                        ErrorLogger.log(e2);
                        it3 = null;
                    }
                    UserInfo userInfo4 = (UserInfo) it3;

                    PaymentMethod paymentMethod6 = this.billData;
                    if (paymentMethod6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("data");
                        throw null;
                    }
                    AllPaymentMethodData data4 = paymentMethod6.paymentData;
                    Intrinsics.checkNotNull(data4);
                    // TotalPayment is the entered amount, and paymentToken must already be set or
                    // the check below throws.
                    String valueOf3 = String.valueOf(data3.amount);
                    TimedValue timedValue3 = this.paymentToken;
                    String tokenValue = timedValue3 != null ? timedValue3.value : null;
                    Intrinsics.checkNotNull(tokenValue);
                    // The pattern quotes Z, so it is a literal character, not a zone offset.
                    // Whatever time zone formatCurrentDate uses is what gets sent.
                    String scheduleDate = DateUtils2.INSTANCE.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    Objects.requireNonNull(paymentViewModel4);
                    Intrinsics.checkNotNullParameter(valueOf3, "paymentAmount");

                    BillingRepository api2 = paymentViewModel4.getBillingApi();
                    Objects.requireNonNull(api2);

                    HashMap hashMap3 = new HashMap<>();
                    // IsPreLogin is always the integer 0 here, while the MAKE_PAYMENT branch sends
                    // the string "0" or "1".
                    hashMap3.put("IsPreLogin", 0);
                    AppHelpers.Helper helper3 = AppHelpers.INSTANCE;
                    AccountInfo selectedAccount4 = helper3.getSelectedAccount();
                    String utilityAccountNumber2;
                    // With no selected account, or a missing field, empty strings are sent for the
                    // account numbers and user id.
                    if (selectedAccount4 == null || (utilityAccountNumber2 = selectedAccount4.getUtilityAccountNumber()) == null) {
                        utilityAccountNumber2 = "";
                    }
                    hashMap3.put("UtilityAccountNumber", utilityAccountNumber2);

                    AccountInfo selectedAccount5 = helper3.getSelectedAccount();
                    String accountNumber2;
                    if (selectedAccount5 == null || (accountNumber2 = selectedAccount5.getAccountNumber()) == null) {
                        accountNumber2 = "";
                    }
                    hashMap3.put("AccountNumber", accountNumber2);
                    // EmailID is left out entirely when the user record could not be loaded.
                    if (userInfo4 != null) {
                        hashMap3.put("EmailID", userInfo4.email);
                    }
                    hashMap3.put("LanguageCode", helper3.getLanguageCode());
                    hashMap3.put("TotalPayment", valueOf3);
                    hashMap3.put("PaymentMode", "2");
                    hashMap3.put("ScheduledPaymentDate", scheduleDate);
                    AccountInfo selectedAccount6 = helper3.getSelectedAccount();
                    String userId2;
                    if (selectedAccount6 == null || (userId2 = selectedAccount6.getUserId()) == null) {
                        userId2 = "";
                    }
                    hashMap3.put("UserID", userId2);
                    hashMap3.put("BillingId", data3.billingId);
                    hashMap3.put("PayID", "0");
                    hashMap3.put("chkRememberPaymentInfo", data4.getRememberPaymentInfo());

                    String name2 = userInfo4 != null ? userInfo4.name : null;
                    Intrinsics.checkNotNull(name2);
                    hashMap3.put("name", name2);

                    // A paymentSubType of "0" sends bank fields with PaymentTypeId "2". Any other
                    // subtype sends the full card number, CVV and expiry with PaymentTypeId "1",
                    // and the subtype converted by getCardType.
                    if (Intrinsics.areEqual(data4.getPaymentSubType(), "0")) {
                        hashMap3.put("bankAccountNumber", data4.getBankAccount());
                        hashMap3.put("accountHolderName", data4.getAccountHolderName());
                        hashMap3.put("PaymentTypeId", "2");
                        hashMap3.put("routingNumber", data4.getBankRoutingNumber());
                        hashMap3.put("bankenable", "1");
                        hashMap3.put("AccountHolderName", data4.getAccountHolderName());
                        hashMap3.put("BankName", data4.getBankName());
                    } else {
                        hashMap3.put("CCNumber", data4.getCardNumber());
                        hashMap3.put("CVV", data4.getCvv());
                        hashMap3.put("PaymentTypeId", "1");
                        hashMap3.put("ExpYear", data4.getExpYear());
                        hashMap3.put("ExpMonth", data4.getExpMonth());
                        hashMap3.put("PaymentSubType", helper3.getCardType(data4.getPaymentSubType()));
                        hashMap3.put("AccountHolderName", data4.getNameOnCard());
                    }
                    hashMap3.put("FirstName", data4.getFirstName());
                    hashMap3.put("LastName", data4.getLastName());
                    hashMap3.put("ChannelType", "1");
                    hashMap3.put("PaymentToken", tokenValue);
                    hashMap3.put("UtilityId", "1");
                    hashMap3.put("IP", AppHelpers.Helper.getIpAddress$default(helper3, false, 1));
                    // Posted under the ONE_TIME_PAYMENT tag, which routes a resend back into this
                    // branch.
                    BaseApi.sendPostForm$default(api2, "Billing/SetPaymentInfo", "ONE_TIME_PAYMENT", hashMap3, null, null, false, false, 0,
                            null, false, 1016, null);
                    break;
                }
                case "GET_AUTOPAY": {
                    dismissKeyboard();
                    PaymentViewModel paymentViewModel = this.billViewModel;
                    if (paymentViewModel != null) {
                        // The auto-pay result arrives through the autopay stream watched in
                        // setObservers.
                        paymentViewModel.fetchAutoPay();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes all three view models to this fragment, so the same
        // instances come back after a configuration change while the fragment lives. This must run
        // before setObservers and any request builder.
        billViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        serviceAccountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        paymentViewModel = new ViewModelProvider(this).get(PaymentMethodViewModel.class);
    }

    @Override
    public ToolbarData createHeader() {
        SessionManager nisourceSessionManager = SessionManager.INSTANCE;
        // The title is ML_MakeAPayment with a session token and ML_GuestPayment without one, the
        // same test that picks the step range in onCreate.
        String title = getLocalizedString(nisourceSessionManager.hasXsrfToken() ? R.string.ML_MakeAPayment : R.string.ML_GuestPayment);
        ToolbarData headerData = BaseFragment.buildHeaderWithBack$default(this, title, null, null, false, 14, null);

        return headerData;
    }

    /**
     * Every path returns value as it was passed. The session token and BANK checks only decide
     * which return runs, and a null billData throws on either path.
     */
    public final String maskValue(String value) {
        SessionManager nisourceSessionManager = SessionManager.INSTANCE;
        if (nisourceSessionManager.hasXsrfToken()) {
            PaymentMethod paymentMethod = this.billData;
            if (paymentMethod != null) {
                if (Intrinsics.areEqual(paymentMethod.paymentType, "BANK")) {
                    return value;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("data");
                throw null;
            }
        }
        PaymentMethod paymentMethod2 = this.billData;
        if (paymentMethod2 != null) {
            Intrinsics.checkNotNullParameter(value, "value");
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            throw null;
        }
    }

    public final void showGenericError() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The message is a fixed English string, not a localized resource.
            String localizedBody = "We were not able to process this request. Please try again later.";
            // Shown only while an activity is attached. The dialog's click listener is built with
            // that activity.
            ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, localizedBody, activity, null, false, null, new FinishActivityClickListener(activity, 1), null, null, null, null, false, 0.0f, false, 0, false, 32732);
        }
    }

    /**
     * Shows the failure result in SuccessDialogFragment with the cross icon, failure color and
     * label, and the error's trimmed message. Confirming finishes the host activity.
     */
    public final void showFailureDialog(ApiError error) {
        SuccessArgsBuilder successArgs = new SuccessArgsBuilder();
        String scmRedCross = ResourceUtils.getAppString(R.string.scm_cross_icon,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // The language code is read from preferences with EN as fallback and is used only to fill
        // an empty language cache.
        String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // When the cache is empty, the language load runs on a single-thread executor and this
        // thread blocks until it finishes. An interruption or failure is only logged, and the icon
        // lookup then falls back to the plain resource string.
        if (LanguageCache.languages.isEmpty()) {
            LanguageLoadTask task3 = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService pool3 = Executors.newSingleThreadExecutor();
            Future langFuture3 = pool3.submit(task3);
            pool3.shutdown();
            try {
                result = langFuture3.get();
            } catch (InterruptedException e3) {
                ErrorLogger.log(e3);
            } catch (ExecutionException e4) {
                ErrorLogger.log(e4);
            }
        }
        // The icon's resource string itself is the cache key. A non-blank cached entry replaces
        // it, and a blank or missing one keeps the resource string.
        String it5 = LanguageCache.languages.get(scmRedCross);
        if (!StringHelpersKt.isBlank(it5)) {
            Intrinsics.checkNotNull(it5);
            scmRedCross = it5;
        }
        successArgs.statusIconCode = scmRedCross;
        successArgs.setStatusColor(requireContext().getColor(R.color.scm_failure_color));
        successArgs.setStatusLabel(getLocalizedString(R.string.ML_FAILURE));
        SuccessArgsBuilder.setTransactionMessage$default(successArgs, StringHelpersKt.trimmedOrEmpty(error.message), 0, 2);
        Bundle it6 = successArgs.build();
        // Shown in the child FragmentManager, so the dialog belongs to this fragment rather than
        // the activity.
        SuccessDialogFragment.Companion.show(getChildFragmentManager(), it6, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                Activity activity = PayBillFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }, null);
    }

    /**
     * Returns an argument Bundle, not a fragment. The account number is stored under
     * com.pelnelio.scm.ACCOUNT_NUMBER.
     */
    public static final Bundle newInstance(String contractAccountNumber) {
        Intrinsics.checkNotNullParameter(contractAccountNumber, "contractAccountNumber");
        Bundle args = new Bundle();
        args.putString("com.pelnelio.scm.ACCOUNT_NUMBER", contractAccountNumber);
        return args;
    }
}
