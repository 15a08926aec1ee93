/*
 * One result row pairing a title with a value, plus a dimmed flag.
 */
package se.raltelin.primetime.models

data class WeeklyChartResultModel(val title : String, val value : String, val dimmed : Boolean)
