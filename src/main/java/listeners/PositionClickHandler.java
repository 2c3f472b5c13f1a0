package listeners;

import android.view.View;

import app.ui.vehicle.EvVehicleAdapter;

/**
 * Click on an electric-vehicle row: tells the listener which vehicle, at the position it had when
 * the row was bound.
 */
public final class PositionClickHandler implements View.OnClickListener {
    public final EvVehicleAdapter.EvVehicleListener listener;
    public final EvVehicleAdapter.EvVehicleModule.EvVehicleData data;
    public final int position;
    public final int mode;

    public PositionClickHandler(EvVehicleAdapter.EvVehicleListener listener, EvVehicleAdapter.EvVehicleModule.EvVehicleData data,
            int position, int mode) {
        this.listener = listener;
        this.data = data;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            this.listener.onVehicleClick(this.data.vehicle, this.position);
        }
    }
}
