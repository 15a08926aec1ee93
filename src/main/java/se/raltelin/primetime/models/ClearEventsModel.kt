/*
 * Carries string identifiers and integer ids of events to clear.
 */
package se.raltelin.primetime.models

data class ClearEventsModel(val identifiers: List<String>, val ids: List<Int>)
