/*
 * Runs a multi-step registration form inside a fragment. Once the view exists, it asks for a
 * customer type in a non-cancelable dialog. Picking a type stores it and asks
 * RegistrationViewModel to load the matching form, while dismissing the dialog finishes the
 * activity. The form sections sit in registrationForms. rebuildItems flattens the fields of the
 * section at currentStep, turns each field into a typed list item for the DelegateAdapter built in
 * onCreateView, and refreshes the stepper and header text. A radio change triggers a rebuild, and
 * a keyboard detector and a view lookup cache are created with the view and released with it.
 */
package app.linkedaccounts2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.session.AppHelpers;
import account.session.KeyboardVisibilityDetector;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import app.account.model.FormField;
import app.account.model.FormSection;
import app.address.ChooserUtils;
import app.demandresponse.LiveDataObserver;
import app.dynamicform.CalendarFieldAdapter;
import app.dynamicform.CheckboxCellDelegate;
import app.dynamicform.DisclaimerDelegate;
import app.dynamicform.FieldValidationHelper;
import app.dynamicform.InputDelegate;
import app.dynamicform.InputFieldDelegate;
import app.dynamicform.LabelDelegate;
import app.dynamicform.PhoneDelegate;
import app.dynamicform.RadioGroupModuleAdapter;
import app.dynamicform.ReviewItemAdapter;
import app.velvevan.SelectionOptionDialog;
import app.registration3.RegistrationViewModel;
import app.stopservice.ClickDispatcher;
import app.stopservice.FragmentResultObserver;
import app.stopservice.ObserverDispatcher;
import app.support.DispatchingClickListener;
import app.ui.BaseFragment;
import app.ui.ToolbarData;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.application.widget.SCMTextView;

import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import dd.PaymentViewModel;

import review.ReviewItem;

public final class ServiceAddressFragment extends BaseFragment {
    public static final int FLAG_NONE = 0;

    /**
     * Index into registrationForms of the section on screen. rebuildItems and refreshStepperTitle
     * read it, and it must stay below the section count or get throws.
     */
    public int currentStep;

    /**
     * Customer type sent to loadRegistrationForm. It starts at 1 and is replaced by the id of the
     * option picked in the dialog.
     */
    public int customerType = 1;

