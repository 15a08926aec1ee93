/*
 * Pairs a list of winners with a list of game prizes that may be null.
 */
package se.raltelin.primetime.models

data class WinnersModel(
    var winnersListThin: List<WinnerModel>,
    var gamePrizes: List<GamePrize>?
)
