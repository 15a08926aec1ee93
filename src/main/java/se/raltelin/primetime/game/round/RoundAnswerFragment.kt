/*
 * Shows the result of a round question when the view model emits a Show event. It fills the shared
 * question header, turns vote counts into percentage bars for two or three answer options, colours
 * each option by whether it is correct or was picked, and prepares a correct/wrong alert. The
 * subscription is made in onStart. show then posts a timed sequence: feedback at 1100 ms, points
 * and alert at 1700 ms, and at 4200 ms hiding and reporting completion to the view model. The view
 * model is scoped to the activity, so the flags and overlays touched here are shared beyond this
 * fragment.
 */
package se.raltelin.primetime.game.round

import android.animation.ObjectAnimator
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.BounceInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import java.util.UUID
import kotlin.math.roundToInt
import org.koin.android.ext.android.inject
import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentRoundAnswerBinding
import se.raltelin.primetime.game.GameViewModel
import se.raltelin.primetime.game.GameViewModelFactory
import se.raltelin.primetime.game.RoundAnswerEvent
import se.raltelin.primetime.models.AnswerType
import se.raltelin.primetime.models.GameMode
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.QuestionResultModel
import se.raltelin.primetime.models.QuestionType.GALLUP_QUESTION
import se.raltelin.primetime.models.QuestionType.REGULAR_QUESTION
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.FeedbackService
import se.raltelin.primetime.utils.exhaustive
import timber.log.Timber

class RoundAnswerFragment : BaseFragment() {
    private val viewModelFactory: GameViewModelFactory by inject()
    internal lateinit var viewModel: GameViewModel
    private val configurationService: ConfigurationService by inject()
    /**
     * Backing field for the view binding, assigned in onCreateView; reading binding while it is
     * still null throws a NullPointerException.
     */
    private var _binding: FragmentRoundAnswerBinding? = null
    private val binding: FragmentRoundAnswerBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentRoundAnswerBinding.inflate(inflater, container, false)

        // Clipping each answer container to its outline keeps the scaled result bar drawn inside
        // it within the container's shape.
        binding.constraintAnswer1.clipToOutline = true
        binding.constraintAnswer2.clipToOutline = true
        binding.constraintAnswer3.clipToOutline = true

        binding.constraintBoolAnswer1.clipToOutline = true
        binding.constraintBoolAnswer2.clipToOutline = true

        // On medium-height devices every answer box, two-option and three-option alike, gets the
        // reduced height passed to setViewHeight.
        if (mediumDeviceHeight()) {
            setViewHeight(binding.constraintAnswer1, 50f)
            setViewHeight(binding.constraintAnswer2, 50f)
            setViewHeight(binding.constraintAnswer3, 50f)

            setViewHeight(binding.constraintBoolAnswer1, 50f)
            setViewHeight(binding.constraintBoolAnswer2, 50f)
        }

