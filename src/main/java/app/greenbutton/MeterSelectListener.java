package app.greenbutton;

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
        m7.e_2.o(item, "item");
        fragment.selectedMeter = (UsageMeterData) item;
        fragment.updateMeterLabel();
    }
}
