/*
 * Renders a saving-tips card in a RecyclerView list, showing two efficiency promotions with
 * heading, icons, titles, HTML descriptions and read-more and view-more links. The adapter
 * delegate claims list items of type ModuleData, inflates the card layout and pairs each row view
 * with a SavingTipsModule obtained from moduleLazy. On every bind the module's view fields are
 * first re-pointed at that holder's itemView, the links are underlined and wired to the callbacks,
 * and only then does bindTipsData write the item's data through those fields. Labels come from a
 * language cache that is filled on first use by a blocking load.
 */
package app.efficiency;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import common.Strings;

import app.address.ChooserUtils;

import com.pelnelio.nisource.R;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;

import app.energy.data.PromotionDetail;

import app.click.ClickDispatcher;

import app.observers.UtilityType;

import runtime.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import ui.ViewClickHandler;

import kotlin.jvm.internal.Intrinsics;

import app.adapter.ClickHandler;

import app.mediapicker.CommonHelpers;

import text.TextHelpers;
import account.session.Utility;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;

import prefs.PreferenceStore;

import logging.ErrorLogger;

import runtime.LazyKt;

public final class EfficiencySavingTipsAdapter extends AdapterDelegate<List<? extends ListItem>> {

    public final Context context;
    public ViewMoreCallback callback;
    public ReadMoreCallback readMoreCallback;
    /**
     * Supplies SavingTipsModule instances through ModuleFactory; onCreateViewHolder reads it
     * twice, once to inflate the row and once for the module stored in the holder.
     */
    public final Lazy moduleLazy;

