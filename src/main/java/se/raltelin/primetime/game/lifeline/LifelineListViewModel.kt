/*
 * Loads two highscore charts from StatusService on viewModelScope and publishes each one as a list
 * of PlayerScoreItem through its own read-only LiveData. The two load methods share no state. Each
 * call starts a new coroutine, so calling a method again refetches its chart and replaces the list
 * its observers see.
 */
package se.raltelin.primetime.game.lifeline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import se.raltelin.primetime.game.highscore.PlayerScoreItem
import se.raltelin.primetime.game.highscore.toHighscoreLifelineItem
import se.raltelin.primetime.services.retrofit.StatusService
import timber.log.Timber

class LifelineListViewModel(private val statusService: StatusService) : ViewModel() {

    private val _lifelinesLiveData = MutableLiveData<List<PlayerScoreItem>>()
    private val _lifelines30daysLiveData = MutableLiveData<List<PlayerScoreItem>>()

    val lifelinesLiveData: LiveData<List<PlayerScoreItem>>
        get() = _lifelinesLiveData

    val lifelines30daysLiveData: LiveData<List<PlayerScoreItem>>
        get() = _lifelines30daysLiveData

    fun loadLifelines() {
        viewModelScope.launch {
            try {
                val response = statusService.getChart("10")
                // takeIf passes the body on only for a successful response. A null body or a
                // failed status falls through to the run branch, which logs the HTTP code and
                // leaves the LiveData's last value as it was.
                response.body().takeIf { response.isSuccessful }?.let { models ->
                    Timber.v(models.toString())
                    _lifelinesLiveData.value =
                        models.map { model -> model.toHighscoreLifelineItem() }
                } ?: run {
                    Timber.w("Failed to load high score. Code: " + response.code())
                }
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    fun loadLifelines30days() {
        viewModelScope.launch {
            try {
                val response = statusService.getChart("20")
                response.body().takeIf { response.isSuccessful }?.let { models ->
                    Timber.v(models.toString())
                    _lifelines30daysLiveData.value =
                        models.map { model -> model.toHighscoreLifelineItem() }
                } ?: run {
                    Timber.w("Failed to load high score. Code: " + response.code())
                }
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }
}
