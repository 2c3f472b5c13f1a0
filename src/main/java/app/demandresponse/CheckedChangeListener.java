/*
 * Sends a radio-group selection to one of two fragments, picked by the index given at
 * construction. Index 0 treats the target as a DrEventDetailFragment, sets its chart mode from the
 * checked button and redraws the chart. Any other index treats it as a ChargingStationListFragment
 * and repopulates its station list with a numeric ordering code.
 */
package app.demandresponse;

import android.widget.RadioGroup;

import com.pelnelio.nisource.R;

import app.electricvehicle.ChargingStationListFragment;
import app.ui.BaseFragment;

public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Held as Object and cast on every callback, so the fragment passed in must match the index or
     * the cast throws ClassCastException.
     */
    public final Object target;

    /** Selects which fragment handles the checked change. */
    public final int index;

    public CheckedChangeListener(BaseFragment fragment, int i) {
        this.index = i;
        this.target = fragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (this.index) {
            case 0:
                DrEventDetailFragment drEventDetailFragment = (DrEventDetailFragment) this.target;
                int i2 = DrEventDetailFragment.DEFAULT_INDEX;
                // Event, monthly and yearly map to chart modes 1, 2 and 3; any other checked id
                // leaves the chart unchanged.
                if (i != R.id.rbEvent) {
                    if (i != R.id.rbMonthly) {
                        if (i == R.id.rbYearly) {
                            drEventDetailFragment.chartMode = 3;
                            drEventDetailFragment.updateChart();
                            return;
                        }
                        return;
                    }
                    drEventDetailFragment.chartMode = 2;
                    drEventDetailFragment.updateChart();
                    return;
                }
                drEventDetailFragment.chartMode = 1;
                drEventDetailFragment.updateChart();
                return;
            default:
                ChargingStationListFragment chargingStationListFragment = (ChargingStationListFragment) this.target;
                int i3 = ChargingStationListFragment.INITIAL_VALUE;
                // Distance passes code 1 and rates passes code 2 with the current station list;
                // other ids are ignored.
                if (i != R.id.rbDistance) {
                    if (i != R.id.rbRates) {
                        return;
                    }
                    chargingStationListFragment.populateList(chargingStationListFragment.stationList, 2);
                    return;
                }
                chargingStationListFragment.populateList(chargingStationListFragment.stationList, 1);
                return;
        }
    }
}
