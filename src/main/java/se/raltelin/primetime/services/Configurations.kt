package se.raltelin.primetime.services

import se.raltelin.primetime.models.CountryConfigurationModel

/**
 * Order matters here. setup() falls back to the first entry, "se", when a stored country is
 * unknown. defaultCountryConfiguration() needs a "ch" entry or it throws NoSuchElementException.
 * linkedConfiguration values must equal other entries' countryCode, because
 * determineCountryConfiguration() appends those entries after the matched one. Each prefix is a
 * dialling code written without a plus sign.
 */
val swedenFlavor: List<CountryConfigurationModel> = listOf(
    CountryConfigurationModel(
        countryCode = "se",
        locale = "sv",
        prefixes = listOf("46"),
        baseUrl = getRestApiUrl(),
        statusUrl = getStatusUrl(),
        quizPrefix = "trippeldubbel",
        marketingAppPrefix = "YOUR_SE_SECRET",
        displayName = "Sverige \uD83C\uDDF8\uD83C\uDDEA",
        linkedConfiguration = emptyList(),
        supportTitle = "https://www.quizgame-se.example/android-feedback",
    ),
    CountryConfigurationModel(
        countryCode = "ch",
        locale = "de",
        prefixes = listOf("41"),
        baseUrl = "ch-services.gameservices.example",
        statusUrl = "ch-status-services.gameservices.example",
        quizPrefix = "trippeldubbel",
        marketingAppPrefix = "YOUR_SE_SECRET",
        displayName = "Partner Game",
        linkedConfiguration = listOf("se"),
        supportTitle =  "",
        imageBaseUrl = "https://ch-lobby-images.cdn.example",
    ),
    CountryConfigurationModel(
        countryCode = "fi",
        locale = "fi",
        prefixes = listOf("358"),
        baseUrl = "fi-services.gameservices.example",
        statusUrl = "fi-status-services.gameservices.example",
        quizPrefix = "fiquizgame",
        marketingAppPrefix = "YOUR_FI_SECRET",
        displayName = "Finland \uD83C\uDDEB\uD83C\uDDEE",
        linkedConfiguration = listOf("se"),
        supportTitle =  "https://www.quizgame-fi.example/android-feedback",
    ),
    CountryConfigurationModel(
        countryCode = "dk",
        locale = "dk",
        prefixes = listOf("45", "299", "298"),
        baseUrl = "dk-services.gameservices.example",
        statusUrl = "dk-status-services.gameservices.example",
        quizPrefix = "dkquizgame",
        marketingAppPrefix = "YOUR_DK_SECRET",
        displayName = "Danmark \uD83C\uDDE9\uD83C\uDDF0",
        linkedConfiguration = emptyList(),
        supportTitle =  "https://www.quizgame-dk.example/android-feedback",
    ),
    CountryConfigurationModel(
        countryCode = "no",
        locale = "no",
        prefixes = listOf("47"),
        baseUrl = "no-services.gameservices.example",
        statusUrl = "no-status-services.gameservices.example",
        quizPrefix = "YOUR_NO_SECRET",
        marketingAppPrefix = "noquizgame",
        displayName = "Norge \uD83C\uDDF3\uD83C\uDDF4",
        linkedConfiguration = emptyList(),
        supportTitle = "https://www.quizgame-no.example/android-feedback",
    ),
    CountryConfigurationModel(
        countryCode = "pl",
        locale = "pl",
        prefixes = listOf("48"),
        baseUrl = "pl-services.gameservices.example",
        statusUrl = "pl-status-services.gameservices.example",
        quizPrefix = "plquizgame",
        marketingAppPrefix = "YOUR_PL_SECRET",
        displayName = "Polska \uD83C\uDDF5\uD83C\uDDF1",
        linkedConfiguration = emptyList(),
        supportTitle = "https://www.quizgame-se.example/android-feedback",
    ),
)

/**
 * The "se" entry takes its base and status hosts from these helpers. The other entries write
 * theirs inline, also as host names without a scheme.
 */
private fun getRestApiUrl() = "sv-services.gameservices.example"
private fun getStatusUrl() = "sv-status-services.gameservices.example"
