/*
 * RecyclerView adapter that lists Device entries as thermostat rows. onCreateViewHolder inflates
 * smart_home_added_device into a full-width, wrap-height ThermostatViewHolder. onBindViewHolder
 * loads a fixed drawable into the image when it resolves, shows the device name, and attaches an
 * IndexedClickListener built from this adapter, the device and its bind index. The listener field
 * holds the OnThermostatClickListener given to the constructor.
 */
package app.smartdevice;

import app.account.Device;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import listeners.IndexedClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class ThermostatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<Device> thermostatTypes;
        /**
         * This field may be null, because the constructor checks only the list.
         */
        public OnThermostatClickListener listener;

    public ThermostatAdapter(ArrayList<Device> thermostateTypes, OnThermostatClickListener listener) {
        Intrinsics.checkNotNullParameter(thermostateTypes, "thermostateTypes");
        // The caller's list object is kept itself and read by index on every bind.
        this.thermostatTypes = thermostateTypes;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return thermostatTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ThermostatViewHolder holder = (ThermostatViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The data and the click listener below both use the bind-time index i.
        Object obj = thermostatTypes.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "thermostateTypes[holder.adapterPosition]");
        Device device = (Device) obj;
        Context context = holder.itemView.getContext();
        Drawable resolve = ContextCompat.getDrawable(context, R.drawable.honeywell);
        // The image is loaded only when the drawable resolves; otherwise the view keeps whatever
        // image it showed from a previous bind.
        if (resolve != null) {
            SCMImageView sCMImageView = (SCMImageView) holder.itemView.findViewById(R.id.imgDeviceAdded);
            Intrinsics.checkNotNullExpressionValue(sCMImageView, "holder.itemView.imgDeviceAdded");
            SCMImageView.loadDrawable$default(sCMImageView, resolve, 0, 0, null, null, 30, null);
        }
        ((SCMTextView) holder.itemView.findViewById(R.id.productName)).setText(device.deviceName);
        ((LinearLayout) holder.itemView.findViewById(R.id.thermostatItemLayout)).setOnClickListener(new IndexedClickListener(this, device, i, 6));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type i is ignored, so every row uses the same layout.
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNull(from);
        // Inflating with a null parent leaves the view without layout params, so MATCH_PARENT
        // width (-1) and WRAP_CONTENT height (-2) are set explicitly.
        View inflate = from.inflate(R.layout.smart_home_added_device, (ViewGroup) null);
        inflate.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new ThermostatViewHolder(inflate);
    }

    /**
     * Contract for reporting a clicked row as its Device and its index.
     */
    public interface OnThermostatClickListener {
        public void onItemClick(Device device, int i);

    }
}
