/*
 * Builds a single BarDataSet with one entry per bar from the bar series. Each bar's x is its list
 * position, its y is the provider's measure, and the bar itself is attached as entry data. Colours
 * come from colorList when it is set, or otherwise from the provider for each bar in order. The
 * set is styled from the inherited fields and added to the given BarData, which also gets the
 * width and spacing.
 */
package chart.render;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import app.data2.BarComparator;
import app.data2.BarSeriesBuilder;
import app.data2.ScmBar;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CombinedChartDataBuilder extends AbstractChartBuilder {

    public final BarSeriesBuilder barData;
    public final BarComparator dataProvider;

    public CombinedChartDataBuilder(BarSeriesBuilder barData, BarComparator scmChartDataProvider) {
        super();
        Intrinsics.checkNotNullParameter(scmChartDataProvider, "scmChartDataProvider");
        this.barData = barData;
        this.dataProvider = scmChartDataProvider;
    }

    @Override
    public IBarDataSet buildChartData(BarData config) {
        // Declared here but first used by the colour loop below.
        int i = 0;
        ArrayList<BarEntry> entries = new ArrayList<>();
        int count = this.barData.bars.size();
        for (int j = 0; j < count; ++j) {
            BarComparator provider = this.dataProvider;
            Object bar = this.barData.bars.get(j);
            Intrinsics.checkNotNullExpressionValue(bar, "scmBars.barData[i]");
            // For example, the third bar becomes x 2.0, with y from provider.measure and the
            // ScmBar as its data, so later code can read it back from the entry.
            entries.add(new BarEntry((float)j, provider.measure((ScmBar)bar), this.barData.bars.get(j)));
        }
        BarDataSet dataSet = new BarDataSet(entries, "");
        if (!this.colorList.isEmpty()) {
            dataSet.setColors(this.colorList);
        } else {
            List bars = this.barData.bars;
            if (!bars.isEmpty()) {
                // A new BarDataSet starts with a default colour, which is cleared so that colour
                // index i matches bar i; with no bars the default is kept.
                dataSet.getColors().clear();
            }

            count = this.barData.bars.size();

            for(; i < count; ++i) {
                BarComparator provider = this.dataProvider;
                Object bar = this.barData.bars.get(i);
                Intrinsics.checkNotNullExpressionValue(bar, "scmBars.barData[i]");
                int color = provider.getColor((ScmBar)bar);
                if (dataSet.getColors() == null) {
                    dataSet.setColors(new ArrayList());
                }

                // One colour per bar, added in bar order, so the colour list lines up with the
                // entries.
                dataSet.getColors().add(color);
            }
        }

        dataSet.setAxisDependency(axisDependency);
        dataSet.setDrawValues(drawValues);
        ValueFormatter valueFormatter = this.formatter;
        if (valueFormatter != null) {
            dataSet.setValueFormatter(valueFormatter);
        }

        dataSet.setHighlightEnabled(true);
        applyHighlightColor(dataSet);
        // The data set goes into the shared config before width and spacing are set on it, so
        // these values apply to the whole BarData.
        config.addDataSet(dataSet);
        config.setBarWidth(barWidth);
        config.setBarSpacing(spacing);
        return dataSet;
    }
}
