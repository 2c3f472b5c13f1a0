package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

/**
 * BaseInflaterAdapter - Holds the context and a layout inflater in a common way
 *                       that can be used for all extended adapters
 */

public abstract class BaseInflaterAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    public final Context context;
    public final LayoutInflater inflater;

    /**
     * The inflater is taken once from the given context, so every subclass inflates its item
     * layouts with that same context.
     */
    public BaseInflaterAdapter(final Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
