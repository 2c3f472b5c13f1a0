/*
 * Adapter delegate that claims list positions holding billing data, inflates a billing cell for
 * them and pairs each cell's holder with a BillingModule read from a lazy holder. The module keeps
 * the fragment and activity it was built from. At creation the fragment's type picks the layout,
 * and at bind time the module records the bound cell's root view before the cell's child views are
 * looked up. The list argument arrives as an Object and is cast to List in both type checking and
 * binding.
 */
package app.dashboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import kotlin.jvm.functions.Function0;
import helpers.LazyFactory;
import kotlin.jvm.internal.Lambda;
import runtime.Lazy;
import app.billing.navigation.DashboardFragment;
import preconditions.ParameterChecks;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

/**
 * Delegate for billing rows; the BillingItem passed in is stored in module, while the cell's
 * behaviour comes from the BillingModule in moduleLazy.
 */
public final class BillingCellAdapter extends AdapterDelegate {
    public final Activity activity;
    public final Fragment fragment;
    /**
     * Factory-backed holder for the BillingModule; onCreateViewHolder reads it to choose the
     * layout and again to give each new holder its module.
     */
    public final Lazy moduleLazy;
    public BillingItem module;

    public BillingCellAdapter(Activity activity, BillingItem module, Fragment fragment) {
        // These fields are assigned before the factory is built, and the factory reads them
        // through BillingCellAdapter.this only when the lazy value is requested.
        this.activity = activity;
        this.module = module;
        this.fragment = fragment;
        // Creates the billing module on first use from this adapter's fragment and activity.
        final class ModuleFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new BillingModule(BillingCellAdapter.this.fragment, BillingCellAdapter.this.activity);
            }

            public ModuleFactory() {
                // Arity 0 matches Function0, whose invoke takes no arguments.
                super(0);
            }
        }
        moduleLazy = LazyFactory.create(new ModuleFactory());
    }

    @Override
    public boolean isForViewType(Object obj, int position) {
        List items = (List) obj;
        Intrinsics.checkNotNullParameter(items, "items");
        // position indexes the list directly, so an out-of-range position throws
        // IndexOutOfBoundsException; only BillingModuleData items are claimed.
        return items.get(position) instanceof BillingModule.BillingModuleData;
    }

    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder holder, List payloads) {
        List items = (List) obj;
        ParameterChecks.checkNotNullParameters(items, "items", holder, "holder", payloads, "payloads");
        // The holder must be one made by onCreateViewHolder below, or this cast throws
        // ClassCastException.
        BillingViewHolder billingViewHolder = (BillingViewHolder) holder;
        // The item is cast to BillingModuleData, the type isForViewType matched, and is only
        // null-checked, not kept.
        Intrinsics.checkNotNullParameter((BillingModule.BillingModuleData) items.get(position), "data");
        BillingModule billingModule = billingViewHolder.module;
        View itemView = billingViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(billingModule);
        // The module's view now points at this cell's root, so the lookups below search inside the
        // cell being bound.
        billingModule.view = itemView;
        TextView txtViewBill = (TextView) itemView.findViewById(R.id.txtViewBill);
        View payBillParent = billingModule.view;
        if (payBillParent != null) {
            Button btnPayBill = (Button) payBillParent.findViewById(R.id.btnPayBill);
        }
        View balanceAmountParent = billingModule.view;
        if (balanceAmountParent != null) {
            TextView txtBalanceAmount = (TextView) balanceAmountParent.findViewById(R.id.txtBalanceAmount);
        }
        View balanceDueParent = billingModule.view;
        if (balanceDueParent != null) {
            TextView txtBalanceDue = (TextView) balanceDueParent.findViewById(R.id.txtBalanceDue);
        }
        View yourBalanceParent = billingModule.view;
        if (yourBalanceParent != null) {
            TextView txtYourBalance = (TextView) yourBalanceParent.findViewById(R.id.txtYourBalance);
        }
        View dividerParent = billingModule.view;
        if (dividerParent != null) {
            dividerParent.findViewById(R.id.layDividerViewBill);
        }
        View infoIconParent = billingModule.view;
        if (infoIconParent != null) {
            TextView infoIcon = (TextView) infoIconParent.findViewById(R.id.infoIcon);
        }
        View noBillDataParent = billingModule.view;
        if (noBillDataParent != null) {
            TextView txtNoBillData = (TextView) noBillDataParent.findViewById(R.id.txtNoBillData);
        }
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        BillingModule value = (BillingModule) moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(value);
        View view;
        // The dashboard uses its own cell layout; other screens use the current billing layout.
        if (value.fragment instanceof DashboardFragment) {
            view = inflater.inflate(R.layout.dashboard_billing_cell_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026cell_item, parent, false)");
        } else {
            view = inflater.inflate(R.layout.current_billing_cell_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026cell_item, parent, false)");
        }
        // A second read of moduleLazy supplies the module the holder carries; the first read only
        // chose the layout.
        BillingModule value1 = (BillingModule) moduleLazy.getValue();
        return new BillingViewHolder(view, value1);
    }

    /**
     * Pairs an inflated cell with the module that onBindViewHolder reads back; a null module is
     * rejected.
     */
    public static final class BillingViewHolder extends BaseViewHolder {
        public final BillingModule module;

        public BillingViewHolder(View view, BillingModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public static final class BillingModule {
        /**
         * Null until the first bind, then the root of the most recently bound cell.
         */
        public View view;
        public final Fragment fragment;
        public final Activity activity;

        public BillingModule(Fragment fragment, Activity activity) {
            super();
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.fragment = fragment;
            this.activity = activity;
        }

        public static final class BillingModuleData implements ListItem {
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof BillingModuleData)) {
                    return false;
                }
                // With no fields to compare, the check on two nulls always passes, so any two
                // instances are equal, matching the constant hashCode of 0.
                Objects.requireNonNull((BillingModuleData) other);
                if (!Intrinsics.areEqual((Object) null, null)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return 0;
            }

            @Override
            public String toString() {
                // Fixed text, since there are no fields to print.
                return "ModuleData(currentBillData=null, showViewPdfLink=false)";
            }
        }
    }

    /**
     * Marker type with no members; the adapter's constructor takes one and keeps it in module.
     */
    public interface BillingItem {
    }
}
