package app.demand;

import android.view.View;

/**
 * Shared click actions of the demand-response and charging-station screens.
 */
public final class DemandActions {
    /**
     * The question mark on the charging-station map. It holds no screen, so the tap itself does
     * nothing; the map explains itself through its information icon.
     */
    public static final View.OnClickListener demandAction = view -> {
    };

    private DemandActions() {
    }
}
