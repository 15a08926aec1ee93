/*
 * Sends answers to question cards through the API service and republishes successful results as
 * QuestionCardEvent.Answer events on a relay that is exposed as an observable. Both answer
 * overloads mark a key in the answered map before launching the request on the injected dispatcher
 * in viewModelScope, so repeat calls are dropped. The two-argument overload never clears key 0, so
 * after its first call it ignores all later ones. Failures are only logged.
 */
package se.raltelin.primetime.game.rewards

import androidx.lifecycle.viewModelScope

import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Observable

import java.util.LinkedHashMap

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import se.raltelin.primetime.models.QuestionCardEvent
import se.raltelin.primetime.services.retrofit.ApiService

import timber.log.Timber

class RewardsQuestionViewModel(
        private val apiService: ApiService,
        private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : RewardsFragmentViewModel(apiService, dispatcher) {

    /**
     * PublishRelay delivers only events emitted after subscription, so a late subscriber misses
     * earlier answers.
     */
    private val stateEventRelay: PublishRelay<QuestionCardEvent> = PublishRelay.create()

    /**
     * Keys are question ids, or 0 for the two-argument overload; the value is always true, so only
     * key presence matters.
     */
    var answered: MutableMap<Int, Boolean> = LinkedHashMap()

    val state: Observable<QuestionCardEvent> get() = stateEventRelay

    fun answer(cardId: Int, answer: Int) {
        // A question without its own id is tracked under key 0
        if (answered.containsKey(0)) return
        answered[0] = true

        viewModelScope.launch(dispatcher) {
            try {
                val response = apiService.answer(cardId, answer)
                val body = response.body()
                // Success needs both a successful status and a non-null body; otherwise no event
                // is emitted.
                if (response.isSuccessful && body != null) {
                    setState(QuestionCardEvent.Answer(answer, body))
                } else {
                    Timber.w("Failed answer daily question: ${response.message()}")
                }
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }
    }

    fun answer(cardId: Int, questionId: Int, answer: Int) {
        // The key is set before the request and cleared when it fails or throws, so a later call
        // for the same question is ignored only while pending or after a successful answer.
        if (answered.containsKey(questionId)) return
        answered[questionId] = true

        viewModelScope.launch(dispatcher) {
            try {
                val response = apiService.answer(cardId, questionId, answer)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    setState(QuestionCardEvent.Answer(answer, body))
                } else {
                    answered.remove(questionId)
                    Timber.w("Failed answer daily question: ${response.message()}")
                }
            } catch (t: Throwable) {
                answered.remove(questionId)
                Timber.w(t)
            }
        }
    }

    /**
     * With no current subscriber to state, the event is dropped.
     */
    fun setState(newState: QuestionCardEvent) {
        this.stateEventRelay.accept(newState)
    }
}
