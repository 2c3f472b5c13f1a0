/*
 * Renders payment-plan review rows in a RecyclerView through the adapter-delegate scheme.
 * isForViewType claims PaymentPlanReviewModuleData entries. onCreateViewHolder inflates the review
 * cell and pairs it with one lazily created module that all holders share. onBindViewHolder writes
 * the bound entry's title and subtitle into the row, so unlike a fixed prompt row each position
 * can show different text. The nested factory creates the module on the first getValue of the lazy
 * field.
 */
package app.billing.view;

import android.support.v4.media.BaseModule;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import preconditions.ParameterChecks;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import common.Strings;

import java.util.List;
import java.util.Objects;

public final class PaymentPlanReviewAdapter extends AdapterDelegate {

    /**
     * The factory runs on the first getValue, and later calls return the same module instance.
     */
    public final Lazy moduleHolder = LazyKt.lazy(PaymentPlanReviewModuleFactory.INSTANCE);

    /**
     * A null argument passes the cast and is then rejected by the null check. The position must
     * index the list.
     */
    @Override
    public boolean isForViewType(Object obj, int position) {
        List items = (List) obj;
        Intrinsics.checkNotNullParameter(items, "items");
        return items.get(position) instanceof PaymentPlanReviewModule.PaymentPlanReviewModuleData;
    }

    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder holder, List payloads) {
        List items = (List) obj;
        ParameterChecks.checkNotNullParameters(items, "items", holder, "holder", payloads, "payloads");
        PaymentPlanReviewViewHolder paymentPlanReviewViewHolder = (PaymentPlanReviewViewHolder) holder;
        // The entry at this position must be a PaymentPlanReviewModuleData, as isForViewType
        // checks; any other type throws ClassCastException on this cast.
        PaymentPlanReviewModule.PaymentPlanReviewModuleData value = (PaymentPlanReviewModule.PaymentPlanReviewModuleData) items.get(position);
        Intrinsics.checkNotNullParameter(value, "data");
        PaymentPlanReviewModule module = paymentPlanReviewViewHolder.module;
        // The title and subtitle views are found directly in this row at the end of the method.
        // Their lookups are cast and used with no null check, so the cell layout must contain both
        // views.
        View itemView = paymentPlanReviewViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // Points the shared module at the row being bound, replacing the row set by any earlier
        // bind.
        module.rootView = itemView;
        IconTextView icStatus = (IconTextView) itemView.findViewById(R.id.icStatus);
        View rootView = module.rootView;
        if (rootView != null) {
            SCMTextView tvComparisionDesc = (SCMTextView) rootView.findViewById(R.id.tvComparisionDesc);
        }
        ((SCMTextView) itemView.findViewById(R.id.tvPaymentPlanReviewTitle)).setText(value.title);
        ((SCMTextView) itemView.findViewById(R.id.tvPaymentPlanReviewSubTitle)).setText(value.subtitle);
    }

    /**
     * Both getValue calls return the same lazily created module, so the holder keeps the instance
     * that was null-checked above.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        PaymentPlanReviewModule module = (PaymentPlanReviewModule) this.moduleHolder.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(module);
        // attachToRoot is false because RecyclerView adds the returned row itself, while parent
        // still supplies the layout parameters.
        View view = layoutInflater.inflate(R.layout.item_payment_plan_review_cell, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…view_cell, parent, false)");
        return new PaymentPlanReviewViewHolder(view, (PaymentPlanReviewModule) this.moduleHolder.getValue());
    }

    /**
     * Holds only the row view from the most recent bind. It is null until the first bind.
     */
    public static final class PaymentPlanReviewModule extends BaseModule {

        public View rootView;

        /**
         * A list entry carrying the two strings that the bind writes into the row. Both are
         * required non-null when it is constructed.
         */
        public static final class PaymentPlanReviewModuleData implements ListItem {

            public String title;
            public final String subtitle;

            public PaymentPlanReviewModuleData(String title, String subtitle) {
                Intrinsics.checkNotNullParameter(title, "title");
                Intrinsics.checkNotNullParameter(subtitle, "subtitle");
                this.title = title;
                this.subtitle = subtitle;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof PaymentPlanReviewModuleData)) {
                    return false;
                }
                PaymentPlanReviewModuleData paymentPlanReviewModuleData = (PaymentPlanReviewModuleData) obj;
                // Equal only when both the title and the subtitle match.
                return Intrinsics.areEqual(this.title, paymentPlanReviewModuleData.title) && Intrinsics.areEqual(this.subtitle, paymentPlanReviewModuleData.subtitle);
            }

            @Override
            public int hashCode() {
                // For example, a title hash of 2 and a subtitle hash of 5 give 2 * 31 + 5 = 67.
                // Swapping the two strings usually changes the result, and large values wrap as
                // int arithmetic does.
                return this.subtitle.hashCode() + (this.title.hashCode() * 31);
            }

            @Override
            public String toString() {
                return Strings.concatenate("ModuleData(title=", this.title, ", subtitle=", this.subtitle, ")");
            }
        }
    }

    /**
     * Keeps the shared module beside the row view, so the bind can point the module at that row.
     */
    public static final class PaymentPlanReviewViewHolder extends BaseViewHolder {

        public final PaymentPlanReviewModule module;

        public PaymentPlanReviewViewHolder(View view, PaymentPlanReviewModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * A zero-argument function passed to LazyKt.lazy; super(0) records that arity. Each invoke
     * builds a new module, but the lazy field calls it only once.
     */
    public static final class PaymentPlanReviewModuleFactory extends Lambda implements Function0 {

        public static final PaymentPlanReviewModuleFactory INSTANCE = new PaymentPlanReviewModuleFactory();

        public PaymentPlanReviewModuleFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new PaymentPlanReviewModule();
        }
    }
}
