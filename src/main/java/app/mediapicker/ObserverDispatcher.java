package app.mediapicker;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;

import java.util.ArrayList;

import account.session.SnackbarHelper;
import account.session.StringHelpersKt;
import app.accountinfo.ServiceAccountFragment;
import app.apierror.ApiError;
import app.billdata.BillData;
import app.billing2.BillingAccount;
import app.billing4.BillingHistoryFragment;
import app.billing4.BillingQueryFragment;
import app.billing4.BillingSummaryClickHandler;
import app.billing4.BudgetMyBillFragment;
import app.billing4.CurrentBillFragment;
import app.billing4.DirectDebitStep1Fragment;
import app.billing4.LevelPayFragment;
import app.billing4.PayBillFragment;
import app.billing4.PaymentPlanStepOneFragment;
import app.click.CloseOnSuccessListener;
import app.click.ReportPaymentFragment;
import app.click.ReportPaymentLandingFragment;
import app.data.OnConfirmListener;
import app.dialogs.PlainDialogCallback;
import app.elnelio.ConfirmPlanCallback;
import app.elnelio.ElneLioEnrollmentFragment;
import app.elnelio.ElneLioUnenrollFragment;
import app.locationsearch.PaymentLocationFragment;
import app.observers.MyHomeReportFragment;
import app.payment.AutoPayEnrollment;
import app.payment.BillingDataList;
import app.payment.PaymentLocation;
import app.payment.PaymentStatus;
import app.paybill2.BankInfoFragment;
import app.paybill2.ButtonClickCallback;
import app.paybill2.PayBillAmountFragment;
import app.paybill2.PreLoginCardInfoFragment;
import app.paymentplan.PaymentPlanFinishCallback;
import app.paymentplan.PromiseToPayEnrolledFragment;
import app.paymentplan.PromiseToPayEnrollmentFragment;
import app.paymentplan.PromiseToPayFragment;
import app.paymentplan.StepRetryCallback;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import app.ui.BaseActivity;
import app.ui.BaseFragment;
import account.session.DateUtils2;
import dialog.NoConnectionDialogFragment;
import formatting.CurrencyFormatter;
import payment.model.BudgetSummary;

/**
 * A LiveData observer for the billing and payment screens: branch picks the host screen and the
 * type of the emitted value, and each branch hides the host's loader before it acts. A branch
 * paired with another host or value type fails with a ClassCastException on the first value.
 */
public final class ObserverDispatcher implements Observer<Object> {
    public final Object host;
    public final int branch;

    public ObserverDispatcher(Object host, int branch) {
        this.host = host;
        this.branch = branch;
    }

    /**
     * The error routing the billing screens share: codes 102 and 103 show the message on a snackbar
     * whose retry action repeats the request, 105 shows the no-connection dialog, and any other code
     * shows the failure dialog with the server message. A null retry leaves only the message.
     */
    static void showApiError(BaseFragment fragment, ApiError error, NoConnectionDialogFragment.RetryListener retry) {
        int code = error.code;
        if (code == 102 || code == 103) {
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            if (retry != null) {
                SnackbarHelper.Companion.showOnActivity(activity, error.message, -2,
                        fragment.getLocalizedString(R.string.retry), view -> retry.onRetry(), null, null, 2);
            } else {
                SnackbarHelper.Companion.showOnActivity(activity, error.message, -2, null, null, null, null, 2);
            }
        } else if (code == 105) {
            fragment.showNoConnectionDialog(retry);
        } else {
            Context context = fragment.getContext();
            if (context == null) {
                return;
            }
            SuccessArgsBuilder builder = new SuccessArgsBuilder();
            builder.setStatusIconCode(fragment.getLocalizedString(R.string.scm_failure));
            builder.setStatusColor(context.getColor(R.color.scm_failure_color));
            builder.setStatusLabel(fragment.getLocalizedString(R.string.ML_FAILURE));
            SuccessArgsBuilder.setTransactionMessage$default(builder, error.message, 0, 2);
            SuccessDialogFragment.Companion.show(fragment.getChildFragmentManager(), builder.build(), new PlainDialogCallback(), null);
        }
    }

    /**
     * Same routing for a screen that is an activity: the snackbar sits on its content view and the
     * failure is an alert with the server message.
     */
    static void showApiError(BaseActivity activity, ApiError error, NoConnectionDialogFragment.RetryListener retry) {
        int code = error.code;
        if (code == 102 || code == 103) {
            SnackbarHelper.Companion.showOnActivity(activity, error.message, -2,
                    activity.getLocalizedString(R.string.retry), view -> retry.onRetry(), null, null, 2);
        } else if (code == 105) {
            activity.showNoConnectionDialog(retry);
        } else {
            BaseActivity.showError$default(activity, error, false, 2, null);
        }
    }

