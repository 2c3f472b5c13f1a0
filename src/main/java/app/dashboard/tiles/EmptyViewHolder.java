/*
 * Wraps an inflated row with no state of its own; ContentAdapter uses it for option rows.
 */
package app.dashboard.tiles;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View view) {
        super(view);
    }
}
