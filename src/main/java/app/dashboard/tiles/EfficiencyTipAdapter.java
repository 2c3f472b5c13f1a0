/*
 * Shows an efficiency tip card in a RecyclerView: a short label, two figures with their captions,
 * a thumbnail and two buttons wired to a Listener. The delegate accepts rows that are
 * TipModule.ModuleData and inflates efficiency_tip_item_cell with a TipModule from moduleLazy. On
 * bind it stores the looked-up views in that module, then fills them from the row's DemoData. The
 * ordinal of tip.level chooses between two variants of the same card. Some captions pass through
 * getTranslatedLabel, which can load the language labels synchronously before looking them up in
 * LanguageCache.labels.
 */
package app.dashboard.tiles;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import app.actions.ClickHandler;
import app.address.ChooserUtils;
import app.energy.data.DemoData;
import app.success.ResourceUtils;
import formatting.CurrencyFormatter;
import ui.ViewClickHandler;
import language.LanguageCache;
import prefs.PreferenceStore;
import tasks.LanguageLoadTask;
import runtime.LazyKt;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import logging.ErrorLogger;
import runtime.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.NoWhenBranchMatchedException;

public final class EfficiencyTipAdapter extends AdapterDelegate {

    public final EfficiencyTipAdapter.Listener listener;
    /**
     * Source of the TipModule given to new holders; TipModuleFactory.INSTANCE builds it.
     */
    public final Lazy moduleLazy;

    public EfficiencyTipAdapter(EfficiencyTipAdapter.Listener eventClickListener) {
        super();
        this.listener = eventClickListener;
        this.moduleLazy = LazyKt.lazy(TipModuleFactory.INSTANCE);
    }

    /**
     * Claims rows whose element is a TipModule.ModuleData. items must be a List and position must
     * be within it.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        return list.get(position) instanceof EfficiencyTipAdapter.TipModule.ModuleData;
    }

    /**
     * All switches below key on UnboxedEnum.ordinal(tip.level). Any result other than 0 or 1 throws NoWhenBranchMatchedException.
     * That throw stops binding partway through, so the views set before it keep their new values.
     */
    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        // Ordinal 0 fills the savings variant: the max_savings caption, randomDouble as currency,
        // the users_enrolled caption, the randomLong count and an "Add To Goal" button label.
        // Ordinal 1 fills the Likes caption, randomCount, the Views caption, randomId and a
        // "Share" button label.
        EfficiencyTipAdapter.TipViewHolder viewHolder = (EfficiencyTipAdapter.TipViewHolder)holder;
        EfficiencyTipAdapter.TipModule.ModuleData item = (EfficiencyTipAdapter.TipModule.ModuleData)((List) items).get(position);
        EfficiencyTipAdapter.Listener clickListener = this.listener;

        // Initialize module
        EfficiencyTipAdapter.TipModule module = viewHolder.module;
        View itemView = viewHolder.itemView;

        // rootView is kept so the button views can be found later in this method. findViewById can
        // return null when an id is absent, and each use below checks for that.
        module.rootView = itemView;
        module.labelText = (TextView)itemView.findViewById(R.id.tvLabel);
        module.maxSavingsText = (TextView)itemView.findViewById(R.id.tvMaxSavings);
        module.usersCountText = (TextView)itemView.findViewById(R.id.tvUsersCount);
        module.maxSavingsOrLikesCountText = (TextView)itemView.findViewById(R.id.lblMaxSavingsOrLikesCount);
        module.usersEnrolledOrViewsCountText = (TextView)itemView.findViewById(R.id.lblUsersEnrolledOrViewsCount);
        module.tipImage = (SCMImageView)itemView.findViewById(R.id.ivTipImage);

