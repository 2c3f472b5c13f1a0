/*
 * Holds comparison figures set by UsageHistory.fromJson: monthly average, maximum usage and dated
 * entries.
 */
package app.usage;

import java.util.ArrayList;

public final class UsageComparison {

    public double monthlyAverageUsage;

    public double maxUsage;

    public ArrayList<ReadingDateEntry> latestMonthComparisons = new ArrayList<>(0);
}
