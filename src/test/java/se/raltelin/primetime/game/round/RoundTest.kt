/*
 * Drives a live round on a RoundScreen against the stub game server. The server side, screen.round
 * and screen.server, asks questions, takes rival answers and sends winners and end messages. The
 * test taps the app's views and waits with TestHost.idleUntil for what they bring. Answers are
 * read back from each question's answers map, keyed by the device's user, so a test checks both
 * what the app shows and what the server got. Each test builds its own screen, and leave() closes
 * it after every test.
 */
package se.raltelin.primetime.game.round

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.raltelin.primetime.R
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.game.lobby.LobbyFragment
import se.raltelin.primetime.game.results.EliminationWinnersFragment
import se.raltelin.primetime.game.results.MultipleWinnersFragment
import se.raltelin.primetime.game.round.RoundScreen.Companion.withText
import se.raltelin.primetime.models.MessageType
import stubs.server.GameServer.map
import stubs.server.RoundRoutes.ELIMINATION
import stubs.server.RoundRoutes.REGULAR
import java.util.concurrent.CopyOnWriteArrayList

/** The jobs of a live round, each as a player does it. */
@RunWith(RobolectricTestRunner::class)
class RoundTest {
    /**
     * Each test sets this itself, so the RoundScreen arguments can shape the screen first: game
     * mode, user, link or gift.
     */
    private lateinit var screen: RoundScreen

    @After
    fun leave() {
        // The guard skips leave() when a test failed before it built a screen, where reading the
        // lateinit field would throw.
        if (::screen.isInitialized) screen.leave()
    }

    @Test
    fun answerQuestions() {
        screen = RoundScreen()
        // Answers are stored as the 1-based position of the chosen option: Stockholm, second, is
        // stored as 2, and Yes, first, as 1. The 2 passed here is that same position, and the
        // result screen below calls the answer correct.
        val q1 = screen.round.ask(REGULAR, 2, "Capital of Sweden?", "Oslo", "Stockholm", "Helsinki")
        screen.answer("Stockholm")
        assertEquals(10_000, screen.question.find<ProgressBar>(R.id.progressBar).max)
        assertEquals(2, q1.answers[screen.device.user])
        screen.result()
        val result = screen.child<RoundAnswerFragment>(R.id.roundAnswerFragment)
        // Only this player answered, so option 2 takes the whole share (100%) and option 1 none.
        assertEquals("100%", result.find<TextView>(R.id.textViewAnswerCount2).text.toString())
        assertEquals("0%", result.find<TextView>(R.id.textViewAnswerCount1).text.toString())
        assertEquals(result.getString(R.string.question_answer_correct), result.find<TextView>(R.id.textViewAlert).text.toString())
        assertFalse(screen.fragment.find<View>(R.id.buttonChallenge).isShown || screen.fragment.find<View>(R.id.textViewChallenge).isShown) // no challenge overlay
        val q2 = screen.round.ask(REGULAR, 1, "Is water wet?", "Yes", "No")
        screen.answer("Yes")
        assertEquals(1, q2.answers[screen.device.user])
    }

