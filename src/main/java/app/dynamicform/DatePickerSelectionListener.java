/*
 * Handles the confirm button of a Material date picker. The picked time in milliseconds becomes a
 * Date, which is formatted with the cached DateFormat pattern, stored as the field's saved
 * response, shown in the text field and reported to the row's date callback. When the language
 * cache is empty, that work is deferred until QueryTask.metricTask has run on a background
 * executor, and is then posted back to the main thread for the view updates.
 */
package app.dynamicform;

import android.os.Handler;
import android.os.Looper;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.pelnelio.scm.application.GlobalAccess;
import app.form.InputFieldController;
import language.LanguageCache;
import logging.ErrorLogger;
import app.account.model.FormField;
import app.query.QueryTask;
import account.session.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class DatePickerSelectionListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
   public final FormField registrationData;
   public final CalendarFieldAdapter.CalendarModule module;
   public final InputFieldController itemContentView;
   public final CalendarFieldAdapter.CalendarModule.CalendarModuleData data;

   public DatePickerSelectionListener(FormField registrationData, CalendarFieldAdapter.CalendarModule module, InputFieldController itemContentView, CalendarFieldAdapter.CalendarModule.CalendarModuleData data) {
      this.registrationData = registrationData;
      this.module = module;
      this.itemContentView = itemContentView;
      this.data = data;
   }

   @Override
   public final void onPositiveButtonClick(Long selection) {
      FormField registrationData = this.registrationData;
      InputFieldController itemContentView = this.itemContentView;
      CalendarFieldAdapter.CalendarModule.CalendarModuleData data = this.data;
      Long selectedMillis = (Long)selection;
      GlobalAccess.getInstance();
      Date date = new Date(selectedMillis);
      LanguageCache cache = LanguageCache.INSTANCE;
      // With no cached strings, the query task runs on its own single-thread executor and the
      // rest of the selection is applied on the main thread once it finishes. Failures are only logged.
      if (LanguageCache.cachedStrings.isEmpty()) {
         QueryTask task = QueryTask.metricTask;
         // A single-thread executor runs jobs in submission order, so the waiting job below starts
         // only after the task ends and future.get() returns at once; shutdown still lets both
         // queued jobs complete.
         ExecutorService service = Executors.newSingleThreadExecutor();
         Future future = service.submit(task);
         service.execute(() -> {
            Object result = new ArrayList<>();

            try {
               result = future.get();
            } catch (InterruptedException e) {
               ErrorLogger.log(e);
            } catch (ExecutionException e) {
               ErrorLogger.log(e);
            }

            // Posted to the main looper because applySelection updates the text field; it runs
            // whether the task succeeded or failed.
            new Handler(Looper.getMainLooper()).post(() -> applySelection(selectedMillis, date));
         });
         service.shutdown();
         return;
      }

      applySelection(selectedMillis, date);
   }

   private void applySelection(Long selectedMillis, Date date) {
      FormField registrationData = this.registrationData;
      InputFieldController itemContentView = this.itemContentView;
      CalendarFieldAdapter.CalendarModule.CalendarModuleData data = this.data;
      String format = LanguageCache.cachedStrings.get("DateFormat");
      // Falls back to MMMM d, yyyy when no DateFormat entry is cached, which gives the full month
      // name, the day, a comma and a four-digit year.
      String pattern = format == null ? "MMMM d, yyyy" : format;
      registrationData.setSavedResponse("", DateUtils2.instance.formatDateWithPattern(date, pattern));
      itemContentView.setText(registrationData.getSavedResponse().value);
      CalendarFieldAdapter.SelectDateCallback callback = data.selectDateCallback;
      if (callback != null) {
         // The callback gets a new Date built from the same milliseconds, separate from the one
         // formatted above.
         callback.setSelectedDate(registrationData, new Date(selectedMillis));
      }

   }
}
