/*
 * Header data for an item: image, title and username, each nullable.
 */
package se.raltelin.primetime.models

data class ItemHeaderModel(
        val image: String?,
        val title: String?,
        val username: String?
)
