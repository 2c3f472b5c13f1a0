package delegates;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.AdapterDelegate;

/**
 * A list-row delegate working on the whole item list: it claims the rows it can show, makes their
 * holder and binds them. Registered by view type in a ViewTypeRegistry.
 */
public abstract class ItemViewDelegate extends AdapterDelegate<Object> {

    @Override
    public abstract boolean isForViewType(Object items, int position);

    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    @Override
    public abstract void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List<Object> payloads);
}
