/*
 * Shows and sets the customer's budget bill amount. onViewCreated fills localized month names and
 * builds the manual amount field with a required check and a 0–200 range filter. It then finds the
 * slider and notification box, hides or disables controls whose support codes are missing, and
 * asks the view model for budget data. setObservers ties the view model's budget, update-result
 * and error LiveData to dispatcher objects. handleRetry and BudgetSliderCallback send the slider
 * value and notification flag to setBudgetBill, so onViewCreated must have run first. Views come
 * through findCachedView, whose cache is emptied when the view is destroyed.
 */
package app.billing4;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.slider.Slider;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.Helper;
import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.clicks.ClickHandler;
import app.directdebit.viewmodel.BudgetViewModel;
import app.form.InputFieldController;
import app.inputfilter.IntRangeFilter;
import app.mediapicker.DispatchingObserver2;
import app.mediapicker.ObserverDispatcher;
import app.payment.CardExpiry;
import app.payment.ErrorMessage;
import app.payment.MyBudgetData;
import app.ui.BaseFragment;
import app.ui.LiveDataDispatcher;
import app.ui.ToolbarData;
import drawables.ShapeDrawableBuilder;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import runtime.Lazy;
import lazyinit.LazyHelper;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import validation.FieldValidator;
import app.validation.RequiredValidator;

public final class BudgetMyBillFragment extends BaseFragment {
    /**
     * Controls the manual amount field; it stays null until onViewCreated, and its container is
     * removed from the layout when the ManualSet code is unsupported.
     */
    public InputFieldController manualSetController;
    /**
     * Its value is sent as text when a budget is set, for example 150.0f becomes "150.0"; while
     * the slider is null, String.valueOf yields "null".
     */
    public Slider budgetSlider;
    /**
     * Holds 1 when the notification box was checked at view creation and 0 otherwise; both send
     * paths call requireNonNull on it, so they throw if onViewCreated has not set it.
     */
    public Integer notificationFlag;
    public BudgetViewModel viewModel;
    public SCMCheckBox notificationCheckBox;
    /**
     * setUpLegend takes the legend colours from this object's colorConfigs list.
     */
    public MyBudgetData myBudgetData;
    /**
     * Maps view ids to views found under the current root, kept in insertion order; it is cleared
     * in onDestroyView and clearViewCache so views from a destroyed layout are not handed back.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Keys are month numbers 1 to 12, for example 9 maps to the ML_SEPT string.
     */
    public HashMap<Integer, String> monthNames = new HashMap<>();
    public final ArrayList<CardExpiry> cardExpiries = new ArrayList<>();
    /**
     * Holds a BudgetObserver bound to this fragment, built only when the lazy value is first read.
     */
    public final Lazy budgetObserver;

    public BudgetMyBillFragment() {
        budgetObserver = LazyHelper.lazyOf(() -> new BudgetObserver(this));
    }

    @Override
    public ToolbarData createHeader() {
        String title = ChooserUtils.getString(R.string.ML_Title_Budget_My_Bill,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Reads the saved language code, defaulting to "EN", for loading labels when the cache is
        // empty.
        String languageCode = (String) PreferenceStore.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // Loads the translated labels synchronously when none are cached yet.
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            // The single-thread executor runs the load once, and shutdown after submit lets that
            // thread end when done; future.get blocks the calling thread until the labels arrive.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            // If loading is interrupted or fails, the error is logged and the title stays
            // untranslated.
            try {
                result = future.get();
            } catch (InterruptedException e1) {
                ErrorLogger.log(e1);
            } catch (ExecutionException e1) {
                ErrorLogger.log(e1);
            }
        }
        // The resource text is the key into the label map; only a non-empty translation replaces
        // it.
        String label = LanguageCache.labels.get(title);
        if (!StringHelpersKt.isNullOrEmpty(label)) {
            Objects.requireNonNull(label);
            title = label;
        }
        return BaseFragment.buildHeaderWithBack$default(this, title, null, null, false, 14, null);
    }

