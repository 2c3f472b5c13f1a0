/*
 * Wraps a row view that has no fields or binding logic of its own.
 */
package app.dashboard.tiles;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(View view) {
        super(view);
    }
}
