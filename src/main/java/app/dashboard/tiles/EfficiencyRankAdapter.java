/*
 * Renders a neighbour efficiency comparison tile in a RecyclerView: a rank label, below/above user
 * counts and amounts, a two-bar chart and a legend. The delegate accepts rows that are
 * RankModule.ModuleData and wraps efficiency_rank_cell in a holder with a RankModule from
 * moduleLazy. On each bind it looks up the cell's views into that module and then fills them. The
 * amount labels read the currency symbol from LanguageCache.appSettings, and
 * loadAppSettingsIfEmpty first loads those settings synchronously when the cache is empty. Only
 * the rank text comes from the bound item; the user counts, amounts, chart values and description
 * argument are constants in the bind code.
 */
package app.dashboard.tiles;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.address.ChooserUtils;
import app.billing4.ActionClickListener2;
import app.data2.BarComparator;
import app.data2.BarSeriesBuilder;
import app.data2.Sample;
import app.energy.data.PhoneLinkSpan;
import account.session.AppHelpers;
import account.session.ChartConfigurator;
import chart.render.CombinedChartDataBuilder;
import drawables.ShapeDrawableBuilder;
import common.Strings;
import language.LanguageCache;
import app.query.QueryTask;
import runtime.LazyKt;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import androidx.core.content.ContextCompat;
import logging.ErrorLogger;
import runtime.Lazy;
public final class EfficiencyRankAdapter extends AdapterDelegate {

    /**
     * Source of the RankModule handed to each new holder. Its factory is RankModuleFactory, whose
     * invoke() builds a RankModule holding a ChartValueAccessor.
     */
    public final Lazy moduleLazy;

    public EfficiencyRankAdapter() {
        this.moduleLazy = LazyKt.lazy(RankModuleFactory.INSTANCE);
    }

    /**
     * Claims the row when the element at position is a RankModule.ModuleData. items must be a List
     * and position must be within it, or the cast or the get throws.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        return list.get(position) instanceof EfficiencyRankAdapter.RankModule.ModuleData;
    }

    /**
     * Binding first looks up every view by id and stores it in the holder's module, so each later
     * step reads the module fields. An id missing from the layout leaves a null field, which the
     * null checks below skip. The steps then run in this order: texts, chart data, chart
     * configuration, legends, header icon listener.
     */
    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        EfficiencyRankAdapter.RankViewHolder viewHolder = (EfficiencyRankAdapter.RankViewHolder) holder;
        EfficiencyRankAdapter.RankModule.ModuleData item = (EfficiencyRankAdapter.RankModule.ModuleData) ((List) items).get(position);
        EfficiencyRankAdapter.RankModule module = viewHolder.module;
        View itemView = viewHolder.itemView;

        module.descriptionText = (TextView) itemView.findViewById(R.id.tvDescription);
        module.rankText = (TextView) itemView.findViewById(R.id.tvEfficiencyRank);
        module.belowUsersText = (TextView) itemView.findViewById(R.id.tvBelowUsers);
        module.belowAmountText = (TextView) itemView.findViewById(R.id.tvBelowAmount);
        module.aboveUsersText = (TextView) itemView.findViewById(R.id.tvAboveUsers);
        module.aboveAmountText = (TextView) itemView.findViewById(R.id.tvAboveAmount);
        module.headerRightIcon = itemView.findViewById(R.id.tvHeaderRightIcon); // Set the header right icon
        module.chart = (CombinedChart) itemView.findViewById(R.id.chartCompare); // Initialize chart
        module.legendsLayout = (LinearLayout) itemView.findViewById(R.id.layLegends); // Initialize legends layout

