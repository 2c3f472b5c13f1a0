/*
 * Copies each change of the loop checkbox into the static OutageWeatherActivity.loopEnabled flag;
 * the shared INSTANCE holds no state, so one listener serves any checkbox it is set on.
 */
package listeners;

import android.widget.CompoundButton;

import com.pelnelio.scm.module.outage.view.activities.OutageWeatherActivity;

/**
 * The weather screen's loop checkbox: whether the weather animation repeats.
 */
public final class LoopToggleListener implements CompoundButton.OnCheckedChangeListener {
    public static final LoopToggleListener INSTANCE = new LoopToggleListener();

    private LoopToggleListener() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        OutageWeatherActivity.loopEnabled = isChecked;
    }
}
