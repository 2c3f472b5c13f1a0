/*
 * Drives an autocomplete popup for a form text field. onSearch turns each query into a form POST
 * through a TemplateApiClient chosen by the mode string, and onResponse puts the returned records
 * into the nested adapter. The client is built with this controller as its callback, so replies
 * for both request tags come back to onResponse on this same object. The adapter exists only after
 * getAdapter has been called; until then, both the clearing branch of onSearch and onResponse have
 * nothing to update. Each row shows a record's zip code when its id is 0 and its name otherwise.
 */
package app.garvavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.accountinfo.ViewPlanClickListener;
import app.api2.BaseApi;
import app.result.Result;
import app.garvavio.api.TemplateApiClient;
import app.success.ResourceUtils;
import autocomplete.BaseSearchController;
import autocomplete.SearchConfig;
import callback.ApiCallback;
import common.Strings;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import runtime.Lazy;
import runtime.LazyKt;
import prefs.PreferenceStore;
import ui2.PersonRecord;

public final class AutoCompleteSearchController extends BaseSearchController<PersonRecord> implements ApiCallback {
    /**
     * Null until the first getAdapter call, which is why every update path checks it for null.
     */
    public AutoCompleteAdapter adapter;
    /**
     * Chooses the endpoint in onSearch: "0" and "1" search cities or states, "2" searches zip
     * codes, and any other value sends no request.
     */
    public final String mode;
    /**
     * Wraps SearchModuleFactory; the constructor never reads it, so the client is only requested
     * inside onSearch.
     */
    public final Lazy searchModule;

    @Override
    public SearchConfig.Builder createConfig() {
        // Returns a default builder; no search options are set here.
        return new SearchConfig.Builder();
    }