        // The rank view gets "#" and data.phoneNumber through ChooserUtils.setConcatenatedText.
        PhoneLinkSpan data = item.data;
        TextView textView = module.rankText;
        if (textView != null) {
            ChooserUtils.setConcatenatedText("#", data.phoneNumber, textView);
        }
        textView = module.belowUsersText;
        if (textView != null) {
            textView.setText("12 Users");
        }
        textView = module.aboveUsersText;
        if (textView != null) {
            textView.setText("25 Users");
        }
        // Fallback used when the settings hold no CurrencyFormat entry, which includes the case of
        // a failed load. For example, with no entry the below label reads "Below $50.0", because
        // string concatenation appends the double 50.0 as "50.0".
        String currencySymbol = "$";
        textView = module.belowAmountText;
        if (textView != null) {
            loadAppSettingsIfEmpty();
            String currencyFormat = (String) LanguageCache.appSettings.get("CurrencyFormat");
            if (currencyFormat == null) {
                currencyFormat = currencySymbol;
            }
            textView.setText("Below " + currencyFormat + 50.0);
        }
        textView = module.aboveAmountText;
        if (textView != null) {
            // The second call starts a load again only if the first one left the settings map
            // empty; otherwise it just checks isEmpty.
            loadAppSettingsIfEmpty();
            String currencyFormat = (String) LanguageCache.appSettings.get("CurrencyFormat");
            if (currencyFormat == null) {
                currencyFormat = currencySymbol;
            }
            textView.setText("Above " + currencyFormat + 50.0);
        }
        textView = module.descriptionText;
        if (textView != null) {
            // Context.getString fills the format argument of rank_desc_template with 37.
            textView.setText(itemView.getContext().getString(R.string.rank_desc_template, 37));
        }


