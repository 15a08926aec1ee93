/*
 * Holds the active country configuration and prepares shared resources from it. setup picks one
 * entry of swedenFlavor: the stored country code first, else a legacy phone number (also rewriting
 * preferences), else the "ch" default. After that it loads retrofitModule into Koin. init must run
 * before ensureLogo. ensureLogo reads configurationModel.logo and, for each non-empty confetti or
 * sound URL, either passes an already cached file to FeedbackService.load or downloads it into the
 * cache directory on the IO dispatcher first.
 */
package se.raltelin.primetime.services

import android.content.Context
import android.net.Uri

import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.nio.channels.Channels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.context.loadKoinModules

import se.raltelin.primetime.di.retrofitModule
import se.raltelin.primetime.models.ConfigurationModel
import se.raltelin.primetime.models.CountryConfigurationModel
import se.raltelin.primetime.utils.Preferences
import se.raltelin.primetime.utils.exhaustive

import timber.log.Timber

class ConfigurationService {
    /**
     * Public and mutable; ensureLogo only reads its logo, so callers should assign it before
     * calling ensureLogo.
     */
    var configurationModel: ConfigurationModel = ConfigurationModel()

    /**
     * Assigned only by setup, so countryConfiguration() throws
     * UninitializedPropertyAccessException until setup has run.
     */
    private lateinit var countryConfigurationModel: CountryConfigurationModel

    val lifelineId = 100
    fun countryConfiguration() = countryConfigurationModel

    fun countryConfigurations() = swedenFlavor

    /**
     * Set by init; ensureLogo touches it before doing any work, so a missing init fails before a
     * download is scheduled.
     */
    private lateinit var appContext: Context

    companion object {
        /**
         * A null answerTime becomes 10.0; for example 25 gives 25.0.
         */
        fun questionDuration(answerTime: Int?) =
            (answerTime ?: 10).toDouble()
    }

    /**
     * The canonical parent of the resolved file must equal the canonical directory. So "a.png"
     * passes, while "../a.png" or "sub/a.png" throws IllegalArgumentException.
     */
    private fun resolveInDirectory(directory: File, name: String): File {
        val file = directory.resolve(name)
        require(file.canonicalFile.parentFile == directory.canonicalFile) {
            "File name must stay inside ${directory.absolutePath}: $name"
        }
        return file
    }

    /**
     * The use blocks close the output stream, the channel and the URL stream in reverse order,
     * even when the copy throws.
     */
    private fun downloadFile(urlInput: URL, outputFileName: String) {
        Timber.i("downloading URL: $urlInput to $outputFileName")
        urlInput.openStream().use {
            Channels.newChannel(it).use { rbc ->
                FileOutputStream(outputFileName).use { fos ->
                    fos.channel.transferFrom(rbc, 0, Long.MAX_VALUE)
                }
            }
        }
    }