    /**
     * Callback of the customer type dialog. Dismissing it without a choice finishes the whole
     * activity, because getActivity is expected to be non-null here and checkNotNull throws
     * otherwise.
     */
    public final SelectionOptionDialog.SelectionListener customerTypeListener = new SelectionOptionDialog.SelectionListener() {
        @Override
        public void onDismiss() {
            Activity activity = ServiceAddressFragment.this.getActivity();
            Intrinsics.checkNotNull(activity);
            activity.finish();
        }

        @Override
        public void onOptionSelected(SelectionOptionDialog.SelectionOptionItem item, DialogFragment dialog) {
            dialog.dismiss();
            // The item id is one of the strings "1" or "2" set up in onViewCreated, so the stored
            // type follows the chosen option.
            ServiceAddressFragment.this.customerType = StringHelpersKt.toIntOrDefault(item.getItemId(), 1, 0);
            ServiceAddressFragment fragment = ServiceAddressFragment.this;
            // The loader is shown before the request. viewModel must already exist from
            // initViewModel, or an UninitializedPropertyAccessException is thrown and no load
            // starts.
            fragment.showLoader();
            RegistrationViewModel registrationViewModel = fragment.viewModel;
            if (registrationViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            registrationViewModel.loadRegistrationForm(fragment.customerType, 1);
        }
    };

    /**
     * Flat field list of the current step. Each rebuildItems clears and refills it, and it yields
     * one list item per field of a known type.
     */
    public final ArrayList<FormField> currentFields = new ArrayList<>();

    /**
     * Any radio change rebuilds the whole step, so flattenFields picks up the sub-form of the
     * newly saved option and drops the sub-form of the old one.
     */
    public final RadioGroupModuleAdapter.OnRadioGroupSelectionChanged radioListener = new RadioGroupModuleAdapter.OnRadioGroupSelectionChanged() {
        @Override
        public void onSelectionChanged(FormField formField) {
            ServiceAddressFragment fragment = ServiceAddressFragment.this;
            fragment.rebuildItems();
        }
    };

    /**
     * Backing list for the DelegateAdapter. rebuildItems clears and refills it, then notifies the
     * adapter.
     */
    public final ArrayList<ListItem> items = new ArrayList<>();
    /**
     * Keyboard visibility detector. It is null until onViewCreated registers it and is set to null
     * again in onDestroyView.
     */
    public KeyboardVisibilityDetector layoutListener;

    public DelegateAdapter recyclerViewAdapter;
    public RegistrationViewModel viewModel;
    /**
     * View cache for findCachedView, keyed by view id. It must be emptied when the view hierarchy
     * is destroyed, so that no views from an old hierarchy are returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Form sections in step order. Index currentStep selects the section shown, and the size sets
     * how many states the stepper gets.
     */
    public final ArrayList<FormSection> registrationForms = new ArrayList<>();

    /**
     * Does nothing while registrationForms is empty, so calling it before any section exists
     * changes no view.
     */
    public final void refreshStepperTitle() {
        boolean noForms;
        Collection collection = this.registrationForms;
        if (collection == null || collection.isEmpty()) {
            noForms = true;
        } else {
            noForms = false;
        }
        if (!noForms) {
            // Step 0 hides the description. Step 1 gets the profile text, and every other step
            // clears it. Every step after step 0 makes the view visible again.
            if (this.currentStep == 0) {
                SCMTextView sCMTextView = (SCMTextView) findCachedView(R.id.tvDescription);
                if (sCMTextView != null) {
                    StringHelpersKt.hide(sCMTextView);
                }
            } else {
                SCMTextView sCMTextView = (SCMTextView) findCachedView(R.id.tvDescription);
                if (sCMTextView != null) {
                    sCMTextView.setVisibility(View.VISIBLE);
                }
            }
            ((SCMTextView) findCachedView(R.id.tvDescription)).setText(this.currentStep == 1 ? getLocalizedString(R.string.ML_Set_up_profile) : "");
            showHeader();
            TextView sCMTextView2 = (SCMTextView) findCachedView(R.id.txt_stepper_title);
            if (sCMTextView2 != null) {
                // Throws IndexOutOfBoundsException if currentStep is not a valid section index.
                sCMTextView2.setText(this.registrationForms.get(this.currentStep).title);
            }
            SCMStepper sCMStepper = (SCMStepper) findCachedView(R.id.stepper);
            if (sCMStepper != null) {
                // The stepper counts from one: step 0 shows state one and step 1 shows state two.
                sCMStepper.setCurrentStateNumber(SCMStepper.getStateFromNumber(this.currentStep + 1));
            }
        }
    }

    /**
     * Hides Previous and labels Next as Submit on every call, then refreshes the header.
     * rebuildItems calls it first on each rebuild.
     */
    public final void setupNavigation() {
        SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnPrevious);
        // Throws if the Previous button is not found in the current view.
        Intrinsics.checkNotNullExpressionValue(sCMButton, "btnPrevious");
        StringHelpersKt.hide(sCMButton);
        ((SCMButton) findCachedView(R.id.btnNext)).setText(getLocalizedString(R.string.ML_Master_accbtn_Submit));
        refreshStepperTitle();
    }

    /**
     * Called from onDestroyView, so lookups after a new view is created search the new hierarchy.
     */
    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarData createHeader() {
        return BaseFragment.buildColoredHeader$default(this, getLocalizedString(R.string.ML_MYACCOUNT_btn_AddAccount), false, null, 6, null);
    }

