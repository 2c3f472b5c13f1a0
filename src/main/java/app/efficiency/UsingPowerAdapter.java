/*
 * Shows one RecyclerView row with a usage heading and four read-only seek bars, each with a label,
 * a percentage and a time text taken from a list of budget quarters. The delegate claims list
 * items of type ModuleData, builds holders from the inflated cell layout plus the module held by
 * its lazy, and on each bind looks up every row view into that module before filling it. The
 * heading depends on the selected tab, power or water. Each label is a resource string that is
 * swapped for an entry from the shared language cache when one exists, and the cache is loaded
 * synchronously on the binding thread while it is empty. Quarter values are written only when
 * exactly four quarters are present.
 */
package app.efficiency;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import tasks.LanguageLoadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;

import runtime.LazyKt;

import runtime.Lazy;

import kotlin.jvm.internal.Intrinsics;

import common.Strings;

import app.address.ChooserUtils;

import language.LanguageCache;

import logging.ErrorLogger;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;

import app.observers.UtilityType;

import payment.model.BudgetQuarter;

import prefs.PreferenceStore;

public final class UsingPowerAdapter extends AdapterDelegate {
    /**
     * Checked for null on each bind; the label lookups in this adapter go through ChooserUtils and
     * are not passed this context.
     */
    public final Context context;
    /**
     * Holds the UsingPowerModule built by PowerModuleFactory, and every new holder receives the
     * value read from this lazy. If that value is one shared instance, all holders share one
     * module, so onBindViewHolder re-points every module field at the row being bound before
     * reading any of them, keeping the fields matched to the current row.
     */
    public final Lazy module;

    /**
     * View references for one row, assigned by findViewById at the start of each bind. Each stays
     * null until then, and is null after it when the layout lacks that id, which is why every use
     * below is guarded.
     */
    public static final class UsingPowerModule extends android.support.v4.media.BaseModule {
        public SeekBar alarmSeekBar;
        public TextView alarmDurationText;
        public TextView alarmDurationPercentText;
        public TextView alarmDurationTimeText;
        public TextView onPeakTimeText;
        public TextView durationTimeText;
        public TextView nextDurationTimeText;
        public TextView usingPowerText;
        public TextView durationPercentText;
        public TextView durationText;
        public SeekBar durationSeekBar;
        public TextView nextDurationPercentText;
        public SeekBar onPeakSeekBar;
        public SeekBar nextDurationSeekBar;
        public TextView nextDurationText;
        public TextView onPeakPercentText;
        public TextView onPeakText;

        /**
         * Item data for this row: the tab picks the heading text, and quarterUsage supplies the
         * four seek bar rows in the order alarm, on-peak, duration, next-duration.
         */
        public static final class ModuleData implements ListItem {
            public final ArrayList<BudgetQuarter> quarterUsage;
            public final UtilityType selectedTab;
            /**
             * The only mutable field; equals and hashCode both read it, so changing it while the
             * item sits in a hashed collection changes its hash.
             */
            public FragmentManager fragmentManager;

            /**
             * selectedTab must be non-null; fragmentManager and quarterUsage may be null, and a
             * null quarter list is treated as empty at bind time.
             */
            public ModuleData(FragmentManager fragmentManager, UtilityType selectedTab, ArrayList<BudgetQuarter> quarterUsage) {
                Intrinsics.checkNotNullParameter(selectedTab, "selectedTab");
                this.fragmentManager = fragmentManager;
                this.selectedTab = selectedTab;
                this.quarterUsage = quarterUsage;
            }

