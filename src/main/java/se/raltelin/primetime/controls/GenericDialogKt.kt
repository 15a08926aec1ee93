/*
 * Builds a GenericDialog by putting the four strings into its arguments under the keys it reads,
 * and sets block as its onClick callback.
 */
@file:JvmName("GenericDialogKt")

package se.raltelin.primetime.controls

import android.os.Bundle

fun createDialog(
    header: String,
    preamble: String,
    ok: String,
    cancel: String,
    block: (Boolean) -> (Unit)
): GenericDialog {
    return GenericDialog().also {
        it.arguments = Bundle().apply {
            putString("HEADER", header)
            putString("PREAMBLE", preamble)
            putString("OK", ok)
            putString("CANCEL", cancel)
        }
        it.onClick = block
    }
}
