/*
 * Runs a multi-step registration screen whose sections are held in registrationForms, with
 * currentStep as the index of the section on screen. When the view is created, a non-cancelable
 * dialog asks for a residential or commercial customer type; the choice goes to the view model's
 * fetchRegistrationForm, and dismissing the dialog finishes the activity. refreshStepUi flattens
 * the current section into visible fields with filterVisibleFields, turns each field into one list
 * item in adapterItems, and the DelegateAdapter renders those items through the delegates
 * registered in onCreateView. nextStep, back navigation and radio-group changes all end in
 * refreshStepUi, and views are fetched through findCachedView, whose cache is cleared when the
 * view is destroyed.
 */
package app.registration2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.model.CustomerInfoFields;
import app.account.model.FormField;
import app.account.model.FormSection;
import app.address.ChooserUtils;
import app.data.PhoneType;
import app.data.SecurityQuestion;
import app.demandresponse.LiveDataObserver;
import app.demandresponse.ObserverDispatcher;
import app.demandresponse.ObserverDispatcher2;
import app.dynamicform.AutopayDetailsAdapter;
import app.dynamicform.CalendarFieldAdapter;
import app.dynamicform.CheckboxCellDelegate;
import app.dynamicform.DisclaimerDelegate;
import app.dynamicform.FieldValidationHelper;
import app.dynamicform.InputDelegate;
import app.dynamicform.InputFieldDelegate;
import app.dynamicform.LabelDelegate;
import app.dynamicform.PhoneDelegate;
import app.dynamicform.PhoneInputDelegate;
import app.dynamicform.RadioGroupModuleAdapter;
import app.dynamicform.ReviewItemAdapter;
import app.dynamicform.SecurityQuestionDelegate;
import app.form.InputFieldController;
import app.velvevan.SelectionOptionDialog;
import app.mediapicker.CommonHelpers;
import app.profile.OnClickDispatcher;
import app.profile.ScreenClickListener;
import app.registration3.RegistrationViewModel;
import app.success.ResourceUtils;
import app.support.DispatchingClickListener;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.ui.ToolbarRightIcon;

