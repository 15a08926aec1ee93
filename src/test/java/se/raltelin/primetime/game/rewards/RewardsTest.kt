package se.raltelin.primetime.game.rewards

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import se.raltelin.primetime.R
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.databinding.FragmentExchangeTrophiesBinding
import se.raltelin.primetime.databinding.FragmentRewardsChartBinding
import se.raltelin.primetime.databinding.FragmentRewardsQuestionBinding
import se.raltelin.primetime.databinding.FragmentRewardsQuizOfTheDayBinding
import se.raltelin.primetime.databinding.FragmentRewardsStreakBinding
import se.raltelin.primetime.databinding.ItemTrophyShelfBinding
import se.raltelin.primetime.game.GameActivity
import se.raltelin.primetime.game.lobby.LobbyFragment
import se.raltelin.primetime.game.lobby.LobbyScreen
import se.raltelin.primetime.game.lobby.cards.ICard
import se.raltelin.primetime.game.rewards.trophies.TrophyExchangeFragment
import stubs.server.RewardRoutes
import java.util.concurrent.TimeUnit

/** Runs the main looper with Robolectric's clock moving [stepMs] a round until [done] holds. */
fun tick(stepMs: Long = 100, done: () -> Boolean) = TestHost.idleUntil {
    // idleMainLooper moves the clock by stepMs and runs whatever became due; with the
    // Choreographer paused, this is where frames come from.
    ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS)
    done()
}

/** Opens the rewards modal from the lobby's card (REWARDS, or "Dagens quiz": QUIZ_OF_THE_DAY), once its pages are there. */
fun openRewards(card: String = "Belöningar", game: ActivityController<GameActivity> = Robolectric.buildActivity(GameActivity::class.java)): RewardsFragment {
    // Frames come only as tick() moves the clock (running animations don't move it), and the window shows as on a
    // device: Robolectric leaves it GONE, where drawables stay hidden and Lottie never plays.
    ShadowChoreographer.setPaused(true)
    // setup() takes the activity through create, start and resume.
    val activity = game.setup().get()
    // The view root exists only once the window is attached, which can take some frames.
    tick { activity.window.decorView.viewRootImpl != null }
    activity.window.decorView.viewRootImpl.dispatchAppVisibility(true)
    val lobby = activity.supportFragmentManager.findFragmentById(R.id.fragmentLobby) as LobbyFragment
    var cards: List<View> = emptyList()
    // Cards load asynchronously; assigning inside the condition means the wait ends holding the
    // list it last saw.
    tick { cards = LobbyScreen.all(lobby.requireView()).filter { it is ICard }; cards.isNotEmpty() }
    // Cards are matched by their preamble text; an unknown label makes first throw
    // NoSuchElementException.
    cards.first { LobbyScreen.text(it, R.id.preamble) == card }.performClick()
    var rewards: RewardsFragment? = null
    tick {
        // The modal is a child of the lobby fragment, and it counts as open only once its first
        // page has a view.
        rewards = lobby.childFragmentManager.fragments.filterIsInstance<RewardsFragment>().firstOrNull()
        rewards?.page(0) != null
    }
    return rewards!!
}

/** The pager's card at [i] (a reload makes new cards). */
fun RewardsFragment.page(i: Int): Fragment? =
    childFragmentManager.fragments.firstOrNull { it.arguments?.getInt("ITEM", -1) == i && it.view != null }

/**
 * Throws while the page has no view, so it is used only after openRewards or a tick has found that
 * page.
 */
fun RewardsFragment.card(i: Int) = page(i)!!.requireView()

fun ViewGroup.answer(i: Int) = getChildAt(i) as AnswerAlternative

@RunWith(RobolectricTestRunner::class)
class RewardsTest {
    /**
     * JUnit makes a new instance for each test, so each test signs in afresh.
     */
    private val player = TestHost.signIn()

    /** Right answers on three days in a row this week: the streak card's target. */
    private fun playedThreeDaysInARow() = TestHost.server().lobby.week.put(player.user, intArrayOf(0, 2, 1, 4, 0, 0, 0))

    @Test
    fun cardsShowByTypeAndClaimGivesTrophies() {
        player.user.trophies = 5
        playedThreeDaysInARow()
        val rewards = openRewards()
        // The pager order checked here (streak, chart, question, general) is the one the other
        // tests index into.
        assertEquals(listOf(RewardsStreakFragment::class, RewardsChartFragment::class, RewardsQuestionFragment::class,
            RewardsGeneralFragment::class), (0..3).map { rewards.page(it)!!::class })
        val streak = FragmentRewardsStreakBinding.bind(rewards.card(0))
        assertEquals("5", streak.header.headerButton.buttonNotification.text.toString())
        // The streak card offers 2 trophies on its button badge; the chart card's target isn't
        // met, so its button is disabled.
        assertEquals("2", streak.buttonLayout.notification.text.toString())
        assertFalse(FragmentRewardsChartBinding.bind(rewards.card(1)).buttonLayout.button.isEnabled)

        assertTrue(streak.buttonLayout.button.isEnabled)
        streak.buttonLayout.button.performClick()
        // A claim reloads the cards, so the page is looked up anew each tick instead of through
        // the old binding.
        tick { rewards.page(0)?.view?.findViewById<TextView>(R.id.button)?.text.toString() == "Done" }
        // 5 trophies before plus the streak's 2.
        assertEquals(7, player.user.trophies)
        val claimed = FragmentRewardsStreakBinding.bind(rewards.card(0))
        assertEquals("7", claimed.header.headerButton.buttonNotification.text.toString())
        assertFalse(claimed.buttonLayout.button.isEnabled)
        // A loaded composition shows that the modal's animation was set up for the claim.
        assertTrue(rewards.requireView().findViewById<LottieAnimationView>(R.id.animation_view).composition != null)
    }