            /**
             * Two items are equal when their fragment managers are equal or both null, their tabs
             * are the same instance and their quarter lists are equal element by element or both
             * null.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                else if (!(obj instanceof ModuleData)) {
                    return false;
                }
                else {
                    ModuleData other = (ModuleData)obj;
                    if (!Intrinsics.areEqual(this.fragmentManager, other.fragmentManager)) {
                        return false;
                    }
                    else if (this.selectedTab != other.selectedTab) {
                        return false;
                    }
                    else {
                        return Intrinsics.areEqual(this.quarterUsage, other.quarterUsage);
                    }
                }
            }

            /**
             * Mixes the three fields with multiplier 31 in the same order equals compares them,
             * counting null as 0. For a null manager, a tab hash of 5 and a null list the result
             * is (0*31 + 5)*31 + 0 = 155.
             */
            @Override
            public int hashCode() {
                int result = this.fragmentManager == null ? 0 : this.fragmentManager.hashCode();
                result = (result * 31 + this.selectedTab.hashCode()) * 31;
                ArrayList usage = this.quarterUsage;
                int usageHash;
                if (usage == null) {
                    usageHash = 0;
                }
                else {
                    usageHash = usage.hashCode();
                }

                return result + usageHash;
            }

            /**
             * Produces ModuleData(fragmentManager=…, selectedTab=…, quarterUsage=…) with each
             * field's own string form, and null printed as null.
             */
            @Override
            public String toString() {
                FragmentManager manager = this.fragmentManager;
                UtilityType tab = this.selectedTab;
                ArrayList usage = this.quarterUsage;
                StringBuilder builder = new StringBuilder();
                builder.append("ModuleData(fragmentManager=");
                builder.append(manager);
                builder.append(", selectedTab=");
                builder.append(tab);
                builder.append(", quarterUsage=");
                builder.append(usage);
                builder.append(')');
                return builder.toString();
            }
        }
    }

    /**
     * Pairs the inflated row view with the module whose fields each bind fills; a null module is
     * rejected.
     */
    public static final class UsingPowerViewHolder extends BaseViewHolder {
        public final UsingPowerAdapter.UsingPowerModule module;

