/*
 * Claims a reward card through ApiService and reports the outcome through two LiveData streams. On
 * success, responseEvent emits the caller's item index and logEvent emits true. A failed response
 * or a thrown exception emits only false on logEvent.
 */
package se.raltelin.primetime.game.rewards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import se.raltelin.primetime.services.retrofit.ApiService
import timber.log.Timber

/**
 * LiveData.value must be set on the main thread, so any dispatcher passed in has to run there.
 */
open class RewardsFragmentViewModel(private val apiService: ApiService, private val dispatcher: CoroutineDispatcher = Dispatchers.Main) : ViewModel() {

    private val responseEventLiveData = MutableLiveData<Int>()
    val responseEvent: LiveData<Int> get() = responseEventLiveData

    private val logEventLiveData = MutableLiveData<Boolean>()
    val logEvent: LiveData<Boolean> get() = logEventLiveData

    /**
     * currentItem is not sent to the server. It is only echoed back on success so observers know
     * which page was claimed.
     */
    open fun claimReward(cardId: Int, currentItem: Int) {
        viewModelScope.launch(dispatcher) {
            try {
                val response = apiService.claim(cardId)
                if (response.isSuccessful) {
                    // responseEvent is set before logEvent, so its observers run first.
                    responseEventLiveData.value = currentItem
                    logEventLiveData.value = true
                } else {
                    logEventLiveData.value = false
                    Timber.w("Failed claim reward: ${response.message()}")
                }
            } catch (ex: Throwable) {
                logEventLiveData.value = false
                Timber.w(ex)
            }
        }
    }
}
