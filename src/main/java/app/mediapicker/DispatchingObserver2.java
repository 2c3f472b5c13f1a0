/*
 * Each LiveData emission is routed to one host screen: the int fixed at construction selects a
 * switch branch, which casts the stored target and the value to the types it expects, then binds
 * data, navigates onward, or passes an ApiError to ObserverDispatcher's shared error helper with a
 * screen-specific retry listener. Success branches reuse ObserverDispatcher.showSuccess or build
 * the success dialog directly. The observer keeps no state beyond its two final fields, so one
 * instance serves one screen and one stream. Any kind without its own case, including 1, 7 or 30,
 * lands in the default ways-to-save branch.
 */
package app.mediapicker;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;
import com.pelnelio.scm.module.billing.view.PaymentHistoryActivity;
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;

import java.util.ArrayList;

import account.session.AppHelpers;
import account.session.DateUtils2;
import account.session.StringHelpersKt;
import analytics.AnalyticsTracker;
import app.apierror.ApiError;
import app.billing4.ActivityFinishCallback;
import app.billing4.AutoPayEnrollFragment;
import app.billing4.AutoPayFragment;
import app.billing4.EBillStep2Fragment;
import app.billing4.BillingAuthCallback;
import app.billing4.BudgetMyBillFragment;
import app.billing4.DirectDebitStep1Fragment;
import app.billing4.LevelPayFragment;
import app.billing4.PayBillFragment;
import app.billing4.PaymentCallback;
import app.billing4.PaymentHistoryCallback;
import app.billing4.PreLoginPayBillStepTwoFragment;
import app.billing4.PreLoginPaymentsFragment;
import app.billing4.ReloadCallback;
import app.demandresponse.DrEventListFragment;
import app.demandresponse.EfficiencyRankFragment;
import app.demandresponse.SurveyQuestionFragment;
import app.demandresponse.WaysToSaveFragment;
import app.dialogs.PlainDialogCallback;
import app.elnelio.ElneLioEnrollmentFragment;
import app.elnelio.NavigateHomeCallback;
import app.energy.data.EnergyReport;
import app.energy.data.QuestionnaireData;
import app.footprint.FootPrintActionListener;
import app.footprint.FootPrintFragment;
import app.paybill.PaymentAmountFragment;
import app.paybill2.BankInfoFragment;
import app.paybill2.PayBillPaymentMethodFragment;
import app.payment.AccountDetails;
import app.payment.AutoPayEnrollment;
import app.payment.MyBudgetData;
import app.payment.PaymentReference;
import app.payment2.NachaValidationResponse;
import app.paymentplan.DashboardNavigationCallback;
import app.paymentplan.PromiseToPayEnrollmentFragment;
import app.paymentplan.PromiseToPayFragment;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import callbacks.ActionCallback;

/**
 * A LiveData observer for the billing, payment-plan and efficiency screens. kind picks the host
 * screen and the type of the emitted value; the one-argument form serves the efficiency rank
 * screen. Each branch closes the host's loader first.
 */
public final class DispatchingObserver2 implements Observer<Object> {
    /**
     * Held as Object and cast per branch without a type check, so the kind must match the host's
     * class or the first value throws ClassCastException.
     */
    public final Object target;
    /**
     * Read only by the switch in onChanged; it never changes after construction.
     */
    public final int kind;

    /**
     * Chains to kind 0, the efficiency rank branch.
     */
    public DispatchingObserver2(Object target) {
        this(target, 0);
    }

