/*
 * Opens each lobby card and the nav-bar statistics for a newly signed-in player and checks the
 * texts, badges and intents that result. Each test first seeds the shared server's inbox, weekly
 * scores, user counters or links. LobbyScreen builds the game activity and waits for cards to
 * appear. card(preamble) picks a card, and opened() returns the lobby's newest child fragment once
 * it has a view. waitForTexts checks that a screen's visible texts contain the expected ones in
 * order.
 */
package se.raltelin.primetime.game.lobby

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import io.branch.referral.Branch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import se.raltelin.primetime.PlayerListFragment
import se.raltelin.primetime.PlayerListType
import se.raltelin.primetime.R
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.game.highscore.HighscoreFragment
import se.raltelin.primetime.game.inbox.InboxMsgFragment
import se.raltelin.primetime.game.invite.InviteFriendFragment
import se.raltelin.primetime.game.lifeline.LifelineFragment
import se.raltelin.primetime.game.lobby.LobbyScreen.Companion.all
import se.raltelin.primetime.game.lobby.LobbyScreen.Companion.text
import se.raltelin.primetime.game.lobby.LobbyScreen.Companion.texts
import se.raltelin.primetime.game.review.ReviewGameFragment
import se.raltelin.primetime.game.statistics.StatisticsFragment
import se.raltelin.primetime.game.veckoToppen.VeckoToppenFragment
import se.raltelin.primetime.models.WinnerModel
import se.raltelin.primetime.models.WinnersModel
import stubs.server.GameServer
import stubs.server.Servers

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class LobbyScreensTest {
    private val server = TestHost.server()

    /** Waits until the screen's texts hold [expected] in that order. */
    private fun waitForTexts(v: View, vararg expected: String) = try {
        // One iterator over the texts is shared by every expected value, so each search resumes
        // after the previous match. With texts [a, b, c], expecting (b, c) passes, but (c, b)
        // fails because finding c has already passed b.
        LobbyScreen.waitUntil {
            val rest = texts(v).iterator()
            expected.all { e -> rest.asSequence().any { it == e } }
        }
    } catch (e: IllegalStateException) {
        // Any IllegalStateException raised while waiting is turned into an AssertionError that
        // lists the texts actually seen.
        throw AssertionError("expected ${expected.toList()} in ${texts(v)}")
    }

    @Test
    fun inboxCardOpensTheMessagesAndItsBadgeFollowsTheReadDate() {
        val me = TestHost.signIn("reader")
        server.lobby.sendInbox(me.user, "Välkommen", "Hej och välkommen till kvällens frågesport!")
        val lobby = LobbyScreen()
        assertEquals("1", text(lobby.card("Inkorg"), R.id.title))
        assertEquals("\u2022", text(lobby.card("Inkorg"), R.id.notification))

        lobby.card("Inkorg").performClick()
        val inbox = lobby.opened() as InboxMsgFragment
        waitForTexts(inbox.requireView(), "Inbox", "Välkommen")
        // Back closes the inbox, returning to the lobby whose badge is then checked.
        lobby.activity.onBackPressed()
        LobbyScreen.waitUntil { lobby.card("Inkorg").findViewById<View>(R.id.notification).visibility != View.VISIBLE }
    }

    @Test
    fun emptyInboxShowsNoMessages() {
        TestHost.signIn("newcomer")
        val lobby = LobbyScreen()
        assertEquals("0", text(lobby.card("Inkorg"), R.id.title))
        lobby.card("Inkorg").performClick()
        val inbox = lobby.opened()
        waitForTexts(inbox.requireView(), "Inbox")
        // Gives the list time to load, so an itemCount of 0 means it loaded empty rather than not
        // yet.
        LobbyScreen.advance(500)
        assertEquals(0, inbox.requireView().findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)
    }

    @Test
    fun weeklyChartCardShowsTheWeek() {
        val me = TestHost.signIn("weekly")
        server.lobby.week[me.user] = intArrayOf(5, 7, 0, 0, 0, 0, 0)
        val lobby = LobbyScreen()
        assertEquals("12/40", text(lobby.card("Veckotoppen"), R.id.title))
        lobby.card("Veckotoppen").performClick()
        val chart = lobby.opened() as VeckoToppenFragment
        waitForTexts(chart.requireView(), "Veckotoppen", "Mina rätta svar", "12", "40", "Du behöver 28 rätt till.")
        // The week array's first value, 5, is the score under the monday view.
        assertEquals("5", text(chart.requireView().findViewById(R.id.monday), R.id.score))
    }

    @Test
    fun highscoreCardShowsThisWeeksBestAndPlayerListsShowTheirLists() {
        val me = TestHost.signIn("climber")
        server.lobby.week[me.user] = intArrayOf(3, 0, 0, 0, 0, 0, 0)
        server.lobby.week[server.player("leader").user] = intArrayOf(9, 0, 0, 0, 0, 0, 0)
        me.user.prize = 4321
        me.user.highscore = 99999
        server.player("keeper").user.lifelines = 99
        val lobby = LobbyScreen()
        lobby.card("Highscore").performClick()
        val highscore = lobby.opened() as HighscoreFragment
        // leader's 9 must appear before climber's 3.
        waitForTexts(highscore.requireView(), "leader", "9", "climber", "3")

        // The same check is run for each list type with the user field it ranks by.
        for ((type, value) in listOf<Pair<PlayerListType, (GameServer.User) -> Int>>(PlayerListType.HIGHSCORE to { it.highscore },
                PlayerListType.PRIZES to { it.prize }, PlayerListType.LIFELINES to { it.lifelines })) {
            // Picks the named user with the largest value, read under the server's lock. maxBy
            // returns the first user on a tie.
            val best = synchronized(server) { server.users.filter { it.username != null }.maxBy(value).username }
            val list = PlayerListFragment.newInstance(type)
            list.show(lobby.fragment.childFragmentManager, "players")
            // the list's first row: its header, preamble and the best player
            LobbyScreen.waitUntil { list.view != null && texts(list.requireView()).getOrNull(2) == best }
            // Dismissed at once so that the next list can use the "players" tag.
            list.dismissNow()
        }
        // the round's winners come from the caller
        val winners = PlayerListFragment.newInstance(PlayerListType.ROUND_WINNERS)
        // Round winners are set on the fragment before show(); the round-winners list is the one
        // type here given its data directly.
        winners.roundWinners = WinnersModel(listOf(WinnerModel(1, "first", null, 1, null), WinnerModel(2, "second", null, 2, null)), null)
        winners.show(lobby.fragment.childFragmentManager, "players")
        LobbyScreen.waitUntil { winners.view != null && texts(winners.requireView()).containsAll(listOf("first", "second")) }
    }

    @Test
    fun statisticsFromTheNavBarShowEachPageType() {
        val me = TestHost.signIn("counter")
        me.user.highscore = 777
        server.lobby.week[me.user] = intArrayOf(0, 0, 4, 0, 0, 0, 0)
        val lobby = LobbyScreen()
        lobby.view.findViewById<View>(R.id.navbarRightButton).performClick()
        val statistics = lobby.opened() as StatisticsFragment
        val pager = statistics.requireView().findViewById<ViewPager>(R.id.viewPager)
        // The pages are only checked once the adapter has all three.
        LobbyScreen.waitUntil { pager.adapter?.count == 3 }
        waitForTexts(statistics.requireView(), "Du och de andra", "counter", "Ditt rekord", "777")
        pager.currentItem = 1
        waitForTexts(statistics.requireView(), "Din vecka", "Rätta svar", "Livlinor")
        pager.currentItem = 2
        waitForTexts(statistics.requireView(), "Veckans topplista", "counter", "4")
    }

    /**
     * With page 2 selected, the restored statistics must show page 1's and page 2's texts
     * together.
     */
    @Test
    fun statisticsPagesComeBackWhenTheSystemRestoresTheScreen() {
        val me = TestHost.signIn("restorer")
        server.lobby.week[me.user] = intArrayOf(0, 0, 4, 0, 0, 0, 0)
        val lobby = LobbyScreen()
        lobby.view.findViewById<View>(R.id.navbarRightButton).performClick()
        val pager = lobby.opened().requireView().findViewById<ViewPager>(R.id.viewPager)
        LobbyScreen.waitUntil { pager.adapter?.count == 3 }
        // the list and the top list are the pages the pager holds
        pager.currentItem = 2
        // restart() yields the new activity, from which the restored lobby and its last child
        // fragment are read.
        val game = TestHost.restart(lobby.controller).get()
        val restored = game.supportFragmentManager.findFragmentById(R.id.fragmentLobby) as LobbyFragment
        LobbyScreen.waitUntil {
            (restored.childFragmentManager.fragments.lastOrNull() as? StatisticsFragment)?.view
                ?.let { texts(it).containsAll(listOf("Din vecka", "Rätta svar", "Veckans topplista", "restorer", "4")) } == true
        }
    }

    @Test
    fun lifelinesCardShowsTheOptionsAndTheTopList() {
        val me = TestHost.signIn("saver")
        me.user.lifelines = 7
        server.lobby.week[me.user] = intArrayOf(1, 1, 0, 0, 0, 0, 0)
        val lobby = LobbyScreen()
        lobby.card("Livlinor").performClick()
        val lifelines = lobby.opened() as LifelineFragment
        waitForTexts(lifelines.requireView(), "x7", "+1")
        assertTrue(texts(lifelines.requireView()).any { it.endsWith("\uD83D\uDCB0") })
        lifelines.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        waitForTexts(lifelines.requireView(), "saver", "7")
    }

    @Test
    fun inviteSharesALinkAndAsksForAReviewTheFirstTime() {
        val me = TestHost.signIn("inviter")
        val lobby = LobbyScreen()
        // the link service's session, which the lobby's start opens
        val session = Branch::class.java.getDeclaredField("initState_").apply { isAccessible = true }
        // Waits until the session reports INITIALISED before tapping the card.
        TestHost.idleUntil { session.get(Branch.getInstance()).toString() == "INITIALISED" }
        lobby.card("Bjud in").performClick()
        val invite = lobby.opened() as InviteFriendFragment
        // The review prompt is opened together with the invite screen the first time.
        val review = lobby.fragment.childFragmentManager.fragments.first { it is ReviewGameFragment }
        invite.requireView().findViewById<View>(R.id.textViewButton).performClick()
        val chooser = shadowOf(lobby.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Only the link is kept from the shared text. The link server's record of it must name
        // this player's id as the referrer.
        val link = share.getStringExtra(Intent.EXTRA_TEXT)!!.removePrefix("Play the live quiz with me! ")
        assertEquals(me.id.toString(), Servers.links().links[link]!!.getAsJsonObject("data")["referringUserID"].asString)

        lobby.activity.onBackPressed()
        // Declining the review, after back has closed the invite screen, must leave neither
        // fragment open.
        review.requireView().findViewById<View>(R.id.declineReviewButton).performClick()
        LobbyScreen.waitUntil { lobby.fragment.childFragmentManager.fragments.none { it is ReviewGameFragment || it is InviteFriendFragment } }
        lobby.card("Bjud in").performClick()
        lobby.opened()
        // Opening the invite a second time must not bring the review prompt back.
        assertEquals(listOf(InviteFriendFragment::class), lobby.fragment.childFragmentManager.fragments
            .filter { it is ReviewGameFragment || it is InviteFriendFragment }.map { it::class })
    }

    @Test
    fun urlShareAndUnknownActions() {
        val me = TestHost.signIn("sharer")
        me.user.highscore = 1500
        val lobby = LobbyScreen()
        val news = lobby.card("Nyhet")
        news.findViewById<View>(R.id.button).performClick()
        assertEquals("http://news.gameservices.example/team", shadowOf(lobby.activity).nextStartedActivity.dataString)
        lobby.card("Regler").performClick() // an OPEN_URL card
        assertEquals("http://news.gameservices.example/rules", shadowOf(lobby.activity).nextStartedActivity.dataString)

        lobby.card("Highscore").findViewById<View>(R.id.buttonShare).performClick()
        val share = shadowOf(lobby.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Mitt rekord: 1500 poäng!", share.getStringExtra(Intent.EXTRA_TEXT))

        news.performClick()
        assertEquals("Please update the app to keep playing.", ShadowToast.getTextOfLatestToast())
        // The unknown action opens no screen with a viewPager.
        assertTrue(all(lobby.view).none { it.id == R.id.viewPager })
    }
}
