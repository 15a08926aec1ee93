/*
 * Inflates the lobby footer layout into this view and exposes two of its children, the terms
 * button and a container, as public fields for callers to use.
 */
package se.raltelin.primetime.game.lobby

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import se.raltelin.primetime.R

class LobbyTableFooter @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    private val view: View

    val button: Button
    val myPages: LinearLayout

    init {
        // With this as root, inflate attaches the layout and returns this view, so the lookups
        // below search the footer's own children.
        view = inflate(context, R.layout.lobby_footer, this)

        button = view.findViewById(R.id.buttonTerms)
        myPages = view.findViewById(R.id.buttonMyPages)
   }
}
