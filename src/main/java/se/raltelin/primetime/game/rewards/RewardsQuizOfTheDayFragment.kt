/*
 * Runs one quiz-of-the-day card of the rewards list. It reads the card model at its item index
 * from the rewards view model and turns the card's state into a QuestionCardEvent on the question
 * view model. Every screen change goes through that event stream: Initial shows the start button,
 * Count plays a countdown, Question draws the alternatives and a timer, Answer shows the result,
 * and Done swaps in a chart. Button taps, alternative taps and timer ends only push new events or
 * answers, and the state subscriber in setupRx draws them. The fields rewardsModel and
 * currentQuestionNumber are shared by all these steps, so each handler reads the question at
 * currentQuestionNumber from the latest model.
 */
package se.raltelin.primetime.game.rewards

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.content.res.Resources
import android.widget.Toast

import java.util.Locale

import org.koin.android.ext.android.inject

import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentRewardsQuizOfTheDayBinding
import se.raltelin.primetime.game.rewards.trophies.TrophyExchangeFragment
import se.raltelin.primetime.models.AnswerQuestionResponse
import se.raltelin.primetime.models.AnswerType
import se.raltelin.primetime.models.QuestionCardEvent
import se.raltelin.primetime.models.QuestionOfTheDayAnswerModel
import se.raltelin.primetime.models.QuestionOfTheDayModel
import se.raltelin.primetime.models.QuestionType
import se.raltelin.primetime.models.RewardFragmentModel
import se.raltelin.primetime.models.RewardImageType
import se.raltelin.primetime.models.RewardStateType
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.utils.getLocalizedResources
import se.raltelin.primetime.utils.playAnimationCount
import se.raltelin.primetime.utils.playAnimationTrophy

import timber.log.Timber

class RewardsQuizOfTheDayFragment(viewModel: RewardsViewModel? = null) : BaseFragment() {
    // A card that the system recreated has no view model from create: it takes the rewards modal's.
    private val rewardsViewModel by lazy { viewModel ?: modalRewardsViewModel }

    /**
     * Set in onCreateView; binding throws on any access before that.
     */
    private var _binding: FragmentRewardsQuizOfTheDayBinding? = null
    private val binding get() = _binding!!

    /**
     * Supplies the card's event stream (state), the answer call and the answered map that the
     * timer checks before it sends a timeout answer.
     */
    private val rewardsQuestionViewModel by inject<RewardsQuestionViewModel>()
    private val graphicService by inject<RestService>()
    private val logService by inject<LogService>()
    private val configurationService by inject<ConfigurationService>()

    /**
     * Looked up in onViewCreated before setupRx, since the rewards observer calls configure on it
     * and the event handlers set its indicator states.
     */
    private lateinit var questionProgressIndicatorFragment: QuestionProgressIndicatorFragment

    /**
     * Index of this card in the rewards list, read from the arguments set by create; -1 when no
     * argument was stored.
     */
    private val item: Int by lazy { arguments?.getInt(ITEM) ?: -1 }