    @Test
    fun eliminationGame() {
        screen = RoundScreen()
        // Here the number is the correct value, shown as 750 on the result. The rival's 800 is
        // taken before the player answers.
        val q = screen.round.ask(ELIMINATION, 750, "Lakes in Sweden?")
        screen.round.take(screen.server.player("rival").user, q.id, 800)
        val elimination = screen.child<RoundEliminationFragment>(R.id.roundEliminationFragment)
        TestHost.idleUntil { elimination.isVisibleInternal }
        elimination.find<EditText>(R.id.editTextAnswer).setText("700")
        elimination.find<Button>(R.id.buttonAnswer).performClick()
        // The click only starts the send. The test waits until the server has a QUESTION_RESPONSE
        // before asking for the result, so the answer map holds 700.
        TestHost.idleUntil { MessageType.QUESTION_RESPONSE in screen.received }
        screen.result()
        val result = screen.child<RoundEliminationAnswerFragment>(R.id.roundEliminationAnswerFragment)
        assertEquals("750", result.find<TextView>(R.id.textViewCorrectAnswer).text.toString())
        assertEquals("Your answer" to "700", result.find<TextView>(R.id.textViewAnswer2).text.toString() to result.find<TextView>(R.id.textViewDifference).text.toString())
        assertEquals(700, q.answers[screen.device.user])
        // Each winners call sends another winners message, and each step waits for the view it
        // brings in turn: a winner card, then the elimination list naming 750, then the
        // multiple-winners list naming player1.
        screen.round.winners("850")
        TestHost.idleUntil { screen.fragment.childFragmentManager.fragments.any { it is EliminationWinnerCardContainer } }
        screen.round.winners("855")
        val list = screen.child<EliminationWinnersFragment>(R.id.eliminationWinnersFragment)
        TestHost.idleUntil { !list.isHidden && withText(list.requireView(), "750") != null }
        screen.round.winners("860")
        val multiple = screen.child<MultipleWinnersFragment>(R.id.multipleWinnersFragment)
        TestHost.idleUntil { !multiple.isHidden && withText(multiple.requireView(), "player1") != null }
    }

    @Test
    fun winnerCardsCloseWhenTheScreenIsRecreated() {
        screen = RoundScreen()
        val q = screen.round.ask(ELIMINATION, 750, "Lakes in Sweden?")
        screen.round.take(screen.server.player("rival").user, q.id, 800)
        screen.round.winners("850")
        TestHost.idleUntil { screen.fragment.childFragmentManager.fragments.any { it is EliminationWinnerCardContainer } }
        // recreate() returns the new round fragment; the cards are looked for in it, not in the
        // old one.
        val round = screen.recreate()
        // Each poll moves time on by 50, so delayed closing can run. The wait ends only when
        // exactly one card container exists and it is not visible; with none or two, singleOrNull
        // gives null and polling goes on.
        TestHost.idleUntil { screen.later(50); round.childFragmentManager.fragments.filterIsInstance<EliminationWinnerCardContainer>().singleOrNull()?.isVisibleInternal == false }
    }

    @Test
    fun pointsGame() {
        // With gameMode 3, the winners message brings the winnersTopList with scores instead of
        // cards.
        screen = RoundScreen(gameMode = 3)
        screen.round.ask(REGULAR, 1, "2 + 2?", "4", "5", "6")
        screen.answer("4")
        screen.result()
        screen.round.winners("870")
        val topList = screen.child<EliminationTopList>(R.id.winnersTopList)
        TestHost.idleUntil { screen.later(20); !topList.isHidden && withText(topList.requireView(), "player1") != null }
        // The list shows a score of 10 after the one correct answer.
        assertNotNull(withText(topList.find(R.id.topList), "10"))
    }

    @Test
    fun useLifeline() {
        screen = RoundScreen()
        screen.round.ask(REGULAR, 1, "2 + 2?", "4", "5", "6")
        screen.answer("5")
        screen.result()
        TestHost.idleUntil { screen.lifeline.isVisibleInternal }
        screen.lifeline.find<Button>(R.id.buttonLifelines).performClick()
        // Two seconds are played out before the count is read; it then shows 2.
        screen.later(2000)
        assertEquals("2", screen.fragment.find<TextView>(R.id.textViewLifelines).text.toString())
        val q2 = screen.round.ask(REGULAR, 2, "3 + 3?", "5", "6", "7")
        screen.answer("6")
        // The second answer is still recorded after the lifeline was used.
        assertEquals(2, q2.answers[screen.device.user])
    }

