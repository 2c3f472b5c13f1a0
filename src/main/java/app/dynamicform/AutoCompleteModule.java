/*
 * Supplies autocomplete suggestions for a text field. filter debounces non-empty input: it shows
 * the progress bar and posts a DelayedSearchTask to run one second later on a Handler. When the
 * input becomes empty, filter clears the suggestion list instead. provideAdapter hands out a
 * single SuggestionAdapter, and its autoCompleteItems list backs the rows; filter only reaches
 * that list once provideAdapter has created it. Each row shows a SeparatorNormalizer's
 * normalizeSeparators text and gets an EbillingClickListener built from this module, the adapter
 * and the row position.
 */
package app.dynamicform;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.accountinfo.EbillingClickListener;
import autocomplete.AutoCompleteView;
import autocomplete.BaseAutoCompleteModule;
import callback.ApiCallback;
import app.result.Result;
import app.account.model2.SeparatorNormalizer;
import tasks.DelayedSearchTask;
import app.text.StringUtils;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMProgressBar;

import java.util.ArrayList;

public final class AutoCompleteModule extends BaseAutoCompleteModule<SeparatorNormalizer> implements ApiCallback {
    public SuggestionAdapter adapter;
    public final SCMProgressBar progressBar;
    public Handler handler;
    /**
     * filter compares incoming text with this value so an unchanged query does not schedule
     * another search; it starts as an empty string.
     */
    public String query;

    public AutoCompleteModule(Context context, SCMProgressBar progressBar) {
        super(context);
        this.progressBar = progressBar;
        // A Handler built with no argument uses the Looper of the constructing thread, so the
        // module must be constructed on a thread that has one, and the delayed search runs there.
        this.handler = new Handler();
        this.query = "";
    }

    @Override
    public AutoCompleteView.State createState() {
        return new AutoCompleteView.State();
    }

    @Override
    public void filter(CharSequence text) {
        if (text.length() > 0) {
            // If query is already same then skip
            if (!StringUtils.equals(query, text.toString(), false)) {
                // Removing all pending callbacks and messages cancels any search that has not run
                // yet. Typing "a", "ab", "abc" within a second leaves only the "abc" task, which
                // runs 1000 ms after the last keystroke.
                handler.removeCallbacksAndMessages(null);
                ProgressBar progress = progressBar;
                if (progress != null) {
                    progress.setVisibility(View.VISIBLE);
                }
                handler.postDelayed(new DelayedSearchTask(this, text, 3), 1000L);
            }
        } else {
            // Empty input clears the suggestions at once instead of searching. Copying an empty
            // list after clear leaves autoCompleteItems empty, and notifyDataSetChanged redraws
            // the list. Nothing changes here if provideAdapter has not been called yet.
            SuggestionAdapter adapter = this.adapter;
            if (adapter != null) {
                ArrayList<SeparatorNormalizer> items = new ArrayList<>();
                adapter.autoCompleteItems.clear();
                adapter.autoCompleteItems.addAll(items);
            }
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public RecyclerView.Adapter<?> provideAdapter() {
        // The adapter is created on the first call and reused afterwards, so filter and the
        // RecyclerView work on the same item list.
        if (adapter == null) {
            adapter = new SuggestionAdapter();
        }
        return adapter;
    }

    @Override
    public void onDataLoaded(String id, Result<? extends Object> result) {
    }

    public final class SuggestionAdapter extends RecyclerView.Adapter {
        public final ArrayList<SeparatorNormalizer> autoCompleteItems = new ArrayList<>();

        @Override
        public int getItemCount() {
            return autoCompleteItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SuggestionViewHolder holder = (SuggestionViewHolder) viewHolder;
            SeparatorNormalizer data = autoCompleteItems.get(position);
            TextView label = holder.label;
            if (label != null) {
                label.setText(data.normalizeSeparators());
            }
            // The listener captures this row's position at bind time, together with the module and
            // this adapter.
            holder.view.setOnClickListener(new EbillingClickListener(AutoCompleteModule.this, this, position, 3));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item, parent, false);
            return new SuggestionViewHolder(view);
        }

        public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
            public final View view;
            public final TextView label;

            public SuggestionViewHolder(View view) {
                super(view);
                this.view = view;
                // The label is looked up once per holder so binding needs no findViewById. It is
                // null if the layout has no tvLabel, which onBindViewHolder checks.
                label = (TextView) view.findViewById(R.id.tvLabel);
            }
        }
    }
}