        public UsingPowerViewHolder(View view, UsingPowerAdapter.UsingPowerModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public UsingPowerAdapter(Context context) {
        this.context = context;
        this.module = LazyKt.lazy(PowerModuleFactory.INSTANCE);
    }

    /**
     * Claims a position only when its item is a ModuleData; the list cast assumes the items object
     * passed in is a List.
     */
    @Override
    public boolean isForViewType(Object itemsObject, int position) {
        List items = (List)itemsObject;
        Intrinsics.checkNotNullParameter(items, "items");
        return items.get(position) instanceof UsingPowerAdapter.UsingPowerModule.ModuleData;
    }

    /**
     * Casts the holder and the item, re-finds every view into the holder's module, writes the
     * heading, hides and locks the four seek bars, then fills the quarter rows. A holder or item
     * of another type fails its cast with ClassCastException.
     */
    @Override
    public void onBindViewHolder(Object itemsObject, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
        List items = (List)itemsObject;
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        UsingPowerAdapter.UsingPowerViewHolder holder = (UsingPowerAdapter.UsingPowerViewHolder)viewHolder;
        // The cast relies on isForViewType having accepted only ModuleData at this position.
        UsingPowerAdapter.UsingPowerModule.ModuleData data = (UsingPowerAdapter.UsingPowerModule.ModuleData)items.get(position);
        Context context = this.context;
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");
        UsingPowerAdapter.UsingPowerModule module = holder.module;
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // All views are looked up again on every bind, so the module fields always point at this
        // holder's item view rather than at a row bound earlier.
        module.usingPowerText = (TextView)itemView.findViewById(R.id.tvUsingPower);
        TextView usingPowerInformation = (TextView)itemView.findViewById(R.id.tvUsingPowerInformation);
        module.alarmDurationText = (TextView)itemView.findViewById(R.id.tvAlarmDuration);
        module.alarmDurationPercentText = (TextView)itemView.findViewById(R.id.tvAlarmDurationPercentage);
        module.alarmSeekBar = (SeekBar)itemView.findViewById(R.id.alarmSeekbar);
        module.onPeakText = (TextView)itemView.findViewById(R.id.tvOnPeak);
        module.onPeakPercentText = (TextView)itemView.findViewById(R.id.tvOnPeakPercentage);
        module.onPeakSeekBar = (SeekBar)itemView.findViewById(R.id.onPeakSeekbar);
        module.durationText = (TextView)itemView.findViewById(R.id.tvDuration);
        module.durationPercentText = (TextView)itemView.findViewById(R.id.tvDurationPercentage);
        module.durationSeekBar = (SeekBar)itemView.findViewById(R.id.durationSeekbar);
        module.nextDurationText = (TextView)itemView.findViewById(R.id.tvnextDuration);
        module.nextDurationPercentText = (TextView)itemView.findViewById(R.id.tvNextDurationPercentage);
        module.nextDurationSeekBar = (SeekBar)itemView.findViewById(R.id.nextDurationSeekbar);
        module.alarmDurationTimeText = (TextView)itemView.findViewById(R.id.tvAlarmDurationTime);
        module.onPeakTimeText = (TextView)itemView.findViewById(R.id.tvOnPeakTime);
        module.durationTimeText = (TextView)itemView.findViewById(R.id.tvDurationTime);
        module.nextDurationTimeText = (TextView)itemView.findViewById(R.id.tvnextDurationTime);
        // A null list becomes empty, which skips the whole quarter section below because its size
        // is not 4.
        ArrayList quarters = data.quarterUsage;
        if (quarters == null) {
            quarters = new ArrayList();
        }

        // Any tab other than POWER gets the water heading.
        if (data.selectedTab == UtilityType.POWER) {
            TextView powerText = module.usingPowerText;
            if (powerText != null) {
                // The resource text is both the fallback label and the key looked up in the
                // language cache.
                String label = ChooserUtils.getLocalizedString(R.string.ML_Using_My_Power, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                // Reads the saved language code with "EN" as the default; it is used only to build
                // the load task.
                String languageCode = (String)PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
                // Loads the language strings synchronously while the cache is still empty.
                if (LanguageCache.cache.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    // A new single-thread executor for each load; calling shutdown right after
                    // submit lets its thread end once the task finishes, while future.get blocks
                    // the binding thread until then.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    }
                    catch (InterruptedException e) {
                        // On interruption or a failing task the error is only logged, and binding
                        // goes on with whatever the cache now holds, falling back to the resource
                        // text.
                        ErrorLogger.log(e);
                    }
                    catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }

                // The lookup runs after any load above, so a cache filled just now already serves
                // this first label.
                String translated = LanguageCache.cache.get(label);
                // A non-blank translation replaces the resource text; otherwise the resource text
                // is shown unchanged.
                if (!StringHelpersKt.isBlank(translated)) {
                    Intrinsics.checkNotNull(translated);
                    label = translated;
                }

                powerText.setText(label);
            }
        }
        else {
            TextView waterText = module.usingPowerText;
            if (waterText != null) {
                // Same load and lookup as the power branch, with the water resource string as
                // fallback and key.
                String label = ChooserUtils.getLocalizedString(R.string.ML_Using_My_Water, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                String languageCode = (String)PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
                // Loads the language strings synchronously while the cache is still empty.
                if (LanguageCache.cache.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    }
                    catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    }
                    catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }

                String translated = LanguageCache.cache.get(label);
                if (!StringHelpersKt.isBlank(translated)) {
                    Intrinsics.checkNotNull(translated);
                    label = translated;
                }

                waterText.setText(label);
            }
        }

        // Hides the thumbs and blocks touches so the seek bars only display progress.
        SeekBar seekBar = module.alarmSeekBar;
        Drawable thumb;
        // mutate gives this bar a thumb drawable with its own state, so the alpha change below
        // does not also hide thumbs of other views that share the same drawable.
        if (seekBar != null && (thumb = seekBar.getThumb()) != null) {
            thumb = thumb.mutate();
        }
        else {
            thumb = null;
        }
        if (thumb != null) {
            // Alpha 0 makes the thumb fully transparent while the bar still draws its progress
            // track.
            thumb.setAlpha(0);
        }

        seekBar = module.alarmSeekBar;
        if (seekBar != null) {
            // Alarm and next-duration bars get TouchFilterListener.consumeTouchMode, the duration
            // bar gets its secondary instance, and the on-peak bar gets TouchBlocker.INSTANCE,
            // which consumes every touch.
            seekBar.setOnTouchListener(TouchFilterListener.consumeTouchMode);
        }
        seekBar = module.onPeakSeekBar;
        if (seekBar != null && (thumb = seekBar.getThumb()) != null) {
            thumb = thumb.mutate();
        }
        else {
            thumb = null;
        }
        if (thumb != null) {
            thumb.setAlpha(0);
        }

        seekBar = module.onPeakSeekBar;
        if (seekBar != null) {
            seekBar.setOnTouchListener(TouchBlocker.INSTANCE);
        }
        seekBar = module.durationSeekBar;
        if (seekBar != null && (thumb = seekBar.getThumb()) != null) {
            thumb = thumb.mutate();
        }
        else {
            thumb = null;
        }
        if (thumb != null) {
            thumb.setAlpha(0);
        }

        seekBar = module.durationSeekBar;
        if (seekBar != null) {
            seekBar.setOnTouchListener(TouchFilterListener.consumeTouchModeSecondary);
        }
        seekBar = module.nextDurationSeekBar;
        if (seekBar != null && (thumb = seekBar.getThumb()) != null) {
            thumb = thumb.mutate();
        }
        else {
            thumb = null;
        }
        if (thumb != null) {
            thumb.setAlpha(0);
        }

        seekBar = module.nextDurationSeekBar;
        if (seekBar != null) {
            seekBar.setOnTouchListener(TouchFilterListener.consumeTouchMode);
        }
        // Exactly four quarters are required: index 0 feeds the alarm row, 1 on-peak, 2 duration
        // and 3 next-duration. With any other count the bars, labels, percentages and times keep
        // whatever they already show.
        if (quarters.size() == 4) {
            SeekBar progressBar = module.alarmSeekBar;
            if (progressBar != null) {
                // The int cast drops the fraction, so a percentage of 42.9 sets progress 42;
                // setProgress clamps a value outside the bar's range to its nearest end.
                progressBar.setProgress((int)((BudgetQuarter)quarters.get(0)).percentage);
            }

            progressBar = module.onPeakSeekBar;
            if (progressBar != null) {
                progressBar.setProgress((int)((BudgetQuarter)quarters.get(1)).percentage);
            }

            progressBar = module.durationSeekBar;
            if (progressBar != null) {
                progressBar.setProgress((int)((BudgetQuarter)quarters.get(2)).percentage);
            }

            progressBar = module.nextDurationSeekBar;
            if (progressBar != null) {
                progressBar.setProgress((int)((BudgetQuarter)quarters.get(3)).percentage);
            }

            TextView textView = module.alarmDurationText;
            if (textView != null) {
                // The alarm, duration and next-duration rows all use the same duration resource
                // string; only the on-peak row uses ML_ON_PEAK.
                String label = ChooserUtils.getLocalizedString(R.string.ML_DREvent_Lbl_Duration, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                String languageCode = (String)PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
                // Loads the language strings synchronously while the cache is still empty.
                if (LanguageCache.cache.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    }
                    catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    }
                    catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }

                String translated = LanguageCache.cache.get(label);
                if (!StringHelpersKt.isBlank(translated)) {
                    Intrinsics.checkNotNull(translated);
                    label = translated;
                }

                // The label joined with " : " is passed as a format string with no arguments, so a
                // label L is shown as "L : ".
                String format = ChooserUtils.concatStrings(label, " : ");
                Strings.setFormattedText(new Object[0], 0, format, "format(format, *args)", textView);
            }

            textView = module.onPeakText;
            if (textView != null) {
                // Same lookup as the duration labels, keyed by the on-peak resource text.
                String label = ChooserUtils.getLocalizedString(R.string.ML_ON_PEAK, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                String languageCode = (String)PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
                // Loads the language strings synchronously while the cache is still empty.
                if (LanguageCache.cache.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    }
                    catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    }
                    catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }

                String translated = LanguageCache.cache.get(label);
                if (!StringHelpersKt.isBlank(translated)) {
                    Intrinsics.checkNotNull(translated);
                    label = translated;
                }

                String format = ChooserUtils.concatStrings(label, " : ");
                Strings.setFormattedText(new Object[0], 0, format, "format(format, *args)", textView);
            }

            textView = module.durationText;
            if (textView != null) {
                String label = ChooserUtils.getLocalizedString(R.string.ML_DREvent_Lbl_Duration, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                String languageCode = (String)PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
                // Loads the language strings synchronously while the cache is still empty.
                if (LanguageCache.cache.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    }
                    catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    }
                    catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }

                String translated = LanguageCache.cache.get(label);
                if (!StringHelpersKt.isBlank(translated)) {
                    Intrinsics.checkNotNull(translated);
                    label = translated;
                }

                String format = ChooserUtils.concatStrings(label, " : ");
                Strings.setFormattedText(new Object[0], 0, format, "format(format, *args)", textView);
            }