        // Obtained from the activity's store, so every fragment of the same activity that asks for
        // GameViewModel receives this same instance.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(GameViewModel::class.java)

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // The subscription is added to compositeDisposable from BaseFragment.
        compositeDisposable.add(viewModel.roundAnswerEvents.subscribe { event ->
            Timber.v("Event $event")
            Timber.i("Event ${event.javaClass}")

            // Only Show events are handled; every other event type falls to Unit.
            when (event) {
                is RoundAnswerEvent.Show -> {
                    // An event that arrives while the fragment has no view is dropped.
                    view?.let {
                        show(
                            it,
                            event.result,
                            event.answer,
                            event.gameEnded,
                            event.identifier,
                            event.canUseLifeline,
                            event.messageModel
                        )
                    }
                }
                else -> Unit
            }.exhaustive
        })
    }

    private fun show(view: View, result: QuestionResultModel, answer: Int, gameEnded: Boolean, identifier: UUID, canUseLifeline: Boolean, messageModel: MessageModel) {
        // A result without a question leaves the screen unchanged.
        val question = result.question ?: return

        // TWO_OPTIONS uses the two-box layout; every other answer type uses the three-box layout.
        val doubleChoice = question.answerType == AnswerType.TWO_OPTIONS
        binding.twoAnswers.isVisible = doubleChoice
        binding.threeAnswers.isVisible = !doubleChoice

        // Both values are 1-based option numbers, so answer 2 against correctAnswer 2 counts as
        // correct.
        val correctAnswer = question.correctAnswer == answer

        // Setup shared question
        val sharedFragment = (childFragmentManager.findFragmentById(R.id.fragmentRoundQuestionShared) as RoundQuestionSharedFragment)
        sharedFragment.textViewQuestion.text = question.description

        // Regular questions show a fixed prefix followed by the question number; Gallup questions
        // show a fixed symbol only.
        if (question.questionType != GALLUP_QUESTION) {
            sharedFragment.textViewQuestionNumber.text = "\uD83E\uDD14 " + question.number
        } else {
            sharedFragment.textViewQuestionNumber.text = "\uD83E\uDD70"
        }

        // The elimination container is hidden in both modes; only SHOW_WITH_POINTS reveals the
        // points box.
        if (viewModel.currentGameMode == GameMode.SHOW_WITH_POINTS) {
            sharedFragment.viewEliminationPoints.isVisible = true
            sharedFragment.containerEliminationQuestion.isInvisible = true
            if (question.questionType == GALLUP_QUESTION) {
                sharedFragment.textViewPoints.text = getString(R.string.gallup)
            } else {
                // For example, 10 points gives "10 " followed by the lowercased points string.
                sharedFragment.textViewPoints.text = "${question.points} ${getString(R.string.points).lowercase()}"
            }
        } else {
            sharedFragment.viewEliminationPoints.isInvisible = true
            sharedFragment.containerEliminationQuestion.isInvisible = true
        }

        // Converting to Double keeps the divisions below from being integer divisions.
        val ansNum = result.totalAnswers * 1.0
        // Each share is a fraction from 0 to 1, and a zero total yields 0.0 instead of NaN; for
        // example, votes 3, 1, 0 of 4 give 0.75, 0.25 and 0.0.
        var answer1 = if (result.totalAnswers != 0 && result.answers1 != 0) result.answers1 / ansNum else 0.0
        var answer2 = if (result.totalAnswers != 0 && result.answers2 != 0) result.answers2 / ansNum else 0.0
        var answer3 = if (result.totalAnswers != 0 && result.answers3 != 0) result.answers3 / ansNum else 0.0

        var rounded = mutableListOf<Int>(
            (answer1 * 100).roundToInt(),
            (answer2 * 100).roundToInt()
        )
        // The three-option layout needs a third percentage; otherwise only two are summed and
        // corrected.
        if (!doubleChoice) {
            rounded = mutableListOf<Int>(
                (answer1 * 100).roundToInt(),
                (answer2 * 100).roundToInt(),
                (answer3 * 100).roundToInt()
            )
        }
        val roundedAll = rounded.sum()
        // Separately rounded percentages may not add up to 100; for example, 1, 1, 1 votes give
        // 33, 33, 33, a sum of 99 and a difference of 1.
        val roundingDiff = 100 - roundedAll

        // Put the rounding difference on the smallest (diff > 0) or largest (diff <= 0) share
        var maxIndex = 0;
        for (i in rounded.indices) {
            // The strict comparison keeps the earliest index on ties, so for 33, 33, 33 the
            // difference goes to index 0.
            if (if (roundingDiff > 0) rounded[maxIndex] > rounded[i] else rounded[maxIndex] < rounded[i]) {
                maxIndex = i;
            }
        }

        // After this, 33, 33, 33 becomes 34, 33, 33; two shares of 0.125 and 0.875 round to 13 and
        // 88, and the difference of -1 makes them 13 and 87.
        rounded[maxIndex] = rounded[maxIndex] + roundingDiff

        // With no votes, every percentage is 0 and the corrected list would hold 100 at index 0,
        // so each call passes 0 explicitly when totalAnswers is 0.
        if (doubleChoice) {
            // Binary (true/false) answer
            setupResult(
                binding.constraintBoolAnswer1,
                question.answer1!!,
                answer1,
                if (result.totalAnswers == 0) 0 else rounded[0],
                question.correctAnswer == 1,
                answer == 1,
                result.answers1,
                gallup = question.questionType == GALLUP_QUESTION
            )
            // The second two-option bar is mirrored so that it grows from the opposite edge to the
            // first.
            setupResult(
                binding.constraintBoolAnswer2,
                question.answer2!!,
                answer2,
                if (result.totalAnswers == 0) 0 else rounded[1],
                question.correctAnswer == 2,
                answer == 2,
                result.answers2,
                animateFromEnd = true,
                gallup = question.questionType == GALLUP_QUESTION
            )
        } else {
            // Three options
            setupResult(
                binding.constraintAnswer1,
                question.answer1!!,
                answer1,
                if (result.totalAnswers == 0) 0 else rounded[0],
                question.correctAnswer == 1,
                answer == 1,
                result.answers1,
                gallup = question.questionType == GALLUP_QUESTION
            )
            setupResult(
                binding.constraintAnswer2,
                question.answer2!!,
                answer2,
                if (result.totalAnswers == 0) 0 else rounded[1],
                question.correctAnswer == 2,
                answer == 2,
                result.answers2,
                gallup = question.questionType == GALLUP_QUESTION
            )
            setupResult(
                binding.constraintAnswer3,
                question.answer3!!,
                answer3,
                if (result.totalAnswers == 0) 0 else rounded[2],
                question.correctAnswer == 3,
                answer == 3,
                result.answers3,
                gallup = question.questionType == GALLUP_QUESTION
            )
        }

        // The alert's colour depends only on whether the picked option is correct.
        if (correctAnswer) {
            binding.textViewAlert.background = ContextCompat.getDrawable(view.context, R.drawable.text_view_correct_rounded_shape)
        } else {
            binding.textViewAlert.background = ContextCompat.getDrawable(view.context, R.drawable.text_view_wrong_rounded_shape)
        }
        binding.textViewAlert.text = getString(if (correctAnswer) R.string.question_answer_correct else R.string.question_answer_wrong)
        // The alert starts fully transparent; only the showAlert call at 1700 ms can reveal it.
        binding.textViewAlert.alpha = 0f

        // Hide the video view
        sharedFragment.textureViewVideo.isInvisible = true

        show()

        // The delay matches the 1100 ms start delay of the bar animations in setupResult, so this
        // feedback coincides with the bars starting to grow.
        Handler().postDelayed({
            FeedbackService.resultMeter()
        }, 1100)

        // Animate result and show alert
        Handler().postDelayed({
            // A wrong answer in a game that continues skips points, alert and answer feedback and
            // only schedules the next step.
            if (correctAnswer || gameEnded) {
                if (correctAnswer) {
                    // Points are added only for regular questions in SHOW_WITH_POINTS; Gallup
                    // questions never add points.
                    if (viewModel.currentGameMode == GameMode.SHOW_WITH_POINTS && question.questionType == REGULAR_QUESTION) {
                        // Points are placed at the centre of the correct visible answer view. Any
                        // correctAnswer outside 1 to 3 gives null, and then no points are added.
                        val view = when (question.correctAnswer) {
                            1 -> if (doubleChoice) binding.constraintBoolAnswer1 else binding.constraintAnswer1
                            2 -> if (doubleChoice) binding.constraintBoolAnswer2 else binding.constraintAnswer2
                            3 -> binding.constraintAnswer3
                            else -> null
                        }
                        view?.let {
                            val rec = Rect()
                            // The visible rectangle is in screen coordinates, so the centre passed
                            // to addPoints is a screen point.
                            it.getGlobalVisibleRect(rec)
                            viewModel.addPoints(viewModel.currentPoints, question.points, PointF(rec.exactCenterX(), rec.exactCenterY()))
                        }
                    }
                }


                Log.v("Nordvik2", "visible sohbeti")
                // Gallup questions never show the alert or play answer feedback.
                if (question.questionType != GALLUP_QUESTION) {
                    Log.v("Nordvik2", "visible YES")
                    showAlert(binding.textViewAlert) {}
                    if (correctAnswer) {
                        context?.let { FeedbackService.answerCorrect(it) }
                    } else {
                        context?.let { FeedbackService.answerWrong(it) }
                    }
                }
            }

            // Process next step
            Handler().postDelayed({
                // showAnswerCompleted is handed to hide as its callback, together with the
                // identifier and flags carried by the Show event.
                hide {
                    viewModel.showAnswerCompleted(identifier, gameEnded, canUseLifeline, messageModel)
                }


                // These flags are set here, outside hide's callback.
                viewModel.showingQuestionOrResult = false
                // A pending overlay is passed again to showOverlay with the stored overlays.
                if (viewModel.showedOverlay) {
                    viewModel.showOverlay(viewModel.overlays)
                }
            }, 2500)

        }, 1700)
    }

    /**
     * Fills one answer box by locating its children through the tags "100" (answer text), "200"
     * (percentage or count) and "300" (result bar).
     */
    private fun setupResult(view: View, question: String, factor: Double, percentage: Int, correct: Boolean, clientAnswer: Boolean, answers: Int, animateFromEnd: Boolean = false, gallup: Boolean = false) {
        // Setup in view
        val textViewQuestion = view.findViewWithTag<TextView>("100")
        textViewQuestion.text = question
        Log.v("Nordvik", "hansi gallup" + gallup)
        val textViewPercentage = view.findViewWithTag<TextView>("200")
        // Percentage 34 shows as "34%" only when showPercentage is true; false or null shows the
        // raw vote count instead, such as "1".
        textViewPercentage.text = if (configurationService.configurationModel.showPercentage == true) String.format("%d%s", percentage, "%") else "$answers"

        val viewResult = view.findViewWithTag<View>("300")
        // There are three styles: the correct option, a wrong option the player picked, and any
        // other option; the container background is the same in all of them.
        if (correct) {
            view.background = ContextCompat.getDrawable(view.context, R.drawable.background_answer_new)
            viewResult.background = ContextCompat.getDrawable(view.context, R.drawable.background_answer_correct_new)
            textViewQuestion.setTextColor(ContextCompat.getColor(view.context, R.color.colorQuestionTextCorrect))
        } else {
            if (clientAnswer) {
                view.background = ContextCompat.getDrawable(view.context, R.drawable.background_answer_new)
                viewResult.background = ContextCompat.getDrawable(view.context, R.drawable.background_answer_wrong_top)
                textViewQuestion.setTextColor(ContextCompat.getColor(view.context, R.color.colorQuestionTextIncorrect))
            } else {
                view.background = ContextCompat.getDrawable(view.context, R.drawable.background_answer_new)
                viewResult.background = ContextCompat.getDrawable(view.context, R.drawable.background_answer_other_new)
                textViewQuestion.setTextColor(ContextCompat.getColor(view.context, R.color.colorQuestionTextIncorrect))
            }
        }

        // Animate the result
        viewResult.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (viewResult.measuredWidth > 0 && viewResult.measuredHeight > 0) {
                    // Removing the listener on its first sized layout makes the animation run only
                    // once per call.
                    viewResult.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // A zero scale with its pivot at the left edge makes the bar grow from the
                    // left.
                    viewResult.scaleX = 0f
                    viewResult.pivotX = 0f

                    // Rotating 180 degrees about the left middle point maps the bar to the left of
                    // its origin, and translating by its width moves it back, so it grows from the
                    // right edge toward the left.
                    if (animateFromEnd) {
                        viewResult.pivotY = viewResult.height / 2f
                        viewResult.translationX = viewResult.width.toFloat()
                        viewResult.rotation = 180f
                    }

                    // A floor of 0.04 leaves a sliver for options with no votes; for example, 0.0
                    // becomes 0.04 and 0.75 stays 0.75.
                    var factor = Math.max(0.04, factor)
                    val animation = ObjectAnimator.ofFloat(viewResult, "scaleX", 0f, factor.toFloat())
                    animation.duration = 475
                    animation.interpolator = BounceInterpolator()
                    // The bar starts growing 1100 ms after layout and bounces into place over 475
                    // ms.
                    animation.startDelay = 1100
                    animation.start()
                }
            }
        })
    }
}
