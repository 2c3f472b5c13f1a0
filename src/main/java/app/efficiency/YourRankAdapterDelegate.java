/*
 * Adapter delegate that renders a rank card for list items of type RankModule.ModuleData.
 * createViewHolder inflates the cell layout and pairs it with the RankModule taken from
 * moduleLazy. bindViewHolder then finds the cell's views, stores them in that module and fills
 * them. The info text depends on whether the selected tab is POWER. Labels start as string
 * resources and are swapped for entries in LanguageCache.labels, and a background language load
 * starts whenever that cache is empty. Three read-only seek bars get fixed progress and value
 * numbers.
 */
package app.efficiency;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.media.BaseModule;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;

import preconditions.ParameterChecks;
import app.observers.UtilityType;

import runtime.Lazy;

import labels.LabelResources;

import tasks.LanguageLoadTask;

import runtime.LazyKt;

import language.LanguageCache;

import logging.ErrorLogger;

import prefs.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

import common.Strings;

public final class YourRankAdapterDelegate extends AdapterDelegate {
    /**
     * Passed in at construction; bindViewHolder only null-checks it.
     */
    public final Context context;
    /**
     * Supplies the RankModule that createViewHolder hands to each view holder it builds.
     */
    public final Lazy moduleLazy;

    /**
     * Mutable holder for the card's views. Its fields stay null until bindViewHolder fills them
     * from a bound item view, which is why every later use checks them for null.
     */
    public static final class RankModule extends BaseModule {
        public TextView rankInfoText;
        public TextView yourRankLabel;
        public TextView yourRankValue;
        public SeekBar yourRankSeekBar;
        public TextView neighbourRankLabel;
        public TextView neighbourRankValue;
        public SeekBar neighbourRankSeekBar;
        public TextView efficientRankValue;
        public SeekBar efficientRankSeekBar;

        /**
         * List item that selects this delegate in isForViewType. selectedTab picks between the
         * power and water info text, and fragmentManager may be null.
         */
        public static final class ModuleData implements ListItem {
            public FragmentManager fragmentManager;
            public final UtilityType selectedTab;

            /**
             * selectedTab is checked at once and must be non-null; fragmentManager is accepted as
             * null.
             */
            public ModuleData(FragmentManager fragmentManager, UtilityType selectedTab) {
                Intrinsics.checkNotNullParameter(selectedTab, "selectedTab");
                this.fragmentManager = fragmentManager;
                this.selectedTab = selectedTab;
            }

            /**
             * Value equality: fragmentManager must match through areEqual, so two nulls count as
             * equal, and selectedTab must be the same constant.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                ModuleData moduleData = (ModuleData) obj;
                if (!Intrinsics.areEqual(this.fragmentManager, moduleData.fragmentManager)) {
                    return false;
                }
                return this.selectedTab == moduleData.selectedTab;
            }

            /**
             * Hash is 31 times the fragmentManager hash, or 0 when it is null, plus the tab hash,
             * so it uses the same fields that equals compares. For example, a null manager gives
             * just selectedTab.hashCode().
             */
            @Override
            public int hashCode() {
                FragmentManager fragmentManager = this.fragmentManager;
                int hash = (fragmentManager == null ? 0 : fragmentManager.hashCode()) * 31;
                return this.selectedTab.hashCode() + hash;
            }

            @Override
            public String toString() {
                FragmentManager fragmentManager = this.fragmentManager;
                UtilityType utilityType = this.selectedTab;
                return "ModuleData(fragmentManager=" + fragmentManager + ", selectedTab=" + utilityType + ")";
            }
        }
    }

    /**
     * View holder that carries the RankModule given at creation; bindViewHolder reads its views
     * back through that module.
     */
    public static final class RankViewHolder extends BaseViewHolder {
        public final RankModule module;