            textView = module.nextDurationText;
            if (textView != null) {
                String label = ChooserUtils.getLocalizedString(R.string.ML_DREvent_Lbl_Duration, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                String languageCode = (String)PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
                // Loads the language strings synchronously while the cache is still empty.
                if (LanguageCache.cache.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    }
                    catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    }
                    catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }

                String translated = LanguageCache.cache.get(label);
                if (!StringHelpersKt.isBlank(translated)) {
                    Intrinsics.checkNotNull(translated);
                    label = translated;
                }

                String format = ChooserUtils.concatStrings(label, " : ");
                Strings.setFormattedText(new Object[0], 0, format, "format(format, *args)", textView);
            }

            textView = module.alarmDurationPercentText;
            if (textView != null) {
                // Uses the same truncation as the progress, so 42.9 shows as "42%" and matches the
                // bar's position.
                textView.setText((int)((BudgetQuarter)quarters.get(0)).percentage + "%");
            }

            textView = module.onPeakPercentText;
            if (textView != null) {
                textView.setText((int)((BudgetQuarter)quarters.get(1)).percentage + "%");
            }

            textView = module.durationPercentText;
            if (textView != null) {
                textView.setText((int)((BudgetQuarter)quarters.get(2)).percentage + "%");
            }

            textView = module.nextDurationPercentText;
            if (textView != null) {
                textView.setText((int)((BudgetQuarter)quarters.get(3)).percentage + "%");
            }

