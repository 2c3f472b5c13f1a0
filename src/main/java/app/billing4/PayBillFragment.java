/*
 * Hosts a three-step pre-login bill payment flow in a child fragment container. Step one supplies
 * the payment data, step two is stacked on top of it, and step three shows a review built from
 * that data. stepIndex tracks the current step: showNextStep moves forward and popStep moves back,
 * and each keeps the stepper widget in step through updateStepper. Every move forward re-reads the
 * PaymentMethod from the step-one fragment by its tag and recomputes totalAmount, so the review
 * and the payment use current values. Payment goes through PaymentViewModel: onPrimaryAction asks
 * for an auth token, and handleAuthResult either sends the payment info or asks for a token again,
 * depending on the tag it gets.
 */
package app.billing4;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import app.accountinfo.DefaultAccountObserver;
import app.ui.BaseFragment;
import app.ui.LiveDataDispatcher;
import app.ui.ToolbarData;
import app.ui.ValueSupplier;
import extensions.ExtensionsKt;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.Logger;
import app.mediapicker.DispatchingObserver2;
import app.mediapicker.ObserverDispatcher;
import app.payment.ContactDetails;
import app.payment.PaymentMethod;
import app.directdebit.viewmodel.PaymentViewModel;
import prefs.PreferenceStore;
import payment2.CustomerProfile;
import app.query.UtilityDataQuery;
import review.ReviewItem;
import app.account2.AppSettings;
import callbacks.BudgetCallbacks;
import callbacks.ActionCallback;
import step.StepDataProvider;
import strings.StringConcat;
import text.TextHelpers;
import account.session.AppHelpers;
import account.session.DateUtils2;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PayBillFragment extends BaseFragment implements ActionCallback, ValueSupplier, ReviewPayBillFragment.ReviewPayBillCallback {

    public static final int INITIAL_STATE = 0;

    /**
     * Created in initViewModel. setObservers, onPrimaryAction and handleAuthResult use it without
     * a null check, so initViewModel must have run before any of them.
     */
    public PaymentViewModel viewModel;
    /**
     * Snapshot of the step-one fragment's data, refreshed on each step change. It is null until
     * that fragment exists and supplies it, and the review step and handleAuthResult do not accept
     * a missing service address.
     */
    public PaymentMethod payBillData;
    /**
     * Amount to charge, set only by computeTotal. It keeps its previous value (0.0 at first) when
     * payBillData is null.
     */
    public double totalAmount;
    /**
     * Zero-based index of the visible step: -1 before onViewCreated, then 0 to 2 as showNextStep
     * and popStep move it.
     */
    public int stepIndex = -1;

    /**
     * Views looked up by id are remembered here for findCachedView. The map is cleared with the
     * view hierarchy so that views from a destroyed layout are not reused.
     */
    public Map<Integer, View> viewCache230 = new LinkedHashMap<>();

    @Override
    public boolean isBackEnabled() {
        // On steps two and three the back press is consumed to go one step back; on step one,
        // returning false leaves the press to the host.
        if (stepIndex > 0) {
            popStep();
            return true;
        }
        return false;
    }

    @Override
    public Object getValue() {
        // May be null before step one has supplied data.
        return payBillData;
    }

    @Override
    public void onPrimaryAction() {
        // The total is recomputed first so that totalAmount matches the latest bill data before a
        // token is requested; handleAuthResult later sends that value.
        computeTotal();
        dismissKeyboard();
        PaymentViewModel viewModel2 = viewModel;
        // No value is returned here; the fragment observes viewModel.authToken, registered in
        // setObservers.
        viewModel2.fetchAuthToken();
    }

    @Override
    public void onCancelAction() {
        // Cancelling goes back one step, or leaves the flow through goBack when the child back
        // stack is empty.
        popStep();
    }

    @Override
    public ToolbarData createHeader() {
        // Header with a back control, titled with the localized Pay Bill label.
        return buildHeaderWithBack(this, getLocalizedString(R.string.ML_BILLING_BTN_PayBill), null, null, false, 14, null);
    }

    @Override
    public void onEditClicked() {
    }

    @Override
    public void onTermsAction() {
        // Default title for the browser screen; it is replaced below by a loaded label when one
        // exists for this text.
        String string = ExtensionsKt.getString(R.string.ML_CommonTermsAndConditions, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
        // Language code from preferences, with "EN" as the default.
        String str = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
        // Labels are loaded only when the cache is empty. The task runs on a one-shot
        // single-thread executor, and future.get blocks the calling thread until it ends, so the
        // lookup below runs after the task has finished. Failures are logged and the default title
        // is kept.
        if (LanguageCache.labelMap.isEmpty()) {
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(str, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(languageLoadTask);
            // shutdown lets the executor's thread end once the submitted task completes; the task
            // itself still runs.
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                Logger.log(e);
            } catch (ExecutionException e) {
                Logger.log(e);
            }
        }
        // The label map is keyed by the default text; a null or empty entry leaves the default in
        // place.
        String orDefault = LanguageCache.labelMap.get(string);
        if (!StringHelpersKt.isNullOrEmpty(orDefault)) {
            string = orDefault;
        }
        Object settingsResult = null;
        // Settings are read the same blocking way; on interruption or failure settingsResult stays
        // null.
        UtilityDataQuery query = new UtilityDataQuery(0);
        ExecutorService queryService = Executors.newSingleThreadExecutor();
        Future queryFuture = queryService.submit(query);
        queryService.shutdown();
        try {
            settingsResult = queryFuture.get();
        } catch (InterruptedException e) {
            Logger.log(e);
        } catch (ExecutionException e) {
            Logger.log(e);
        }
        AppSettings utilitySettings = (AppSettings) settingsResult;
        String privacyPolicy;
        // A missing settings object or privacy policy gives an empty URL instead of a null one.
        if (utilitySettings == null || (privacyPolicy = utilitySettings.getPrivacyPolicy()) == null) {
            privacyPolicy = "";
        }
        SCMBrowserActivity.Companion companion = SCMBrowserActivity.Companion;
        Context context = getContext();
        // Throws NullPointerException when the fragment is not attached to a context.
        Objects.requireNonNull(context);
        // Opens the privacy-policy address under the localized terms title.
        companion.openUrl(context, privacyPolicy, string, true);
    }

    @Override
    public void setObservers() {
        PaymentViewModel paymentViewModel = viewModel;
        // All three observers use this fragment as the lifecycle owner, so their callbacks stop
        // when it is destroyed.
        paymentViewModel.preLoginPayments.observe(this, new DispatchingObserver2(this, 12));
        PaymentViewModel paymentViewModel2 = viewModel;
        paymentViewModel2.authToken.observe(this, new ObserverDispatcher(this, 14));
        PaymentViewModel paymentViewModel3 = viewModel;
        paymentViewModel3.resultData.observe(this, new LiveDataDispatcher(this, 14));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_pay_bill, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views from the old hierarchy must not be returned after the view is created again.
        viewCache230.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ThemeHelper themeHelper = ThemeHelper.instance;
        SCMStepper.StateNumber totalSteps = SCMStepper.StateNumber.THREE;
        SCMStepper.StateNumber currentStep = SCMStepper.StateNumber.ONE;
        FragmentManager childFragmentManager = getChildFragmentManager();
        // The stepper is set up for three steps, starting at step one, which matches the stepIndex
        // range 0 to 2.
        ThemeHelper.setupStepper(themeHelper, view, totalSteps, currentStep, childFragmentManager, false, 16);
        LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.layStepperContainer);
        FragmentActivity activity = getActivity();
        TypedValue createTypedValue = ExtensionsKt.createTypedValue(activity);
        activity.getTheme().resolveAttribute(R.attr.uiBackgroundGrey, createTypedValue, true);
        // Only a resolved colour value is used (TypedValue types 28 to 31, the colour int range).
        // Anything else, such as an unresolved attribute, falls back to -1, which as an ARGB int
        // is opaque white.
        linearLayout.setBackgroundColor(createTypedValue.type >= 28 && createTypedValue.type <= 31 ? createTypedValue.data : -1);
        SCMTextView titleView = (SCMTextView) findCachedView(R.id.txt_stepper_title);
        FragmentActivity activity2 = getActivity();
        TypedValue createTypedValue2 = ExtensionsKt.createTypedValue(activity2);
        activity2.getTheme().resolveAttribute(R.attr.scmStepperTextColor, createTypedValue2, true);
        titleView.setTextColor(createTypedValue2.type >= 28 && createTypedValue2.type <= 31 ? createTypedValue2.data : -1);
        // Moves stepIndex from -1 to 0 and shows step one.
        showNextStep();
    }

    /**
     * The steps report through ActionCallback: forward shows the next step, back returns one.
     */
    @Override
    public void onPageChange(boolean isLoading, boolean isNext) {
        if (isNext) {
            showNextStep();
        } else {
            onBillDataLoaded();
        }
    }

    /**
     * This is the back path of onPageChange: it saves the step-one data and the total before
     * leaving the current step.
     */
    public void onBillDataLoaded() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("PreLoginPayBillStepOne");
        if (fragment instanceof StepDataProvider) {
            this.payBillData = (PaymentMethod) ((StepDataProvider) fragment).getData();
        }
        computeTotal();
        popStep();
    }

    public void showNextStep() {
        // The index goes up before anything else, so the branches below switch on the step being
        // entered. For example, a call made on step one (0) shows step two (1).
        this.stepIndex++;
        // Step one is found by the tag it was added with. Its data can still be read when it is
        // off screen, because later steps are added on top of it instead of replacing it.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("PreLoginPayBillStepOne");
        if (fragment instanceof StepDataProvider) {
            this.payBillData = (PaymentMethod) ((StepDataProvider) fragment).getData();
        }
        computeTotal();
        int i = this.stepIndex;
        if (i == 0) {
            AppHelpers.Helper helper = AppHelpers.INSTANCE;
            FragmentManager childFragmentManager = getChildFragmentManager();
            Fragment stepOneFragment = new PreLoginPaymentsFragment();
            stepOneFragment.setArguments(new Bundle());
            // Step one replaces the container content under the tag that the lookups above use;
            // changing that tag would leave payBillData null.
            AppHelpers.INSTANCE.replaceFragmentWithAnimations(helper, childFragmentManager, R.id.fragmentContainer, stepOneFragment, "PreLoginPayBillStepOne", false, false, 48);
        } else if (i == 1) {
            FragmentManager childFragmentManager2 = getChildFragmentManager();
            Fragment preLoginPayBillStepTwoFragment = new PreLoginPayBillStepTwoFragment();
            preLoginPayBillStepTwoFragment.setArguments(new Bundle());
            FragmentTransaction transaction = childFragmentManager2.beginTransaction();
            // add, not replace, keeps step one in the fragment manager under its tag, so its data
            // stays readable.
            transaction.add(R.id.fragmentContainer, preLoginPayBillStepTwoFragment, "PreLoginPaymentsStepTwo");
            // The transaction joins the back stack only when isFragmentListEmpty reports false,
            // which lets popStep undo it with popBackStack.
            if (!DefaultAccountObserver.isFragmentListEmpty(childFragmentManager2, "fragmentManager.fragments")) {
                transaction.addToBackStack("PreLoginPaymentsStepTwo");
            }
            transaction.commit();
        } else if (i == 2) {
            // Review rows in display order: name, address and contact fields, the two amounts, the
            // optional fee, then the payment mode.
            ArrayList<ReviewItem> arrayList = new ArrayList<>();
            String string = getString(R.string.scm_calendar);
            AppHelpers.Helper helper = AppHelpers.INSTANCE;
            String localizedResourceString = helper.getLocalizedResourceString(R.string.ML_SrvcRqust_txtbx_FirstName);
            PaymentMethod paymentMethod = this.payBillData;
            CustomerProfile customerProfile = paymentMethod != null ? paymentMethod.serviceAddress : null;
            String firstName = customerProfile != null ? customerProfile.firstName : null;
            // The review needs step-one data with a service address and a first name; without them
            // this throws NullPointerException.
            Objects.requireNonNull(firstName);
            arrayList.add(new ReviewItem(string, localizedResourceString, firstName, false, false, 0, null, 120));
            String string2 = getString(R.string.scm_my_account);
            String localizedResourceString2 = helper.getLocalizedResourceString(R.string.ML_SrvcRqust_txtbx_LastName);
            PaymentMethod paymentMethod2 = this.payBillData;
            CustomerProfile customerProfile2 = paymentMethod2 != null ? paymentMethod2.serviceAddress : null;
            Objects.requireNonNull(customerProfile2);
            arrayList.add(new ReviewItem(string2, localizedResourceString2, customerProfile2.lastName, false, false, 0, null, 120));
            String string3 = getString(R.string.scm_my_account);
            String localizedResourceString3 = helper.getLocalizedResourceString(R.string.ML_MakeOTP_txt_AcctAddress);
            PaymentMethod paymentMethod3 = this.payBillData;
            CustomerProfile customerProfile3 = paymentMethod3 != null ? paymentMethod3.serviceAddress : null;
            Objects.requireNonNull(customerProfile3);
            arrayList.add(new ReviewItem(string3, localizedResourceString3, customerProfile3.addressId, false, false, 0, null, 120));
            String string4 = getString(R.string.scm_my_account);
            String localizedResourceString4 = helper.getLocalizedResourceString(R.string.ML_SrvcRqust_txtbx_City);
            PaymentMethod paymentMethod4 = this.payBillData;
            CustomerProfile customerProfile4 = paymentMethod4 != null ? paymentMethod4.serviceAddress : null;
            Objects.requireNonNull(customerProfile4);
            arrayList.add(new ReviewItem(string4, localizedResourceString4, customerProfile4.cityName, false, false, 0, null, 120));
            String string5 = getString(R.string.scm_my_account);
            String localizedResourceString5 = helper.getLocalizedResourceString(R.string.ML_SrvcRqust_txtbx_State9);
            PaymentMethod paymentMethod5 = this.payBillData;
            CustomerProfile customerProfile5 = paymentMethod5 != null ? paymentMethod5.serviceAddress : null;
            Objects.requireNonNull(customerProfile5);
            arrayList.add(new ReviewItem(string5, localizedResourceString5, customerProfile5.stateName, false, false, 0, null, 120));
            String string6 = getString(R.string.scm_my_account);
            String localizedResourceString6 = helper.getLocalizedResourceString(R.string.ML_MakeOTP_txt_Zip);
            PaymentMethod paymentMethod6 = this.payBillData;
            CustomerProfile customerProfile6 = paymentMethod6 != null ? paymentMethod6.serviceAddress : null;
            Objects.requireNonNull(customerProfile6);
            arrayList.add(new ReviewItem(string6, localizedResourceString6, customerProfile6.zipCode, false, false, 0, null, 120));
            String string7 = getString(R.string.scm_my_account);
            String localizedResourceString7 = helper.getLocalizedResourceString(R.string.ML_SrvcRqust_txtbx_Contact);
            PaymentMethod paymentMethod7 = this.payBillData;
            CustomerProfile customerProfile7 = paymentMethod7 != null ? paymentMethod7.serviceAddress : null;
            Objects.requireNonNull(customerProfile7);
            arrayList.add(new ReviewItem(string7, localizedResourceString7, customerProfile7.mobilePhone, false, false, 0, null, 120));
            String string8 = getString(R.string.scm_my_account);
            String localizedResourceString8 = helper.getLocalizedResourceString(R.string.ML_EmailAddress);
            PaymentMethod paymentMethod8 = this.payBillData;
            CustomerProfile customerProfile8 = paymentMethod8 != null ? paymentMethod8.serviceAddress : null;
            Objects.requireNonNull(customerProfile8);
            arrayList.add(new ReviewItem(string8, localizedResourceString8, customerProfile8.email, false, false, 0, null, 120));
            String string9 = getString(R.string.scm_dollar);
            // Amount titles pair a localized label with the currency format in parentheses.
            String amountTitle = StringConcat.concat(helper.getLocalizedResourceString(R.string.ML_MakeOTP_txt_AmtCharged), " (", helper.getCurrencyFormat(), ")");
            // Amount charged is totalAmount, so it already includes any fee. A bill of 50.0 with
            // fee "2.5" shows 52.5 here and 50.0 as the bill amount.
            String valueOf = String.valueOf(this.totalAmount);
            arrayList.add(new ReviewItem(string9, amountTitle, valueOf, false, false, 0, null, 120));
            String string10 = getString(R.string.scm_dollar);
            String concatenate = DefaultAccountObserver.concatenate("Bill Amount (", helper.getCurrencyFormat(), ")");
            PaymentMethod paymentMethod9 = this.payBillData;
            // String.valueOf on a null Double gives the text "null" when payBillData is missing.
            String valueOf2 = String.valueOf(paymentMethod9 != null ? Double.valueOf(paymentMethod9.amount) : null);
            arrayList.add(new ReviewItem(string10, concatenate, valueOf2, false, false, 0, null, 120));
            PaymentMethod paymentMethod10 = this.payBillData;
            ContactDetails contactDetails = paymentMethod10 != null ? paymentMethod10.accountInfo : null;
            // The fee row appears under the same condition that computeTotal uses to add the fee,
            // so it agrees with the amount charged.
            if (Objects.equals(contactDetails != null ? contactDetails.name : null, "true")) {
                String string11 = getString(R.string.scm_calendar);
                String feeTitle = StringConcat.concat(helper.getLocalizedResourceString(R.string.ML_BILLING_Lbl_TransactionFee), " (", helper.getCurrencyFormat(), ")");
                PaymentMethod paymentMethod11 = this.payBillData;
                ContactDetails contactDetails2 = paymentMethod11 != null ? paymentMethod11.accountInfo : null;
                Objects.requireNonNull(contactDetails2);
                // The fee text is parsed with 0.0 passed to parseDoubleOr as the fallback.
                arrayList.add(new ReviewItem(string11, feeTitle, String.valueOf(StringHelpersKt.parseDoubleOr(contactDetails2.address, 0.0d)), false, false, 0, null, 120));
            }
            PaymentMethod paymentMethod12 = this.payBillData;
            AllPaymentMethodData allPaymentMethodData = paymentMethod12 != null ? paymentMethod12.paymentData : null;
            // Card type "0" selects the bank form: the trimmed bank name and the masked number are
            // joined around "-". Any other value shows the trimmed card type in place of the bank
            // name.
            if (Objects.equals(allPaymentMethodData != null ? allPaymentMethodData.getCardType() : null, "0")) {
                String string12 = getString(R.string.scm_payment_method_bank);
                String localizedResourceString9 = helper.getLocalizedResourceString(R.string.ML_Payment_Mode);
                PaymentMethod paymentMethod13 = this.payBillData;
                AllPaymentMethodData allPaymentMethodData2 = paymentMethod13 != null ? paymentMethod13.paymentData : null;
                String bankName = allPaymentMethodData2 != null ? allPaymentMethodData2.getBankName() : null;
                String trimmedBankName = bankName != null ? TextHelpers.trim(bankName).toString() : null;
                PaymentMethod paymentMethod14 = this.payBillData;
                AllPaymentMethodData allPaymentMethodData3 = paymentMethod14 != null ? paymentMethod14.paymentData : null;
                String maskedNumber = allPaymentMethodData3 != null ? allPaymentMethodData3.getMaskedNumber() : null;
                String concatenate2 = DefaultAccountObserver.concatenate(trimmedBankName, "-", maskedNumber);
                arrayList.add(new ReviewItem(string12, localizedResourceString9, concatenate2, false, false, 0, null, 120));
            } else {
                String string13 = getString(R.string.scm_payment_method_bank);
                String localizedResourceString10 = helper.getLocalizedResourceString(R.string.ML_Payment_Mode);
                PaymentMethod paymentMethod13 = this.payBillData;
                AllPaymentMethodData allPaymentMethodData2 = paymentMethod13 != null ? paymentMethod13.paymentData : null;
                String cardType = allPaymentMethodData2 != null ? allPaymentMethodData2.getCardType() : null;
                String trimmedCardType = cardType != null ? TextHelpers.trim(cardType).toString() : null;
                PaymentMethod paymentMethod14 = this.payBillData;
                AllPaymentMethodData allPaymentMethodData3 = paymentMethod14 != null ? paymentMethod14.paymentData : null;
                String maskedNumber = allPaymentMethodData3 != null ? allPaymentMethodData3.getMaskedNumber() : null;
                String concatenate3 = DefaultAccountObserver.concatenate(trimmedCardType, "-", maskedNumber);
                // Only this branch turns a null joined result into an empty string.
                arrayList.add(new ReviewItem(string13, localizedResourceString10, concatenate3 != null ? concatenate3 : "", false, false, 0, null, 120));
            }
            PaymentMethod paymentMethod15 = this.payBillData;
            Fragment reviewPayBillFragment = new ReviewPayBillFragment();
            Bundle bundle = new Bundle();
            // The review fragment receives the whole PaymentMethod, a review-type marker and the
            // rows as JSON text.
            bundle.putParcelable("pay bill data", paymentMethod15);
            bundle.putString("com.pelnelio.scm.REVIEW_TYPE", "PAY_BILL_PRELOGIN");
            JsonArray jsonArray = new JsonArray();
            // Each row is reduced to icon, title, subtitle and its two flags; ReviewItem's other
            // constructor arguments are not written.
            for (ReviewItem reviewItem : arrayList) {
                Objects.requireNonNull(reviewItem);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("icon", reviewItem.icon);
                jsonObject.addProperty("title", reviewItem.title);
                jsonObject.addProperty("sub_title", reviewItem.subTitle);
                jsonObject.addProperty("KEY_SUB_PAYMENT_PLAN", Boolean.valueOf(reviewItem.isSubPaymentPlan));
                jsonObject.addProperty("KEY_IS_PAYMENT", Boolean.valueOf(reviewItem.isPayment));
                jsonArray.add(jsonObject);
            }
            String jsonArray2 = jsonArray.toString();
            bundle.putString("com.pelnelio.scm.REVIEW_ITEMS", jsonArray2);
            reviewPayBillFragment.setArguments(bundle);
            FragmentManager childFragmentManager3 = getChildFragmentManager();
            FragmentTransaction transaction2 = childFragmentManager3.beginTransaction();
            // Like step two, the review is added over the earlier steps and joins the back stack
            // under the same condition.
            transaction2.add(R.id.fragmentContainer, reviewPayBillFragment, "ReviewDetailsFragment");
            if (!DefaultAccountObserver.isFragmentListEmpty(childFragmentManager3, "fragmentManager.fragments")) {
                transaction2.addToBackStack("ReviewDetailsFragment");
            }
            transaction2.commit();
        }
        // Runs for every index, including values past 2 for which no fragment is shown.
        updateStepper();
    }

    public final void popStep() {
        // The index goes down even when there is no back stack entry to pop and the flow leaves
        // through goBack.
        this.stepIndex--;
        // popBackStack runs later, but updateStepper reads stepIndex, so the stepper changes at
        // once.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            updateStepper();
            return;
        }
        goBack();
    }

    /**
     * Acts on a tag string: "PRE_LOGIN_PAYMENTS" sends the payment and "GET_AUTHTOKEN_TAG" asks
     * for a token again. Any other value, including null, does nothing.
     */
    public final void handleAuthResult(String str) {
        if (Objects.equals(str, "PRE_LOGIN_PAYMENTS")) {
            dismissKeyboard();
            PaymentViewModel paymentViewModel = viewModel;
            PaymentMethod paymentMethod = payBillData;
            CustomerProfile customerProfile = paymentMethod != null ? paymentMethod.serviceAddress : null;
            // Sending the payment needs a service address; a null payBillData or a null address
            // throws NullPointerException.
            Objects.requireNonNull(customerProfile);
            PaymentMethod paymentMethod2 = payBillData;
            AllPaymentMethodData allPaymentMethodData = paymentMethod2 != null ? paymentMethod2.paymentData : null;
            String valueOf = String.valueOf(totalAmount);
            PaymentMethod paymentMethod3 = payBillData;
            // The amount is sent as the text of totalAmount (52.5 becomes "52.5"). The timestamp
            // is the current date formatted with a pattern that has a quoted literal Z.
            paymentViewModel.setPaymentInfo(customerProfile, allPaymentMethodData, valueOf, String.valueOf(paymentMethod3 != null ? paymentMethod3.paymentToken : null), DateUtils2.INSTANCE.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        } else if (Objects.equals(str, "GET_AUTHTOKEN_TAG")) {
            dismissKeyboard();
            PaymentViewModel paymentViewModel2 = viewModel;
            paymentViewModel2.fetchAuthToken();
        }
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment as ViewModelStoreOwner, so the same instance is returned across
        // configuration changes.
        this.viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
    }

    public final void computeTotal() {
        PaymentMethod paymentMethod = this.payBillData;
        ContactDetails contactDetails = paymentMethod != null ? paymentMethod.accountInfo : null;
        // With the fee flag set (accountInfo.name equal to "true"), total = bill amount + the fee
        // parsed from accountInfo.address with a 0.0 fallback; 50.0 and "2.5" give 52.5.
        if (Objects.equals(contactDetails != null ? contactDetails.name : null, "true")) {
            PaymentMethod paymentMethod2 = this.payBillData;
            Double d = paymentMethod2 != null ? Double.valueOf(paymentMethod2.amount) : null;
            // Cannot fail here: the flag matched, so payBillData is non-null and its primitive
            // amount boxes to a non-null Double.
            Objects.requireNonNull(d);
            double doubleValue = d.doubleValue();
            PaymentMethod paymentMethod3 = this.payBillData;
            ContactDetails contactDetails3 = paymentMethod3 != null ? paymentMethod3.accountInfo : null;
            this.totalAmount = StringHelpersKt.parseDoubleOr(contactDetails3 != null ? contactDetails3.address : null, 0.0d) + doubleValue;
            return;
        }
        PaymentMethod paymentMethod4 = this.payBillData;
        // Without the fee flag the total is just the amount; when payBillData is null, totalAmount
        // is left as it was.
        if ((paymentMethod4 != null ? Double.valueOf(paymentMethod4.amount) : null) != null) {
            PaymentMethod paymentMethod5 = this.payBillData;
            Double amount = paymentMethod5 != null ? Double.valueOf(paymentMethod5.amount) : null;
            Objects.requireNonNull(amount);
            this.totalAmount = amount;
        }
    }

    public final void updateStepper() {
        SCMStepper stepper = (SCMStepper) findCachedView(R.id.stepper);
        if (stepper != null) {
            // The stepper counts from one, so index 0 passes 1 and the review step (2) passes 3; a
            // missing stepper view is skipped.
            stepper.setCurrentStateNumber(SCMStepper.getStateNumber(this.stepIndex + 1));
        }
    }

    @Override
    public void clearViewCache() {
        viewCache230.clear();
    }

    /**
     * Returns null when there is no root view or no view with that id. Null results are not
     * cached, so a later call looks again.
     */
    public View findCachedView(int n) {
        Map<Integer, View> viewCache230 = this.viewCache230;
        View view = viewCache230.get(Integer.valueOf(n));
        if (view == null) {
            View root = getView();
            if (root == null || (view = root.findViewById(n)) == null) {
                return null;
            }
            viewCache230.put(Integer.valueOf(n), view);
        }
        return view;
    }
}
