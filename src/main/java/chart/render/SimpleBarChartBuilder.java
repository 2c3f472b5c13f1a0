package chart.render;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;

import app.data2.BarComparator;
import app.data2.BarSeriesBuilder;
import app.data2.ImageTarget;
import app.data2.ScmBar;
import app.data2.SeriesCollection;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds one bar data set with one bar per series: bar i stands at x i and takes its height and
 * color from the first bar of series i. Each entry carries a BarRecord whose entries are all the
 * bars of its series, so a marker can show every reading behind the bar.
 */
public final class SimpleBarChartBuilder extends AbstractChartBuilder {

    public final SeriesCollection seriesData;
    public final BarComparator dataProvider;

    public SimpleBarChartBuilder(SeriesCollection seriesData, BarComparator scmChartDataProvider) {
        super();
        Intrinsics.checkNotNullParameter(scmChartDataProvider, "scmChartDataProvider");
        this.seriesData = seriesData;
        this.dataProvider = scmChartDataProvider;
    }

    @Override
    public IBarDataSet buildChartData(BarData config) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<Integer> colorIds = new ArrayList<>();
        int count = seriesData.series.size();
        for (int i = 0; i < count; i++) {
            BarSeriesBuilder group = seriesData.series.get(i);
            ScmBar bar = group.bars.get(0);
            BarRecord record = new BarRecord();
            record.entries = new ArrayList<>(group.bars);
            // Targets repeat by index, as in GroupedBarChartBuilder.
            if (!colors.isEmpty()) {
                ArrayList<ImageTarget> targets = colors;
                record.color = targets.get(i % targets.size());
            }
            colorIds.add(dataProvider.getColor(bar));
            entries.add(new BarEntry((float) i, dataProvider.measure(bar), record));
        }
        BarDataSet dataSet = new BarDataSet(entries, "");
        // A non-empty colorList replaces the per-bar colors.
        if (!colorList.isEmpty()) {
            dataSet.setColors(colorList);
        } else {
            dataSet.setColors(colorIds);
        }
        dataSet.setAxisDependency(axisDependency);
        dataSet.setDrawValues(drawValues);
        ValueFormatter valueFormatter = this.formatter;
        if (valueFormatter != null) {
            dataSet.setValueFormatter(valueFormatter);
        }
        dataSet.setHighlightEnabled(true);
        applyHighlightColor(dataSet);
        config.addDataSet(dataSet);
        config.setBarWidth(barWidth);
        config.setBarSpacing(spacing);
        return dataSet;
    }
}
