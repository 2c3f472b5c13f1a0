/*
 * Handles a click in one of two ways, chosen by an action code fixed at construction, and casts
 * four untyped arguments to the types each way needs. Code 0 reads the checked button of a sort
 * sheet. It then reorders the host event list's programs in place, redraws them through showEvents
 * and dismisses the sheet. Every other code opens a picker for a form field: a date picker titled
 * by a translated label when the field's config is date-only, otherwise a time picker in 12- or
 * 24-hour style. Both pickers start from the field's current text when it is not blank. The date
 * path may first block while settings and labels are loaded into LanguageCache.
 */
package app.demandresponse;

import android.app.TimePickerDialog;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.nisource.R;

import androidx.fragment.app.FragmentManager;

import app.billing4.DatePickerListener;
import app.energy.data.DREventType;
import app.energy.data.SavingsReport;
import app.form.InputFieldController;
import app.query.QueryTask;
import app.garvavio.adapter.DateRangeValidator;
import app.garvavio.adapter.GarvaVioAdapter;
import app.garvavio.adapter.TimeSetListener;
import account.session.DateUtils2;
import account.session.StringHelpersKt;
import kotlin.jvm.internal.Intrinsics;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import ui2.FormField;
import ui2.GarvaVioField;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PickerClickListener implements View.OnClickListener {
    /**
     * Only compared with 0 in onClick, so every non-zero value takes the form-field picker branch,
     * not just 1.
     */
    public final int actionType;
    /**
     * The arguments are cast to a different type in each branch, so a value of the wrong type
     * fails with ClassCastException on click, not at construction.
     */
    public final Object firstArg;
    public final Object fourthArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Action 0 expects RadioGroup, DrEventListFragment, BottomSheetDialog and DREventType in that order. Any
     * other value expects ViewHolder, GarvaVioField, InputFieldController and FragmentManager.
     */
    public PickerClickListener(Object obj, Object obj2, Object obj3, Object obj4, int i10) {
        this.actionType = i10;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
        this.fourthArg = obj4;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.actionType;
        // Stays null when the radio group is null; then no branch below matches, nothing is sorted
        // and the sheet stays open.
        Integer num = null;
        switch (action) {
            case 0:
                RadioGroup radioGroup = (RadioGroup) this.firstArg;
                DrEventListFragment fragment = (DrEventListFragment) this.secondArg;
                BottomSheetDialog dialog = (BottomSheetDialog) this.thirdArg;
                DREventType selectedTab = (DREventType) this.fourthArg;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(selectedTab, "$selectedTab");
                if (radioGroup != null) {
                    num = Integer.valueOf(radioGroup.getCheckedRadioButtonId());
                }
                // The A-to-Z and Z-to-A options set selectedPosition only when there are programs
                // to sort. With a null summary or an empty list they just dismiss the sheet.
                if (num != null && num.intValue() == R.id.rdBtnAtZ) {
                    SavingsReport savingsReport = fragment.summary;
                    if (savingsReport != null && savingsReport.programs.size() > 0) {
                        fragment.selectedPosition = 1;
                        DrEventListFragment.ManufacturerComparator manufacturerComparator = new DrEventListFragment.ManufacturerComparator();
                        SavingsReport savingsReport2 = fragment.summary;
                        Intrinsics.checkNotNull(savingsReport2);
                        // Sorts summary.programs in place, so the fragment's stored order changes
                        // as well as what showEvents draws.
                        kotlin.collections.CollectionsKt.sortWith(savingsReport2.programs, manufacturerComparator);
                        SavingsReport savingsReport3 = fragment.summary;
                        Intrinsics.checkNotNull(savingsReport3);
                        fragment.showEvents(savingsReport3.programs);
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                } else if (num != null && num.intValue() == R.id.rdBtnZtA) {
                    SavingsReport savingsReport4 = fragment.summary;
                    if (savingsReport4 != null && savingsReport4.programs.size() > 0) {
                        fragment.selectedPosition = 2;
                        DrEventListFragment.ManufacturerComparator manufacturerComparator2 = new DrEventListFragment.ManufacturerComparator();
                        SavingsReport savingsReport5 = fragment.summary;
                        Intrinsics.checkNotNull(savingsReport5);
                        kotlin.collections.CollectionsKt.sortWith(savingsReport5.programs, manufacturerComparator2);
                        SavingsReport savingsReport6 = fragment.summary;
                        Intrinsics.checkNotNull(savingsReport6);
                        List list = savingsReport6.programs;
                        if (list.size() > 1) {
                            // This second sort by RequestTrackingComparator decides the final
                            // order. sortWith on a mutable list uses the stable Collections.sort,
                            // so entries equal under it keep the manufacturer order from the first
                            // sort.
                            kotlin.collections.CollectionsKt.sortWith(list, new RequestTrackingComparator<>());
                        }
                        SavingsReport savingsReport7 = fragment.summary;
                        Intrinsics.checkNotNull(savingsReport7);
                        fragment.showEvents(savingsReport7.programs);
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                } else if (num != null && num.intValue() == R.id.rdBtnNewToOld) {
                    // Unlike the A-to-Z options, the date options set selectedPosition before
                    // checking for programs, so it changes even when the list is empty.
                    fragment.selectedPosition = 3;
                    // Only tab ordinals 0 (start date) and 2 (end date) are handled; for any other
                    // tab nothing is sorted and the sheet stays open.
                    int tabOrdinal = selectedTab.ordinal();
                    if (tabOrdinal == 0) {
                        SavingsReport savingsReport8 = fragment.summary;
                        if (savingsReport8 != null && savingsReport8.programs.size() > 0) {
                            DrEventListFragment.StartDateComparator startDateComparator = new DrEventListFragment.StartDateComparator();
                            SavingsReport savingsReport9 = fragment.summary;
                            Intrinsics.checkNotNull(savingsReport9);
                            kotlin.collections.CollectionsKt.sortWith(savingsReport9.programs, startDateComparator);
                            SavingsReport savingsReport10 = fragment.summary;
                            Intrinsics.checkNotNull(savingsReport10);
                            fragment.showEvents(savingsReport10.programs);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    } else if (tabOrdinal == 2) {
                        SavingsReport savingsReport11 = fragment.summary;
                        if (savingsReport11 != null && savingsReport11.programs.size() > 0) {
                            DrEventListFragment.EndDateComparator endDateComparator = new DrEventListFragment.EndDateComparator();
                            SavingsReport savingsReport12 = fragment.summary;
                            Intrinsics.checkNotNull(savingsReport12);
                            kotlin.collections.CollectionsKt.sortWith(savingsReport12.programs, endDateComparator);
                            SavingsReport savingsReport13 = fragment.summary;
                            Intrinsics.checkNotNull(savingsReport13);
                            fragment.showEvents(savingsReport13.programs);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                } else if (num != null && num.intValue() == R.id.rdBtnOldToNew) {
                    fragment.selectedPosition = 4;
                    int tabOrdinal = selectedTab.ordinal();
                    if (tabOrdinal == 0) {
                        SavingsReport savingsReport14 = fragment.summary;
                        if (savingsReport14 != null && savingsReport14.programs.size() > 0) {
                            DrEventListFragment.StartDateComparator startDateComparator2 = new DrEventListFragment.StartDateComparator();
                            SavingsReport savingsReport15 = fragment.summary;
                            Intrinsics.checkNotNull(savingsReport15);
                            // summary.programs keeps the comparator order and reversed returns a
                            // new list, so for events sorted as [a, b, c] the screen shows [c, b,
                            // a] while the stored list stays [a, b, c].
                            kotlin.collections.CollectionsKt.sortWith(savingsReport15.programs, startDateComparator2);
                            SavingsReport savingsReport16 = fragment.summary;
                            Intrinsics.checkNotNull(savingsReport16);
                            // Shown in reverse of the sorted order
                            fragment.showEvents(kotlin.jvm.internal.TypeIntrinsics.asMutableList(kotlin.collections.CollectionsKt.reversed(savingsReport16.programs)));
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    } else if (tabOrdinal == 2) {
                        SavingsReport savingsReport17 = fragment.summary;
                        if (savingsReport17 != null && savingsReport17.programs.size() > 0) {
                            DrEventListFragment.EndDateComparator endDateComparator2 = new DrEventListFragment.EndDateComparator();
                            SavingsReport savingsReport18 = fragment.summary;
                            Intrinsics.checkNotNull(savingsReport18);
                            kotlin.collections.CollectionsKt.sortWith(savingsReport18.programs, endDateComparator2);
                            SavingsReport savingsReport19 = fragment.summary;
                            Intrinsics.checkNotNull(savingsReport19);
                            // Shown in reverse of the sorted order
                            fragment.showEvents(kotlin.jvm.internal.TypeIntrinsics.asMutableList(kotlin.collections.CollectionsKt.reversed(savingsReport19.programs)));
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }
                return;
            default:
                GarvaVioAdapter.ViewHolder holder = (GarvaVioAdapter.ViewHolder) this.firstArg;
                GarvaVioField formData = (GarvaVioField) this.secondArg;
                InputFieldController itemContentView = (InputFieldController) this.thirdArg;
                FragmentManager fragmentManager = (FragmentManager) this.fourthArg;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(formData, "$formData");
                Intrinsics.checkNotNullParameter(itemContentView, "$itemContentView");
                Intrinsics.checkNotNullParameter(fragmentManager, "$fragmentManager");
                // Date-only fields get the date picker and return early; every other field,
                // including one with no config, falls through to the time picker.
                FormField formField = formData.fieldConfig;
                // Starts true and is cleared unless previousOnlyDate is set, so it ends equal to
                // that flag.
                boolean isPastOnly = true;
                boolean isDateOnly = formField != null && formField.dateOnly;
                String value = formData.getPrimaryResponse().value;
                if (isDateOnly) {
                    FormField formField2 = formData.fieldConfig;
                    boolean isFutureOnly = formField2 != null && formField2.futureOnlyDate;
                    DateUtils2 dateUtils2 = DateUtils2.INSTANCE;
                    Date dateToAvoid = null;
                    if (isFutureOnly) {
                        Calendar calendar = Calendar.getInstance();
                        FormField formField3 = formData.fieldConfig;
                        // Offsets by whole days from now and keeps the current time of day; with
                        // daysToBeSkipped 3 on a Monday at 10:00 the result is Thursday at 10:00.
                        calendar.add(Calendar.DATE, formField3 != null ? formField3.daysToBeSkipped : 0);
                        dateToAvoid = calendar.getTime();
                    }
                    FormField formField4 = formData.fieldConfig;
                    if (formField4 == null || !formField4.previousOnlyDate) {
                        isPastOnly = false;
                    }
                    // The current moment when previousOnlyDate is set, else null; passed to
                    // showDatePicker right after dateToAvoid.
                    Date date = isPastOnly ? new Date() : null;
                    Date parseDate;
                    if (StringHelpersKt.isNotBlank(value)) {
                        // Only when the settings cache is empty, loadSettings runs on a new
                        // single-thread executor, and future.get() blocks the clicking thread
                        // until it ends. Interruption or task failure is only logged, and the code
                        // goes on to read whatever the cache holds.
                        if (LanguageCache.settings.isEmpty()) {
                            QueryTask settingsTask = QueryTask.loadSettings;
                            Object result = new ArrayList<>();
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            Future future = service.submit(settingsTask);
                            // shutdown stops new submissions but lets the task already submitted
                            // finish, so the get below still returns its outcome.
                            service.shutdown();
                            try {
                                result = future.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.log(e);
                            }
                        }
                        String dateFormat = LanguageCache.settings.get("DateFormat");
                        // A missing DateFormat setting, including after a failed load, falls back
                        // to the month-name pattern; a blank value skips parsing and passes null.
                        parseDate = dateUtils2.parseDate(value, dateFormat == null ? "MMMM d, yyyy" : dateFormat);
                    } else {
                        parseDate = null;
                    }
                    DatePickerListener datePickerListener = new DatePickerListener(itemContentView, 4);
                    FormField formField5 = formData.fieldConfig;
                    // The picker title starts as the field's trimmed labelMLKey, or an empty
                    // string when there is no config, and is replaced below by its translation
                    // when one is found.
                    String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(formField5 != null ? formField5.labelMLKey : null);
                    Intrinsics.checkNotNullParameter(trimmedOrEmpty, "controlID");
                    // The language code comes from preferences with "EN" as the default and is
                    // used only if the label cache has to be loaded.
                    String languageCode = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Same blocking load as for the settings above, here for the label cache.
                    if (LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        Object result = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(languageLoadTask);
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    String label = LanguageCache.labels.get(trimmedOrEmpty);
                    // A missing or blank translation leaves the key itself as the title, so an
                    // unmapped key is shown raw.
                    if (!StringHelpersKt.isBlank(label)) {
                        Intrinsics.checkNotNull(label);
                        trimmedOrEmpty = label;
                    }
                    FormField formField6 = formData.fieldConfig;
                    // Throws NullPointerException if fieldConfig is null; isDateOnly being true
                    // already needed a non-null config when it was read.
                    Intrinsics.checkNotNull(formField6);
                    dateUtils2.showDatePicker(fragmentManager, datePickerListener, trimmedOrEmpty, dateToAvoid, date, parseDate, new DateRangeValidator(formField6));
                    return;
                }
                FormField formField7 = formData.fieldConfig;
                // 24-hour fields use "HH:mm" and others "h:mm aa"; the same pattern parses the
                // current value here and is handed to TimeSetListener.
                String timePattern = (formField7 == null || !formField7.use24HourClock) ? "h:mm aa" : "HH:mm";
                Calendar calendar2 = Calendar.getInstance();
                DateUtils2 dateUtils22 = DateUtils2.INSTANCE;
                if (StringHelpersKt.isNotBlank(value)) {
                    // For a 12-hour field holding "2:30 PM", HOUR_OF_DAY becomes 14 and MINUTE 30,
                    // and only those two fields are read below. A blank value leaves the calendar
                    // at the current time.
                    calendar2.setTime(dateUtils22.parseDate(value, timePattern));
                }
                // The picker opens at the parsed or current time with hours 0–23.
                TimePickerDialog timePickerDialog = new TimePickerDialog(itemContentView.context, android.R.style.Theme_Material_Light_Dialog, new TimeSetListener(calendar2, timePattern, itemContentView), calendar2.get(Calendar.HOUR_OF_DAY), calendar2.get(Calendar.MINUTE), formData.fieldConfig != null ? formData.fieldConfig.use24HourClock : false);
                Window window = timePickerDialog.getWindow();
                Intrinsics.checkNotNull(window);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                timePickerDialog.show();
                return;
        }
    }
}
