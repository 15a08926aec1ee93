/*
 * Holds a logo's size, source, kind and optional sound or confetti extras.
 */
package se.raltelin.primetime.models

data class LogoModel(
    val width: Int,

    val height: Int,

    val url: String,

    val type: LogoType,

    val behavior: LogoBehavior?,

    val soundUrl: String?,

    val confettiUrl: String?
)
