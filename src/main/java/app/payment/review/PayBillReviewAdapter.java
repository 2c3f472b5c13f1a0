/*
 * Supplies the list delegate for review detail rows. It claims positions that hold a
 * PayBillReviewItemData, inflates item_pay_bill_review_details and gives each holder the module
 * from moduleLazy, which PayBillReviewFactory builds. On every bind the holder first points the
 * module at its own row through init. Then populate copies the ReviewItem's title and value into
 * the row and sets or clears the autopay background. The module keeps the row's views in mutable
 * fields, so this init-then-populate order is what makes each write land on the right row.
 */
package app.payment.review;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import lazyutil.LazyValues;

import runtime.Lazy;

import review.ReviewItem;

import adapter.BaseViewHolder;
import delegates.ItemViewDelegate;
import adapter.ListItem;

public final class PayBillReviewAdapter extends ItemViewDelegate {
    /**
     * Source of the module passed to every holder this delegate creates; PayBillReviewFactory
     * builds it on the first getValue.
     */
    public final Lazy moduleLazy = LazyValues.create(PayBillReviewFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object items, int i) {
        List list = (List) items;
        Intrinsics.checkNotNullParameter(list, "items");
        // Claims a position only when its item is a PayBillReviewItemData; a position outside the
        // list throws from get instead of returning false.
        return list.get(i) instanceof PayBillReviewModule.PayBillReviewItemData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        PayBillReviewModule module = (PayBillReviewModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        // Inflated without attaching, so RecyclerView can add the row itself; the parent only
        // provides layout params.
        View inflate = from.inflate(R.layout.item_pay_bill_review_details, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026w_details, parent, false)");
        return new PayBillReviewHolder(inflate, (PayBillReviewModule) this.moduleLazy.getValue());
    }

    @Override
    public void onBindViewHolder(Object items, int i, RecyclerView.ViewHolder viewHolder, List payloads) {
        // Payloads are not consulted, so every update rebinds title, value and background in full.
        List list = (List) items;
        Intrinsics.checkNotNullParameter(list, "items");
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((PayBillReviewHolder) viewHolder).bind((PayBillReviewModule.PayBillReviewItemData) list.get(i));
    }

    public static final class PayBillReviewHolder extends BaseViewHolder {
        public final PayBillReviewModule module;

        public PayBillReviewHolder(View view, PayBillReviewModule payBillReviewModule) {
            super(view);
            Intrinsics.checkNotNullParameter(payBillReviewModule, "module");
            this.module = payBillReviewModule;
        }

        /**
         * init runs before populate on each bind because populate writes only through the view
         * fields that init sets. Without it those fields would stay null, so nothing would be
         * shown, or they would still point at a row bound earlier.
         */
        public void bind(PayBillReviewModule.PayBillReviewItemData payBillReviewItemData) {
            Intrinsics.checkNotNullParameter(payBillReviewItemData, "data");
            PayBillReviewModule payBillReviewModule = this.module;
            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            payBillReviewModule.init(view);
            this.module.populate(payBillReviewItemData.reviewItem);
        }
    }

    public static final class PayBillReviewModule {
        /**
         * Root, title and value views of the most recently initialised row; all three stay null
         * until init runs.
         */
        public View itemView;
        public TextView titleView;
        public TextView valueView;

        public void init(View view) {
            Intrinsics.checkNotNullParameter(view, "itemView");
            this.itemView = view;
            // If tvTitle or tvValue is not found, that field stays null and populate skips that
            // text.
            this.titleView = view.findViewById(R.id.tvTitle);
            View root = this.itemView;
            this.valueView = root == null ? null : root.findViewById(R.id.tvValue);
        }

        public void populate(ReviewItem reviewItem) {
            Intrinsics.checkNotNullParameter(reviewItem, "data");
            TextView textView = this.titleView;
            // Each text is written only when its view was found, so a layout without one of the
            // ids still binds the other.
            if (textView != null) {
                textView.setText(reviewItem.title);
            }
            TextView valueTextView = this.valueView;
            if (valueTextView != null) {
                valueTextView.setText(reviewItem.value);
            }
            // Both branches set the background because rows are recycled. Without the reset to 0
            // (no background), a row reused after an autopay item would keep the enrolled header
            // drawable.
            if (reviewItem.isAutoPayItem) {
                View view = this.itemView;
                if (view != null) {
                    view.setBackgroundResource(R.drawable.autopay_enrolled_header);
                }
            } else {
                View view = this.itemView;
                if (view != null) {
                    view.setBackgroundResource(0);
                }
            }
        }

        public static final class PayBillReviewItemData implements ListItem {
            public final ReviewItem reviewItem;

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof PayBillReviewItemData)) {
                    return false;
                }
                // Equality and hash both follow the wrapped ReviewItem, so two wrappers around
                // equal items compare equal.
                return Intrinsics.areEqual((Object) this.reviewItem, (Object) ((PayBillReviewItemData) obj).reviewItem);
            }

            @Override
            public int hashCode() {
                return this.reviewItem.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(reviewItem=" + this.reviewItem + ")";
            }

            public PayBillReviewItemData(ReviewItem reviewItem) {
                Intrinsics.checkNotNullParameter(reviewItem, "reviewItem");
                this.reviewItem = reviewItem;
            }
        }
    }
}
