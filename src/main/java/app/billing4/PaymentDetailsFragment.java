/*
 * Shows three tappable rows (mobile phone number, payment method and AutoPay date) plus Next and
 * Cancel buttons. Each row is a container with its own lblTitle and tvSubTitle labels. The row
 * values come from three fields: paymentMethod from the result of request 1001, selectedOption
 * from optionListener, and phoneNumber, which PhoneFormatWatcher writes. updateDisplayedValues
 * renders all three, so it is called after each of them changes. Views are looked up through
 * getCachedView, whose cache lasts only as long as the view hierarchy, and paymentData is held for
 * the BudgetDataHolder getData and setData pair.
 */
package app.billing4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import app.address.ChooserUtils;
import app.address.OptionSelectionListener;
import app.clicks.ClickDispatcher;
import app.directdebit.viewmodel.PlaceholderViewModel;
import app.payment.SelectedPaymentMethod;
import app.ui.BaseFragment;
import app.ui.ClickHandler;
import app.ui.ToolbarData;
import callbacks.ActionCallback;
import callbacks.BudgetCallbacks;
import app.budget.BudgetDataHolder;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentDetailsFragment extends BaseFragment implements BudgetDataHolder, BudgetCallbacks {

    public static final int DEFAULT_INDEX = 0;
    public static final int ZERO_VALUE = 0;

    /**
     * Maps view ids to views already found. It is cleared in onDestroyView and clearViewCache, so
     * views from a destroyed layout are not returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public View contactDetailView;

    public TextView contactTitleLabel;

    public TextView contactSubtitleLabel;
    /** The contact row's value, the mobile number (contactSubtitleLabel). */
    public TextView mobileNumberView;

    public View paymentMethodView;

    public TextView paymentTitleLabel;

    public TextView paymentSubtitleLabel;

    public View autoPayDateView;

    public TextView autoPayTitleLabel;

    public TextView autoPaySubtitleLabel;

    /**
     * Set from getChangePageCallback on each attach.
     */
    public ActionCallback presenter;

    /**
     * setData casts, so a value of another type throws ClassCastException there.
     */
    public SelectedPaymentMethod paymentData;

    /**
     * Replaced from PaymentMethodActivity's result; its display label is the payment row's value.
     */
    public AllPaymentMethodData paymentMethod;

    /**
     * Cleared and refilled, not appended to, each time the view is created.
     */
    public ArrayList<OptionItem> autoPayOptions = new ArrayList<>();

    /**
     * The last pick from optionListener; its title is the AutoPay row's value.
     */
    public OptionItem selectedOption;

    /**
     * Empty means no number, and the row then shows the ###-###-#### pattern as a hint.
     */
    public String phoneNumber = "";

    /**
     * Stores the chosen item and redraws all three rows right away.
     */
    public final OptionSelectionListener optionListener = new OptionSelectionListener() {
        @Override
        public void onOptionSelected(OptionItem optionItem) {
            Intrinsics.checkNotNullParameter(optionItem, "item");
            PaymentDetailsFragment paymentDetailsFragment = PaymentDetailsFragment.this;
            paymentDetailsFragment.selectedOption = optionItem;
            paymentDetailsFragment.updateDisplayedValues();
        }
    };

    @Override
    public void initViewModel() {
        // Creates or reuses the PlaceholderViewModel scoped to this fragment.
        PlaceholderViewModel placeholderViewModel = new ViewModelProvider(this).get(PlaceholderViewModel.class);
    }

    @Override
    public String getTitle() {
        return "Payment Details";
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarData createHeader() {
        return null;
    }

    @Override
    public Object getData() {
        return this.paymentData;
    }

    @Override
    public void setData(Object obj) {
        this.paymentData = (SelectedPaymentMethod) obj;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    public void onPageVisible() {
    }

    /**
     * Returns the cached view, or else searches the fragment's root and caches a hit. Before the
     * view exists, or for an absent id, it returns null and caches nothing, so a later call
     * searches again.
     */
    public View getCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            if (root == null || (view = root.findViewById(i)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled result or any other request code leaves the current payment method
        // untouched.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            this.paymentMethod = PaymentMethodActivity.Companion.extractPaymentMethodData(intent);
            String message = "Payment Method: \n" + String.valueOf(this.paymentMethod);
            Intrinsics.checkNotNullParameter(message, "msg");
            GlobalAccess globalAccess = GlobalAccess.getInstance();
            Intrinsics.checkNotNull(globalAccess);
            Objects.requireNonNull(globalAccess);
            // Redraws so the new display label replaces the hint.
            updateDisplayedValues();
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.presenter = getChangePageCallback();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_enroll_text_to_pay_step_one, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The three rows share the lblTitle and tvSubTitle ids, so their labels are found inside
        // each container. getCachedView with those ids would return the same first match for every
        // row.
        View contactView = getCachedView(R.id.clContactDetail);
        this.contactDetailView = contactView;
        this.contactTitleLabel = contactView != null ? (TextView) contactView.findViewById(R.id.lblTitle) : null;
        View contactContainer = this.contactDetailView;
        this.contactSubtitleLabel = contactContainer != null ? (TextView) contactContainer.findViewById(R.id.tvSubTitle) : null;
        this.mobileNumberView = this.contactSubtitleLabel;
        View paymentView = getCachedView(R.id.clPaymentMethod);
        this.paymentMethodView = paymentView;
        this.paymentTitleLabel = paymentView != null ? (TextView) paymentView.findViewById(R.id.lblTitle) : null;
        View paymentContainer = this.paymentMethodView;
        this.paymentSubtitleLabel = paymentContainer != null ? (TextView) paymentContainer.findViewById(R.id.tvSubTitle) : null;
        View autoPayView = getCachedView(R.id.clAutoPayDate);
        this.autoPayDateView = autoPayView;
        this.autoPayTitleLabel = autoPayView != null ? (TextView) autoPayView.findViewById(R.id.lblTitle) : null;
        View autoPayContainer = this.autoPayDateView;
        this.autoPaySubtitleLabel = autoPayContainer != null ? (TextView) autoPayContainer.findViewById(R.id.tvSubTitle) : null;
        View view2 = this.contactDetailView;
        if (view2 != null) {
            // Each row gets the same highlight treatment through applyHighlightForeground.
            StringHelpersKt.applyHighlightForeground(view2);
        }
        View view3 = this.paymentMethodView;
        if (view3 != null) {
            StringHelpersKt.applyHighlightForeground(view3);
        }
        View view4 = this.autoPayDateView;
        if (view4 != null) {
            StringHelpersKt.applyHighlightForeground(view4);
        }
        SCMButton sCMButton = (SCMButton) getCachedView(R.id.btnNext);
        if (sCMButton != null) {
            sCMButton.setMLKey(R.string.ML_UserRegistration_Btn_Next);
        }
        TextView textView = this.contactTitleLabel;
        if (textView != null) {
            textView.setText("Mobile Phone Number");
        }
        TextView textView2 = this.paymentTitleLabel;
        if (textView2 != null) {
            String message = ChooserUtils.getAppString(R.string.ML_PaymentMethod,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
            // Loads the translations once if the cache is still empty.
            if (LanguageCache.translations.isEmpty()) {
                // This path does not block. The load and a follow-up task share one single-thread
                // executor, so the follow-up starts only after the load has finished.
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(task);
                final String key = message;
                final TextView label = textView2;
                executor.submit(() -> {
                    Object result = new ArrayList<>(1);
                    try {
                        // The follow-up's get returns at once because the load has already run.
                        // Failures are only logged, and the label changes only if a non-empty
                        // translation exists afterwards.
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    String loadedText = LanguageCache.translations.get(key);
                    if (!StringHelpersKt.isNullOrEmpty(loadedText)) {
                        // View.post moves the setText onto the UI thread, because this lambda runs
                        // on the executor thread.
                        label.post(() -> label.setText(loadedText));
                    }
                });
                executor.shutdown();
            }
            // Meanwhile the label is set at once: translated if the cache already held an entry,
            // otherwise with the app string until the posted update replaces it.
            String translated = LanguageCache.translations.get(message);
            if (!StringHelpersKt.isNullOrEmpty(translated)) {
                Intrinsics.checkNotNull(translated);
                message = translated;
            }
            textView2.setText(message);
        }
        TextView textView3 = this.autoPayTitleLabel;
        if (textView3 != null) {
            textView3.setText("AutoPay Date");
        }
        // Renders the three values before the click listeners are wired.
        updateDisplayedValues();
        SCMButton sCMButton2 = (SCMButton) getCachedView(R.id.btnNext);
        if (sCMButton2 != null) {
            // Next and the payment row both use PaymentMethodClickListener, told apart by the
            // second argument.
            sCMButton2.setOnClickListener(new PaymentMethodClickListener(this, 0));
        }
        SCMButton sCMButton3 = (SCMButton) getCachedView(R.id.btnCancel);
        if (sCMButton3 != null) {
            sCMButton3.setOnClickListener(new ClickHandler(this, 14));
        }
        View view5 = this.contactDetailView;
        if (view5 != null) {
            view5.setOnClickListener(new ClickDispatcher(this, 14));
        }
        View view6 = this.autoPayDateView;
        if (view6 != null) {
            view6.setOnClickListener(new app.clicks.ClickHandler(this, 13));
        }
        View view7 = this.paymentMethodView;
        if (view7 != null) {
            view7.setOnClickListener(new PaymentMethodClickListener(this, 1));
        }
        // Clearing first keeps the list from doubling when the view is recreated, because the
        // fragment outlives its views.
        this.autoPayOptions.clear();
        ArrayList<OptionItem> arrayList = this.autoPayOptions;
        ArrayList arrayList2 = new ArrayList();
        if (Intrinsics.areEqual("sampleutility", "sampleutility")) {
            // The two options carry ids "1" and "2"; once one is picked, its title becomes the
            // AutoPay row's value.
            arrayList2.add(new OptionItemImpl("1", "5 days prior to bill due date", null, false, 12));
            arrayList2.add(new OptionItemImpl("2", "Due Date", null, false, 12));
        }
        arrayList.addAll(arrayList2);
    }

    /**
     * Each row shows its value when that value is not blank; otherwise it only sets a hint,
     * ML_Select for payment method and AutoPay and the ###-###-#### pattern for the phone.
     */
    public final void updateDisplayedValues() {
        AllPaymentMethodData currentMethod = this.paymentMethod;
        if (StringHelpersKt.isNotBlank(currentMethod != null ? currentMethod.getDisplaylabel() : null)) {
            TextView textView = this.paymentSubtitleLabel;
            if (textView != null) {
                AllPaymentMethodData allPaymentMethodData = this.paymentMethod;
                textView.setText(allPaymentMethodData != null ? allPaymentMethodData.getDisplaylabel() : null);
            }
        } else {
            TextView textView2 = this.paymentSubtitleLabel;
            if (textView2 != null) {
                textView2.setHint(getLocalizedString(R.string.ML_Select));
            }
        }
        OptionItem optionItem = this.selectedOption;
        if (StringHelpersKt.isNotBlank(optionItem != null ? optionItem.getTitle() : null)) {
            TextView textView3 = this.autoPaySubtitleLabel;
            if (textView3 != null) {
                OptionItem optionItem2 = this.selectedOption;
                textView3.setText(optionItem2 != null ? optionItem2.getTitle() : null);
            }
        } else {
            TextView textView4 = this.autoPaySubtitleLabel;
            if (textView4 != null) {
                textView4.setHint(getLocalizedString(R.string.ML_Select));
            }
        }
        if (StringHelpersKt.isNotBlank(this.phoneNumber)) {
            TextView textView5 = this.contactSubtitleLabel;
            if (textView5 != null) {
                // The stored number is passed through formatWithMask with the ###-###-#### mask
                // before display.
                textView5.setText(ThemeHelper.instance.formatWithMask(this.phoneNumber, "###-###-####"));
                return;
            }
            return;
        }
        TextView textView6 = this.contactSubtitleLabel;
        if (textView6 != null) {
            textView6.setHint("###-###-####");
        }
    }
}
