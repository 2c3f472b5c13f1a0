/*
 * Serializable chart point whose index, two usage strings and int value are all set by the
 * constructor.
 */
package app.energy.data;

import java.io.Serializable;

public final class ChartPoint implements Serializable {

    public ChartPoint(int index, String currentUsage, String benchmarkUsage, int value) {
        this.index = index;
        this.currentUsage = currentUsage;
        this.benchmarkUsage = benchmarkUsage;
        this.value = value;
    }
    public int index;
    public String currentUsage;
    public String benchmarkUsage;
    public int value;
    /**
     * The constructor does not set this field, so it stays null until a caller assigns it.
     */
    public UsageSummary usage;
}