        public RankViewHolder(View itemView, RankModule module) {
            super(itemView);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * Returns a task that, run after the label load, sets the translated label on the view's thread.
     */
    private static Runnable relabel(final TextView view, final String label, final boolean formatted) {
        // The outer runnable is what runs on the executor, and it only posts. The cache lookup and
        // the text change therefore happen later on the view's thread, reading
        // LanguageCache.labels as it is at that moment. A null or empty translation leaves the
        // text already shown.
        return () -> view.post(() -> {
            String translated = LanguageCache.labels.get(label);
            if (StringHelpersKt.isNullOrEmpty(translated)) {
                return;
            }
            // formatted selects Strings.setFormattedText with an empty argument array, the same
            // path bindViewHolder uses for the two rank labels. Otherwise the text is set plainly,
            // as for the info text.
            if (formatted) {
                Strings.setFormattedText(new Object[0], 0, translated, "format(format, *args)", view);
            } else {
                view.setText(translated);
            }
        });
    }

    /**
     * moduleLazy wraps RankModuleFactory.INSTANCE, whose invoke builds a RankModule;
     * createViewHolder reads it through getValue.
     */
    public YourRankAdapterDelegate(Context context) {
        this.context = context;
        this.moduleLazy = LazyKt.lazy(RankModuleFactory.INSTANCE);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The module comes from moduleLazy rather than being created per holder, so holders may
        // share one instance. That is why bindViewHolder reassigns every view field from the
        // holder's own itemView before using them.
        RankModule module = (RankModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        // attachToRoot is false because RecyclerView attaches item views itself; passing parent
        // still lets the cell root's layout params be resolved.
        View view = from.inflate(R.layout.your_rank_adapter_item_cell, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026item_cell, parent, false)");
        // Read again from the same Lazy for the holder.
        RankModule holderModule = (RankModule) this.moduleLazy.getValue();
        return new RankViewHolder(view, holderModule);
    }

    @Override
    public boolean isForViewType(Object data, int position) {
        // data is the whole item list. The delegate claims a position only when the item there is
        // a ModuleData, and data that is not a List fails at this cast.
        List items = (List) data;
        Intrinsics.checkNotNullParameter(items, "items");
        return items.get(position) instanceof RankModule.ModuleData;
    }

    @Override
    public void bindViewHolder(Object data, int position, RecyclerView.ViewHolder holder, List payloads) {
        // The holder cast relies on this delegate having created it, and the item cast relies on
        // isForViewType having matched this position.
        List items = (List) data;
        ParameterChecks.checkNotNullParameters(items, "items", holder, "holder", payloads, "payloads");
        RankViewHolder viewHolder = (RankViewHolder) holder;
        RankModule.ModuleData moduleData = (RankModule.ModuleData) items.get(position);
        Context context = this.context;
        Intrinsics.checkNotNullParameter(moduleData, "data");
        Intrinsics.checkNotNullParameter(context, "context");
        RankModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // Views are looked up on every bind and written into the holder's module, so the module
        // points at the views of the item being bound.
        module.rankInfoText = (TextView) itemView.findViewById(R.id.tvRankInformation);
        RatingBar ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
        module.yourRankLabel = (TextView) itemView.findViewById(R.id.tvYourRank);
        module.yourRankValue = (TextView) itemView.findViewById(R.id.tvYourRankValue);
        module.yourRankSeekBar = (SeekBar) itemView.findViewById(R.id.yourRankSeekbar);
        module.neighbourRankLabel = (TextView) itemView.findViewById(R.id.tvNeighbourRank);
        module.neighbourRankValue = (TextView) itemView.findViewById(R.id.tvNeighbourRankValue);
        module.neighbourRankSeekBar = (SeekBar) itemView.findViewById(R.id.neighbourRankSeekbar);
        TextView efficiencyRankLabel = (TextView) itemView.findViewById(R.id.tvEfficiencyRank);
        module.efficientRankValue = (TextView) itemView.findViewById(R.id.tvEfficientRankValue);
        module.efficientRankSeekBar = (SeekBar) itemView.findViewById(R.id.efficientRankSeekBar);
        // Only POWER gets the power text; every other tab takes the else branch with the water
        // text.
        if (moduleData.selectedTab == UtilityType.POWER) {
            TextView rankInfoText = module.rankInfoText;
            if (rankInfoText != null) {
                // The resource string serves both as the default text and as the key into
                // LanguageCache.labels.
                String label = LabelResources.getString(R.string.ML_Rank_Info_Power,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // Language code from preferences, with "EN" as the default; it is used only to
                // build the load task.
                String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                LanguageCache languageCache = LanguageCache.INSTANCE;
                // Start loading the translated labels in the background while the cache is still empty
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    // A new single-thread executor for this label. Because it has one thread, the
                    // relabel task submitted after loadTask runs only once loadTask has returned
                    // or thrown.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(loadTask);
                    service.submit(relabel(rankInfoText, label, false));
                    // shutdown only stops new submissions. The tasks already submitted still run,
                    // and the thread ends afterwards.
                    service.shutdown();
                    // If the load is still running, isDone is false and get is skipped, so binding
                    // never waits for the load.
                    try {
                        // get is only called once the task has finished, so it does not block. On
                        // interruption or failure the error is only logged and binding goes on.
                        if (future.isDone()) {
                            result = future.get();
                        }
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                LanguageCache lookupCache = LanguageCache.INSTANCE;
                // Looked up right away, so with an empty cache this misses unless the load has
                // already filled it. In that case the resource string is shown until the posted
                // relabel replaces it, for example on a first bind.
                String translated = LanguageCache.labels.get(label);
                // Only a non-empty translation replaces the default; null or "" keeps the resource
                // string.
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    label = translated;
                }
                // Shows either the translation or the resource string; the relabel submitted above
                // may overwrite it later.
                rankInfoText.setText(label);
            }
        } else {
            TextView rankInfoText = module.rankInfoText;
            if (rankInfoText != null) {
                // Same load-then-lookup steps as the POWER branch, using the water info string.
                String label = LabelResources.getString(R.string.ML_Rank_Info_Water,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                LanguageCache languageCache = LanguageCache.INSTANCE;
                // Each label whose check runs while labels is still empty starts its own load task
                // and executor. One bind with an empty cache can therefore start up to three
                // loads: info text, your rank and neighbour rank.
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(loadTask);
                    service.submit(relabel(rankInfoText, label, false));
                    service.shutdown();
                    try {
                        if (future.isDone()) {
                            result = future.get();
                        }
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                LanguageCache lookupCache = LanguageCache.INSTANCE;
                String translated = LanguageCache.labels.get(label);
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    label = translated;
                }
                rankInfoText.setText(label);
            }
        }
        // Seek bars only display the rank, so hide their thumbs and swallow touches
        SeekBar yourRankSeekBar = module.yourRankSeekBar;
        Drawable thumb;
        Drawable drawable;
        // mutate gives this seek bar's thumb its own drawable state. Setting alpha 0 then hides
        // only this thumb, not other drawables sharing that state.
        if (yourRankSeekBar != null && (thumb = yourRankSeekBar.getThumb()) != null) {
            drawable = thumb.mutate();
        } else {
            drawable = null;
        }
        if (drawable != null) {
            drawable.setAlpha(0);
        }
        SeekBar yourRankSeekBar1 = module.yourRankSeekBar;
        if (yourRankSeekBar1 != null) {
            // consumeTouch returns true for every event, so the bar never receives drags and keeps
            // the progress set below.
            yourRankSeekBar1.setOnTouchListener(ConsumeTouchListener.consumeTouch);
        }
        SeekBar yourRankSeekBar2 = module.yourRankSeekBar;
        if (yourRankSeekBar2 != null) {
            // Progress and the shown value are fixed numbers, not taken from moduleData. 15 is on
            // the bar's scale, whose max comes from the layout or the default of 100.
            yourRankSeekBar2.setProgress(15);
        }
        TextView yourRankValue = module.yourRankValue;
        if (yourRankValue != null) {
            // String.valueOf(2.8) renders as "2.8".
            yourRankValue.setText(String.valueOf(2.8));
        }
        SeekBar efficientRankSeekBar = module.efficientRankSeekBar;
        Drawable thumb1;
        Drawable drawable1;
        if (efficientRankSeekBar != null && (thumb1 = efficientRankSeekBar.getThumb()) != null) {
            drawable1 = thumb1.mutate();
        } else {
            drawable1 = null;
        }
        if (drawable1 != null) {
            drawable1.setAlpha(0);
        }
        SeekBar efficientRankSeekBar1 = module.efficientRankSeekBar;
        if (efficientRankSeekBar1 != null) {
            // TouchFilterListener.consumeTouchMode also returns true for every event, so this bar
            // is read-only like the first.
            efficientRankSeekBar1.setOnTouchListener(TouchFilterListener.consumeTouchMode);
        }
        SeekBar efficientRankSeekBar2 = module.efficientRankSeekBar;
        if (efficientRankSeekBar2 != null) {
            // Fixed progress 45 on the efficiency bar, shown with the fixed value 3.2 below.
            efficientRankSeekBar2.setProgress(45);
        }
        TextView efficientRankValue = module.efficientRankValue;
        if (efficientRankValue != null) {
            efficientRankValue.setText(String.valueOf(3.2));
        }
        SeekBar neighbourRankSeekBar = module.neighbourRankSeekBar;
        Drawable thumb2;
        Drawable drawable2;
        if (neighbourRankSeekBar != null && (thumb2 = neighbourRankSeekBar.getThumb()) != null) {
            drawable2 = thumb2.mutate();
        } else {
            drawable2 = null;
        }
        if (drawable2 != null) {
            drawable2.setAlpha(0);
        }
        SeekBar neighbourRankSeekBar1 = module.neighbourRankSeekBar;
        if (neighbourRankSeekBar1 != null) {
            neighbourRankSeekBar1.setOnTouchListener(TouchFilterListener.consumeTouchMode);
        }
        SeekBar neighbourRankSeekBar2 = module.neighbourRankSeekBar;
        if (neighbourRankSeekBar2 != null) {
            // Fixed progress 60 on the neighbour bar, shown with the fixed value 2.5 below.
            neighbourRankSeekBar2.setProgress(60);
        }
        TextView neighbourRankValue = module.neighbourRankValue;
        if (neighbourRankValue != null) {
            neighbourRankValue.setText(String.valueOf(2.5));
        }
        TextView yourRankLabel = module.yourRankLabel;
        if (yourRankLabel != null) {
            // The rank labels follow the same load-then-lookup steps but pass formatted as true.
            // Both the delayed relabel and the immediate text therefore go through
            // Strings.setFormattedText.
            String label = LabelResources.getString(R.string.ML_Budget_My_Lbl_You,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache languageCache = LanguageCache.INSTANCE;
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.submit(relabel(yourRankLabel, label, true));
                service.shutdown();
                try {
                    if (future.isDone()) {
                        result = future.get();
                    }
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            LanguageCache lookupCache = LanguageCache.INSTANCE;
            String translated = LanguageCache.labels.get(label);
            if (!StringHelpersKt.isNullOrEmpty(translated)) {
                Intrinsics.checkNotNull(translated);
                label = translated;
            }
            // Set through Strings.setFormattedText with an empty argument array, matching
            // relabel's formatted path.
            Strings.setFormattedText(new Object[0], 0, label, "format(format, *args)", yourRankLabel);
        }
        TextView neighbourRankLabel = module.neighbourRankLabel;
        if (neighbourRankLabel != null) {
            // Same steps as the your-rank label, using ML_AVERAGE_NEIGHBOUR as default text and
            // cache key.
            String label = LabelResources.getString(R.string.ML_AVERAGE_NEIGHBOUR,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache languageCache = LanguageCache.INSTANCE;
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.submit(relabel(neighbourRankLabel, label, true));
                service.shutdown();
                try {
                    if (future.isDone()) {
                        result = future.get();
                    }
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            LanguageCache lookupCache = LanguageCache.INSTANCE;
            String translated = LanguageCache.labels.get(label);
            if (!StringHelpersKt.isNullOrEmpty(translated)) {
                Intrinsics.checkNotNull(translated);
                label = translated;
            }
            Strings.setFormattedText(new Object[0], 0, label, "format(format, *args)", neighbourRankLabel);
        }
    }
}