    public EfficiencySavingTipsAdapter(Context context, ViewMoreCallback callback, ReadMoreCallback readMoreCallback) {
        // Both callbacks must be non-null or construction throws; context is not checked here, but
        // onBindViewHolder checks it, so a null context only fails once a row is bound.
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(readMoreCallback, "readMoreCallback");
        this.context = context;
this.callback = callback;
this.readMoreCallback = readMoreCallback;
moduleLazy = LazyKt.lazy(ModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(List<? extends ListItem> items, int position) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Only positions holding a ModuleData are claimed, which is what makes the casts in
        // onBindViewHolder hold.
        return items.get(position) instanceof SavingTipsModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(List<? extends ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        CommonHelpers.checkNotNullArgs(items, "items", holder, "holder", payloads, "payloads");
// The cast relies on this delegate's onCreateViewHolder having created the holder for the same
// view type.
SavingTipsViewHolder viewHolder = (SavingTipsViewHolder) holder;
        SavingTipsModule.ModuleData data = (SavingTipsModule.ModuleData) items.get(position);
        // The fields are copied into locals and re-checked because the callback fields are public
        // and mutable, so a null assigned after construction surfaces here as an exception.
        Context context = this.context;
        ViewMoreCallback callback = this.callback;
        ReadMoreCallback readMoreCallback = this.readMoreCallback;
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(readMoreCallback, "readMoreCallback");
        SavingTipsModule savingTipsModule = viewHolder.module;
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // This must run before anything below reads the module's view fields; otherwise they would
        // still point at whichever row was bound earlier, or be null on first use.
        savingTipsModule.attachViews(view);
        SavingTipsModule savingTipsModule2 = viewHolder.module;
        ArrayList<PromotionDetail> efficiencyList = data.filteredEfficiencyList;
        TextView textView = viewHolder.module.readMore1;
        if (textView != null) {
            // The current text of the first read-more link is rewrapped in a SpannableString,
            // given an UnderlineSpan through ChooserUtils, and set back on the view; a link
            // missing from the layout is skipped.
            SpannableString spannableString = new SpannableString(textView.getText().toString());
            ChooserUtils.applyUnderlineSpan(textView, spannableString, (UnderlineSpan) new UnderlineSpan(), 0, 0);
            textView.setText(spannableString);
        }
        TextView textView2 = viewHolder.module.readMore2;
        if (textView2 != null) {
            SpannableString spannableString2 = new SpannableString(textView2.getText().toString());
            ChooserUtils.applyUnderlineSpan(textView2, spannableString2, (UnderlineSpan) new UnderlineSpan(), 0, 0);
            textView2.setText(spannableString2);
        }
        TextView textView3 = viewHolder.module.viewMoreText;
        if (textView3 != null) {
            // The view-more link forwards clicks to callback through ClickDispatcher with code 11.
            textView3.setOnClickListener(new ClickDispatcher(callback, 11));
        }
        TextView textView4 = viewHolder.module.readMore1;
        if (textView4 != null) {
            // Each read-more link gets readMoreCallback together with the whole filtered list,
            // through a different handler class and code, so a click can hand a PromotionDetail to
            // onReadMoreClick.
            textView4.setOnClickListener(new ViewClickHandler(readMoreCallback, efficiencyList, 19));
        }
        TextView textView5 = viewHolder.module.readMore2;
        if (textView5 != null) {
            textView5.setOnClickListener(new ClickHandler(readMoreCallback, efficiencyList, 16));
        }
        // Runs last so the text and images are written into the views that were just attached and
        // wired.
        savingTipsModule2.bindTipsData(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        SavingTipsModule module = (SavingTipsModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        // The inflated row is not attached to the parent, as RecyclerView requires; the parent is
        // used only for layout parameters.
        return new SavingTipsViewHolder(module.inflate(from, viewGroup), (SavingTipsModule) this.moduleLazy.getValue());
    }

    /**
     * Holds the row's view references and fills them from a ModuleData; its fields stay null until
     * attachViews runs, and each is null-checked because findViewById returns null for an id
     * absent from the layout.
     */
    public static final class SavingTipsModule extends android.support.v4.media.BaseModule {
        public TextView readMore2;
        public TextView tipsText;
        public TextView viewMoreText;
        public SCMImageView icon1;
        public TextView title1;
        public TextView subTitle1;
        public SCMImageView icon2;
        public TextView title2;
        public TextView subTitle2;
        public TextView readMore1;

        public void attachViews(View view) {
            this.tipsText = (TextView) view.findViewById(R.id.tvSavingTips);
            this.viewMoreText = (TextView) view.findViewById(R.id.tvViewMoreSavingTips);
            this.readMore1 = (TextView) view.findViewById(R.id.tvReadMore1);
            this.readMore2 = (TextView) view.findViewById(R.id.tvReadMore2);
            this.icon1 = (SCMImageView) view.findViewById(R.id.icon1);
            this.icon2 = (SCMImageView) view.findViewById(R.id.icon2);
            this.title1 = (TextView) view.findViewById(R.id.tvTitle1);
            this.title2 = (TextView) view.findViewById(R.id.tvTitle2);
            this.subTitle1 = (TextView) view.findViewById(R.id.tvSubTitle1);
            this.subTitle2 = (TextView) view.findViewById(R.id.tvSubTitle2);
        }

        /**
         * The filtered list must hold at least two promotions: indexes 0 and 1 feed the first and
         * second tip, and a shorter list throws IndexOutOfBoundsException once any of those views
         * exists.
         */
        public void bindTipsData(ModuleData data) {
            ArrayList<PromotionDetail> efficiencyList = data.filteredEfficiencyList;
            TextView textView = this.viewMoreText;
            if (textView != null) {
                // The view-more label is passed through Strings.setFormattedText with an empty
                // argument array before it reaches viewMoreText.
                Strings.setFormattedText(new Object[0], 0, getLabel(R.string.ML_VIEW_MORE_SAVING_TIPS), "format(format, *args)", textView);
            }
            // Only POWER selects the power heading; every other tab value falls through to the
            // water heading.
            if (data.selectedTab == UtilityType.POWER) {
                TextView textView2 = this.tipsText;
                if (textView2 != null) {
                    textView2.setText(getLabel(R.string.ML_div_Efficiency_PowerSavingTips));
                }
            } else {
                TextView textView3 = this.tipsText;
                if (textView3 != null) {
                    textView3.setText(getLabel(R.string.ML_div_Efficiency_WaterSavingTips));
                }
            }
            if (this.icon1 != null) {
                GlideImageLoader glideImageLoader = GlideImageLoader.INSTANCE;
                // The promotion's image path is turned into a full URL by Utility.createImageUrl
                // with the "Efficiency" segment, parsed into a Uri, and loaded into the icon by
                // the Glide loader using the default options.
                Uri parse = Uri.parse(Utility.Companion.createImageUrl(efficiencyList.get(0).getImageUrl(), "Efficiency"));
                Intrinsics.checkNotNullExpressionValue(parse, "parse(Utility.createImag\u2026           \"Efficiency\"))");
                SCMImageView sCMImageView = this.icon1;
                Intrinsics.checkNotNull(sCMImageView);
                ImageLoader.Defaults.applyDefaults(glideImageLoader, parse, sCMImageView, 0, 0, null, null, 0, 124, null);
            }
            if (this.icon2 != null) {
                GlideImageLoader glideImageLoader2 = GlideImageLoader.INSTANCE;
                Uri parse2 = Uri.parse(Utility.Companion.createImageUrl(efficiencyList.get(1).getImageUrl(), "Efficiency"));
                Intrinsics.checkNotNullExpressionValue(parse2, "parse(Utility.createImag\u2026           \"Efficiency\"))");
                SCMImageView sCMImageView2 = this.icon2;
                Intrinsics.checkNotNull(sCMImageView2);
                ImageLoader.Defaults.applyDefaults(glideImageLoader2, parse2, sCMImageView2, 0, 0, null, null, 0, 124, null);
            }
            TextView textView4 = this.title1;
            if (textView4 != null) {
                textView4.setText(efficiencyList.get(0).getTitle());
            }
            TextView textView5 = this.title2;
            if (textView5 != null) {
                textView5.setText(efficiencyList.get(1).getTitle());
            }
            TextView textView6 = this.subTitle1;
            if (textView6 != null) {
                // Descriptions are parsed as HTML with flag 0, the legacy mode, so markup in the
                // text shows as styling rather than as raw tags.
                textView6.setText(Html.fromHtml(efficiencyList.get(0).getDescription(), 0));
            }
            TextView textView7 = this.subTitle2;
            if (textView7 != null) {
                textView7.setText(Html.fromHtml(efficiencyList.get(1).getDescription(), 0));
            }
        }

        // Returns the cached translation of the resource string for the stored language, loading the labels first if none are cached yet.
        private static String getLabel(int resId) {
            String label = ChooserUtils.getString(resId, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                // shutdown lets the single already-submitted task finish and releases the thread
                // afterwards.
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
            if (!TextHelpers.isNullOrEmpty(translated)) {
                Intrinsics.checkNotNull(translated);
                label = translated;
            }
            return label;
        }

        public View inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View inflate = layoutInflater.inflate(R.layout.home_report_savingtips_adapter_item_cell, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026item_cell, parent, false)");
            return inflate;
        }

        /**
         * Row data: fragmentManager is optional and mutable, while the tab and the promotion list
         * are required and fixed at construction.
         */
        public static final class ModuleData implements ListItem {
            public FragmentManager fragmentManager;
            public final ArrayList<PromotionDetail> filteredEfficiencyList;
            public final UtilityType selectedTab;

            public ModuleData(FragmentManager fragmentManager, UtilityType utilityType, ArrayList<PromotionDetail> arrayList) {
                Intrinsics.checkNotNullParameter(utilityType, "selectedTab");
                Intrinsics.checkNotNullParameter(arrayList, "filteredEfficiencyList");
                this.fragmentManager = fragmentManager;
                this.selectedTab = utilityType;
                this.filteredEfficiencyList = arrayList;
            }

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
                if (this.selectedTab != moduleData.selectedTab) {
                    return false;
                }
                // The list is compared by contents through ArrayList.equals, so two items with
                // equal promotions in the same order are equal.
                return Intrinsics.areEqual(this.filteredEfficiencyList, moduleData.filteredEfficiencyList);
            }

            @Override
            public int hashCode() {
                // Folds the fields as (fragmentManager*31 + tab)*31 + list, with a null
                // fragmentManager counting as 0; for example, tab hash 5 and list hash 7 give
                // (0+5)*31+7 = 162.
                return this.filteredEfficiencyList.hashCode() + ((this.selectedTab.hashCode() + ((this.fragmentManager == null ? 0 : this.fragmentManager.hashCode()) * 31)) * 31);
            }

            @Override
            public String toString() {
                FragmentManager fragmentManager2 = this.fragmentManager;
                UtilityType utilityType = this.selectedTab;
                ArrayList<PromotionDetail> arrayList = this.filteredEfficiencyList;
                return "ModuleData(fragmentManager=" + fragmentManager2 + ", selectedTab=" + utilityType + ", filteredEfficiencyList=" + arrayList + ")";
            }
        }
    }

    public interface ViewMoreCallback {
        void onViewMoreClick();
    }

    public interface ReadMoreCallback {
        void onReadMoreClick(PromotionDetail promotion);
    }

    public static final class SavingTipsViewHolder extends BaseViewHolder {
        /**
         * The module that onBindViewHolder attaches to this holder's itemView before binding.
         */
        public final SavingTipsModule module;

        public SavingTipsViewHolder(View view, SavingTipsModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }
}
