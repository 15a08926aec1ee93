/*
 * Pairs a header with an ordered ArrayList of weekly chart history entries.
 */
package se.raltelin.primetime.models

data class WeeklyChartHistoryListModel(val header: String, val history: ArrayList<WeeklyChartHistoryModel>)