import account.session.AppHelpers;
import account.session.KeyboardVisibilityDetector;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import analytics.AnalyticsTracker;
import helpers.LazyFactory;
import language.LanguageCache;
import runtime.Lazy;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import review.ReviewItem;
import dd.PaymentViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class RegistrationFragment extends BaseFragment {
    /**
     * Created in initViewModel. It is read by the observers, by the dialog listener and by
     * setObservers, so initViewModel must run before any of them.
     */
    public RegistrationViewModel viewModel;

    /**
     * Built in onCreateView over adapterItems. refreshStepUi refills that list and then calls
     * notifyDataSetChanged on this adapter.
     */
    public DelegateAdapter recyclerViewAdapter;
    /**
     * Created in onViewCreated. Its layout listener is added to rootView there and removed again
     * in onDestroyView and onDestroy.
     */
    public KeyboardVisibilityDetector keyboardVisibilityHelper;

    /**
     * Item ids for the customer-type dialog, sent as strings. The chosen id is parsed back into
     * customerType, and residential is the fallback.
     */
    private static final int customerTypeResidential = 1;
    private static final int customerTypeCommercial = 2;
    /**
     * Residential until the dialog reports a choice, and then passed to fetchRegistrationForm.
     */
    public int customerType = customerTypeResidential;


    public static final int defaultStepIndex = 0;
    /**
     * Index into registrationForms. nextStep caps it at size - 1 and back navigation floors it at
     * 0.
     */
    public int currentStep = defaultStepIndex;


    /**
     * Controls the account-number input. Its editText gets focus and an accessibility event when
     * the view is created.
     */
    public InputFieldController accountNumberFormatter;

    /**
     * The attached context when it implements AnalyticsTracker, otherwise null.
     */
    public AnalyticsTracker host;

    /**
     * The only shown write after construction is in nextStep, which sets it back to null when the
     * step stays at index 0.
     */
    public CustomerInfoFields currentForm = null;

    /**
     * First read in onCreateView, while the fragment is attached, so getChildFragmentManager can
     * be called inside the lambda. The question list starts empty.
     */
    public final Lazy securityAdapter = LazyFactory.lazyOf(() -> {
        ArrayList<SecurityQuestion> list = new ArrayList<>();
        FragmentManager childFragmentManager = getChildFragmentManager();
        return new SecurityQuestionDelegate(list, childFragmentManager);
    });
    /**
     * Same pattern as securityAdapter, for phone types, and it also starts with an empty list.
     */
    public final Lazy phoneAdapter = LazyFactory.lazyOf(() -> {
        ArrayList<PhoneType> list = new ArrayList<>();
        FragmentManager childFragmentManager = getChildFragmentManager();
        return new PhoneInputDelegate(list, childFragmentManager);
    });
    /** The same delegates under the names the form observer reads: questions, then phone types. */
    public final Lazy stepperAdapter = securityAdapter;
    public final Lazy choiceAdapter = phoneAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that does not implement AnalyticsTracker leaves host null, so getStepNavigator
        // can return null.
        this.host = context instanceof AnalyticsTracker ? (AnalyticsTracker) context : null;
    }

    /** The host that moves between registration screens (the activity, as attached). */
    public final AnalyticsTracker getStepNavigator() {
        return this.host;
    }

    public final int getCurrentStep() {
        return this.currentStep;
    }

    public final int getCustomerType() {
        return this.customerType;
    }

    public final RegistrationViewModel getViewModel() {
        return this.viewModel;
    }

    /** The first answer field with this id in any section; list entries do not match. */
    public final FormField findFieldByKey(String key) {
        // Flag value 2 makes the static helper force includeDisclaimers to false, which matches
        // the value passed in.
        return findFieldByKey(this, key, false, 2);
    }

    public void clearFindViewByIdCache() {
        // An emptied cache makes findCachedView search the current root view again on its next
        // call.
        this.viewCache50.clear();
    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so the same view model instance is returned for
        // as long as the fragment's ViewModelStore lives.
        this.viewModel = new ViewModelProvider(this).get(RegistrationViewModel.class);
    }

    @Override
    public void setObservers() {
        // Every observer uses this fragment as its LifecycleOwner. Updates arrive only while the
        // fragment is at least started, and the observers are removed when it is destroyed.
        this.viewModel.accountValidation.observe(this, new FormStateObserver(this, 0));
        viewModel.registrationForm.observe(this, new ObserverDispatcher(this, 26));
        RegistrationViewModel viewModel = this.viewModel;
        viewModel.customerRegistrationResult.observe(this, new LiveDataObserver(this, 18));
        RegistrationViewModel viewModel2 = this.viewModel;
        viewModel2.usernameAvailable.observe(this, new ObserverDispatcher2(this, 26));
        // The assignment compiles because RegistrationViewModel is a PaymentViewModel, so
        // resultData here is the inherited result stream.
        PaymentViewModel paymentViewModel = this.viewModel;
        paymentViewModel.resultData.observe(this, new FormStateObserver(this, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The same list that refreshStepUi clears and refills for each step.
        ArrayList<ListItem> items = adapterItems;
        // Registers twelve view types, numbered 1 to 12, each with its own delegate.
        ViewTypeRegistry registry = new ViewTypeRegistry();
        registry.register(1, new InputDelegate());
        registry.register(5, new InputFieldDelegate());
        registry.register(2, new RadioGroupModuleAdapter());
        registry.register(3, new LabelDelegate());
        registry.register(4, new CalendarFieldAdapter());
        registry.register(6, new PhoneDelegate());
        registry.register(7, new DisclaimerDelegate());
        registry.register(8, new ReviewItemAdapter(null));
        registry.register(9, new CheckboxCellDelegate(null, 1));
        registry.register(10, new AutopayDetailsAdapter());
        // Reading the lazies here creates the two delegates. They are the same objects that
        // stepperAdapter and choiceAdapter expose.
        registry.register(11, (SecurityQuestionDelegate) this.securityAdapter.getValue());
        registry.register(12, (PhoneInputDelegate) this.phoneAdapter.getValue());
        this.recyclerViewAdapter = new DelegateAdapter(items, registry);
        // attachToRoot is false because the fragment system attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.registration_step1_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        // Throws NullPointerException if the fragment has no activity. The InputFieldController
        // needs an activity.
        Objects.requireNonNull(activity);
        ExSCMEditText accountView = (ExSCMEditText) this.findCachedView(R.id.eltServiceAccountNumber);
        InputFieldController formatter = new InputFieldController(activity, accountView);
        formatter.configureInputType(1, 1);
        this.accountNumberFormatter = formatter;
        FragmentActivity activity2 = this.getActivity();
        Objects.requireNonNull(activity2);
        ExSCMEditText ssnView = (ExSCMEditText) this.findCachedView(R.id.eltSSNNumber);
        InputFieldController ssnFormatter = new InputFieldController(activity2, ssnView);
        ssnFormatter.configureInputType(3, 1);
        // The SSN field accepts at most four characters. This controller is kept only as a local
        // variable.
        ssnFormatter.withMaxLength(4);

        // Each later lookup of rcvDynamicForms comes from the view cache. The null checks cover a
        // layout without that id.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
        if (recyclerView2 != null) {
            Context context = getContext();
            recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
        if (recyclerView3 != null) {
            ChooserUtils.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
        if (recyclerView4 != null) {
            DelegateAdapter adapter = this.recyclerViewAdapter;
            // The adapter goes on after the layout manager and animator are set, so the first
            // layout already uses them.
            recyclerView4.setAdapter(adapter);
        }

        ((SCMButton) findCachedView(R.id.btnVerify)).setOnClickListener(new ScreenClickListener(this, 16));
        ((SCMButton) findCachedView(R.id.btnNext)).setOnClickListener(new OnClickDispatcher(this, 13));
        ((SCMButton) findCachedView(R.id.btnPrevious)).setOnClickListener(new DispatchingClickListener(this, 16));
        // Uses the same listener class as the toolbar help icon in createHeader, with argument 1
        // instead of 0.
        SCMButton cancelButton = (SCMButton) findCachedView(R.id.btnRegisterCancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new HelpClickListener(this, 1));
        }

        // Focus starts on the account-number field, which is behind the customer-type dialog shown
        // below.
        InputFieldController formatter2 = this.accountNumberFormatter;
        if (formatter2 != null) {
            EditText editText = formatter2.editText;
            if (editText != null) {
                editText.requestFocus();
            }
        }

        InputFieldController formatter3 = this.accountNumberFormatter;
        View focusTarget = formatter3 == null ? null : formatter3.editText;
        if (focusTarget != null) {
            // 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED. It tells accessibility services about the
            // focus set just above.
            focusTarget.sendAccessibilityEvent(8);
        }

        // Two options are built here. Their ids, "1" and "2", are the customer-type constants as
        // strings, and customerTypeListener parses them back.
        ArrayList<SelectionOptionDialog.SelectionOptionItem> options = new ArrayList<>();
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        String residentialId = String.valueOf(customerTypeResidential);
        String residentialIcon = helper.getStringResource(R.string.scm_icon_residential);
        String residentialTitle = helper.getLocalizedResourceString(R.string.Reg_CustomerType_Residential);
        options.add(new SelectionOptionDialog.SelectionOptionItem(residentialId,
                residentialIcon, 0, residentialTitle, 0));

        String commercialId = String.valueOf(customerTypeCommercial);
        String commercialIcon = helper.getStringResource(R.string.scm_icon_commercial);
        String commercialTitle = helper.getLocalizedResourceString(R.string.ML_Commercial);
        options.add(new SelectionOptionDialog.SelectionOptionItem(commercialId,
                commercialIcon, 0, commercialTitle, 0));

        SelectionOptionDialog.SelectionOptionDialogBuilder dialogBuilder =
                new SelectionOptionDialog.SelectionOptionDialogBuilder();
        dialogBuilder.setTitle(helper.getLocalizedResourceString(R.string.ML_Register));
        dialogBuilder.setDescription(helper.getLocalizedResourceString(R.string.Reg_CustomerTypeText));
        dialogBuilder.setOptions(options);
        // When the dialog is dismissed, customerTypeListener.onDismiss finishes the host activity.
        dialogBuilder.setCancelable(false);

        FragmentManager supportFragmentManager = getChildFragmentManager();
        // The dialog lives in the child fragment manager. A selection starts the form fetch
        // through customerTypeListener.
        dialogBuilder.show(supportFragmentManager, customerTypeListener);
        // registrationForms may still be empty at this point, and in that case setupStepper sizes
        // the stepper for one step.
        setupStepper();
        // The detector and its listener are optional. Any failure while creating or registering
        // them is printed, and the rest of the screen still works.
        try {
            FragmentActivity activity3 = getActivity();
            Objects.requireNonNull(activity3);
            LinearLayout layMainContainerView =
                    (LinearLayout) findCachedView(R.id.layMainContainerView);
            keyboardVisibilityHelper = new KeyboardVisibilityDetector(activity3,
                    layMainContainerView, new KeyboardVisibilityListener(this));
            KeyboardVisibilityDetector detector = keyboardVisibilityHelper;
            // A null rootView throws here, and the catch below prints it, so no listener is added.
            View view2 = detector.rootView;
            Objects.requireNonNull(view2);
            // This listener is added here and removed in onDestroyView.
            view2.getViewTreeObserver().addOnGlobalLayoutListener(detector.layoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ToolbarData createHeader() {
        int step = currentStep;
        // Steps 0 and 1 both get the registration title, and any later step gets an empty string.
        String stepMessage = step != 0 ? (step != 1 ? "" : getLocalizedString(R.string.ML_UserRegistration)) : getLocalizedString(R.string.ML_UserRegistration);
        ArrayList arrayList = new ArrayList();
        String helpIcon = ResourceUtils.getResourceString(R.string.scm_three_dots, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
        int intResource = CommonHelpers.getIntegerResource(R.integer.int_20);
        // Argument 0 for the toolbar icon, where the cancel button uses 1.
        HelpClickListener clickListener = new HelpClickListener(this, 0);
        arrayList.add(new ToolbarRightIcon(helpIcon, clickListener, 1, "Help", intResource));
        return BaseFragment.buildColoredHeader$default(this, stepMessage, false, arrayList, 2, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy. Without this, a view recreated later
        // would get stale views from findCachedView.
        this.viewCache50.clear();
        try {
            KeyboardVisibilityDetector detector = this.keyboardVisibilityHelper;
            // The null checks cover a detector that was never created or has no rootView. Any
            // exception from the observer is caught and printed.
            if (detector != null && detector.rootView != null) {
                detector.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(detector.layoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Repeats the removal done in onDestroyView. A null rootView throws at requireNonNull,
            // and the catch prints it.
            KeyboardVisibilityDetector detector = this.keyboardVisibilityHelper;
            if (detector != null) {
                View rootView = detector.rootView;
                Objects.requireNonNull(rootView);
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(detector.layoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isBackEnabled() {
        int step = currentStep;
        // Moving back returns true after refreshing the step, for example step 2 goes to 1. At
        // step 0 it returns false and leaves the back press to the caller.
        if (step > 0) {
            currentStep = Math.max(defaultStepIndex, step - 1);
            refreshStepUi();
        } else {
            return false;
        }
        return true;
    }

    public final void setupStepper() {
        // An empty form list still gives a stepper with one step. With three sections, stateOf(3)
        // sets three steps and starts at StepState.ONE.
        int stepCount = this.registrationForms.size() != 0 ? this.registrationForms.size() : 1;
        ThemeHelper themeHelper = ThemeHelper.instance;
        // Can be null if this runs before the view exists. onViewCreated calls it after the view
        // is available.
        View rootView = this.getView();
        SCMStepper.StepState stepState = SCMStepper.stateOf(stepCount);
        SCMStepper.StepState stepOne = SCMStepper.StepState.ONE;
        FragmentManager childFragmentManager = getChildFragmentManager();
        ThemeHelper.setupStepper(themeHelper, rootView, stepState, stepOne, childFragmentManager, false, 16);
    }

    /**
     * Flattens the fields into the order they are shown. For example, a radiogroup saved as "b",
     * whose option "b" has the sub-form [input, label], gives [radiogroup, input, label]. A "list"
     * field is never added itself, and only its items are inlined.
     */
    public final ArrayList<FormField> filterVisibleFields(ArrayList<FormField> inputFields, boolean includeDisclaimers) {
        ArrayList visibleFields = new ArrayList();
        Iterator it = inputFields.iterator();
        while (it.hasNext()) {
            FormField field = (FormField) it.next();
            switch (field.type) {
                case "radiogroup":
                    visibleFields.add(field);
                    // Sub-forms are looked at only when the group has a non-blank saved answer.
                    // Without one, only the group itself is shown.
                    if (StringHelpersKt.isNotBlank(field.getSavedResponse().id)) {
                        ArrayList list = field.dataItems;
                        if (list != null) {
                            Iterator it2 = list.iterator();
                            while (it2.hasNext()) {
                                FormField formField2 = (FormField) it2.next();
                                // Compares each option's id with the saved answer's id, and the
                                // first option that matches ends the search.
                                if (formField2.id.contentEquals(field.getSavedResponse().id)) {
                                    // A null or empty sub-form adds nothing after the group.
                                    if (formField2.subForm != null && !formField2.subForm.isEmpty()) {
                                        ArrayList list2 = formField2.subForm;
                                        if (list2 != null) {
                                            // Nested filtering always uses includeDisclaimers
                                            // false (flag 2), so an unlisted type inside a
                                            // sub-form is dropped even when the caller keeps such
                                            // types at the top level.
                                            ArrayList filtered = filterVisibleFieldsWithDefault(this, list2, false, 2);
                                            visibleFields.addAll(filtered);
                                        }
                                    }
                                    // Only the selected option's sub-form is shown
                                    break;
                                }
                            }
                        }
                    }
                    break;
                // These types are kept whatever includeDisclaimers is.
                case "disclaimerControl":
                case "checkbox":
                case "password":
                case "input":
                case "dob":
                case "listItem":
                case "phone":
                case "label":
                    visibleFields.add(field);
                    break;
                case "list":
                    // A list with null or empty dataItems adds nothing. Otherwise its items are
                    // filtered and inlined in its place.
                    if (field.dataItems == null || field.dataItems.isEmpty()) break;
                    ArrayList list3 = field.dataItems;
                    if (list3 != null) {
                        ArrayList filteredNested = filterVisibleFieldsWithDefault(this, list3, false, 2);
                        visibleFields.addAll(filteredNested);
                    }
                    break;
                default:
                    // Any type that is not listed above is kept only when includeDisclaimers is
                    // true.
                    if (includeDisclaimers) {
                        visibleFields.add(field);
                    }
                    break;
            }
        }
        return visibleFields;
    }

    public final ArrayList<FormField> getFormFields(int sectionIndex, boolean includeDisclaimers) {
        // Throws IndexOutOfBoundsException for an index outside registrationForms. A section with
        // null fields gives an empty list.
        Object section = this.registrationForms.get(sectionIndex);
        ArrayList sectionFields = ((FormSection) section).fields;
        if (sectionFields != null) {
            return filterVisibleFields(sectionFields, includeDisclaimers);
        } else {
            return new ArrayList();
        }
    }

    public final void nextStep() {
        // Capped at the last index. With three sections, step 2 stays at 2.
        currentStep = Math.min(registrationForms.size() - 1, currentStep + 1);
        // True only with a single section, where min(0, step + 1) is 0 and the screen stays on
        // step 0.
        if (currentStep == defaultStepIndex) {
            currentForm = null;
        }
        refreshStepUi();
    }

    /**
     * Rebuilds the whole current step: Previous visibility, the Next label, the header, the
     * visible fields, the list items, and an adapter refresh. It needs a non-empty
     * registrationForms and currentStep within range.
     */
    public final void refreshStepUi() {
        SCMButton btnPrevious = (SCMButton) findCachedView(R.id.btnPrevious);
        // Previous is hidden only on the first step.
        if (currentStep == defaultStepIndex) {
            btnPrevious.setVisibility(View.GONE);
        } else {
            btnPrevious.setVisibility(View.VISIBLE);
        }
        // With three sections, step 2 is the last and the Next button reads the Register text.
        // With one section, step 0 is both first and last.
        boolean isLastStep = currentStep == registrationForms.size() - 1;
        Button btnNext = (SCMButton) findCachedView(R.id.btnNext);
        if (isLastStep) {
            // The resolved string is both the lookup key into LanguageCache and the fallback
            // label.
            String key = ChooserUtils.getAppString(R.string.ML_Register, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // The stored language code, "EN" when none is stored, is used only to load the
            // translations.
            String languageCode = (String) PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4);
            // A blank or missing translation shows the key itself.
            Runnable showLabel = () -> {
                String translation = LanguageCache.translations.get(key);
                if (StringHelpersKt.isBlank(translation)) {
                    translation = key;
                }
                btnNext.setText(translation);
            };
            // Loads the translations once while the cache is still empty
            if (LanguageCache.translations.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // The executor has a single thread and runs tasks in the order they are submitted.
                // The waiting runnable therefore starts only after the load task has ended, so
                // future.get does not block that thread while the task is still queued.
                Future future = executor.submit(task);
                // The executor's thread waits for the language task, then the label is set on the
                // main thread, so the refresh does not block.
                executor.execute(() -> {
                    Object loaded = new ArrayList<>(1);
                    try {
                        // future.get waits until the language task finishes. Interruption and
                        // task failure are only logged. The lookup then falls back to the key.
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    btnNext.post(showLabel);
                });
                // shutdown still lets the tasks that were already submitted run. The worker thread
                // then ends, so each call leaves no idle executor behind.
                executor.shutdown();
            } else {
                // The cache already has entries, so the label is set right away on the calling
                // thread.
                showLabel.run();
            }
        } else {
            // Same loading flow as the last-step branch, but with the Next text as the key.
            String key = ChooserUtils.getAppString(R.string.ML_UserRegistration_Btn_Next, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4);
            Runnable showLabel = () -> {
                String translation = LanguageCache.translations.get(key);
                if (StringHelpersKt.isBlank(translation)) {
                    translation = key;
                }
                btnNext.setText(translation);
            };
            if (LanguageCache.translations.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(task);
                executor.execute(() -> {
                    Object loaded = new ArrayList<>(1);
                    try {
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    btnNext.post(showLabel);
                });
                executor.shutdown();
            } else {
                showLabel.run();
            }
        }
        if (btnNext != null) {
            View view = btnNext;
            // Next stays visible on every step, including the last one.
            view.setVisibility(View.VISIBLE);
        }
        updateStepHeader();
        // Throws when registrationForms is empty or currentStep is out of range.
        Object stepSection = registrationForms.get(currentStep);
        FormSection section = (FormSection) stepSection;
        // With includeDisclaimers false, every type that filterVisibleFields keeps has a case
        // below, so each field in currentFields produces exactly one list item.
        currentFields.clear();
        ArrayList sectionFields = section.fields;
        if (sectionFields != null) {
            ArrayList fields = filterVisibleFields(sectionFields, false);
            currentFields.addAll(fields);
        }
        adapterItems.clear();
        Iterator iterator2 = currentFields.iterator();
        while (iterator2.hasNext()) {
            FormField field = (FormField) iterator2.next();
            switch (field.type) {
                case "input":
                    ArrayList addList = adapterItems;
                    addList.add(new InputDelegate.InputModule.InputModuleData(field, null, 2));
                    break;
                case "password":
                    ArrayList addList1 = adapterItems;
                    addList1.add(new InputFieldDelegate.InputModule.InputModuleData(field));
                    break;
                case "dob":
                    ArrayList<ListItem> outerAddList = this.adapterItems;
                    FragmentManager childFragmentManager = this.getChildFragmentManager();
                    // The calendar row gets the child FragmentManager along with the field.
                    outerAddList.add(new CalendarFieldAdapter.CalendarModule.CalendarModuleData(field, childFragmentManager, null, null, 12));
                    break;
                case "phone":
                    ArrayList<ListItem> outerAddList2 = this.adapterItems;
                    FragmentManager childFragmentManager2 = this.getChildFragmentManager();
                    outerAddList2.add(new PhoneDelegate.PhoneModule.PhoneModuleData(field, childFragmentManager2));
                    break;
                case "checkbox":
                    ArrayList<ListItem> outerAddList3 = this.adapterItems;
                    // Checkbox changes are ignored here, so, unlike radio groups, they never
                    // rebuild the step.
                    outerAddList3.add(new CheckboxCellDelegate.CheckboxModule.CheckboxModuleData(field, new NoOpCheckboxListener()));
                    break;
                case "radiogroup":
                    ArrayList<ListItem> outerAddList4 = this.adapterItems;
                    // radioChangeListener rebuilds the step, so the selected option's sub-form
                    // appears in the rows that follow.
                    outerAddList4.add(new RadioGroupModuleAdapter.RadioGroupModule.RadioGroupData(field, radioChangeListener));
                    break;
                case "disclaimerControl":
                    ArrayList<ListItem> outerAddList6 = this.adapterItems;
                    outerAddList6.add(new DisclaimerDelegate.DisclaimerModule.DisclaimerModuleData(field));
                    break;
                case "label":
                    ArrayList<ListItem> outerAddList7 = this.adapterItems;
                    outerAddList7.add(new LabelDelegate.LabelModule.LabelModuleData(field));
                    break;
                case "listItem":
                    ArrayList<ListItem> outerAddList33 = this.adapterItems;
                    // A review row shows the value of another field with the same parameterName.
                    // Sections are searched in order, and the first match wins.
                    String targetParameterName = (String) field.parameterName;
                    // Looks up the field this review row mirrors across all sections
                    Iterator it3 = this.registrationForms.iterator();
                    int sectionIndex = 0;
                    FormField found = null;
                    while (true) {
                        if (it3.hasNext()) {
                            // Incremented before use, so sectionIndex - 1 is the index of the
                            // section just taken from the iterator.
                            sectionIndex++;
                            FormSection candidate = (FormSection) it3.next();
                            ArrayList candidates = getFormFields(sectionIndex - 1, false);
                            Iterator candidateIterator = candidates.iterator();
                            while (true) {
                                if (candidateIterator.hasNext()) {
                                    Object element = candidateIterator.next();
                                    FormField formFieldx = (FormField) element;
                                    // list and listItem fields are skipped, so a review row never
                                    // matches itself or another review row.
                                    if (Objects.equals(formFieldx.parameterName, targetParameterName) && !Objects.equals("listItem", formFieldx.type) && !Objects.equals("list", formFieldx.type)) {
                                        found = formFieldx;
                                        break;
                                    } else {
                                        continue;
                                    }
                                } else {
                                    // Resetting found when a section runs out lets the outer loop
                                    // move on to the next section.
                                    found = null;
                                    break;
                                }
                            }
                            if (found != null) {
                                break;
                            } else {
                                continue;
                            }
                        } else {
                            found = null;
                            break;
                        }
                    }
                    ReviewItem reviewItem;
                    if (found != null) {
                        FormField formField = found;
                        // The saved answer's text is shown as it is, except for phone fields.
                        String rawValue = formField.getSavedResponse().getText();
                        if (Objects.equals(formField.type, "phone")) {
                            // For phones, the number is taken from the contact built for the field
                            // and then shaped with the mask.
                            String original = FieldValidationHelper.INSTANCE.buildPhoneContact(formField).phoneNumber;
                            rawValue = ThemeHelper.instance.formatWithMask(original, "###-###-####");
                        }
                        String icon = (String) field.icon;
                        // Starts as the phone icon, which an icon of "phone" or any unlisted name
                        // keeps.
                        int iconTypeRes = R.string.review_icon_phone;
                        switch (icon) {
                            case "lock":
                                iconTypeRes = R.string.review_icon_lock;
                                break;
                            case "email":
                                iconTypeRes = R.string.review_icon_email;
                                break;
                            case "phone":
                                break;
                            case "account_circle":
                                iconTypeRes = R.string.review_icon_account_circle;
                                break;
                            case "vpn_key":
                                iconTypeRes = R.string.review_icon_vpn_key;
                                break;
                            default:
                                break;
                        }
                        // The chosen string resource gives the icon text for the review row.
                        String s = getString(iconTypeRes);
                        String name = (String) field.label;
                        reviewItem = new ReviewItem(s, name, rawValue, false, false, 0, null, 120);
                    } else {
                        // Without a match, the row still appears with empty icon, label and value.
                        reviewItem = new ReviewItem("", "", "", false, false, 0, null, 120);
                    }
                    outerAddList33.add(new ReviewItemAdapter.ReviewModule.ReviewModuleData(reviewItem, field));
                    break;
                default:
                    break;
            }
        }
        RecyclerView.Adapter adapter2 = this.recyclerViewAdapter;
        // The whole item list was replaced, so every row is rebound.
        adapter2.notifyDataSetChanged();
        updateStepHeader();
    }

    public final void updateStepHeader() {
        int step = this.currentStep;
        // Step 0 gives "Enter your information", step 1 the profile text, and any later step an
        // empty string.
        String string = step != 0 ? (step != 1 ? "" : "Now, let\u2019s set up your profile.") : "Enter your information";
        SCMTextView tvDescription = (SCMTextView) this.findCachedView(R.id.tvDescription);
        // Hides the description and shows the header on every refresh.
        StringHelpersKt.hide(tvDescription);
        this.showHeader();
        TextView stepperTitle = (SCMTextView) this.findCachedView(R.id.txt_stepper_title);
        if (stepperTitle != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Step ");
            // Shown 1-based with no space after the colon. Step 1 reads "Step 2:Now, let’s set up
            // your profile."
            sb.append(this.currentStep + 1);
            sb.append(':');
            sb.append(string);
            stepperTitle.setText(sb.toString());
        }
        SCMStepper stepper = (SCMStepper) findCachedView(R.id.stepper);
        if (stepper != null) {
            // The stepper state is also 1-based, so step 0 maps to stateOf(1).
            stepper.setCurrentStateNumber(SCMStepper.stateOf(this.currentStep + 1));
        }
    }

    /**
     * Flag bit 2 forces includeDisclaimers to false. Both shown callers pass 2.
     */
    public static ArrayList filterVisibleFieldsWithDefault(RegistrationFragment fragment, ArrayList inputFields, boolean includeDisclaimers, int flags) {
        if ((flags & 2) != 0) {
            includeDisclaimers = false;
        }
        return fragment.filterVisibleFields(inputFields, includeDisclaimers);
    }

    /**
     * Searches sections in order and returns the first field whose id equals key, or null when
     * there is none. With includeDisclaimers false, list and listItem fields are skipped.
     */
    public static FormField findFieldByKey(RegistrationFragment fragment, String key, boolean includeDisclaimers, int flags) {
        if ((flags & 2) != 0) {
            includeDisclaimers = false;
        }

        int currentIndex = 0;
        Iterator sectionIt = fragment.registrationForms.iterator();
        while (true) {
            if (sectionIt.hasNext()) {
                currentIndex++;
                FormSection section = (FormSection) sectionIt.next();
                // The same flag is passed to getFormFields, so it also decides whether unlisted
                // types are searched at all.
                Iterator fieldIt = fragment.getFormFields(currentIndex - 1, includeDisclaimers).iterator();
                do {
                    if (fieldIt.hasNext()) {
                        FormField candidate = (FormField) fieldIt.next();
                        if (includeDisclaimers) {
                            if (Objects.equals(candidate.id, key)) {
                                return candidate;
                            }
                        } else if (Objects.equals(candidate.id, key) && !Objects.equals("listItem", candidate.type) && !Objects.equals("list", candidate.type)) {
                            return candidate;
                        }
                    } else {
                        break;
                    }
                } while (true);
            } else {
                return null;
            }
        }
    }


    /**
     * On a miss it searches the current root view. Only found views are cached, so an id that is
     * missing is searched again on each call. It returns null when there is no view or no match.
     */
    public View findCachedView(int id) {
        View cached = viewCache50.get(id);
        if (cached == null) {
            View view = getView();
            if (view != null) {
                cached = view.findViewById(id);
                if (cached != null) {
                    viewCache50.put(id, cached);
                }
            }
        }
        return cached;
    }


    /**
     * One section per step. setupStepper, nextStep and refreshStepUi all read its size.
     */
    public final ArrayList<FormSection> registrationForms = new ArrayList();
    /**
     * Visible fields of the step on screen, rebuilt on each refreshStepUi.
     */
    public final ArrayList<FormField> currentFields = new ArrayList();
    /**
     * List items shown by recyclerViewAdapter, one per entry in currentFields.
     */
    public final ArrayList<ListItem> adapterItems = new ArrayList();
    /**
     * Maps view ids to views already found, and is cleared when the view is destroyed.
     */
    public Map<Integer, View> viewCache50 = new LinkedHashMap<>();
    public final SelectionOptionDialog.SelectionListener customerTypeListener = new SelectionOptionDialog.SelectionListener() {
        @Override
        public void onOptionSelected(SelectionOptionDialog.SelectionOptionItem selectionOptionItem, DialogFragment selectionOptionDialog) {
            // Dismisses the dialog before parsing the choice and starting the form fetch.
            selectionOptionDialog.dismiss();
            // The item id is "1" or "2" here. parseIntOr is given residential as its fallback.
            RegistrationFragment.this.customerType = StringHelpersKt.parseIntOr(selectionOptionItem.getItemId(), RegistrationFragment.customerTypeResidential);
            RegistrationFragment.this.dismissKeyboard();
            // The new form is fetched for the chosen type, starting at the first step index.
            viewModel.fetchRegistrationForm(customerType, defaultStepIndex);
        }

        @Override
        public void onDismiss() {
            Activity activity = getActivity();
            Objects.requireNonNull(activity);
            // Throws NullPointerException if the fragment has already left its activity.
            activity.finish();
        }
    };

    public final RadioGroupModuleAdapter.OnRadioGroupSelectionChanged radioChangeListener = new RadioGroupModuleAdapter.OnRadioGroupSelectionChanged() {
        @Override
        public void onSelectionChanged(FormField field) {
            // Any radio change rebuilds the step, so the sub-form of the newly selected option
            // replaces the previous one.
            RegistrationFragment.this.refreshStepUi();
        }
    };
}
