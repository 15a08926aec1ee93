/*
 * Builds one fixed-height purchase row from an XML layout and lets callers fill in its text, hide
 * its icon and react to button taps. Each setter looks up its child view by id every time it is
 * called. The constructor inflates the layout first, so those ids exist before any setter runs.
 */
package se.raltelin.primetime.game.purchase

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import se.raltelin.primetime.R
import se.raltelin.primetime.utils.dpToPx
import se.raltelin.primetime.utils.setRippleEffect

class PurchaseOptionView(
    context: Context
) : ConstraintLayout(context) {

    init {
        inflate(context, R.layout.layout_purchase_option, this)
        val margin = context.dpToPx(16)
        // The LinearLayout params suit a LinearLayout parent: the row fills the width, is 80 dp
        // tall and leaves 16 dp below it.
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.dpToPx(80)
        ).apply {
            setMargins(0, 0, 0, margin)
        }
    }

    fun disableIcon(disable: Boolean) {
        findViewById<ImageView>(R.id.imageIcon).visibility = if (disable) View.GONE else View.VISIBLE
    }

    fun setValue(text: String) {
        findViewById<TextView>(R.id.value).text = text
    }

    fun setButtonText(text: String) {
        findViewById<Button>(R.id.button).text = text
    }

    fun setOnClick(block: () -> Unit) {
        findViewById<Button>(R.id.button)!!.apply {
            setRippleEffect()
            setOnClickListener {
                block()
            }
        }
    }

}
