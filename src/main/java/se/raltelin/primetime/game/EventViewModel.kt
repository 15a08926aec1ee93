/*
 * Turns server messages into UI events for the game screen. The init block subscribes to the
 * RestService message stream. It passes the events of STATUS, EVENT and LOBBY messages to
 * handleEvents. handleEvents drops events it has already seen, emits EventUi values on eventRelay,
 * may publish a client event back, and finally asks StatusService to clear the new events.
 * handledEvents is the dedup memory shared across calls, and currentGameId decides whether a
 * challenge outcome also opens the challenge list. The subscription ends in onCleared, and clear
 * calls run in viewModelScope on the given dispatcher.
 */
package se.raltelin.primetime.game

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import se.raltelin.primetime.game.EventUi.*
import se.raltelin.primetime.models.ChallengeRequestState
import se.raltelin.primetime.models.ClearEventsModel
import se.raltelin.primetime.models.ClientEvent
import se.raltelin.primetime.models.EventModel
import se.raltelin.primetime.models.EventType
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.MessageType
import se.raltelin.primetime.models.RetentionRewardType
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.retrofit.StatusService

import timber.log.Timber

class EventViewModel(val restService: RestService,
                     val statusService: StatusService,
                     val scheduler: Scheduler = AndroidSchedulers.mainThread(),
                     val dispatcher: CoroutineDispatcher = Dispatchers.Main) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    /**
     * Only ever added to here, so each new batch is compared against every event seen since this
     * ViewModel was created.
     */
    private val handledEvents: MutableList<EventModel> = mutableListOf()

    /**
     * A PublishRelay never completes or errors and does not replay, so subscribers only receive
     * events emitted after they subscribe.
     */
    val eventRelay: PublishRelay<EventUi> = PublishRelay.create<EventUi>()

    /**
     * Compared with a challenge's gameId in shouldShowChallengeList; when null it matches only a
     * challenge whose gameId is also null.
     */
    var currentGameId: Int? = null

    init {
        // Because of observeOn, handleEvents and the reads and writes of handledEvents run on the
        // scheduler's thread, which is the main thread by default.
        compositeDisposable.add(restService.messageObservable().observeOn(scheduler).subscribe { message ->
            when (message.messageType) {
                MessageType.STATUS -> handleEvents(message.events)
                MessageType.EVENT -> handleEvents(message.events)
                MessageType.LOBBY -> handleEvents(message.events)
                else -> {
                }
            }
        })
    }

    fun handleEvents(events: List<EventModel>?) {
        // A message without an event list has no effect.
        events ?: return

        // Skip events already handled, matched by identifier or by a non-zero id
        val newEvents = events.filter { event -> handledEvents.none { handledEvent -> (event.identifier != null && handledEvent.identifier == event.identifier) || (event.id != "0" && handledEvent.id == event.id) } }

        // When nothing is new, the method returns before emitting anything or sending a clear
        // request, so a repeated status message is a no-op.
        if (newEvents.isNotEmpty()) {
            handledEvents.addAll(newEvents)
        } else {
            return
        }

        // Each state change emits its own UI event, then a single UpdateLobby follows after the
        // whole batch.
        val challengeStateChangeEvents = newEvents.filter { it.type == EventType.CHALLENGE_STATE_CHANGED }
        if (challengeStateChangeEvents.isNotEmpty()) {
            challengeStateChangeEvents.forEach { event ->
                val challengeState = event.challengeRequest?.state
                when (challengeState) {
                    // The non-null assertions hold because a matching state could only come from a
                    // non-null challengeRequest via the safe call above.
                    ChallengeRequestState.ACCEPTED -> eventRelay.accept(ChallengeAccepted(event.challengeRequest!!.opponent.userName))
                    ChallengeRequestState.DECLINED -> eventRelay.accept(ChallengeDeclined(event.challengeRequest!!.opponent.userName))
                    ChallengeRequestState.PLAYER_WITH_OTHER -> eventRelay.accept(ChallengePlayingWithAnother(event.challengeRequest!!.opponent.userName))
                    ChallengeRequestState.REQUEST -> eventRelay.accept(ChallengeReceived(event.challengeRequest!!.opponent.userName))
                    else -> {
                    }
                }
            }
            eventRelay.accept(UpdateLobby)
        }

        if (newEvents.any { it.type == EventType.LIFELINE_RECEIVED }) {
            eventRelay.accept(LifelineReceived)
        }

        // Only the first RETENTION_REWARD_RECEIVED event in a batch is used. Any further ones are
        // still marked handled and cleared without being shown.
        val retentionReward = newEvents.filter { it.type == EventType.RETENTION_REWARD_RECEIVED }.firstOrNull()?.retentionReward
        if (retentionReward != null && retentionReward.type == RetentionRewardType.LIFELINE) {
            Timber.i("Lifeline Reward: $retentionReward")
            eventRelay.accept(RewardLifeline(retentionReward.reward, retentionReward.daysPlayed))
            // Besides showing the reward, the app tells the server to add the rewarded number of
            // lifelines.
            restService.publishMessage(MessageModel(
                    messageType = MessageType.CLIENT_EVENT,
                    clientEvent = ClientEvent.IncreaseLifelines(retentionReward.reward)))
        }

        val retentionRewardUpdate = newEvents.filter { it.type == EventType.RETENTION_REWARD_UPDATED }.firstOrNull()?.retentionReward
        if (retentionRewardUpdate != null) {
            eventRelay.accept(UpdateRewardLifeline(retentionRewardUpdate.reward, retentionRewardUpdate.daysPlayed, retentionRewardUpdate.daysRequired))
        }

        val streakRewardReceived = newEvents.filter { it.type == EventType.STREAK_REWARD_RECEIVED }.firstOrNull()?.retentionReward
        if (streakRewardReceived != null) {
            Timber.i("Streak Reward: $streakRewardReceived")
            // The flag is true for a received streak reward; the updated case below passes false.
            eventRelay.accept(UpdateStreak(streakRewardReceived.daysPlayed, streakRewardReceived.bestStreak, true, streakRewardReceived.type))
        }

        val streakRewardUpdated = newEvents.filter { it.type == EventType.STREAK_REWARD_UPDATED }.firstOrNull()?.retentionReward
        if (streakRewardUpdated != null) {
            eventRelay.accept(UpdateStreak(streakRewardUpdated.daysPlayed, streakRewardUpdated.bestStreak, false, streakRewardUpdated.type))
        }

        val rewardAvailable = newEvents.filter { it.type == EventType.REWARD_AVAILABLE }.firstOrNull()
        if (rewardAvailable != null) {
            eventRelay.accept(RewardAvailable(rewardAvailable.message, rewardAvailable.reference))
        }

        // A second challenge path reads the challenge field instead of challengeRequest. At most
        // one of accepted, declined or received is reported, in that priority order.
        val challengeAccepted = newEvents.filter { it.challenge?.state == ChallengeRequestState.ACCEPTED }
        val challengeReceived = newEvents.filter { it.challenge?.state == ChallengeRequestState.REQUEST }
        val challengeDeclined = newEvents.filter { it.challenge?.state in listOf(ChallengeRequestState.DECLINED, ChallengeRequestState.PLAYER_WITH_OTHER) }

        val challengeAcceptedEvent = challengeAccepted.firstOrNull()
        val challengeReceivedUser = challengeReceived.firstOrNull()?.challenge?.user?.username

        if (challengeAcceptedEvent != null) {
            val challengeAcceptedUser = challengeAcceptedEvent.challenge?.challenged
            if (challengeAcceptedUser != null) {
                eventRelay.accept(ChallengeAccepted(challengeAcceptedUser.username))
            }
        } else if (challengeDeclined.isNotEmpty()) {
            // If two declines arrive in one batch, a single ChallengeDeclined with no username is
            // emitted instead of one per decline.
            if (challengeDeclined.size == 1) {
                val eventModel = challengeDeclined.first().challenge
                val username = eventModel?.challenged?.username
                if (username != null) {
                    // A single PLAYER_WITH_OTHER event with a known username is reported
                    // separately from a plain decline.
                    if (eventModel?.state == ChallengeRequestState.PLAYER_WITH_OTHER) {
                        eventRelay.accept(ChallengePlayingWithAnother(username))
                    } else {
                        eventRelay.accept(ChallengeDeclined(username))
                    }
                } else {
                    eventRelay.accept(ChallengeDeclined())
                }
            } else {
                eventRelay.accept(ChallengeDeclined())
            }

            // Only the first declined event decides whether the challenge list opens.
            if (challengeDeclined.first().shouldShowChallengeList()) {
                eventRelay.accept(OpenChallenges)
            }
        } else if (challengeReceived.isNotEmpty()) {
            if (challengeReceivedUser != null) {
                eventRelay.accept(ChallengeReceived(challengeReceivedUser))
            } else {
                // The received notice is still emitted when the challenger's username is unknown.
                eventRelay.accept(ChallengeReceived(null))
            }

            if (challengeReceived.first().shouldShowChallengeList()) {
                eventRelay.accept(OpenChallenges)
            }
        }

        // Collects the identifiers of all new events for the clear request.
        val clearIdentifiers = newEvents.filter { it.identifier != null }.mapNotNull { event ->
            event.identifier
        }

        // Ids that are not numeric are dropped
        val clearIds = newEvents.filter { it.id != "0" }.map { event ->
            event.id
        }.mapNotNull { event ->
            try {
                // For example, the id "42" becomes 42, while an id containing letters fails to
                // parse and is dropped.
                event.toInt()
            } catch (e: Exception) {
                null
            }
        }

        // Sends one clear request per batch, covering both the identifiers and the numeric ids.
        clearEvent(ClearEventsModel(clearIdentifiers, clearIds))
    }

    /**
     * An event without a challenge gives true. An event with a challenge gives true only when its
     * gameId equals currentGameId.
     */
    private fun EventModel.shouldShowChallengeList(): Boolean = challenge?.let { it.gameId == currentGameId }
            ?: true

    private fun clearEvent(clearEventModel: ClearEventsModel) {
        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch(dispatcher) {
            try {
                Timber.v("clearEvent $clearEventModel")
                val status = statusService.clear(clearEventModel)
                // An unsuccessful response is only logged and never retried, and the events stay
                // in handledEvents.
                if (!status.isSuccessful) {
                    Timber.w("Failed Clear Event: ${status.message()}")
                }
            } catch (throwable: Throwable) {
                // Network or other exceptions are logged and swallowed so they do not crash the
                // scope.
                Timber.w(throwable)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the message subscription started in init, which stops further calls to
        // handleEvents.
        compositeDisposable.clear()
    }
}
