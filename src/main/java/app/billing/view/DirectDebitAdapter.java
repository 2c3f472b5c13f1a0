/*
 * Renders one direct-debit or e-bill prompt row in a RecyclerView through an adapter-delegate
 * scheme. isForViewType claims list entries that are DirectDebitModuleData. onCreateViewHolder
 * inflates the row and pairs it with a lazily created module that every holder of this adapter
 * shares. onBindViewHolder fills the disclaimer and title texts from string resources and attaches
 * a click listener to the title. The constructor's boolean picks which pair of texts is shown, and
 * the listener passes that same boolean back to the callback on a tap.
 */
package app.billing.view;

import android.support.v4.media.BaseModule;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import app.accountinfo.DefaultAccountObserver;
import app.address.ChooserUtils;
import account.session.StringHelpersKt;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import preconditions.ParameterChecks;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class DirectDebitAdapter extends AdapterDelegate {

    /**
     * Receives onToggle when the title is tapped. It is checked non-null in the constructor and
     * again on every bind.
     */
    public final DirectDebitCallback callback;
    /**
     * Fixed at construction. It chooses the resource texts in onBindViewHolder and is the value
     * later passed to onToggle.
     */
    public final boolean ebillEnabled;
    /**
     * The factory runs on the first getValue and later calls return the same instance, so one
     * DirectDebitModule is shared by every holder this adapter creates.
     */
    public final Lazy module = LazyKt.lazy(DirectDebitModuleFactory.INSTANCE);

    /**
     * A null callback throws here, before either field is assigned.
     */
    public DirectDebitAdapter(boolean ebillEnabled, DirectDebitCallback callBack) {
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        this.ebillEnabled = ebillEnabled;
        this.callback = callBack;
    }

    /**
     * A null argument passes the cast and is then rejected by the null check. The position must
     * index the list, and the entry must be a DirectDebitModuleData for this delegate to claim the
     * row.
     */
    @Override
    public boolean isForViewType(Object obj, int position) {
        List items = (List) obj;
        Intrinsics.checkNotNullParameter(items, "items");
        return items.get(position) instanceof DirectDebitModule.DirectDebitModuleData;
    }

    /**
     * Apart from the null checks, the items, position and payloads do not affect the result: the
     * text depends only on ebillEnabled, so every bind of this row produces the same content.
     */
    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        ParameterChecks.checkNotNullParameters((List) items, "items", holder, "holder", payloads, "payloads");
        DirectDebitViewHolder directDebitViewHolder = (DirectDebitViewHolder) holder;
        boolean enabled = this.ebillEnabled;
        DirectDebitCallback callback = this.callback;
        Intrinsics.checkNotNullParameter(callback, "callBack");
        DirectDebitModule module = directDebitViewHolder.module;
        View itemView = directDebitViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // The title is looked up through module.rootView, so rootView must be set before that
        // lookup. Because the module is shared, this overwrites the row it pointed to on the
        // previous bind.
        module.rootView = itemView;
        // A layout without this view gives null, and the branches below then skip the disclaimer.
        TextView textView = (TextView) itemView.findViewById(R.id.tv_disclaimer);
        // Stays null if the row has no title view. The branches skip it, but the underline step
        // after them requires it.
        TextView tv_ebillTitle = null;
        View rootView = module.rootView;
        if (rootView != null) {
            tv_ebillTitle = (TextView) rootView.findViewById(R.id.tv_ebill);
        }
        // Each label is replaced by its translation from the language cache, which is loaded first if empty.
        if (enabled) {
            if (textView != null) {
                String label = ChooserUtils.getString(R.string.ML_DD_Step2_SwitchToEbilling,
                        "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                // Read on every bind (default "EN"), but used only when the cache is empty and has
                // to be loaded.
                String languageCode = (String) PreferenceStore.read("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    // A new single-thread executor is made for each load. shutdown lets the task
                    // already submitted finish and then ends the thread, while future.get blocks
                    // the calling thread until the load is done.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        // A failed or interrupted load is only logged. The cache may stay empty,
                        // and the untranslated text is then shown.
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                // For example, if the cache maps the default disclaimer text to a translated
                // sentence, that sentence is shown. If the entry is missing or empty, the resource
                // text stays.
                String translated = LanguageCache.labels.get(label);
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    label = translated;
                }
                textView.setText(label);
            }
            if (tv_ebillTitle != null) {
                String label = ChooserUtils.getString(R.string.ML_DD_Step2_RegisterForEbilling,
                        "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.read("com.pelnelio.scm.language_code", "EN", null, 4);
                // If the disclaimer block has already filled the cache, this check skips the load.
                // Otherwise the load runs here.
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.labels.get(label);
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    label = translated;
                }
                tv_ebillTitle.setText(label);
            }
        } else {
            // With e-billing off, the disclaimer gets ML_EBill_Step2_Wanttosavetime and the title
            // gets ML_EBill_Step2_Setupdirectdebit, through the same lookup steps.
            if (textView != null) {
                String label = ChooserUtils.getString(R.string.ML_EBill_Step2_Wanttosavetime,
                        "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.read("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.labels.get(label);
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    label = translated;
                }
                textView.setText(label);
            }
            if (tv_ebillTitle != null) {
                String label = ChooserUtils.getString(R.string.ML_EBill_Step2_Setupdirectdebit,
                        "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.read("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.labels.get(label);
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    label = translated;
                }
                tv_ebillTitle.setText(label);
            }
        }
        // Throws when the row has no title view, because the span and click handling below need
        // it.
        Intrinsics.checkNotNull(tv_ebillTitle);
        // Built from the title's current text, so it holds whichever translated or default label
        // was just set. The spannable is set back on the title after applyUnderlineSpan.
        SpannableString spannableString = new SpannableString(tv_ebillTitle.getText().toString());
        ChooserUtils.applyUnderlineSpan(tv_ebillTitle, spannableString, new UnderlineSpan(), 0, 0);
        tv_ebillTitle.setText(spannableString);
        // Each bind sets a new listener, which replaces the earlier one, capturing the callback
        // and this adapter's flag.
        tv_ebillTitle.setOnClickListener(new DirectDebitClickListener(callback, enabled));
    }

    /**
     * The holder gets the same module as the first getValue, because the lazy field returns one
     * instance. The row is inflated without attaching it to parent, since RecyclerView adds the
     * returned view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        DirectDebitModule module = (DirectDebitModule) this.module.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(module);
        View view = layoutInflater.inflate(R.layout.adapter_prelogion_direct_debit, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…ect_debit, parent, false)");
        return new DirectDebitViewHolder(view, (DirectDebitModule) this.module.getValue());
    }

    /**
     * Holds only the row view from the most recent bind. It is null until the first bind.
     */
    public static final class DirectDebitModule extends BaseModule {

        public View rootView;

        public static final class DirectDebitModuleData implements ListItem {

            public final String value;

            public DirectDebitModuleData(String value) {
                this.value = value;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof DirectDebitModuleData)) {
                    return false;
                }
                DirectDebitModuleData directDebitModuleData = (DirectDebitModuleData) obj;
                // Intrinsics.areEqual treats two null values as equal.
                return Intrinsics.areEqual(this.value, directDebitModuleData.value);
            }

            @Override
            public int hashCode() {
                // Matches equals: items with equal values give equal hash codes.
                return this.value.hashCode();
            }

            @Override
            public String toString() {
                return DefaultAccountObserver.concatenate("ModuleData(value=", this.value, ")");
            }
        }
    }

    /**
     * Keeps the shared module next to the row view, so onBindViewHolder can point it at that row.
     */
    public static final class DirectDebitViewHolder extends BaseViewHolder {

        public final DirectDebitModule module;

        public DirectDebitViewHolder(View view, DirectDebitModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * Receives the adapter's ebillEnabled flag, unchanged, each time the title is tapped.
     */
    public interface DirectDebitCallback {

        void onToggle(boolean isEBillEnabled);
    }
}