    /**
     * The success dialog of a finished request: message is shown under the localized success title,
     * and confirming runs onConfirm.
     */
    static void showSuccess(BaseFragment fragment, String message, OnConfirmListener onConfirm) {
        SuccessArgsBuilder builder = new SuccessArgsBuilder();
        builder.setStatusLabel(fragment.getLocalizedString(R.string.ML_Msg_Sucess));
        SuccessArgsBuilder.setTransactionMessage$default(builder, message == null ? "" : message, 0, 2);
        SuccessDialogFragment.Companion.show(fragment.getChildFragmentManager(), builder.build(), onConfirm, null);
    }

    @Override
    public void onChanged(Object value) {
        switch (this.branch) {
            case 1: {
                // Bill history: an empty list shows the no-data text, otherwise the list is drawn
                // again in the current view mode.
                BillingHistoryFragment fragment = (BillingHistoryFragment) this.host;
                BillingDataList history = (BillingDataList) value;
                fragment.hideLoader();
                if (history == null || history.billingData == null || history.billingData.isEmpty()) {
                    fragment.showNoDataMessage(fragment.getLocalizedString(R.string.ML_Billing_History_NoData));
                } else {
                    fragment.populateList(fragment.billingHistory, fragment.viewMode);
                }
                return;
            }
            case 2: {
                // The address profile list arrived; the account list itself comes with the customer
                // info, so only the loader is closed here.
                ServiceAccountFragment fragment = (ServiceAccountFragment) this.host;
                fragment.hideLoader();
                return;
            }
            case 4: {
                // A reply arrived (hideProgressDialog): the loader goes.
                BillingQueryFragment fragment = (BillingQueryFragment) this.host;
                fragment.hideLoader();
                return;
            }
            case 5: {
                BillingSummaryActivity activity = (BillingSummaryActivity) this.host;
                ApiError error = (ApiError) value;
                activity.hideLoader();
                showApiError(activity, error, new BillingSummaryClickHandler(activity, error));
                return;
            }
            case 6: {
                // The new budget is stored: the server message is shown and the budget is loaded
                // again so the screen shows the amount now in effect.
                BudgetMyBillFragment fragment = (BudgetMyBillFragment) this.host;
                String message = (String) value;
                fragment.hideLoader();
                showSuccess(fragment, message, new PlainDialogCallback());
                fragment.handleRetry("GET_BUDGET_MY_BILL_DATA");
                return;
            }
            case 7: {
                // The payment extension is granted: the message is shown and the bill reloaded.
                CurrentBillFragment fragment = (CurrentBillFragment) this.host;
                String message = (String) value;
                fragment.hideLoader();
                showSuccess(fragment, message, new PlainDialogCallback());
                fragment.refreshCurrentBill();
                return;
            }
            case 8: {
                DirectDebitStep1Fragment fragment = (DirectDebitStep1Fragment) this.host;
                ApiError error = (ApiError) value;
                fragment.hideLoader();
                showApiError(fragment, error, null);
                return;
            }
            case 9: {
                // The unpaid bills are known, so the plan text can be shown.
                PaymentPlanStepOneFragment fragment = (PaymentPlanStepOneFragment) this.host;
                fragment.hideLoader();
                fragment.setStaticPaymentPlanText();
                return;
            }
            case 12: {
                // Enrolled in level pay: the success message is shown and the amount reloaded.
                LevelPayFragment fragment = (LevelPayFragment) this.host;
                Boolean enrolled = (Boolean) value;
                fragment.hideLoader();
                if (Boolean.TRUE.equals(enrolled)) {
                    showSuccess(fragment, fragment.getLocalizedString(R.string.ML_Msg_Sucess), new PlainDialogCallback());
                    fragment.handleEnrollmentEvent("LEVEL_PAY");
                }
                fragment.updateEnrollButtons();
                return;
            }
            case 14: {
                // With a fresh token the payment goes out.
                PayBillFragment fragment = (PayBillFragment) this.host;
                fragment.hideLoader();
                // The token goes out with the payment (handleAuthResult sends payBillData.paymentToken).
                if (fragment.payBillData != null && value instanceof app.payment2.TimedValue) fragment.payBillData.paymentToken = ((app.payment2.TimedValue) value).value;
                fragment.handleAuthResult("PRE_LOGIN_PAYMENTS");
                return;
            }
            case 15: {
                ElneLioEnrollmentFragment fragment = (ElneLioEnrollmentFragment) this.host;
                ApiError error = (ApiError) value;
                fragment.hideLoader();
                showApiError(fragment, error, new ConfirmPlanCallback(fragment, error));
                return;
            }
            case 16: {
                // The account's billing state arrived: the budget plan part is drawn from it.
                ElneLioUnenrollFragment fragment = (ElneLioUnenrollFragment) this.host;
                fragment.hideLoader();
                fragment.elneLio = (BillingAccount) value;
                fragment.bindBudgetState();
                return;
            }
            case 18: {
                BankInfoFragment fragment = (BankInfoFragment) this.host;
                ApiError error = (ApiError) value;
                fragment.hideLoader();
                showApiError(fragment, error, null);
                return;
            }
            case 19: {
                PreLoginCardInfoFragment fragment = (PreLoginCardInfoFragment) this.host;
                ApiError error = (ApiError) value;
                fragment.hideLoader();
                showApiError(fragment, error, new ButtonClickCallback(fragment, error));
                return;
            }
            case 20: {
                // The token is kept by the view model for the payment request; the screen only
                // closes its loader.
                PayBillAmountFragment fragment = (PayBillAmountFragment) this.host;
                fragment.hideLoader();
                return;
            }
            case 21: {
                // The locations go to whichever of the map and list views is showing.
                PaymentLocationFragment fragment = (PaymentLocationFragment) this.host;
                ArrayList<PaymentLocation> locations = (ArrayList<PaymentLocation>) value;
                fragment.dismissDialog();
                fragment.setPaymentLocations(locations);
                fragment.showLocationFragment(fragment.getDisplayMode());
                fragment.notifyMapCallback(false, locations, locations);
                fragment.notifyListCallback(locations);
                return;
            }
            case 22: {
                // The plan detail fills the promise date and amount rows.
                PromiseToPayEnrolledFragment fragment = (PromiseToPayEnrolledFragment) this.host;
                AutoPayEnrollment detail = (AutoPayEnrollment) value;
                fragment.hideLoader();
                if (detail != null) {
                    fragment.bindRow(fragment.findViewCached(R.id.clPromiseToPayDate), fragment.getLocalizedString(R.string.ML_Promise_To_Pay_Date),
                            DateUtils2.INSTANCE.convertDateFormat(StringHelpersKt.trimmedOrEmpty(detail.initialPaymentDueDate), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
                    fragment.bindRow(fragment.findViewCached(R.id.clAmountToAvoidShutOff), fragment.getLocalizedString(R.string.ML_Amount_to_Avoid_Shut_Off),
                            CurrencyFormatter.format(StringHelpersKt.parseDoubleOrDefault(detail.initialPaymentAmount, 0.0, 1)));
                }
                return;
            }
            case 23: {
                PromiseToPayEnrollmentFragment fragment = (PromiseToPayEnrollmentFragment) this.host;
                ApiError error = (ApiError) value;
                fragment.hideLoader();
                showApiError(fragment, error, new StepRetryCallback(fragment, error));
                return;
            }
            case 24: {
                PromiseToPayFragment fragment = (PromiseToPayFragment) this.host;
                ApiError error = (ApiError) value;
                fragment.hideLoader();
                showApiError(fragment, error, new PaymentPlanFinishCallback(fragment));
                return;
            }
            case 25: {
                // The reported payment is recorded: confirming the dialog closes the screen.
                ReportPaymentFragment fragment = (ReportPaymentFragment) this.host;
                Boolean submitted = (Boolean) value;
                fragment.hideLoader();
                if (Boolean.TRUE.equals(submitted)) {
                    showSuccess(fragment, fragment.getLocalizedString(R.string.ML_Msg_Sucess), new CloseOnSuccessListener(fragment));
                }
                return;
            }
            case 26: {
                // An eligible account gets the report form, any other the explanation panel.
                ReportPaymentLandingFragment fragment = (ReportPaymentLandingFragment) this.host;
                PaymentStatus status = (PaymentStatus) value;
                fragment.hideLoader();
                fragment.page = status;
                LinearLayout reportPanel = (LinearLayout) fragment.getCachedView(R.id.llReportPayment);
                LinearLayout otherPanel = (LinearLayout) fragment.getCachedView(R.id.llNeitherEnrolledNorEligible);
                boolean eligible = status != null && status.active;
                if (reportPanel != null) {
                    reportPanel.setVisibility(eligible ? View.VISIBLE : View.GONE);
                }
                if (otherPanel != null) {
                    otherPanel.setVisibility(eligible ? View.GONE : View.VISIBLE);
                }
                return;
            }
            default: {
                // 28: the bill summary of the My Home report; a budget summary replaces the chart
                // data and the list is built again.
                MyHomeReportFragment fragment = (MyHomeReportFragment) this.host;
                fragment.hideLoader();
                if (value instanceof BudgetSummary) {
                    fragment.chartData = (BudgetSummary) value;
                    fragment.setupTabsAndList();
                } else if (value instanceof BillData) {
                    fragment.setupTabsAndList();
                }
            }
        }
    }
}
