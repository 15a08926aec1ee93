package se.raltelin.primetime.game.lobby

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import se.raltelin.primetime.R
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.game.GameActivity
import se.raltelin.primetime.game.lobby.cards.ICard
import java.util.concurrent.TimeUnit

/** The game screen of the player signed in last, with its lobby shown, and what the lobby tests read and touch. */
class LobbyScreen {
    val controller = Robolectric.buildActivity(GameActivity::class.java).setup()
    val activity: GameActivity = controller.get()
    val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentLobby) as LobbyFragment
    val view: View get() = fragment.requireView()

    init {
        waitUntil { fragment.isVisible && cards().isNotEmpty() }
    }

    fun cards(): List<View> = all(view.findViewById(R.id.lobbyTableLayout)).filter { it is ICard }

    /** The card whose preamble reads [preamble]. */
    fun card(preamble: String) = cards().first { (it.findViewById<TextView>(R.id.preamble)).text == preamble }

    /** The screen the lobby opened last (its child fragments), once it has a view. */
    fun opened(): Fragment {
        waitUntil { fragment.childFragmentManager.fragments.lastOrNull()?.view != null }
        return fragment.childFragmentManager.fragments.last()
    }

    companion object {
        fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

        fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

        /** Visible texts under [v], in layout order. */
        fun texts(v: View) = all(v).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

        /** Waits, with the main looper's clock running on, until [done] holds. */
        fun waitUntil(done: () -> Boolean) = TestHost.idleUntil { advance(20); done() }

        /** Lets the main looper's clock run on (animations, delays). */
        fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

        /** Pulls the lobby down to reload it. */
        fun pull(lobby: LobbyScreen) {
            val pull = lobby.view.findViewById<SwipeRefreshLayout>(R.id.lobbySwipeRefresh)
            drag(pull, 0f, 600f)
            // The host draws nothing, so the spinner's animation end, which starts the refresh, is called here.
            val spinner = SwipeRefreshLayout::class.java.getDeclaredField("mCircleView").apply { isAccessible = true }.get(pull)
            View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        }

        /** A finger drag across [v] by (dx, dy) pixels, in ten steps. */
        fun drag(v: View, dx: Float, dy: Float) {
            val t = SystemClock.uptimeMillis()
            val x = v.width / 4f
            val y = v.height / 4f
            fun event(action: Int, f: Float) = MotionEvent.obtain(t, t + (f * 200).toLong(), action, x + dx * f, y + dy * f, 0)
            v.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0f))
            for (i in 1..10) v.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, i / 10f))
            v.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 1f))
            advance(1000)
        }
    }
}
