package se.raltelin.primetime.game.round

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

import se.raltelin.primetime.utils.dpToPx

/**
 * Clips the question's video to the view's bounds with 16dp rounded corners.
 */
internal class ClipOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, view.context.dpToPx(16).toFloat())
    }
}
