/*
 * Handles three result streams of AutoPayFragment's unenroll flow, chosen by the mode fixed at
 * construction: mode 0 receives the direct debit list, mode 1 a scheduled payment and other modes
 * an ApiError. Every path hides the loading state first. Mode 1 picks the unenroll warning by
 * checking whether the payment can be cancelled and, if so, whether the AutoPay next payment date
 * already lies before today. The error path shows the same warning or alerts, depending on the
 * error category.
 */
package app.billing4;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import app.apierror.ApiError;
import app.payment.AutoPayStatus2;
import app.payment.ScheduledPaymentInfo;
import account.session.DateUtils2;
import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;

public final class AutoPayUnenrollObserver implements Observer {
    public final int mode;
    public final AutoPayFragment fragment;

    public AutoPayUnenrollObserver(AutoPayFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // nextDate stays null when the next payment date fails to parse, and the requireNonNull
        // check below turns that into an exception.
        Date nextDate = null;
        switch (this.mode) {
            case 0: {
                AutoPayFragment autoPayFragment = this.fragment;
                ArrayList infoList = (ArrayList) obj;
                autoPayFragment.hideLoading();
                // Clearing before addAll replaces the list instead of appending to it, so a
                // repeated delivery does not duplicate entries before the adapter is rebuilt.
                autoPayFragment.directDebitList.clear();
                autoPayFragment.directDebitList.addAll(infoList);
                autoPayFragment.setupAdapter();
                return;
            }
            case 1: {
                AutoPayFragment autoPayFragment2 = this.fragment;
                ScheduledPaymentInfo info = (ScheduledPaymentInfo) obj;
                autoPayFragment2.hideLoading();
                autoPayFragment2.billInfo = info;
                // A payment that cannot be cancelled always gets the warning that it will still be
                // processed, whatever its date.
                if (!StringHelpersKt.isTrue(info.canBeCancelled)) {
                    autoPayFragment2.showUnenrollDialog("Your automatic payment is scheduled for " + autoPayFragment2.accountNumber
                            + " which means that if you unenroll in AutoPay after " + autoPayFragment2.cutoffTime
                            + " on that date, the auto payment for your account will be processed and unenrollment will take effect from next billing cycle.");
                } else {
                    AutoPayStatus2 autoPayStatus = autoPayFragment2.autoPayInfo;
                    if (StringHelpersKt.hasValue(autoPayStatus != null ? autoPayStatus.nextPaymentDate : null)) {
                        // The two literals are equal, so EST is the zone used, and the hour and
                        // minute choices below likewise take 20 and 0.
                        String timezone = Objects.equals("utility", "utility") ? "EST" : "CT";
                        DateUtils2 dateHelper = DateUtils2.INSTANCE;
                        AutoPayStatus2 autoPayStatus2 = autoPayFragment2.autoPayInfo;
                        String nextPaymentDate = String.valueOf(autoPayStatus2 != null ? autoPayStatus2.nextPaymentDate : null);
                        boolean present = false;
                        // Checks whether the next payment date already lies before today.
                        try {
                            // Both dates are parsed with this day-only pattern, so the comparison
                            // ignores the time of day. A next payment date equal to today is not
                            // before it.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            sdf.setTimeZone(TimeZone.getTimeZone(timezone));
                            try {
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(11, Objects.equals("utility", "utility") ? 20 : 23);
                                calendar.set(12, Objects.equals("utility", "utility") ? 0 : 43);
                                nextDate = sdf.parse(nextPaymentDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Today is written by the helper as a yyyy-MM-dd string and parsed
                            // again with the same formatter, so both sides are the start of a day
                            // in that zone.
                            Date today = sdf.parse(dateHelper.formatMillisUtcChecked(new Date().getTime(), "yyyy-MM-dd"));
                            Objects.requireNonNull(nextDate);
                            // A parse failure or the failed null check ends in the outer catch.
                            // That leaves present false, so the cancellable wording is shown.
                            present = nextDate.before(today);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        if (present) {
                            autoPayFragment2.showUnenrollDialog("Your automatic payment is scheduled for " + autoPayFragment2.accountNumber
                                    + " which means that if you unenroll in AutoPay after " + autoPayFragment2.cutoffTime
                                    + " on that date, the auto payment for your account will be processed and unenrollment will take effect from next billing cycle.");
                        } else {
                            // isRefreshing is set only on this path, where the pending payment can
                            // still be cancelled.
                            autoPayFragment2.isRefreshing = true;
                            autoPayFragment2.showUnenrollDialog("Your automatic payment is scheduled for " + autoPayFragment2.accountNumber
                                    + " which means that if you unenroll in AutoPay before " + autoPayFragment2.cutoffTime
                                    + " on that date, the pending payment on your account will be cancelled.");
                        }
                    } else {
                        // Without a next payment date, the dialog opens with an empty message.
                        autoPayFragment2.showUnenrollDialog("");
                    }
                }
                return;
            }
            default: {
                AutoPayFragment autoPayFragment3 = this.fragment;
                ApiError apiError = (ApiError) obj;
                autoPayFragment3.hideLoading();
                // Category IL-CX_043 gets the same warning as a payment that cannot be cancelled,
                // but billInfo is cleared instead of set.
                if (Objects.equals(apiError.category, "IL-CX_043")) {
                    autoPayFragment3.billInfo = null;
                    autoPayFragment3.showUnenrollDialog("Your automatic payment is scheduled for " + autoPayFragment3.accountNumber
                            + " which means that if you unenroll in AutoPay after " + autoPayFragment3.cutoffTime
                            + " on that date, the auto payment for your account will be processed and unenrollment will take effect from next billing cycle.");
                } else {
                    if (Objects.equals(apiError.category, "IL-CX_047")) {
                        FragmentActivity activity = autoPayFragment3.getActivity();
                        if (activity != null) {
                            ScmAlertDialog.DialogFactory.showAlert(ScmAlertDialog.factory, autoPayFragment3.getLocalizedString(R.string.ML_AutoPay_UnenrollSuccess), activity, null, false, null, BalanceInfo.INSTANCE, null, null, null, null, false, 0.0f, false, 0, false, 32732);
                        }
                    }
                    // This check runs for every category except IL-CX_043, so IL-CX_047 gets both
                    // the success alert and a toast. Only category CHECK_USER_EXISTENCE with code
                    // 400 suppresses the toast; the same category with code 500 still shows it.
                    if (!Objects.equals(apiError.category, "CHECK_USER_EXISTENCE") || apiError.code != 400) {
                        autoPayFragment3.showErrorToast(apiError.message);
                    }
                }
                return;
            }
        }
    }
}
