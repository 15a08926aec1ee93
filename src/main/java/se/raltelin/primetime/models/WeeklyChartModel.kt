/*
 * Weekly chart summary: score, qualifyScore and header are required; image and badge default to
 * null.
 */
package se.raltelin.primetime.models

data class WeeklyChartModel(val score : Int,
                            val qualifyScore : Int,
                            val image : String? = null,
                            val badge : String? = null,
                            val header : String)