    @Test
    fun resultsAndWinners() {
        val rival = TestHost.server().player("rival")
        screen = RoundScreen {
            device.user.lifelines = 0
            round.link = map("header", "Next show", "buttonTitle", "Read more", "url", "example.com/next", "imageRatio", 1.0)
        }
        // A challenge from the rival to the player, with state 200, gives the results a rematch
        // cell named rival.
        screen.server.challenges.challenge(rival.user, screen.device.user).state = 200
        val q = screen.round.ask(REGULAR, 1, "2 + 2?", "4", "5", "6")
        // The rival answers 1, the correct 4, and the player answers 5. The rival's name is later
        // found among the winners.
        screen.round.take(rival.user, q.id, 1)
        screen.answer("5")
        screen.result()
        val close = screen.results.getString(R.string.alert_game_button_close)
        // Each poll moves time on by a second until a cell with the close text exists, so every
        // cell is there before the clicks.
        TestHost.idleUntil { screen.later(1000); screen.cells().any { withText(it, close) != null } }
        // Returns the button view of the first results cell that holds the text; that view takes
        // the click.
        val cell = { text: String -> screen.cells().first { withText(it, text) != null }.findViewById<View>(R.id.textViewButton) }
        val rematch = cell("rival")
        rematch.performClick()
        TestHost.idleUntil { rematch.visibility == View.INVISIBLE }
        cell("Read more").performClick()
        assertEquals("http://example.com/next", shadowOf(screen.activity).nextStartedActivity.dataString)
        cell("\uD83D\uDC4B").performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen.activity).nextStartedActivity.action)
        cell(close).performClick()
        TestHost.idleUntil { screen.results.isHidden }
        // The winners message is sent only after the close; the results come back with the prizes
        // view and the rival's name.
        screen.round.winners("800")
        TestHost.idleUntil { screen.later(1000); !screen.results.isHidden && screen.results.view?.findViewById<View>(R.id.gamePrizes) != null }
        assertNotNull(withText(screen.results.requireView(), "rival"))
        screen.round.hideWinners()
        TestHost.idleUntil { screen.results.isHidden }
        screen.round.end()
        val lobby = screen.activity.supportFragmentManager.findFragmentById(R.id.fragmentLobby) as LobbyFragment
        TestHost.idleUntil { !lobby.isHidden && screen.fragment.isHidden }
    }

    @Test
    fun giftBehindLogo() {
        // The logo only gets its click listener once the gift has arrived, so the test waits for
        // the listener before clicking.
        screen = RoundScreen { round.gift(1, 2) }
        val logo = screen.fragment.find<View>(R.id.logoImageView)
        TestHost.idleUntil { logo.hasOnClickListeners() }
        logo.performClick()
        TestHost.idleUntil { screen.device.user.lifelines == 5 && withText(screen.fragment.requireView(), "+2") != null }
        assertEquals("5", screen.fragment.find<TextView>(R.id.textViewLifelines).text.toString())
    }

    @Test
    fun chatAndFriendsOnline() {
        val friend = TestHost.server().player("friend")
        screen = RoundScreen()
        screen.server.challenges.challenge(friend.user, screen.device.user)
        // Records every view ever added to the round's root, so the friend's online notice counts
        // even if it is removed before a poll. Copy-on-write lists let the test thread read while
        // callbacks add.
        val shown = CopyOnWriteArrayList<View>()
        (screen.fragment.requireView() as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                shown += child
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        val heard = CopyOnWriteArrayList<String>()
        // A second client, signed in as the friend, opens the chat socket with the friend's id and
        // access token. Every text it receives goes to heard, on OkHttp's own thread.
        val socket = OkHttpClient().newWebSocket(Request.Builder().url("wss://ch-services.gameservices.example/ws")
            .header("Authorization", "BASIC ${friend.id}:${friend.accessToken}").build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                heard += text
            }
        })
        TestHost.idleUntil { shown.any { withText(it, "friend") != null } }
        socket.send("Hej alla!")
        val messages = screen.child<MessagesFragment>(R.id.fragmentMessages)
        TestHost.idleUntil { screen.later(20); withText(messages.requireView(), "Hej alla!") != null }
        val input = messages.find<EditText>(R.id.editTextMessage)
        input.setText("Hej friend")
        // IME_ACTION_DONE on the input sends the message; no button is pressed.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        TestHost.idleUntil { heard.any { it.contains("Hej friend") && it.contains("player1") } }
        // 1000 is the WebSocket code for a normal close.
        socket.close(1000, null)
    }
}
