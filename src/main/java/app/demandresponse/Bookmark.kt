package app.demandresponse

/**
 * The yearly energy goals of the three usage levels, in kWh: heavy (hGoal), moderate (mGoal) and
 * lifestyle (lGoal). The goal screen lists them in its legend.
 */
class Bookmark(val hGoal: Double, val mGoal: Double, val lGoal: Double)
