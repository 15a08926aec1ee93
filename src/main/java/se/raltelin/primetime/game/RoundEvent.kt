/*
 * Defines the closed set of events that describe what the round screen should show, hide or
 * animate. Payload-free cases are objects, so each is a single shared instance. Cases with values
 * are mostly data classes, so they compare by content. Because the class is sealed, a `when` over
 * a RoundEvent can cover every case without an else branch.
 */
package se.raltelin.primetime.game

import android.graphics.PointF
import se.raltelin.primetime.game.results.ResultCell
import se.raltelin.primetime.game.round.RoundModalFragment
import se.raltelin.primetime.models.LinkModel
import se.raltelin.primetime.models.LogoModel
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.PurchaseProductModel
import se.raltelin.primetime.models.QuestionOfTheDayModel
import se.raltelin.primetime.models.ThinUserModel
import se.raltelin.primetime.models.WinnersModel

/**
 * Sealed class holding events for the round
 */
sealed class RoundEvent {
    /**
     * Present a modal of the given type to the user after the given delay
     */
    data class Modal(
        val type: RoundModalFragment.RoundModalType,
        val delay: Long
    ) : RoundEvent()

    /**
     * An object has one shared instance and holds no data, so any Reset equals any other.
     */
    object Reset : RoundEvent()
    object PlayLogoAnimationLifeline : RoundEvent()
    data class ShowLogo(val logo: LogoModel) : RoundEvent()
    data class WillShowQuestion(val question: QuestionOfTheDayModel, val canAnswer: Boolean) : RoundEvent()
    data class ShowTrophies(val trophies: Int) : RoundEvent()
    object HideQuestion : RoundEvent()
    object HideWinners : RoundEvent()
    object ShowLoadingGameResults : RoundEvent()
    data class ShowGiftAnimation(val lifelineCount: Int) : RoundEvent()
    data class UsersOnline(val usersOnline: String) : RoundEvent()
    /**
     * colorCode is nullable, so this event can be sent without a colour.
     */
    data class QuestionBackground(val colorCode: String?) : RoundEvent()
    data class ShowButtonLink(val linkModel: LinkModel) : RoundEvent()
    /**
     * didEnterBackground defaults to false, so HideButtonLink() with no argument carries false.
     * The three Hide overlay events below use the same default.
     */
    data class HideButtonLink(val didEnterBackground: Boolean = false) : RoundEvent()
    /**
     * Carries both point values and a starting screen position as a PointF, so the animation needs
     * no other state.
     */
    data class AddPointsAnimation(val finalPoints: Int, val newPoints: Int, val from: PointF) : RoundEvent()
    data class PurchasedLifeline(val lifelines: Int) : RoundEvent()
    data class ShowGameResults(val cells: List<ResultCell>) : RoundEvent()
    data class ForceCloseChat(val closeChat: Boolean) : RoundEvent()
    object ShowOverlayChallenge : RoundEvent()
    object CloseChallengeFragment : RoundEvent()
    data class InfoPoints(val points: Int, val isQualified: Boolean, val hasDisplayedQualified: Boolean) : RoundEvent()
    data class InfoLifelines(val lifelines: Int) : RoundEvent()
    /**
     * Unlike ShowGameResults, this takes a MutableList. The list can therefore still be changed
     * after the event is created, and equality between events follows its current contents.
     */
    data class ShowWinners(val cells: MutableList<ResultCell>) : RoundEvent()
    data class ShowEliminationWinners(
        val yourAnswer: Int?,
        val correctAnswer: Int,
        val yourPlacement: Int?,
        val results: WinnersModel
    ) : RoundEvent()
    data class ShowWinnersTopList(
        val correctAnswerCount: Int?,
        val totalQuestions: Int?,
        val placement: Int?,
        val totalPoints: Int,
        val qualified: Boolean,
        val results: WinnersModel
    ) : RoundEvent()
    data class ShowFriendOnline(val thinUser: ThinUserModel?) : RoundEvent()
    /**
     * This is a plain class, not a data class, so two instances with the same winners are not
     * equal and it has no copy function. winners may also be null.
     */
    class ShowEliminationWinnerCards(val winners: WinnersModel?) : RoundEvent()
    data class ShowMultipleWinners(val correctAnswer: Int, val results: WinnersModel) : RoundEvent()
    data class HideOverlay(val didEnterBackground: Boolean = false) : RoundEvent()
    data class HideOverlayChallenge(val didEnterBackground: Boolean = false) : RoundEvent()
    data class HideOverlayPurchaseLifeline(val didEnterBackground: Boolean = false) : RoundEvent()
    data class KeyboardVisible(val visible: Boolean) : RoundEvent()
    object ShowError : RoundEvent()
    data class ModalGameEndedLifelineAvailable(val lifelines: Int, val messageModel: MessageModel) : RoundEvent()
    /**
     * Only the product list is required; each of the three texts may be null.
     */
    data class ShowOverlayPurchaseLifeline(
        val inAppProducts: List<PurchaseProductModel>,
        val buttonText: String?,
        val headerText: String?,
        val preambleText: String?
    ) : RoundEvent()
}
