/*
 * Builds one BarDataSet per series in a collection and lays them out side by side with
 * BarData.groupBars. Each bar becomes an entry with its x position, the provider's measure and an
 * optional icon bitmap from the image targets. A second pass collects the bars that share an x
 * index across all series into one BarRecord. Every entry at that index then gets that record as
 * its data, which is what the marker reads. Width, spacing and icon drawing are set on the config
 * at the end.
 */
package chart.render;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.pelnelio.scm.application.GlobalAccess;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import app.data2.BarComparator;
import app.data2.BarSeriesBuilder;
import app.data2.ImageTarget;
import app.data2.ScmBar;
import app.data2.SeriesCollection;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GroupedBarChartBuilder extends AbstractChartBuilder {

    public final SeriesCollection groupedData;
    public final BarComparator dataProvider;
    /**
     * Grouping fractions of one x unit; buildChartData divides barSpace and groupWidth by the
     * series count.
     */
    public float groupSpace = 0.30f;
    public float barSpace = 0.10f;
    public float groupWidth = 0.60f;

    public GroupedBarChartBuilder(SeriesCollection groupedData, BarComparator scmChartDataProvider) {
        super();
        Intrinsics.checkNotNullParameter(scmChartDataProvider, "scmChartDataProvider");
        this.groupedData = groupedData;
        dataProvider = scmChartDataProvider;
    }

    @Override
    public IBarDataSet buildChartData(BarData config) {
        float groupCount = groupedData.series.size();
        // With 3 series, barSpace 0.10 becomes about 0.0333 and groupWidth 0.60 becomes 0.20. The
        // results are stored back in the fields, so each further call divides them again.
        barSpace /= groupCount;
        groupWidth /= groupCount;

        int count = groupedData.series.size();
        for (int i = 0; i < count; i++) {
            ArrayList<Integer> colorIds = new ArrayList<>();
            Object series = groupedData.series.get(i);
            Intrinsics.checkNotNullExpressionValue(series, "groupBars.barData[i]");
            BarSeriesBuilder group = (BarSeriesBuilder) series;

            ArrayList<BarEntry> barEntries = new ArrayList<>();
            int barCount = group.bars.size();

            for (int j = 0; j < barCount; j++) {
                BarComparator provider = dataProvider;
                Object bar = group.bars.get(j);
                Intrinsics.checkNotNullExpressionValue(bar, "scmBars.barData[j]");
                colorIds.add(provider.getColor((ScmBar) bar));

                BitmapDrawable drawable = null;
                // An icon is made only when the series is enabled and an image target exists for
                // this position.
                if (getBarBitmap(group, j) != null) {
                    drawable = new BitmapDrawable(GlobalAccess.getAppContext().getResources(), getBarBitmap(group, j));
                }

                float x = j;
                bar = group.bars.get(j);
                Intrinsics.checkNotNullExpressionValue(bar, "scmBars.barData[j]");
                // The entry carries the bar as data for now; the BarRecord passes below replace
                // it.
                barEntries.add(new BarEntry(x, dataProvider.measure((ScmBar) bar), drawable, group.bars.get(j)));
            }

            BarDataSet dataSet = new BarDataSet(barEntries, "");
            // Disabled series still produce entries so x indexes stay aligned, but they are
            // hidden.
            dataSet.setVisible(group.enabled);
            if (!colorList.isEmpty()) {
                dataSet.setColors(colorList);
            } else {
                dataSet.setColors(colorIds);
            }
            dataSet.setAxisDependency(axisDependency);
            // Values are drawn only when the builder flag and the series flag are both true.
            dataSet.setDrawValues(drawValues && group.animated);
            ValueFormatter valueFormatter = this.formatter;
            if (valueFormatter != null) {
                dataSet.setValueFormatter(valueFormatter);
            }

            dataSet.setHighlightEnabled(true);
            applyHighlightColor(dataSet);
            config.addDataSet(dataSet);
        }

        List<IBarDataSet> dataSets = config.getDataSets();
        Intrinsics.checkNotNullExpressionValue(dataSets, "barData.dataSets");
        // Keyed by x index, so entries at the same index in different series share one record.
        HashMap<Integer, BarRecord> groupEntries = new HashMap<>();

        for (IBarDataSet chartData : dataSets) {
            IDataSet entrySet = chartData;
            int entryCount = entrySet.getEntryCount();

            for (int j = 0; j < entryCount; ++j) {
                // The record made for an index by the first series is reused by later series,
                // which append their bars to it.
                BarRecord record = groupEntries.get(j);
                if (record == null) {
                    record = new BarRecord();
                }

                Object data = ((BarEntry) entrySet.getEntryForIndex(j)).getData();
                ScmBar barEntry = (ScmBar) (data instanceof ScmBar ? data : null);
                if (record.highlightEntries == null) {
                    record.highlightEntries = new ArrayList<>();
                }

                if (barEntry != null) {
                    ArrayList<ScmBar> highlightEntries = record.highlightEntries;
                    if (highlightEntries != null) {
                        highlightEntries.add(barEntry);
                    }
                }

                ImageTarget target = null;
                if (!this.colors.isEmpty()) {
                    ArrayList<ImageTarget> targets = this.colors;
                    // Targets cycle by index: with 3 targets, index 4 uses target 1. Every series
                    // writes the same target for a given index.
                    target = targets.get(j % targets.size());
                }

                record.color = target;
                groupEntries.put(j, record);
            }
        }

        // This must run after the collecting loop above has finished. Otherwise entries in earlier
        // series would get records missing the later series' bars.
        for (IBarDataSet chartData1 : dataSets) {
            IDataSet entrySet = chartData1;
            int entryCount = entrySet.getEntryCount();

            for (int j = 0; j < entryCount; ++j) {
                ((BarEntry) entrySet.getEntryForIndex(j)).setData(groupEntries.get(j));
            }
        }

        config.setBarWidth(groupWidth);
        // groupBars moves entry x values. With the 3-series defaults, the group spans (0.20 +
        // 0.0333) × 3 + 0.30 = 1.0, so each group fills one x unit starting from -0.5.
        config.groupBars(-0.5f, groupSpace, barSpace);
        config.setBarSpacing(spacing);
        for (IDataSet chartData1 : config.getDataSets()) {
            // Needed so the bitmap icons attached to entries are rendered.
            chartData1.setDrawIcons(true);
        }
        // All data sets go into config; the return value is always null here.
        return null;
    }

    @Override
    public AbstractChartBuilder setBarWidth(float width) {
        this.groupWidth = width;
        this.barWidth = width;
        return this;
    }

    @Override
    public AbstractChartBuilder setBarParams(float groupSpace, float barSpace, float groupWidth) {
        this.groupSpace = groupSpace;
        this.barSpace = barSpace;
        this.groupWidth = groupWidth;
        this.barWidth = groupWidth;
        return this;
    }

    /**
     * Returns null for a negative position, a disabled series, an empty target list, or a null
     * target. Otherwise it takes the target at position modulo the list size.
     */
    public final Bitmap getBarBitmap(BarSeriesBuilder barData, int position) {
        Bitmap bitmap = null;
        if (position >= 0 && barData.enabled && !this.colors.isEmpty()) {
            ArrayList<ImageTarget> targets = this.colors;
            ImageTarget target = targets.get(position % targets.size());
            if (target != null) {
                bitmap = target.getBitmap();
            }
        }
        return bitmap;
    }
}
