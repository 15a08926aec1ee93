/*
 * Shows one elimination-round question at a time when the shared game view model emits events,
 * runs a countdown bar, and posts the player's integer answer to the game service. onStart
 * subscribes to roundQuestionEvents, and a ShowElimination event calls show(question,…). show()
 * fills the shared child fragment's views and schedules a chain of delayed steps: start progress,
 * then time up, then hide, then completion. The `question` field is the shared state in that
 * chain. Each delayed step and each answer response checks that its question still equals
 * `question`, so replacing or removing the question turns the stale steps into no-ops. saveAnswer
 * retries failed posts by calling itself again.
 */
package se.raltelin.primetime.game.round

import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.gson.reflect.TypeToken
import kotlin.math.roundToLong
import org.koin.android.ext.android.inject
import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentRoundEliminationBinding
import se.raltelin.primetime.game.GameViewModel
import se.raltelin.primetime.game.GameViewModelFactory
import se.raltelin.primetime.game.RoundQuestionEvent
import se.raltelin.primetime.models.ClientMessageModel
import se.raltelin.primetime.models.ClientMessageType
import se.raltelin.primetime.models.EventLogType
import se.raltelin.primetime.models.GameMode
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.MessageType
import se.raltelin.primetime.models.QuestionOfTheDayModel
import se.raltelin.primetime.models.QuestionResponseStatus
import se.raltelin.primetime.models.QuestionType
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.FeedbackService
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.utils.exhaustive
import timber.log.Timber

/**
 * Uses compositeDisposable, show(), hide(), showAlert() and transitionShowDuration() from
 * BaseFragment.
 */
class RoundEliminationFragment: BaseFragment() {

    private var _binding: FragmentRoundEliminationBinding? = null
    /**
     * Throws until onCreateView has set _binding, so no view access may happen before that.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: GameViewModel
    private val configurationService: ConfigurationService by inject()
    private val viewModelFactory: GameViewModelFactory by inject()
    private val logService: LogService by inject()
    private val restService: RestService by inject()

    /**
     * This is the question on screen. Pending callbacks compare against it by equality, and null
     * means no question is current.
     */
    private var question: QuestionOfTheDayModel? = null
    /**
     * Each show() cancels this animator first, so a bar from an earlier question cannot keep
     * animating over the new one.
     */
    private var progressAnimation: ObjectAnimator? = null

    private lateinit var roundQuestionSharedFragment: RoundQuestionSharedFragment

    private lateinit var alertLabel: TextView
    private lateinit var answerButton: Button
    private lateinit var editTextAnswer: EditText
    private lateinit var lockedView: View
    private lateinit var progressBar: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRoundEliminationBinding.inflate(inflater, container, false)

        // The layout must hold this child fragment. The question number, text, video and
        // elimination views all live in it.
        roundQuestionSharedFragment = childFragmentManager.findFragmentById(R.id.fragmentRoundQuestionShared) as RoundQuestionSharedFragment

        lockedView = binding.locked
        progressBar = binding.progressBar
        alertLabel = binding.textViewAlert
        answerButton = binding.buttonAnswer
        answerButton.setOnClickListener {
            // Blank input is ignored. Text that is not an integer (for example "12a") also does
            // nothing, because toIntOrNull returns null.
            if (editTextAnswer.text.isEmpty()) {
                return@setOnClickListener
            }

            val answer = editTextAnswer.text.toString().toIntOrNull()
            if (answer != null) {
                // Input is disabled before posting, so repeated taps cannot send a second answer.
                // The post starts with retryIndex 0.
                setButtonState(false)
                saveAnswer(answer, question!!.id!!,0)
            }
        }
        editTextAnswer = binding.editTextAnswer
        editTextAnswer.setOnFocusChangeListener { _, hasFocus -> viewModel.keyboardVisible(hasFocus)  }

