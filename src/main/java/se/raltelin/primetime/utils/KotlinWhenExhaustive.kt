/*
 * Returns the receiver unchanged; reading it forces a when to be used as an expression, which must
 * be exhaustive.
 */
package se.raltelin.primetime.utils

val <T> T.exhaustive: T
    get() = this
