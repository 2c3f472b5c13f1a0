/*
 * Holds boxed usage counts and figures, each null until set.
 */
package app.payment;

public final class UsageSummary {
    public Integer usageCount;
    public Integer totalCount;
    public Double averageUsage;
    public Double peakUsage;
    public Double offPeakUsage;

}
