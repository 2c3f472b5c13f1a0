/*
 * Rows are shown from the public items list. onCreateViewHolder inflates cell_list_module_item
 * into a ListModule holder that finds its title view once. onBindViewHolder writes the row's value
 * into that title and attaches a ClickHandler built from the listener, the row's data and mode 26.
 */
package app.listmodule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ClickHandler;

/**
 * Simple list of items shown by their text; a tap hands the item to the listener.
 */
public final class ListModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter never changes this list itself, so whoever fills it must also call a notify
     * method before the rows redraw.
     */
    public final List<ListModule.ListModuleData> items = new ArrayList<>();
    public final ItemSelectListener listener;

    public ListModuleAdapter(ItemSelectListener listener) {
        this.listener = listener;
    }

    public interface ItemSelectListener {
        void onItemSelected(Object item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_list_module_item, parent, false);
        return new ListModule(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ListModule holders.
        ListModule module = (ListModule) holder;
        ListModule.ListModuleData data = items.get(position);
        if (module.title != null) {
            // String.valueOf turns a null item into the text "null" rather than throwing.
            module.title.setText(String.valueOf(data.data));
        }
        // Recycled rows get a fresh handler on each bind, so a tap always reports the row now
        // shown, not an earlier one.
        module.itemView.setOnClickListener(new ClickHandler(listener, data, 26));
    }

    public static final class ListModule extends RecyclerView.ViewHolder {
        public final TextView title;

        public ListModule(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tvListItemTitle);
        }

        /**
         * One row: the item it shows.
         */
        public static final class ListModuleData {
            public final Object data;

            public ListModuleData(Object data) {
                this.data = data;
            }
        }
    }
}
