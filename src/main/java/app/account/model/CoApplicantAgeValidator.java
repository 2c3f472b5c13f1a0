/*
 * Decides whether a date-of-birth string is at least 18 years before today. A null or blank input
 * fails at once. If LanguageCache.labels is empty, QueryTask runs on a one-thread executor and the
 * caller blocks until it ends, with interruption or task failure only logged. The date is then
 * parsed with the "DateFormat" label, or "MMMM d, yyyy" when that label is missing. The age is the
 * difference in calendar years, less one if this year's birthday is still ahead.
 */
package app.account.model;

import account.session.DateUtils2;
import account.session.StringHelpersKt;
import app.query.QueryTask;
import language.LanguageCache;
import logging.ErrorLogger;
import validation.FieldValidator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@SuppressWarnings("SpellCheckingInspection")
public final class CoApplicantAgeValidator extends FieldValidator {
    public CoApplicantAgeValidator() {
        super("Co-Applicant must be 18+ years");
    }

    /**
     * Enforces an age of 18+ for the co-applicant.
     */
    @Override
    public boolean isValid(String date) {
        // A missing or whitespace-only date is never accepted.
        if (StringHelpersKt.isNullOrBlank(date)) return false;
        Date sDate, today;
        DateUtils2 dateUtils = DateUtils2.INSTANCE;
        String dateText = StringHelpersKt.nullStringToDefault(date, null, 1);
        if (LanguageCache.labels.isEmpty()) {
            // Labels are not loaded yet: load them on a worker thread and wait for the result
            Object result = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(QueryTask.INSTANCE);
            // Shutting down right after submit lets the queued task finish and then stops the
            // worker thread.
            service.shutdown();
            try {
                // Blocks the validating thread until QueryTask returns or throws.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        String dateFormat = LanguageCache.labels.get("DateFormat");
        sDate = dateUtils.parseDate(dateText, dateFormat == null ? "MMMM d, yyyy" : dateFormat);
        today = new Date();
        Calendar dob = Calendar.getInstance(Locale.getDefault());
        dob.setTime(sDate);
        Calendar now = Calendar.getInstance(Locale.getDefault());
        now.setTime(today);
        // Example: born 20 March 2000 and checked on 10 March 2018 gives 18 years. The months
        // match and day 20 is after day 10, so the age drops to 17 and the check fails.
        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (dob.get(Calendar.MONTH) > now.get(Calendar.MONTH)) {
            age = -1 + age;
        } else if (dob.get(Calendar.MONTH) == now.get(Calendar.MONTH) && dob.get(Calendar.DATE) > now.get(Calendar.DATE)) {
            age = -1 + age;
        }
        // On the 18th birthday itself neither branch subtracts, so that day passes.
        return age >= 18;
    }
}
