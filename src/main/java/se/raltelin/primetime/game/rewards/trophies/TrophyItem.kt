/*
 * A ConstraintLayout that inflates item_trophy into itself when constructed; the overloaded
 * constructors let it be created from XML or from code.
 */
package se.raltelin.primetime.game.rewards.trophies

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import se.raltelin.primetime.R

class TrophyItem @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    init {
        inflate(context, R.layout.item_trophy, this)
    }
}
