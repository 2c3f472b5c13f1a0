package app.demandresponse

import app.energy.data.FloatValue

/**
 * The goal chart's bars are FloatValue bars.
 */
typealias FloatValueImpl = FloatValue

/**
 * A bar of the given height and label whose colour travels in rank, where the chart accessors
 * read it back.
 */
fun FloatValueImpl(value: Float, label: String, color: Int): FloatValue =
    FloatValue(value.toDouble(), label).apply { rank = color }