        // Scoped to the activity, so this fragment shares game state with the other round
        // fragments.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(GameViewModel::class.java)
        
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // The subscription is added to compositeDisposable. Events other than ShowElimination and
        // RemoveCurrentQuestion are ignored.
        compositeDisposable.add( viewModel.roundQuestionEvents.subscribe { going -> 
            Timber.v("Event "+going)
            Timber.i("Event "+going::class.java)
            when(going) {
                is RoundQuestionEvent.ShowElimination -> {
                    show(going.question, going.canAnswer, going.presentationTimeOffset, going.completion)
                }
                is RoundQuestionEvent.RemoveCurrentQuestion -> {
                    removeCurrentQuestion()
                }
                else -> {}
            }.exhaustive
        } )
    }

    fun show(question: QuestionOfTheDayModel, canAnswer: Boolean, presentationTimeOffset: Double, completion: () -> Unit) {
        this.question = question

        // Stops any earlier bar animation before the bar is reset for this question.
        progressAnimation?.cancel()
        
        // Gallup questions get a fixed marker. Other questions show their number after a prefix.
        if (question.questionType != QuestionType.GALLUP_QUESTION) {
            roundQuestionSharedFragment.textViewQuestionNumber.text = "\uD83E\uDD14 ${question.number}"
        } else {
            roundQuestionSharedFragment.textViewQuestionNumber.text = "\uD83E\uDD70"
        }
        roundQuestionSharedFragment.textViewQuestion.text = question.description
        roundQuestionSharedFragment.textureViewVideo.visibility = View.INVISIBLE

        // Only the points mode shows the elimination-question label. Both modes hide the points
        // view.
        if (viewModel.currentGameMode == GameMode.SHOW_WITH_POINTS) {
            roundQuestionSharedFragment.viewEliminationPoints.visibility = View.INVISIBLE
            roundQuestionSharedFragment.containerEliminationQuestion.visibility = View.VISIBLE
            roundQuestionSharedFragment.labelEliminationQuestion.text = getString(R.string.elimination_question)
        } else {
            roundQuestionSharedFragment.viewEliminationPoints.visibility = View.INVISIBLE
            roundQuestionSharedFragment.containerEliminationQuestion.visibility = View.INVISIBLE
        }


        alertLabel.visibility = View.INVISIBLE
        progressBar.visibility = ProgressBar.VISIBLE
        // The bar counts in milliseconds: if questionDuration returns 10.0, max and progress start
        // at 10000.
        progressBar.max = (ConfigurationService.questionDuration(question.answerTime) * 1000).toInt()
        progressBar.progress = progressBar.max

        var duration = (ConfigurationService.questionDuration(question.answerTime) * 1000).toLong()
        // This reads the system animator duration scale. It falls back to 1 when there is no
        // context or the setting is absent.
        val scale = context?.let { Settings.Global.getFloat(it.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)}?:1f
        // A scale of 0 makes animators finish instantly, so a CountDownTimer that ticks every
        // second drives the bar instead.
        val animated = if (scale == 0f) {
            // Animation is turned off in developer settings
            Timber.v("Animation is turned off, using second ticks instead")
            false
        } else {
            true
        }
        if (animated) {
            progressAnimation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.max, 0)
            // The system multiplies animator durations by the scale, so the duration is divided by
            // it. For example, max 10000 at scale 2 sets 5000, which plays for 10 real seconds.
            progressAnimation?.duration = (progressBar.max / scale).toLong()
        }

        // Joining late shortens everything. With a 10 s question and an offset of 2.5, 25% is
        // done, so progress becomes 7500 and both the bar duration and the time-up delay become
        // 7500 ms.
        if (presentationTimeOffset > 0.0) {
            val percentageCompleted = presentationTimeOffset / ConfigurationService.questionDuration(question.answerTime)
            progressBar.progress = progressBar.max - (progressBar.max * percentageCompleted).toInt()
            if (animated) {
                progressAnimation?.duration = (progressAnimation!!.duration * (1.0 - percentageCompleted)).toLong()
            }
            duration = (duration * (1.0 - percentageCompleted)).toLong()
        }
        if (animated) {
            progressAnimation?.interpolator = LinearInterpolator()
        }

        show()

        context?.let {FeedbackService.showQuestion(it)}

        // The countdown and time-up timing are scheduled here from the adjusted duration. The
        // inputs below are reset only after that.
        postDelayedStartProgress(question, completion, duration, animated)

        editTextAnswer.text.clear()

         // Set buttons states
        answerButton.visibility = View.VISIBLE
        binding.thanksLabel.visibility = View.INVISIBLE
        // If the player may not answer, the locked view covers the input, which stays hidden and
        // disabled.
        lockedView.visibility = if (canAnswer) View.INVISIBLE else View.VISIBLE
        editTextAnswer.visibility = if (canAnswer) View.VISIBLE else View.INVISIBLE
        setButtonState(canAnswer)

        if (canAnswer) {
            // Give focus to the edittextview
            Handler(Looper.getMainLooper()).postDelayed({
                roundQuestionSharedFragment.reducePadding(answerButton.height)
                editTextAnswer.requestFocus()
                val imm: InputMethodManager = context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editTextAnswer, 1)
            }, 200)
        }
    }

    /**
     * This waits for the show transition before the bar starts. Time up is scheduled at the same
     * moment, so the bar and the deadline both run for `duration`. In tick mode, progress is set
     * to the remaining milliseconds once per second and to 0 at the end.
     */
    private fun postDelayedStartProgress(question: QuestionOfTheDayModel, completion: () -> Unit, duration: Long, animated: Boolean) {
        Handler().postDelayed({
            if(question == this.question) {
                postDelayedTimeUp(question, completion, duration)

                if (animated) {
                    progressAnimation?.start()
                } else {
                    object: CountDownTimer(duration, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            progressBar.progress = millisUntilFinished.toInt()
                        }

                        override fun onFinish() {
                            progressBar.progress = 0
                        }

                    }.start()
                }
            }
        }, transitionShowDuration())
    }

    /**
     * After `duration` the input is locked and the bar hidden. The alert's callback then starts
     * the hide step. A question replaced meanwhile skips all of this.
     */
    private fun postDelayedTimeUp(question: QuestionOfTheDayModel, completion: () -> Unit, duration: Long) {
        Handler().postDelayed({
            if(question == this.question) {
                setButtonState(false)
                progressBar.visibility = View.INVISIBLE
                showAlert(alertLabel) {
                    postDelayedHide(question, completion)
                }
                context?.let {FeedbackService.timesUp(it)}
            }
        }, duration)
    }

    /**
     * Called when an answer is submitted, on time up, after a failed post is given up, and from
     * show().
     */
    internal fun setButtonState(enabled: Boolean) {
        answerButton.isEnabled = enabled
        editTextAnswer.isEnabled = enabled
    }

    /**
     * 900 ms after the alert, the keyboard is hidden whatever question is current. Hiding and
     * completion run only for the matching question. The view-model flag is still cleared, and
     * pending overlays are re-shown, in every case.
     */
    internal fun postDelayedHide(question: QuestionOfTheDayModel, completion: () -> Unit) {
        Handler().postDelayed({
            val imm: InputMethodManager? = context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(editTextAnswer.windowToken, 1)

            if(question == this.question) {
                hide(null)
                completion()
            }

            viewModel.showingQuestionOrResult = false
            if (viewModel.showedOverlay) {
                viewModel.showOverlay(viewModel.overlays)
            }

        }, 900)
    }

    private fun removeCurrentQuestion() {
        val imm: InputMethodManager = context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editTextAnswer.windowToken, 1)
        // Clearing the question makes every pending delayed step no-op. It also makes late answer
        // responses count as failures and stops their retries.
        question = null

    }

    /**
     * This swaps the button for the thanks label, logs the attempt, and posts the answer. The
     * response callback then decides whether to retry, publish success, or publish a failure.
     */
    internal fun saveAnswer(answer: Int, questionId: Int, retryIndex: Int) {
        answerButton.visibility = View.INVISIBLE
        binding.thanksLabel.visibility = View.VISIBLE
        logService.saveEventLog(EventLogType.ANSWER_POSTED, "QuestionId: $questionId Answer: $answer RetryIndex: $retryIndex")

        val message = ClientMessageModel(questionId, answer, null, ClientMessageType.QUESTION_ANSWER)
        val imm: InputMethodManager = context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editTextAnswer.windowToken, 1)
        
        // The Gson type token lets the response be parsed as a MessageModel.
        val type = object : TypeToken<MessageModel>() {}.type
        restService.post(
            "saveQuestionAnswer", 
            null, 
            message, 
            type,
            configurationService.configurationModel.gameServiceEndpoint,
            (configurationService.configurationModel.gameServiceTimeout * 1000).roundToLong()) { responseMessage: MessageModel?, success: Boolean, httpErrorDetails: String? ->

            val logMessage = "PostedQuestionId: $questionId CurrentClientQuestionId: ${question?.id ?: -1} " +
                    "ResponseStatus: ${responseMessage?.questionResponse?.status ?: QuestionResponseStatus.NOT_SET} " +
                    "RetryIndex: $retryIndex " +
                    "HttpError: $success " +
                    "HttpErrorDetails: $httpErrorDetails"
            // `success` is logged under the HttpError label as it is. The current client question
            // id is -1 when no question is shown.
            logService.saveEventLog(EventLogType.ANSWER_POSTED, logMessage)
            if (!success) {

                // Retries continue while retryIndex is below the allowed count and the same
                // question is still shown. With 2 allowed, indices 0, 1 and 2 give three posts in
                // total.
                if (retryIndex < configurationService.configurationModel.gameServiceRetriesAllowed && question != null && questionId == question!!.id!!) {
                    // Retry
                    saveAnswer(answer, questionId, retryIndex + 1)
                } else {
                    // Failed to post after all retries
                    logService.saveEventLog(EventLogType.ANSWER_POSTED_FAILED, logMessage+"Section 1")
                    // After the last failed retry, the failure is published. If the question is
                    // still shown, the answer input is restored so the player can try again.
                    restService.publishMessage(MessageType.CLIENT_FAILED_TO_SAVE_ANSWER)
                    if (question != null && questionId == question!!.id!!) {
                       answerButton.visibility = View.VISIBLE
                       binding.thanksLabel.visibility = View.INVISIBLE
                       setButtonState(true) 
                    }
                }
            } else if (responseMessage?.questionResponse != null && (responseMessage.questionResponse?.status == QuestionResponseStatus.OK || responseMessage.questionResponse?.status == QuestionResponseStatus.ALREADY_ANSWERED)) {
                // Answer posted

                if(question == null || questionId != question!!.id!!) {
                    // OK and ALREADY_ANSWERED count as saved only while the posted question is
                    // still current. A response arriving after the question changed is reported as
                    // a failure.
                    logService.saveEventLog(EventLogType.ANSWER_POSTED_FAILED, logMessage+"Section 2")
                    restService.publishMessage(MessageType.CLIENT_FAILED_TO_SAVE_ANSWER)
                } else {
                    restService.publishMessage(responseMessage)
                    logService.saveEventLog(EventLogType.ANSWER_POSTED_SUCCEED, logMessage)
                }
            } else {
                // A successful call without a question response, or with any other status, is
                // treated as a failed save.
                logService.saveEventLog(EventLogType.ANSWER_POSTED_FAILED, logMessage+"Section 3")
                restService.publishMessage(MessageType.CLIENT_FAILED_TO_SAVE_ANSWER)
            }
        }
    }
}
