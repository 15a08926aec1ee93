/*
 * Holds a set of settings in one data class where every parameter has a default, so an instance
 * can be built from any subset of values. Every property is read-only except the last two, which
 * can be reassigned after construction.
 */
package se.raltelin.primetime.models

/**
 * As a data class, its equality and copy() cover all these properties, and copy() is how a
 * read-only value is changed.
 */
data class ConfigurationModel(
    val messagePollInterval: Double = 5.0,
    val needsUpdate: Boolean = false,
    val gameServiceEndpoint: String = "",
    val gameServiceRetriesAllowed: Int = 1,
    val gameServiceTimeout: Double = 2.5,
    val imageServiceEndpoint: String = "",
    val messagingServiceEndpoint: String = "",
    val videoEndpoints: List<String>? = null,
    val videoChannelId: String = "",
    val logSession: Boolean = false,
    val logServiceEndpoint: String? = null,
    val lifelineDuration: Double = 0.0,
    val logo: LogoModel? = null,
    val gift: GiftModel? = null,
    val challengeServiceEndpoint: String? = null,
    val challengeSearchServiceEndpoint: String? = null,
    val challengeManualSearch: Boolean? = false,
    val showBeKindChatMsg: Boolean? = false,
    val multipleLifelines: Boolean? = false, //Allow usage of multiple lifelines?
    val showPercentage: Boolean? = false,
    var phenixChannel: String? = null,
    var phenixEdgeToken: String? = null
)
