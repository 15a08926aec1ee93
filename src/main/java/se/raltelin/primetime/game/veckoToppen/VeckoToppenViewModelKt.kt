/*
 * Defines a fixed sample chart for one week. It has six daily results with the last one dimmed and
 * shown as "?", a score of 45 against a qualifying score of 40, and no state image. Shown in the
 * current-week fragment, it would colour the score with the accent colour and display the trophy.
 */
@file:JvmName("VeckoToppenViewModelKt")

package se.raltelin.primetime.game.veckoToppen

import se.raltelin.primetime.models.WeeklyChartDetailsModel
import se.raltelin.primetime.models.WeeklyChartResultModel

/**
 * The six entries fill the monday through saturday rows, and the last one is drawn at half
 * opacity.
 */
private val testResults = arrayListOf(
    WeeklyChartResultModel("mån", "10", false),
    WeeklyChartResultModel("tis", "22", false),
    WeeklyChartResultModel("ons", "0", false),
    WeeklyChartResultModel("tor", "1", false),
    WeeklyChartResultModel("fre", "7", false),
    WeeklyChartResultModel("lör", "?", true)
)

private val testWeeklyChartDetailsModel = WeeklyChartDetailsModel(
    "VeckoToppen",
    "Vecka 52",
    "Nedan ser du hur veckan har gått än så länge. ",
    testResults,
    "Mina rätta svar",
    45,
    40,
    "Grattis! Veckofinal på söndag och du är med! Glöm inte!",
    null
)
