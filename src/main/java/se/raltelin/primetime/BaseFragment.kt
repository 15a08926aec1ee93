/*
 * Gives fragments an animated show and hide of their root view, a pop-in animation for an alert
 * label, show and hide through a fragment transaction, screen-height checks and dp-based size
 * changes. The flag isVisibleInternal is shared by these paths: show and setVisibility(true) set
 * it, while hide and setVisibility(false) clear it. Hide's delayed step reads the flag, so calling
 * show during that delay keeps the view visible. Stopping the fragment clears compositeDisposable.
 */
package se.raltelin.primetime

import android.animation.ObjectAnimator
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.BounceInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import se.raltelin.primetime.services.FeedbackService

open class BaseFragment : Fragment() {

    /**
     * Cleared in onStop, so every disposable added to it is disposed each time the fragment stops,
     * and the container can still take new ones afterwards.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Hide's delayed step reads this to decide whether to set the view to GONE.
     */
    var isVisibleInternal = false

    companion object {
        /**
         * Milliseconds for the bounce scale in show; the fade in show uses a fixed 100 ms instead.
         */
        fun transitionShowDuration() = 260L

        /**
         * Milliseconds for the fade and shrink in hide; hide waits 50 ms longer before its delayed
         * step.
         */
        fun transitionHideDuration() = 130L
    }

    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()
    }

    /**
     * When the view is null, only the flag changes. Otherwise the view starts at alpha 0 and scale
     * 0.76. It fades to 1 in 100 ms while both axes bounce to 1 over 260 ms, so the fade ends well
     * before the scale settles.
     */
    open fun show() {
        isVisibleInternal = true
        this.view?.let {
            it.alpha = 0f
            it.visibility = View.VISIBLE

            val duration = transitionShowDuration()

            var fade: ObjectAnimator
            var scaleX: ObjectAnimator
            var scaleY: ObjectAnimator

            // Start
            it.scaleX = 0.76f
            it.scaleY = 0.76f

            // End
            fade = ObjectAnimator.ofFloat(this.view, "alpha", 1f)
            fade.duration = 100
            scaleX = ObjectAnimator.ofFloat(this.view, "scaleX", 1f)
            scaleY = ObjectAnimator.ofFloat(this.view, "scaleY", 1f)

            scaleX.interpolator = BounceInterpolator()
            scaleX.duration = duration
            scaleY.interpolator = BounceInterpolator()
            scaleY.duration = duration

            fade.start()
            scaleX.start()
            scaleY.start()
        }
    }

    /**
     * The scale is reset to 1 first so the shrink always starts from full size. The view then
     * fades to 0 and shrinks to 0.2 over 130 ms with an anticipate-overshoot curve.
     */
    open fun hide(completion: (() -> Unit)?) {
        isVisibleInternal = false
        val duration = transitionHideDuration()

        var fade = ObjectAnimator.ofFloat(this.view, "alpha", 0f)
        var scaleX: ObjectAnimator
        var scaleY: ObjectAnimator

        this.view?.scaleX = 1f
        this.view?.scaleY = 1f

        // End
        fade.duration = duration;
        scaleX = ObjectAnimator.ofFloat(this.view, "scaleX", 0.2f)
        scaleY = ObjectAnimator.ofFloat(this.view, "scaleY", 0.2f)

        scaleX.interpolator = AnticipateOvershootInterpolator()
        scaleX.duration = duration;

        scaleY.duration = duration;
        scaleY.interpolator = AnticipateOvershootInterpolator()

        fade.start()
        scaleX.start()
        scaleY.start()
        FeedbackService.hideView()

        // GONE (unless shown again meanwhile) and the completion run 50 ms after the animation
        // length (130 + 50 = 180 ms), once the shrink has visibly ended. The completion still runs if the view is gone by then.
        Handler().postDelayed({
            if (!isVisibleInternal) this.view?.visibility = View.GONE;
            completion?.invoke();
        }, duration + 50);
    }

    /**
     * The alert pops from near-zero scale and alpha 0 to full size over 200 ms. Completion runs
     * 250 ms after the call (200 + 50), whatever happens to the alert meanwhile.
     */
    fun showAlert(alert: TextView, completion: () -> Unit) {
        alert.scaleX = 0.001f;
        alert.scaleY = 0.001f;
        alert.alpha = 0f;
        alert.visibility = View.VISIBLE;
        // End
        val duration = 200L;
        val fade = ObjectAnimator.ofFloat(alert, "alpha", 1f)
        fade.duration = duration;
        val scaleX = ObjectAnimator.ofFloat(alert, "scaleX", 1f)
        scaleX.interpolator = BounceInterpolator()
        scaleX.duration = duration;
        val scaleY = ObjectAnimator.ofFloat(alert, "scaleY", 1f)
        scaleY.interpolator = BounceInterpolator()
        scaleY.duration = duration;

        fade.start()
        scaleX.start()
        scaleY.start()

        val dispatchGroup = Handler()
        dispatchGroup.postDelayed({
            completion(); }, duration + 50);
    }

    /**
     * Shows or hides the fragment without animating the view. If fragmentManager is null, no
     * transaction is committed but the flag still changes. commitAllowingStateLoss lets the commit
     * proceed even after state has been saved.
     */
    open fun setVisibility(visible: Boolean)
    {
        isVisibleInternal = visible

        val transaction = fragmentManager?.beginTransaction()
        if (visible) {
            transaction?.show(this)
        } else {
            transaction?.hide(this)
        }
        transaction?.commitAllowingStateLoss()
    }

    /**
     * Compares against 520 dp, inclusive, so a 520 dp screen counts as both small and medium.
     */
    fun smallDeviceHeight(): Boolean {
        return resources.configuration.screenHeightDp <= 520
    }

    fun mediumDeviceHeight(): Boolean {
        return resources.configuration.screenHeightDp <= 600
    }

    /**
     * Converts dp to pixels using the display density and truncates the result; at density 2.0,
     * 48.5 dp gives 97 px. Throws ClassCastException if the view's layout params are not
     * ConstraintLayout params.
     */
    fun setViewHeight(view: View, height: Float) {
        val param = view.layoutParams as ConstraintLayout.LayoutParams
        val t = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, resources.displayMetrics).toInt()
        param.height = t
    }

    /**
     * Uses the same dp-to-pixel conversion and cast rule as setViewHeight.
     */
    fun setMarginTop(view: View, top: Float) {
        val param = view.layoutParams as ConstraintLayout.LayoutParams
        val t = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top, resources.displayMetrics).toInt()
        param.topMargin = t
    }
}
