/*
 * Builds one row of a two-column table. The row inflates its own layout and places views into the
 * inner tableRow of that layout. A view can go in as one item spanning both columns, as two equal
 * halves, or as an empty spacer of fixed height.
 */
package se.raltelin.primetime.game.lobby.table

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TableRow

import se.raltelin.primetime.databinding.LobbyTablerowBinding

class LobbyTableRow(context: Context?) : TableRow(context) {
    /**
     * Inflating with attachToParent set to true adds the layout to this row at construction. Every
     * add method then writes into binding.tableRow rather than into this row directly.
     */
    private val binding: LobbyTablerowBinding = LobbyTablerowBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Number of columns a full-width child or spacer spans, matching the two views that
     * addChildren places side by side.
     */
    private val span = 2
    /**
     * 8dp converted to pixels and truncated, so at density 2.0 this is 16. It is a var, so
     * changing it only affects later addChildren calls.
     */
    var dp8 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()

    fun addChild(child: View)
    {
        val params = TableRow.LayoutParams()
        params.span = span
        params.width = LayoutParams.MATCH_PARENT
        child.layoutParams = params

        binding.tableRow.addView(child)
    }

    fun addChildren(firstChild: View, secondChild: View) {
        TableRow.LayoutParams().also { params ->
            params.width = 0
            params.height = LayoutParams.MATCH_PARENT
            params.weight = 1f
            params.marginEnd = dp8

            firstChild.layoutParams = params
            binding.tableRow.addView(firstChild)
        }

        TableRow.LayoutParams().also { params1 ->
            params1.width = 0
            params1.height = LayoutParams.MATCH_PARENT
            params1.weight = 1f
            params1.marginStart = dp8

            secondChild.layoutParams = params1
            binding.tableRow.addView(secondChild)
        }
    }

    /**
     * The height is in pixels, because LayoutParams sizes are pixels.
     */
    fun addHeaderOffset(height: Int) {
        val child = View(context)
        val params = TableRow.LayoutParams()
        params.span = span
        params.width = LayoutParams.MATCH_PARENT
        params.height = height
        child.layoutParams = params

        binding.tableRow.addView(child)
    }
}
