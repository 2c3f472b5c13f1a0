/*
 * Binds a list of ChartPoint rows into a RecyclerView, using one of two row layouts chosen by each
 * point's index field. getItemViewType returns that index. onCreateViewHolder maps 1 to the
 * demand-response layout and every other value to the supported-product layout. onBindViewHolder
 * fills the holder by the same index, so its casts depend on these three methods agreeing. The
 * list is held by reference and read on every count, type and bind call.
 */
package app.demandresponse;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.ArrayList;

import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.energy.data.ChartPoint;
import app.energy.data.UsageSummary;
import ui.ViewClickHandler;
import kotlin.jvm.internal.Intrinsics;

public final class DemandResponseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public OnDemandResponseClickListener mCustomClickListener;
    /**
     * Holds the caller's list itself, not a copy, so getItemCount and each bind read its current
     * contents.
     */
    public ArrayList<ChartPoint> requestTrackingDataList;

    public interface OnDemandResponseClickListener {
        void onItemClick(ChartPoint chartPoint);
    }

    /**
     * Holds the views of the type-1 layout. Each lookup is checked for null, so the inflated
     * layout must contain every id or construction throws.
     */
    public static final class DemandResponseViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconview;
        public TextView papperlessview;
        public TextView subheadingview;
        public TextView titleview;

        public DemandResponseViewHolder(View view) {
            super(view);
            View readMoreView = view.findViewById(R.id.tvReadMore);
            Intrinsics.checkNotNullExpressionValue(readMoreView, "itemView.findViewById<TextView>(R.id.tvReadMore)");
            this.titleview = (TextView) readMoreView;
            // Copies the layout's initial text into a SpannableString and hands it to
            // ChooserUtils.applyUnderlineSpan with an UnderlineSpan and the range 0 to 0, then
            // sets it back. Binding also calls StringHelpersKt.underline on this view for each
            // row.
            SpannableString spannableString = new SpannableString(this.titleview.getText().toString());
            ChooserUtils.applyUnderlineSpan(this.titleview, spannableString, new UnderlineSpan(), 0, 0);
            this.titleview.setText(spannableString);
            View iconView = view.findViewById(R.id.iv_demandicon);
            Intrinsics.checkNotNullExpressionValue(iconView, "itemView.findViewById<Im…View>(R.id.iv_demandicon)");
            this.iconview = (ImageView) iconView;
            View headingView = view.findViewById(R.id.tv_demand_heding);
            Intrinsics.checkNotNullExpressionValue(headingView, "itemView.findViewById<Te…w>(R.id.tv_demand_heding)");
            this.papperlessview = (TextView) headingView;
            View subheadingView = view.findViewById(R.id.tv_demand_subheding);
            Intrinsics.checkNotNullExpressionValue(subheadingView, "itemView.findViewById<Te…R.id.tv_demand_subheding)");
            this.subheadingview = (TextView) subheadingView;
            // This view is only checked for presence and is not kept, but the layout must still
            // include ll_top_layout or the constructor throws.
            View topLayoutView = view.findViewById(R.id.ll_top_layout);
            Intrinsics.checkNotNullExpressionValue(topLayoutView, "itemView.findViewById<Li…yout>(R.id.ll_top_layout)");
        }
    }

    /**
     * Holds the type-2 layout views: three text values and three product images, filled one-to-one
     * from the row's UsageSummary.
     */
    public static final class SupportedProductViewHolder extends RecyclerView.ViewHolder {
        public TextView firstChartValue;
        public ImageView productImagview1;
        public ImageView productImagview2;
        public ImageView productImagview3;
        public TextView secondaryChartValue;
        public TextView thirdChartValue;

        public SupportedProductViewHolder(View view) {
            super(view);
            View levelView = view.findViewById(R.id.tv_img_level);
            Intrinsics.checkNotNullExpressionValue(levelView, "itemView.findViewById<TextView>(R.id.tv_img_level)");
            this.firstChartValue = (TextView) levelView;
            View levelView2 = view.findViewById(R.id.tv_img_level2);
            Intrinsics.checkNotNullExpressionValue(levelView2, "itemView.findViewById<Te…View>(R.id.tv_img_level2)");
            this.secondaryChartValue = (TextView) levelView2;
            View levelView3 = view.findViewById(R.id.tv_img_level3);
            Intrinsics.checkNotNullExpressionValue(levelView3, "itemView.findViewById<Te…View>(R.id.tv_img_level3)");
            this.thirdChartValue = (TextView) levelView3;
            View productView1 = view.findViewById(R.id.image_product1);
            Intrinsics.checkNotNullExpressionValue(productView1, "itemView.findViewById<Im…iew>(R.id.image_product1)");
            this.productImagview1 = (ImageView) productView1;
            View productView2 = view.findViewById(R.id.image_product2);
            Intrinsics.checkNotNullExpressionValue(productView2, "itemView.findViewById<Im…iew>(R.id.image_product2)");
            this.productImagview2 = (ImageView) productView2;
            View productView3 = view.findViewById(R.id.image_product3);
            Intrinsics.checkNotNullExpressionValue(productView3, "itemView.findViewById<Im…iew>(R.id.image_product3)");
            this.productImagview3 = (ImageView) productView3;
        }
    }

    /**
     * The list must be non-null. The context is used only to obtain the inflater, and the listener
     * is stored as given, null included.
     */
    public DemandResponseAdapter(Context context, ArrayList<ChartPoint> arrayList, OnDemandResponseClickListener onDemandResponseClickListener) {
        Intrinsics.checkNotNullParameter(arrayList, "requestTrackingDataList");
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "from(context)");
        this.inflater = from;
        this.requestTrackingDataList = arrayList;
        this.mCustomClickListener = onDemandResponseClickListener;
    }

    @Override
    public int getItemCount() {
        return this.requestTrackingDataList.size();
    }

    @Override
    public int getItemViewType(int i) {
        // A row's index doubles as its view type, so points with equal index share recycled
        // holders of the same layout.
        return this.requestTrackingDataList.get(i).index;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Object obj = this.requestTrackingDataList.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "demandResponseList.get(position)");
        ChartPoint chartPoint = (ChartPoint) obj;
        // Index 1 fills the demand-response holder: currentUsage as heading, benchmarkUsage as
        // subheading, and value as a drawable resource id for the icon. A new ViewClickHandler,
        // built from this adapter, the row's point and 21, replaces the title's click listener on
        // every bind, so a recycled holder never keeps an earlier row's point.
        if (chartPoint.index == 1) {
            DemandResponseViewHolder demandResponseViewHolder = (DemandResponseViewHolder) viewHolder;
            demandResponseViewHolder.papperlessview.setText(chartPoint.currentUsage);
            demandResponseViewHolder.subheadingview.setText(chartPoint.benchmarkUsage);
            demandResponseViewHolder.iconview.setImageResource(chartPoint.value);
            StringHelpersKt.underline(demandResponseViewHolder.titleview);
            demandResponseViewHolder.titleview.setOnClickListener(new ViewClickHandler((Object) this, (Object) chartPoint, 21));
        } else if (chartPoint.index == 2) {
            SupportedProductViewHolder supportedProductViewHolder = (SupportedProductViewHolder) viewHolder;
            TextView textView = supportedProductViewHolder.firstChartValue;
            UsageSummary usageSummary = chartPoint.usage;
            Intrinsics.checkNotNull(usageSummary);
            textView.setText(usageSummary.level1);
            TextView textView2 = supportedProductViewHolder.secondaryChartValue;
            UsageSummary usageSummary2 = chartPoint.usage;
            Intrinsics.checkNotNull(usageSummary2);
            textView2.setText(usageSummary2.level2);
            TextView textView3 = supportedProductViewHolder.thirdChartValue;
            UsageSummary usageSummary3 = chartPoint.usage;
            Intrinsics.checkNotNull(usageSummary3);
            textView3.setText(usageSummary3.level3);
            ImageView imageView = supportedProductViewHolder.productImagview1;
            UsageSummary usageSummary4 = chartPoint.usage;
            Intrinsics.checkNotNull(usageSummary4);
            imageView.setImageResource(usageSummary4.productImage1);
            ImageView imageView2 = supportedProductViewHolder.productImagview2;
            UsageSummary usageSummary5 = chartPoint.usage;
            Intrinsics.checkNotNull(usageSummary5);
            imageView2.setImageResource(usageSummary5.productImage2);
            ImageView imageView3 = supportedProductViewHolder.productImagview3;
            UsageSummary usageSummary6 = chartPoint.usage;
            Intrinsics.checkNotNull(usageSummary6);
            imageView3.setImageResource(usageSummary6.productImage3);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Only view type 1 selects the demand-response layout, and 2 and every other value fall
        // through to the supported-product layout. attachToRoot is false because RecyclerView
        // attaches the row itself.
        if (i == 1) {
            View inflate = this.inflater.inflate(R.layout.adapter_demand_response, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "this.mInflater.inflate(R…_response, parent, false)");
            return new DemandResponseViewHolder(inflate);
        }
        View inflate2 = this.inflater.inflate(R.layout.adapter_demand_response_supported_product, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate2, "this.mInflater.inflate(R…d_product, parent, false)");
        return new SupportedProductViewHolder(inflate2);
    }
}
