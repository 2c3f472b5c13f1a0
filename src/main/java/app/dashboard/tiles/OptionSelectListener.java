/*
 * Callback for a chosen opt-in option, passed the selected OptInState.
 */
package app.dashboard.tiles;

import app.energy.data.OptInState;

public interface OptionSelectListener {
    void onOptionSelected(OptInState option);
}
