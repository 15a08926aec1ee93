/*
 * Groups one weekly chart's details: headers, a mutable ArrayList of result rows, and score
 * alongside qualifyScore; badge, preamble, stateText and stateImage default to null when omitted.
 */
package se.raltelin.primetime.models

data class WeeklyChartDetailsModel(val header : String,
                                   val badge : String? = null,
                                   val preamble : String? = null,
                                   val results : ArrayList<WeeklyChartResultModel>,
                                   val scoreHeader : String,
                                   val score : Int,
                                   val qualifyScore : Int,
                                   val stateText : String? = null,
                                   val stateImage : String? = null)
