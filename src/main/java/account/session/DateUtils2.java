/*
 * Static helpers that format and parse dates with SimpleDateFormat, and open a Material date
 * picker with range limits. Most helpers build a new formatter on each call. The shared
 * dateFormats list is the exception: parseAnyFormat reuses those formatters and switches them to
 * strict parsing. Failures end differently by helper: parseDate returns the current time,
 * formatDate and convertDateFormat return an empty string, and parseAnyFormat returns null. The
 * picker overloads and the $default forms drop arguments by bit mask and then pass everything to
 * the seven-argument showDatePicker. That method shifts dates by the default time zone offset,
 * builds the constraints, a validator and the month to open at, and shows the picker.
 */
package account.session;


import prefs.PreferenceStore;
import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentManager;

import app.datepicker.DateRangeValidator;
import app.datepicker.PaymentDateValidator;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.pelnelio.nisource.R;

import prefs.PreferenceStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class DateUtils2 {

    /**
     * Both fields refer to the same object; the class has no instance fields, so it carries no
     * per-instance state.
     */
    public static final DateUtils2 INSTANCE = new DateUtils2();
    public static final DateUtils2 instance = INSTANCE;

    /**
     * The locale is read once, when the class loads, so a later change of device language does not
     * reach these formatters. List order is the order parseAnyFormat tries them in, and that
     * method changes their leniency in place.
     */
    @SuppressLint("ConstantLocale")
    public static final List<SimpleDateFormat> dateFormats = PreferenceStore.asList(new SimpleDateFormat[]{
        new SimpleDateFormat("MMMM dd',' yyyy hh:mm aaa", Locale.getDefault()),
        new SimpleDateFormat("MMMM dd',' yyyy", Locale.getDefault()),
        new SimpleDateFormat("dd/MM/yy hh:mm aaa", Locale.getDefault()),
        new SimpleDateFormat("MM yyyy", Locale.getDefault()),
        new SimpleDateFormat("M yyyy", Locale.getDefault()),
        new SimpleDateFormat("dd/MM/yy", Locale.getDefault()),
        new SimpleDateFormat("MM/dd/yy", Locale.getDefault()),
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()),
        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    });

    // Applies the defaults chosen by the bit mask; the validator is always left out.
    public static void showDatePickerWithDefaults(DateUtils2 dateUtils, FragmentManager fragmentManager,
            MaterialPickerOnPositiveButtonClickListener positiveButtonListener, String title, Date startDate, Date endDate, Date selectedDate,
            CalendarConstraints.DateValidator validator, int defaultsMask) {
        // For example, mask 0x0C passes an empty title and a null start; showDatePicker then turns
        // the blank title into null. Bits 1 and 2 are not checked here.
        showDatePicker(fragmentManager, positiveButtonListener,
            (defaultsMask & 4) != 0 ? "" : title,
            (defaultsMask & 8) != 0 ? null : startDate,
            (defaultsMask & 0x10) != 0 ? null : endDate,
            (defaultsMask & 0x20) != 0 ? null : selectedDate,
            null);
    }

    /**
     * An invalid pattern throws IllegalArgumentException from the constructor; that exception is
     * caught here, as is any other, and the method returns "".
     */
    public static String formatDate(Date date, String dateFormat) {
        try {
            SimpleDateFormat _f =
                new SimpleDateFormat(dateFormat, Locale.getDefault());
            return _f.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The instant is printed in UTC whatever the device zone is, so 0L with "yyyy-MM-dd HH:mm"
     * gives "1970-01-01 00:00". The Calendar step keeps the same instant. An invalid pattern
     * throws to the caller.
     */
    public static String formatMillisUtc(long timeMillis, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        return formatter.format(calendar.getTime());
    }

    /**
     * Produces the same string as formatMillisUtc. Like it, this method lets an invalid pattern's
     * exception reach the caller.
     */
    public static String formatMillisUtcChecked(long timeMillis, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        String formattedDate = formatter.format(calendar.getTime());

        return formattedDate;
    }

    /**
     * Parses with sourceFormat and prints with targetFormat. For example, "2024-03-05" with
     * "yyyy-MM-dd" and "dd/MM/yy" gives "05/03/24". Parsing is lenient by default, so "2024-13-05"
     * rolls over to January 2025 and does not fail.
     */
    public static String convertDateFormat(String dateStr, String sourceFormat, String targetFormat) {
        try {
            SimpleDateFormat _f = new SimpleDateFormat(sourceFormat, Locale.getDefault());
            Date parsedDate = null;

            try {
                parsedDate = _f.parse(dateStr);
            } catch (ParseException e) {
                // parsedDate stays null; formatting below then fails and "" is returned
            }

            SimpleDateFormat requiredFormat = new SimpleDateFormat(targetFormat, Locale.getDefault());
            return requiredFormat.format(Objects.requireNonNull(parsedDate));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * When isNotBlank rejects the pattern, "MMMM d, yyyy" is used, the same pattern formatLongDate
     * prints. Because a failed parse returns the current time, callers cannot tell a failure from
     * a real "now".
     */
    public static Date parseDate(String dateString, String dateFormat) {
        try {
            SimpleDateFormat _f =
                (StringHelpersKt.isNotBlank(dateFormat)
                    ? new SimpleDateFormat(dateFormat, Locale.getDefault())
                    : new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()));
            Date parsed = _f.parse(dateString);
            return parsed != null ? parsed : new Date();
        } catch (Exception e) {
            return new Date();
        }
    }

    public static Calendar getCalendar() {
        Calendar cal = Calendar.getInstance();
        return cal;
    }

    /**
     * Locale.US keeps month names English and digits ASCII whatever the device language is, unlike
     * the other formatters here.
     */
    public static String formatCurrentDate(String pattern) {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
        return formatter.format(date);
    }

    /**
     * The month, day and time of day are kept and only the year moves. On 29 February 2024, the
     * lenient calendar turns 29 February 2006 into 1 March 2006.
     */
    public static Date getEighteenYearsAgo() {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 18);
        return cal.getTime();
    }

    /**
     * Years are compared in the default zone. A date in the current year gives "Mar"; a date in
     * 2023 gives "Mar'23". Month names follow getAppLocale, not the device locale.
     */
    public static String formatMonthShort(Date date) {
        Calendar currentDate = Calendar.getInstance();
        Calendar inDate = Calendar.getInstance();
        inDate.setTime(date);

        if (currentDate.get(Calendar.YEAR) == inDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MMM", getAppLocale()).format(date);
        } else {
            return new SimpleDateFormat("MMM", getAppLocale()).format(date)
                    + "'"
                    + new SimpleDateFormat("yy", getAppLocale()).format(date);
        }
    }

    // Locale for the language code stored in preferences, "EN" when none is stored.
    public static Locale getAppLocale() {
        // A non-String value stored under this key would make the cast throw ClassCastException.
        String languageCode =
            ((String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4)).toLowerCase();
        // Each branch builds the same language-only Locale, so any stored code, for example "de",
        // works the same way as the three listed.
        switch (languageCode) {
            case "en":
                return new Locale(languageCode);
            case "es":
                return new Locale(languageCode);
            case "fr":
                return new Locale(languageCode);
            default:
                return new Locale(languageCode);
        }
    }

    /**
     * The date in the device locale's medium style, for example "Mar 5, 2024" in US English.
     */
    public static String formatDateToLocaleString(Date date) {
        return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault()).format(date);
    }

    /**
     * The output, for example "March 5, 2024" in English, uses the same pattern and locale as
     * parseDate's default, so it parses back with a blank pattern.
     */
    public static String formatLongDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());
        return sdf.format(date);
    }

    public static String formatDateWithPattern(Date date, String format) {
        SimpleDateFormat sdf;
        if (StringHelpersKt.isNotBlank(format)) {
            // An invalid non-blank pattern throws here, outside the try, so only errors raised by
            // format become "".
            sdf = new SimpleDateFormat(Objects.requireNonNull(format), Locale.getDefault());
        } else {
            sdf = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());
        }
        try {
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    // A date counts as past when it is before now, or equal to now from 21:00 on.
    public static boolean isPastDate(String givenDateString, String format) {
        // A parse failure leaves givenDate null, requireNonNull then throws, and the catch returns
        // false. With a date-only pattern, today parses to 00:00, which is already before now, so
        // today counts as past.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            Date givenDate = null;
            try {
                givenDate = sdf.parse(givenDateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date currentDate = new Date();
            Calendar cal = Calendar.getInstance();
            Objects.requireNonNull(givenDate);
            if (!givenDate.before(currentDate)) {
                // The equality case applies only when the parsed value matches the current
                // millisecond exactly.
                if (!givenDate.equals(currentDate)) {
                    return false;
                }
                if (cal.get(Calendar.HOUR_OF_DAY) < 21) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Days are compared as yyyyMMdd strings in the default zone. Thus 23:59 on one day and 00:01
     * on the next give different strings.
     */
    public static boolean isSameDay(Date date, Date date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String dateString1 = format.format(date);
        String dateString2 = format.format(date2);
        return dateString1.equals(dateString2);
    }

    /**
     * MaterialDatePicker reads dates as UTC midnight milliseconds. Adding the default zone offset
     * moves a local wall-clock time to that same wall-clock time in UTC. For example, local
     * midnight on 5 March at UTC-5 is 05:00 UTC; adding -5 hours gives 00:00 UTC on 5 March.
     */
    public static void showDatePicker(
        FragmentManager fragmentManager,
        MaterialPickerOnPositiveButtonClickListener<Long> positiveButtonListener,
        String title,
        Date startDate,
        Date endDate,
        Date selectedDate,
        CalendarConstraints.DateValidator validator
    ) {
        String finalTitle = title;
        Calendar calendar = Calendar.getInstance();
        CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();

        long startUtc;
        if (startDate != null) {
            calendar.setTime(startDate);
            long startLocal = calendar.getTimeInMillis();
            constraintsBuilder.setStart(startLocal + TimeZone.getDefault().getOffset(startLocal));
            // Only setStart receives the shifted value. startUtc keeps the unshifted milliseconds,
            // and that is what the validators and the fallback open-at month below use. A missing
            // bound stays 0.
            startUtc = calendar.getTimeInMillis();
        } else {
            startUtc = 0L;
        }

        long endUtc;
        if (endDate != null) {
            calendar.setTime(endDate);
            long endLocal = calendar.getTimeInMillis();
            constraintsBuilder.setEnd(endLocal + TimeZone.getDefault().getOffset(endLocal));
            endUtc = calendar.getTimeInMillis();
        } else {
            endUtc = 0L;
        }

        if (!StringHelpersKt.isNotBlank(title)) {
            finalTitle = null;
        }

        // A PaymentDateValidator argument is used only for its type: a new one is built from the
        // bounds. Any other validator is used unchanged, and no validator means a
        // DateRangeValidator over the bounds.
        if (validator != null) {
            if (validator instanceof PaymentDateValidator) {
                constraintsBuilder.setValidator(new PaymentDateValidator(startUtc, endUtc));
            } else {
                constraintsBuilder.setValidator(validator);
            }
        } else {
            constraintsBuilder.setValidator(new DateRangeValidator(startUtc, endUtc));
        }

        Long selectedDateMillis;
        if (selectedDate != null) {
            // The shifted value is used both as the month the picker opens at and as the initial
            // selection; the validator chosen above is kept.
            calendar.setTime(selectedDate);
            long selectedLocal = calendar.getTimeInMillis();
            long selectedUtc = selectedLocal + TimeZone.getDefault().getOffset(selectedLocal);
            selectedDateMillis = selectedUtc;
            constraintsBuilder.setOpenAt(selectedUtc);
        } else {
            if (validator != null) {
                // With no selected date, this replaces the rebuilt PaymentDateValidator with the
                // caller's own instance. So the rebuilt one applies only when a date is selected.
                constraintsBuilder.setValidator(validator);
                if (validator instanceof app.garvavio.adapter.DateRangeValidator) {
                    app.garvavio.adapter.DateRangeValidator rangeValidator = (app.garvavio.adapter.DateRangeValidator) validator;
                    long endMillis = rangeValidator.endMillis;
                    long startMillis = rangeValidator.startMillis;
                    // The picker opens at the later of the two fields; for example, startMillis
                    // 100 and endMillis 50 open at 100.
                    constraintsBuilder.setOpenAt(endMillis <= startMillis ? startMillis : endMillis);
                }
            } else {
                constraintsBuilder.setValidator(new DateRangeValidator(startUtc, endUtc));
                if (startUtc != 0L && endUtc != 0L) {
                    // The picker opens at the later unshifted bound. If only one bound is set, it
                    // opens there; with neither, the open-at month is left unset.
                    constraintsBuilder.setOpenAt(endUtc > startUtc ? endUtc : startUtc);
                } else if (startUtc != 0L) {
                    constraintsBuilder.setOpenAt(startUtc);
                } else if (endUtc != 0L) {
                    constraintsBuilder.setOpenAt(endUtc);
                }
            }
            // Leaving the selection null makes the picker open with no day chosen.
            selectedDateMillis = null;
        }

        CalendarConstraints constraints = constraintsBuilder.build();

        MaterialDatePicker.Builder<Long> pickerBuilder = MaterialDatePicker.Builder.datePicker();
        pickerBuilder.setTheme(R.style.HideToggleMaterialCalendarTheme);
        pickerBuilder.setCalendarConstraints(constraints);
        pickerBuilder.setTitleText(finalTitle);
        if (selectedDateMillis != null) {
            pickerBuilder.setSelection(selectedDateMillis);
        }
        MaterialDatePicker<Long> picker = pickerBuilder.build();

        // The caller's listener is not added directly; it is wrapped in DateSelectionCallback.
        picker.addOnPositiveButtonClickListener(new DateSelectionCallback(positiveButtonListener, 0));
        String tag = picker.getTag();
        // A fragment has no tag until it is added, so a newly built picker normally gets the
        // fallback tag.
        picker.show(fragmentManager, tag == null ? "MATERIAL_DATE_PICKER" : tag);
    }

    // Tries every known format in turn; null when none matches.
    public static Date parseAnyFormat(String value) {
        // These formatters are shared, and each call changes their leniency, so concurrent callers
        // use the same mutable objects. parse(String) needs only a prefix of the text to match. A
        // literal 'Z' does not set UTC, so "2024-03-05T10:00:00Z" reads as 10:00 local time.
        for (SimpleDateFormat format : dateFormats) {
            try {
                // The first format in list order that parses wins, so reordering dateFormats
                // changes results. Parsing is strict, so "07/25/25" skips dd/MM/yy (no month 25)
                // and reads as July 25 with MM/dd/yy.
                format.setLenient(false);
                return new Date(format.parse(value).getTime());
            } catch (ParseException e) {
            }
        }
        return null;
    }

    /**
     * Whole days from one date to another, both parsed with pattern; negative when to is before
     * from. Text that does not parse counts as now, as in parseDate.
     */
    public static long daysBetween(String from, String to, String pattern) {
        long start = parseDate(from, pattern).getTime();
        long end = parseDate(to, pattern).getTime();
        // Each instant is shifted by its own offset. In a zone that moves its clocks forward one
        // hour between the two dates, two midnights are 47 real hours apart, which toDays would
        // truncate to 1. The shift restores 48 hours, or 2 days. Truncation is toward zero.
        return java.util.concurrent.TimeUnit.MILLISECONDS.toDays(
            (end + TimeZone.getDefault().getOffset(end)) - (start + TimeZone.getDefault().getOffset(start)));
    }

    /**
     * The Kotlin default form of showDatePicker: bits 4, 8, 0x10, 0x20 and 0x40 of mask leave out
     * the title, start, end, selection and validator.
     */
    public static void showDatePicker$default(DateUtils2 dateUtils, FragmentManager fragmentManager,
            MaterialPickerOnPositiveButtonClickListener positiveButtonListener, String title, Date startDate, Date endDate,
            Date selectedDate, CalendarConstraints.DateValidator validator, int mask) {
        showDatePicker(fragmentManager, positiveButtonListener,
            (mask & 4) != 0 ? "" : title,
            (mask & 8) != 0 ? null : startDate,
            (mask & 0x10) != 0 ? null : endDate,
            (mask & 0x20) != 0 ? null : selectedDate,
            (mask & 0x40) != 0 ? null : validator);
    }

    /**
     * Unlike showDatePickerWithDefaults, this method honours bit 0x40, so a caller's validator
     * survives when that bit is clear.
     */
    public static void showDatePicker(DateUtils2 dateUtils, FragmentManager fragmentManager,
            MaterialPickerOnPositiveButtonClickListener positiveButtonListener, String title, Date startDate, Date endDate,
            Date selectedDate, CalendarConstraints.DateValidator validator, int mask) {
        showDatePicker$default(dateUtils, fragmentManager, positiveButtonListener, title, startDate, endDate, selectedDate, validator, mask);
    }

    public static void showDatePickerDialog$default(DateUtils2 dateUtils, FragmentManager fragmentManager,
            MaterialPickerOnPositiveButtonClickListener positiveButtonListener, String title, Date startDate, Date endDate,
            Date selectedDate, CalendarConstraints.DateValidator validator, int mask) {
        showDatePicker$default(dateUtils, fragmentManager, positiveButtonListener, title, startDate, endDate, selectedDate, validator, mask);
    }

    public static void showDatePicker(FragmentManager fragmentManager,
            MaterialPickerOnPositiveButtonClickListener<Long> positiveButtonListener, String title, Date startDate,
            Date endDate, Date selectedDate) {
        // The null validator makes the picker use a DateRangeValidator over the given bounds.
        showDatePicker(fragmentManager, positiveButtonListener, title, startDate, endDate, selectedDate, null);
    }

    /**
     * This and the methods below only forward to another helper and behave exactly like it.
     */
    public static String getCurrentDate(String pattern) {
        return formatCurrentDate(pattern);
    }

    public static String convertDate(String dateStr, String sourceFormat, String targetFormat) {
        return convertDateFormat(dateStr, sourceFormat, targetFormat);
    }

    public static String convertFormat(String dateStr, String sourceFormat, String targetFormat) {
        return convertDateFormat(dateStr, sourceFormat, targetFormat);
    }

    public static String format(Date date, String dateFormat) {
        return formatDate(date, dateFormat);
    }

    /**
     * The date a date-of-birth picker opens at when nothing is saved: 18 years before today.
     */
    public static Date getDefaultDate() {
        return getEighteenYearsAgo();
    }
}
