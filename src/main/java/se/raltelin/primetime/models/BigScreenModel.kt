/*
 * Holds a nullable id and image URL, both reassignable after construction.
 */
package se.raltelin.primetime.models

data class BigScreenModel(

	var id: Int?,

	var imageUrl: String?
)
