package chart.render;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Fills a chart marker for the highlighted bar. CustomMarkerView hands it the BarRecord of the
 * touched entry; by default the marker keeps the content of its layout.
 */
public class ChartModule {

    public void refreshContent(BarRecord record, Entry entry, Highlight highlight, MarkerView markerView) {
    }
}
