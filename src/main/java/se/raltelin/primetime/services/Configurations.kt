/*
 * Declares the fixed country configurations that ConfigurationService chooses from. Each entry
 * gives API and status hosts without a scheme, stream credentials, a display name, linked country
 * codes and a feedback URL. List order matters: setup falls back to the first entry, and linked
 * results follow this order.
 */
package se.raltelin.primetime.services

import se.raltelin.primetime.models.CountryConfigurationModel

/**
 * "se" must stay first because it is the fallback for unknown or missing codes. A "ch" entry must
 * exist, or defaultCountryConfiguration throws. Because "ch" and "fi" list "se" in
 * linkedConfiguration, determineCountryConfiguration returns the pair [ch, se] when "ch" matches.
 */
val swedenFlavor: List<CountryConfigurationModel> = listOf(
    CountryConfigurationModel(
        countryCode = "se",
        languageCode = "sv",
        phoneCode = listOf("46"),
        restApiUrl = getRestApiUrl(),
        restStatusApiUrl = getStatusUrl(),
        videoStreamUsername = "trippeldubbel",
        videoStreamPassword = "YOUR_SE_SECRET",
        displayName = "Sverige \uD83C\uDDF8\uD83C\uDDEA",
        linkedConfiguration = emptyList(),
        feedbackURL = "https://www.quizgame-se.example/android-feedback",
    ),
    CountryConfigurationModel(
        countryCode = "ch",
        languageCode = "de",
        phoneCode = listOf("41"),
        restApiUrl = "ch-services.gameservices.example",
        restStatusApiUrl = "ch-status-services.gameservices.example",
        videoStreamUsername = "trippeldubbel",
        videoStreamPassword = "YOUR_SE_SECRET",
        displayName = "Partner Game",
        linkedConfiguration = listOf("se"),
        feedbackURL =  "",
        imageUrl = "https://ch-lobby-images.cdn.example",
    ),
    CountryConfigurationModel(
        countryCode = "fi",
        languageCode = "fi",
        phoneCode = listOf("358"),
        restApiUrl = "fi-services.gameservices.example",
        restStatusApiUrl = "fi-status-services.gameservices.example",
        videoStreamUsername = "fiquizgame",
        videoStreamPassword = "YOUR_FI_SECRET",
        displayName = "Finland \uD83C\uDDEB\uD83C\uDDEE",
        linkedConfiguration = listOf("se"),
        feedbackURL =  "https://www.quizgame-fi.example/android-feedback",
    ),
    CountryConfigurationModel(
        countryCode = "dk",
        languageCode = "dk",
        phoneCode = listOf("45", "299", "298"),
        restApiUrl = "dk-services.gameservices.example",
        restStatusApiUrl = "dk-status-services.gameservices.example",
        videoStreamUsername = "dkquizgame",
        videoStreamPassword = "YOUR_DK_SECRET",
        displayName = "Danmark \uD83C\uDDE9\uD83C\uDDF0",
        linkedConfiguration = emptyList(),
        feedbackURL =  "https://www.quizgame-dk.example/android-feedback",
    ),
    CountryConfigurationModel(
        countryCode = "no",
        languageCode = "no",
        phoneCode = listOf("47"),
        restApiUrl = "no-services.gameservices.example",
        restStatusApiUrl = "no-status-services.gameservices.example",
        videoStreamUsername = "YOUR_NO_SECRET",
        videoStreamPassword = "noquizgame",
        displayName = "Norge \uD83C\uDDF3\uD83C\uDDF4",
        linkedConfiguration = emptyList(),
        feedbackURL = "https://www.quizgame-no.example/android-feedback",
    ),
    CountryConfigurationModel(
        countryCode = "pl",
        languageCode = "pl",
        phoneCode = listOf("48"),
        restApiUrl = "pl-services.gameservices.example",
        restStatusApiUrl = "pl-status-services.gameservices.example",
        videoStreamUsername = "plquizgame",
        videoStreamPassword = "YOUR_PL_SECRET",
        displayName = "Polska \uD83C\uDDF5\uD83C\uDDF1",
        linkedConfiguration = emptyList(),
        feedbackURL = "https://www.quizgame-se.example/android-feedback",
    ),
)

/**
 * Supplies the "se" entry's REST host. It is evaluated once, while swedenFlavor is initialized.
 */
private fun getRestApiUrl() = "sv-services.gameservices.example"
/**
 * Supplies the "se" entry's status host, in the same scheme-less form as the other entries' hosts.
 */
private fun getStatusUrl() = "sv-status-services.gameservices.example"
