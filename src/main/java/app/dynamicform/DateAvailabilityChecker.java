/*
 * Accepts a date only when it falls on the same day, by DateUtils2.isSameDay, as the callback's
 * selected date or as one of its allowed dates; a row without a callback accepts no date.
 */
package app.dynamicform;

import app.account.model.DateValidator;
import app.account.model.FormField;
import account.session.DateUtils2;

import java.util.Date;
import java.util.Iterator;

public final class DateAvailabilityChecker implements DateValidator.DateFilter {
   public final CalendarFieldAdapter.CalendarModule.CalendarModuleData moduleData;

   public DateAvailabilityChecker(CalendarFieldAdapter.CalendarModule.CalendarModuleData moduleData) {
      this.moduleData = moduleData;
   }

   @Override
   public boolean test(Date date, FormField field) {
      CalendarFieldAdapter.CalendarModule.CalendarModuleData moduleData = this.moduleData;
      CalendarFieldAdapter.SelectDateCallback callback = moduleData.selectDateCallback;
      if (callback != null) {
         // Checked first, so the current choice stays acceptable even when it is absent from the
         // allowed list.
         if (DateUtils2.instance.isSameDay(date, callback.getSelectedDate(moduleData.data))) {
            return true;
         }

         // A linear scan that stops at the first same-day entry; an empty list matches nothing.
         Iterator<Date> iterator = callback.getAllowedDates(moduleData.data).iterator();
         Date match = null;
         while (iterator.hasNext()) {
            Date candidate = iterator.next();
            if (DateUtils2.instance.isSameDay(date, candidate)) {
               match = candidate;
               break;
            }
         }

         if (match != null) {
            return true;
         }
      }

      return false;
   }
}
