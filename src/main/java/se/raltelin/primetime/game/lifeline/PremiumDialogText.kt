/*
 * Optional button, header and preamble texts for the premium dialog.
 */
package se.raltelin.primetime.game.lifeline

data class PremiumDialogText(
    val buttonText: String?,
    val headerText: String?,
    val preambleText: String?
)
