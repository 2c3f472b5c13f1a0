/*
 * Keeps the period choice on the host OptionsFragment to a single item. Each picked option
 * replaces everything selectedPeriodItems held, so that list holds exactly this one item
 * afterwards. The period adapter, when it exists, then redraws all of its rows to show the new
 * choice.
 */
package app.messagedetail;

import androidx.recyclerview.widget.RecyclerView;

import app.address.OptionSelectionListener;

import com.pelnelio.scm.application.chooser.OptionItem;

import kotlin.jvm.internal.Intrinsics;

public final class StatusSelectListener implements OptionSelectionListener {
    public final OptionsFragment host;

    public StatusSelectListener(OptionsFragment host) {
        this.host = host;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.host.selectedPeriodItems.clear();
        this.host.selectedPeriodItems.add(item);
        RecyclerView.Adapter adapter = this.host.periodAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
