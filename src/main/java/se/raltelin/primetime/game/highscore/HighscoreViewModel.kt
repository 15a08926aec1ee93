/*
 * Fetches two high-score charts from StatusService on viewModelScope and publishes each as a list
 * of PlayerScoreItem through read-only LiveData. Both loaders follow the same path: request a
 * chart by id, map every returned UserModel to a row, and assign the list. On a failed call or an
 * exception, only a log entry is written and the previous value stays. The two loaders share no
 * state, so they can be called in any order.
 */
package se.raltelin.primetime.game.highscore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import se.raltelin.primetime.models.UserModel
import se.raltelin.primetime.services.retrofit.StatusService
import timber.log.Timber

class HighscoreViewModel(
    private val statusService: StatusService
) : ViewModel() {
    /**
     * Mutable holders stay private, so only the loaders can change the lists.
     */
    private val highscoreData = MutableLiveData<List<PlayerScoreItem>>()
    private val highscore7daysData = MutableLiveData<List<PlayerScoreItem>>()

    val highscoreLiveData: LiveData<List<PlayerScoreItem>>
        get() = highscoreData

    val highscore7daysLiveData: LiveData<List<PlayerScoreItem>>
        get() = highscore7daysData

    fun loadHighscore() {
        viewModelScope.launch {
            try {
                val response = statusService.getChart("60")
                val chartData = response.body()
                // The null check is repeated below because this Boolean alone does not smart-cast
                // chartData to non-null.
                val showChartData = chartData != null && response.isSuccessful

                if (showChartData && chartData != null) {
                    // Assigning value directly is allowed here because viewModelScope runs on the
                    // main thread.
                    highscoreData.value = chartData.map(
                        UserModel::toHighscoreItem
                    )
                } else {
                    Timber.w("Failed to load high score. Code: ${response.code()}")
                }
            } catch (ex: Throwable) {
                Timber.w(ex)
            }
        }
    }

    fun loadHighscore7days() {
        viewModelScope.launch {
            try {
                val response = statusService.getChart("70")
                val chartData = response.body()
                val showChartData = chartData != null && response.isSuccessful

                if (showChartData && chartData != null) {
                    // Rows show highscoreInTimespan rather than highscore.
                    highscore7daysData.value = chartData.map(
                        UserModel::toHighscoreTimedItem
                    )
                } else {
                    Timber.w("Failed to load high score. Code: ${response.code()}")
                }
            } catch (ex: Throwable) {
                Timber.w(ex)
            }
        }
    }
}