    /**
     * Returns the cached view for the id, or else looks it up in the fragment's root view and
     * caches any non-null result. Returns null when the fragment has no view or the id is not
     * found. A miss is not cached, so a later call searches again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void setObservers() {
        // All three streams are observed with this fragment as lifecycle owner. viewModel must
        // already be set by initViewModel, or the call throws before any observer is added.
        RegistrationViewModel registrationViewModel = this.viewModel;
        if (registrationViewModel != null) {
            registrationViewModel.registrationForm.observe(this, new ObserverDispatcher(this, 7));
            registrationViewModel.addAccountUrl.observe(this, new LiveDataObserver(this, 28));
            // The same RegistrationViewModel instance is read again through its PaymentViewModel
            // type to reach resultData.
            PaymentViewModel paymentViewModel = this.viewModel;
            if (paymentViewModel != null) {
                paymentViewModel.resultData.observe(this, new FragmentResultObserver(this, 6));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Registers one delegate per numeric view type from 1 to 9 and builds the adapter over the
        // items list. The adapter must exist before onViewCreated attaches it and before
        // rebuildItems notifies it, or both throw.
        ArrayList<ListItem> list = this.items;
        ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry<>();
        viewTypeRegistry.addDelegate(1, new InputDelegate());
        viewTypeRegistry.addDelegate(5, new InputFieldDelegate());
        viewTypeRegistry.addDelegate(2, new RadioGroupModuleAdapter());
        viewTypeRegistry.addDelegate(3, new LabelDelegate());
        viewTypeRegistry.addDelegate(4, new CalendarFieldAdapter());
        viewTypeRegistry.addDelegate(6, new PhoneDelegate());
        viewTypeRegistry.addDelegate(7, new DisclaimerDelegate());
        viewTypeRegistry.addDelegate(8, new ReviewItemAdapter(null));
        viewTypeRegistry.addDelegate(9, new CheckboxCellDelegate(null, 1));
        this.recyclerViewAdapter = new DelegateAdapter(list, viewTypeRegistry);
        return layoutInflater.inflate(R.layout.add_service_address_fragment, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            KeyboardVisibilityDetector keyboardVisibilityDetector = this.layoutListener;
            if (keyboardVisibilityDetector != null) {
                View rootView = keyboardVisibilityDetector.rootView;
                Intrinsics.checkNotNull(rootView);
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardVisibilityDetector.layoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            KeyboardVisibilityDetector keyboardVisibilityDetector = this.layoutListener;
            if (keyboardVisibilityDetector != null && keyboardVisibilityDetector.rootView != null) {
                keyboardVisibilityDetector.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardVisibilityDetector.layoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.layoutListener = null;
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Applies the Previous and Submit button states before the list is set up.
        setupNavigation();
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
        if (recyclerView3 != null) {
            ChooserUtils.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
        if (recyclerView4 != null) {
            // recyclerViewAdapter is created in onCreateView, and reaching this point without it
            // throws.
            DelegateAdapter delegateAdapter = this.recyclerViewAdapter;
            if (delegateAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
                throw null;
            }
            recyclerView4.setAdapter(delegateAdapter);
        }
        ((SCMButton) findCachedView(R.id.btnNext)).setOnClickListener(new DispatchingClickListener(this, 25));
        ((SCMButton) findCachedView(R.id.btnPrevious)).setOnClickListener(new ClickDispatcher(this, 11));
        // The Next and Previous lookups above are not null-checked, so both buttons must be in the
        // layout. Cancel is optional, and when present it uses action 0 of ActionClickListener,
        // which navigates back.
        SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnCancel);
        if (sCMButton != null) {
            sCMButton.setOnClickListener(new ActionClickListener(this, 0));
        }
        // The state count comes from registrationForms and falls back to two while no section is
        // loaded.
        setupStepper();
        // A failure while setting up the keyboard detector is only printed, so it never stops the
        // customer type dialog below from being shown.
        try {
            FragmentActivity activity = getActivity();
            Intrinsics.checkNotNull(activity);
            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.layMainContainerView);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "layMainContainerView");
            KeyboardVisibilityDetector keyboardVisibilityDetector = new KeyboardVisibilityDetector(activity, linearLayout, new KeyboardVisibilityListener(this));
            // Stored before registration, so onDestroyView and onDestroy can remove the same
            // layout listener later.
            this.layoutListener = keyboardVisibilityDetector;
            View rootView = keyboardVisibilityDetector.rootView;
            Intrinsics.checkNotNull(rootView);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardVisibilityDetector.layoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Two choices whose ids are the customer type values passed back to customerTypeListener:
        // "1" for residential and "2" for commercial.
        ArrayList<SelectionOptionDialog.SelectionOptionItem> arrayList = new ArrayList<>();
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        String valueOf = String.valueOf(1);
        String stringResource = helper.getStringResource(R.string.scm_icon_residential);
        String localizedResourceString = helper.getLocalizedResourceString(R.string.Reg_CustomerType_Residential);
        arrayList.add(new SelectionOptionDialog.SelectionOptionItem(valueOf, stringResource, 0, localizedResourceString, 0));
        String valueOf2 = String.valueOf(2);
        String stringResource2 = helper.getStringResource(R.string.scm_icon_commercial);
        String localizedResourceString2 = helper.getLocalizedResourceString(R.string.ML_SrvcRqust_lbl_Cmmrcial);
        arrayList.add(new SelectionOptionDialog.SelectionOptionItem(valueOf2, stringResource2, 0, localizedResourceString2, 0));
        SelectionOptionDialog.SelectionOptionDialogBuilder builder = new SelectionOptionDialog.SelectionOptionDialogBuilder();
        builder.setTitle(getLocalizedString(R.string.ML_MYACCOUNT_btn_AddAccount));
        builder.setOptions(arrayList);
        // Not cancelable, so the outcome reaches this fragment only through customerTypeListener.
        builder.setCancelable(false);
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        builder.show(childFragmentManager, this.customerTypeListener);
    }

    /**
     * step must be a valid step index, or get throws. A step with null fields yields an empty list.
     */
    public final ArrayList<FormField> getFieldsForStep(int step) {
        Object section = this.registrationForms.get(step);
        Intrinsics.checkNotNullExpressionValue(section, "registrationForms[position]");
        ArrayList<FormField> fields = ((FormSection) section).fields;
        if (fields != null) {
            // Flattening makes the children of list fields and the sub-form of a chosen radio
            // option count as fields of this step.
            return flattenFields(fields);
        }
        return new ArrayList<>();
    }

