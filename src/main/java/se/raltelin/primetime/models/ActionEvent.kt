/*
 * A closed set of events, each carrying the nullable Action it came from, so a when over
 * ActionEvent can be exhaustive without an else branch.
 */
package se.raltelin.primetime.models

sealed class ActionEvent {
    data class Camera(val action: Action?) : ActionEvent()
    data class Challenge(val action: Action?) : ActionEvent()
    data class Highscore(val action: Action?) : ActionEvent()
    data class Inbox(val action: Action?) : ActionEvent()
    data class Invite(val action: Action?) : ActionEvent()
    data class Lifescore(val action: Action?) : ActionEvent()
    /**
     * The only subtype that carries an Action plus a second value.
     */
    data class OpenUrl(val action: Action?, val url: String?) : ActionEvent()
    data class NotAvailable(val action: Action?) : ActionEvent()
    data class Rewards(val action: Action?) : ActionEvent()
    data class Statistics(val action: Action?) : ActionEvent()
    data class Wins(val action: Action?) : ActionEvent()
    data class Vip(val action: Action?) : ActionEvent()
    data class WeeklyChart(val action: Action?) : ActionEvent()
    data class QuizOfTheDay(val action: Action?) : ActionEvent()
    /**
     * The only subtype with no Action; it carries just text.
     */
    data class ShareText(val text: String?) : ActionEvent()
}
