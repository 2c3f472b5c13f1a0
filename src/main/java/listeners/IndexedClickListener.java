package listeners;

import android.view.View;

import app.smartdevice.ThermostatAdapter;
import app.account.Device;

/**
 * Click on a thermostat row: tells the adapter's listener which device, at which position.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final ThermostatAdapter adapter;
    public final Device device;
    public final int position;
    public final int mode;

    public IndexedClickListener(ThermostatAdapter adapter, Device device, int position, int mode) {
        this.adapter = adapter;
        this.device = device;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        ThermostatAdapter.OnThermostatClickListener listener = this.adapter.listener;
        // Without a listener the tap does nothing.
        if (listener != null) {
            listener.onItemClick(this.device, this.position);
        }
    }
}