    public DispatchingObserver2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Every case ends in return, so no branch falls through into the next one.
        switch (this.kind) {
            case 0: {
                // The rank report draws the rank and usage charts.
                EfficiencyRankFragment fragment = (EfficiencyRankFragment) this.target;
                fragment.hideLoader();
                fragment.showEfficiencyRank((EnergyReport) value);
                return;
            }
            case 2: {
                // The bill document is a PDF address: it opens in the PDF viewer over https.
                BillingSummaryActivity activity = (BillingSummaryActivity) this.target;
                String url = (String) value;
                activity.hideLoader();
                // A null or empty address stops here, after the loader is closed, so no viewer
                // opens.
                if (StringHelpersKt.isNullOrEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(activity, PDFViewerActivity.class);
                intent.putExtra("com.pelnelio.scm.TITLE", activity.getLocalizedString(R.string.ML_Billing_Lbl_ViewBill));
                intent.putExtra("com.pelnelio.scm.DATA_TYPE", 1);
                intent.putExtra("com.pelnelio.scm.DATA", url.replace("http:", "https:"));
                activity.startActivity(intent);
                return;
            }
            case 3: {
                // The budget data: the amount now in effect goes to the slider and the manual
                // field, then the legend is drawn.
                BudgetMyBillFragment fragment = (BudgetMyBillFragment) this.target;
                MyBudgetData data = (MyBudgetData) value;
                fragment.hideLoader();
                // Stored even when null, so the fragment always holds the latest response.
                fragment.myBudgetData = data;
                // The budget is null when the data, its monthlyBudget or the amount is missing;
                // then the slider and the field keep their values, but the legend is still drawn.
                Double budget = data != null && data.monthlyBudget != null ? data.monthlyBudget.amount : null;
                if (budget != null) {
                    if (fragment.budgetSlider != null) {
                        float amount = budget.floatValue();
                        float from = fragment.budgetSlider.getValueFrom();
                        float to = fragment.budgetSlider.getValueTo();
                        // Clamped into the slider's own range: with a range of 0 to 500, a budget
                        // of 640.75 is set as 500.
                        fragment.budgetSlider.setValue(Math.max(from, Math.min(to, amount)));
                    }
                    if (fragment.manualSetController != null) {
                        // intValue truncates, so 640.75 shows as "640" in the field even while the
                        // slider holds a clamped float.
                        fragment.manualSetController.setText(String.valueOf(budget.intValue()));
                    }
                }
                fragment.setUpLegend();
                return;
            }
            case 4: {
                // Accounts found for the entered customer: the next step lists them. None found
                // shows the message.
                DirectDebitStep1Fragment fragment = (DirectDebitStep1Fragment) this.target;
                ArrayList<AccountDetails> accounts = (ArrayList<AccountDetails>) value;
                fragment.hideLoader();
                // Cleared first, so a repeated lookup replaces the earlier accounts instead of
                // appending; a null result leaves the list empty and shows the no-data message.
                fragment.installmentItems.clear();
                if (accounts != null) {
                    fragment.installmentItems.addAll(accounts);
                }
                if (fragment.installmentItems.isEmpty()) {
                    fragment.showError(fragment.getLocalizedString(R.string.ML_Billing_History_NoData));
                    return;
                }
                // The rbABN choice decides what is sent: checked gives mode "2" with the ABN and
                // an empty birth date, unchecked gives mode "1" with the birth date converted from
                // the screen's dateFormat to MM/dd/yyyy and an empty ABN.
                boolean byAbn = ((android.widget.RadioButton) fragment.findViewCached(R.id.rbABN)).isChecked();
                // A missing field gives an empty string, so createArguments never receives null
                // from these reads.
                String customerNumber = fragment.customerNumberField != null ? String.valueOf(fragment.customerNumberField.getText()) : "";
                String postCode = fragment.postCodeField != null ? String.valueOf(fragment.postCodeField.getText()) : "";
                String dob = byAbn || fragment.dateOfBirthField == null ? ""
                        : DateUtils2.INSTANCE.convertDate(String.valueOf(fragment.dateOfBirthField.getText()), fragment.dateFormat, "MM/dd/yyyy");
                String abn = byAbn && fragment.abnField != null ? String.valueOf(fragment.abnField.getText()) : "";
                Bundle arguments = AutoPayFragment.createArguments(customerNumber, postCode, byAbn ? "2" : "1", dob, abn);
                // Without a listener from the host, the branch ends silently after the loader
                // closes, even though accounts were found.
                AnalyticsTracker tracker = fragment.getFragmentCommListener();
                if (tracker != null) {
                    tracker.navigateToModule("DIRECT_DEBIT_STEP_2", arguments);
                }
                return;
            }
            case 5: {
                EBillStep2Fragment fragment = (EBillStep2Fragment) this.target;
                ApiError error = (ApiError) value;
                fragment.hideLoader();
                // The retry reloads the account data through the method reference, so a snackbar
                // retry or the no-connection dialog repeats that request.
                ObserverDispatcher.showApiError(fragment, error, fragment::loadAccountData);
                return;
            }
            case 6: {
                AutoPayEnrollFragment fragment = (AutoPayEnrollFragment) this.target;
                ApiError error = (ApiError) value;
                fragment.hideLoader();
                // The retry listener is given both the fragment and the failed error.
                ObserverDispatcher.showApiError(fragment, error, new PaymentCallback(fragment, error));
                return;
            }
            case 10: {
                // The level-pay amount is shown with the currency sign.
                LevelPayFragment fragment = (LevelPayFragment) this.target;
                String amount = (String) value;
                fragment.hideLoader();
                // The amount is stored trimmed, or empty for null, before the view lookup, so it
                // is kept even when the view is absent.
                fragment.amount = StringHelpersKt.trimmedOrEmpty(amount);
                SCMTextView amountView = (SCMTextView) fragment.findViewByIdCached(R.id.tvLevelPayAmount);
                if (amountView != null) {
                    CommonHelpers.setTextConcat(AppHelpers.INSTANCE.getCurrencyFormat(), fragment.amount, amountView);
                }
                return;
            }
            case 11: {
                PaymentHistoryActivity activity = (PaymentHistoryActivity) this.target;
                ApiError error = (ApiError) value;
                activity.hideLoader();
                ObserverDispatcher.showApiError(activity, error, new PaymentHistoryCallback(activity, error));
                return;
            }
            case 12: {
                // The payment went through: its reference is shown, and confirming closes the flow.
                PayBillFragment fragment = (PayBillFragment) this.target;
                PaymentReference reference = (PaymentReference) value;
                fragment.hideLoader();
                SuccessArgsBuilder builder = new SuccessArgsBuilder();
                builder.setStatusLabel(fragment.getLocalizedString(R.string.ML_Msg_Sucess));
                // A null reference still shows the dialog, with an empty transaction id.
                builder.setTransactionId(reference != null ? StringHelpersKt.trimmedOrEmpty(reference.reference) : "");
                // Confirming runs ActivityFinishCallback on the fragment; no extra listener is
                // passed.
                SuccessDialogFragment.Companion.show(fragment.getChildFragmentManager(), builder.build(), new ActivityFinishCallback(fragment), null);
                return;
            }
            case 13: {
                PreLoginPaymentsFragment fragment = (PreLoginPaymentsFragment) this.target;
                ApiError error = (ApiError) value;
                fragment.hideLoader();
                ObserverDispatcher.showApiError(fragment, error, new BillingAuthCallback(fragment, error));
                return;
            }
            case 14: {
                PreLoginPayBillStepTwoFragment fragment = (PreLoginPayBillStepTwoFragment) this.target;
                ApiError error = (ApiError) value;
                fragment.hideLoader();
                ObserverDispatcher.showApiError(fragment, error, new ReloadCallback(fragment, error));
                return;
            }
            case 15: {
                // The budget plan is set: confirming the dialog goes back to the dashboard.
                ElneLioEnrollmentFragment fragment = (ElneLioEnrollmentFragment) this.target;
                // The emitted value is never read, so any emission, null included, shows the
                // success dialog.
                fragment.hideLoader();
                ObserverDispatcher.showSuccess(fragment, fragment.getLocalizedString(R.string.ML_Msg_Sucess), new NavigateHomeCallback(fragment));
                return;
            }
            case 17: {
                PaymentAmountFragment fragment = (PaymentAmountFragment) this.target;
                ApiError error = (ApiError) value;
                fragment.hideLoader();
                // A null retry means codes 102 and 103 show the message without a retry action,
                // and 105 passes null to the no-connection dialog.
                ObserverDispatcher.showApiError(fragment, error, null);
                return;
            }
            case 19: {
                // A valid bank account moves the flow on; otherwise the validation message shows.
                BankInfoFragment fragment = (BankInfoFragment) this.target;
                NachaValidationResponse response = (NachaValidationResponse) value;
                fragment.hideLoader();
                // A null response counts as invalid and shows an empty message.
                if (response != null && response.isValid) {
                    ActionCallback callback = fragment.getNavigationCallback();
                    if (callback != null) {
                        // Navigation runs only when the host supplies a callback; otherwise the
                        // loader just closes.
                        callback.onAction();
                    }
                } else {
                    // trimmedOrEmpty keeps a null validation message from reaching showError.
                    fragment.showError(response != null ? StringHelpersKt.trimmedOrEmpty(response.validationMessage) : "");
                }
                return;
            }
            case 20: {
                PayBillPaymentMethodFragment fragment = (PayBillPaymentMethodFragment) this.target;
                ApiError error = (ApiError) value;
                fragment.hideLoader();
                // As with the payment amount screen, there is no retry, so only the message or the
                // no-connection dialog appears.
                ObserverDispatcher.showApiError(fragment, error, null);
                return;
            }
            case 21: {
                // The payment plan is set: confirming the dialog goes to the dashboard.
                PromiseToPayEnrollmentFragment fragment = (PromiseToPayEnrollmentFragment) this.target;
                Boolean saved = (Boolean) value;
                fragment.hideLoader();
                // Only Boolean.TRUE shows the dialog; FALSE or null just closes the loader.
                if (Boolean.TRUE.equals(saved)) {
                    ObserverDispatcher.showSuccess(fragment, fragment.getLocalizedString(R.string.ML_Msg_Sucess), new DashboardNavigationCallback(fragment));
                }
                return;
            }
            case 22: {
                // The plan detail fills the promise date row.
                PromiseToPayFragment fragment = (PromiseToPayFragment) this.target;
                AutoPayEnrollment detail = (AutoPayEnrollment) value;
                fragment.hideLoader();
                // Stored even when null, while the row is only filled when a detail exists.
                fragment.enrollmentData = detail;
                if (detail != null) {
                    fragment.setRowValues(fragment.findViewCached(R.id.clPromiseToPayDate), fragment.getLocalizedString(R.string.ML_Promise_To_Pay_Date),
                            DateUtils2.INSTANCE.convertDate(StringHelpersKt.trimmedOrEmpty(detail.initialPaymentDueDate), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
                }
                return;
            }
            case 24: {
                FootPrintFragment fragment = (FootPrintFragment) this.target;
                ApiError error = (ApiError) value;
                fragment.hideLoader();
                ObserverDispatcher.showApiError(fragment, error, new FootPrintActionListener(fragment, error));
                return;
            }
            case 26: {
                // The opt-in or opt-out is saved: the message is shown and the events reloaded.
                DrEventListFragment fragment = (DrEventListFragment) this.target;
                String message = (String) value;
                fragment.hideLoader();
                // The value is the server's own message; showSuccess puts an empty string in its
                // place when it is null.
                ObserverDispatcher.showSuccess(fragment, message, new PlainDialogCallback());
                // The reload starts right after the dialog opens, not after it is confirmed.
                fragment.requestEvents();
                return;
            }
            case 28: {
                // The survey questions are kept, then the saved answers are requested.
                SurveyQuestionFragment fragment = (SurveyQuestionFragment) this.target;
                QuestionnaireData data = (QuestionnaireData) value;
                fragment.hideLoader();
                // Cleared and refilled so the list mirrors only this emission; a null
                // questionnaire leaves it empty.
                fragment.programSummaries.clear();
                if (data != null) {
                    fragment.programSummaries.addAll(data.questions);
                }
                // showQuestions receives the data even when it is null.
                fragment.showQuestions(data);
                // The saved answers are requested only after the questions are stored, so each
                // emission triggers one more request.
                fragment.loadSavedSurvey();
                return;
            }
            default: {
                // 29: a saving tip was added or removed, so the goal and its tips are loaded again.
                WaysToSaveFragment fragment = (WaysToSaveFragment) this.target;
                fragment.hideLoader();
                // The "GET_GOAL" key is handed to the fragment's refresh handler, which performs
                // the reload.
                fragment.onRefreshEvent("GET_GOAL");
            }
        }
    }
}
