/*
 * Fetches the weekly chart from StatusService inside viewModelScope, so the request is tied to the
 * view model's lifetime. Only a usable response is published, through a read-only LiveData that
 * keeps the mutable one private. Failed responses and exceptions are only logged and post nothing,
 * so observers keep whatever chart they last received.
 */
package se.raltelin.primetime.game.veckoToppen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import se.raltelin.primetime.models.WeeklyChartDetailsModel
import se.raltelin.primetime.services.retrofit.StatusService
import timber.log.Timber

class VeckoToppenViewModel(private val statusService: StatusService) :
    ViewModel() {

    private val _weeklyChartLiveData = MutableLiveData<WeeklyChartDetailsModel>()
    val weeklyChartLiveData: LiveData<WeeklyChartDetailsModel> = _weeklyChartLiveData

    fun loadWeeklyChart() {
        viewModelScope.launch {
            try {
                val result = statusService.getWeeklyChart()

                // Requires both a non-null body and a successful status. For example, a 500
                // response skips this block, logs its code, and leaves the LiveData unchanged.
                if (result.body() != null && result.isSuccessful) {
                    _weeklyChartLiveData.value = result.body()
                    return@launch
                }

                Timber.w("Failed to load weekly score. Code: ${result.code()}")
            } catch (throwable: Throwable) {
                // Exceptions thrown by the call are logged here instead of propagating out of the
                // coroutine.
                Timber.w(throwable)
            }
        }
    }
}
