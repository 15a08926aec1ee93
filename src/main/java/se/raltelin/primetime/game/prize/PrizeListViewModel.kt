package se.raltelin.primetime.game.prize

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import se.raltelin.primetime.game.highscore.PlayerScoreItem
import se.raltelin.primetime.game.highscore.toPrizeLifelineItem
import se.raltelin.primetime.models.UserModel
import se.raltelin.primetime.services.retrofit.StatusService
import timber.log.Timber

class PrizeListViewModel(private val statusService: StatusService) : ViewModel() {
    private val _prizeLiveData = MutableLiveData<List<PlayerScoreItem>>()
    val prizeLiveData: LiveData<List<PlayerScoreItem>> = _prizeLiveData

    /**
     * Given a sorted list of prizes it calculates the correct emoji prize for that ranking.
     *
     * The emoji is picked by scaling index / count onto the emoji list and rounding.
     *
     * @param index Index of the prize, assuming ASC sort order
     * @param count Amount of prizes in total
     */
    private fun getEmoji(index: Int, count: Int): String {
        // With six emojis, i = rint(5 * index / count). For count 10: index 3 gives 1.5, which
        // rounds to 2. index 5 gives 2.5, which also rounds to 2. Because index < count, i never
        // exceeds 5.
        return listOf("🍾", "🍗", "🌯", "🌭", "🍌", "🥕")
                .let { list ->
                    // Note: Use Math.rint to round ties to the closest even number.
                    val i = Math.rint((list.size - 1) * (index.toDouble() / (count))).toInt()
                    list[i] }
    }

    fun loadLifelines(type: String) {
        // Each call launches its own request, so the response that finishes last sets the list.
        // The request is cancelled with the ViewModel.
        viewModelScope.launch {
            try {
                val response = statusService.getChart(type)
                val prizeList = response.body()

                // A null body or an unsuccessful code leaves the previously posted list unchanged.
                if (prizeList != null && response.isSuccessful) {
                    Timber.v(prizeList.toString())

                    // Convert to PlayerScoreItems
                    val scoreList = prizeList.mapIndexed { index: Int, user: UserModel ->
                            user.toPrizeLifelineItem(
                                    getEmoji(index, prizeList.size))
                    }

                    _prizeLiveData.value = scoreList
                } else {
                    Timber.w("Failed to load prize score. Type: $type; Code: ${response.code()}")
                }
            } catch (t: Throwable) {
                // Any failure is logged and swallowed; observers keep whatever list they last
                // received.
                Timber.w(t)
            }
        }
    }
}
