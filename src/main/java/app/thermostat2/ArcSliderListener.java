/*
 * Passes the arc slider's events to AddThermostatFragment. A progress change writes coolSetpoint
 * and, when a device detail exists, its temperatureUnitCode. A drawn progress writes heatSetpoint.
 * A drag turns off scrolling on the fragment's scroll view.
 */
package app.thermostat2;

import com.pelnelio.scm.application.widget.CustomScrollView;
import com.pelnelio.scm.application.widget.SCMArcView;

import io.paperdb.R;

public final class ArcSliderListener implements SCMArcView.ProgressChangeListener {
    /**
     * Shared with the fragment's own code, so the set points written here are what later clicks
     * read back.
     */
    public final AddThermostatFragment fragment;

    public ArcSliderListener(AddThermostatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(int progress) {
        fragment.coolSetpoint = progress;
        if (fragment.deviceDetail != null)
            fragment.deviceDetail.temperatureUnitCode = progress;
    }

    @Override
    public void onProgressDrawn(int progress) {
        fragment.heatSetpoint = progress;
    }

    /**
     * Scrolling stays off from the start of a drag until onDragEnd turns it back on.
     */
    @Override
    public void onDragStart() {
        ((CustomScrollView) fragment.findViewCached(R.id.scrollView)).setEnableScrolling(false);
    }

    @Override
    public void onDragEnd() {
        ((CustomScrollView) fragment.findViewCached(R.id.scrollView)).setEnableScrolling(true);
    }
}
