package adapter;

import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * The delegates of one adapter by view type. A row's view type is that of the first delegate, in
 * view-type order, that claims it; holders are created and bound by the delegate of their type.
 *
 * @param <T> the rows the adapter holds
 */
public class ViewTypeRegistry<T> {
    public final SparseArrayCompat<AdapterDelegate<T>> delegates = new SparseArrayCompat<>();

    public ViewTypeRegistry() {
    }

    /**
     * Registers delegate for viewType, replacing any delegate registered for it before.
     */
    @SuppressWarnings("unchecked")
    public ViewTypeRegistry<T> register(int viewType, AdapterDelegate delegate) {
        delegates.put(viewType, (AdapterDelegate<T>) delegate);
        return this;
    }

    public ViewTypeRegistry<T> addDelegate(int viewType, AdapterDelegate delegate) {
        return register(viewType, delegate);
    }

    public ViewTypeRegistry<T> registerDelegate(int viewType, AdapterDelegate delegate) {
        return register(viewType, delegate);
    }

    public ViewTypeRegistry<T> configure(int viewType, AdapterDelegate delegate) {
        return register(viewType, delegate);
    }

    public ViewTypeRegistry<T> a(int viewType, AdapterDelegate delegate) {
        return register(viewType, delegate);
    }

    public int getItemViewType(T items, int position) {
        int size = delegates.size();
        for (int i = 0; i < size; i++) {
            if (delegates.valueAt(i).isForViewType(items, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalStateException("No AdapterDelegate claims the item at position " + position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterDelegate<T> delegate = delegates.get(viewType);
        if (delegate == null) {
            throw new IllegalStateException("No AdapterDelegate registered for view type " + viewType);
        }
        return delegate.onCreateViewHolder(parent);
    }

    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        AdapterDelegate<T> delegate = delegates.get(holder.getItemViewType());
        if (delegate == null) {
            throw new IllegalStateException("No AdapterDelegate registered for view type " + holder.getItemViewType());
        }
        delegate.onBindViewHolder(items, position, holder, payloads == null ? Collections.emptyList() : payloads);
    }
}
