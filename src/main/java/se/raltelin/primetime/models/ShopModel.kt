/*
 * Holds a shop entry's icon, header and text, each possibly null.
 */
package se.raltelin.primetime.models

data class ShopModel(val icon: String?, val headerText: String?, val text: String?)
