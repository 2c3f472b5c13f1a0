/*
 * Reacts to the OK button of a Material date picker by writing the chosen date back to the screen
 * that opened it. The same class serves six targets: kind picks which cast to apply to target and
 * how the date is stored and formatted. The value arrives as epoch milliseconds and is wrapped in
 * a java.util.Date. The target's field or view is updated only when it exists; otherwise the
 * selection is dropped quietly, except where it is also stored on a model.
 */
package app.billing4;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import language.LanguageCache;
import app.account.model.VerificationResponse;
import app.registration2.NiRegistrationVerifyFragment;
import app.query.QueryTask;
import app.form.InputFieldController;
import app.linkedaccounts2.MailingAddressFragment;
import account.session.DateUtils2;
import logging.ErrorLogger;

public final class DatePickerListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
    /**
     * Chooses the branch in onPositiveButtonClick: 0 direct-debit step 1, 1 e-bill step 1, 2
     * payment date dialog, 3 registration verify, 4 a bare input field, any other value the
     * mailing address form.
     */
    public final int kind;
    /**
     * Its type must match kind, or the cast in that branch throws ClassCastException.
     */
    public final Object target;

    public DatePickerListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onPositiveButtonClick(Long obj) {
        switch (this.kind) {
            case 0:
                DirectDebitStep1Fragment directDebitStep1Fragment = (DirectDebitStep1Fragment) this.target;
                // In branches 0 to 3 and the default, a null selection would throw when unboxed;
                // only branch 4 checks for null.
                Long l2 = (Long) obj;
                InputFieldController inputFieldController = directDebitStep1Fragment.dateOfBirthField;
                if (inputFieldController != null) {
                    // Uses the fragment's own dateFormat pattern, so the text shown follows that
                    // screen's format.
                    inputFieldController.setText(DateUtils2.INSTANCE.formatDateWithPattern(new Date(l2.longValue()), directDebitStep1Fragment.dateFormat));
                    return;
                }
                return;
            case 1:
                EBillStep1Fragment eBillStep1Fragment = (EBillStep1Fragment) this.target;
                Long l3 = (Long) obj;
                InputFieldController inputFieldController2 = eBillStep1Fragment.dateOfBirthField;
                if (inputFieldController2 != null) {
                    inputFieldController2.setText(DateUtils2.INSTANCE.formatDateWithPattern(new Date(l3.longValue()), eBillStep1Fragment.dateFormat));
                    return;
                }
                return;
            case 2:
                PaymentDateDialogFragment paymentDateDialogFragment = (PaymentDateDialogFragment) this.target;
                Long l4 = (Long) obj;
                // Fails fast when the application instance is not set.
                Objects.requireNonNull(GlobalAccess.getInstance());
                // The date is stored before the view is looked up, so the dialog keeps the choice
                // even if the view is not yet created.
                paymentDateDialogFragment.otherDate = new Date(l4.longValue());
                SCMTextView sCMTextView = (SCMTextView) paymentDateDialogFragment.findCachedView(R.id.tvOtherDate);
                if (sCMTextView != null) {
                    DateUtils2 instance = DateUtils2.INSTANCE;
                    Date date = paymentDateDialogFragment.otherDate;
                    Objects.requireNonNull(date);
                    // The date is shown in the long form, not a pattern set by the dialog.
                    sCMTextView.setText(instance.formatLongDate(date));
                    return;
                }
                return;
            case 3:
                NiRegistrationVerifyFragment niRegistrationVerifyFragment = (NiRegistrationVerifyFragment) this.target;
                Long l5 = (Long) obj;
                Objects.requireNonNull(GlobalAccess.getInstance());
                VerificationResponse verificationResponse = niRegistrationVerifyFragment.registrationData;
                if (verificationResponse != null) {
                    // The date is stored on the verification data only when that object exists,
                    // but the field text below is still updated.
                    verificationResponse.date = new Date(l5.longValue());
                }
                // A fixed month/day/year pattern is used here regardless of language.
                String formatDate = DateUtils2.INSTANCE.formatDate(new Date(l5.longValue()), "MM/dd/yyyy");
                InputFieldController inputFieldController3 = niRegistrationVerifyFragment.dobField;
                if (inputFieldController3 != null) {
                    inputFieldController3.setText(formatDate);
                    return;
                }
                return;
            case 4:
                InputFieldController inputFieldController4 = (InputFieldController) this.target;
                Long l6 = (Long) obj;
                if (l6 != null) {
                    long longValue = l6.longValue();
                    DateUtils2 instance2 = DateUtils2.INSTANCE;
                    Date date2 = new Date(longValue);
                    // Loads the language texts while the cache is still empty.
                    if (LanguageCache.translations.isEmpty()) {
                        QueryTask queryTask = QueryTask.metricTask;
                        Object result = new ArrayList<>();
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        Future future = executorService.submit(queryTask);
                        executorService.shutdown();
                        try {
                            // Interrupted or failed loads are only logged, and the code falls
                            // through to the lookup below with the cache possibly still empty.
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    String dateFormat = LanguageCache.translations.get("DateFormat");
                    // When no "DateFormat" entry is cached, the pattern "MMMM d, yyyy" is used as
                    // the fallback.
                    inputFieldController4.setText(instance2.formatDate(date2, dateFormat == null ? "MMMM d, yyyy" : dateFormat));
                    return;
                }
                return;
            default:
                MailingAddressFragment mailingAddressFragment = (MailingAddressFragment) this.target;
                Long l7 = (Long) obj;
                Objects.requireNonNull(GlobalAccess.getInstance());
                Date date3 = new Date(l7.longValue());
                // As in branch 2, the date is kept on the fragment even when the input field is
                // missing.
                mailingAddressFragment.expiryDate = date3;
                InputFieldController inputFieldController5 = mailingAddressFragment.expiryDateField;
                if (inputFieldController5 != null) {
                    inputFieldController5.setText(DateUtils2.INSTANCE.formatLongDate(date3));
                    return;
                }
                return;
        }
    }
}
