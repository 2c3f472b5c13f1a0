/*
 * Shows one card per UsageKpiValueItem in a RecyclerView. onCreateViewHolder inflates the item
 * layout and the holder looks up its child views once. onBindViewHolder fills the title, the read
 * date as month name and year, the currency-formatted bill amount, and the units used with their
 * unit in parentheses. It then shows or hides the info button per item and forces each card's
 * container to the width given to the constructor.
 */
package app.usage2;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.ArrayList;

import account.session.DateUtils2;
import account.session.StringHelpersKt;
import formatting.CurrencyFormatter;
import common.Strings;
import app.billing4.ActionClickListener2;
import app.usage.UsageKpiValueItem;

public final class UsageKpiAdapter extends RecyclerView.Adapter {
    /**
     * Width applied to every card's container; its height is wrap content.
     */
    public final int itemWidth;
    public final ArrayList<UsageKpiValueItem> usageKpis;

    /**
     * Each child view is null if the inflated layout lacks its id, which is why every use in
     * onBindViewHolder is null-checked.
     */
    public final class UsageKpiViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE_CONSTANT = 0;
        public final View infoButton;
        public final TextView readDate;
        public final TextView subTitle;
        public final TextView subTitle2;
        public final TextView title;

        public UsageKpiViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(io.paperdb.R.id.title);
            this.subTitle = (TextView) view.findViewById(R.id.subTitle);
            this.subTitle2 = (TextView) view.findViewById(R.id.subTitle2);
            this.readDate = (TextView) view.findViewById(R.id.tvReadDate);
            this.infoButton = view.findViewById(R.id.btnInfo);
        }
    }

    /**
     * The list is checked for null only; its size drives getItemCount, so an empty list shows no
     * cards.
     */
    public UsageKpiAdapter(ArrayList<UsageKpiValueItem> usageKPIs, int width) {
        Intrinsics.checkNotNullParameter(usageKPIs, "usageKPIs");
        this.usageKpis = usageKPIs;
        this.itemWidth = width;
    }

    @Override
    public int getItemCount() {
        return this.usageKpis.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UsageKpiViewHolder usageKpiViewHolder = (UsageKpiViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(usageKpiViewHolder, "holder");
        // Position must lie within the list, otherwise ArrayList.get throws
        // IndexOutOfBoundsException.
        Object item = this.usageKpis.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "usageKPIs[position]");
        UsageKpiValueItem usageKpiValueItem = (UsageKpiValueItem) item;
        TextView textView = usageKpiViewHolder.title;
        if (textView != null) {
            textView.setText(usageKpiValueItem.title);
        }
        TextView textView2 = usageKpiViewHolder.readDate;
        if (textView2 != null) {
            // The reading date is expected as yyyy-MM-dd and is shown as the full month name
            // followed by the four-digit year.
            textView2.setText(DateUtils2.INSTANCE.convertDateFormat(usageKpiValueItem.meterReading.readDate, "yyyy-MM-dd", "MMMM yyyy"));
        }
        TextView textView3 = usageKpiViewHolder.subTitle;
        if (textView3 != null) {
            textView3.setText(CurrencyFormatter.formatAmount(usageKpiValueItem.meterReading.billAmount));
        }
        TextView textView4 = usageKpiViewHolder.subTitle2;
        if (textView4 != null) {
            // Builds text of the form "(units unit)" from the units-used figure, formatted by
            // formatDouble with argument 1, and the item's usage unit.
            Strings.setFormattedText(new Object[]{StringHelpersKt.formatDouble(usageKpiValueItem.meterReading.unitsUsed, 1), usageKpiValueItem.usageUnit}, 2, "(%s %s)", "format(format, *args)", textView4);
        }
        View infoButton;
        // Holders are recycled, so both branches must set visibility and the click listener;
        // otherwise a reused card would keep the icon or listener of an earlier item.
        if (usageKpiValueItem.showInfoIcon) {
            infoButton = usageKpiViewHolder.infoButton;
            if (infoButton != null) {
                // The per-item info text goes on the view's tag, because the listener is a single
                // shared instance and receives only the clicked view.
                infoButton.setTag(usageKpiValueItem.informationText);
            }
            if (infoButton != null) {
                StringHelpersKt.show(infoButton);
            }
            if (infoButton != null) {
                infoButton.setOnClickListener(ActionClickListener2.SHOW_NEXT_BILL_MESSAGE);
            }
        } else {
            infoButton = usageKpiViewHolder.infoButton;
            if (infoButton != null) {
                StringHelpersKt.hide(infoButton);
            }
            if (infoButton != null) {
                // Removing the listener keeps a hidden button from acting on the text of a
                // previously bound item.
                infoButton.setOnClickListener(null);
            }
        }
        // Width is itemWidth and -2 is WRAP_CONTENT for height; the new params carry no
        // constraints, so only these sizes apply to the container.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(this.itemWidth, -2);
        View view = usageKpiViewHolder.itemView.findViewById(R.id.container);
        if (view != null) {
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot must be false here because RecyclerView attaches item views itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nis_usage_kpi_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf…_kpi_item, parent, false)");
        return new UsageKpiViewHolder(inflate);
    }

    /** The adapter's constants: its one view type. */
    public static final class Defaults {
        public static final int VIEW_TYPE = UsageKpiViewHolder.VIEW_TYPE_CONSTANT;
    }
}
