/*
 * Shows one quiz question at a time: it listens to the game view model's round-question events,
 * fills the question text and answer buttons, and drains a countdown progress bar. A chain of
 * delayed posts runs after each question is shown: start the progress after the show transition,
 * time-up after the question duration, then hide 900 ms after the alert. Each step first checks
 * that the same question is still current, so a newer question or a removal stops the chain.
 * Tapping an answer locks the buttons and posts the answer to the game service, with retries. An
 * opponent answer that arrives before the player picks is held and shown as an avatar once the
 * player has chosen.
 */
package se.raltelin.primetime.game.round

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.emoji.widget.EmojiTextView
import androidx.lifecycle.ViewModelProviders

import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.Locale

import kotlin.math.roundToLong

import org.koin.android.ext.android.inject

import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentRoundQuestionBinding
import se.raltelin.primetime.game.GameViewModel
import se.raltelin.primetime.game.GameViewModelFactory
import se.raltelin.primetime.game.RoundQuestionEvent
import se.raltelin.primetime.models.AnswerType
import se.raltelin.primetime.models.ChallengeOpponentAnswerModel
import se.raltelin.primetime.models.ClientMessageModel
import se.raltelin.primetime.models.ClientMessageType
import se.raltelin.primetime.models.EventLogType
import se.raltelin.primetime.models.GameMode
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.MessageType
import se.raltelin.primetime.models.QuestionOfTheDayModel
import se.raltelin.primetime.models.QuestionResponseStatus
import se.raltelin.primetime.models.QuestionType
import se.raltelin.primetime.models.ThinUserModel
import se.raltelin.primetime.models.excananswervalue
import se.raltelin.primetime.models.gallupquestionvalue
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.FeedbackService
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.utils.animateSpring
import se.raltelin.primetime.utils.exhaustive

import timber.log.Timber

class RoundQuestionFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading binding before then throws a NullPointerException.
     */
    private var _binding: FragmentRoundQuestionBinding? = null
    private val binding get() = _binding!!

    /**
     * The three lists are parallel: index i in each belongs to the same button, with 0–2 the
     * three-option buttons and 3–4 the two-option buttons, in the order onCreateView adds them.
     */
    private val buttons = mutableListOf<Button>()
    private val opponentAvatar = mutableListOf<ImageView>()
    private val opponentDefaultAvatar = mutableListOf<EmojiTextView>()

    internal val configurationService: ConfigurationService by inject()
    private lateinit var roundQuestionSharedFragment: RoundQuestionSharedFragment
    private lateinit var progressBar: ProgressBar
    private lateinit var alertLabel: TextView

    private lateinit var viewModel: GameViewModel
    private val viewModelFactory: GameViewModelFactory by inject()
    internal val logService: LogService by inject()

    internal val restService: RestService by inject()

    private var progressAnimation : ObjectAnimator? = null

    /**
     * The question on screen; every delayed callback compares its own question against this, and
     * null means none is current.
     */
    internal var question: QuestionOfTheDayModel? = null
    /**
     * An opponent answer received before the player selected a button, replayed from buttonClicked
     * and cleared by show.
     */
    private var opponentAnswer: ChallengeOpponentAnswerModel? = null

    /**
     * Blocks a second answer for the same question; only show resets it.
     */
    private var didSendAnswer: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentRoundQuestionBinding.inflate(inflater, container, false)

        // The child fragment owns the question text, number, points and video views; the cast
        // throws if the layout holds another fragment type under that id.
        roundQuestionSharedFragment =
            childFragmentManager.findFragmentById(R.id.fragmentRoundQuestionShared) as RoundQuestionSharedFragment

        progressBar = binding.progressBar
        alertLabel = binding.textViewAlert

        // Keep this order: opponentAnswer maps an answer number to these indices.
        buttons.add(binding.buttonAnswer1)
        opponentAvatar.add(binding.buttonAnswer1OpponentAvatar)
        opponentDefaultAvatar.add(binding.buttonAnswer1OpponentEmoji)

        buttons.add(binding.buttonAnswer2)
        opponentAvatar.add(binding.buttonAnswer2OpponentAvatar)
        opponentDefaultAvatar.add(binding.buttonAnswer2OpponentEmoji)

        buttons.add(binding.buttonAnswer3)
        opponentAvatar.add(binding.buttonAnswer3OpponentAvatar)
        opponentDefaultAvatar.add(binding.buttonAnswer3OpponentEmoji)

        buttons.add(binding.buttonBoolAnswer1)
        opponentAvatar.add(binding.buttonBoolAnswer1OpponentAvatar)
        opponentDefaultAvatar.add(binding.buttonBoolAnswer1OpponentEmoji)

        buttons.add(binding.buttonBoolAnswer2)
        opponentAvatar.add(binding.buttonBoolAnswer2OpponentAvatar)
        opponentDefaultAvatar.add(binding.buttonBoolAnswer2OpponentEmoji)

        for (button in buttons) {

            button.setOnClickListener {
                buttonClicked(button)
            }

            // On devices where mediumDeviceHeight() is true, each answer button's height is set to
            // 50F.
            if (mediumDeviceHeight()) setViewHeight(button, 50F)

        }

        // Scoped to the activity, so this fragment shares the GameViewModel instance with other
        // fragments of that activity.
        viewModel =
            ViewModelProviders.of(requireActivity(), viewModelFactory).get(GameViewModel::class.java)

        return binding.root

    }

    override fun onStart() {
        super.onStart()

        // The subscription goes into compositeDisposable, and .exhaustive makes the when cover
        // every event type; ShowElimination is ignored here.
        compositeDisposable.add(viewModel.roundQuestionEvents.subscribe {

            Timber.v("Event $it")
            Timber.i("Event " + it::class.java)
            when (it) {
                is RoundQuestionEvent.Show -> show(it.question, it.canAnswer, it.presentationTimeOffset, it.completion)
                is RoundQuestionEvent.OpponentAnswer -> opponentAnswer(it.opponentAnswer)
                is RoundQuestionEvent.RemoveCurrentQuestion -> removeCurrentQuestion()
                is RoundQuestionEvent.EnableAnswers -> enableAnswers()
                is RoundQuestionEvent.ShowElimination -> {}
            }.exhaustive

        })

    }

    private fun opponentAnswer(answerModel: ChallengeOpponentAnswerModel) {

        val selectedButtons = mutableListOf<Button>()

        for (button in buttons) if (button.isSelected) selectedButtons.add(button)

        // Nothing selected yet: keep the answer so buttonClicked can show it after the player
        // picks.
        if (selectedButtons.isEmpty()) {

            opponentAnswer = answerModel
            return

        }

        // Drop answers that belong to another question.
        if (question?.id != answerModel.questionId) return

        if (context != null) FeedbackService.opponentAnswer()

        // Check if two or three answer buttons are visible
        val twoAnswers: Boolean = binding.twoQuestions.visibility == View.VISIBLE

        // Convert the answer from 1 - 3 to a zero-based index
        var answer = answerModel.answer - 1
        // Example: on a two-option question answer 2 becomes 1, then 4 below, which is
        // buttonBoolAnswer2; on a three-option question answer 3 becomes index 2.
        if (answer < 0 || answer > 2) return

        // Only two answer buttons are shown, so a third answer can't be displayed
        if (twoAnswers && answer > 1) return

        // The two answer buttons come after the three answer buttons in the lists
        if (twoAnswers) answer += 3

        // Loads the avatar image when the user has one; otherwise shows the emoji view at the same
        // index.
        if (answerModel.user.GUIDImage != null) {

            val imageView = opponentAvatar[answer]

            restService.loadImage(
                imageView,
                answerModel.user.GUIDImage,
                true,
                imageView
            )

            imageView.visibility = View.VISIBLE
            animateSpring(imageView)

        } else {

            opponentDefaultAvatar[answer].visibility = View.VISIBLE
            animateSpring(opponentDefaultAvatar[answer])

        }

    }

    /**
     * Enables all five buttons, including those in the hidden row.
     */
    private fun enableAnswers() {

        for (button in buttons) {

            button.isEnabled = true

        }

    }

    private fun show(
        question: QuestionOfTheDayModel,
        canAnswer: Boolean,
        presentationTimeOffset: Double,
        completion: () -> Unit)
    {

        // Set first, so delayed callbacks still pending for the previous question fail their
        // equality check.
        this.question = question

        didSendAnswer = false

        // Stops the old bar animation before a new one is built below.
        progressAnimation?.cancel()

        // Gallup questions get a label without a number.
        if (question.questionType != QuestionType.GALLUP_QUESTION) {
            roundQuestionSharedFragment.textViewQuestionNumber.text = "\uD83E\uDD14 ${question.number}"
        }
        else {
            roundQuestionSharedFragment.textViewQuestionNumber.text = "\uD83E\uDD70"
        }

        roundQuestionSharedFragment.textViewQuestion.text = question.description

        roundQuestionSharedFragment.textureViewVideo.visibility = View.INVISIBLE

        // Points
        if (viewModel.currentGameMode == GameMode.SHOW_WITH_POINTS) {

            roundQuestionSharedFragment.viewEliminationPoints.visibility = View.VISIBLE
            roundQuestionSharedFragment.containerEliminationQuestion.visibility = View.INVISIBLE

            // For other types the label is the points value followed by the lowercased points
            // string.
            if (question.questionType == QuestionType.GALLUP_QUESTION)
                roundQuestionSharedFragment.textViewPoints.text = getString(R.string.gallup)
            else
                roundQuestionSharedFragment.textViewPoints.text =
                    "${question.points} ${getString(R.string.points).lowercase(Locale.ROOT)}"
        }
        else {

            roundQuestionSharedFragment.viewEliminationPoints.visibility = View.INVISIBLE
            roundQuestionSharedFragment.containerEliminationQuestion.visibility = View.INVISIBLE
        }

        // Elimination questions leave the answer rows and button states as they were.
        if (this.question?.questionType != QuestionType.ELIMINATION_QUESTION) {

            // Show two or three answers
            binding.twoQuestions.visibility = if (question.answerType == AnswerType.TWO_OPTIONS) View.VISIBLE else View.GONE
            binding.threeQuestions.visibility = if (question.answerType == AnswerType.TWO_OPTIONS) View.GONE else View.VISIBLE

            // Logs the shared gallupquestionvalue and excananswervalue, then canAnswer.
            android.util.Log.v("Gallup", "question: ${gallupquestionvalue} excanaswer: ${excananswervalue}")
            android.util.Log.v("Gallup", "cananswer: $canAnswer")



            // Question 1 starts a fresh game, a gallup one too, so an earlier game's end no longer blocks answers.
            if (question.number == 1) excananswervalue = true

            // Enable answers
            if (question.questionType == QuestionType.GALLUP_QUESTION) {

                // Gallup questions are always answerable: every button is enabled and cleared.
                for (button in buttons) {

                    button.isEnabled = true
                    button.isSelected = false


                    // The tag holds the answer number 1–3; buttons with the same tag in both rows
                    // get the same text, and a tag that is not an integer throws.
                    when (button.tag.toString().toInt()) {

                        1 -> button.text = question.answer1
                        2 -> button.text = question.answer2
                        3 -> button.text = question.answer3
                    }


                }
            }
            else {

                // Question 1 always enables the buttons.
                if (question.number == 1 ) {
                    Log.v("Tester2", "cananswer simple question" + excananswervalue)

                    excananswervalue = true
                    Log.v("Tester2", "cananswer simple question next" + excananswervalue)
                    for (button in buttons) {

                        button.isEnabled = true
                        button.isSelected = false


                        when (button.tag.toString().toInt()) {

                            1 -> button.text = question.answer1
                            2 -> button.text = question.answer2
                            3 -> button.text = question.answer3
                        }


                    }
                } else {
                    Log.v("Tester2", "cananswer simple question" + excananswervalue)

                    // Later questions are enabled only while the shared excananswervalue flag is
                    // true.
                    for (button in buttons) {

                        button.isEnabled = excananswervalue
                        button.isSelected = false


                        when (button.tag.toString().toInt()) {

                            1 -> button.text = question.answer1
                            2 -> button.text = question.answer2
                            3 -> button.text = question.answer3
                        }


                    }
                }
            }

        }

        // Reset opponents avatars
        for (imageViewsOpponent in opponentAvatar) imageViewsOpponent.visibility = View.GONE
        // Hides every opponent avatar and emoji left from the previous question.
        for (imageViewOpponent in opponentDefaultAvatar) imageViewOpponent.visibility =
            View.GONE

        // Discards any opponent answer held for the previous question.
        opponentAnswer = null

        alertLabel.visibility = View.INVISIBLE

        progressBar.visibility = View.VISIBLE

        // The bar drawable depends on the game mode.
        progressBar.progressDrawable = if (viewModel.currentGameMode == GameMode.SHOW_WITH_POINTS) {
            AppCompatResources.getDrawable(requireContext(), R.drawable.progressbar_elimination_question)
        } else {
            AppCompatResources.getDrawable(requireContext(), R.drawable.progressbar_question)
        }

        // The maximum is the duration in milliseconds: a duration of 10.0 gives max 10000,
        // starting full.
        progressBar.max = (1000 * ConfigurationService.questionDuration(question.answerTime)).toInt()
        progressBar.progress = progressBar.max

        // The same duration in milliseconds, used as the time-up delay.
        var timeUpDelayDuration = (ConfigurationService.questionDuration(question.answerTime) * 1000).toLong()

        // Reads the system animator duration scale; falls back to 1 when there is no context or no
        // setting.
        val animatorDurationScale = context?.let {
            Settings.Global.getFloat(it.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f)
        } ?: 1.0f

        val progressBarUseAnimation: Boolean
        // A scale of 0 makes animators finish at once, so a one-second CountDownTimer drives the
        // bar instead.
        if (animatorDurationScale == 0.0f) {

            Timber.v("Animation is turned off, using second ticks instead")
            progressBarUseAnimation = false
        }
        else {

            progressBarUseAnimation = true

            // Dividing by the scale keeps real time right: with scale 2 and max 10000, the
            // animator is given 5000 ms, which the system stretches to 10000 ms.
            progressAnimation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.max, 0)
                .setDuration((progressBar.max / animatorDurationScale).toLong())

        }

        // Calculate possible presentation time offset
        if (presentationTimeOffset > 0) {

            // Set the progress to where we are
            val progress = presentationTimeOffset / ConfigurationService.questionDuration(question.answerTime)

            // Example: duration 10 s and offset 2.5 s give progress 0.25, so the bar starts at
            // 7500, the animation runs 0.75 of its length, and time-up comes after 7500 ms.
            progressBar.progress = progressBar.max - (progressBar.max * progress).toInt()
            if (progressBarUseAnimation && progressAnimation != null)
                progressAnimation?.duration = ((progressAnimation!!.duration) * (1 - progress)).toLong()
            timeUpDelayDuration = ((1 - progress) * timeUpDelayDuration).toLong()

        }

        progressAnimation?.let {

            // Linear timing makes the bar drain at a steady rate, in step with the time-up delay.
            if (progressBarUseAnimation) it.interpolator = LinearInterpolator()

        }

        show()

        context?.let { FeedbackService.showQuestion(it) }

        // Starts the delayed chain; the time-up delay only begins after the show transition.
        postDelayedStartProgress(question, completion, timeUpDelayDuration, progressBarUseAnimation)

    }

    /**
     * Waits transitionShowDuration(), then schedules time-up and starts the bar, but only if the
     * question has not changed.
     */
    private fun postDelayedStartProgress(question: QuestionOfTheDayModel, completion: () -> Unit, duration: Long, animated: Boolean) {

        Handler().postDelayed({

            // Check if the user hasn't moved to the next question in the meantime
            if (question == this.question) {

                postDelayedTimeUp(question, completion, duration)

                if (animated) progressAnimation?.start() else {

                    // Each tick sets progress to the remaining milliseconds, which matches the
                    // bar's millisecond max; onFinish empties it.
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

        }, BaseFragment.transitionShowDuration())

    }

    /**
     * After the duration, if the question has not changed, it locks the buttons, hides the bar,
     * shows the alert and passes postDelayedHide as the alert's completion.
     */
    private fun postDelayedTimeUp(question: QuestionOfTheDayModel, completion: () -> Unit, duration: Long) {

        Handler().postDelayed({

            // Check if the user hasn't moved to the next question in the meantime
            if (question == this.question) {

                setButtonState(enabled = false)
                progressBar.visibility = View.INVISIBLE

                showAlert(alertLabel) {
                    postDelayedHide(question, completion)
                }

                context?.let { FeedbackService.timesUp(it) }

            }

        }, duration)

    }

    /**
     * After 900 ms, the question is hidden and completion runs only if the question is still
     * current. The showing flag is reset and any overlay is shown again in every case.
     */
    internal fun postDelayedHide(question: QuestionOfTheDayModel, completion: () -> Unit) {

        Handler().postDelayed({

            if (question == this.question) {

                hide(null)

                completion()
            }

            viewModel.showingQuestionOrResult = false

            if (viewModel.showedOverlay) {
                viewModel.showOverlay(viewModel.overlays)
            }
        }, 900)

    }

    /**
     * Clears the selection on every button, whether enabling or disabling.
     */
    internal fun setButtonState(enabled: Boolean) {

        for (button in buttons) {

            button.isSelected = false
            button.isEnabled = enabled

        }

    }

    /**
     * Marks the tapped button, locks all buttons, shows a held opponent answer and sends the
     * answer.
     */
    private fun buttonClicked(button: Button) {

        if (didSendAnswer) return

        viewModel.didAnswerFirstQuestion(question?.number)

        logService.saveEventLog(EventLogType.QUESTION_UI_INTERACTION, "QuestionId: ${question?.id ?: -1}")

        // Must come before the replay below, since opponentAnswer only displays when a button is
        // selected.
        button.isSelected = true

        for (item in buttons) item.isEnabled = false

        // Rebuilds the held answer into a new model and passes it back through opponentAnswer,
        // which now finds a selection.
        if (opponentAnswer != null) {

            opponentAnswer(ChallengeOpponentAnswerModel(

                opponentAnswer?.answer ?: 0,
                opponentAnswer?.questionId ?: 0,
                ThinUserModel(
                    opponentAnswer?.user?.id ?: 0,
                    opponentAnswer?.user?.userName ?: "",
                    opponentAnswer?.user?.GUIDImage,
                    opponentAnswer?.user?.phone
                )

            ))
        }

        // The tag value 1–3 is the answer number sent to the server.
        val answer = button.tag.toString().toInt()

        val questionModel = question

        // With no current question nothing is sent, and the buttons are enabled again.
        if (questionModel != null) {

            didSendAnswer = true
            saveAnswer(
                answer = answer,
                questionId = questionModel.id,
                retryIndex = 0
            )

        } else setButtonState(enabled = true)

    }

    /**
     * Posts one answer, and on a failed request calls itself with retryIndex + 1.
     */
    internal fun saveAnswer(answer: Int, questionId: Int, retryIndex: Int) {

        logService.saveEventLog(EventLogType.ANSWER_POSTED, "QuestionId: $questionId Answer: $answer RetryIndex: $retryIndex")

        val payload = ClientMessageModel(questionId, answer, null, ClientMessageType.QUESTION_ANSWER)

        // The Gson TypeToken gives the type the response is parsed into, MessageModel.
        val type: Type = object : TypeToken<MessageModel>() {}.type

        // The configured timeout is in seconds, converted to milliseconds: 2.5 becomes 2500.
        restService.post(
            method = "saveQuestionAnswer",
            query = null,
            data = payload,
            type = type,
            endpoint = configurationService.configurationModel.gameServiceEndpoint,
            timeout = (configurationService.configurationModel.gameServiceTimeout * 1000).roundToLong(),
            completion = { model: MessageModel?, success: Boolean, httpErrorDetails: String? ->

                val logDetails = "PostedQuestionId: $questionId" +
                    " CurrentClientQuestionId: ${question?.id ?: -1}" +
                    " ResponseStatus: ${model?.questionResponse?.status ?: QuestionResponseStatus.NOT_SET}" +
                    " RetryIndex: $retryIndex" +
                    " HttpError: $success" +
                    " HttpErrorDetails: $httpErrorDetails"

                logService.saveEventLog(EventLogType.ANSWER_POSTED, logDetails)

                if (success) {

                    val questionResponse = model?.questionResponse

                    // Both OK and ALREADY_ANSWERED count as a saved answer.
                    if (model != null && questionResponse != null  && (questionResponse.status == QuestionResponseStatus.OK || questionResponse.status == QuestionResponseStatus.ALREADY_ANSWERED)) {

                        // A saved answer is published only while its question is still on screen;
                        // otherwise a failure message is published.
                        if (questionId == question?.id) {

                            restService.publishMessage(model)
                            logService.saveEventLog(EventLogType.ANSWER_POSTED_SUCCEED, logDetails)
                        }
                        else {

                            logService.saveEventLog(EventLogType.ANSWER_POSTED_FAILED, logDetails + "Section 2")
                            restService.publishMessage(MessageType.CLIENT_FAILED_TO_SAVE_ANSWER)

                        }

                    }
                    else {

                        logService.saveEventLog(EventLogType.ANSWER_POSTED_FAILED, logDetails + "Section 3")
                        restService.publishMessage(MessageType.CLIENT_FAILED_TO_SAVE_ANSWER)

                    }
                }
                else {

                    // retryIndex starts at 0, so with gameServiceRetriesAllowed 2 there are at
                    // most three posts. Retries stop once the question changes.
                    if (retryIndex < configurationService.configurationModel.gameServiceRetriesAllowed && questionId == question?.id) saveAnswer(answer, questionId, retryIndex + 1)
                    else {

                        logService.saveEventLog(EventLogType.ANSWER_POSTED_FAILED, logDetails + "Section 1")
                        restService.publishMessage(MessageType.CLIENT_FAILED_TO_SAVE_ANSWER)

                        // Once retries run out, the buttons are re-enabled only if the question
                        // has not changed.
                        if (questionId == question?.id) setButtonState(true)

                    }
                }
            }
        )
    }

    /**
     * Setting this to null makes every pending delayed callback fail its check, so no time-up,
     * hide or completion runs for the removed question.
     */
    private fun removeCurrentQuestion() {

        question = null

    }
}
