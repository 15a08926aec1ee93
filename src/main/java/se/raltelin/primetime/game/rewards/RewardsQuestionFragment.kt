/*
 * Drives one daily-question card of the rewards screen through its stages: intro, count animation,
 * timed question, answer results, reward claim and done. The shared rewards view model's list
 * supplies this card's RewardFragmentModel by the item index kept in the arguments, and the
 * reward's state picks the first QuestionCardEvent. Later steps also go through
 * rewardsQuestionViewModel's state stream, whose subscriber calls the matching setup method.
 * Answer taps and the timer's timeout go to the question view model as a 1-based option number or
 * 0, and claim results come back through responseEvent and logEvent. rewardsModel,
 * progressAnimation and the main-thread handler are shared between these steps, so the binding and
 * localized resources must exist before setupRx starts observing.
 */
package se.raltelin.primetime.game.rewards

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Toast

import org.koin.android.ext.android.inject

import timber.log.Timber

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentRewardsQuestionBinding
import se.raltelin.primetime.game.rewards.trophies.TrophyExchangeFragment
import se.raltelin.primetime.models.AnswerQuestionResponse
import se.raltelin.primetime.models.AnswerType
import se.raltelin.primetime.models.QuestionCardEvent
import se.raltelin.primetime.models.QuestionType
import se.raltelin.primetime.models.RewardFragmentModel
import se.raltelin.primetime.models.RewardImageType
import se.raltelin.primetime.models.RewardStateType
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.utils.animateSlideIn
import se.raltelin.primetime.utils.getLocalizedResources
import se.raltelin.primetime.utils.playAnimationConfetti
import se.raltelin.primetime.utils.playAnimationCount
import se.raltelin.primetime.utils.playAnimationTrophy

/**
 * The optional viewModel is the shared rewards view model; the card list, reward reloads and the
 * trophy-exchange index all go through rewardsViewModel.
 */
internal class RewardsQuestionFragment(viewModel: RewardsViewModel? = null) : BaseFragment() {
    // A card that the system recreated has no view model from create: it takes the rewards modal's.
    private val rewardsViewModel by lazy { viewModel ?: modalRewardsViewModel }
    companion object {
        /**
         * Argument key for this card's index into the rewards list.
         */
        private const val ITEM = "ITEM"

        /**
         * The index goes into arguments, which outlive recreation, while the view model only
         * travels in the constructor.
         */
        fun create(item: Int, viewModel: RewardsViewModel): RewardsQuestionFragment {
            val args = Bundle().apply {
                putInt(ITEM, item)
            }

            return RewardsQuestionFragment(viewModel).apply {
                arguments = args
            }
        }
    }

    private var _binding: FragmentRewardsQuestionBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!
    /**
     * Strings come from the configured country's language rather than the device's; while this is
     * null, every text set from it becomes null.
     */
    private var localizedResources: Resources? = null
    /**
     * Shared by the question timer, by addAnswer, which cancels it once an answer arrives, and by
     * onDestroy.
     */
    private var progressAnimation: ObjectAnimator? = null
    private val rewardsQuestionViewModel by inject<RewardsQuestionViewModel>()
    private var rewardsModel: RewardFragmentModel? = null
    private val restService by inject<RestService>()
    private val logService by inject<LogService>()
    private val configurationService by inject<ConfigurationService>()
    /**
     * Index into rewardsList; -1 when the fragment has no arguments.
     */
    private val item by lazy { arguments?.getInt(ITEM) ?: -1 }
    /**
     * Runs the once-per-second countdown posted in addAnswer; onDestroy clears it.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRewardsQuestionBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before setupRx, because the state handlers read strings from localizedResources
        // as soon as the first state arrives.
        localizedResources = context?.let { getLocalizedResources(it, Locale(configurationService.countryConfiguration().languageCode)) }
        setupRx()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Restarts the intro animation each time the card becomes visible while its reward is
        // still in the initial state.
        if (isVisibleToUser) {
            if (rewardsModel?.state == RewardStateType.INITIAL) {
                binding.mainAnimationView.playAnimation()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (progressAnimation != null && progressAnimation?.isRunning == true) {
            progressAnimation?.cancel()
        }
        // A null token removes every pending callback and message, which ends the countdown loop.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Shows the intro view (title, description, and image or animation from the reward) with a
     * start button that moves the card to Count.
     */
    private fun setUpInitial(reward: RewardFragmentModel) {
        // Setup button
        binding.buttonLayout.button.text = localizedResources?.getString(R.string.daily_question_button_text)
        binding.buttonLayout.button.isEnabled = true
        binding.buttonLayout.button.setOnClickListener {
            rewardsQuestionViewModel.setState(QuestionCardEvent.Count())
        }
        binding.descriptionLayout.title.text = reward.sectionTitle
        binding.descriptionLayout.description.text = reward.description
        // Remove title if null or empty
        if (reward.sectionTitle.isNullOrEmpty()) {
            binding.descriptionLayout.title.visibility = View.GONE
        }
        // Remove description if null or empty
        if (reward.description.isNullOrEmpty()) {
            binding.descriptionLayout.description.visibility = View.GONE
        }
        // ANIMATION loads an animation file from the country's image host; other types go through
        // restService, which gets a GIF flag and the progress bar to show while loading. INVISIBLE
        // rather than GONE keeps the hidden view's space in the layout.
        if (reward.imageType == RewardImageType.ANIMATION) {
            binding.mainImageView.visibility = View.INVISIBLE
            binding.mainAnimationView.visibility = View.VISIBLE
            binding.mainAnimationView.setAnimationFromUrl("${configurationService.countryConfiguration().imageUrl}/${reward.image}")
            binding.mainAnimationView.playAnimation()
        } else {
            binding.mainImageView.visibility = View.VISIBLE
            binding.mainAnimationView.visibility = View.INVISIBLE
            reward.image?.let { image ->
                view?.let { v ->
                    restService.loadImageFromBucketCache(v, image, binding.mainImageView, reward.imageType == RewardImageType.GIF, binding.progressBar)
                }
            }
        }
    }

    /**
     * Disables the button and swaps the content for the count animation; when it finishes, the
     * content returns and the card moves to Question.
     */
    private fun setUpCount() {
        // Setup button
        binding.buttonLayout.button.isEnabled = false
        binding.container.visibility = View.GONE
        // Trigger animation
        binding.animationView.visibility = View.VISIBLE
        playAnimationCount {
            binding.animationView.visibility = View.GONE
            binding.container.visibility = View.VISIBLE
            rewardsQuestionViewModel.setState(QuestionCardEvent.Question())
        }
    }

    /**
     * Builds the answer options and starts the answer timer, then hides the button row until an
     * answer arrives.
     */
    private fun setupQuestion() {
        addQuestion()
        addQuestionProgressView()
        binding.buttonLayout.button.isEnabled = false
        binding.buttonLayout.root.visibility = View.GONE
    }

