/*
 * One log entry: timestamp text, severity level and message.
 */
package se.raltelin.primetime.models

data class LogModel(
        val TimeStamp: String,
        val ErrorLevel: Level,
        val Message: String
)