        DemoData tip = item.data;
        TextView textView = module.labelText;
        if (textView != null) {
            textView.setText(tip.shortText);
        }
        textView = module.maxSavingsOrLikesCountText;
        if (textView != null) {
            switch(r.UnboxedEnum.ordinal(tip.level)) {
                case 0:
                    // The savings captions come straight from ResourceUtils. The Likes and Views
                    // captions are also run through getTranslatedLabel.
                    textView.setText((CharSequence)ResourceUtils.getResourceString(R.string.max_savings,"GlobalAccess.getGlobalAp…rces.getString(stringRes)"));
                    break;
                case 1:
                    textView.setText((CharSequence)getTranslatedLabel(ChooserUtils.getLocalizedString(R.string.ML_LabelLikes,"GlobalAccess.getGlobalAp…ontext().getString(resId)")));
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        textView = module.maxSavingsText;
        if (textView != null) {
            switch(r.UnboxedEnum.ordinal(tip.level)) {
                case 0:
                    textView.setText((CharSequence)CurrencyFormatter.formatCurrency(tip.randomDouble));
                    break;
                case 1:
                    // NumberFormat.getInstance() uses the default locale's grouping; for example,
                    // 12345 becomes "12,345" in a US English locale.
                    textView.setText((CharSequence)NumberFormat.getInstance().format(tip.randomCount).toString());
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        textView = module.usersEnrolledOrViewsCountText;
        if (textView != null) {
            switch(r.UnboxedEnum.ordinal(tip.level)) {
                case 0:
                    textView.setText((CharSequence)ResourceUtils.getResourceString(R.string.users_enrolled,"GlobalAccess.getGlobalAp…rces.getString(stringRes)"));
                    break;
                case 1:
                    textView.setText((CharSequence)getTranslatedLabel(ChooserUtils.getLocalizedString(R.string.ML_LabelViews,"GlobalAccess.getGlobalAp…ontext().getString(resId)")));
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        textView = module.usersCountText;
        if (textView != null) {
            switch(r.UnboxedEnum.ordinal(tip.level)) {

                case 0:
                    textView.setText((CharSequence)NumberFormat.getInstance().format(tip.randomLong).toString());
                    break;
                case 1:
                    textView.setText((CharSequence)NumberFormat.getInstance().format(tip.randomId).toString());
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
// start clickable buttons
        View buttonView = module.rootView;
        if (buttonView != null) {
            buttonView = buttonView.findViewById(R.id.btnViewDetail);
            if (buttonView != null) {
                // Both button handlers receive the listener and this tip. Which Listener method
                // runs is decided inside ClickHandler and ViewClickHandler.
                buttonView.setOnClickListener((View.OnClickListener)(new ClickHandler(clickListener, tip, 11)));
            }
        }

        buttonView = module.rootView;
        TextView addToGoalText;
        if (buttonView != null) {
            // btnAddToGoal is looked up twice: here as a TextView for its label, which depends on
            // the level, and again below as a plain View for its click handler.
            addToGoalText = (TextView) buttonView.findViewById(R.id.btnAddToGoal);
        } else {
            addToGoalText = null;
        }

        if (addToGoalText != null) {
            switch(r.UnboxedEnum.ordinal(tip.level)) {
                case 0:
                    addToGoalText.setText((CharSequence)getTranslatedLabel(ChooserUtils.getLocalizedString(R.string.ML_Add_To_Goal,"GlobalAccess.getGlobalAp…ontext().getString(resId)")));
                    break;
                case 1:
                    addToGoalText.setText((CharSequence)getTranslatedLabel(ChooserUtils.getLocalizedString(R.string.ML_Share,"GlobalAccess.getGlobalAp…ontext().getString(resId)")));
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        buttonView = module.rootView;
        if (buttonView != null) {
            buttonView = buttonView.findViewById(R.id.btnAddToGoal);
            if (buttonView != null) {
                buttonView.setOnClickListener((View.OnClickListener)(new ViewClickHandler(tip, clickListener, 17)));
            }
        }

        SCMImageView tipImage = module.tipImage;
        if (tipImage != null) {
            // Mask 24 (8 + 16) makes the Kotlin $default bridge replace the fourth and fifth
            // parameters, both passed as null, with their defaults. The placeholder drawable fills
            // the two slots after the Uri.
            Uri imageUri = Uri.parse(tip.tipThumbImageUrl);
            SCMImageView.loadImage$default(tipImage, imageUri, R.drawable.placeholder, R.drawable.placeholder, null, null, 24, null);
        }
    }

    // Looks up the translated label, loading the language labels synchronously when they are not cached yet
    private static String getTranslatedLabel(String text) {
        // The labels map is keyed by the already-localized string itself. Mask 4 gives the third
        // parameter its Kotlin default, with "EN" as the fallback language code. An empty label
        // cache starts a LanguageLoadTask on a single-thread executor, and this method blocks on
        // get(). Failures are only logged, and the lookup then uses whatever the cache holds.
        String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(loadTask);
            service.shutdown();
            try {
                future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        String translated = LanguageCache.labels.get(text);
        // A missing or empty translation returns the input unchanged, so a failed load still
        // yields the localized resource string.
        if (!StringHelpersKt.isNullOrEmpty(translated)) {
            return translated;
        }
        return text;
    }

    /**
     * Inflates with parent, for its layout params, and with attachToRoot false, since RecyclerView
     * attaches holder views. The holder takes the module from the second getValue call.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TipModule module = (TipModule)this.moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rootView = inflater.inflate(R.layout.efficiency_tip_item_cell, parent, false);
        TipModule module2 = (TipModule)this.moduleLazy.getValue();
        return (RecyclerView.ViewHolder)(new EfficiencyTipAdapter.TipViewHolder(rootView, module2));
    }

    /**
     * Each call to invoke() returns a new TipModule for the tip adapter.
     */
    public static final class TipModuleFactory extends Lambda implements Function0 {

        public static final TipModuleFactory INSTANCE = new TipModuleFactory();

        public TipModuleFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            EfficiencyTipAdapter.TipModule module = new EfficiencyTipAdapter.TipModule();
            return module;
        }
    }

    /**
     * Pairs the card view with the TipModule that binding fills with its views.
     */
    public static final class TipViewHolder extends BaseViewHolder {
        public final EfficiencyTipAdapter.TipModule module;

        public TipViewHolder(View itemView, EfficiencyTipAdapter.TipModule module) {
            super(itemView);
            this.module = module;
        }
    }

    /**
     * Per-bind view references; onBindViewHolder reassigns every field at its start.
     */
    public static final class TipModule {
        public TextView labelText;
        public TextView maxSavingsText;
        public TextView usersCountText;
        public TextView maxSavingsOrLikesCountText;
        public TextView usersEnrolledOrViewsCountText;
        public SCMImageView tipImage;
        public View rootView;

        /**
         * Row item wrapping one DemoData. equals follows the wrapped data through Objects.equals,
         * and hashCode requires data to be non-null.
         */
        public static final class ModuleData implements ListItem {

            public DemoData data;

            public ModuleData(DemoData data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof ModuleData)) {
                    return false;
                }
                ModuleData other = (ModuleData) o;
                if (!Objects.equals(data, other.data)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + data + ")";
            }
        }

    }

    /**
     * Receiver for the card's button actions; each method gets a DemoData.
     */
    public interface Listener {
        void onViewDetailClick(DemoData tip);
        void onAddToGoalClick(DemoData tip);
        void onShareClick(DemoData tip);
    }
}