    /**
     * initialLoad marks a card restored from a saved claimable reward rather than a fresh answer:
     * it rebuilds the question first and skips the slide-in and confetti.
     */
    private fun setupAnswer(
        answer: Int,
        answers: AnswerQuestionResponse,
        initialLoad: Boolean = false,
        inactive: Boolean = false,
    ) {
        if (initialLoad) {
            addQuestion()
        }
        addAnswer(answer, answers, initialLoad)

        // && binds tighter than ||, so a trophy is offered when the answer is right and worth more
        // than 0 trophies, or for any answer to a gallup question. Example: answer 1 with correct
        // answer 2 on a normal question gives false, so the card goes straight to Done with the
        // wrong-answer popup.
        val giveTrophy =
            (answer == answers.correctAnswer && answers.trophies > 0 || rewardsModel?.question?.questionType == QuestionType.GALLUP_QUESTION)
        if (giveTrophy) {
            binding.buttonLayout.button.isEnabled = true
            binding.buttonLayout.button.setOnClickListener {
                // Disable to prevent multiple clicks
                binding.buttonLayout.button.isEnabled = false
                // The button stays disabled after this tap; the logEvent observer re-enables it
                // only when the claim reports false.
                rewardsModel?.let { rewardsQuestionViewModel.claimReward(it.id, item) }
            }
            // The badge on the claim button shows how many trophies the answer is worth.
            binding.buttonLayout.notification.text = answers.trophies.toString()
            binding.buttonLayout.notification.visibility = View.VISIBLE
        } else {
            rewardsQuestionViewModel.setState(QuestionCardEvent.Done(correct = false, popUp = true))
        }
        // Show inactive information
        if (inactive) {
            binding.inactiveBackground.visibility = View.VISIBLE
        }
        // Only a fresh answer gets the slide-in and the confetti; a restored one appears as is.
        if (!initialLoad) {
            animateSlideIn(context = context, view = binding.buttonLayout.root)
            // Trigger animation
            if (giveTrophy) {
                binding.animationView.visibility = View.VISIBLE
                playAnimationConfetti {
                    binding.animationView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * In this file popUp is true only when setupAnswer sends Done. The question and results are
     * already on screen then, so only the non-popup path rebuilds them from the saved model, with
     * initialLoad true so nothing animates.
     */
    private fun setupDone(correct: Boolean, popUp: Boolean = false) {
        if (!popUp) {
            addQuestion()
            rewardsModel?.let {
                addAnswer(
                    it.value,
                    AnswerQuestionResponse(
                        it.comparisonValue,
                        it.answers1,
                        it.answers2,
                        it.answers3,
                        it.claimableRewardAmount,
                    ),
                    true,
                )
            }
        }

        // Setup button
        binding.buttonLayout.button.isEnabled = false
        // Literal text in first wins; otherwise the resource id in second is resolved through
        // localizedResources.
        binding.buttonLayout.button.text = rewardsModel?.buttonText?.first
            ?: rewardsModel?.buttonText?.second?.let { localizedResources?.getString(it) }
        // Mark button as done if user has answered correctly
        if (correct) {
            // Drawable and color come from the fragment's own resources; only strings use
            // localizedResources.
            binding.buttonLayout.button.background = resources.getDrawable(R.drawable.button_cta_done)
            binding.buttonLayout.button.setTextColor(resources.getColor(R.color.colorWhite))
        } else {
            // A wrong answer without a popup only leaves the button disabled. With one, the
            // overlay and popup show, and tapping either the background or the popup image closes
            // both.
            if (popUp) {
                binding.inactiveBackground.visibility = View.VISIBLE
                binding.inactiveBackground.setOnClickListener {
                    binding.inactiveLayout.root.visibility = View.GONE
                    binding.inactiveBackground.visibility = View.GONE
                }
                binding.inactiveLayout.inactivePopupImage.setOnClickListener {
                    binding.inactiveLayout.root.visibility = View.GONE
                    binding.inactiveBackground.visibility = View.GONE
                }
                view?.let {
                    restService.loadIncorrectFromBucket(it, binding.inactiveLayout.inactivePopupImage)
                }
                binding.inactiveLayout.inactivePopupTitle.text = localizedResources?.getString(R.string.daily_question_wrong_answer_popup_title)
                binding.inactiveLayout.inactivePopupText.text = localizedResources?.getString(R.string.daily_question_wrong_answer_popup_text)
                binding.inactiveLayout.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Replaces the intro image and description with the question view and one AnswerAlternative
     * per option.
     */
    private fun addQuestion() {
        binding.mainAnimationView.visibility = View.GONE
        binding.mainImageView.visibility = View.GONE
        binding.questionView.root.visibility = View.VISIBLE
        binding.descriptionLayout.root.visibility = View.GONE
        val question = rewardsModel?.question
        if (question != null) {
            // TWO_OPTIONS gives two options; every other answer type gives three.
            val answers = if (question.answerType == AnswerType.TWO_OPTIONS) {
                listOf(question.answer1, question.answer2)
            } else {
                listOf(question.answer1, question.answer2, question.answer3)
            }
            // Setup answer buttons
            binding.questionView.questionsLinearLayout.removeAllViews()
            // Options are rebuilt from scratch on each call, so a rebuild from setupDone or a
            // restored answer doesn't stack a second set. An option whose label is null is still
            // added, but left unconfigured.
            for (index in 0 until answers.size) {
                val answerAlternative = context?.let { AnswerAlternative(it) }
                answers[index]?.let { labels ->
                    answerAlternative?.config(labels, question.questionType == QuestionType.GALLUP_QUESTION)
                }
                // Option numbers are 1-based (the second button sends 2), because 0 is the timeout
                // answer that the timer sends.
                answerAlternative?.button?.setOnClickListener {
                    // Disable all buttons - user should only answer once
                    for (answerOption in 0..binding.questionView.questionsLinearLayout.childCount) {
                        (binding.questionView.questionsLinearLayout.getChildAt(answerOption) as? AnswerAlternative)?.button?.isEnabled = false
                    }
                    rewardsModel?.id?.let {
                        rewardsQuestionViewModel.answer(it, index + 1)
                    }
                }
                binding.questionView.questionsLinearLayout.addView(answerAlternative)
            }
            // Setup view
            binding.questionView.textViewQuestion.text = question.description
        }
    }

    /**
     * Bar values are milliseconds: max is questionDuration(answerTime) times 1000, so 15 gives
     * 15000, and the bar drains from full to 0.
     */
    private fun addQuestionProgressView() {
        binding.questionView.textViewAlert.visibility = View.INVISIBLE
        binding.questionView.dailyQuestionProgressBar.visibility = View.VISIBLE
        binding.questionView.dailyQuestionProgressBar.max = (ConfigurationService.questionDuration(rewardsModel?.question?.answerTime) * 1_000).toInt()
        binding.questionView.dailyQuestionProgressBar.progress = binding.questionView.dailyQuestionProgressBar.max
        // The system animator duration scale, 1 when the setting or the context is missing.
        val scale = context?.let {
            Settings.Global.getFloat(it.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f)
        } ?: 1.0f
        // Hack to support cases where animation is turned off
        var useAnimation = true
        // A global animator scale of 0 makes animators finish at once, which would fire the
        // timeout answer immediately. So this path ticks the bar once per second with a
        // CountDownTimer. It redraws the bar and sends the timeout answer when it finishes.
        if (scale == 0f) {
            useAnimation = false
            Timber.v("Animation is turned off, using second ticks instead")
        } else {
            progressAnimation = ObjectAnimator.ofInt(binding.questionView.dailyQuestionProgressBar, "progress", binding.questionView.dailyQuestionProgressBar.max, 0)
            // Animator durations are multiplied by the system scale, so dividing by it cancels the
            // scale. At 0.5, 15000 / 0.5 = 30000 ms, which plays in 15000 ms of real time.
            progressAnimation?.duration = (binding.questionView.dailyQuestionProgressBar.max / scale).toLong()
        }
        if (useAnimation) {
            // A linear interpolator makes the bar drain at a constant rate that matches the time
            // left.
            progressAnimation?.interpolator = LinearInterpolator()
        }
        if (useAnimation) {
            progressAnimation?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                }

                // Animator calls onAnimationEnd after cancel() as well as on a natural finish, so
                // this also runs when addAnswer or onDestroy cancels. Answer 0 means the time ran
                // out, and it is sent only if answered doesn't already hold 0.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!rewardsQuestionViewModel.answered.contains(0)) {
                        rewardsModel?.id?.let {
                            rewardsQuestionViewModel.answer(it, 0)
                        }
                    }
                }
            })
            progressAnimation?.start()
        } else {
            // Each tick sets progress to the milliseconds left, so a 15000 ms question shows about
            // 15000, 14000 and so on, then 0 in onFinish, which also sends the timeout answer
            // under the same guard.
            object : CountDownTimer(binding.questionView.dailyQuestionProgressBar.max.toLong(), 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.questionView.dailyQuestionProgressBar.progress = millisUntilFinished.toInt()
                }

                override fun onFinish() {
                    binding.questionView.dailyQuestionProgressBar.progress = 0
                    if (!rewardsQuestionViewModel.answered.contains(0)) {
                        rewardsModel?.id?.let {
                            rewardsQuestionViewModel.answer(it, 0)
                        }
                    }
                }
            }.start()
        }
    }

    /**
     * Switches the card from question to results. A null answer counts as wrong, and a timeout
     * answer of 0 matches no option.
     */
    private fun addAnswer(answer: Int?, answers: AnswerQuestionResponse, initialLoad: Boolean = false) {
        progressAnimation?.cancel()
        binding.questionView.dailyQuestionProgressBar.visibility = View.INVISIBLE
        val correct = answer != null && answer == answers.correctAnswer
        // Display emoji in alert if not gallup question
        if (rewardsModel?.question?.questionType != QuestionType.GALLUP_QUESTION) {
            binding.questionView.textViewAlert.text = if (correct) {
                localizedResources?.getString(R.string.question_answer_correct_emoji)
            } else {
                localizedResources?.getString(R.string.question_answer_wrong_emoji)
            }
            if (initialLoad) {
                binding.questionView.textViewAlert.visibility = View.VISIBLE
            } else {
                showAlert(binding.questionView.textViewAlert) {
                }
            }
        } else {
            // We may need to show scroll information
            binding.middleLayout.post {
                // post waits for layout so that both heights are measured. The scroll hint shows
                // when the question block is at least as tall as middleLayout: 800 against 900 px
                // gives -100 and shows it.
                val screenHeight = binding.middleLayout.height
                val questionContainerHeight = binding.questionView.questionScrollLinearLayout.height
                if (screenHeight - questionContainerHeight > 0) {
                    binding.questionView.constraintLayoutMessage.visibility = View.INVISIBLE
                } else {
                    binding.questionView.constraintLayoutMessage.visibility = View.VISIBLE
                }
            }
        }
        // Counts are indexed by child position, so a two-option question uses only answers1 and
        // answers2. Correct and wrong are matched against 1-based option numbers, so an answer of
        // 0 marks no option wrong.
        val answerCounts = listOf(answers.answers1, answers.answers2, answers.answers3)
        for (index in 0 until binding.questionView.questionsLinearLayout.childCount) {
            (binding.questionView.questionsLinearLayout.getChildAt(index) as? AnswerAlternative)?.removeClickListener()

            (binding.questionView.questionsLinearLayout.getChildAt(index) as? AnswerAlternative)?.setupAnswerView(
                answerCounts[index],
                correct = index + 1 == answers.correctAnswer,
                wrong = answer != null && index + 1 == answer,
                animate = !initialLoad,
            )
        }
        // Display next question information
        binding.buttonLayout.button.text = rewardsModel?.buttonText?.first
            ?: rewardsModel?.buttonText?.second?.let { localizedResources?.getString(it) }
        // Brings back the button row that setupQuestion hid.
        binding.buttonLayout.root.visibility = View.VISIBLE
        binding.header.topLayout.titleTextView.text = localizedResources?.getString(R.string.next_question)

        // The runnable reposts itself every second to refresh the countdown. Each call of
        // addAnswer replaces any earlier loop.
        handler.removeCallbacksAndMessages(null)
        // Posting the next run before calling updateTime keeps the loop stepping once per second.
        handler.post(object : Runnable {
            override fun run() {
                handler.postDelayed(this, 1_000)
                updateTime()
            }
        })
    }

    /**
     * Writes the time left until nextQuestionDate into the header, parsing an ISO-8601 timestamp
     * with offset. Example: 90061000 ms left gives 1 day, 1 h, 1 min and 1 s, shown as "⏰
     * 1d1h1m1s". Units above seconds are dropped when zero, and seconds always show, so 5000 ms
     * gives "⏰ 5s".
     */
    private fun updateTime() {
        rewardsModel?.nextQuestionDate?.let {
            val time = Calendar.getInstance()
            val nextDate = Calendar.getInstance()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX")
            nextDate.time = dateFormat.parse(it)
            val diff = nextDate.timeInMillis - time.timeInMillis
            val days = (diff / (1_000 * 60 * 60 * 24))
            val hours = (diff / (1_000 * 60 * 60) % 24)
            val minutes = (diff / (1_000 * 60) % 60)
            val seconds = (diff / (1_000) % 60)
            val diffInfo = StringBuilder("⏰ ")
            if (days > 0) {
                diffInfo.append("%dd".format(days))
            }
            if (hours > 0) {
                diffInfo.append("%dh".format(hours))
            }
            if (minutes > 0) {
                diffInfo.append("%dm".format(minutes))
            }
            diffInfo.append("%ds".format(seconds))
            binding.header.bottomLayout.text = diffInfo.toString()

            // Once the date is reached, or when the model has no date at all, endEvent replaces
            // the countdown with the coming-soon text.
            if (time >= nextDate) {
                endEvent()
            }
        } ?: endEvent()
    }

    /**
     * Shows the coming-soon text in place of the countdown.
     */
    private fun endEvent() {
        binding.header.bottomLayout.text = localizedResources?.getString(R.string.coming_soon)
        handler.removeMessages(0)
    }

    /**
     * The header title reads "next question" in every state except INITIAL, and the header
     * button's badge shows the number of exchangeable trophies.
     */
    private fun setUpHeaderInformation(reward: RewardFragmentModel, exchangeableTrophies: Int) {
        binding.header.topLayout.preambleTextView.text = reward.preamble
        binding.header.topLayout.titleTextView.text = if (reward.state != RewardStateType.INITIAL) localizedResources?.getString(R.string.next_question) else reward.title
        binding.header.topLayout.headerButton.headerButton.isEnabled = reward.headerButtonEnabled
        binding.header.topLayout.headerButton.buttonNotification.text = exchangeableTrophies.toString()
        // Setup button
        binding.header.topLayout.headerButton.headerButton.setOnClickListener {
            // Records this card's index on the shared view model. It then opens the trophy
            // exchange in container2 of the parent's child fragment manager, with a back stack
            // entry so that Back returns here.
            rewardsViewModel?.lastItem = item
            parentFragment
                ?.childFragmentManager
                ?.beginTransaction()
                ?.apply {
                    add(R.id.container2, TrophyExchangeFragment())
                    addToBackStack(null)
                    commit()
                }
        }
    }

    private fun setupRx() {
        // Runs on every list emission. Each time it resets rewardsModel from the entry at item and
        // replays the state that matches the reward; states not listed leave the card's state as
        // it is, though the header is still refreshed.
        rewardsViewModel?.rewardsList?.observe(viewLifecycleOwner) {
            it?.rewardsList?.let { rewards ->
                val reward = rewards[item]
                rewardsModel = reward
                when (reward.state) {
                    RewardStateType.INITIAL -> {
                        rewardsQuestionViewModel.setState(QuestionCardEvent.Initial())
                    }

                    // Both active states open straight on Done, marked correct only for
                    // ACHIEVED_ACTIVE.
                    RewardStateType.NOT_ACHIEVED_ACTIVE, RewardStateType.ACHIEVED_ACTIVE -> {
                        rewardsQuestionViewModel.setState(QuestionCardEvent.Done(correct = reward.state == RewardStateType.ACHIEVED_ACTIVE))
                    }

                    // Claimable rewards restore the answer view from the saved counts without
                    // animation; CLAIMABLE_INACTIVE also shows the inactive overlay.
                    RewardStateType.CLAIMABLE_ACTIVE, RewardStateType.CLAIMABLE_INACTIVE -> {
                        rewardsQuestionViewModel.setState(
                            QuestionCardEvent.Answer(
                                reward.value,
                                AnswerQuestionResponse(
                                    reward.comparisonValue,
                                    reward.answers1,
                                    reward.answers2,
                                    reward.answers3,
                                    reward.claimableRewardAmount,
                                ),
                                initialLoad = true,
                                inactive = reward.state == RewardStateType.CLAIMABLE_INACTIVE,
                            ),
                        )
                    }

                    else -> {
                    }
                }
                setUpHeaderInformation(reward, it.exchangeableTrophies)
            }
        }
        // A claim response plays the trophy animation on the parent, reloads the rewards with the
        // response and marks the card done and correct.
        rewardsQuestionViewModel.responseEvent.observe(viewLifecycleOwner) {
            parentFragment?.let {
                it.playAnimationTrophy()
            }
            rewardsViewModel?.loadRewards(it)
            rewardsQuestionViewModel.setState(QuestionCardEvent.Done(correct = true))
        }
        // Every non-null claim result is tracked as action_claim. false re-enables the claim
        // button that the tap disabled and shows a toast.
        rewardsQuestionViewModel.logEvent.observe(viewLifecycleOwner) {
            it?.let {
                logService.trackResponseEvent(context, "action_claim", it)
            }
            if (it == false) {
                // If reward claim failed, setup alert and enable button
                binding.buttonLayout.button.isEnabled = true
                Toast.makeText(activity, localizedResources?.getString(R.string.claim_not_succeded_alert), Toast.LENGTH_LONG).show()
            }
        }
        // The single place where QuestionCardEvents turn into screen changes. Initial does nothing
        // until the list observer has set rewardsModel.
        compositeDisposable.add(
            rewardsQuestionViewModel.state.subscribe {
                Timber.d(it.toString())
                when (it) {
                    is QuestionCardEvent.Initial -> {
                        rewardsModel?.let { model ->
                            setUpInitial(reward = model)
                        }
                    }

                    is QuestionCardEvent.Count -> setUpCount()

                    is QuestionCardEvent.Question -> setupQuestion()

                    is QuestionCardEvent.Answer -> setupAnswer(
                        answer = it.answer,
                        answers = it.answers,
                        initialLoad = it.initialLoad,
                        inactive = it.inactive,
                    )

                    is QuestionCardEvent.Done -> setupDone(it.correct, it.popUp)
                }
            },
        )
    }
}
