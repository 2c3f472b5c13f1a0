/*
 * Runs the deposit payment as a counted sequence of stages inside one child fragment container.
 * onViewCreated turns the JSON argument written by buildArguments into a ServiceRequest and fills
 * the shared depositData, then showCurrentStage adds the deposit-details step. Each child callback
 * (refresh, onNext) advances one stage, and back presses pop stages off the child back stack.
 * finalStage is 2 when the session has an XSRF token and 3 otherwise, so only sessions without one
 * reach the payment-details step chosen by payment type. When the counter reaches finalStage, the
 * fragment finishes with the deposit amount and payment method as its result.
 */
package app.stopservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.account5.AccountViewModel;
import payment2.PaymentAccount;
import callbacks.ActionCallback;
import prefs.PreferenceStore;
import app.demandresponse.LiveDataObserver;
import app.demandresponse.ObserverDispatcher2;
import app.directdebit.viewmodel.PaymentViewModel;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import app.account.model2.ServiceRequest;
import navigation.FragmentStackUtils;
import app.observers.ObserverAdapter;
import app.paybill2.BankInfoFragment;
import app.paybill2.PayBillWebPaymentFragment;
import app.paybill2.PreLoginCardInfoFragment;
import app.payment.PaymentMethod;
import app.account3.PremiseInfo;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import common.Strings;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.ui.ValueSupplier;
import payment.viewmodel.PaymentMethodViewModel;

public final class PayDepositFlowFragment extends BaseFragment implements ActionCallback, ValueSupplier {
    public static final int DEFAULT_STAGE_FLAG = 0;

    /**
     * These are assigned in initViewModel; setObservers and onAuthTokenResult throw
     * UninitializedPropertyAccessException if called before it.
     */
    public AccountViewModel serviceAccountViewModel;
    public PaymentViewModel viewModel;
    /**
     * Shared mutable state for the whole flow: showCurrentStage reads its paymentType, amount and
     * paymentData when choosing and finishing stages.
     */
    public PaymentMethod depositData = new PaymentMethod();
    public PaymentMethodViewModel paymentViewModel;
    /**
     * Counts the stages already shown: onCreate sets it to initialStage - 1, which is 0, and each
     * showCurrentStage that adds a step raises it by one, up to finalStage.
     */
    public int currentStage = 1;
    public int initialStage = 1;
    public int finalStage = 3;

    public PayDepositFlowFragment() {
    }

    /**
     * Packs the request into one JSON string under "com.pelnelio.scm.DEPOSIT_AMOUNT_DETAIL". The keys
     * must match the ones onViewCreated reads. premiseData is written only when paymentMethod is
     * non-null.
     */
    public static Bundle buildArguments(ServiceRequest request) {
        Bundle bundle = new Bundle();
        JSONObject args = new JSONObject();
        // Each field goes under a key that onViewCreated reads back into the same ServiceRequest
        // field. A key renamed on only one side breaks the round trip without an error, because
        // missing keys fall back to defaults.
        args.put("firstName", request.customerName);
        args.put("lastName", request.address);
        args.put("emailAddress", request.email);
        args.put("ldc", request.reference);
        args.put("isCashOnly", request.autoPay ? Boolean.TRUE : Boolean.FALSE);
        args.put("action", request.startStatus);
        args.put("customerType", request.requestType);
        args.put("depositAccountNumber", request.accountNumber);
        args.put("totalDepositAmount", request.balance);
        args.put("installmentAmount", request.minimumPayment);
        args.put("numberOfInstallments", request.attempts);
        args.put("processingFee", request.paymentAmount);
        args.put("requiredAmountToPay", request.depositAmount);
        // The nested object comes from the PremiseInfo's source JSON, and onViewCreated parses it
        // back with PremiseInfo.fromJson.
        PremiseInfo premiseSource = request.paymentMethod;
        if (premiseSource != null) {
            args.put("premiseData", StringHelpersKt.orNewJsonObject(premiseSource.sourceJson));
        }
        String serialized = args.toString();
        if (serialized == null) {
            serialized = "{}";
        }
        bundle.putString("com.pelnelio.scm.DEPOSIT_AMOUNT_DETAIL", serialized);
        return bundle;
    }

    public static PayDepositFlowFragment newInstance(Bundle fragmentBundle) {
        PayDepositFlowFragment fragment = new PayDepositFlowFragment();
        // The mappings are copied into a new bundle, so later changes to the caller's bundle do
        // not reach the fragment. A null bundle gives empty arguments, and onViewCreated then
        // skips parsing and only starts stage 1.
        Bundle newBundle = new Bundle();
        if (fragmentBundle != null) {
            newBundle.putAll(fragmentBundle);
        }
        fragment.setArguments(newBundle);
        return fragment;
    }

