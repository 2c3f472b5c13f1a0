/*
 * Bare view holder for ThermostatAdapter rows; their child views are looked up on every bind.
 */
package app.smartdevice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ThermostatViewHolder extends RecyclerView.ViewHolder {


    public ThermostatViewHolder(View view) {
        super(view);

    }
}
