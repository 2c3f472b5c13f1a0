package autocomplete;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A suggestion source written with the module names: createState gives the popup size, filter
 * runs the search and provideAdapter gives the result list's adapter.
 */
public abstract class BaseAutoCompleteModule<T> extends BaseSearchController<T> {

    public BaseAutoCompleteModule(Context context) {
        super(context);
    }

    public abstract AutoCompleteView.State createState();

    public abstract void filter(CharSequence text);

    public abstract RecyclerView.Adapter<?> provideAdapter();

    @Override
    public final SearchConfig.Builder createConfig() {
        return createState();
    }

    @Override
    public final void onSearch(CharSequence query) {
        filter(query);
    }

    @Override
    public final RecyclerView.Adapter<?> getAdapter() {
        return provideAdapter();
    }
}
