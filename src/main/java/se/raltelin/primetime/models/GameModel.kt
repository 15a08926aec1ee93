/*
 * Describes one game: id, status flags, mode, required points and start date as text, plus
 * nullable big-screen, topic and promotion-link fields that stay mutable after construction.
 */
package se.raltelin.primetime.models

data class GameModel(
        val id: Int,
        val ongoing: Boolean,
        val upcoming: Boolean,
        val gameMode: GameMode,
        val requiredPoints: Int,
        val startDate: String,
        val identifier: String?,
        val previousQuestionNumber: Int?,
        var bigScreenShowEnabled: Boolean?,
        var bigScreenId: Int?,
        var bigScreen: BigScreenModel? = null,
        var roundTopic: String?,
        var promotionLink: LinkModel? = null
)
