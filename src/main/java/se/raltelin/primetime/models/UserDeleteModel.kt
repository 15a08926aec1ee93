/*
 * Wraps one nullable result flag; its null default stays distinct from false.
 */
package se.raltelin.primetime.models

data class UserDeleteModel (
        val result: Boolean? = null
)
