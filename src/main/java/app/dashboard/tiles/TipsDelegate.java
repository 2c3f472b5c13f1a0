/*
 * Renders a tip card for each TipModuleData: a title, added, viewed and liked counts with bold
 * values, an image loaded from a path-derived URL, and delete and detail buttons. isForViewType
 * routes matching entries here. onCreateViewHolder inflates enlisted_tips_layout and hands the
 * holder both the module from moduleLazy and the delegate's TipClickListener. onBindViewHolder
 * looks up every view into the module, fills them from the wrapped BudgetMyBillItem, and wires
 * both buttons to the listener the holder carries.
 */
package app.dashboard.tiles;

import android.app.Application;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.List;
import java.util.Objects;

import app.actions.ActionClickListener;
import app.actions.ClickHandler;
import kotlin.jvm.internal.Intrinsics;
import account.session.AppHelpers;
import runtime.Lazy;
import app.energy.data.BudgetMyBillItem;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.mediapicker.CommonHelpers;
import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;
import runtime.LazyKt;

public final class TipsDelegate extends AdapterDelegate {
    public final Lazy moduleLazy;
    public final TipClickListener clickListener;

    /**
     * Storing a null listener succeeds here, but TipViewHolder's constructor rejects it, so
     * creating the first row fails.
     */
    public TipsDelegate(TipClickListener clickListener) {
        this.clickListener = clickListener;
        this.moduleLazy = LazyKt.lazy(TipModuleFactory.INSTANCE);
    }

    /**
     * Claims a position only when the entry there is a TipModuleData.
     */
    @Override
    public boolean isForViewType(Object o, int position) {
        List items = (List) o;
        Intrinsics.checkNotNullParameter(items, "items");
        return items.get(position) instanceof TipModule.TipModuleData;
    }

    /**
     * Assumes isForViewType matched this position, because the holder and item casts are
     * unchecked. Payloads are required but never read, so every bind redraws the full card.
     */
    @Override
    public void onBindViewHolder(Object o, int position, RecyclerView.ViewHolder holder, List list) {
        List items = (List) o;
        CommonHelpers.checkNotNullArgs(items, "items", holder, "holder", list, "payloads");
        TipViewHolder tipVH = (TipViewHolder) holder;
        TipModule.TipModuleData data = (TipModule.TipModuleData) items.get(position);
        Intrinsics.checkNotNullParameter(data, "data");
        TipModule module = tipVH.module;
        View itemView = tipVH.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // The listener comes from the holder, where it was fixed at creation, not from the
        // delegate field.
        TipClickListener clickLis = tipVH.clickListener;
        Objects.requireNonNull(module);
        Intrinsics.checkNotNullParameter(clickLis, "clickLis");
        // All seven module fields are reassigned from this row before use, since the module may be
        // shared with other holders. Views not found stay null, and their steps below are skipped.
        module.titleView = (SCMTextView) itemView.findViewById(R.id.txtTitle);
        module.addedView = (SCMTextView) itemView.findViewById(R.id.txtAdded);
        module.viewedView = (SCMTextView) itemView.findViewById(R.id.txtViewed);
        module.likedView = (SCMTextView) itemView.findViewById(R.id.txtLiked);
        module.imageView = (ImageView) itemView.findViewById(io.paperdb.R.id.image);
        module.deleteButton = (IconTextView) itemView.findViewById(R.id.btnDelete);
        module.detailButton = (SCMTextView) itemView.findViewById(R.id.btnDetail);
        TextView titleText = module.titleView;
        if (titleText != null) {
            titleText.setText(data.item.title);
        }
        TextView addedText = module.addedView;
        if (addedText != null) {
            // Mode 0 is Html.FROM_HTML_MODE_LEGACY. The label stays plain and only the value is
            // bold: an added value of 5 builds Added:<b>5</b>.
            addedText.setText(Html.fromHtml("Added:<b>" + data.item.added + "</b>", 0));
        }
        TextView viewedText = module.viewedView;
        if (viewedText != null) {
            viewedText.setText(Html.fromHtml("Viewed:<b>" + data.item.viewed + "</b>", 0));
        }
        TextView likedText = module.likedView;
        if (likedText != null) {
            likedText.setText(Html.fromHtml("Liked:<b>" + data.item.liked + "</b>", 0));
        }
        Application application = GlobalAccess.getInstance();
        // The image is loaded only when the application and its context exist. A null path is
        // replaced with an empty string so buildImageUrl always gets a string. The URL is built
        // with the Efficiency segment, parsed to a Uri, and handed to Glide through the loader's
        // default-argument entry point.
        if (application != null && application.getApplicationContext() != null) {
            AppHelpers.Helper helper = AppHelpers.INSTANCE;
            String imagePath = data.item.imagePath;
            if (imagePath == null) {
                imagePath = "";
            }
            String buildImageUrl = helper.buildImageUrl(imagePath, "Efficiency");
            GlideImageLoader imageLoader = GlideImageLoader.INSTANCE;
            Uri uri = Uri.parse(buildImageUrl);
            ImageLoader.Defaults.loadUri$default(imageLoader, uri, module.imageView, 0, 0, null, null, 1, 60, null);
        }
        IconTextView deleteButton = module.deleteButton;
        if (deleteButton != null) {
            // Both handlers hold the listener and the TipModuleData wrapper, not the bare
            // BudgetMyBillItem. That matches the delete and detail callbacks of TipClickListener.
            deleteButton.setOnClickListener(new ActionClickListener(clickLis, data, 13));
        }
        SCMTextView detailButton = module.detailButton;
        if (detailButton != null) {
            detailButton.setOnClickListener(new ClickHandler(clickLis, data, 10));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        TipModule module = (TipModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        // Inflated without attaching; RecyclerView adds the view and derives layout params from
        // the parent.
        View inflate = from.inflate(R.layout.enlisted_tips_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…ps_layout, parent, false)");
        return new TipViewHolder(inflate, (TipModule) this.moduleLazy.getValue(), this.clickListener);
    }

    public static final class TipViewHolder extends BaseViewHolder {
        public final TipModule module;
        public final TipClickListener clickListener;

        /**
         * Both the module and the listener must be non-null. The listener is carried per holder so
         * that bind can reach it.
         */
        public TipViewHolder(View view, TipModule module, TipClickListener clickLis) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            Intrinsics.checkNotNullParameter(clickLis, "clickLis");
            this.module = module;
            this.clickListener = clickLis;
        }
    }

    public interface TipClickListener {
        void onDeleteClick(BudgetMyBillItem item);

        void onDetailClick(BudgetMyBillItem item);
    }

    public static final class TipModule {
        public SCMTextView addedView;
        public SCMTextView detailButton;
        public IconTextView deleteButton;
        public SCMTextView likedView;
        public ImageView imageView;
        public SCMTextView titleView;
        public SCMTextView viewedView;

        public static final class TipModuleData implements ListItem {
            public BudgetMyBillItem item;

            /**
             * A null item is rejected here, so hashCode can call the item directly. Equality
             * follows the wrapped BudgetMyBillItem.
             */
            public TipModuleData(BudgetMyBillItem budgetmybillList) {
                Intrinsics.checkNotNullParameter(budgetmybillList, "budgetmybillList");
                this.item = budgetmybillList;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof TipModuleData)) {
                    return false;
                }
                BudgetMyBillItem item = this.item;
                BudgetMyBillItem otherItem = ((TipModuleData) other).item;
                if (!Intrinsics.areEqual(item, otherItem)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.item.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(budgetmybillList=" + this.item + ")";
            }
        }
    }

}
