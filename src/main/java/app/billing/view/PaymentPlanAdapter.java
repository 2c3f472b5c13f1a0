package app.billing.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import app.textview.TextViewHelper;
import app.text.StringComparison;
import runtime.Lazy;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import account.session.AppUtils;
import account.session.DateUtils2;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;

import app.payment.PaymentPlanData;

import runtime.LazyKt;

/**
 * An adapter delegate for payment plan items.
 */
public final class PaymentPlanAdapter extends AdapterDelegate {

    /**
     * This lazy module is shared by every schedule holder, so bind rewrites all its view fields
     * for each row.
     */
    public final Lazy moduleLazy = LazyKt.lazy(PaymentPlanModuleFactory.INSTANCE);

    /**
     * Checks if the item at the given position is intended for this adapter.
     *
     * @param items    The list of items.
     * @param position The position of the item.
     * @return `true` if the item is a [PaymentPlanModule.PaymentPlanModuleData] instance, `false` otherwise.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        // Throws if items is not a List or if position falls outside it.
        List itemList = (List) items;
        Intrinsics.checkNotNullParameter(itemList, "items");
        return itemList.get(position) instanceof PaymentPlanModule.PaymentPlanModuleData;
    }

    /**
     * Called to bind the data to the ViewHolder for a given position.
     *
     * @param items       The list of items.
     * @param position    The position of the item within the adapter's data set.
     * @param holder      The ViewHolder to bind.
     * @param payloads    A list of partial changes if available, or an empty list.
     */
    @Override
    public void onBindViewHolder(
        Object items,
        int position,
        RecyclerView.ViewHolder holder,
        List payloads
    ) {
        List itemList = (List) items;
        Intrinsics.checkNotNullParameter(itemList, "items");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");

        // Both casts rely on isForViewType having accepted this position.
        PaymentPlanViewHolder viewHolder = (PaymentPlanViewHolder) holder;
        PaymentPlanModule.PaymentPlanModuleData outageModuleData = (PaymentPlanModule.PaymentPlanModuleData) itemList.get(position);
        Intrinsics.checkNotNullParameter(outageModuleData, "data");
        PaymentPlanModule outageModule = viewHolder.module;

        View view = ((RecyclerView.ViewHolder) viewHolder).itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(outageModule);
        // rootView must be set before the three lookups below, which read it. Because the module
        // is shared, every bind points all view fields at this row.
        outageModule.rootView = view;
        outageModule.paidLayout = view.findViewById(R.id.layPaid);

        // rootView was set non-null just above, so these lookups always run and the null branch is
        // never taken here.
        outageModule.dateView = outageModule.rootView != null ? (TextView) outageModule.rootView.findViewById(R.id.tvDate) : null;
        outageModule.amountView = outageModule.rootView != null ? (TextView) outageModule.rootView.findViewById(R.id.tvAmount) : null;
        outageModule.installmentView = outageModule.rootView != null ? (TextView) outageModule.rootView.findViewById(R.id.tvInstallmentNumber) : null;

        PaymentPlanData.PaymentSchedule schedule = outageModuleData.schedule;
        // Paid instalments show the paid badge and payment date; others show the due date.
        if (StringComparison.equalsText("PD", schedule.status, true)) {
            View paidLayout = outageModule.paidLayout;
            if (paidLayout != null) {
                AppUtils.makeVisible(paidLayout);
            }
            TextView dateView = outageModule.dateView;
            if (dateView != null) {
                // Both dates are converted from the yyyy-MM-dd pattern to dd/MM/yyyy.
                dateView.setText(DateUtils2.INSTANCE.convertFormat(schedule.datePaid, "yyyy-MM-dd", "dd/MM/yyyy"));
            }
        } else {
            // The badge must be hidden explicitly. Holders are recycled, so a view that last
            // showed a paid row would otherwise keep the badge visible.
            View paidLayout = outageModule.paidLayout;
            if (paidLayout != null) {
                AppUtils.makeGone(paidLayout);
            }
            TextView dateView = outageModule.dateView;
            if (dateView != null) {
                TextViewHelper.setPrefixedText("Due on: ", DateUtils2.INSTANCE.convertFormat(schedule.dueDate, "yyyy-MM-dd", "dd/MM/yyyy"), dateView);
            }
        }
        TextView installmentView = outageModule.installmentView;
        if (installmentView != null) {
            // For installmentNumber 3, this shows "Instalment 3".
            installmentView.setText("Instalment " + outageModuleData.installmentNumber);
        }
        TextView amountView = outageModule.amountView;
        if (amountView != null) {
            TextViewHelper.setPrefixedText("$", AppUtils.formatDecimal(schedule.installmentAmount, 2), amountView);
        }
    }

    /**
     * Called to create a `ViewHolder` for the given item.
     *
     * @param parent The ViewGroup into which the new View will be added.
     * @return A new `ViewHolder` for this delegate.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        PaymentPlanModule module = (PaymentPlanModule) moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(module);
        View itemView = inflater.inflate(R.layout.payment_plan_schedule_item_cell, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "layoutInflater.inflate(R\u2026item_cell, parent, false)");
        PaymentPlanModule module2 = (PaymentPlanModule) moduleLazy.getValue();
        return new PaymentPlanViewHolder(itemView, module2);
    }

    /**
     * ViewModules for payment plan schedule items.
     */
    public static final class PaymentPlanModule extends android.support.v4.media.BaseModule {

        public TextView dateView;
        public TextView amountView;
        public TextView installmentView;
        public View rootView;
        public View paidLayout;

        /**
         * Data class representing a module data in the payment plan schedule.
         *
         * @property schedule The associated payment plan schedule entry.
         * @property installmentNumber The instalment number shown for the entry.
         */
        public static final class PaymentPlanModuleData implements ListItem {
            public PaymentPlanData.PaymentSchedule schedule;
            /**
             * This number is part of equality, so the same schedule at two instalment numbers
             * gives two distinct items.
             */
            public int installmentNumber;

            public PaymentPlanModuleData(PaymentPlanData.PaymentSchedule data, int index) {
                // Rejects a null schedule at construction.
                Intrinsics.checkNotNullParameter(data, "paymentPlanSchedule");
                this.schedule = data;
                this.installmentNumber = index;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof PaymentPlanModuleData)) return false;
                PaymentPlanModuleData otherData = (PaymentPlanModuleData) other;
                // Equal only when both the schedule and the instalment number match, which is
                // consistent with hashCode.
                return !Intrinsics.areEqual(this.schedule, otherData.schedule) ? false :
                        this.installmentNumber == otherData.installmentNumber;
            }

            @Override
            public int hashCode() {
                // Uses the 31-multiplier combine. A schedule hash of 10 with instalment 3 gives 10
                // * 31 + 3 = 313.
                return this.schedule.hashCode() * 31 + Integer.hashCode(this.installmentNumber);
            }

            @Override
            public String toString() {
                return "ModuleData(paymentPlanSchedule=" + this.schedule + ", installmentNumber=" + this.installmentNumber + ")";
            }
        }
    }

    /**
     * ViewHolder for Payment Plan items.
     *
     * @property module The associated [PaymentPlanModule].
     */
    public static final class PaymentPlanViewHolder extends BaseViewHolder {
        public final PaymentPlanModule module;

        public PaymentPlanViewHolder(View inflatedView, PaymentPlanModule module) {
            super(inflatedView);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }
}
