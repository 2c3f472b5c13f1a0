package app.billing.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;

import runtime.Lazy;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import account.session.AppUtils;
import formatting.CurrencyFormatter;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.actions.CallbackClickListener;
import app.billing2.Payment;

import runtime.LazyKt;

/**
 * An adapter delegate for billing history items.
 *
 * @property callback [BillingHistoryListener] instance.
 */
public final class BillingHistoryAdapter extends AdapterDelegate {

    /**
     * Receives the payment of the tapped row; it is stored unchecked here, and bind rejects a null
     * listener.
     */
    public final BillingHistoryListener callback;
    /**
     * This lazy module is shared by every view holder this adapter creates, so each bind rewrites
     * its view fields.
     */
    public final Lazy moduleLazy;

    public BillingHistoryAdapter(BillingHistoryListener callback) {
        super();
        this.callback = callback;
        this.moduleLazy = LazyKt.lazy(BillingHistoryModuleFactory.INSTANCE);
    }

    /**
     * Checks if the item at the given position is intended for this adapter.
     *
     * @param items    The list of items.
     * @param position The position of the item.
     * @return `true` if the item is a [BillingHistoryModule.HistoryModuleData] instance, `false` otherwise.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        // Throws ClassCastException if items is not a List, and IndexOutOfBoundsException if
        // position falls outside it.
        List itemList = (List) items;
        Intrinsics.checkNotNullParameter(itemList, "items");
        return itemList.get(position) instanceof BillingHistoryModule.HistoryModuleData;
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

        // Both casts rely on isForViewType having accepted this position, so the holder and item
        // come from this delegate.
        BillingHistoryViewHolder viewHolder = (BillingHistoryViewHolder) holder;
        BillingHistoryModule.HistoryModuleData historyModuleData = (BillingHistoryModule.HistoryModuleData) itemList.get(position);
        BillingHistoryListener billingHistoryListener = this.callback;
        Intrinsics.checkNotNullParameter(historyModuleData, "data");
        Intrinsics.checkNotNullParameter(billingHistoryListener, "callback");
        BillingHistoryModule historyModule = viewHolder.module;

        View view = ((RecyclerView.ViewHolder) viewHolder).itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Context context = viewHolder.context;
        Objects.requireNonNull(historyModule);
        Intrinsics.checkNotNullParameter(context, "context");
        // The module is shared between holders, so its view fields must point at this row's view
        // before any text is set. Without this step the text goes into whichever row was bound
        // last.
        historyModule.bindViews(view);
        historyModule.bindViews(view);
        Payment payment = historyModuleData.historyData;
        TextView dateView = historyModule.dateView;
        // Each view is null-checked because findViewById returns null when the layout lacks that
        // id.
        if (dateView != null) {
            dateView.setText(AppUtils.formatDate(payment.getTransactionDate()));
        }
        TextView amountView = historyModule.amountView;
        if (amountView != null) {
            amountView.setText(CurrencyFormatter.formatAmount(payment.amount));
        }
        AppUtils.addRippleEffect(view);
        // The whole row is clickable and passes this row's payment to the listener. Setting the
        // listener on every bind replaces the one left by the row this recycled view showed
        // before.
        view.setOnClickListener(new CallbackClickListener(billingHistoryListener, payment, 9));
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
        // The first read creates the module; later reads return the same instance.
        BillingHistoryModule module = (BillingHistoryModule) moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(module);
        View itemView = inflater.inflate(R.layout.billing_history_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "layoutInflater.inflate(R\u2026list_item, parent, false)");
        // This is the same shared instance as module above, and the holder keeps it.
        BillingHistoryModule module2 = (BillingHistoryModule) moduleLazy.getValue();
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        return new BillingHistoryViewHolder(itemView, module2, context);
    }

    /**
     * Callback interface for handling payment selection events.
     */
    public interface BillingHistoryListener {
        void onPaymentSelected(Payment payment);
    }

    /**
     * The history screen's form of the callback: a tapped payment row reports onItemClick.
     */
    public interface OnPaymentClickListener extends BillingHistoryListener {
        void onItemClick(Payment payment);

        @Override
        default void onPaymentSelected(Payment payment) {
            onItemClick(payment);
        }
    }

    /**
     * ViewModule for billing history items.
     */
    public static final class BillingHistoryModule extends android.support.v4.media.BaseModule {

        /**
         * These point at the views of the most recently bound row and stay null until the first
         * bind.
         */
        public TextView dateView;
        public TextView amountView;

        /**
         * Binds views.
         *
         * @param view The item view.
         */
        public final void bindViews(View view) {
            this.dateView = (TextView) view.findViewById(R.id.txtTransactionDate);
            this.amountView = (TextView) view.findViewById(R.id.txtTransactionAmount);
            IconTextView visualIconTextView = (IconTextView) view.findViewById(R.id.iconFWArrow);
        }

        /**
         * Data class representing a module data in the billing history.
         *
         * @property historyData The associated payment data.
         */
        public static final class HistoryModuleData implements ListItem {

            public Payment historyData;

            /**
             * Rejects a null payment, so equality and hashing start from a real payment.
             */
            public HistoryModuleData(Payment paymentsHistoryData) {
                Intrinsics.checkNotNullParameter(paymentsHistoryData, "utilityPaymentsHistoryData");
                this.historyData = paymentsHistoryData;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof HistoryModuleData)) {
                    return false;
                }
                HistoryModuleData other = (HistoryModuleData) obj;
                // Equality and hash both depend only on the payment, which keeps them consistent.
                return Intrinsics.areEqual(this.historyData, other.historyData);
            }

            @Override
            public int hashCode() {
                return this.historyData.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(utilityPaymentsHistoryData=" + this.historyData + ")";
            }
        }
    }

    /**
     * ViewHolder for billing history items.
     *
     * @property module The associated [BillingHistoryModule].
     */
    public static final class BillingHistoryViewHolder extends BaseViewHolder {

        public final BillingHistoryModule module;
        public final Context context;

        /**
         * Only module is null-checked; context is stored as given.
         */
        public BillingHistoryViewHolder(View rootView, BillingHistoryModule module, Context context) {
            super(rootView);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
            this.context = context;
        }
    }
}
