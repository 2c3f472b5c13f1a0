package app.payment.review;

import android.support.v4.media.ItemModule;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;

import java.util.List;
import java.util.Objects;

import checks.NullChecks;

import account.session.SessionManager;

import lazyutil.LazyValues;

import lazyvalue.LazyValue;

import model.ReviewItem;

import delegates.BaseViewHolder;
import delegates.ItemViewDelegate;
import delegates.ListItem;

/**
 * Delegate for ReviewItemData rows, which show a title, a subtitle taken from reviewItem.value,
 * and an icon text.
 */
public final class ReviewItemAdapter extends ItemViewDelegate {
    public final LazyValue moduleLazy = LazyValues.create(ReviewItemFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object items, int i) {
        List list = (List) items;
        NullChecks.checkParameterNotNull(list, "items");
        return list.get(i) instanceof ReviewItemModule.ReviewItemData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        NullChecks.checkParameterNotNull(viewGroup, "parent");
        // This value is only null-checked. The holder gets its module from a second getValue call.
        ReviewItemModule module = (ReviewItemModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        NullChecks.checkValueNotNull(from, "from(parent.context)");
        Objects.requireNonNull(module);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = from.inflate(R.layout.review_item_view, viewGroup, false);
        NullChecks.checkValueNotNull(inflate, "layoutInflater.inflate(R\u2026item_view, parent, false)");
        return new ReviewItemHolder(inflate, (ReviewItemModule) this.moduleLazy.getValue());
    }

    @Override
    public void onBindViewHolder(Object items, int i, RecyclerView.ViewHolder viewHolder, List payloads) {
        // The casts below assume isForViewType matched ReviewItemData at this position. Otherwise
        // they throw ClassCastException.
        List list = (List) items;
        NullChecks.checkParameterNotNull(list, "items");
        NullChecks.checkParameterNotNull(viewHolder, "holder");
        NullChecks.checkParameterNotNull(payloads, "payloads");
        ((ReviewItemHolder) viewHolder).bind((ReviewItemModule.ReviewItemData) list.get(i));
    }

    public static final class ReviewItemHolder extends BaseViewHolder {
        public final ReviewItemModule module;

        public ReviewItemHolder(View view, ReviewItemModule reviewItemModule) {
            super(view);
            NullChecks.checkParameterNotNull(reviewItemModule, "module");
            this.module = reviewItemModule;
        }

        /**
         * init must run before populate so the module writes into this row's views, not a
         * previously bound one.
         */
        public void bind(ReviewItemModule.ReviewItemData reviewItemData) {
            NullChecks.checkParameterNotNull(reviewItemData, "data");
            ReviewItemModule reviewItemModule = this.module;
            View view = this.itemView;
            NullChecks.checkValueNotNull(view, "itemView");
            reviewItemModule.init(view);
            this.module.populate(reviewItemData.reviewItem);
        }
    }

    public static final class ReviewItemModule extends ItemModule {
        public View itemView;
        public IconTextView iconView;
        public TextView subtitleView;
        public TextView titleView;

        /**
         * Lookups repeat on every bind. Any id missing from the layout leaves its field null.
         */
        public void init(View view) {
            NullChecks.checkParameterNotNull(view, "itemView");
            this.itemView = view;
            this.titleView = view.findViewById(R.id.lblTitle);
            View root = this.itemView;
            this.subtitleView = root == null ? null : root.findViewById(R.id.tvSubTitle);
            View iconRoot = this.itemView;
            this.iconView = iconRoot == null ? null : iconRoot.findViewById(io.paperdb.R.id.icon);
            SessionManager.Companion.getInstance();
        }

        /**
         * Null views are skipped, so a partial layout still binds. The subtitle shows
         * reviewItem.value; there is no separate subtitle field.
         */
        public void populate(ReviewItem reviewItem) {
            NullChecks.checkParameterNotNull(reviewItem, "data");
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(reviewItem.title);
            }
            TextView subtitleTextView = this.subtitleView;
            if (subtitleTextView != null) {
                subtitleTextView.setText(reviewItem.value);
            }
            IconTextView iconTextView = this.iconView;
            if (iconTextView != null) {
                iconTextView.setText(reviewItem.iconName);
            }
        }

        /**
         * Equality and hash follow reviewItem alone. The constructor rejects null, so hashCode
         * cannot throw.
         */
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
                return NullChecks.areEqual((Object) this.reviewItem, (Object) ((ReviewItemData) obj).reviewItem);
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
                NullChecks.checkParameterNotNull(reviewItem, "reviewItem");
                this.reviewItem = reviewItem;
            }
        }
    }
}
