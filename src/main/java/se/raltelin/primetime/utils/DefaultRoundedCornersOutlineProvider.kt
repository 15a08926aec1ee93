/*
 * Rounded-corner outline provider whose radius is 16 divided by the display density.
 */
package se.raltelin.primetime.utils

class DefaultRoundedCornersOutlineProvider: RoundedCornersOutlineProvider(16f.dp)
