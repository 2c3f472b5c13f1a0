/*
 * Takes the option picked in a chooser as the fragment's selected meter and refreshes the meter
 * label.
 */
package app.greenbutton;

import kotlin.jvm.internal.Intrinsics;

import app.address.OptionSelectionListener;

import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.module.usage.model.UsageMeterData;

public final class MeterSelectListener implements OptionSelectionListener {

    public final GreenButtonFragment fragment;

    public MeterSelectListener(GreenButtonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The cast requires the option to be a UsageMeterData; any other OptionItem throws
        // ClassCastException.
        fragment.selectedMeter = (UsageMeterData) item;
        fragment.updateMeterLabel();
    }
}
