/*
 * Bare view holder for DeviceTypeAdapter rows; their child views are looked up on every bind.
 */
package app.smartdevice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SmartItemViewHolder extends RecyclerView.ViewHolder {
        public SmartItemViewHolder(View view) {
           super(view);
        }
    }
