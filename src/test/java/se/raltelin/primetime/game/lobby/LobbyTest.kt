/*
 * Robolectric tests of the lobby screen run against the in-process test server from TestHost. The
 * signed-in user's object is shared: the test sets fields on it and the server's pushes and
 * reloads show them. The first test checks the nav bar labels, the exact order of card types and
 * three card titles, then gives the user a photo and pulls to reload. The second waits for the
 * lobby's socket, pushes a new prize and a reward event, and checks the nav bar, the event banner
 * and its removal by a drag.
 */
package se.raltelin.primetime.game.lobby

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.raltelin.primetime.R
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.game.lobby.LobbyScreen.Companion.drag
import se.raltelin.primetime.game.lobby.LobbyScreen.Companion.text
import se.raltelin.primetime.game.lobby.cards.ClockCard
import se.raltelin.primetime.game.lobby.cards.LargeCard
import se.raltelin.primetime.game.lobby.cards.MediumCard
import se.raltelin.primetime.game.lobby.cards.SmallCard
import se.raltelin.primetime.game.lobby.cards.XLargeCard
import se.raltelin.primetime.game.lobby.cards.XSmallCard
import stubs.server.GameServer.map

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class LobbyTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server from this
     * initializer.
     */
    private val server = TestHost.server()

    @Test
    fun lobbyShowsTheServersCardsAndReloadsOnPull() {
        val me = TestHost.signIn("cardfan")
        // Set before the screen is built, and the Highscore card below is expected to read 1200.
        me.user.highscore = 1200
        val lobby = LobbyScreen()

        assertEquals("0 kr", text(lobby.view, R.id.navbarLeftButton))
        assertEquals("Statistik", text(lobby.view, R.id.navbarRightButton))
        // Thirteen entries compared in order, so moving, adding or dropping any card fails this
        // check.
        assertEquals(listOf(ClockCard::class, LargeCard::class, MediumCard::class, SmallCard::class, XSmallCard::class,
            XSmallCard::class, XLargeCard::class, LargeCard::class, XSmallCard::class, XSmallCard::class, XSmallCard::class, XSmallCard::class, SmallCard::class),
            lobby.cards().map { it::class })
        assertEquals("1200", text(lobby.card("Highscore"), R.id.title))
        assertEquals("3", text(lobby.card("Livlinor"), R.id.title))
        assertEquals("0/40", text(lobby.card("Veckotoppen"), R.id.title))

        // with a photo the camera card is left out: only a new lobby shows that
        me.user.image = "photo-1"
        LobbyScreen.pull(lobby)
        // The reload finishes later, so this waits for the count to drop from 13 to 12.
        LobbyScreen.waitUntil { lobby.cards().size == 12 }
        // subList(1, 3) takes positions 1 and 2, the two cards right after the first one.
        assertEquals(listOf("Veckotoppen", "Highscore"), lobby.cards().subList(1, 3).map { text(it, R.id.preamble) })
    }

    @Test
    fun webSocketMessagesUpdateCardsAndShowEvents() {
        val me = TestHost.signIn("listener")
        val lobby = LobbyScreen()
        // Reads the server's socket map under the server's lock and waits until a socket maps to
        // this device, so the pushes below have a connection to travel over.
        LobbyScreen.waitUntil { synchronized(server) { server.sockets.values.any { it == me } } }

        me.user.prize = 250
        server.lobby.pushLobby(me.user)
        LobbyScreen.waitUntil { text(lobby.view, R.id.navbarLeftButton) == "250 kr" }
        // A lobby push changes card content here, not the count of 13.
        assertEquals(13, lobby.cards().size)

        val event = server.lobby.event(me.user, "40", "retentionReward",
            map("type", 10, "daysPlayed", 2, "daysRequired", 5, "reward", 1))
        TestHost.idleUntil { LobbyScreen.all(lobby.view).any { it is EventNotification } }
        // The ?. comparison is false while the user has no event list, so this waits until a list
        // exists and no longer holds the event.
        TestHost.idleUntil { synchronized(server) { server.lobby.events[me.user]?.contains(event) == false } }
        val banner = LobbyScreen.all(lobby.view).first { it is EventNotification }
        // The event's reward of 1 shows as +1.
        assertEquals("+1", text(banner, R.id.textTotalUser))
        // A 600-pixel horizontal drag dismisses the banner, and a dismissed banner has no parent.
        drag(banner.findViewById(R.id.notification), 600f, 0f)
        assertEquals(null, banner.parent)
    }
}