        // Initialize the chart
        ArrayList samples = new ArrayList(2);
        // Two Samples, built from 10.0 and 13.0, are added in that order. samples starts empty
        // with a capacity of 2.
        BarSeriesBuilder seriesBuilder = new BarSeriesBuilder(samples, null);
        seriesBuilder.addBar(new Sample(10.0, null, null, 6));
        seriesBuilder.addBar(new Sample(13.0, null, null, 6));
        BarData config = new BarData();
        // module.valueAccessor is a ChartValueAccessor, which turns each ScmBar into its
        // getValue() float for the builder. The builder is set to a bar width of 1.0, no drawn
        // values and no shadow. Its colors are green then light green, the same order the legend
        // uses below.
        CombinedChartDataBuilder builder = new CombinedChartDataBuilder(seriesBuilder, module.valueAccessor);
        builder.barWidth = 1.0F;
        builder.drawValues = false;
        builder.colorList = new ArrayList<>(ColorTemplate.createColors(new int[]{ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.green), ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.light_green)}));
        builder.shadowEnabled = false;
        // buildChartData fills config, which is then wrapped in a CombinedData. notifyDataChanged
        // makes the combined data recompute its ranges from the bar data it now holds.
        builder.buildChartData(config);
        CombinedData chartData = new CombinedData();
        chartData.setData(config);
        chartData.notifyDataChanged();
        BarLineChartBase chartView = module.chart;
        if (chartView != null) {
            // Zero offsets on all four sides let the bars fill the chart view with no room kept
            // for axes; the axes are disabled below.
            chartView.setViewPortOffsets(0.0F, 0.0F, 0.0F, 0.0F);
        }

        CombinedChart chart = module.chart;
        ChartConfigurator configurator = Strings.createChartConfigurator(chart, chart, null, false, false, false);
        configurator.setAxisEnabled(false, false, false);
        configurator.setData(chartData);
        configurator.axisScale = 1.0F;
        configurator.viewportY = 2.0F;
        configurator.viewportX = 2.0F;
        // The $default bridge gets mask 2, which gives the second parameter (passed as null) its
        // Kotlin default, so 1500 is the only explicit argument. apply() runs last, after the
        // data, scale and viewport values are set.
        ChartConfigurator.highlightWithEasing$default(configurator, 1500, null, 2);
        configurator.apply();

        if (module.legendsLayout != null) {
            // The holder's layout keeps the legend rows from any earlier bind, so it is cleared
            // first. Without this, each rebind would append two more rows.
            module.legendsLayout.removeAllViews();
            // Prepare the list of strings and corresponding colors
            String[] legendLabels = new String[]{
                    AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_EfficientNeighbour),  // Use string resource
                    AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_LessEfficientNeighbour)  // Use string resource
            };
            Integer[] colors = new Integer[]{
                    R.color.green,  // Use color resource
                    R.color.light_green  // Use color resource
            };

            for (int i = 0; i < legendLabels.length; i++) {
                // i picks the matching color: 0 gets green and 1 gets light_green. The modulo
                // would wrap the colors if there were more labels than colors.
                int colorRes = colors[i % colors.length];
                String item1 = legendLabels[i];

                LinearLayout legendsLayout = module.legendsLayout;
                // The legend cell is inflated with a null parent, so it is not attached here;
                // addView below attaches it to the legends layout.
                View itemView1 = LayoutInflater.from(legendsLayout.getContext()).inflate(R.layout.cell_item_usage_history_legend, null);
                TextView txtLegend = (TextView) itemView1.findViewById(R.id.tvLegendText);
                txtLegend.setText((CharSequence) item1);
                View viewColorLegend = itemView1.findViewById(R.id.tvLegendColor);
                int colorResId = ContextCompat.getColor(GlobalAccess.getAppContext(), colorRes);
                ShapeDrawableBuilder shapeBuilder = new ShapeDrawableBuilder();
                // Each legend swatch is an oval drawable filled with the resolved color, set as
                // the background of tvLegendColor.
                shapeBuilder.properties.solidColor = colorResId;
                shapeBuilder.setOval();
                Drawable colorDrawable = shapeBuilder.build();
                viewColorLegend.setBackground(colorDrawable);
                LinearLayout targetLayout = module.legendsLayout;
                if (targetLayout != null) {
                    targetLayout.addView(itemView1);
                }
            }
        }

        // Set up the click listener for the right icon
        View headerRightIcon = module.headerRightIcon;
        if (headerRightIcon != null) {
            // Every bind sets the shared ActionClickListener2.SHOW_POPUP_TEXT listener again,
            // replacing any listener left from an earlier bind.
            headerRightIcon.setOnClickListener((View.OnClickListener) ActionClickListener2.SHOW_POPUP_TEXT);
        }
    }

    // Loads the app settings synchronously when they are not cached yet
    private static void loadAppSettingsIfEmpty() {
        // Blocks the calling thread on future.get() until QueryTask.appSettingsTask finishes.
        // Calling shutdown right after submit still lets that task run, and the executor's thread
        // ends after it. An interruption or a failure inside the task is only logged, so callers
        // carry on and fall back to "$" when the map has no CurrencyFormat.
        if (LanguageCache.appSettings.isEmpty()) {
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(QueryTask.appSettingsTask);
            service.shutdown();
            try {
                future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent){
        // Inflates efficiency_rank_cell with parent, for its layout params, but with attachToRoot
        // false, because RecyclerView attaches holder views itself. The holder keeps the module
        // from the second getValue call.
        RankModule module = (RankModule) moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Define root view
        View rootView = inflater.inflate(R.layout.efficiency_rank_cell, parent, false);
        RankModule module2 = (RankModule) moduleLazy.getValue();
        return new RankViewHolder(rootView, module2);
    }

    /**
     * Pairs the inflated cell with the RankModule whose view fields onBindViewHolder fills.
     */
    public static final class RankViewHolder extends BaseViewHolder {
        public final RankModule module;

        public RankViewHolder(View itemView, RankModule module) {
            super(itemView);
            this.module = module;
        }
    }

    /**
     * Mutable holder of looked-up views, all reassigned on every bind, plus the fixed value
     * accessor the chart builder uses.
     */
    public static final class RankModule {
        public TextView descriptionText;
        public TextView rankText;
        public TextView belowUsersText;
        public TextView belowAmountText;
        public TextView aboveUsersText;
        public TextView aboveAmountText;
        public View headerRightIcon;
        public CombinedChart chart;
        public LinearLayout legendsLayout;
        public final BarComparator valueAccessor;

        public RankModule() {
            super();
            this.valueAccessor = new ChartValueAccessor();
        }

        /**
         * Row item wrapping one PhoneLinkSpan. equals compares the wrapped data null-safely
         * through Objects.equals, so two wrappers of equal data are equal.
         */
        public static final class ModuleData implements ListItem {
            public PhoneLinkSpan data;

            public ModuleData(PhoneLinkSpan data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof ModuleData)) {
                    return false;
                }
                ModuleData other = (ModuleData) o;
                if (!Objects.equals(data, other.data)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Unlike equals, this dereferences data, so data must be non-null when the item is
                // hashed.
                return data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + data + ")";
            }
        }
    }


}