            textView = module.alarmDurationTimeText;
            if (textView != null) {
                // The quarter text is shown as-is as the row's time text; index 0 again belongs to
                // the alarm row.
                textView.setText(((BudgetQuarter)quarters.get(0)).quarter);
            }

            textView = module.onPeakTimeText;
            if (textView != null) {
                textView.setText(((BudgetQuarter)quarters.get(1)).quarter);
            }

            TextView timeText = module.durationTimeText;
            if (timeText != null) {
                timeText.setText(((BudgetQuarter)quarters.get(2)).quarter);
            }

            timeText = module.nextDurationTimeText;
            if (timeText != null) {
                timeText.setText(((BudgetQuarter)quarters.get(3)).quarter);
            }
        }
    }

    /**
     * Inflates the cell layout with attachToRoot false, because RecyclerView attaches holder views
     * itself, and gives the holder the module from the lazy.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // This first read is only checked for null; the holder receives the value read again
        // below.
        UsingPowerAdapter.UsingPowerModule value = (UsingPowerAdapter.UsingPowerModule)this.module.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(value);
        View view = inflater.inflate(R.layout.using_my_power_adapter_item_cell, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…item_cell, parent, false)");
        UsingPowerAdapter.UsingPowerModule holderModule = (UsingPowerAdapter.UsingPowerModule)this.module.getValue();
        return new UsingPowerAdapter.UsingPowerViewHolder(view, holderModule);
    }

    /**
     * Function0 handed to the lazy as its initializer; each invoke builds a new module whose view
     * fields stay null until a bind fills them.
     */
    public static final class PowerModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final PowerModuleFactory INSTANCE = new PowerModuleFactory();

        public PowerModuleFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new UsingPowerAdapter.UsingPowerModule();
        }
    }
}
