package app.billing.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import runtime.Lazy;

import java.util.List;
import java.util.Objects;

import ui.DataClickListener;
import kotlin.jvm.internal.Intrinsics;
import account.session.AppUtils;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;

import app.payment.PaymentLocation;

import runtime.LazyKt;

/**
 * An adapter delegate for payment location items.
 *
 * @property callback [PaymentLocationListener] instance.
 */
public final class PaymentLocationAdapter extends AdapterDelegate {

    public final PaymentLocationListener callback;
    /**
     * This lazy module is shared by all location holders, so bind rewrites its view fields for
     * each row.
     */
    public final Lazy moduleLazy;

    /**
     * The listener is stored without a check and later handed to each row's click listener.
     */
    public PaymentLocationAdapter(PaymentLocationListener callback) {
        super();
        this.callback = callback;
        this.moduleLazy = LazyKt.lazy(PaymentLocationModuleFactory.INSTANCE);
    }

    /**
     * Checks if the item at the given position is intended for this adapter.
     *
     * @param items    The list of items.
     * @param position The position of the item.
     * @return `true` if the item is a [PaymentLocationModule.PaymentLocationModuleData] instance, `false` otherwise.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        // Throws if items is not a List or if position falls outside it.
        List itemList = (List) items;
        Intrinsics.checkNotNullParameter(itemList, "items");
        return itemList.get(position) instanceof PaymentLocationModule.PaymentLocationModuleData;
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
        PaymentLocationViewHolder viewHolder = (PaymentLocationViewHolder) holder;
        PaymentLocationModule.PaymentLocationModuleData outageModuleData = (PaymentLocationModule.PaymentLocationModuleData) itemList.get(position);
        PaymentLocationListener outageListener = this.callback;
        Intrinsics.checkNotNullParameter(outageModuleData, "data");
        PaymentLocationModule outageModule = viewHolder.module;

        View view = ((RecyclerView.ViewHolder) viewHolder).itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(outageModule);
        ConstraintLayout clOutageListItem = (ConstraintLayout) view.findViewById(R.id.clOutageListItem);
        // Views are looked up on every bind because the module is shared. These lookups point the
        // fields at this row before the code below reads them.
        outageModule.descriptionView = (TextView) view.findViewById(R.id.description);
        // This id comes from io.paperdb.R, not from the app's R class.
        outageModule.titleView = (TextView) view.findViewById(io.paperdb.R.id.title);
        view.findViewById(R.id.fwIcon);
        outageModule.amountText = (TextView) view.findViewById(R.id.amu_text);
        TextView titleView = outageModule.titleView;
        // Each view is null-checked because findViewById returns null when the layout lacks that
        // id.
        if (titleView != null) {
            titleView.setText(outageModuleData.location.title);
        }
        TextView descriptionView = outageModule.descriptionView;
        if (descriptionView != null) {
            // The description is whatever PaymentLocation.toString returns, so changing that
            // method changes this text.
            descriptionView.setText(outageModuleData.location.toString());
        }
        TextView amountText = outageModule.amountText;
        if (amountText != null) {
            amountText.setText(outageModuleData.location.getBadgeText());
        }
        AppUtils.addRippleEffect(view);
        // The click carries the listener and the whole module data. Setting it on each bind
        // replaces the listener left by this view's previous row.
        view.setOnClickListener(new DataClickListener(outageListener, outageModuleData, 10));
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
        // The first read creates the shared module; the read below returns the same instance.
        PaymentLocationModule module = (PaymentLocationModule) moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(module);
        View itemView = inflater.inflate(R.layout.payment_location_listview_cell, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "layoutInflater.inflate(R\u2026view_cell, parent, false)");
        PaymentLocationModule module2 = (PaymentLocationModule) moduleLazy.getValue();
        return new PaymentLocationViewHolder(itemView, module2);
    }

    /**
     * Callback interface for handling payment location selection events.
     */
    public interface PaymentLocationListener {
        void onLocationSelected(PaymentLocation location);
    }

    /**
     * The list screen's form of the callback: a tapped row reports onLocationClicked.
     */
    public interface OnLocationClickListener extends PaymentLocationListener {
        void onLocationClicked(PaymentLocation location);

        @Override
        default void onLocationSelected(PaymentLocation location) {
            onLocationClicked(location);
        }
    }

    /**
     * ViewModules for payment location items.
     */
    public static final class PaymentLocationModule extends android.support.v4.media.BaseModule {

        /**
         * These hold the views of the most recently bound row and stay null until the first bind.
         */
        public TextView titleView;
        public TextView descriptionView;
        public TextView amountText;

        /**
         * Data class representing a module data in the payment locations.
         *
         * @property location The associated payment location data.
         */
        public static final class PaymentLocationModuleData implements ListItem {
            public PaymentLocation location;

            public PaymentLocationModuleData(PaymentLocation data) {
                this.location = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof PaymentLocationModuleData)) return false;
                // Equality and hash use only the location.
                return Intrinsics.areEqual(this.location, ((PaymentLocationModuleData) other).location);
            }

            @Override
            public int hashCode() {
                return this.location.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.location + ")";
            }
        }
    }

    /**
     * ViewHolder for payment locations.
     *
     * @property module The associated [PaymentLocationModule].
     */
    public static final class PaymentLocationViewHolder extends BaseViewHolder {
        public final PaymentLocationModule module;

        public PaymentLocationViewHolder(View inflatedView, PaymentLocationModule module) {
            super(inflatedView);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }
}
