/*
 * Supplies the list delegate for review rows that show a title, a subtitle and an icon. It claims
 * positions that hold a ReviewItemData, inflates review_item_view and gives each holder the module
 * from moduleLazy, which ReviewItemFactory builds. Each bind re-targets the module at the holder's
 * row with init. Then populate copies the ReviewItem's title, value and iconName into whichever of
 * those views were found. No background or other state is reset, so the row's look beyond these
 * three texts comes from the layout.
 */
package app.payment.review;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import account.session.SessionManager;

import lazyutil.LazyValues;

import runtime.Lazy;

import review.ReviewItem;

import adapter.BaseViewHolder;
import delegates.ItemViewDelegate;
import adapter.ListItem;

public final class ReviewItemAdapter extends ItemViewDelegate {
    /**
     * Source of the module handed to every holder; ReviewItemFactory creates it on the first
     * getValue.
     */
    public final Lazy moduleLazy = LazyValues.create(ReviewItemFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object items, int i) {
        List list = (List) items;
        Intrinsics.checkNotNullParameter(list, "items");
        // Claims a position only when its item is a ReviewItemData; a position outside the list
        // throws from get.
        return list.get(i) instanceof ReviewItemModule.ReviewItemData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ReviewItemModule module = (ReviewItemModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // lends layout params.
        View inflate = from.inflate(R.layout.review_item_view, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026item_view, parent, false)");
        return new ReviewItemHolder(inflate, (ReviewItemModule) this.moduleLazy.getValue());
    }

    @Override
    public void onBindViewHolder(Object items, int i, RecyclerView.ViewHolder viewHolder, List payloads) {
        // Payloads are ignored, so every update rewrites all three texts; the casts below depend
        // on isForViewType having matched this position.
        List list = (List) items;
        Intrinsics.checkNotNullParameter(list, "items");
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((ReviewItemHolder) viewHolder).bind((ReviewItemModule.ReviewItemData) list.get(i));
    }

    public static final class ReviewItemHolder extends BaseViewHolder {
        public final ReviewItemModule module;

        public ReviewItemHolder(View view, ReviewItemModule reviewItemModule) {
            super(view);
            Intrinsics.checkNotNullParameter(reviewItemModule, "module");
            this.module = reviewItemModule;
        }

        /**
         * populate writes only through the fields that init sets, so init must run first on every
         * bind. That way the module's views belong to this holder's row, not to a row bound
         * earlier.
         */
        public void bind(ReviewItemModule.ReviewItemData reviewItemData) {
            Intrinsics.checkNotNullParameter(reviewItemData, "data");
            ReviewItemModule reviewItemModule = this.module;
            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            reviewItemModule.init(view);
            this.module.populate(reviewItemData.reviewItem);
        }
    }

    public static final class ReviewItemModule {
        /**
         * Views of the most recently initialised row; each is null until init runs or when its id
         * is not in the layout.
         */
        public View itemView;
        public IconTextView iconView;
        public TextView subtitleView;
        public TextView titleView;

        public void init(View view) {
            Intrinsics.checkNotNullParameter(view, "itemView");
            this.itemView = view;
            this.titleView = view.findViewById(R.id.lblTitle);
            View root = this.itemView;
            this.subtitleView = root == null ? null : root.findViewById(R.id.tvSubTitle);
            View iconRoot = this.itemView;
            this.iconView = iconRoot == null ? null : iconRoot.findViewById(io.paperdb.R.id.icon);
            // Throws if SessionManager.INSTANCE is null; by then the three view fields have
            // already been assigned.
            kotlin.jvm.internal.Intrinsics.checkNotNull(SessionManager.INSTANCE);
        }

        public void populate(ReviewItem reviewItem) {
            Intrinsics.checkNotNullParameter(reviewItem, "data");
            // Each text is set only when its view exists; when the views exist, all three texts
            // are overwritten on every bind, so a recycled row shows nothing from its previous
            // item.
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(reviewItem.title);
            }
            TextView subtitleTextView = this.subtitleView;
            if (subtitleTextView != null) {
                // The item's value is shown as the subtitle, and iconName is set as the icon
                // view's text.
                subtitleTextView.setText(reviewItem.value);
            }
            IconTextView iconTextView = this.iconView;
            if (iconTextView != null) {
                iconTextView.setText(reviewItem.iconName);
            }
        }

        public static final class ReviewItemData implements ListItem {
            public final ReviewItem reviewItem;

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ReviewItemData)) {
                    return false;
                }
                // Two wrappers are equal when their ReviewItems are equal, which matches hashCode
                // below.
                return Intrinsics.areEqual((Object) this.reviewItem, (Object) ((ReviewItemData) obj).reviewItem);
            }

            @Override
            public int hashCode() {
                return this.reviewItem.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(reviewItem=" + this.reviewItem + ")";
            }

            public ReviewItemData(ReviewItem reviewItem) {
                Intrinsics.checkNotNullParameter(reviewItem, "reviewItem");
                this.reviewItem = reviewItem;
            }
        }
    }
}
