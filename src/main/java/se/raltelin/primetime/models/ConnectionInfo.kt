/*
 * Pairs an integer connection type with an IP address string.
 */
package se.raltelin.primetime.models

data class ConnectionInfo (val connectionType: Int, val ipAddress: String)