    /**
     * Only endEvent uses it, to drop messages whose what is 0.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var localizedResources: Resources? = null
    /**
     * Latest card model from the rewards list; setupAnswer also writes answers into its questions
     * so the indicators can show them.
     */
    private var rewardsModel: RewardFragmentModel? = null
    /**
     * The running countdown animator for the current question, kept so addAnswer and onDestroy can
     * cancel it.
     */
    private var progressAnimation: ObjectAnimator? = null
    /**
     * Last event handled by the state subscriber; the header button ignores taps while it is a
     * Question, so the trophy exchange cannot open mid-question.
     */
    private var latestQuestionEvent: QuestionCardEvent? = null
    /**
     * Zero-based index into rewardsModel.questions; it equals the list size when every question
     * has an answer, which routes the card to Done.
     */
    private var currentQuestionNumber: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRewardsQuizOfTheDayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resources are built for the configured country's language code and used for the card's
        // button, alert and header strings.
        localizedResources = context?.let { getLocalizedResources(it, Locale(configurationService.countryConfiguration().languageCode)) }
        questionProgressIndicatorFragment =
            childFragmentManager.findFragmentById(R.id.indicatorContainerView) as QuestionProgressIndicatorFragment
        // The indicator child must already be found here, because the observers registered in
        // setupRx call it.
        setupRx()
    }

    /**
     * Replays the main animation whenever the card becomes visible, but only once a model has
     * arrived and the card is still in its INITIAL state.
     */
    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        if (visible) {
            rewardsModel?.let {
                if (rewardsModel?.state == RewardStateType.INITIAL) {
                    binding.mainAnimationView.playAnimation()
                }
            }
        }
    }

    /**
     * Stops a still-running question countdown when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (progressAnimation?.isRunning == true) {
            progressAnimation?.cancel()
        }
    }

    /**
     * Shows the card's start screen; title and description are hidden when empty.
     */
    private fun setUpInitial(reward: RewardFragmentModel) {
        binding.buttonLayout.button.text = localizedResources?.getString(R.string.daily_quiz_start_text)
        binding.buttonLayout.button.isEnabled = true
        context?.let { context ->
            binding.buttonLayout.button.background =
                context.getDrawable(R.drawable.button_primary)
        }

        // Below the question count the tap pushes Count to begin a question; at or past it, it
        // pushes Done; with no questions list the tap does nothing.
        binding.buttonLayout.button.setOnClickListener {
            rewardsModel?.let {
                it.questions?.let {
                    if (currentQuestionNumber < it.size) {
                        rewardsQuestionViewModel.setState(QuestionCardEvent.Count())
                    } else {
                        rewardsQuestionViewModel.setState(QuestionCardEvent.Done(false, false))
                    }
                }
            }
        }
        binding.descriptionLayout.title.text = reward.sectionTitle
        binding.descriptionLayout.description.text = reward.description
        if (reward.sectionTitle.isNullOrEmpty()) {
            binding.descriptionLayout.title.visibility = View.GONE
        }
        if (reward.description.isNullOrEmpty()) {
            binding.descriptionLayout.description.visibility = View.GONE
        }

        // An ANIMATION image is loaded from the configured image URL plus "/" and the file name;
        // any other type goes through the rest service loader, which gets the GIF flag and the
        // progress bar.
        if (reward.imageType == RewardImageType.ANIMATION) {
            with(binding.mainImageView) {
                visibility = View.INVISIBLE
            }
            with(binding.mainAnimationView) {
                visibility = View.VISIBLE
                setAnimationFromUrl("${configurationService.countryConfiguration().imageUrl}/${reward.image}")
                playAnimation()
            }
        } else {
            with(binding.mainImageView) {
                visibility = View.VISIBLE
            }
            binding.mainAnimationView.visibility = View.INVISIBLE
            reward.image?.let { fileName ->
                view?.let { view ->
                    graphicService.loadImageFromBucketCache(
                        view,
                        fileName,
                        binding.mainImageView,
                        reward.imageType == RewardImageType.GIF,
                        binding.progressBar
                    )
                }
            }
        }
    }

    /**
     * Disables the button so the countdown cannot be restarted, hides the card body and plays the
     * count animation; its callback brings the body back and pushes Question, so a question is
     * drawn only after the countdown ends.
     */
    private fun setUpCount() {
        binding.buttonLayout.button.isEnabled = false
        binding.container.visibility = View.GONE
        binding.animationView.visibility = View.VISIBLE
        playAnimationCount {
            with(binding) {
                animationView.visibility = View.GONE
                container.visibility = View.VISIBLE
                rewardsQuestionViewModel.setState(QuestionCardEvent.Question())
            }
        }
    }

    /**
     * Draws the question at currentQuestionNumber, then shows the indicator row and hides the
     * button until an answer arrives.
     */
    private fun setupQuestion() {
        addQuestion()
        binding.indicatorContainerView.visibility = View.VISIBLE
        binding.buttonLayout.button.isEnabled = false
        binding.buttonLayout.root.visibility = View.GONE

        ensureProgressIndicators()
    }

    /**
     * The current index is always Active, even if already answered; other answered questions are
     * Correct when the stored answer equals correctAnswer and Wrong otherwise; unanswered ones are
     * Inactive. Example: with three questions, the first answered right and currentQuestionNumber
     * 1, the row reads Correct, Active, Inactive.
     */
    private fun ensureProgressIndicators() {
        val questions = rewardsModel?.questions ?: return
        questions.forEachIndexed { index, question ->
            val active = currentQuestionNumber == index
            val answered = question.answer
            if (active) {
                questionProgressIndicatorFragment.setState(index, QuestionProgressIndicatorFragment.IndicatorState.Active)
            } else {
                when {
                    answered != null -> {
                        val correct = answered.answer == question.correctAnswer
                        val state = if (correct) QuestionProgressIndicatorFragment.IndicatorState.Correct else QuestionProgressIndicatorFragment.IndicatorState.Wrong
                        questionProgressIndicatorFragment.setState(index, state)
                    }

                    else -> {
                        questionProgressIndicatorFragment.setState(
                            index,
                            QuestionProgressIndicatorFragment.IndicatorState.Inactive
                        )
                    }
                }
            }
        }
    }

    /**
     * On an initial load, when a claimable card is restored, the question is drawn first, since no
     * Question event came before. The answer is then written into the current question, and the
     * button either moves on or shows results.
     */
    private fun setupAnswer(answer: Int, answers: AnswerQuestionResponse, initialLoad: Boolean = false, inactive: Boolean = false) {
        if (initialLoad) {
            addQuestion()
        }
        addAnswer(answer, answers, initialLoad)

        if (answer != answers.correctAnswer || answers.trophies <= 0) {
            rewardsModel?.question?.questionType
        }

        // With no questions list this stays false, so the button moves on to the next count.
        var lastQuestion = false
        rewardsModel?.questions?.let { questions ->
            if (currentQuestionNumber < questions.size) {
                // The question object gets the correct answer and an answer model built from the
                // response, including the share for each alternative.
                questions[currentQuestionNumber].apply {
                    correctAnswer = answers.correctAnswer
                    this.answer = QuestionOfTheDayAnswerModel(
                        correctAnswer = answers.correctAnswer,
                        answer = answer,
                        answer1 = answers.answers1,
                        answer2 = answers.answers2,
                        answer3 = answers.answers3,
                        trophies = answers.trophies
                    )
                }.also { question ->
                    val newQuestions = questions.toMutableList()
                    // The copied list is assigned back so rewardsModel.questions is set anew
                    // rather than only changed in place.
                    newQuestions[currentQuestionNumber] = question
                    rewardsModel?.questions = newQuestions
                }
            }
            // Example: with three questions and currentQuestionNumber 2 this is the last one, so
            // the button shows results and pushes Done instead of advancing.
            lastQuestion = currentQuestionNumber == questions.size - 1
        }

        // The button is disabled on tap so a double tap cannot advance twice; advancing bumps
        // currentQuestionNumber before Count, so the next Question draws the next item.
        binding.buttonLayout.button.setOnClickListener {
            binding.buttonLayout.button.isEnabled = false
            if (lastQuestion) {
                rewardsQuestionViewModel.setState(QuestionCardEvent.Done(false, false))
            } else {
                currentQuestionNumber += 1
                rewardsQuestionViewModel.setState(QuestionCardEvent.Count())
            }
        }
        binding.buttonLayout.button.isEnabled = true

        binding.buttonLayout.button.text = if (!lastQuestion) {
            localizedResources?.getString(R.string.daily_quiz_button_text)
        } else {
            localizedResources?.getString(R.string.daily_question_show_results)
        }
        binding.buttonLayout.root.visibility = View.VISIBLE
        ensureProgressIndicators()
    }

    /**
     * Runs only when a rewards view model exists; it hides the card body and puts a
     * RewardsChartFragment in the chart container.
     */
    private fun setupDone(correct: Boolean, popUp: Boolean = false) {
        rewardsViewModel?.let {
            binding.container.visibility = View.INVISIBLE
            binding.chartContainer.visibility = View.VISIBLE
            RewardsChartFragment.create(0, it, true).let { rewardsChartFragment ->
                childFragmentManager.beginTransaction().let { fragmentTransaction ->
                    fragmentTransaction.replace(R.id.chartContainer, rewardsChartFragment)
                    fragmentTransaction.commit()
                }
            }
        }
    }

    /**
     * Replaces the start image with the question view. The question is
     * questions[currentQuestionNumber] when the card has a list, nothing when the index is past
     * its end, or the single question field when there is no list.
     */
    private fun addQuestion() {
        binding.mainAnimationView.visibility = View.GONE
        binding.mainImageView.visibility = View.GONE
        binding.questionView.root.visibility = View.VISIBLE
        binding.descriptionLayout.root.visibility = View.GONE

        val question = if (rewardsModel?.questions != null) {
            if (currentQuestionNumber < rewardsModel?.questions?.size ?: 0) {
                rewardsModel?.questions?.get(currentQuestionNumber)
            } else {
                null
            }
        } else {
            rewardsModel?.question
        }

        // TWO_OPTIONS builds two alternatives and any other type three, in answer1 to answer3
        // order; that order gives each alternative its 1-based answer number.
        question?.let { question ->
            val answers = if (question.answerType == AnswerType.TWO_OPTIONS) {
                listOf(question.answer1, question.answer2)
            } else {
                listOf(question.answer1, question.answer2, question.answer3)
            }

            // Alternatives from a previous question are cleared before the new ones are added.
            binding.questionView.questionsLinearLayout.removeAllViews()

            answers.forEachIndexed { index, description ->
                val answerView: AnswerAlternative? = context?.let { AnswerAlternative(it) }
                // A null description leaves the alternative unconfigured, yet it is still added to
                // the list.
                description?.let {
                    val gallup = question.questionType == QuestionType.GALLUP_QUESTION
                    answerView?.config(text = description, gallup = gallup)
                }
                // The first tap disables every alternative, so only one answer is sent; the answer
                // is the position plus one, so the second alternative sends 2, while the timer
                // sends 0.
                answerView?.button?.setOnClickListener {
                    (0..binding.questionView.questionsLinearLayout.childCount).forEach { childIndex ->
                        (binding.questionView.questionsLinearLayout.getChildAt(childIndex) as? AnswerAlternative)
                            ?.button?.isEnabled = false
                    }

                    rewardsModel?.let { rewardsModel ->
                        rewardsQuestionViewModel.answer(
                            cardId = rewardsModel.id,
                            questionId = question.id,
                            answer = index + 1
                        )
                    }
                }
                binding.questionView.questionsLinearLayout.addView(answerView)
            }

            binding.questionView.textViewQuestion.text = question.description
            addQuestionProgressView(question)
        }
    }

    /**
     * Starts the answer timer. The bar's max is questionDuration times 1000, so a duration of 15
     * gives 15000, and the bar counts down from full to 0. When the timer ends and the answered
     * map has no entry for currentQuestionNumber, answer 0 is sent for the question.
     */
    private fun addQuestionProgressView(question: QuestionOfTheDayModel) {
        binding.questionView.textViewAlert.visibility = View.INVISIBLE
        binding.questionView.dailyQuestionProgressBar.visibility = View.VISIBLE
        binding.questionView.dailyQuestionProgressBar.max =
            (ConfigurationService.questionDuration(question.answerTime) * 1000).toInt()
        binding.questionView.dailyQuestionProgressBar.progress =
            binding.questionView.dailyQuestionProgressBar.max
        // The system animator duration scale; 0 means animators are off, and 1 is used when no
        // context is at hand.
        val scale = context?.let {
            Settings.Global.getFloat(
                it.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f
            )
        } ?: 1f

        // With a scale of 0 an animator would jump straight to its end, so the CountDownTimer
        // branch is used instead.
        val progressAnimation = if (scale == 0f) {
            Timber.v("Animation is turned off, using second ticks instead")
            false
        } else {
            this.progressAnimation =
                ObjectAnimator.ofInt(
                    binding.questionView.dailyQuestionProgressBar,
                    "progress",
                    binding.questionView.dailyQuestionProgressBar.max,
                    0
                )
            // Dividing by the scale undoes the system scaling so the bar still lasts max
            // milliseconds: with max 15000 and scale 2 the duration is 7500, which the system
            // stretches back to 15000.
            this.progressAnimation?.duration =
                (binding.questionView.dailyQuestionProgressBar.max / scale).toLong()
            true
        }

        if (progressAnimation) {
            this.progressAnimation?.interpolator = LinearInterpolator()
        }

        if (progressAnimation) {
            this.progressAnimation?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // cancel() in addAnswer and onDestroy also ends the animator and so calls
                    // this; only the answered map lookup for currentQuestionNumber decides whether
                    // a 0 answer is sent.
                    rewardsModel?.let { rewardsModel ->
                        if (!rewardsQuestionViewModel.answered.containsKey(currentQuestionNumber)) {
                            rewardsQuestionViewModel.answer(
                                cardId = rewardsModel.id,
                                questionId = question.id,
                                answer = 0
                            )
                        }
                    }
                }
            })
            this.progressAnimation?.start()
        } else {
            // Animations are disabled on the device, so tick the progress bar once a second instead.
            object : CountDownTimer(binding.questionView.dailyQuestionProgressBar.max.toLong(), 1000) {
                /**
                 * The bar's max is in milliseconds, so the remaining time can be used as its
                 * progress directly.
                 */
                override fun onTick(millisUntilFinished: Long) {
                    binding.questionView.dailyQuestionProgressBar.progress =
                        millisUntilFinished.toInt()
                }

                override fun onFinish() {
                    binding.questionView.dailyQuestionProgressBar.progress = 0
                    rewardsModel?.let { rewardsModel ->
                        if (!rewardsQuestionViewModel.answered.containsKey(currentQuestionNumber)) {
                            rewardsQuestionViewModel.answer(
                                cardId = rewardsModel.id,
                                questionId = question.id,
                                answer = 0
                            )
                        }
                    }
                }
            }.start()
        }
    }

    /**
     * Reveals the result on the question view: stops the timer, fills each alternative with its
     * share and marks which one is right and which was picked, and for non-gallup questions shows
     * a right or wrong alert. Alerts and fills animate only when not restoring from an initial
     * load.
     */
    private fun addAnswer(
        sentInAnswer: Int?,
        answers: AnswerQuestionResponse,
        initialLoad: Boolean = false
    ) {
        progressAnimation?.cancel()
        binding.questionView.dailyQuestionProgressBar.visibility = View.INVISIBLE
        val correct = sentInAnswer == answers.correctAnswer

        // Only the questions list is searched here, so a card with just the single question field
        // gets no alert, only the alternative results.
        val question = if (rewardsModel?.questions != null) {
            if (currentQuestionNumber < rewardsModel?.questions?.size ?: 0) {
                rewardsModel?.questions?.get(currentQuestionNumber)
            } else {
                null
            }
        } else {
            null
        }

        question?.let {
            if (question.questionType != QuestionType.GALLUP_QUESTION) {
                context?.let { context ->
                    binding.questionView.textViewAlert.background =
                        context.getDrawable(if (correct) R.drawable.progress_indicator_background_correct else R.drawable.progress_indicator_background_wrong)
                }
                binding.questionView.textViewAlert.text = localizedResources?.getString(
                    if (correct) R.string.question_answer_correct_emoji else R.string.question_answer_wrong_emoji
                )
                binding.questionView.textViewAlert.let { textViewAlert ->
                    if (!initialLoad) {
                        showAlert(textViewAlert) { }
                    } else {
                        textViewAlert.visibility = View.VISIBLE
                    }
                }
            } else {
                // Gallup questions have no right or wrong alert; when there is height to spare
                // between middleLayout and the scroll content, the message area keeps its space as
                // INVISIBLE, else it is GONE. The post is needed because heights are known only
                // after layout.
                binding.middleLayout.post {
                    binding.questionView.constraintLayoutMessage.visibility =
                        if ((binding.middleLayout.height - binding.questionView.questionScrollLinearLayout.height) > 0) {
                            View.INVISIBLE
                        } else {
                            View.GONE
                        }
                }
            }
        }

        // Shares in alternative order; childIndex 0 maps to answers1 and to answer number 1.
        val internalAnswers = arrayOf(answers.answers1, answers.answers2, answers.answers3)
        (0..binding.questionView.questionsLinearLayout.childCount).forEach { childIndex ->
            (binding.questionView.questionsLinearLayout.getChildAt(childIndex) as? AnswerAlternative)?.let { alternativeView ->
                alternativeView.removeClickListener()
                // correct marks the alternative whose number equals correctAnswer and wrong the
                // one that was sent, so correctAnswer 2 with a pick of 3 marks the second as right
                // and the third as wrong.
                alternativeView.setupAnswerView(
                    percentage = internalAnswers[childIndex],
                    correct = (childIndex + 1) == answers.correctAnswer,
                    wrong = childIndex + 1 == sentInAnswer,
                    // Only animate the first time
                    animate = !initialLoad
                )
            }
        }
    }

    /**
     * Shows the coming-soon text in the header's bottom line and removes pending what-0 messages
     * from the handler.
     */
    private fun endEvent() {
        binding.header.bottomLayout.text = localizedResources?.getString(R.string.coming_soon)
        handler.removeMessages(0)
    }

    /**
     * Fills the header from the model; the badge shows the exchangeable trophy count passed in by
     * the rewards observer.
     */
    private fun setUpHeaderInformation(reward: RewardFragmentModel, exchangeableTrophies: Int) {
        binding.header.topLayout.preambleTextView.text = reward.preamble
        binding.header.topLayout.titleTextView.text = reward.title
        binding.header.topLayout.headerButton.headerButton.isEnabled = reward.headerButtonEnabled
        binding.header.topLayout.headerButton.buttonNotification.text =
            exchangeableTrophies.toString()
        // The card index is stored as lastItem before the check, so it is recorded even when a
        // running question blocks the tap; otherwise the trophy exchange screen is added to the
        // parent's container2 and put on the back stack, so back removes it.
        binding.header.topLayout.headerButton.headerButton.setOnClickListener {
            rewardsViewModel?.lastItem = item
            if (latestQuestionEvent is QuestionCardEvent.Question) {
                return@setOnClickListener
            }
            parentFragment?.childFragmentManager?.beginTransaction()
                ?.let { transaction ->
                    transaction.add(R.id.container2, TrophyExchangeFragment())
                }?.let { transaction ->
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
        }
    }

    /**
     * The rewards list picks the card and its start event, the response and log events handle
     * claims, and the state stream draws each event.
     */
    private fun setupRx() {
        binding.indicatorContainerView.visibility = View.GONE

        rewardsViewModel?.rewardsList?.observe(viewLifecycleOwner) { rewardsViewState ->
            rewardsViewState ?: return@observe
            // Each new list replaces rewardsModel and recomputes currentQuestionNumber: answers
            // [set, null, null] give 1, and all three set give 3.
            rewardsViewState.rewardsList?.let { resolveModel ->
                val rewardModel = resolveModel[item]
                rewardsModel = rewardModel
                rewardsModel?.questions?.let{
                    questionProgressIndicatorFragment.configure(count = it.size)

                    // Start at the first unanswered question, or past the end when all are answered
                    currentQuestionNumber = it.size
                    for ((i, question) in it.withIndex()) {
                        if (question.answer == null) {
                            currentQuestionNumber = i
                            break
                        }
                    }
                }

                // A local snapshot of the index for the checks below.
                val currentQuestionNumber = currentQuestionNumber
                // All questions answered, or no questions list (bound 0), goes straight to Done
                // whatever the card state; otherwise the state picks the start event.
                if (currentQuestionNumber >= (rewardsModel?.questions?.size ?: 0)) {
                    rewardsQuestionViewModel.setState(QuestionCardEvent.Done(false, false))
                } else {
                    when (rewardModel.state) {
                        RewardStateType.INITIAL, RewardStateType.NOT_SET -> {
                            rewardsQuestionViewModel.setState(QuestionCardEvent.Initial())
                        }

                        // A claimable card is restored as an Answer built from the model's stored
                        // value, comparisonValue as the correct answer and the three shares, with
                        // initialLoad true so nothing animates.
                        RewardStateType.CLAIMABLE_ACTIVE, RewardStateType.CLAIMABLE_INACTIVE -> {
                            rewardsQuestionViewModel.setState(
                                QuestionCardEvent.Answer(
                                    initialLoad = true,
                                    answer = rewardModel.value,
                                    answers = AnswerQuestionResponse(
                                        correctAnswer = rewardModel.comparisonValue,
                                        answers1 = rewardModel.answers1,
                                        answers2 = rewardModel.answers2,
                                        answers3 = rewardModel.answers3,
                                        trophies = rewardModel.claimableRewardAmount
                                    ),
                                    inactive = rewardModel.state == RewardStateType.CLAIMABLE_INACTIVE
                                )
                            )
                        }

                        // Active achieved or not-achieved cards go to Done with the matching
                        // correct flag; other states send no event.
                        RewardStateType.ACHIEVED_ACTIVE, RewardStateType.NOT_ACHIEVED_ACTIVE -> {
                            rewardsQuestionViewModel.setState(
                                QuestionCardEvent.Done(correct = rewardModel.state == RewardStateType.ACHIEVED_ACTIVE)
                            )
                        }

                        else -> {
                        }
                    }
                }
                // The header is refreshed on every list update, after the event has been pushed.
                setUpHeaderInformation(rewardModel, rewardsViewState.exchangeableTrophies)
            }
        }

        // A response plays the trophy animation on the parent, reloads the rewards with it and
        // pushes Done.
        rewardsQuestionViewModel.responseEvent.observe(viewLifecycleOwner) { response ->
            parentFragment?.let { parent ->
                parent.playAnimationTrophy()
            }
            rewardsViewModel?.loadRewards(response)
            rewardsQuestionViewModel.setState(QuestionCardEvent.Done(true))
        }

        // A non-null result is logged as action_claim; false re-enables the button and shows the
        // claim-failed toast, while true and null do nothing more.
        rewardsQuestionViewModel.logEvent.observe(viewLifecycleOwner) { claimed ->
            claimed?.let {
                logService.trackResponseEvent(context, "action_claim", it)
            }
            when (claimed) {
                false -> {
                    binding.buttonLayout.button.isEnabled = true
                    Toast.makeText(
                        activity,
                        getString(R.string.claim_not_succeded_alert),
                        Toast.LENGTH_LONG
                    ).show()
                }
                else -> {
                }
            }
        }

        // Initial draws nothing until a model exists; latestQuestionEvent is set only after the
        // event is drawn, which is what the header button checks.
        compositeDisposable.add(
            rewardsQuestionViewModel.state.subscribe {
                Timber.d("$it")
                when (it) {
                    is QuestionCardEvent.Initial ->
                        rewardsModel?.let { model ->
                            setUpInitial(model)
                        }

                    is QuestionCardEvent.Count ->
                        setUpCount()

                    is QuestionCardEvent.Question ->
                        setupQuestion()

                    is QuestionCardEvent.Answer ->
                        setupAnswer(answer = it.answer, answers = it.answers, initialLoad = it.initialLoad, inactive = it.inactive)

                    is QuestionCardEvent.Done ->
                        setupDone(correct = it.correct, popUp = it.popUp)
                }
                latestQuestionEvent = it
            }
        )
    }

    companion object {
        /**
         * The index goes in the arguments so it survives recreation; the view model reaches this
         * instance only through the constructor.
         */
        fun create(item: Int, viewModel: RewardsViewModel): RewardsQuizOfTheDayFragment {
            val bundle = Bundle()
            bundle.putInt(ITEM, item)
            return RewardsQuizOfTheDayFragment(viewModel).apply {
                arguments = bundle
            }
        }

        private const val ITEM = "ITEM"
    }
}
