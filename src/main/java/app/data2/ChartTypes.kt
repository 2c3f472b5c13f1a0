package app.data2

/** A chart entry: a bar value that orders against other bars. */
typealias ScmChartData = ScmBar

/** One labelled series of chart entries. */
typealias ChartSeries = BarSeriesBuilder
