/*
 * Shows the bill rows of the billing history list. isForViewType claims the HistoryModuleData
 * entries, and onCreateViewHolder inflates the row layout and gives each holder the delegate's
 * single Item. onBindViewHolder then points that Item at the row's views, writes the formatted
 * statement date and amount, and sets a click handler carrying the bill. Because every holder
 * shares one Item, its dateView and amountView are only correct right after bindViews has run for
 * the row being bound.
 */
package app.billing.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.List;

import account.session.AppUtils;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.adapter.ClickHandler;
import app.payment.BillItem;
import formatting.CurrencyFormatter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter delegate for the bill rows of the billing history: each row shows the bill's statement
 * date and amount, and a tap hands the bill to the listener.
 */
public final class BillingHistoryModule extends AdapterDelegate {

    /**
     * Each row's ClickHandler receives this listener, so a tap on any row reaches the same
     * BillDetailListener.
     */
    public final BillDetailListener listener;

    /**
     * One module shared by every holder of this delegate; bind points it at the row being bound.
     */
    public final Item module = new Item();

    public BillingHistoryModule(BillDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List itemList = (List) items;
        Intrinsics.checkNotNullParameter(itemList, "items");
        // Only entries that are HistoryModuleData belong to this delegate, so a list may mix these
        // bill rows with other ListItem types.
        return itemList.get(position) instanceof Item.HistoryModuleData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still gives the inflated root its layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.billing_history_list_item, parent, false);
        return new BillViewHolder(itemView, this.module, parent.getContext());
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List itemList = (List) items;
        Intrinsics.checkNotNullParameter(itemList, "items");
        Intrinsics.checkNotNullParameter(holder, "holder");
        BillViewHolder viewHolder = (BillViewHolder) holder;
        Item.HistoryModuleData data = (Item.HistoryModuleData) itemList.get(position);
        View view = viewHolder.itemView;
        Item item = viewHolder.module;
        // bindViews must run before the fields are read, because the shared Item may still hold
        // the views of the row bound before this one.
        item.bindViews(view);
        BillItem bill = data.bill;
        // findViewById gives null when the layout lacks the id, and the field is then left unset
        // rather than failing.
        if (item.dateView != null) {
            item.dateView.setText(AppUtils.formatDate(bill.statementDate));
        }
        if (item.amountView != null) {
            item.amountView.setText(CurrencyFormatter.formatAmount(bill.amount));
        }
        // The ripple and click listener go on the whole row view, so a tap anywhere in the row
        // opens the bill.
        AppUtils.addRippleEffect(view);
        // The listener is set on every bind, replacing the one of the bill this recycled row
        // showed before.
        view.setOnClickListener(new ClickHandler(this.listener, bill, 7));
    }

    /**
     * The views of the bill row bound last.
     */
    public static final class Item extends android.support.v4.media.BaseModule {

        public TextView dateView;
        public TextView amountView;

        public final void bindViews(View view) {
            this.dateView = (TextView) view.findViewById(R.id.txtTransactionDate);
            this.amountView = (TextView) view.findViewById(R.id.txtTransactionAmount);
        }

        /**
         * A bill row of the history list.
         */
        public static final class HistoryModuleData implements ListItem {

            public final BillItem bill;

            public HistoryModuleData(BillItem bill) {
                Intrinsics.checkNotNullParameter(bill, "bill");
                this.bill = bill;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                // Two rows are equal when their bills are equal, whichever HistoryModuleData
                // instances wrap them.
                return obj instanceof HistoryModuleData && Intrinsics.areEqual(this.bill, ((HistoryModuleData) obj).bill);
            }

            @Override
            public int hashCode() {
                // The hash comes from the bill alone, matching equals, so equal rows give equal
                // hashes.
                return this.bill.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(bill=" + this.bill + ")";
            }
        }
    }

    public static final class BillViewHolder extends BaseViewHolder {

        public final Item module;
        public final Context context;

        public BillViewHolder(View itemView, Item module, Context context) {
            super(itemView);
            this.module = module;
            this.context = context;
        }
    }
}
