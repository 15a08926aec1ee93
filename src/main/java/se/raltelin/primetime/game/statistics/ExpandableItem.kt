/*
 * A ConstraintLayout that inflates its own title and value cell into itself, which callers then
 * fill through configData. @JvmOverloads supplies the constructors used both by XML inflation and
 * by code.
 */
package se.raltelin.primetime.game.statistics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.ItemExpandableCellBinding

class ExpandableItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * attachToParent is true, so the inflated cell becomes a child of this view.
     */
    private val binding: ItemExpandableCellBinding = ItemExpandableCellBinding.inflate(LayoutInflater.from(context), this, true)

    fun configData(title: String?, value: String?, individual: Boolean?) {
        binding.title.text = title
        binding.value.text = value

        // Only an explicit false switches to the italic fonts. Null and true leave the current
        // typefaces unchanged, and nothing here restores them.
        if (individual == false) {
            binding.title.typeface = ResourcesCompat.getFont(context, R.font.pt_lightitalic)
            binding.value.typeface = ResourcesCompat.getFont(context, R.font.pt_semibolditalic)
        }
    }
}
