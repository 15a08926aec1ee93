/*
 * Checks the round's video area and the chat lines that arrive inside video messages, either on
 * the status route or through the video room's chat. play() sets the big-screen flag, signs in,
 * starts a round and opens GameActivity. It then waits until the round shows and the app's socket
 * is connected. end() runs after each test: it ends the round, waits for the app to leave the
 * room, tears down the activity and restores the video defaults.
 */
package se.raltelin.primetime.game.round

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import se.raltelin.primetime.R
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.game.GameActivity
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.MessageType
import se.raltelin.primetime.services.RestService
import stubs.sdk.VideoSdk
import stubs.server.GameServer
import stubs.server.VideoRoutes
import java.time.Duration

/** The round's live video (or big-screen image) and the live messages that come by the video routes. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {
    private val server = TestHost.server()
    private val video = server.video
    private lateinit var app: ActivityController<GameActivity>
    private lateinit var activity: GameActivity
    private lateinit var device: GameServer.Device
    /**
     * Counts the SDK joins the stub has seen for this device's edge token: 1 while in the room, 0
     * once left.
     */
    private val joined get() = VideoSdk.joined(video.edgeToken(device))

    private fun play(bigScreen: Boolean) {
        video.bigScreen = bigScreen
        device = TestHost.signIn()
        server.round.start(1, 0)
        app = Robolectric.buildActivity(GameActivity::class.java).setup()
        activity = app.get()
        val round = activity.supportFragmentManager.findFragmentById(R.id.fragmentRound)!!
        // A test publishes nothing until both hold: the round is shown and the server has this
        // device's socket.
        TestHost.idleUntil { !round.isHidden && server.sockets.containsValue(device) }
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /** The texts of the round's chat, as its adapter shows them. */
    @Suppress("UNCHECKED_CAST")
    private fun chat(): List<String> {
        val list = view<RecyclerView>(R.id.recyclerViewMessages)
        // Each item gets a fresh holder bound by hand, so items count even if the list was never
        // laid out. The cast only lets bindViewHolder take the generic holder.
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map {
            val holder = adapter.createViewHolder(list, 0)
            adapter.bindViewHolder(holder, it)
            holder.itemView.findViewById<TextView>(R.id.textViewMessageContent).text.toString()
        }
    }

    /** A chat line (600); without an identifier unless given, as apps of earlier tests (still running) could take it. */
    private fun chatJson(text: String, ticks: Long = GameServer.ticks(), delay: Float = 0f, id: String? = null) =
        """{"messageType":"600","identifier":${id?.let { "\"$it\"" }},"serverTimestamp":$ticks,"phenixDelay":$delay,
        "chatMessage":{"user":{"id":99,"username":"host"},"content":"$text","identifier":"$text"}}"""

    /** Ends the round (the app leaves the video room) and the app (its status poll), for the tests that follow. */
    @After
    fun end() {
        server.round.end()
        // Waiting for zero joins first keeps this app from still being in the room when the next
        // test counts joins.
        TestHost.idleUntil { joined == 0 }
        app.pause().stop().destroy()
        // These are the defaults every test starts from.
        video.bigScreen = true
        video.phenixMessage = null
    }

    @Test
    fun liveVideoJoinsTheChannel() {
        play(bigScreen = false)
        TestHost.idleUntil { joined == 1 }
        assertEquals(View.VISIBLE, view<View>(R.id.videoViewPhenix).visibility)
        assertEquals(View.GONE, view<View>(R.id.bigscreenbgimage).visibility)
    }

    @Test
    fun bigScreenShowsItsImage() {
        play(bigScreen = true)
        val image = view<ImageView>(R.id.bigscreenbgimage)
        TestHost.idleUntil { image.drawable != null }
        assertEquals(View.VISIBLE, image.visibility)
        assertEquals(View.GONE, view<View>(R.id.videoViewPhenix).visibility)
    }

    @Test
    fun statusPhenixMessageIsShown() {
        play(bigScreen = true)
        video.publish(chatJson("by status"))
        TestHost.idleUntil { chat().contains("by status") }
    }

    @Test
    fun roomChatMessageIsShown() {
        play(bigScreen = false)
        TestHost.idleUntil { joined == 1 }
        // A minute old: too old for the status route, so only the room chat can bring it.
        video.publish(chatJson("by room chat", GameServer.ticks() - 60 * SECOND))
        TestHost.idleUntil { chat().contains("by room chat") }
    }

    @Test
    fun phenixMessageCountsFromZeroToTwoPollsAndASecondOldAndWaitsOutTheRestOfItsDelay() {
        play(bigScreen = true)
        val rest = activity.get<RestService>()
        val now = GameServer.ticks()
        fun status(text: String, age: Long, delay: Float = 0f, id: String? = null) = rest.publishMessage(MessageModel(
            MessageType.STATUS, serverTimestamp = now, phenixMessage = VideoRoutes.zip(chatJson(text, now - age, delay, id))))
        // Two messages with the same identifier: only the first is shown.
        status("now", 0, id = "once")
        status("again", 0, id = "once")
        status("11 s old", 11 * SECOND) // polled every 5 s: 2 * 5 + 1
        // At 12 s the message is past the two-poll window and is dropped. The one a second ahead
        // of now is dropped too.
        status("12 s old", 12 * SECOND)
        status("ahead", -SECOND)
        // 2 s old with a 10 s delay, it is held for the remaining 8 s, which idleFor below plays
        // out.
        status("2 s old, 10 s delay", 2 * SECOND, delay = 10f)
        val looper = shadowOf(Looper.getMainLooper())
        // Idling runs only what is due now, so the chat is exactly now and 11 s old, in send
        // order.
        looper.idle()
        assertEquals(listOf("now", "11 s old"), chat())
        looper.idleFor(Duration.ofSeconds(8))
        assertEquals("2 s old, 10 s delay", chat().last())
    }

    private companion object {
        /**
         * One second in the units of GameServer.ticks().
         */
        const val SECOND = 10_000_000L
    }
}
