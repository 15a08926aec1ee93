/*
 * One history entry: score with qualifyScore, header, label, emoji, and an ongoing flag; every
 * field must be supplied.
 */
package se.raltelin.primetime.models

data class WeeklyChartHistoryModel(val score: Int,
                                   val qualifyScore: Int,
                                   val header : String,
                                   val label: String,
                                   val emoji: String,
                                   val ongoing: Boolean)
