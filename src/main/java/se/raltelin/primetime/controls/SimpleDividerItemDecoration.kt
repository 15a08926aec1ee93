package se.raltelin.primetime.controls

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import se.raltelin.primetime.R

/**
 * Draws a divider between the rows of a vertical list, none after the last row. The divider has
 * extraSpacing pixels of space above and below it; paddingVertical pixels go before the first and
 * after the last row. skipDivider(position, itemCount) returning true drops the divider (and its
 * space) after that row.
 */
class SimpleDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private var divider: Drawable = ContextCompat.getDrawable(context, R.drawable.line_divider)!!
    private var extraSpacing = 0
    private var paddingVertical = 0
    private var skipDivider: ((Int, Int) -> Boolean)? = null

    fun setDivider(drawable: Drawable) {
        divider = drawable
    }

    fun setExtraSpacing(spacing: Int) {
        extraSpacing = spacing
    }

    fun setPaddingVertical(padding: Int) {
        paddingVertical = padding
    }

    fun setSkipDivider(skip: (Int, Int) -> Boolean) {
        skipDivider = skip
    }

    private fun hasDivider(position: Int, itemCount: Int): Boolean =
        position != RecyclerView.NO_POSITION && position < itemCount - 1 && skipDivider?.invoke(position, itemCount) != true

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount
        if (position == 0) outRect.top = paddingVertical
        if (position == itemCount - 1) outRect.bottom = paddingVertical
        if (hasDivider(position, itemCount)) outRect.bottom = divider.intrinsicHeight + 2 * extraSpacing
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent.getChildAdapterPosition(child), state.itemCount)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin + child.translationY.toInt() + extraSpacing
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
