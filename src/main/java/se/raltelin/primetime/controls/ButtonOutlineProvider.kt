/*
 * Outline provider that gives a view a rounded rectangle covering its full size, with 24 dp
 * corners converted to pixels.
 */
package se.raltelin.primetime.controls

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import se.raltelin.primetime.utils.dpToPx

internal class ButtonOutlineProvider : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val radius = view.context.dpToPx(24).toFloat()
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
