/*
 * Reads rank chart bars: height comes from the bar value, label from the FloatValue label, and
 * colour from the FloatValue rank field.
 */
package app.demandresponse

import app.data2.BarComparator
import app.data2.ScmBar
import app.energy.data.FloatValue

internal class RankDataAccessor : BarComparator() {
    override fun measure(scmChartData: ScmBar): Float {
      return  (scmChartData).value
    }

    override fun toLabel(scmChartData: ScmBar): String {
        return  (scmChartData as FloatValue).label!!
    }

    override fun getColor(scmChartData: ScmBar): Int {
        return  (scmChartData as FloatValue).rank
    }

}
