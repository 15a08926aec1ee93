/*
 * Open, empty base type that Card extends.
 */
package se.raltelin.primetime.models

open class CardParent
