package adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One row kind of a delegate adapter: says whether it renders the row at a position, creates its
 * holder and binds it. A delegate overrides one method of each of the three steps, under whichever
 * of the step's names it uses; each name hands over to the next until one is overridden. A
 * delegate that claims no rows returns false, binds nothing and has no holder to create.
 *
 * @param <T> the rows the adapter holds, usually a List of ListItem
 */
public abstract class AdapterDelegate<T> {

    public AdapterDelegate() {
    }

    public boolean isForViewType(T items, int position) {
        return isForItem(items, position);
    }

    public boolean isForItem(T items, int position) {
        return isItemType(items, position);
    }

    public boolean isItemType(T items, int position) {
        return isModuleItem(items, position);
    }

    public boolean isModuleItem(T items, int position) {
        return isModuleData(items, position);
    }

    public boolean isModuleData(T items, int position) {
        return isViewType(items, position);
    }

    public boolean isViewType(T items, int position) {
        return a(items, position);
    }

    public boolean a(T items, int position) {
        return false;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createItemHolder(parent);
    }

    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return c(parent);
    }

    public RecyclerView.ViewHolder c(ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " creates no view holder");
    }

    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindViewHolder(items, position, holder, payloads);
    }

    public void bindViewHolder(T items, int position, RecyclerView.ViewHolder holder, List<?> payloads) {
        bindItem(items, position, holder, payloads);
    }

    public void bindItem(T items, int position, RecyclerView.ViewHolder holder, List<?> payloads) {
        b(items, position, holder, payloads);
    }

    public void b(T items, int position, RecyclerView.ViewHolder holder, List<?> payloads) {
    }
}
