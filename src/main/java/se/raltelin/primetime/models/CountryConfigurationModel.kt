/*
 * Holds one country's settings: country and language codes, a list of phone codes, REST and status
 * endpoints, video stream credentials, linked configurations, and feedback and image URLs, with
 * the image URL having a default.
 */
package se.raltelin.primetime.models

data class CountryConfigurationModel(
    val countryCode: String,
    val languageCode: String,
    val phoneCode: List<String>,
    val restApiUrl: String,
    val restStatusApiUrl: String,
    val videoStreamUsername: String,
    val videoStreamPassword: String,
    val displayName: String,
    val linkedConfiguration: List<String>,
    val feedbackURL: String,
    val imageUrl: String = "https://images.example",
)
