/*
 * Adapts usage bars for the chart builders. A UsageItem gets one fixed parsed color and its
 * primaryLabel. A UsageComparisonItem supplies its own color and its name. Any other bar is
 * transparent with an empty label, and every bar is measured by its value.
 */
package app.usage2

import android.graphics.Color
import app.data2.BarComparator
import app.data2.ScmBar
import app.usage.UsageComparisonItem
import app.usage.UsageItem

class UsageChartAccessor: BarComparator() {
        override fun getColor(item: ScmBar): Int {
            return if (item is UsageItem) {
                Color.parseColor("#730077DA")
            } else if (item is UsageComparisonItem) {
                item.getColor()
            } else {
                Color.TRANSPARENT
            }
        }
        override fun toLabel(item: ScmBar): String {
            return if (item is UsageItem) {
                item.primaryLabel
            } else if (item is UsageComparisonItem) {
                item.name
            } else {
                ""
            }
        }

        override fun measure(scmChartData: ScmBar): Float {
            return scmChartData.value
        }
    }
