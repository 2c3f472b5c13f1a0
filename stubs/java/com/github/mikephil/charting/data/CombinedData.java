// Stand-in for MPAndroidChart (not served): holds the bar data of a combined chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends BarLineScatterCandleBubbleData<IDataSet<? extends Entry>> {
    private BarData barData;

    public CombinedData() {
        super();
    }

    public void setData(BarData data) {
        this.barData = data;
        notifyDataChanged();
    }

    public BarData getBarData() {
        return barData;
    }

    /**
     * Only the bar data is listed here; MPAndroidChart also returns line, scatter, candle and
     * bubble data.
     */
    public List<BarLineScatterCandleBubbleData> getAllData() {
        List<BarLineScatterCandleBubbleData> all = new ArrayList<>();
        if (barData != null) {
            all.add(barData);
        }
        return all;
    }

    @Override
    public void notifyDataChanged() {
        mDataSets = new ArrayList<>();
        for (BarLineScatterCandleBubbleData data : getAllData()) {
            data.notifyDataChanged();
            mDataSets.addAll((List<IDataSet<? extends Entry>>) data.getDataSets());
        }
        calcMinMax();
    }
}
