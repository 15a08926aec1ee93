/*
 * View helpers. onClick gives a view the theme's ripple foreground through setRippleEffect and
 * rippleResId; each click then plays a spring animation, reports to FeedbackService and runs the
 * block. spannableScoreText styles "score/qualifyScore". postMeasured delays a callback until the
 * view has a nonzero size. getLocalizedResources returns resources for another locale. setMargins
 * changes only the margins that are passed.
 */
package se.raltelin.primetime.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver

import androidx.appcompat.R
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import java.util.Locale

import se.raltelin.primetime.models.WeeklyChartModel
import se.raltelin.primetime.services.FeedbackService

fun View.setRippleEffect() {
    isClickable = true
    isFocusable = true
    clipToOutline = true
    foreground = ContextCompat.getDrawable(context, rippleResId())
}

fun View.rippleResId(): Int {
    val outValue = TypedValue()
    // Passing true resolves references, so resourceId points at the drawable itself.
    context.theme.resolveAttribute(R.attr.selectableItemBackgroundBorderless, outValue, true)
    return outValue.resourceId
}

fun View.onClick(block: () -> Unit) {
    setRippleEffect()
    this.setOnClickListener {
        animateSpring(this)
        FeedbackService.buttonClicked(context)
        block()
    }
}

/**
 * A null chart yields "null/null". With score 12 and qualifyScore 20, "12" gets colorText, the
 * slash at index 2 is drawn at 0.8 size, and "/20" is grey.
 */
fun View.spannableScoreText(weeklyChart: WeeklyChartModel?): Spannable =  SpannableString("${weeklyChart?.score}/${weeklyChart?.qualifyScore}").also {
    it.setSpan(ForegroundColorSpan(resources.getColor(se.raltelin.primetime.R.color.colorText)), 0, weeklyChart?.score.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    it.setSpan(RelativeSizeSpan(0.8f), weeklyChart?.score.toString().length, weeklyChart?.score.toString().length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    it.setSpan(ForegroundColorSpan(resources.getColor(se.raltelin.primetime.R.color.colorGreyScore)), weeklyChart?.score.toString().length, it.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
}

fun View.postMeasured(f: (View) -> Unit) {
    this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Global layout can fire before measurement, so the listener stays until both sizes
            // are positive, then removes itself and f runs once.
            if (measuredWidth > 0 && measuredHeight > 0) {
                this@postMeasured.viewTreeObserver.removeOnGlobalLayoutListener(this)
                f(this@postMeasured)
            }
        }
    })
}

fun getLocalizedResources(context: Context, desiredLocale: Locale?): Resources {
    var conf = context.getResources().getConfiguration()
    // A copy, so the context's own configuration is left unchanged.
    conf = Configuration(conf)
    conf.setLocale(desiredLocale)
    val localizedContext: Context = context.createConfigurationContext(conf)
    return localizedContext.getResources()
}

fun ConstraintLayout.setMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    // Does nothing unless this layout's params are ConstraintLayout.LayoutParams, meaning its
    // parent is a ConstraintLayout.
    val params = this.layoutParams as? ConstraintLayout.LayoutParams ?: return
    params.leftMargin = left ?: params.leftMargin
    params.topMargin = top ?: params.topMargin
    params.rightMargin = right ?: params.rightMargin
    params.bottomMargin = bottom ?: params.bottomMargin
    // Assigning layoutParams again requests a layout, so the new margins take effect.
    this.layoutParams = params
}
