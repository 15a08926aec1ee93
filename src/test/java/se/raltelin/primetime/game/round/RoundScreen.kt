package se.raltelin.primetime.game.round

import android.animation.ValueAnimator
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import se.raltelin.primetime.R
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.game.GameActivity
import se.raltelin.primetime.game.results.GameResultsFragment
import se.raltelin.primetime.models.MessageType
import se.raltelin.primetime.services.RestService
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * A live round as the signed-in player sees it: the stand-in game server starts a round (then [setup] of the show
 * runs), GameActivity opens on the round screen with its WebSocket. Animations are off, as the device setting, so the
 * question and lifeline timers run by the main looper's clock alone ([later]).
 */
class RoundScreen(gameMode: Int = 1, setup: RoundScreen.() -> Unit = {}) {
    val server = TestHost.server()
    val round = server.round
    val device = TestHost.signIn()
    /** The live messages the app takes in (WebSocket, status, answers), by type. */
    val received = CopyOnWriteArrayList<MessageType>()
    private val controller: ActivityController<GameActivity>
    val activity: GameActivity
    val fragment: RoundFragment

    init {
        animations(0f)
        // A fresh show: sockets that earlier tests' activities left open get no more live messages.
        synchronized(server) { server.sockets.keys.toList() }.forEach { it.close(1000, null) }
        round.start(gameMode, 20)
        setup()
        controller = Robolectric.buildActivity(GameActivity::class.java).setup()
        activity = controller.get()
        activity.get<RestService>().messageObservable().subscribe { received += it.messageType }
        fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentRound) as RoundFragment
        TestHost.idleUntil { !fragment.isHidden && server.sockets.containsValue(device) }
    }

    /** The system recreates the screen, as on a rotation: the new activity's round fragment. */
    fun recreate(): RoundFragment =
        controller.recreate().get().supportFragmentManager.findFragmentById(R.id.fragmentRound) as RoundFragment

    /** The player leaves (the app goes to the background, which closes its WebSocket) and the show ends. */
    fun leave() {
        controller.pause()
        TestHost.idleUntil { !server.sockets.containsValue(device) }
        controller.stop().destroy()
        round.ongoing = false
        animations(1f)
    }

    private fun animations(scale: Float) {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, scale)
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, scale)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> child(id: Int) = fragment.childFragmentManager.findFragmentById(id) as T

    val question get() = child<RoundQuestionFragment>(R.id.roundQuestionFragment)
    val lifeline get() = child<RoundLifelineFragment>(R.id.roundLifelineFragment)
    val results get() = child<GameResultsFragment>(R.id.gameResultsFragment)
    val errorBanner: View get() = activity.findViewById(R.id.errorView)

    /** The results' cells shown so far, without the spacer that goes before them. */
    fun cells(): List<View> = results.find<ViewGroup>(R.id.linearLayout).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
        .filter { it !is Space }

    /** Lets the main looper's clock run on by [ms]. */
    fun later(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** The enabled answer button showing [text] once the question shows it, or null. */
    fun button(text: String): Button? = listOf(R.id.buttonAnswer1, R.id.buttonAnswer2, R.id.buttonAnswer3, R.id.buttonBoolAnswer1,
        R.id.buttonBoolAnswer2).map { question.find<Button>(it) }.firstOrNull { it.text == text && it.isShown && it.isEnabled }

    /** Taps an answer as soon as the question offers it, and waits for the server's answer (300, or the failure). */
    fun answer(text: String) {
        TestHost.idleUntil { question.isVisibleInternal && button(text) != null }
        val seen = received.size
        button(text)!!.performClick()
        TestHost.idleUntil { received.drop(seen).any { it == MessageType.QUESTION_RESPONSE || it == MessageType.CLIENT_FAILED_TO_SAVE_ANSWER } }
    }

    /** The question's result (400), once the app has it and has shown it to the end (about 4.4 s). */
    fun result() {
        val seen = received.count { it == MessageType.QUESTION_RESULT }
        round.result()
        TestHost.idleUntil { received.count { it == MessageType.QUESTION_RESULT } > seen }
        later(4500)
    }

    companion object {
        /** The first view under [root] showing [text], or null. */
        fun withText(root: View, text: String): View? = when {
            root is TextView && root.text.toString().contains(text) -> root
            root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { withText(root.getChildAt(it), text) }
            else -> null
        }
    }
}

fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)