    /** Expands list fields and the sub-form of the chosen radio option into one flat list. */
    public final ArrayList<FormField> flattenFields(ArrayList<FormField> arrayList) {
        // Keeps the input order. Fields of the recognised plain types are copied as they are. A
        // list adds only its flattened children, never itself. A radiogroup is kept and followed
        // by its chosen sub-form. Fields of any other type are dropped.
        ArrayList<FormField> arrayList2 = new ArrayList<>();
        for (FormField next : arrayList) {
            String type = next.type;
            boolean empty = false;
            // A null type makes this String switch throw NullPointerException.
            switch (type) {
                case "disclaimerControl":
                    break;
                case "dob":
                    break;
                case "list":
                    {
                        Collection dataItems = next.dataItems;
                        if (dataItems == null || dataItems.isEmpty()) {
                            empty = true;
                        }
                        if (!empty) {
                            ArrayList<FormField> dataItems2 = next.dataItems;
                            if (dataItems2 != null) {
                                arrayList2.addAll(flattenFields(dataItems2));
                            }
                        }
                        continue;
                    }
                case "radiogroup":
                    {
                        arrayList2.add(next);
                        // For example, a radiogroup with saved id "b" and options "a" and "b",
                        // where "b" has the sub-form [zip input], yields [radiogroup, zip input].
                        // A blank saved id yields only the radiogroup.
                        if (StringHelpersKt.isNotBlank(next.getSavedResponse().id)) {
                            ArrayList<FormField> dataItems = next.dataItems;
                            if (dataItems != null) {
                                for (FormField formField : dataItems) {
                                    // Only the first option with a matching id is used. Its
                                    // sub-form is flattened in turn, so nested lists and radio
                                    // groups expand as well.
                                    if (formField.id.contentEquals(next.getSavedResponse().id)) {
                                        Collection subForm = formField.subForm;
                                        if (subForm == null || subForm.isEmpty()) {
                                            empty = true;
                                        }
                                        if (!empty) {
                                            ArrayList<FormField> subForm2 = formField.subForm;
                                            if (subForm2 != null) {
                                                arrayList2.addAll(flattenFields(subForm2));
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        continue;
                    }
                case "input":
                    break;
                case "label":
                    break;
                case "phone":
                    break;
                case "password":
                    break;
                case "listItem":
                    break;
                case "checkbox":
                    break;
                default:
                    continue;
            }
            // Reached only from the break cases above. list and radiogroup continue past it, so
            // they are never added here a second time.
            arrayList2.add(next);
        }
        return arrayList2;
    }

    @Override
    public void initViewModel() {
        // Must run before setObservers and the customer type callback, because both throw while
        // viewModel is unset.
        this.viewModel = new ViewModelProvider(this).get(RegistrationViewModel.class);
    }

    /**
     * Scans the steps in order over their flattened fields. Returns the first field with the given
     * id whose type is neither listItem nor list, or null when none matches. Each step is
     * flattened again on every call.
     */
    public final FormField findFieldById(String id) {
        Iterator<FormSection> it = this.registrationForms.iterator();
        int step = 0;
        while (it.hasNext()) {
            int nextStep = step + 1;
            it.next();
            for (FormField formField : getFieldsForStep(step)) {
                if (Intrinsics.areEqual(formField.id, id) && !Intrinsics.areEqual("listItem", formField.type) && !Intrinsics.areEqual("list", formField.type)) {
                    return formField;
                }
            }
            step = nextStep;
        }
        return null;
    }

    public final void setupStepper() {
        // For example, three sections give three states, and with no sections the stepper still
        // gets two.
        int i = this.registrationForms.size() != 0 ? this.registrationForms.size() : 2;
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        View view = getView();
        SCMStepper.State state = SCMStepper.getStateFromNumber(i);
        SCMStepper.State state2 = SCMStepper.State.ONE;
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "this.childFragmentManager");
        // State ONE is passed as the starting state, which is the same state refreshStepperTitle
        // shows for step 0.
        ThemeHelper.setupStepper$default(themeHelper, view, state, state2, childFragmentManager, false, 16);
    }

    public final void rebuildItems() {
        setupNavigation();
        // registrationForms must hold an entry at currentStep, or this get throws after the
        // navigation has already been updated.
        Object section = this.registrationForms.get(this.currentStep);
        Intrinsics.checkNotNullExpressionValue(section, "registrationForms[currentStep]");
        FormSection formSection = (FormSection) section;
        this.currentFields.clear();
        ArrayList<FormField> fields = formSection.fields;
        if (fields != null) {
            this.currentFields.addAll(flattenFields(fields));
        }
        this.items.clear();
        // Each hash case is confirmed by equals, so another string with the same hash adds
        // nothing. Fields of an unknown type add no item.
        for (FormField formField : this.currentFields) {
            String type = formField.type;
            switch (type.hashCode()) {
                case -1184689342:
                    if (type.equals("disclaimerControl")) {
                        this.items.add(new DisclaimerDelegate.DisclaimerModule.DisclaimerModuleData(formField));
                    }
                    break;
                case 99639:
                    if (type.equals("dob")) {
                        ArrayList<ListItem> items2 = this.items;
                        FragmentManager childFragmentManager = getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        items2.add(new CalendarFieldAdapter.CalendarModule.CalendarModuleData(formField, childFragmentManager, null, null, 12));
                    }
                    break;
                case 5318500:
                    if (type.equals("radiogroup")) {
                        ArrayList<ListItem> items3 = this.items;
                        RadioGroupModuleAdapter.OnRadioGroupSelectionChanged listener = this.radioListener;
                        // The shared radioListener makes every radio change rebuild the step.
                        items3.add(new RadioGroupModuleAdapter.RadioGroupModule.RadioGroupData(formField, listener));
                    }
                    break;
                case 100358090:
                    if (type.equals("input")) {
                        this.items.add(new InputDelegate.InputModule.InputModuleData(formField, null, 2));
                    }
                    break;
                case 102727412:
                    if (type.equals("label")) {
                        this.items.add(new LabelDelegate.LabelModule.LabelModuleData(formField));
                    }
                    break;
                case 106642798:
                    if (type.equals("phone")) {
                        ArrayList<ListItem> items4 = this.items;
                        FragmentManager childFragmentManager2 = getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager2, "childFragmentManager");
                        items4.add(new PhoneDelegate.PhoneModule.PhoneModuleData(formField, childFragmentManager2));
                    }
                    break;
                case 1216985755:
                    if (type.equals("password")) {
                        this.items.add(new InputFieldDelegate.InputModule.InputModuleData(formField));
                    }
                    break;
                case 1345331409:
                    if (type.equals("listItem")) {
                        ArrayList<ListItem> items5 = this.items;
                        // A listItem shows the answer given to another field: the first field, in
                        // step order, that is not a list and whose parameterName matches.
                        String parameterName = formField.parameterName;
                        // The answered field with the same parameter name, searched across all steps.
                        FormField answeredField = null;
                        Iterator<FormSection> it = this.registrationForms.iterator();
                        int step = 0;
                        search:
                        while (it.hasNext()) {
                            int nextStep = step + 1;
                            it.next();
                            for (FormField formField2 : getFieldsForStep(step)) {
                                if (Intrinsics.areEqual(formField2.parameterName, parameterName) && !Intrinsics.areEqual("listItem", formField2.type) && !Intrinsics.areEqual("list", formField2.type)) {
                                    answeredField = formField2;
                                    break search;
                                }
                            }
                            step = nextStep;
                        }
                        ReviewItem reviewItem;
                        if (answeredField != null) {
                            // The saved value is shown as it is, except for phone fields. Those
                            // are rebuilt from the phone contact and masked as ###-###-####. A
                            // null phone number throws in checkNotNullParameter.
                            String value = answeredField.getSavedResponse().value;
                            if (Intrinsics.areEqual(answeredField.type, "phone")) {
                                String text = FieldValidationHelper.INSTANCE.buildPhoneContact(answeredField).phoneNumber;
                                Intrinsics.checkNotNullParameter(text, "text");
                                value = ThemeHelper.INSTANCE.formatWithMask(text, "###-###-####");
                            }
                            String icon = formField.icon;
                            int iconTypeRes = R.string.review_icon_phone;
                            // Icon names map to review icon strings, and "phone" or any unknown
                            // name keeps the phone icon. For example, "vpn_key" gives
                            // review_icon_vpn_key and "star" gives review_icon_phone. A null icon
                            // makes hashCode throw.
                            switch (icon.hashCode()) {
                                case 3327275:
                                    if (!icon.equals("lock")) {
                                        break;
                                    }
                                    iconTypeRes = R.string.review_icon_lock;
                                    break;
                                case 96619420:
                                    if (!icon.equals("email")) {
                                        break;
                                    }
                                    iconTypeRes = R.string.review_icon_email;
                                    break;
                                case 106642798:
                                    {
                                        icon.equals("phone");
                                        break;
                                    }
                                case 401527586:
                                    if (!icon.equals("account_circle")) {
                                        break;
                                    }
                                    iconTypeRes = R.string.review_icon_account_circle;
                                    break;
                                case 662240404:
                                    if (!icon.equals("vpn_key")) {
                                        break;
                                    }
                                    iconTypeRes = R.string.review_icon_vpn_key;
                                    break;
                                default:
                                    break;
                            }
                            String string = getString(iconTypeRes);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(iconTypeRes)");
                            String label = formField.label;
                            reviewItem = new ReviewItem(string, label, value, false, false, 0, null, 120);
                        } else {
                            // With no matching field the row is still added, with an empty icon,
                            // label and value.
                            reviewItem = new ReviewItem("", "", "", false, false, 0, null, 120);
                        }
                        items5.add(new ReviewItemAdapter.ReviewModule.ReviewModuleData(reviewItem, formField));
                    }
                    break;
                case 1536891843:
                    if (type.equals("checkbox")) {
                        ArrayList<ListItem> items6 = this.items;
                        // Each checkbox gets a new listener that does nothing, so checkbox changes
                        // never rebuild the step.
                        CheckboxListener checkboxListener = new CheckboxListener();
                        items6.add(new CheckboxCellDelegate.CheckboxModule.CheckboxModuleData(formField, checkboxListener));
                    }
                    break;
                default:
                    break;
            }
        }
        DelegateAdapter delegateAdapter = this.recyclerViewAdapter;
        if (delegateAdapter != null) {
            // The whole list is redrawn. The header is then refreshed again for the new state,
            // after the earlier call through setupNavigation.
            delegateAdapter.notifyDataSetChanged();
            refreshStepperTitle();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
        throw null;
    }
}
