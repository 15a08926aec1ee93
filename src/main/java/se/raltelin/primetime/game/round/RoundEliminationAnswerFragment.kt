/*
 * Shows the result of an elimination question when the shared GameViewModel emits a
 * ShowElimination round-answer event. onStart subscribes to the view model's roundAnswerEvents and
 * adds the subscription to compositeDisposable. Matching events go to show, which fills the
 * embedded RoundQuestionSharedFragment and this fragment's binding with the question, the correct
 * answer and the player's answer. show then runs a timed sequence: result feedback at 1.1 s, the
 * correct-answer alert at 1.7 s, and at 4.2 s it hides the screen, reports completion and shows
 * any pending overlays again.
 */
package se.raltelin.primetime.game.round

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import org.koin.android.ext.android.inject
import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentRoundEliminationAnswerBinding
import se.raltelin.primetime.game.GameViewModel
import se.raltelin.primetime.game.GameViewModelFactory
import se.raltelin.primetime.game.RoundAnswerEvent
import se.raltelin.primetime.models.GameMode
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.QuestionResultModel
import se.raltelin.primetime.models.QuestionType
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.FeedbackService
import se.raltelin.primetime.utils.exhaustive
import se.raltelin.primetime.utils.formatLargeInt
import timber.log.Timber
import java.util.UUID

class RoundEliminationAnswerFragment : BaseFragment() {
    private var _binding: FragmentRoundEliminationAnswerBinding? = null
    /**
     * Throws if used before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    lateinit var viewModel: GameViewModel
    private val configurationService: ConfigurationService by inject()
    private val viewModelFactory: GameViewModelFactory by inject()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRoundEliminationAnswerBinding.inflate(inflater, container, false)
        // The view model is scoped to the activity, so this fragment shares one GameViewModel
        // instance with the activity's other fragments.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(GameViewModel::class.java)

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        compositeDisposable.add(viewModel.roundAnswerEvents.subscribe { event ->
            Timber.v("Event $event")
            Timber.i("Event ${event::class.java}")

            // Every event type other than ShowElimination is ignored here.
            when (event) {
                is RoundAnswerEvent.ShowElimination -> view?.let {
                    show(it, event.result, event.answer, event.gameEnded, event.identifier, event.messageModel)
                }
                else -> Unit
            }.exhaustive
        })
    }

    private fun show(
        view: View,
        result: QuestionResultModel,
        answer: Int?,
        gameEnded: Boolean,
        identifier: UUID,
        messageModel: MessageModel
    ) {
        // The method returns early without a question or for any non-elimination question, so
        // nothing below runs for those.
        val question = result.question ?: return
        if (question.questionType != QuestionType.ELIMINATION_QUESTION)
            return
        val correctAnswer = question.correctAnswer
        // A plain equality test: answer 42 against a correct answer of 42 counts as correct.
        val isCorrect = answer == correctAnswer
        // The cast assumes the layout hosts a RoundQuestionSharedFragment under this id; any other
        // fragment there throws.
        val questionFragment =
            childFragmentManager.findFragmentById(R.id.fragmentRoundQuestionShared) as RoundQuestionSharedFragment

        questionFragment.textViewQuestion.text = question.description

        questionFragment.textViewQuestionNumber.text = when (question.questionType) {
            QuestionType.GALLUP_QUESTION -> "\uD83E\uDD70"
            else -> "\uD83E\uDD14 ${question.number}"
        }


        // A wrong answer removes the alert from the layout. A correct one gets the green
        // background but starts transparent and waits for showAlert.
        if (isCorrect) {
            binding.textViewAlert.background =
                ContextCompat.getDrawable(view.context, R.drawable.text_view_green_rounded_shape)
        } else {
            binding.textViewAlert.visibility = View.GONE
        }
        binding.textViewAlert.alpha = 0f

        // In both modes the points view stays invisible. Only SHOW_WITH_POINTS shows the
        // elimination container with its label.
        if (viewModel.currentGameMode == GameMode.SHOW_WITH_POINTS) {
            questionFragment.viewEliminationPoints.visibility = View.INVISIBLE
            questionFragment.containerEliminationQuestion.visibility = View.VISIBLE
            questionFragment.labelEliminationQuestion.text = getString(R.string.elimination_question)
        } else {
            questionFragment.viewEliminationPoints.visibility = View.INVISIBLE
            questionFragment.containerEliminationQuestion.visibility = View.INVISIBLE
        }
        questionFragment.textureViewVideo.visibility = View.INVISIBLE
        binding.textViewCorrectAnswer.text = formatLargeInt(correctAnswer)
        // A null answer means the player gave none, so the row showing their answer is hidden.
        if (answer == null)
            binding.constraintDifference.visibility = View.INVISIBLE
        else {
            binding.constraintDifference.visibility = View.VISIBLE
            binding.textViewDifference.text = formatLargeInt(answer)
        }

        show()

        Handler().postDelayed({
            FeedbackService.resultMeter()
        }, 1100)

        // Handlers nest, so completion runs 1700 + 2500 = 4200 ms after show is called.
        Handler().postDelayed({
            if (isCorrect && question.questionType != QuestionType.GALLUP_QUESTION) {
                showAlert(binding.textViewAlert) {}
                context?.let { ctx ->
                    if (isCorrect) {
                        FeedbackService.answerCorrect(ctx)
                    }
                }
            }
            Handler().postDelayed({
                // The completion report is passed as the callback to hide, so it runs from hide
                // rather than on the next line.
                hide {
                    viewModel.showAnswerCompleted(identifier, gameEnded, false, messageModel)
                }
                // The flag is cleared before the overlays are checked, so the showOverlay call
                // sees that no question or result is showing.
                viewModel.showingQuestionOrResult = false
                if (viewModel.showedOverlay) {
                    viewModel.showOverlay(viewModel.overlays)
                }
            }, 2500)
        }, 1700)


    }


}
