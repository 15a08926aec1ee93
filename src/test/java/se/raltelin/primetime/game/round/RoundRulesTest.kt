package se.raltelin.primetime.game.round

import android.view.View
import android.widget.Button
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.raltelin.primetime.R
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.game.round.RoundScreen.Companion.withText
import stubs.server.RoundRoutes.GALLUP
import stubs.server.RoundRoutes.REGULAR

/** The rules a round rests on: which answers count, what ends the game, when a lifeline is offered. */
@RunWith(RobolectricTestRunner::class)
class RoundRulesTest {
    private lateinit var screen: RoundScreen

    @After
    fun leave() {
        // A test that fails before building its screen leaves the lateinit unset, and reading it
        // would throw.
        if (::screen.isInitialized) screen.leave()
    }

    /** A question answered wrong and its result: whether the lifeline is offered then. */
    private fun miss(): Boolean {
        // The player answers 5 to 2 + 2, a wrong answer.
        screen.round.ask(REGULAR, 1, "2 + 2?", "4", "5", "6")
        screen.answer("5")
        screen.result()
        // The lifeline fragment's visibility tells whether the lifeline is offered after this
        // result.
        return screen.lifeline.isVisibleInternal
    }

    private fun useLifeline() {
        screen.lifeline.find<Button>(R.id.buttonLifelines).performClick()
        // Two seconds on the clock let the use of the lifeline finish before the next question.
        screen.later(2000)
    }

    /** Whether the player may answer the next question. */
    private fun mayAnswerNext(): Boolean {
        screen.round.ask(REGULAR, 1, "1 + 1?", "2", "3", "4")
        // Waits for this question's text, so a button left over from the previous question isn't
        // taken for it.
        TestHost.idleUntil { screen.question.isVisibleInternal && withText(screen.question.requireView(), "1 + 1?") != null }
        // Only a shown, enabled button counts, so a player who is out of the game gets false.
        return screen.button("2") != null
    }

    /**
     * Results arrive cell by cell; each round moves the clock 500 ms until results show with at
     * least one cell.
     */
    private fun resultsShown() = TestHost.idleUntil { screen.later(500); !screen.results.isHidden && screen.cells().isNotEmpty() }

    @Test
    fun lateAnswerIsNotSavedAndShowsTheErrorBanner() {
        screen = RoundScreen { round.answerTime = 1 }
        val q = screen.round.ask(REGULAR, 1, "2 + 2?", "4", "5", "6")
        TestHost.idleUntil { screen.button("4") != null }
        // The answer reaches the server after the question's time (1 s) and the server's grace.
        Thread.sleep(2600)
        screen.answer("4")
        assertEquals(View.VISIBLE, screen.errorBanner.visibility)
        // No answer is stored on the server for this player.
        assertNull(q.answers[screen.device.user])
        screen.result()
        val result = screen.child<RoundAnswerFragment>(R.id.roundAnswerFragment)
        assertEquals(result.getString(R.string.question_answer_wrong), result.find<TextView>(R.id.textViewAlert).text.toString())
    }

    @Test
    fun wrongAnswerOnAQuestionWithoutLifelineEndsTheGame() {
        screen = RoundScreen()
        // Without a lifeline, one wrong answer ends the game.
        screen.round.lifelineAllowed = false
        assertFalse(miss())
        resultsShown()
        assertFalse(mayAnswerNext())
    }

    @Test
    fun winnersThatComeDuringTheResultsReplaceThem() {
        screen = RoundScreen()
        screen.round.lifelineAllowed = false
        assertFalse(miss())
        resultsShown()
        screen.round.winners("800")
        // The winners replace the results, so the cells first drop to none.
        TestHost.idleUntil { screen.cells().isEmpty() }
        // the winners' one cell: the results' reveal, cut short, adds none of its later cells
        screen.later(10_000)
        assertEquals(1, screen.cells().size)
    }

    @Test
    fun gallupAnswerNeverEndsTheGame() {
        screen = RoundScreen()
        // A right answer first, so the player is still in the game.
        screen.round.ask(REGULAR, 1, "2 + 2?", "4", "5", "6")
        screen.answer("4")
        screen.result()
        screen.round.ask(GALLUP, 0, "Favourite colour?", "Red", "Blue")
        screen.answer("Red")
        screen.result()
        assertTrue(mayAnswerNext())
    }

    @Test
    fun nextGameOpeningWithAGallupQuestionCanBeAnsweredAfterALostOne() {
        screen = RoundScreen()
        screen.round.lifelineAllowed = false
        assertFalse(miss())
        // The lost game ends and the next round starts on the same screen.
        screen.round.end()
        TestHost.idleUntil { screen.fragment.isHidden }
        screen.round.start(1, 0)
        TestHost.idleUntil { !screen.fragment.isHidden }
        screen.round.ask(GALLUP, 0, "Favourite colour?", "Red", "Blue")
        screen.answer("Red")
        screen.result()
        assertTrue(mayAnswerNext())
    }

    @Test
    fun wrongAnswerInAPointsGameDoesNotEndIt() {
        // The points game of the test name: a miss neither offers a lifeline nor eliminates.
        screen = RoundScreen(gameMode = 3)
        assertFalse(miss())
        assertTrue(mayAnswerNext())
    }

    @Test
    fun oneLifelinePerGame() {
        screen = RoundScreen()
        assertTrue(miss())
        useLifeline()
        // One lifeline used: the counter shows 2.
        assertEquals("2", screen.fragment.find<TextView>(R.id.textViewLifelines).text.toString())
        // A second miss gets no offer, although lifelines remain.
        assertFalse(miss())
        resultsShown()
    }

    @Test
    fun multipleLifelinesWhileAnyAreLeft() {
        screen = RoundScreen {
            device.user.lifelines = 2
            round.multipleLifelines = true
        }
        assertTrue(miss())
        useLifeline()
        assertTrue(miss())
        useLifeline()
        assertEquals("0", screen.fragment.find<TextView>(R.id.textViewLifelines).text.toString())
        // With none left, the third miss gets no offer.
        assertFalse(miss())
    }

    @Test
    fun noLifelineWithoutLifelinesLeft() {
        screen = RoundScreen { device.user.lifelines = 0 }
        assertFalse(miss())
        resultsShown()
    }

    @Test
    fun unusedLifelineLeadsToTheResults() {
        screen = RoundScreen()
        assertTrue(miss())
        // Eleven seconds without a tap let the offer lapse.
        screen.later(11_000)
        assertFalse(screen.lifeline.isVisibleInternal)
        resultsShown()
        assertNotNull(withText(screen.results.requireView(), screen.results.getString(R.string.alert_game_ended_header)))
        assertFalse(mayAnswerNext())
    }

    @Test
    fun resultsThatFailToLoadCanBeRetried() {
        screen = RoundScreen()
        screen.round.lifelineAllowed = false
        // Nothing is answered; only the result is released, which leads to the results.
        screen.round.ask(REGULAR, 1, "2 + 2?", "4", "5", "6")
        screen.result()
        val retry = screen.results.getString(R.string.game_results_cell_loading_error_button)
        TestHost.idleUntil { screen.later(500); screen.cells().any { withText(it, retry) != null } }
        val cell = screen.cells().first { withText(it, retry) != null }
        cell.findViewById<View>(R.id.textViewButton).performClick()
        // Retry removes the failed cell and loads it again, so the wait is for the old cell to
        // detach and a new one to offer retry.
        TestHost.idleUntil { screen.later(500); cell.parent == null && screen.cells().any { withText(it, retry) != null } }
    }
}