    @Override
    public void setObservers() {
        // Each observer is added only when both the view model and its LiveData exist, and each is
        // bound to this fragment's lifecycle.
        BudgetViewModel model = viewModel;
        if (model != null) {
            LiveData budgetData = model.myBudgetBill;
            if (budgetData != null) {
                budgetData.observe(this, new DispatchingObserver2(this, 3));
            }
        }
        BudgetViewModel model2 = viewModel;
        if (model2 != null) {
            LiveData setBudgetData = model2.budgetUpdateResult;
            if (setBudgetData != null) {
                setBudgetData.observe(this, new ObserverDispatcher(this, 6));
            }
        }
        BudgetViewModel model3 = viewModel;
        if (model3 != null) {
            LiveData errorData = model3.resultData;
            if (errorData != null) {
                errorData.observe(this, new LiveDataDispatcher(this, 4));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_budget_my_bill, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed layout; clearing them makes the next lookups search
        // the new one.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        monthNames.put(1, getLocalizedString(R.string.ML_JAN));
        monthNames.put(2, getLocalizedString(R.string.ML_FEB));
        monthNames.put(3, getLocalizedString(R.string.ML_MAR));
        monthNames.put(4, getLocalizedString(R.string.ML_APR));
        monthNames.put(5, getLocalizedString(R.string.ML_MAY));
        monthNames.put(6, getLocalizedString(R.string.ML_JUN));
        monthNames.put(7, getLocalizedString(R.string.ML_JUL));
        monthNames.put(8, getLocalizedString(R.string.ML_AUG));
        monthNames.put(9, getLocalizedString(R.string.ML_SEPT));
        monthNames.put(10, getLocalizedString(R.string.ML_OCT));
        monthNames.put(11, getLocalizedString(R.string.ML_NOV));
        monthNames.put(12, getLocalizedString(R.string.ML_DEC));
        FragmentActivity activity = getActivity();
        // Throws if the fragment is no longer attached to an activity.
        Objects.requireNonNull(activity);
        ExSCMEditText manualSet = (ExSCMEditText) findCachedView(R.id.manualSet);
        InputFieldController controller = new InputFieldController(activity, manualSet);
        Helper.Companion helper = Helper.Companion;
        // The localized label gets " ($)" appended, showing the amount is in dollars.
        controller.setItemHint(helper.getLocalizedResourceString(R.string.ML_BudgetBill_Lbl_ManualSet) + " ($)");
        FieldValidator[] validators = new FieldValidator[1];
        String amountError = helper.getLocalizedResourceString(R.string.ml_budget_amount_error);
        validators[0] = new RequiredValidator(amountError, true);
        controller.withValidations(validators);
        controller.configureInputType(3, 1);
        // The 0–200 filter is assigned before applyFilters so that call can include it.
        controller.rangeFilter = new IntRangeFilter(0, 200);
        controller.applyFilters();
        manualSetController = controller;
        View root = getView();
        // The slider and check box are looked up directly on the root, not through findCachedView.
        budgetSlider = root != null ? (Slider) root.findViewById(R.id.budgetSeekBar) : null;
        View view3 = getView();
        notificationCheckBox = view3 != null ? (SCMCheckBox) view3.findViewById(R.id.budgetNotificationChecked) : null;
        if (!helper.getIsSupportedCode("Billing.BudgetMyBill.ManualSet.EditOnly")) {
            InputFieldController inputFieldController = manualSetController;
            if (inputFieldController != null) {
                // Without the ManualSet support code, the manual field
                // takes no space in the layout.
                inputFieldController.containerView.setVisibility(View.GONE);
            }
        }
        dismissKeyboard();
        BudgetViewModel budgetViewModel = viewModel;
        if (budgetViewModel != null) {
            // The budget request goes out only after the fields and controls above exist.
            budgetViewModel.fetchMyBudgetBill();
        }
        Slider slider = budgetSlider;
        if (slider != null) {
            slider.addOnSliderTouchListener(new SliderValueListener(this));
        }
        Slider slider2 = budgetSlider;
        if (slider2 != null) {
            slider2.addOnChangeListener(SliderChangeListener.INSTANCE);
        }
        InputFieldController inputFieldController2 = manualSetController;
        if (inputFieldController2 != null) {
            inputFieldController2.addWatcher(new SliderInputWatcher(this));
        }
        CheckBox checkBox = notificationCheckBox;
        Objects.requireNonNull(checkBox);
        // Captures the box's state at this moment as 1 or 0; requireNonNull throws if the layout
        // has no such box.
        notificationFlag = checkBox.isChecked() ? Integer.valueOf(1) : Integer.valueOf(0);
        // When the notify code is unsupported the box is disabled, so the flag keeps the value
        // read above.
        if (!helper.getIsSupportedCode("Billing.BudgetMyBill.NotifyMeRadioButtonButton.EditOnly")) {
            SCMCheckBox sCMCheckBox = notificationCheckBox;
            if (sCMCheckBox != null) {
                sCMCheckBox.setEnabled(false);
            }
        }
        // The button is hidden when unsupported, but the click listener below is attached either
        // way.
        if (!helper.getIsSupportedCode("Billing.BudgetMyBill.SetBudgetButton.EditOnly")) {
            SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnSetBudget);
            StringHelpersKt.hide(sCMButton);
        }
        ((SCMButton) findCachedView(R.id.btnSetBudget)).setOnClickListener(new ClickHandler(this, 8));
    }

    public final int dpToPx(int unit, float value) {
        // Uses the system display metrics, not the activity's, and the cast truncates: 3 dp at
        // density 1.5 is 4.5 px, giving 4.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) TypedValue.applyDimension(unit, value, displayMetrics);
    }

    // Repeats the request named by the given action.
    public final void handleRetry(String action) {
        // The keyboard is dismissed before each re-send; an unrecognised action does nothing.
        if ("GET_BUDGET_MY_BILL_DATA".equals(action)) {
            dismissKeyboard();
            BudgetViewModel budgetViewModel = viewModel;
            if (budgetViewModel != null) {
                budgetViewModel.fetchMyBudgetBill();
            }
        } else if ("SET_BUDGET_MY_BILL_DATA".equals(action)) {
            dismissKeyboard();
            BudgetViewModel budgetViewModel2 = viewModel;
            if (budgetViewModel2 != null) {
                Slider slider = budgetSlider;
                // As in BudgetSliderCallback, the slider value is sent as text, e.g. "120.0", and
                // the flag must already be set.
                String value = String.valueOf(slider != null ? Float.valueOf(slider.getValue()) : null);
                Integer flag = notificationFlag;
                Objects.requireNonNull(flag);
                budgetViewModel2.setBudgetBill(value, flag);
            }
        }
    }

    @Override
    public void initViewModel() {
        // Provided for this fragment, so the same view model survives configuration changes while
        // the fragment lives.
        viewModel = new ViewModelProvider(this).get(BudgetViewModel.class);
    }

    // Builds the colour legend below the usage chart.
    public final void setUpLegend() {
        // Legend rows use config 0 for usage, config 2 for budget and config 1 for the zip
        // average, so the list's order decides each swatch colour.
        MyBudgetData budgetData = myBudgetData;
        String thirdColor = null;
        ArrayList<ErrorMessage> colorConfigs;
        if (budgetData != null) {
            colorConfigs = budgetData.colorConfigs;
        } else {
            colorConfigs = null;
        }
        // Only a missing resource is caught here; exceptions from colour parsing or list access
        // propagate.
        try {
            ((LinearLayout) findCachedView(R.id.usagelegendlayout)).removeAllViews();
            ArrayList labels = new ArrayList<>();
            ArrayList rangeColor = new ArrayList<>();
            Helper.Companion helper = Helper.Companion;
            labels.add(helper.getLocalizedResourceString(R.string.ML_Budget_My_Lbl_My_Usage));
            labels.add(helper.getLocalizedResourceString(R.string.ML_Budget_My_Lbl_My_Budget));
            labels.add(helper.getLocalizedResourceString(R.string.ML_Budget_My_Lbl_Zip_Avg));
            ErrorMessage firstConfig;
            String firstColor;
            if (colorConfigs != null && (firstConfig = colorConfigs.get(0)) != null) {
                firstColor = firstConfig.errorMessage;
            } else {
                firstColor = null;
            }
            // Color.parseColor takes the colour text stored in the config's errorMessage field.
            rangeColor.add(Integer.valueOf(Color.parseColor(firstColor)));
            ErrorMessage secondConfig;
            String secondColor;
            if (colorConfigs != null && (secondConfig = colorConfigs.get(2)) != null) {
                secondColor = secondConfig.errorMessage;
            } else {
                secondColor = null;
            }
            rangeColor.add(Integer.valueOf(Color.parseColor(secondColor)));
            if (colorConfigs != null) {
                ErrorMessage thirdConfig = colorConfigs.get(1);
                if (thirdConfig != null) {
                    thirdColor = thirdConfig.errorMessage;
                }
            }
            rangeColor.add(Integer.valueOf(Color.parseColor(thirdColor)));
            // There are three labels and three colours, paired by the same index i.
            int size = labels.size();
            for (int i = 0; i < size; i++) {
                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                // This margin of 10 is in raw pixels, unlike the swatch sizes, which go through
                // dpToPx.
                layoutParams.bottomMargin = 10;
                linearLayout.setLayoutParams(layoutParams);
                // Each row has a 10 dp square swatch with an 8 dp left margin, then an 11 sp label
                // indented 3 dp.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(dpToPx(TypedValue.COMPLEX_UNIT_DIP, 10.0f), dpToPx(TypedValue.COMPLEX_UNIT_DIP, 10.0f));
                Object color = rangeColor.get(i);
                int intValue = ((Number) color).intValue();
                ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder();
                shapeDrawableBuilder.properties.solidColor = intValue;
                // The oval shape makes the square 10 dp swatch look like a round dot.
                shapeDrawableBuilder.setOval();
                Drawable drawable = shapeDrawableBuilder.build();
                layoutParams2.leftMargin = dpToPx(TypedValue.COMPLEX_UNIT_DIP, 8.0f);
                ImageView imageView = new ImageView(getActivity());
                imageView.setBackgroundDrawable(drawable);
                imageView.setLayoutParams(layoutParams2);
                linearLayout.addView(imageView);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams3.leftMargin = dpToPx(TypedValue.COMPLEX_UNIT_DIP, 3.0f);
                TextView textView = new TextView(getActivity());
                textView.setLayoutParams(layoutParams3);
                // The label text colour comes from the app's black colour resource.
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
                textView.setText((CharSequence) labels.get(i));
                linearLayout.addView(textView);
                ((LinearLayout) findCachedView(R.id.usagelegendlayout)).addView(linearLayout);
            }
        } catch (Resources.NotFoundException e10) {
            e10.printStackTrace();
        }
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    // Looks a view up once and keeps it by id.
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        // On a miss the view is searched under the current root; a missing root or id returns null
        // and caches nothing, so a later call tries again.
        View view = map.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
