/*
 * Fetches the statistics pages from the status service and gives every top list a rank before
 * publishing the pages through read-only LiveData. loadStatistics must be called to start a fetch;
 * it runs in viewModelScope, so the fetch is cancelled when the model is cleared. Observers of
 * statisticsList receive the same objects that addRankToList modified in place.
 */
package se.raltelin.primetime.game.statistics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import se.raltelin.primetime.game.highscore.PlayerScoreItem
import se.raltelin.primetime.game.highscore.toHighscoreTimedRankedItem
import se.raltelin.primetime.game.highscore.toPrizeLifelineRankedItem
import se.raltelin.primetime.models.StatisticsModelV21
import se.raltelin.primetime.services.retrofit.StatusService
import timber.log.Timber
import java.io.IOException
import kotlin.math.round

class StatisticsViewModel(private val statusService: StatusService) : ViewModel() {

    private val statisticsListLiveData = MutableLiveData<List<StatisticsModelV21>>()
    val statisticsList: LiveData<List<StatisticsModelV21>> get() = statisticsListLiveData

    /**
     * Failed responses, empty bodies and network IOExceptions are only logged, leaving any
     * previously published list as it was; other exception types are not caught here.
     */
    fun loadStatistics() {
        viewModelScope.launch {
            try {
                val response = statusService.getStatsV21()
                val statistics = response.body()

                if (response.isSuccessful && statistics != null) {
                    // Setting value directly works because viewModelScope runs on the main
                    // dispatcher.
                    statisticsListLiveData.value = addRankToList(statistics)
                } else {
                    Timber.w("Failed to load statistics. Code: ${response.code()}")
                }

            } catch (e: IOException) {
                Timber.w(e)
            }
        }
    }

    // Entries with the same score as the previous entry share its rank.
    private fun addRankToList(statisticsList: List<StatisticsModelV21>): List<StatisticsModelV21> {
        statisticsList.forEach { statistics ->
            if(statistics.pageType == 3 && statistics.topList != null) {
                val topList = mutableListOf<PlayerScoreItem>()
                statistics.topList.forEachIndexed { index, statisticsSubModel ->
                        var previousRank: Int? = if(index in 1..topList.size) {
                            topList[index-1].rank?.plus(1)
                        } else {
                            index + 1
                        }

                        if(index>0){
                            // Chart type 70 compares highscoreInTimespan, while 40 and 30 compare
                            // amount and also attach a string from getEmoji; any other chart type
                            // adds no row.
                            when (statistics.chartType) {
                                70 -> {
                                    previousRank = if (statisticsSubModel.highscoreInTimespan == statistics.topList[index - 1].highscoreInTimespan) topList[index - 1].rank else previousRank
                                    topList.add(statisticsSubModel.toHighscoreTimedRankedItem(previousRank))
                                }
                                40 -> {
                                    previousRank = if (statisticsSubModel.amount == statistics.topList[index - 1].amount) topList[index - 1].rank else previousRank
                                    topList.add(statisticsSubModel.toPrizeLifelineRankedItem(getEmoji(index, statistics.topList.size), previousRank))
                                }
                                30 -> {
                                    previousRank = if (statisticsSubModel.amount == statistics.topList[index - 1].amount) topList[index - 1].rank else previousRank
                                    topList.add(statisticsSubModel.toPrizeLifelineRankedItem(getEmoji(index, statistics.topList.size), previousRank))
                                }
                            }
                        } else {
                            when (statistics.chartType) {
                                70 -> {
                                    topList.add(statisticsSubModel.toHighscoreTimedRankedItem(1))
                                }
                                40 -> {
                                    topList.add(statisticsSubModel.toPrizeLifelineRankedItem(getEmoji(index, statistics.topList.size), 1))
                                }
                                30 -> {
                                    topList.add(statisticsSubModel.toPrizeLifelineRankedItem(getEmoji(index, statistics.topList.size), 1))
                                }
                            }
                        }
                }
                statistics.topListFormatted = topList
            }
        }
        return statisticsList
    }

    /**
     * Maps a row's position to a string by its share of the list: round(5 * index / size). For a
     * list of 4, index 1 gives round(1.25) = 1 and index 3 gives round(3.75) = 4, so the first row
     * always gets the first string and later rows move toward the end.
     */
    private fun getEmoji(index: Int, size: Int): String {
        val listToEmoji = listOf("\uD83C\uDF7E", "\uD83C\uDF57", "\uD83C\uDF2F", "\uD83C\uDF2D", "\uD83C\uDF4C", "\uD83E\uDD55")
        return listToEmoji[round(((listToEmoji.size - 1) * (index.toDouble() / size))).toInt()]
    }
}
