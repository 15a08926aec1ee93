/*
 * Adds a full-size Animator view with a friend's name and image on top of a fragment's layout. The
 * view is removed again when it is dismissed. The fragment's root must be a ConstraintLayout.
 */
package se.raltelin.primetime.game.round

import android.graphics.Point
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import se.raltelin.primetime.models.ThinUserModel
import se.raltelin.primetime.services.RestService

fun Fragment.animateFriendToTop(thinUser: ThinUserModel, windowSize: Point, restService: RestService) {
    // Does nothing when the fragment has no view.
    view?.let { view ->
        val animator = Animator(context = view.context, windowSize = windowSize, restService = restService)
        animator.setText(thinUser.userName)
        animator.setImage(thinUser.GUIDImage)
        view.showNotificationInternal(animator)
    }
}

/**
 * The cast throws if this view is not a ConstraintLayout.
 */
private fun View.showNotificationInternal(notification: Animator) {
    (this as ConstraintLayout).addView(notification)
    notification.layoutParams =
        ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT)

    notification.show()
    // Removes the view from the same layout it was added to.
    notification.onDismiss = {
        (this as ConstraintLayout).removeView(notification)
    }
}
