package app.click;

import android.view.View;

import app.ui.BaseMapFragment;
import app.velvevan.MapTypeController;

/**
 * Click on one of the map-type buttons of the map type sheet. Mode 4 is the satellite button.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final MapTypeController controller;
    public final int mode;

    public SwitchClickListener(MapTypeController controller, int mode) {
        this.controller = controller;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 4:
                this.controller.setMapType(BaseMapFragment.MapType.SATELLITE);
                break;
            default:
                break;
        }
    }
}