    public final class AutoCompleteAdapter extends RecyclerView.Adapter {
        /**
         * Backing rows; onSearch and onResponse replace the whole contents and then call
         * notifyDataSetChanged.
         */
        public final ArrayList<PersonRecord> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AutoCompleteAdapter.AutoCompleteViewHolder viewHolder = (AutoCompleteAdapter.AutoCompleteViewHolder) holder;
            Intrinsics.checkNotNullParameter(viewHolder, "holder");
            Object item = this.items.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "autoCompleteItems[position]");
            PersonRecord personRecord = (PersonRecord) item;
            // A record with id 0 is labelled by its zip code, and any other id by its name; for
            // example, id 12 shows getName().
            if (personRecord.getId() == 0) {
                TextView textView = viewHolder.labelView;
                if (textView != null) {
                    textView.setText(personRecord.getZipCode());
                }
            } else {
                TextView textView = viewHolder.labelView;
                if (textView != null) {
                    textView.setText(personRecord.getName());
                }
            }
            // The listener receives the controller, this adapter and the bound position. It is set
            // again on every bind because a recycled holder may now show a different position.
            viewHolder.itemView.setOnClickListener(new ViewPlanClickListener(AutoCompleteSearchController.this, this, position, 2));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Inflated without attaching to the parent, as RecyclerView requires; the holder looks
            // up tvLabel once.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(com.pelnelio.nisource.R.layout.simple_list_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new AutoCompleteViewHolder(view);
        }

        public final class AutoCompleteViewHolder extends RecyclerView.ViewHolder {
            public final View itemView;
            public final TextView labelView;

            public AutoCompleteViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                // Null if the layout has no tvLabel, which is why onBindViewHolder checks it
                // before setting text.
                labelView = (TextView) itemView.findViewById(com.pelnelio.nisource.R.id.tvLabel);
            }
        }
    }

    public AutoCompleteSearchController(Context context, String mode) {
        super(context);
        this.mode = mode;
        this.searchModule = LazyKt.lazy(new SearchModuleFactory());
    }

    final class SearchModuleFactory extends Lambda implements Function0 {
        SearchModuleFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new TemplateApiClient(AutoCompleteSearchController.this);
        }
    }

    @Override
    public void onSearch(CharSequence query) {
        // An empty query sends nothing and instead empties the rows in the else branch.
        if ((query.length() > 0)) {
            switch (this.mode) {
                // Modes "0" and "1" share one endpoint; the mode value itself goes out as the Mode
                // parameter.
                case "0", "1":
                    TemplateApiClient templateApiClient = (TemplateApiClient) searchModule.getValue();
                    String searchMode = mode;
                    String searchText = query.toString();
                    Objects.requireNonNull(templateApiClient);
                    Intrinsics.checkNotNullParameter(searchMode, "mode");
                    Intrinsics.checkNotNullParameter(searchText, "searchKey");
                    HashMap paramMap = ResourceUtils.createParamMap("Mode", searchMode, "SearchText", searchText);
                    // LanguageCode is read from stored preferences and falls back to "EN" when
                    // nothing is stored.
                    paramMap.put("LanguageCode", (String) PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4));
                    // onResponse matches the tag "SEARCH_CITY_OR_STATE" to accept this reply.
                    BaseApi.sendPostForm$default(templateApiClient, "Dynamic/SearchCityOrStates", "SEARCH_CITY_OR_STATE", paramMap, null, null, false, false, 0, null, false, 1016, null);

                    break;
                case "2":
                    TemplateApiClient zipCodeClient = (TemplateApiClient) searchModule.getValue();
                    String zipCodeText = query.toString();
                    Objects.requireNonNull(zipCodeClient);
                    Intrinsics.checkNotNullParameter(zipCodeText, "searchKey");
                    // The zip-code request carries only ZipCode and LanguageCode; the mode is not
                    // sent.
                    HashMap singletonMap = Strings.singletonMap("ZipCode", zipCodeText);
                    singletonMap.put("LanguageCode", (String) PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4));
                    // Replies come back tagged "SEARCH_ZIP_CODE", the second tag that onResponse
                    // accepts.
                    BaseApi.sendPostForm$default(zipCodeClient, "Dynamic/SearchZipCodes", "SEARCH_ZIP_CODE", singletonMap, null, null, false, false, 0, null, false, 1016, null);

                    break;
            }

        } else {
            AutoCompleteAdapter autoCompleteAdapter = this.adapter;
            if (autoCompleteAdapter != null) {
                // Clearing and then adding an empty list leaves items empty, so an empty query
                // shows no rows.
                ArrayList autoCompleteItems = new ArrayList();
                autoCompleteAdapter.items.clear();
                autoCompleteAdapter.items.addAll(autoCompleteItems);
            }
            RecyclerView.Adapter<?> recyclerAdapter = this.adapter;
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResponse(String requestTag, Result<? extends Object> result) {
        // Failed results and replies with any other tag are ignored, and the current rows stay on
        // screen.
        if ((result instanceof Result.Success) && (Intrinsics.areEqual("SEARCH_CITY_OR_STATE", requestTag) || Intrinsics.areEqual("SEARCH_ZIP_CODE", requestTag))) {
            Object data = ((Result.Success) result).data;
            // Non-list data is ignored. An accepted list replaces the rows in full rather than
            // being appended.
            if (data instanceof List) {
                ArrayList arrayList = (ArrayList) data;
                AutoCompleteSearchController.AutoCompleteAdapter autoCompleteAdapter = this.adapter;
                if (autoCompleteAdapter != null) {
                    Intrinsics.checkNotNullParameter(arrayList, "data");
                    autoCompleteAdapter.items.clear();
                    autoCompleteAdapter.items.addAll(arrayList);
                }
                RecyclerView.Adapter<?> recyclerAdapter = this.adapter;
                if (recyclerAdapter != null) {
                    recyclerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public RecyclerView.Adapter<?> getAdapter() {
        // Creates the adapter on the first call and returns the same instance afterward, so search
        // results land in the adapter the popup was given.
        if (this.adapter == null) {
            this.adapter = new AutoCompleteSearchController.AutoCompleteAdapter();
        }
        AutoCompleteAdapter autoCompleteAdapter = this.adapter;
        Intrinsics.checkNotNull(autoCompleteAdapter);
        return autoCompleteAdapter;
    }
}
