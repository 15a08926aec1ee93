/*
 * Immutable holder for one inbox message: text fields, date, icon and expandable flag.
 */
package se.raltelin.primetime.models

data class InboxMessageModel(
        val title: String,
        val content: String,
        val date: String,
        val icon: String,
        val expandable: Boolean
)
