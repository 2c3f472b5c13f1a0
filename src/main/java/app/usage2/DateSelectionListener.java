/*
 * Receives the date confirmed in a Material date picker, stores it as the fragment's end date, and
 * shows it formatted in the till-date subtitle.
 */
package app.usage2;

import android.widget.TextView;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.Date;
import java.util.Objects;

import account.session.DateUtils2;

public final class DateSelectionListener implements MaterialPickerOnPositiveButtonClickListener {
   public final EnergyUsageDataFragment fragment;

   public DateSelectionListener(EnergyUsageDataFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onPositiveButtonClick(Object selection) {
      EnergyUsageDataFragment fragment = this.fragment;
      // The selection must be a Long holding epoch milliseconds. A null selection fails when it is
      // unboxed.
      Long it = (Long) selection;
      long longValue = it;
      // This throws if the global application instance is not set. The returned value is not
      // otherwise used.
      Objects.requireNonNull(GlobalAccess.getInstance());
      Date date = fragment.endDate = new Date(longValue);
      TextView subtitle = fragment.tillDateSubtitle;
      if (subtitle != null) {
         subtitle.setText(DateUtils2.INSTANCE.formatLongDate(date));
      }
   }
}
