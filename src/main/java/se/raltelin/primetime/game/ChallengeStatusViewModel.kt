/*
 * Derives a single ChallengeStatus from the RestService message stream and exposes it as LiveData.
 * STATUS messages replace the whole challenge list, EVENT messages merge into it one opponent at a
 * time, and both then recompute the status. CLIENT_EVENT messages set the status directly without
 * touching the list, so the next recomputation can overwrite them. The subscription stays open
 * until onCleared.
 */
package se.raltelin.primetime.game

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import se.raltelin.primetime.models.ChallengeRequestModel
import se.raltelin.primetime.models.ChallengeRequestState
import se.raltelin.primetime.models.ClientEvent
import se.raltelin.primetime.models.EventModel
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.MessageType
import se.raltelin.primetime.models.toChallengeRequestModel
import se.raltelin.primetime.services.RestService

internal class ChallengeStatusViewModel(val restService: RestService) : ViewModel() {

    private val liveData = MutableLiveData<ChallengeStatus>()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Mutated by onEvent and replaced by onStatus. It is always read on the main thread.
     */
    private var challenges: MutableList<ChallengeRequestModel> = mutableListOf()

    init {
        // observeOn the main thread is required because setting LiveData.value off the main thread
        // throws.
        val observable = restService.messageObservable().observeOn(AndroidSchedulers.mainThread())
        compositeDisposable.add(observable.subscribe {
            when (it.messageType) {
                MessageType.STATUS -> onStatus(it)
                MessageType.EVENT -> onEvent(it.events)
                MessageType.CLIENT_EVENT -> onClientEvent(it.clientEvent)
                else -> Unit
            }
        })
    }

    fun getStatus(): LiveData<ChallengeStatus> = liveData

    /**
     * A null event list is ignored. Otherwise the status is recomputed even if no event carried a
     * usable challenge.
     */
    private fun onEvent(events: List<EventModel>?) {
        if (events == null) {
            return
        }

        for (event in events) {
            event.challenge?.let {
                // Events whose challenge cannot be converted come back null and are skipped.
                val challenge = it.toChallengeRequestModel(event.userId, event.identifier)
                if (challenge != null) {
                    // Keep only the latest request per opponent
                    challenges.removeAll { challengeRequestModel ->
                        challengeRequestModel.opponent.id == challenge.opponent.id
                    }
                    // Example: the list holds opponent A as SENT and an event brings A as
                    // ACCEPTED. The old entry is removed and the new one appended, so A appears
                    // once and the status becomes Playing.
                    challenges.add(challenge)
                }
            }
        }

        calculateStatus()
    }

    private fun onClientEvent(clientEvent: ClientEvent?) {
        if (clientEvent == null) {
            return
        }

        // Only ChallengeSent and ChallengeAccepted have an effect; other client events leave the
        // status unchanged.
        when (clientEvent) {
            ClientEvent.ChallengeSent -> {
                liveData.value = ChallengeStatus.Waiting
            }
            is ClientEvent.ChallengeAccepted -> {
                liveData.value = ChallengeStatus.Playing(clientEvent.username)
            }
            else -> Unit
        }
    }

    private fun onStatus(message: MessageModel) {
        // A missing flag counts as disabled. In that case the stored challenge list is kept
        // unchanged.
        val challengeRequestEnabled = message.challengeRequestEnabled == true
        if (!challengeRequestEnabled) {
            liveData.value = ChallengeStatus.Unavailable
            return
        }

        // A null request list becomes empty, which calculateStatus reports as Available(0).
        challenges = message.challengeRequests?.toMutableList() ?: mutableListOf()
        calculateStatus()
    }

    /**
     * Priority is accepted, then sent, then pending. Example: one REQUEST and one SENT gives
     * Waiting, while two REQUEST gives Available(2).
     */
    private fun calculateStatus() {
        if (challenges.isEmpty()) {
            liveData.value = ChallengeStatus.Available(0)
            return
        }

        val pending = challenges.filter { it.state == ChallengeRequestState.REQUEST }
        val sent = challenges.filter { it.state == ChallengeRequestState.SENT }
        val accepted = challenges.filter { it.state == ChallengeRequestState.ACCEPTED }

        if (accepted.isNotEmpty()) {
            // With several accepted challenges, the first in list order names the opponent.
            liveData.value = ChallengeStatus.Playing(accepted.first().opponent.userName)
        } else if (sent.isNotEmpty()) {
            liveData.value = ChallengeStatus.Waiting
        } else {
            // Counts only REQUEST entries. Challenges in any other state add nothing, so the count
            // can be 0 with a non-empty list.
            liveData.value = ChallengeStatus.Available(pending.size)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes the message subscription, so no further values are posted after the
        // view model is cleared.
        compositeDisposable.clear()
    }
}
