/*
 * Context and Fragment helpers for pixel conversion and for strings whose {name} placeholders are
 * filled from key-value pairs.
 */
package se.raltelin.primetime.utils

import android.content.Context

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import kotlin.Pair

fun Context.dpToPx(dp: Int): Int {
    val metrics = resources.displayMetrics
    return (dp * metrics.density).toInt()
}

/**
 * Pairs apply in order, each replacing every {first} with second; placeholders with no matching
 * pair stay as written.
 */
fun Context.getStringP(@StringRes id: Int, vararg patterns: Pair<String, String>): String {
    var string = getString(id)
    patterns.forEach {
        string = string.replace("{${it.first}}", it.second)
    }
    return string
}

fun Fragment.getStringP(@StringRes id: Int, vararg patterns: Pair<String, String>): String {
    return context!!.getStringP(id, *patterns)
}
