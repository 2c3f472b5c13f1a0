package viewfinder;

/**
 * One row of a usage breakdown (a usage chart point or a bill's usage detail line). A usage chart
 * point keeps its date, label, total and colour; a bill's usage detail line keeps none yet.
 */
public final class ViewFinder {
    public String usageDate = "";
    public String label = "";
    public String totalUsages = "0";
    public String color = "";
}