    @Test
    fun cardsComeBackWhenTheSystemRestoresTheScreen() {
        player.user.trophies = 5
        // Built here so the same controller can be handed to TestHost.restart once the modal is
        // open.
        val game = Robolectric.buildActivity(GameActivity::class.java)
        openRewards(game = game)
        val lobby = TestHost.restart(game).get().supportFragmentManager.findFragmentById(R.id.fragmentLobby) as LobbyFragment
        var rewards: RewardsFragment? = null
        tick {
            rewards = lobby.childFragmentManager.fragments.filterIsInstance<RewardsFragment>().firstOrNull()
            // Waits until the restored streak card again shows the 5 trophies, not just until a
            // page exists.
            rewards?.page(0)?.let { FragmentRewardsStreakBinding.bind(it.requireView()).header.headerButton.buttonNotification.text.toString() } == "5"
        }
        assertTrue(rewards!!.page(1) is RewardsChartFragment)
    }

    @Test
    fun refusedClaimReenablesTheButton() {
        playedThreeDaysInARow()
        val rewards = openRewards()
        val streak = FragmentRewardsStreakBinding.bind(rewards.card(0))
        // Marking the streak as claimed on the server makes the claim fail even though the card
        // still offers it.
        TestHost.server().rewards.player(player.user).claimed.add(RewardRoutes.STREAK)
        streak.buttonLayout.button.performClick()
        tick { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(rewards.getString(R.string.claim_not_succeded_alert), ShadowToast.getTextOfLatestToast())
        // The button is enabled again so the player can retry, and no trophies were added.
        assertTrue(streak.buttonLayout.button.isEnabled)
        assertEquals(0, player.user.trophies)
    }

    /** Starts the daily question card and waits out the countdown. */
    private fun startQuestion(rewards: RewardsFragment): FragmentRewardsQuestionBinding {
        // Index 2 is the question card in the order the first test checks.
        val card = FragmentRewardsQuestionBinding.bind(rewards.card(2))
        assertEquals(rewards.getString(R.string.daily_question_button_text), card.buttonLayout.button.text.toString())
        card.buttonLayout.button.performClick()
        // The three answer rows appear only after the countdown, which tick moves the clock
        // through.
        tick { card.questionView.questionsLinearLayout.childCount == 3 }
        assertEquals("Which planet is the largest?", card.questionView.textViewQuestion.text.toString())
        return card
    }

    @Test
    fun dailyQuestionRightAnswerIsClaimed() {
        val rewards = openRewards()
        val card = startQuestion(rewards)
        // The second row is the right answer, as the 100% and the correct-answer emoji checked
        // below show.
        card.questionView.questionsLinearLayout.answer(1).button.performClick()
        tick { card.buttonLayout.notification.text.isNotEmpty() }
        assertEquals("2", card.buttonLayout.notification.text.toString())
        assertEquals("100%", card.questionView.questionsLinearLayout.answer(1).findViewById<TextView>(R.id.percentageTextView).text.toString())
        assertEquals(rewards.getString(R.string.question_answer_correct_emoji), card.questionView.textViewAlert.text.toString())
        // Once answered, the header's bottom line turns into a clock-prefixed countdown.
        tick { card.header.bottomLayout.text.startsWith("⏰ ") }

        card.buttonLayout.button.performClick()
        // Zero trophies before and 2 after the claim; the page is looked up anew because the claim
        // reloads the cards.
        tick { player.user.trophies == 2 && rewards.page(2)?.view?.findViewById<TextView>(R.id.button)?.text.toString() == "Done" }
        assertEquals("2", FragmentRewardsQuestionBinding.bind(rewards.card(2)).header.topLayout.headerButton.buttonNotification.text.toString())
    }

    @Test
    fun dailyQuestionTimeoutAnswersZero() {
        val rewards = openRewards()
        val card = startQuestion(rewards)
        // Steps of 500 ms reach the answer time-out in fewer rounds; the inactive overlay shows
        // once it expires.
        tick(500) { card.inactiveLayout.root.visibility == View.VISIBLE }
        // The server holds an answer of 0 for this player under key 101, although nothing was
        // tapped.
        assertEquals(0, TestHost.server().rewards.player(player.user).answers[101])
        assertEquals(rewards.getString(R.string.daily_question_wrong_answer_popup_title), card.inactiveLayout.inactivePopupTitle.text.toString())
        assertEquals(rewards.getString(R.string.question_answer_wrong_emoji), card.questionView.textViewAlert.text.toString())
        assertFalse(card.buttonLayout.button.isEnabled)
    }

    @Test
    fun quizOfTheDayEndsInResults() {
        val rewards = openRewards("Dagens quiz")
        val page = rewards.page(0)!!
        val quiz = FragmentRewardsQuizOfTheDayBinding.bind(page.requireView())
        val answers = quiz.questionView.questionsLinearLayout
        // Each pair gives how many answers the next question shows and which one, counted from 1,
        // the player picks.
        for ((count, pick) in listOf(3 to 2, 2 to 2, 3 to 3)) {
            quiz.buttonLayout.button.performClick()
            // The button loads the next question; the wait lasts until all its answers are there
            // and visible.
            tick { answers.childCount == count && answers.answer(0).button.visibility == View.VISIBLE }
            answers.answer(pick - 1).button.performClick()
            // The button bar coming back enabled means the answer was handled and the next step is
            // ready.
            tick { quiz.buttonLayout.root.visibility == View.VISIBLE && quiz.buttonLayout.button.isEnabled }
        }
        val dots = (page.childFragmentManager.findFragmentById(R.id.indicatorContainerView)!!.requireView() as ViewGroup)
            .findViewById<ViewGroup>(R.id.indicators)
        // The first question's indicator shows a cross and the second's a check.
        assertEquals(listOf(R.drawable.crossmark, R.drawable.checkmark), (0..1).map {
            shadowOf(dots.getChildAt(it).findViewById<ImageView>(R.id.indicatorImage).drawable).createdFromResId })
        assertEquals(rewards.getString(R.string.daily_question_show_results), quiz.buttonLayout.button.text.toString())

        quiz.buttonLayout.button.performClick()
        // The results open a chart child fragment; 2 right out of 3 also gives the player 2
        // trophies.
        tick { page.childFragmentManager.fragments.any { it is RewardsChartFragment && it.view?.findViewById<TextView>(R.id.mainValue)?.text.toString() == "2" } }
        assertEquals("/3", quiz.chartContainer.findViewById<TextView>(R.id.comparisonValue).text.toString())
        assertEquals(2, player.user.trophies)
    }

    /** Opens the trophy exchange from the streak card's trophy button, once its shelves are there. */
    private fun openExchange(rewards: RewardsFragment): FragmentExchangeTrophiesBinding {
        FragmentRewardsStreakBinding.bind(rewards.card(0)).header.headerButton.headerButton.performClick()
        var screen: View? = null
        tick {
            screen = rewards.childFragmentManager.fragments.filterIsInstance<TrophyExchangeFragment>().firstOrNull()?.view
            // The exchange counts as open only once its recycler has an adapter.
            screen?.findViewById<RecyclerView>(R.id.recycler)?.adapter != null
        }
        return FragmentExchangeTrophiesBinding.bind(screen!!)
    }

    @Test
    fun trophiesAreExchangedForLifelines() {
        // 13 trophies are enough for one exchange at 10, leaving 3.
        player.user.trophies = 13
        val rewards = openRewards()
        val screen = openExchange(rewards)
        assertEquals(4, screen.recycler.adapter!!.itemCount)
        assertEquals("3 lifelines for 10 🏆", screen.button.text.toString())
        screen.button.performClick()
        tick { screen.animationView.composition != null }
        assertEquals(3, player.user.trophies)
        // Lifelines rise by the 3 the button names, to 6.
        assertEquals(6, player.user.lifelines)
        // With 3 trophies left, another exchange can't be afforded.
        assertFalse(screen.button.isEnabled)
        val shelf = { i: Int -> ItemTrophyShelfBinding.bind(screen.recycler.getChildAt(i)) }
        // The shelves update after the animation; the second shelf's first slot going hidden shows
        // the update has run.
        tick { shelf(1).first.root.visibility == View.INVISIBLE }
        // With three trophies left, the first shelf shows its third slot but not its fourth.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(shelf(0).third, shelf(0).fourth).map { it.root.visibility })

        screen.buttonClose.performClick()
        tick { rewards.childFragmentManager.fragments.none { it is TrophyExchangeFragment } &&
            FragmentRewardsStreakBinding.bind(rewards.card(0)).header.headerButton.buttonNotification.text.toString() == "3" }
    }

    @Test
    fun exchangeNeedsEnoughTrophies() {
        player.user.trophies = 9
        val rewards = openRewards()
        var screen = openExchange(rewards)
        assertFalse(screen.button.isEnabled)
        screen.buttonClose.performClick()

        // Reopened so the screen reads the new count of 10, exactly the price.
        player.user.trophies = 10
        screen = openExchange(rewards)
        assertTrue(screen.button.isEnabled)
        // The server's count drops to 0 after the button was enabled, so the exchange request is
        // refused.
        player.user.trophies = 0
        screen.button.performClick()
        tick { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(rewards.getString(R.string.exchange_not_succeded_alert), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.button.isEnabled)
    }
}
