/*
 * Holds the bars that share one x index, plus an image target; attached as entry data.
 */
package chart.render;

import java.util.ArrayList;

import app.data2.ImageTarget;
import app.data2.ScmBar;

public final class BarRecord {
    public ArrayList<ScmBar> entries;
    public ArrayList<ScmBar> highlightEntries;
    public ImageTarget color;
}