    @Override
    public boolean isBackEnabled() {
        // Always consumes the back press. With child back-stack entries it steps back one stage;
        // otherwise it finishes with code 0, Android's RESULT_CANCELED, and no data.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            popStage();
        } else {
            finishWithResult(0, null);
        }
        return true;
    }

    @Override
    public Object getValue() {
        // Returns the live depositData object rather than a copy, so anything a caller changes on
        // it is what showCurrentStage later reads.
        return depositData;
    }

    public final void onAuthTokenResult(String category) {
        // Only the auth-token category triggers a new fetch; any other category from the retry
        // dialog is ignored.
        if (Intrinsics.areEqual(category, "GET_AUTHTOKEN_TAG")) {
            dismissKeyboard();
            PaymentViewModel vm = viewModel;
            if (vm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            vm.fetchAuthToken();
        }
    }

    @Override
    public ToolbarData createHeader() {
        String title = getLocalizedString(R.string.ML_MakeAPayment);
        return BaseFragment.buildHeaderWithBack(this, title, null, null, false, 14, null);
    }

    @Override
    public void setObservers() {
        PaymentMethodViewModel pmVm = paymentViewModel;
        if (pmVm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentViewModel");
            throw null;
        }
        // The fragment itself is the lifecycle owner, so these observations last until the
        // fragment is destroyed, not just its view.
        pmVm.authToken.observe(this, new LiveDataObserver(this, 22));

        PaymentViewModel vm = viewModel;
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        vm.convenienceFee.observe(this, new ObserverDispatcher2(this, 29));

        vm = viewModel;
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        vm.authToken.observe(this, new ObserverAdapter(this, 5));

        PaymentViewModel pvm = viewModel;
        if (pvm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // One handler instance receives resultData from all three view models, so their results
        // share one handling path.
        ObserverDispatcher handler = new ObserverDispatcher(this, 1);
        pvm.resultData.observe(this, handler);

        pmVm = paymentViewModel;
        if (pmVm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentViewModel");
            throw null;
        }
        pmVm.resultData.observe(this, handler);

        AccountViewModel avm = serviceAccountViewModel;
        if (avm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceAccountViewModel");
            throw null;
        }
        avm.resultData.observe(this, handler);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With initialStage 1 the counter starts at 0, so the first showCurrentStage call moves it
        // to 1 and adds deposit details.
        currentStage = initialStage - 1;
        // Two stages when a session token exists, three otherwise
        finalStage = SessionManager.INSTANCE.hasXsrfToken() ? 2 : 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_pay_deposit_amount, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // Parsing runs only when the detail key is present; new JSONObject throws JSONException if
        // the stored string is not valid JSON.
        if (args != null && args.containsKey("com.pelnelio.scm.DEPOSIT_AMOUNT_DETAIL")) {
            String detailJson = args.getString("com.pelnelio.scm.DEPOSIT_AMOUNT_DETAIL", "{}");
            JSONObject j = new JSONObject(detailJson);

            ServiceRequest request = new ServiceRequest();
            request.customerName = Strings.getString(j, "firstName", "", "<set-?>");
            request.address = Strings.getString(j, "lastName", "", "<set-?>");
            request.email = Strings.getString(j, "emailAddress", "", "<set-?>");
            request.setReference(
                    StringHelpersKt.trimmedOrEmpty(
                            j.optString("ldc", "")
                    )
            );
            request.startStatus = Strings.getString(j, "action", "", "<set-?>");
            request.setRequestType(
                    StringHelpersKt.trimmedOrEmpty(
                            j.optString("customerType", "")
                    )
            );
            request.autoPay = j.optBoolean("isCashOnly", false);

            request.setAccountNumber(
                    StringHelpersKt.trimmedOrEmpty(
                            j.optString("depositAccountNumber", "")
                    )
            );
            // Missing numeric keys do not fail: the installment count defaults to 0 and the four
            // amounts to NaN.
            request.attempts = j.optInt("numberOfInstallments", 0);
            request.balance = j.optDouble("totalDepositAmount", Double.NaN);
            request.minimumPayment = j.optDouble("installmentAmount", Double.NaN);
            request.paymentAmount = j.optDouble("processingFee", Double.NaN);
            request.depositAmount = j.optDouble("requiredAmountToPay", Double.NaN);

            if (j.has("premiseData")) {
                // getJSONObject throws if premiseData holds something other than a JSON object.
                request.paymentMethod =
                        PremiseInfo.fromJson(
                                StringHelpersKt.orNewJsonObject(
                                        j.getJSONObject("premiseData")
                                )
                        );
            } else {
                request.paymentMethod = null;
            }

            // A fresh billing account is created on each view creation and carries the cash-only
            // flag, the ldc and the customer type from the request.
            depositData.billingAddress = new PaymentAccount();
            PaymentAccount billing = depositData.billingAddress;
            if (billing != null) {
                billing.eligible = request.autoPay;
            }

            if (billing != null) {
                String ldcValue = request.reference;
                Intrinsics.checkNotNullParameter(ldcValue, "<set-?>");
                billing.ldc = ldcValue;
            }

            if (billing != null) {
                String revClass = request.requestType;
                Intrinsics.checkNotNullParameter(revClass, "<set-?>");
                billing.revenueClass = revClass;
            }

            // These three setters get, in order, the trimmed values that came from the firstName,
            // lastName and emailAddress keys.
            depositData.setMaskedNumber(
                    StringHelpersKt.trimmedOrEmpty(request.customerName)
            );
            depositData.setExpiryDate(
                    StringHelpersKt.trimmedOrEmpty(request.address)
            );
            depositData.setCardHolderName(
                    StringHelpersKt.trimmedOrEmpty(request.email)
            );

            // The request is kept on depositData so that showCurrentStage can subtract its
            // processing fee when the flow finishes.
            depositData.paymentSchedule = request;

            PremiseInfo premiseSrc = request.paymentMethod;
            ArrayList<PremiseInfo> options;

            // options holds the single premise when one was sent, and is an empty list otherwise.
            if (premiseSrc != null) {
                options = PreferenceStore.toArrayList(
                        new PremiseInfo[]{premiseSrc}
                );
            } else {
                options = new ArrayList<>();
            }
            depositData.options = options;

            depositData.expiryMonth = 2;
        }

        // Called whether or not arguments were parsed; on the first view creation currentStage is
        // 0, so this adds the deposit-details step.
        showCurrentStage();
    }

    @Override
    public void onAction() {
        // Steps back one stage, the same way a back press does when the child stack has entries.
        popStage();
    }

    /**
     * A stage is done (the payment method chosen): the flow shows its next stage, or returns its
     * result after the last one.
     */
    @Override
    public void onNext() {
        showCurrentStage();
    }

    /** The deposit amount was entered (DepositAmountDetailFragment's Continue): the flow goes on. */
    @Override
    public void refresh() {
        showCurrentStage();
    }

    public void showCurrentStage() {
        // Reaching finalStage ends the flow instead of adding a step. With a token (finalStage 2),
        // stage 1 is deposit details, stage 2 is the payment method, and the next call finishes.
        // Without one (finalStage 3), payment details are stage 3 and the call after that
        // finishes.
        if (currentStage == finalStage) {
            Intent result = new Intent();

            ServiceRequest schedule = depositData.paymentSchedule;
            // The reported deposit leaves out the processing fee: an amount of 105.0 with a
            // schedule paymentAmount of 5.0 gives 100.0. With no schedule, the helper receives
            // null instead of a fee.
            double depositAmount =
                    depositData.amount
                            - StringHelpersKt.doubleValueOrZero(
                            schedule != null
                                    ? Double.valueOf(schedule.paymentAmount)
                                    : null
                    );
            result.putExtra("com.pelnelio.scm.DEPOSIT_AMOUNT", depositAmount);

            AllPaymentMethodData method = depositData.paymentData;
            if (method != null) {
                result.putExtra("com.pelnelio.scm.DEPOSIT_METHOD_DETAIL", method);
            }

            // -1 is Android's RESULT_OK. The method extra is absent when no payment method data
            // was set.
            finishWithResult(-1, result);
            return;
        }

        // The counter advances before the switch, so each case handles the stage about to be
        // shown.
        int nextStage = ++currentStage;

        // Stage 1: deposit details, stage 2: payment method, stage 3: payment details
        switch (nextStage) {
            case 1: {
                FragmentManager fm = getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fm, "childFragmentManager");
                DepositAmountDetailFragment fragment = new DepositAmountDetailFragment();
                fragment.setArguments(new Bundle());
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.fragmentContainer, fragment, "DepositAmountDetailFragment");
                // The transaction goes on the back stack only when hasNoFragments returns false;
                // popStage and isBackEnabled step back only through back-stack entries.
                if (!FragmentStackUtils.hasNoFragments(fm, "fragmentManager.fragments")) {
                    transaction.addToBackStack("DepositAmountDetailFragment");
                }
                transaction.commit();
                return;
            }

            case 2: {
                boolean loggedIn =
                        SessionManager.INSTANCE.hasXsrfToken();

                // Sessions with an XSRF token get this package's payment-method fragment, and
                // others get the app.paybill2 one; both use the same container under different
                // tags.
                if (loggedIn) {
                    FragmentManager fm = getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fm, "childFragmentManager");
                    PayBillPaymentMethodFragment fragment = new PayBillPaymentMethodFragment();
                    fragment.setArguments(new Bundle());
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.add(R.id.fragmentContainer, fragment, "PayDepositPaymentMethodFragment");
                    if (!FragmentStackUtils.hasNoFragments(fm, "fragmentManager.fragments")) {
                        transaction.addToBackStack("PayDepositPaymentMethodFragment");
                    }
                    transaction.commit();
                } else {
                    FragmentManager fm = getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fm, "childFragmentManager");
                    app.paybill2.PayBillPaymentMethodFragment fragment =
                            new app.paybill2.PayBillPaymentMethodFragment();
                    fragment.setArguments(new Bundle());
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.add(R.id.fragmentContainer, fragment, "PreLoginPayBillPaymentMethodFragment");
                    if (!FragmentStackUtils.hasNoFragments(fm, "fragmentManager.fragments")) {
                        transaction.addToBackStack("PreLoginPayBillPaymentMethodFragment");
                    }
                    transaction.commit();
                }
                return;
            }

            case 3: {
                // paymentType must be non-null here, because a switch on a null String throws
                // NullPointerException.
                String type = depositData.paymentType;

                switch (type) {
                    case "BANK": {
                        FragmentManager fm = getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fm, "childFragmentManager");
                        BankInfoFragment fragment = new BankInfoFragment();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.add(R.id.fragmentContainer, fragment, "PreLoginBankInformationFragment");
                        if (!FragmentStackUtils.hasNoFragments(fm, "fragmentManager.fragments")) {
                            transaction.addToBackStack("PreLoginBankInformationFragment");
                        }
                        transaction.commit();
                        return;
                    }

                    case "CARD": {
                        FragmentManager fm = getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fm, "childFragmentManager");
                        PreLoginCardInfoFragment fragment = new PreLoginCardInfoFragment();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.add(R.id.fragmentContainer, fragment, "PreLoginCardInformationFragment");
                        if (!FragmentStackUtils.hasNoFragments(fm, "fragmentManager.fragments")) {
                            transaction.addToBackStack("PreLoginCardInformationFragment");
                        }
                        transaction.commit();
                        return;
                    }

                    case "PAYPAL":
                    case "VENMO":
                    case "PAYPAL_CREDIT":
                    case "AMAZON_PAY": {
                        FragmentManager fm = getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fm, "childFragmentManager");

                        Fragment fragment =
                                new PayBillWebPaymentFragment();

                        Bundle args = new Bundle();
                        fragment.setArguments(args);

                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.add(R.id.fragmentContainer, fragment, "PreLoginAlternatePaymentMethodFragment");
                        if (!FragmentStackUtils.hasNoFragments(fm, "fragmentManager.fragments")) {
                            transaction.addToBackStack("PreLoginAlternatePaymentMethodFragment");
                        }
                        transaction.commit();
                        return;
                    }

                    // For an unrecognized type the counter goes back from 3 to 2, so no fragment
                    // is added and the next showCurrentStage call tries stage 3 again.
                    default:
                        currentStage--;
                        return;
                }
            }
        }
    }

    /**
     * Steps back one stage by undoing the counter increment and popping the top child transaction;
     * with no back-stack entries it leaves the flow through goBack.
     */
    public final void popStage() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            currentStage--;
            getChildFragmentManager().popBackStack();
            if (currentStage == 3) {
                popStage();
            }
        } else {
            goBack();
        }
    }

    @Override
    public void initViewModel() {
        // All three view models are scoped to this fragment through ViewModelProvider(this), so
        // repeated calls with the same owner return the same instances.
        viewModel =
                new ViewModelProvider(this)
                        .get(PaymentViewModel.class);

        paymentViewModel =
                new ViewModelProvider(this)
                        .get(PaymentMethodViewModel.class);

        serviceAccountViewModel =
                new ViewModelProvider(this)
                        .get(AccountViewModel.class);
    }


    // VIEW CACHE FOR ALL RELEVANT COMPONENTS
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }
}
