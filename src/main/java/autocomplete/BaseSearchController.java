package autocomplete;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Source of the suggestions of a field: searches for the typed query and shows the results in a
 * list. A row click reaches onItemSelected, which hands the item to the field's binder.
 */
public abstract class BaseSearchController<T> implements SuggestionHost<T> {
    public final Context context;
    public RecyclerView recyclerView;
    public SuggestionHost<T> selectionHandler;

    public BaseSearchController(Context context) {
        this.context = context;
    }

    /**
     * The popup size this source wants.
     */
    public abstract SearchConfig.Builder createConfig();

    /**
     * Runs the search for the query; an empty query clears the list.
     */
    public abstract void onSearch(CharSequence query);

    /**
     * The adapter of the result list, made once and reused.
     */
    public abstract RecyclerView.Adapter<?> getAdapter();

    /**
     * The list view shown in the popup, built on first use.
     */
    public View getView() {
        if (this.recyclerView == null) {
            RecyclerView list = new RecyclerView(this.context);
            list.setLayoutManager(new LinearLayoutManager(this.context));
            list.setAdapter(getAdapter());
            this.recyclerView = list;
        }
        return this.recyclerView;
    }

    @Override
    public void onItemSelected(T item) {
        SuggestionHost<T> handler = this.selectionHandler;
        if (handler != null) {
            handler.onItemSelected(item);
        }
    }
}
