/*
 * A scroll container whose fling runs against the direction of the gesture. All three constructors
 * chain into the three-argument super constructor.
 */
package se.raltelin.primetime.game.results

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

// ScrollView that flings in the opposite direction
class ScrollViewFling180: ScrollView {

    constructor(context: Context) :
            this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle)
    override fun fling(velocityY: Int) {
        // Negating the velocity reverses it, so a fling of 2000 runs as -2000.
        super.fling(velocityY * -1)
    }
}
