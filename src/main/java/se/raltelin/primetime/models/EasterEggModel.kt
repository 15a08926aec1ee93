/*
 * Finds a logo's cached confetti and sound files by resolving the last path segment of each URL in
 * the app cache directory, and returns null when the URL is empty.
 */
package se.raltelin.primetime.models

import android.content.Context
import android.net.Uri

import java.io.File

fun LogoModel.getConfettiFile(context: Context): File? =
    when {
        confettiUrl == "" -> null
        else -> context.cacheDir?.resolve(Uri.parse(confettiUrl).lastPathSegment!!)
    }

fun LogoModel.getSoundFile(context: Context): File? =
    when {
        soundUrl == "" -> null
        else -> context.cacheDir?.resolve(Uri.parse(soundUrl).lastPathSegment!!)
    }
