package app.garvavio.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.smartdevice.DeviceTypeAdapter;

/**
 * Click on the radio button of a device-type row (mode 2): only the row at the holder's adapter
 * position stays selected, and the whole list is rebound because the earlier selection changes
 * too.
 */
public final class AccessDateValidator implements View.OnClickListener {
    public final DeviceTypeAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int mode;

    public AccessDateValidator(DeviceTypeAdapter adapter, RecyclerView.ViewHolder holder, int mode) {
        this.adapter = adapter;
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        int selected = this.holder.getAdapterPosition();
        int size = this.adapter.deviceTypes.size();
        for (int index = 0; index < size; index++) {
            this.adapter.deviceTypes.get(index).isDefault = selected == index;
        }
        this.adapter.notifyDataSetChanged();
    }
}
