/*
 * Adapter delegate for the dashboard header row: it shows a time-of-day greeting followed by the
 * user's name from GreetingData. On bind it looks up the salutation TextView, takes the hour from
 * a shared calendar and picks a default greeting string for that hour. If LanguageCache.labels is
 * empty it first runs a LanguageLoadTask for the stored language code and waits for it. It then
 * swaps the default for a cached translation keyed by that string, when one exists. The view
 * holder carries a GreetingModule from a lazy holder, which keeps the looked-up TextView between
 * lookup and setText.
 */
package app.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import account.session.DateUtils2;
import app.text.StringUtils;
import helpers.LazyFactory;
import language.LanguageCache;
import runtime.Lazy;
import logging.ErrorLogger;
import preconditions.ParameterChecks;
import prefs.PreferenceStore;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import kotlin.jvm.internal.Intrinsics;
import strings.StringJoins;
import tasks.LanguageLoadTask;
import text.TextHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class GreetingAdapter extends AdapterDelegate {
    /**
     * Backed by GreetingModuleFactory, which builds an empty GreetingModule when invoked.
     */
    public final Lazy moduleLazy = LazyFactory.create(GreetingModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object obj, int position) {
        List items = (List) obj;
        Intrinsics.checkNotNullParameter(items, "items");
        // Claims only GreetingData items; an out-of-range position throws from List.get.
        return items.get(position) instanceof GreetingModule.GreetingData;
    }

    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder holder, List payloads) {
        List items = (List) obj;
        ParameterChecks.checkNotNullParameters(items, "items", holder, "holder", payloads, "payloads");
        // The holder must come from onCreateViewHolder, or the cast throws ClassCastException.
        GreetingViewHolder greetingViewHolder = (GreetingViewHolder) holder;
        GreetingModule.GreetingData data = (GreetingModule.GreetingData) items.get(position);
        Intrinsics.checkNotNullParameter(data, "data");
        GreetingModule module = greetingViewHolder.module;
        View itemView = greetingViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // Looked up again on every bind, so the module always refers to the TextView of the cell
        // now being bound.
        module.salutationView = (TextView) itemView.findViewById(R.id.txtSalutationWithName);
        Calendar calendar = DateUtils2.INSTANCE.getCalendar();
        // data holds the name that is appended after the greeting.
        String name = data.data;
        TextView salutationView = module.salutationView;
        // If the layout has no txtSalutationWithName view, the method returns without setting any
        // text.
        if (salutationView != null) {
            // Calendar field 11 is HOUR_OF_DAY, from 0 to 23.
            int hour = calendar.get(11);
            String text;
            // The greeting depends on the hour of day; a cached translation replaces the default label when present.
            if (hour >= 0 && hour < 4) {
                String greeting = TextHelpers.getString(R.string.ML_EveGreet, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // Stored language code, defaulting to EN; it is only used to build the load task.
                String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // The loader runs only while the label cache is empty; once it holds entries,
                // binds go straight to the lookup.
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    // The single-thread executor is shut down right after submit, which still lets
                    // the submitted task finish.
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        // future.get blocks the binding thread until the task ends.
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        // Both failures are only logged, and the lookup below then runs against
                        // whatever the cache holds.
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                // Labels are keyed by the default, untranslated greeting string.
                String translated = LanguageCache.labels.get(greeting);
                // A null or empty translation keeps the default; any other value replaces it.
                if (!StringUtils.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    greeting = translated;
                }
                // Greeting and name are joined with one space, so label T and name N give "T N".
                text = StringJoins.concat(greeting, " ", name);
            } else if (4 <= hour && hour < 12) {
                String greeting = TextHelpers.getString(R.string.ML_MorningngWish,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.labels.get(greeting);
                if (!StringUtils.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    greeting = translated;
                }
                text = StringJoins.concat(greeting, " ", name);
            } else if (12 <= hour && hour < 17) {
                String greeting = TextHelpers.getString(R.string.ML_NoonGreet, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.labels.get(greeting);
                if (!StringUtils.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    greeting = translated;
                }
                text = StringJoins.concat(greeting, " ", name);
            } else if (17 <= hour && hour < 24) {
                String greeting = TextHelpers.getString(R.string.ML_EveGreet, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.labels.get(greeting);
                if (!StringUtils.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    greeting = translated;
                }
                text = StringJoins.concat(greeting, " ", name);
            } else {
                text = TextHelpers.concat("Hi, ", name);
            }
            salutationView.setText(text);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // This read is only null-checked; the holder gets its module from the second read below.
        GreetingModule value = (GreetingModule) moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(value);
        // One layout serves all greeting rows, inflated without attaching so the RecyclerView can
        // add it.
        View view = inflater.inflate(R.layout.dashboard_header_view_cell_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026cell_item, parent, false)");
        GreetingModule value1 = (GreetingModule) moduleLazy.getValue();
        return new GreetingViewHolder(view, value1);
    }

    public static final class GreetingViewHolder extends BaseViewHolder {
        /**
         * Module whose salutationView onBindViewHolder fills and then writes to.
         */
        public final GreetingModule module;

        public GreetingViewHolder(View view, GreetingModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public static final class GreetingModule {
        /**
         * Null until a bind finds the view, and overwritten on each bind.
         */
        public TextView salutationView;

        public static final class GreetingData implements ListItem {
            /**
             * The user's name; the constructor rejects null.
             */
            public String data;

            public GreetingData(String data) {
                Intrinsics.checkNotNullParameter(data, "data");
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof GreetingData)) {
                    return false;
                }
                GreetingData greetingData = (GreetingData) other;
                // Two items are equal exactly when their names are equal.
                if (!Intrinsics.areEqual(data, greetingData.data)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Dereferences data, so it relies on data staying non-null as the constructor
                // requires.
                return data.hashCode();
            }

            @Override
            public String toString() {
                return StringJoins.concat("ModuleData(data=", data, ")");
            }
        }
    }
}
