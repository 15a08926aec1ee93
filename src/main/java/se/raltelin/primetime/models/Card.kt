/*
 * Holds the data one card can show or act on. Every property has a default (null, NOT_SET, or an
 * empty opponent string), so a card sets only the fields it uses.
 */
package se.raltelin.primetime.models

/**
 * As a data class it gets equals, hashCode, copy and toString over all these constructor
 * properties, and it is typed as a CardParent.
 */
data class Card(
        var title: String? = null,
        val titleFontSize: Int? = null,
        var preamble: String? = null,
        var preambleFontSize: Int? = null,
        val action: Action? = null,
        val cardSize: CardSize = CardSize.NOT_SET,
        var notificationText: String? = null,
        var shareText: String? = null,
        val imageUrl: String? = null,
        val url: String? = null,
        var clockLeftButtonText: String? = null,
        var clockRightButtonText: String? = null,
        var clockRightButtonState: Boolean? = null,
        val clockLeftButtonEmoji: String? = null,
        val clockRightButtonEmoji: String? = null,
        var leftButtonAction: Action? = null,
        var rightButtonAction: Action? = null,
        var buttonText: String? = null,
        var description: String? = null,
        var enabled: Boolean? = null,
        var id: Int? = null,
        var weeklyChart: WeeklyChartModel? = null,
        var game: GameModel? = null,
        var challengeButtonTitle: ChallengeButtonState? = null,
        var challengeButtonOpponent: String = ""
) : CardParent()
