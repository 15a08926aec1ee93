/*
 * Holds a navigation bar's left and right image, button text, state and action, plus extra fields;
 * each defaults to null, so any may be absent.
 */
package se.raltelin.primetime.models

data class NavBar(
    val leftImage: String? = null,
    val rightImage: String? = null,
    val leftButtonText: String? = null,
    val leftButtonState: Boolean? = null,
    val leftButtonAction: Action? = null,
    val rightButtonText: String? = null,
    val rightButtonState: Boolean? = null,
    val rightButtonAction: Action? = null,

    val id: Int? = null,
    val cardSize: Int? = null,
    val enabled: Boolean? = null,
    val url: String? = null
)
