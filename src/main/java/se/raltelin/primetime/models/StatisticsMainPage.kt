/*
 * Holds a left and a right figure, each with two texts, a main value and a comparison value, plus
 * an image.
 */
package se.raltelin.primetime.models

data class StatisticsMainPage(
    val leftUpperText: String? = null,
    val leftLowerText: String? = null,
    val leftMainValue: Int? = null,
    val leftComparisionValue: Int? = null,
    val rightUpperText: String? = null,
    val rightLowerText: String? = null,
    val rightMainValue: Int? = null,
    val rightComparisionValue: Int? = null,
    val image: String? = null
)
