/*
 * Exercises the challenge screen under Robolectric. Each test signs a player in through TestHost,
 * seeds the shared server's challenges, rounds, users or phone contacts, and opens the screen from
 * the lobby or from a round. It then reads the visible views and the server's recorded state.
 * open() builds one game activity per test and keeps its lobby, so later opens in the same test
 * reuse that lobby. Every built activity goes into screens so that endRound can tear it down.
 * Lists are compared as strings per row, made from the row's visible texts joined by "|".
 */
package se.raltelin.primetime.game.challenge

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import se.raltelin.primetime.R
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.game.GameActivity
import se.raltelin.primetime.game.lobby.EventNotification
import se.raltelin.primetime.game.lobby.LobbyFragment
import se.raltelin.primetime.game.round.RoundFragment
import stubs.server.GameServer
import stubs.server.RoundRoutes

/**
 * rows() and the childCount waits only see the rows a RecyclerView has laid out, and that number
 * depends on screen height, so every test runs at the same 1600dp-high configuration.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ChallengeTest {
    /**
     * Seeded rounds and challenges are kept here between tests, so each test uses player names of
     * its own, which keeps its lists and records apart from the others'.
     */
    private val server = TestHost.server()
    /**
     * JUnit makes a new instance per test, so this starts uninitialised in each test. fragment()
     * searches this lobby's child fragments, so it must be reassigned whenever the activity is
     * recreated.
     */
    private lateinit var lobby: LobbyFragment

    /**
     * Every controller built by gameScreen(). ActivityController.recreate keeps the same
     * controller, so a recreated activity is still torn down through this list.
     */
    private val screens = mutableListOf<ActivityController<GameActivity>>()

    /** The game screen of the signed-in player. */
    private fun gameScreen() = Robolectric.buildActivity(GameActivity::class.java).setup().also { screens += it }.get()

    /** A round left going would show every later test the round screen; a screen left open would go on polling. */
    @After
    fun endRound() {
        // The check keeps end() to a round that is actually running, such as one started by the
        // round tests.
        if (server.round.ongoing) server.round.end()
        // Each controller goes through pause, stop and destroy in that order, the order Android
        // runs them.
        screens.forEach { it.pause().stop().destroy() }
    }

    /** Starts the game screen of the signed-in player and opens the challenges from the lobby. */
    private fun open(): ChallengeFragment {
        // Only the first call in a test builds an activity. Later calls reopen the challenges on
        // the same lobby, which the answer test relies on when it opens the screen twice.
        if (!::lobby.isInitialized) {
            val activity = gameScreen()
            lobby = activity.supportFragmentManager.findFragmentById(R.id.fragmentLobby) as LobbyFragment
            // openChallengesFragment is called only once the lobby is visible.
            TestHost.idleUntil { lobby.isVisible }
        }
        // The challenge screen is added to the lobby's child fragments under the tag
        // "ChallengeFragment". Waiting for isResumed ensures its view and view model exist before
        // a test reads them.
        lobby.openChallengesFragment()
        TestHost.idleUntil { fragment("ChallengeFragment")?.isResumed == true }
        return fragment("ChallengeFragment") as ChallengeFragment
    }

    /** Waits for [done] while the main looper's clock runs on, as the app's delays need. */
    private fun waitFor(done: () -> Boolean) = TestHost.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    /**
     * This only finds screens the lobby opened: "ChallengeFragment", "SEARCH" and "CONTACTS". The
     * round tests look in the round fragment's own child manager instead.
     */
    private fun fragment(tag: String) = lobby.childFragmentManager.findFragmentByTag(tag)

    /**
     * Walks the tree depth first, in child order. For a challenge row with name, record, Accept
     * and Decline, it yields those four texts.
     */
    private fun texts(v: View): List<String> = when {
        // A view that is not VISIBLE drops its whole subtree. Only each view's own flag is checked
        // on the way down.
        v.visibility != View.VISIBLE -> emptyList()
        // Buttons are TextViews, so their labels count as texts too.
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The list's rows, each as its visible texts joined by "|". */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString("|") }

    /** Waits for a row starting with [name] and clicks its view [id]. */
    private fun click(list: RecyclerView, name: String, id: Int) {
        // The list fills asynchronously, so the wait comes before the lookup. rows() is read again
        // for the index, so both reads see the same children.
        TestHost.idleUntil { rows(list).any { it.startsWith(name) } }
        // getChildAt and rows() both walk the laid-out children in the same order, so the index
        // lines up. If several rows start with the same name, the first one is clicked.
        list.getChildAt(rows(list).indexOfFirst { it.startsWith(name) }).findViewById<View>(id).performClick()
    }

    private fun friends(screen: ChallengeFragment) = screen.requireView().findViewById<RecyclerView>(R.id.recyclerFriends)

    /**
     * last{} picks the newest matching challenge from this player to that one, and throws
     * NoSuchElementException if there is none.
     */
    private fun challenge(me: GameServer.Device, to: GameServer.Device) =
        server.challenges.challenges.last { it.from == me.user && it.to == to.user }

    /**
     * Expects the no-friends placeholder first. After seeding one incoming challenge and three
     * played() records, it expects six rows: two section headers, the challenge with Accept and
     * Decline, the opponent, and the contacts and invite rows.
     */
    @Test
    fun listShowsPlaceholderThenSections() {
        val me = TestHost.signIn("lister")
        val screen = open()
        TestHost.idleUntil { screen.requireView().findViewById<View>(R.id.layoutNoFriends).visibility == View.VISIBLE }

        server.challenges.challenge(server.player("listChallenger").user, me.user)
        val opponent = server.player("listOpponent").user
        // Two played(me, opponent) calls and one played(opponent, me) show on the opponent's row
        // as "2-1".
        server.challenges.played(me.user, opponent)
        server.challenges.played(me.user, opponent)
        server.challenges.played(opponent, me.user)
        // The records were seeded after the screen opened, so only reload() makes the list fetch
        // them.
        screen.reload()
        val list = friends(screen)
        TestHost.idleUntil { list.visibility == View.VISIBLE && list.childCount == 6 }
        assertEquals(listOf("Challenges", "listChallenger|\uD83D\uDE10 0-0|Accept|Decline", "Opponents",
            "listOpponent|\uD83D\uDE01 2-1|Challenge", "Challenge your contacts \uD83D\uDCD2", "Invite friends \uD83D\uDC4B"), rows(list))
    }

    /**
     * Sending a challenge goes through the confirmation dialog. Afterwards the screen closes, the
     * lobby loads an animation, and the server records the challenge with state 100.
     */
    @Test
    fun challengeFromListClosesScreenAndPlaysChallengeSent() {
        val me = TestHost.signIn("sender")
        val rival = server.player("sendRival")
        server.challenges.played(rival.user, me.user)
        val screen = open()
        // Checking that no composition is loaded yet shows that the non-null composition checked
        // later comes from this challenge.
        assertEquals(null, lobby.requireView().findViewById<LottieAnimationView>(R.id.animation_view).composition)
        click(friends(screen), "sendRival", R.id.textViewButton)
        // The dialog is a DialogFragment tagged "dialog" in the challenge screen's own child
        // manager, not in the lobby's.
        TestHost.idleUntil { (screen.childFragmentManager.findFragmentByTag("dialog") as? DialogFragment)?.dialog?.isShowing == true }
        val dialog = (screen.childFragmentManager.findFragmentByTag("dialog") as DialogFragment).requireView()
        assertEquals("Challenge sendRival?", dialog.findViewById<TextView>(R.id.textViewHeader).text.toString())
        dialog.findViewById<View>(R.id.textViewOk).performClick()

        // The screen closes only once the looper clock has moved on, so this uses waitFor rather
        // than idleUntil.
        waitFor { fragment("ChallengeFragment") == null }
        TestHost.idleUntil { lobby.requireView().findViewById<LottieAnimationView>(R.id.animation_view).composition != null }
        assertEquals(100, challenge(me, rival).state)
    }

    /**
     * Recreating the activity while the confirmation is open must bring the challenge screen back
     * without its dialog and without sending anything.
     */
    @Test
    fun confirmationClosesWhenTheScreenIsRecreated() {
        val me = TestHost.signIn("turner")
        server.challenges.played(server.player("turnRival").user, me.user)
        click(friends(open()), "turnRival", R.id.textViewButton)
        TestHost.idleUntil { (fragment("ChallengeFragment")!!.childFragmentManager.findFragmentByTag("dialog") as? DialogFragment)?.dialog?.isShowing == true }
        // a rotation
        screens.last().recreate()
        // recreate() replaces the activity inside the controller, so the lobby is read again.
        // Otherwise fragment() would search the destroyed one.
        lobby = screens.last().get().supportFragmentManager.findFragmentById(R.id.fragmentLobby) as LobbyFragment
        waitFor { (fragment("ChallengeFragment") as ChallengeFragment?)?.let { it.isResumed && it.childFragmentManager.findFragmentByTag("dialog") == null } == true }
        // The dialog was never confirmed, so no challenge from this player may exist.
        assertTrue(server.challenges.challenges.none { it.from == me.user })
    }

    /**
     * Declining closes the screen and stores state 40 with no banner. Accepting first turns the
     * list's top row into "Accepted", then closes the screen, stores state 200 and shows one
     * banner on the lobby.
     */
    @Test
    fun answeringRequestsDeclinesQuietlyAndAcceptsWithBanner() {
        val me = TestHost.signIn("answerer")
        val first = server.player("answerFirst")
        val second = server.player("answerSecond")
        server.challenges.challenge(first.user, me.user)
        // textViewNo is the decline button of a challenge row, and textViewYes (used below) is the
        // accept button.
        click(friends(open()), "answerFirst", R.id.textViewNo)
        waitFor { fragment("ChallengeFragment") == null }
        assertEquals(40, challenge(first, me).state)

        server.challenges.challenge(second.user, me.user)
        val list = friends(open())
        click(list, "answerSecond", R.id.textViewYes)
        TestHost.idleUntil { rows(list).firstOrNull() == "Accepted" }
        waitFor { fragment("ChallengeFragment") == null }
        assertEquals(200, challenge(second, me).state)
        // Only EventNotification views directly under the lobby's root are collected. Their texts
        // are joined with ", ", the joinToString default.
        val banners = (lobby.view as ViewGroup).let { v -> (0 until v.childCount).map { v.getChildAt(it) } }
            .filterIsInstance<EventNotification>().map { texts(it).joinToString() }
        // A single banner is expected: the earlier decline must not have left one.
        assertEquals(listOf("answerSecond accepted your challenge! \uD83E\uDD20"), banners)
    }

    /**
     * A one-letter query leaves the empty view INVISIBLE. "seek" lists two players, and a query
     * with no match shows the "no players" text.
     */
    @Test
    fun searchSendsLongEnoughQueriesAndShowsWinLoss() {
        val me = TestHost.signIn("seeker")
        server.challenges.played(me.user, server.player("seekWinner").user)
        server.player("seekNewbie")
        val screen = open()
        screen.requireView().findViewById<View>(R.id.textViewSearch).performClick()
        TestHost.idleUntil { fragment("SEARCH")?.isResumed == true }
        val view = fragment("SEARCH")!!.requireView()
        val field = view.findViewById<EditText>(R.id.textViewSearch)
        val results = view.findViewById<RecyclerView>(R.id.recyclerSearchResults)
        val empty = view.findViewById<View>(R.id.emptyView)

        field.append("s")
        // This sleeps on the real clock rather than the looper's, then idles once with idleUntil {
        // true }.
        Thread.sleep(700)
        TestHost.idleUntil { true }
        assertEquals(View.INVISIBLE, empty.visibility)

        field.append("eek")
        // "seek" matches seekWinner and seekNewbie. seekNewbie has no played record, so its row
        // has no record text.
        TestHost.idleUntil { results.childCount == 2 }
        assertEquals(setOf("seekWinner|\uD83D\uDE01 1-0|Challenge", "seekNewbie|Challenge"), rows(results).toSet())

        // The field is cleared first, so the new query is "seekNobody" alone and not appended to
        // "seek".
        field.text.clear()
        field.append("seekNobody")
        TestHost.idleUntil { empty.visibility == View.VISIBLE }
        assertEquals("No players found \uD83D\uDE2E", view.findViewById<TextView>(R.id.textViewSearchEmpty).text.toString())
    }

    /** The phone's contacts: Robolectric's stand-in for its contacts provider, with these rows. */
    class PhoneContacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the projection, selection, arguments and sort order, and returns every row of
         * contacts with a display-name and a number column.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER)).apply { contacts.forEach { addRow(arrayOf(it.first, it.second)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

        companion object {
            /**
             * Set by contacts() before the provider is created. query() reads it at call time, so
             * the rows seen are the ones set last.
             */
            var contacts = listOf<Pair<String?, String?>>()
        }
    }

    private fun contacts(vararg rows: Pair<String?, String?>) {
        PhoneContacts.contacts = rows.toList()
        // Registers PhoneContacts under ContactsContract.AUTHORITY, so contacts queries from the
        // app reach it.
        Robolectric.buildContentProvider(PhoneContacts::class.java).create(ContactsContract.AUTHORITY)
        // READ_CONTACTS is granted to the application before the contacts screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
    }

    /**
     * Registered numbers are digits only, with the country code first, such as "41790000601".
     */
    private fun player(name: String, phone: String) = server.player(name).also { it.user.phone = phone }

    /**
     * "079 000 06 01" matches phoneFriend's "41790000601" and "+41 79 000 06 02" matches
     * phoneRival. Cy's number belongs to no player, so exactly two rows appear, each with the
     * player and the contact's name.
     */
    @Test
    fun phonebookFindsContactsWhoPlay() {
        val me = TestHost.signIn("phoneOwner")
        player("phoneFriend", "41790000601")
        server.challenges.played(me.user, player("phoneRival", "41790000602").user)
        contacts("Anna" to "079 000 06 01", "Bo" to "+41 79 000 06 02", "Cy" to "079 000 06 03")
        click(friends(open()), "Challenge your contacts", R.id.textViewButton)

        TestHost.idleUntil { fragment("CONTACTS")?.isResumed == true }
        val list = fragment("CONTACTS")!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        TestHost.idleUntil { list.childCount == 2 }
        assertEquals(setOf("phoneFriend|\uD83D\uDCD2 Anna|Challenge", "phoneRival|\uD83D\uDCD2 Bo|Challenge"), rows(list).toSet())
    }

    @Test
    fun contactNumbersAreNormalisedWithCountryPrefix() {
        TestHost.signIn("normaliser")
        // No player gets "41790000615", so "too long", which ends in "615..." after its prefix,
        // can match nobody.
        listOf("611", "612", "613", "614", "616").forEach { player("rule$it", "41790000$it") }
        val model = open().friendsViewModel
        var found: List<PlayerItem>? = null
        // The subscription is made before searchContacts, so the LoadContacts event cannot be
        // missed.
        model.events.subscribe { if (it is ChallengeEvent.LoadContacts) found = it.contacts }
        model.searchContacts(listOf("national" to "079 000 06 11", "international" to "+41 (79) 000-06-12",
            "with code" to "41.79.000.06.13", "no zero" to "79 000 06 14", "too long" to "+4179000061512345678901",
            "no number" to null, "no digits" to "n/a", "first" to "0790000616", "last" to "+41790000616"))
        TestHost.idleUntil { found != null }
        // Formatting with spaces, parentheses, dashes or dots, a leading 0 or a missing 0 all
        // match. The null number, "n/a" and the overlong number match nothing. "first" and "last"
        // both carry rule616's number, and associate keeps the later value for a repeated key,
        // which gives "last".
        assertEquals(mapOf("rule611" to "national", "rule612" to "international", "rule613" to "with code",
            "rule614" to "no zero", "rule616" to "last"), found!!.associate { it.name to it.realName })
    }

    @Test
    fun roundShowsTheChallengeButtonWhileAChallengeAwaitsAnAnswer() {
        val me = TestHost.signIn("roundAnswerer")
        server.round.start(1, 0)
        val activity = gameScreen()
        val round = activity.supportFragmentManager.findFragmentById(R.id.fragmentRound) as RoundFragment
        // Waits until the server holds a socket for this device, so the challenge seeded next is
        // only made once that connection exists.
        TestHost.idleUntil { !round.isHidden && server.sockets.containsValue(me) }
        val button = round.requireView().findViewById<View>(R.id.buttonChallenge)
        val badge = round.requireView().findViewById<TextView>(R.id.textChallengeNotification)
        // With no pending challenge, the round screen hides its challenge button.
        assertFalse(button.isShown)

        server.challenges.challenge(server.player("roundAsker").user, me.user)
        // One pending challenge shows the button and a badge reading "1".
        TestHost.idleUntil { button.isShown && badge.isShown && badge.text.toString() == "1" }
        button.performClick()
        TestHost.idleUntil { round.childFragmentManager.findFragmentByTag("ChallengeFragment")?.isResumed == true }
        val screen = round.childFragmentManager.findFragmentByTag("ChallengeFragment") as ChallengeFragment
        click(friends(screen), "roundAsker", R.id.textViewNo)
        // Declining the only pending challenge hides the button again.
        TestHost.idleUntil { !button.isShown }
    }

    @Test
    fun roundShowsAcceptedChallengeAndOpponentsAnswers() {
        val me = TestHost.signIn("roundPlayer")
        val rival = server.player("roundRival")
        // The state is set to 200 directly on the challenge object the server returns, the same
        // value an accept leads to in the answer test.
        server.challenges.challenge(rival.user, me.user).state = 200
        server.round.start(1, 0)
        val activity = gameScreen()
        val round = activity.supportFragmentManager.findFragmentById(R.id.fragmentRound) as RoundFragment
        TestHost.idleUntil { !round.isHidden && server.sockets.containsValue(me) }
        val status = round.requireView().findViewById<TextView>(R.id.textViewChallenge)
        TestHost.idleUntil { status.visibility == View.VISIBLE }
        // The status reads an emoji escape, two spaces and the rival's name.
        assertEquals("\uD83E\uDD1D  roundRival", status.text.toString())

        // The question's first answer is "4", which buttonAnswer1 should show.
        val q = server.round.ask(RoundRoutes.REGULAR, 1, "2 + 2?", "4", "5", "6")
        val question = round.childFragmentManager.findFragmentById(R.id.roundQuestionFragment)!!.requireView()
        val mine = question.findViewById<Button>(R.id.buttonAnswer1)
        TestHost.idleUntil { mine.isShown && mine.text == "4" }
        mine.performClick()
        // Waits until the server has stored answer 1 for this player.
        TestHost.idleUntil { q.answers[me.user] == 1 }
        // The rival's answer 3 is posted over HTTP with the rival's id and access token, as a
        // second device would.
        OkHttpClient().newCall(Request.Builder().url("https://ch-services.gameservices.example/api/services/saveQuestionAnswer")
            .header("Authorization", "BASIC ${rival.id}:${rival.accessToken}")
            .post("{\"questionId\":${q.id},\"answer\":3,\"messageType\":\"100\"}".toRequestBody()).build()).execute().close()
        TestHost.idleUntil { question.findViewById<View>(R.id.buttonAnswer3_opponent_emoji).isShown }
        // Only the opponent marker on answer 3 shows; the markers on answers 1 and 2 stay hidden.
        assertTrue(listOf(R.id.buttonAnswer1_opponent_emoji, R.id.buttonAnswer2_opponent_emoji).none { question.findViewById<View>(it).isShown })
    }
}
