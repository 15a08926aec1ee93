/*
 * Pairs a statistic's name with its value as text; both default to empty.
 */
package se.raltelin.primetime.models

data class StatisticsInformationModel(
    val statsName: String = "",
    val value: String = "",
    val individual: Boolean? = null
)
