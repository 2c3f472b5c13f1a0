/*
 * Handles a pick from the meter chooser. It stores the item as the fragment's selected meter and
 * shows the item's title and subtitle, joined by a space, in the meter subtitle. For example,
 * title "Electric" and subtitle "123" give "Electric 123".
 */
package app.usage2;

import android.widget.TextView;

import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;

import java.util.Objects;

import app.accountinfo.DefaultAccountObserver;
import app.address.OptionSelectionListener;

public final class MeterSelectionListener implements OptionSelectionListener {
   public final EnergyUsageDataFragment fragment;

   public MeterSelectionListener(EnergyUsageDataFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onOptionSelected(OptionItem item) {
      EnergyUsageDataFragment fragment = this.fragment;
      // The item must be an OptionItemImpl. A null item fails here when getTitle is called on it.
      String title = (fragment.selectedMeter = (OptionItemImpl) item).getTitle();
      OptionItemImpl selected = fragment.selectedMeter;
      Objects.requireNonNull(selected);
      String text = DefaultAccountObserver.concat(title, " ", selected.getSubTitle());
      TextView subtitle = fragment.meterSubtitle;
      if (subtitle != null) {
         subtitle.setText(text);
      }
   }
}
