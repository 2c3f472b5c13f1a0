/*
 * Reads usage chart bars: height comes from the bar value, and label and colour from the
 * ValueEntry label and position fields.
 */
package app.demandresponse

import app.data2.BarComparator
import app.data2.ScmBar
import app.energy.data.ValueEntry

internal class UsageDataAccessor : BarComparator() {
    override fun measure(scmChartData: ScmBar) = (scmChartData).value

    override fun toLabel(scmChartData: ScmBar) = (scmChartData as ValueEntry).label

    override fun getColor(scmChartData: ScmBar) = (scmChartData as ValueEntry).position
}
