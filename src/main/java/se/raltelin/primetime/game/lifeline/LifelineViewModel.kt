/*
 * Requests the lifeline overview once, when the view model is created, and publishes the mapped
 * screen data through read-only LiveData. The request runs in viewModelScope, so it stops when the
 * view model is cleared. Thrown errors, unsuccessful responses and empty bodies are logged and
 * leave the LiveData unset.
 */
package se.raltelin.primetime.game.lifeline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import se.raltelin.primetime.services.retrofit.StatusService
import se.raltelin.primetime.utils.Preferences
import timber.log.Timber

class LifelineViewModel constructor(
    private val statusService: StatusService,
    private val preferences: Preferences
) : ViewModel() {

    private val mutableLiveData = MutableLiveData<LifelineScreenData>()
    val liveData: LiveData<LifelineScreenData>
        get() = mutableLiveData

    init {
        loadLifelineInfo()
    }

    private fun loadLifelineInfo() {
        viewModelScope.launch {
            try {
                statusService.getLifelines()
            } catch (t: Throwable) {
                Timber.w(t)
                return@launch
            }.apply {
                try {
                    val lifelineOverviewModel = body()
                    // An empty body is handled like an error status, so the mapping below never
                    // sees null.
                    if (lifelineOverviewModel == null || !isSuccessful) {
                        Timber.w("Failed to obtain lifelines. Code: ${code()}")
                        return@launch
                    }

                    // Remaining lifelines are the server total minus the locally stored used
                    // count; for example, 5 and 2 display "x3".
                    mutableLiveData.value = lifelineOverviewModel.toLifelineScreenData(
                        lifelineOverviewModel.user.lifelines - preferences.usedLifelines
                    )
                } catch (t: Throwable) {
                    Timber.w(t)
                }
            }
        }
    }
}