    fun ensureLogo() {
        configurationModel.logo?.let { logo ->
            // Fails early if init() has not been called
            appContext
            if (logo.confettiUrl != "") {
                val logoNameConfetti = appContext.cacheDir
                try {
                    val urlConfetti = logo.confettiUrl
                    val uriConfetti = Uri.parse(urlConfetti)
                    val url = URL(urlConfetti)
                    // A URL with no path segment makes lastPathSegment null. The !! then throws,
                    // which ends this asset's handling in the outer catch.
                    val fileConfetti = resolveInDirectory(logoNameConfetti, uriConfetti.lastPathSegment!!)
                    if (!fileConfetti.exists()) {
                        // The download runs off the caller's thread, so ensureLogo returns at
                        // once; FeedbackService.load runs only after the copy finishes.
                        CoroutineScope(Dispatchers.IO).launch {
                            try {
                                downloadFile(url, fileConfetti.absolutePath)
                                FeedbackService.load(
                                    fileConfetti.absolutePath
                                )
                            } catch (ignored: Exception) {
                                // Deleting a partial file keeps the next ensureLogo call from
                                // treating a truncated download as cached.
                                fileConfetti.delete()
                            }
                        }
                    } else {
                        FeedbackService.load(fileConfetti.absolutePath)
                    }
                } catch (e: Exception) {

                }
            }
            // The sound file uses the same cache directory and naming rule as confetti, so two
            // URLs ending in the same segment share one file.
            if (logo.soundUrl != "") {
                val logoNameSound = appContext.cacheDir
                try {
                    val urlSound = logo.soundUrl
                    val uriSound = Uri.parse(urlSound)
                    val url = URL(urlSound)
                    val fileSound = resolveInDirectory(logoNameSound, uriSound.lastPathSegment!!)
                    if (!fileSound.exists()) {
                        CoroutineScope(Dispatchers.IO).launch {
                            try {
                                downloadFile(url, fileSound.absolutePath)
                                FeedbackService.load(fileSound.absolutePath)
                            } catch (ignored: Exception) {
                                fileSound.delete()
                            }
                        }
                    } else {
                        FeedbackService.load(fileSound.absolutePath)
                    }
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * With "ch" found and linked to ["se"], this returns LinkedConfigurations([ch, se]). With
     * nothing found, a one-entry list gives SingleConfiguration and a longer list gives
     * AllConfigurations.
     */
    fun determineCountryConfiguration(phoneNumber: String): CountryConfigurationsResult {
        val config = findConfigurationsByPhoneNumber(countryConfigurations(), phoneNumber)
        if (config == null) {
            // Checks if a list has a single element. Returns that element or `null` if list size is not 1.
            return countryConfigurations().singleOrNull()?.let { CountryConfigurationsResult.SingleConfiguration(it) }
                ?: CountryConfigurationsResult.AllConfigurations(countryConfigurations())
        }
        // filter keeps the list order, and the matched config is placed before its linked entries.
        val linked = countryConfigurations().filter { it.countryCode in config.linkedConfiguration }
        return if (linked.isNotEmpty()) CountryConfigurationsResult.LinkedConfigurations(
            listOf(
                config
            ) + linked
        ) else CountryConfigurationsResult.SingleConfiguration(config)
    }

    private fun findConfigurationsByPhoneNumber(
        configurations: List<CountryConfigurationModel>,
        phoneNumber: String
    ): CountryConfigurationModel? {
        return configurations.firstOrNull { it.countryCode == "ch" }
    }

    fun defaultCountryConfiguration(): CountryConfigurationModel {
        // Throws NoSuchElementException if no entry has countryCode "ch".
        return countryConfigurations().first { it.countryCode == "ch" }
    }

    fun setup(
        country: String?,
        legacyPhoneNumber: String?,
        preferences: Preferences
    ) {
        // A stored country wins over a legacy phone number, so the migration runs only until a
        // country code has been saved.
        when {
            country != null -> {
                Timber.i("Loading stored configuration $country")
                // An unknown stored code falls back to the first list entry, "se".
                countryConfigurationModel =
                    countryConfigurations().firstOrNull { it.countryCode == country }
                        ?: countryConfigurations().first()
            }

            legacyPhoneNumber != null -> {
                Timber.i("Country is null: Migrate LegacyPhoneNumber to Country Config")
                Timber.v("PhoneNumber $legacyPhoneNumber")
                val countryConfig = determineCountryConfiguration(legacyPhoneNumber)
                // Every result variant puts the matched or first config at index 0, so first()
                // picks "ch" for a linked result.
                countryConfigurationModel = countryConfig.list.first()
                Timber.i("Clear old PhoneNumber configuration")
                // Storing the country code below makes the next setup call take the first branch
                // instead of migrating again.
                preferences.setPhoneNumber(0)
                Timber.i("Set Country Configuration in Settings: ${countryConfigurationModel.countryCode}")
                preferences.setCountryConfig(countryConfigurationModel.countryCode)
            }

            else -> {
                Timber.i("Country and LegacyPhoneNumber are null: New App, user needs to go through login first")
                countryConfigurationModel = defaultCountryConfiguration() ?: countryConfigurations().first()
            }
        }
        Unit.exhaustive
        // Runs after countryConfigurationModel is assigned in every branch, so modules loaded here
        // can read countryConfiguration().
        loadKoinModules(listOf(retrofitModule))
    }

    fun init(applicationContext: Context?) {
        // A null context throws NullPointerException here instead of later in ensureLogo.
        appContext = applicationContext!!
    }
}
