package se.raltelin.primetime.models

/**
 * Model representing Statistics information.
 */
data class StatisticsObject(
    val title: String? = "",
    val description: String? = null,
    val stats: List<StatisticsInformationModel> = listOf(),
    val image: String = "",
    val video: String = ""
)
