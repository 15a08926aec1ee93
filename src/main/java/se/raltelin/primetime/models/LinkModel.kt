/*
 * Content for a link card: texts, target url, image and its ratio.
 */
package se.raltelin.primetime.models

data class LinkModel(
        val header: String?,
        val description: String?,
        val buttonTitle: String?,
        val url: String?,
        val image: String?,
        val imageRatio: Float
)
