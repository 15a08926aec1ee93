/*
 * Pairs a numeric messageID with a nullable PhenixMessageData held in string.
 */
package se.raltelin.primetime.game

class PhenixMessageModel
{
    var messageID: Int = 0
    var string: PhenixMessageData? = null
}
