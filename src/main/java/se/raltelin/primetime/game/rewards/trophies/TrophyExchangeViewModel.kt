/*
 * Loads the trophy purchase model and exchanges rewards for trophies, publishing results to
 * observers through LiveData. exchangeReward calls the exchange endpoint; on success it starts a
 * reload marked exchanged = true and sets logEvent to true, and on any failure it sets logEvent to
 * false. initialTrophies is refreshed only by loads not started by an exchange, so after an
 * exchange it still holds the earlier count.
 */
package se.raltelin.primetime.game.rewards.trophies

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import se.raltelin.primetime.models.PurchaseOptionModel
import se.raltelin.primetime.services.retrofit.ApiService
import se.raltelin.primetime.services.retrofit.StatusService
import timber.log.Timber
import java.io.IOException

class TrophyExchangeViewModel(
    private val apiService: ApiService,
    private val statusService: StatusService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : ViewModel() {

    /**
     * Stays -1 until a non-exchange load returns a non-null trophy count.
     */
    var initialTrophies: Int = -1

    private val trophyModelLiveData = MutableLiveData<PurchaseOptionModel?>()
    val trophyModel: LiveData<PurchaseOptionModel?>
        get() = trophyModelLiveData

    private val logEventLiveData = MutableLiveData<Boolean>()
    val logEvent: LiveData<Boolean>
        get() = logEventLiveData

    /**
     * Stamps the exchanged flag onto the returned model before publishing it. Unsuccessful
     * responses, null bodies and IOExceptions are only logged, so trophyModel keeps its previous
     * value.
     */
    fun loadExchangeRewards(exchanged: Boolean = false) {
        viewModelScope.launch {
            try {
                val response = statusService.getTrophyModel()

                if (response.isSuccessful && response.body() != null) {
                    response.body()?.let {
                        it.exchanged = exchanged

                        if (!exchanged && it.trophies != null) {
                            initialTrophies = it.trophies
                        }
                    }

                    // Publishes the same body instance that was just modified above.
                    trophyModelLiveData.value = response.body()
                } else {
                    Timber.w("Failed to load exchange rewards. Code: ${response.code()}")
                }
            } catch (e: IOException) {
                Timber.w(e)
            }
        }
    }

    fun exchangeReward(id: Int) {
        // LiveData.value may only be set on the main thread, so the injected dispatcher must run
        // there; it defaults to Main.
        viewModelScope.launch(dispatcher) {
            try {
                val response = apiService.exchangeReward(id)

                if (response.isSuccessful) {
                    // The reload runs in its own coroutine, so logEvent becomes true before the
                    // refreshed model arrives.
                    loadExchangeRewards(true)
                    logEventLiveData.value = true
                } else {
                    Timber.w("Failed exchange rewards. Code: ${response.message()}")
                    logEventLiveData.value = false
                }
            } catch (e: Throwable) {
                Timber.w(e)
                logEventLiveData.value = false
            }
        }
    }
}
