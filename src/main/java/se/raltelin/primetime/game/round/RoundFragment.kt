/*
 * Runs the round screen. onCreateView inflates the layout, resolves the shared GameViewModel and
 * caches its child fragments. onStart then subscribes to three streams: the view model's round
 * events, the activity's challenge status LiveData and the activity's event relay. Each message is
 * sent to a method that shows, hides or fills a child fragment or part of the game-info bar. Chat
 * visibility is kept in chatVisible and the closedChat preference, and the flags didHideChat and
 * didForcedChatToClose record temporary closes so they can be undone later. onCreateView must run
 * before onStart, because the lateinit views and viewModel it sets are used there.
 */
package se.raltelin.primetime.game.round

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject

import java.util.UUID

import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentRoundNewBinding
import se.raltelin.primetime.game.ChallengeStatus
import se.raltelin.primetime.game.EventUi
import se.raltelin.primetime.game.GameActivity
import se.raltelin.primetime.game.GameViewModel
import se.raltelin.primetime.game.GameViewModelFactory
import se.raltelin.primetime.game.RoundEvent
import se.raltelin.primetime.game.TextViewFragment
import se.raltelin.primetime.game.challenge.closeChallengesFragment
import se.raltelin.primetime.game.challenge.openChallengesFragment
import se.raltelin.primetime.game.lifeline.LifelineFragment
import se.raltelin.primetime.game.purchase.openPurchaseFragment
import se.raltelin.primetime.game.results.EliminationWinnersFragment
import se.raltelin.primetime.game.results.GameResultsFragment
import se.raltelin.primetime.game.results.MultipleWinnersFragment
import se.raltelin.primetime.game.results.ResultCell
import se.raltelin.primetime.models.GameMode
import se.raltelin.primetime.models.LinkModel
import se.raltelin.primetime.models.LogoBehavior
import se.raltelin.primetime.models.LogoModel
import se.raltelin.primetime.models.LogoType
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.PurchaseProductModel
import se.raltelin.primetime.models.QuestionOfTheDayModel
import se.raltelin.primetime.models.QuestionType
import se.raltelin.primetime.models.ThinUserModel
import se.raltelin.primetime.models.WinnersModel
import se.raltelin.primetime.models.getConfettiFile
import se.raltelin.primetime.models.getSoundFile
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.FeedbackService
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.utils.Preferences
import se.raltelin.primetime.utils.animateSpring
import se.raltelin.primetime.utils.dpToPx
import se.raltelin.primetime.utils.exhaustive
import se.raltelin.primetime.utils.onChallengeAcceptedEvent
import se.raltelin.primetime.utils.onChallengeDeclined
import se.raltelin.primetime.utils.onChallengePlayingWithAnother
import se.raltelin.primetime.utils.onChallengeReceived
import se.raltelin.primetime.utils.onClick
import se.raltelin.primetime.utils.onLifelineReceivedEvent
import se.raltelin.primetime.utils.onRewardAvailableEvent
import se.raltelin.primetime.utils.onRewardEvent
import se.raltelin.primetime.utils.onStreakEvent
import se.raltelin.primetime.utils.onUpdateRewardEvent
import se.raltelin.primetime.utils.playAnimationQualified
import se.raltelin.primetime.utils.playLottieAnimation
import se.raltelin.primetime.utils.popOut
import se.raltelin.primetime.utils.setVisibility
import se.raltelin.primetime.utils.showChallengeSentNotification
import se.raltelin.primetime.utils.showError
import se.raltelin.primetime.utils.shake

import timber.log.Timber

/**
 * Must be hosted by a GameActivity, because onStart and gameId cast activity to it. Any other host
 * makes those casts throw.
 */
class RoundFragment : BaseFragment() {

    /**
     * Set in onCreateView. binding dereferences it with !!, so using binding while this is null
     * throws NullPointerException.
     */
    private var _binding: FragmentRoundNewBinding? = null

    private val binding get() = _binding!!

    /**
     * True while a ForceCloseChat event holds the chat shut. isPreviousChatStateVisible keeps the
     * chatVisible value from the moment the force began, so it can be restored when the force is
     * lifted.
     */
    private var didForcedChatToClose = false
    private var isPreviousChatStateVisible: Boolean = true
    /**
     * Shows the floating "+N" label that addPointsAnimation moves towards the points counter.
     */
    private lateinit var floatingTextFragment: TextViewFragment
    private lateinit var imageButtonToggleChat: ImageButton

    /**
     * Uses INVISIBLE rather than GONE, so the button keeps its place in the layout while hidden.
     */
    private fun toggleButtonChat(visible: Boolean) {
        imageButtonToggleChat.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Koin resolves these lazily, on first access rather than at construction.
     */
    private val viewModelFactory: GameViewModelFactory by inject()
    private val preferences: Preferences by inject()
    private val restService: RestService by inject()
    private val logService: LogService by inject()
    private val configurationService: ConfigurationService by inject()
    private val userService: UserService by inject()

    /**
     * Obtained from the activity's ViewModelProvider, so every fragment that asks the same
     * activity with the same factory shares this instance.
     */
    internal lateinit var viewModel: GameViewModel

    private lateinit var contentLayout: ConstraintLayout
    private lateinit var wrapperLayout: ConstraintLayout
    private lateinit var gameInfoLayout: ConstraintLayout
    private lateinit var messagesFragment: MessagesFragment
    private lateinit var roundQuestionFragment: RoundQuestionFragment
    private lateinit var roundEliminationFragment: RoundEliminationFragment
    private lateinit var roundAnswerFragment: RoundAnswerFragment
    private lateinit var roundEliminationAnswerFragment: RoundEliminationAnswerFragment
    private lateinit var roundVideoFragment: RoundVideoFragment

    /**
     * Looked up on every access instead of cached, so it is null whenever that child fragment is
     * absent. Callers therefore use ?. on it.
     */
    internal val lifelineFragment: RoundLifelineFragment?
        get() = childFragmentManager.findFragmentById(R.id.roundLifelineFragment) as? RoundLifelineFragment
    internal lateinit var roundModalFragment: RoundModalFragment

    /**
     * Mirrors the last value passed to toggleChat(Boolean). It is separate from
     * preferences.closedChat, which stores only the user's own choice from the toggle button.
     */
    private var chatVisible = true

    /**
     * Set by willShowQuestion and cleared by hideQuestion.
     */
    private var currentQuestion: QuestionOfTheDayModel? = null
    /**
     * True only while willShowQuestion has closed the chat for an elimination question.
     * hideQuestion or messageConstraint(false) reopen the chat and clear the flag, so a close the
     * user made is never undone.
     */
    private var didHideChat = false


    /**
     * Replaced with a new random UUID by showModal and showLifeline before each open. The
     * completion handler gets the value current at that moment, while this field moves on with the
     * next modal.
     */
    internal var modalIdentifier = UUID.randomUUID()

    /**
     * These results fragments are looked up by id on each access, like lifelineFragment, and may
     * be null.
     */
    private val gameResultsFragment
        get() = childFragmentManager.findFragmentById(R.id.gameResultsFragment) as? GameResultsFragment

    private val eliminationWinnersFragment
        get() = childFragmentManager.findFragmentById(R.id.eliminationWinnersFragment) as? EliminationWinnersFragment

    private val multipleWinnersFragment
        get() = childFragmentManager.findFragmentById(R.id.multipleWinnersFragment) as? MultipleWinnersFragment

    private val topListFragment
        get() = childFragmentManager.findFragmentById(R.id.winnersTopList) as? EliminationTopList

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both events are tracked on every view creation, including re-creations.
        logService.trackPageViewEvent(context, "round_screen")
        logService.trackUniqueEvent(context, "view_round_screen")

        _binding = FragmentRoundNewBinding.inflate(inflater, container, false)
        // Scoped to requireActivity(), so this throws if the fragment is not attached.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(
            GameViewModel::class.java
        )

        wrapperLayout = binding.wrapperLayout
        contentLayout = binding.contentLayout
        gameInfoLayout = binding.gameInfoLayout.root

        // Non-null casts: if the layout lacks one of these fragment ids or holds another type, the
        // cast throws during view creation.
        messagesFragment = childFragmentManager.findFragmentById(
            R.id.fragmentMessages
        ) as MessagesFragment

        roundQuestionFragment = childFragmentManager.findFragmentById(
            R.id.roundQuestionFragment
        ) as RoundQuestionFragment
        roundEliminationFragment = childFragmentManager.findFragmentById(
            R.id.roundEliminationFragment
        ) as RoundEliminationFragment
        roundAnswerFragment = childFragmentManager.findFragmentById(
            R.id.roundAnswerFragment
        ) as RoundAnswerFragment
        roundEliminationAnswerFragment = childFragmentManager.findFragmentById(
            R.id.roundEliminationAnswerFragment
        ) as RoundEliminationAnswerFragment
        roundModalFragment = childFragmentManager.findFragmentById(
            R.id.roundAlertFragment
        ) as RoundModalFragment
        roundVideoFragment = childFragmentManager.findFragmentById(
            R.id.fragmentVideo
        ) as RoundVideoFragment

        floatingTextFragment = childFragmentManager.findFragmentById(
            R.id.floatingTextFragment
        ) as TextViewFragment

        imageButtonToggleChat = binding.imageButtonToggleChat
        // Each tap flips the user's saved chat preference through toggleChat().
        imageButtonToggleChat.setOnClickListener {
            toggleChat()
        }

        return binding.root
    }

    /**
     * Reads closedChat, applies its value as the new visibility, then stores the inverse. Example:
     * closedChat is true, so the chat is shown and closedChat becomes false.
     */
    private fun toggleChat() {
        val wasClosed: Boolean = preferences.closedChat
        toggleChat(wasClosed);
        preferences.closedChat = !wasClosed
    }

    @SuppressLint("CheckResult")
    override fun onStart() {
        super.onStart()

        // Restores the user's saved chat choice every time the fragment starts.
        toggleChat(!preferences.closedChat)

        // Subscriptions go into BaseFragment's compositeDisposable.
        compositeDisposable.add(viewModel.roundEvents
            .subscribe {
                Timber.v("Event $it")
                Timber.i("Event ${it.javaClass}")
                when (it) {
                    is RoundEvent.UsersOnline -> setUsersOnline(it.usersOnline)
                    is RoundEvent.Reset -> reset()
                    is RoundEvent.Modal -> {
                        Timber.i("Start Modal Type: " + it.type)
                        // Creates a Handler on the calling thread's looper and runs showModal
                        // after it.delay milliseconds.
                        val handler = Handler()
                        handler.postDelayed({
                            showModal(it.type)
                        }, it.delay)

                    }
                    is RoundEvent.HideQuestion -> hideQuestion()
                    is RoundEvent.ShowWinners -> showWinners(it.cells)
                    is RoundEvent.HideWinners -> hideWinners()
                    is RoundEvent.ModalGameEndedLifelineAvailable -> showLifeline(
                        it.lifelines,
                        it.messageModel
                    )
                    is RoundEvent.ShowLoadingGameResults -> showLoadingResults()
                    is RoundEvent.ShowGameResults -> showGameResults(it.cells)
                    is RoundEvent.WillShowQuestion -> willShowQuestion(it.question, it.canAnswer)
                    is RoundEvent.ShowEliminationWinnerCards -> showEliminationWinnerCards(it.winners)
                    is RoundEvent.ShowEliminationWinners -> showEliminationWinners(
                        it.yourAnswer,
                        it.correctAnswer,
                        it.yourPlacement,
                        it.results
                    )
                    is RoundEvent.ShowMultipleWinners -> showMultipleWinners(
                        it.correctAnswer,
                        it.results
                    )
                    is RoundEvent.ShowWinnersTopList -> showWinnersTopList(
                        it.correctAnswerCount,
                        it.totalQuestions,
                        it.placement,
                        it.totalPoints,
                        it.qualified,
                        it.results
                    )
                    is RoundEvent.InfoLifelines -> showInfoLifelines(it.lifelines)
                    is RoundEvent.InfoPoints -> showInfoPoints(
                        it.points,
                        it.isQualified,
                        it.hasDisplayedQualified
                    )
                    is RoundEvent.AddPointsAnimation -> addPointsAnimation(
                        it.finalPoints,
                        it.newPoints, it.from
                    )
                    is RoundEvent.HideOverlay -> hideOverlay(it.didEnterBackground)
                    is RoundEvent.ShowOverlayChallenge -> showOverlayChallenge()
                    is RoundEvent.HideOverlayChallenge -> hideChallenge(it.didEnterBackground)
                    is RoundEvent.CloseChallengeFragment -> closeChallengesFragment()
                    is RoundEvent.ShowLogo -> showLogo(it.logo)
                    is RoundEvent.PlayLogoAnimationLifeline -> playLogoAnimationLifeline()
                    is RoundEvent.ShowError -> showError()
                    is RoundEvent.ShowGiftAnimation -> showGiftAnimation(it.lifelineCount)
                    is RoundEvent.ShowOverlayPurchaseLifeline -> showOverlayPurchaseLifeline(
                        it.inAppProducts,
                        it.buttonText,
                        it.headerText,
                        it.preambleText
                    )
                    is RoundEvent.HideOverlayPurchaseLifeline -> hideOverlayPurchaseLifeline(it.didEnterBackground)
                    is RoundEvent.ShowButtonLink -> showButtonLink(it.linkModel)
                    is RoundEvent.HideButtonLink -> hideButtonLink(it.didEnterBackground)
                    is RoundEvent.PurchasedLifeline -> onPurchaseLifeline(it.lifelines)
                    is RoundEvent.KeyboardVisible -> messageConstraint(it.visible)
                    is RoundEvent.ShowFriendOnline -> animateFriendOnline(it.thinUser)
                    is RoundEvent.QuestionBackground -> changeQuestionBackgroundColor(it.colorCode)
                    is RoundEvent.ShowTrophies -> setTrophies(it.trophies)
                    is RoundEvent.ForceCloseChat -> setForceChatToClose(it.closeChat)
                }.exhaustive
            }
        )

        (activity as GameActivity).challengeStatusViewModel.getStatus().observe(this, { status ->
            Timber.d("Challenge Status: $status")
            // Observed with the fragment as lifecycle owner. Playing names the partner, Available
            // updates the request badge, Waiting shows the "sent" text and Unavailable hides the
            // challenge overlay.
            when (status) {
                is ChallengeStatus.Playing -> showChallengePlaying(status.name)
                is ChallengeStatus.Available -> showChallengeAvailable(status.requests)
                ChallengeStatus.Waiting -> showChallengeWaiting()
                ChallengeStatus.Unavailable -> hideChallenge()
            }.exhaustive
        })

        // Relay of activity-wide events, turned into on-screen feedback by the imported extension
        // functions.
        compositeDisposable.add((activity as GameActivity).eventViewModel.eventRelay.subscribe { ui ->
            Timber.d(ui.toString())
            // Events that arrive while the fragment is hidden are dropped, not queued for later.
            if (isHidden) return@subscribe
            when (ui) {
                is EventUi.ChallengeAccepted -> onChallengeAcceptedEvent(ui.username)
                is EventUi.ChallengePlayingWithAnother -> onChallengePlayingWithAnother(ui.username)
                is EventUi.ChallengeDeclined -> onChallengeDeclined(ui.username)
                is EventUi.ChallengeReceived -> onChallengeReceived(ui.username)
                is EventUi.RewardLifeline -> onRewardEvent(
                    ui.daysPlayed,
                    ui.reward,
                )
                is EventUi.UpdateRewardLifeline -> onUpdateRewardEvent(
                    ui.daysPlayed,
                    ui.daysRequired,
                    ui.reward
                )
                is EventUi.UpdateStreak -> onStreakEvent(
                    ui.streak,
                    ui.bestStreak,
                    ui.receiveTrophy,
                    ui.rewardType
                )
                is EventUi.RewardAvailable -> onRewardAvailableEvent(ui.message, ui.trophies, false)
                EventUi.LifelineReceived -> onLifelineReceivedEvent()
                EventUi.OpenChallenges -> openChallengesFragment()
                // UpdateLobby has no effect on this screen.
                EventUi.UpdateLobby -> {}
                EventUi.ChallengeSent -> showChallengeSentNotification()
            }.exhaustive
        })
    }

    /**
     * Counts the points text up from finalPoints - newPoints to finalPoints over 1.5 s. Example:
     * finalPoints 120 and newPoints 20 count 100 to 120 while "+20" floats to the counter. At the
     * end the view model re-evaluates points and the points icon pops.
     */
    private fun addPointsAnimation(finalPoints: Int, newPoints: Int, from: PointF) {
        val animator = ValueAnimator.ofInt(finalPoints - newPoints, finalPoints).apply {
            duration = 1_500
            addUpdateListener { animation -> binding.gameInfoLayout.textViewPoints.text = animation.animatedValue.toString() }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    viewModel.evaluatePoints()
                    view?.findViewById<ImageView?>(R.id.pointsImageView)?.popOut()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }

        // The destination is the centre of the points text's global visible rectangle, so the
        // floating label ends over the counter.
        val infoPointsRect = Rect()
        binding.gameInfoLayout.textViewPoints.getGlobalVisibleRect(infoPointsRect)

        floatingTextFragment.setText("+$newPoints")
        // The animator goes to floatingTextFragment.animate along with the start and end points.
        // The trailing lambda hides the label.
        floatingTextFragment.animate(
            from,
            PointF(infoPointsRect.exactCenterX(), infoPointsRect.exactCenterY()),
            animator
        ) {
            floatingTextFragment.hide()
        }
    }

    /**
     * A null user is only logged. Otherwise the user, the content layout's current size and
     * restService go to animateFriendToTop.
     */
    private fun animateFriendOnline(thinUser: ThinUserModel?) {
        Timber.v("Friend comes online ${thinUser?.userName}")
        thinUser?.let {
            animateFriendToTop(
                it,
                Point(contentLayout.width, contentLayout.height),
                restService
            )
        }

    }

    /**
     * Shakes the lifeline counter and plays the received feedback before writing the new count.
     */
    private fun onPurchaseLifeline(lifelines: Int) {
        binding.gameInfoLayout.textViewLifelines.shake()
        onLifelineReceivedEvent()
        binding.gameInfoLayout.textViewLifelines.text = lifelines.toString()
    }

    /**
     * Keeps the button's existing text when buttonText is null. The click listener captures the
     * products and texts given now, so the next call replaces them.
     */
    private fun showOverlayPurchaseLifeline(
        inAppProducts: List<PurchaseProductModel>,
        buttonText: String?,
        headerText: String?,
        preambleText: String?
    ) {
        binding.gameInfoLayout.buttonPurchaseLifeline.visibility = View.VISIBLE
        buttonText?.let { buttonTitle ->
            Timber.w("xyz buttonText $buttonTitle")
            binding.gameInfoLayout.buttonPurchaseLifeline.text = buttonTitle
        }
        binding.gameInfoLayout.buttonPurchaseLifeline.setOnClickListener {
            this.openPurchaseFragment(inAppProducts, headerText, preambleText)
        }
    }

    /**
     * Marks showedOverlay only if both the button and its image were visible and the hide was not
     * caused by the app entering the background. The views are hidden and the listener cleared in
     * every case.
     */
    private fun hideOverlayPurchaseLifeline(didEnterBackground: Boolean = false) {
        if (binding.gameInfoLayout.buttonPurchaseLifeline.visibility == View.VISIBLE
            && binding.gameInfoLayout.imagePurchaseLifeline.visibility == View.VISIBLE
        ) {
            if (!didEnterBackground) {
                viewModel.showedOverlay = true
            }
        }
        binding.gameInfoLayout.buttonPurchaseLifeline.visibility = View.GONE
        binding.gameInfoLayout.imagePurchaseLifeline.visibility = View.GONE
        binding.gameInfoLayout.buttonPurchaseLifeline.setOnClickListener(null)
    }

    /**
     * Same rule as the purchase overlay: showedOverlay is set only when a visible button is hidden
     * while the app stays in the foreground.
     */
    private fun hideButtonLink(didEnterBackground: Boolean = false) {
        if (binding.gameInfoLayout.buttonOverlayLink.visibility == View.VISIBLE) {
            if (!didEnterBackground) {
                viewModel.showedOverlay = true
            }
        }
        binding.gameInfoLayout.buttonOverlayLink.visibility = View.GONE
        binding.gameInfoLayout.buttonOverlayLink.setOnClickListener(null)
    }

    private fun showButtonLink(buttonLink: LinkModel) {
        binding.gameInfoLayout.buttonOverlayLink.visibility = View.VISIBLE
        binding.gameInfoLayout.buttonOverlayLink.text = buttonLink.buttonTitle
        buttonLink.url?.let {
            binding.gameInfoLayout.buttonOverlayLink.setOnClickListener {
                val url = when {
                    buttonLink.url.startsWith("https://") -> buttonLink.url
                    buttonLink.url.startsWith("http://") -> buttonLink.url
                    else -> "http://" + buttonLink.url
                }
                val parsedUrl = if (url.contains("{userId}", ignoreCase = true)) {
                    url.replace("{userId}", userService.userId.toString(), ignoreCase = true)
                } else {
                    url
                }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(parsedUrl))
                startActivity(intent)
            }
        } ?: run {
            binding.gameInfoLayout.buttonOverlayLink.setOnClickListener(null)
        }
    }

    /**
     * True between showOverlayChallenge and hideChallenge. While it is false, challenge status
     * updates leave the button and badge alone.
     */
    private var showingOverlay = false

    /**
     * The badge reappears only if an earlier showChallengeAvailable left text in it.
     */
    private fun showOverlayChallenge() {
        showingOverlay = true
        binding.gameInfoLayout.buttonChallenge.visibility = View.VISIBLE
        binding.gameInfoLayout.buttonChallenge.setOnClickListener {
            // gameId is read at tap time and may be null.
            this.openChallengesFragment(gameId)
        }
        val notificationText = binding.gameInfoLayout.textChallengeNotification.text
        if (notificationText.isNotEmpty()) {
            binding.gameInfoLayout.textChallengeNotification.visibility = View.VISIBLE
        }
    }

    /**
     * Always springs the logo image. For a configured logo, CONFETTI plays confetti, SOUND plays
     * the sound file and CONFETTI_AND_SOUND plays both, and a missing file is skipped. With no
     * logo or NONE, the default Lottie animation and lifeline feedback play, unless the view lacks
     * logoTapLottieView.
     */
    private fun playLogoAnimationLifeline() {
        animateSpring(binding.layoutLogo.logoImageView)
        val logo = configurationService.configurationModel.logo
        if (logo != null && logo.behavior != LogoBehavior.NONE) {
            if (logo.behavior == LogoBehavior.CONFETTI || logo.behavior == LogoBehavior.CONFETTI_AND_SOUND) {
                val confettiFile = logo.getConfettiFile(requireContext())
                confettiFile?.let {
                    playLottieAnimation(it)
                }
            }
            if (logo.behavior == LogoBehavior.SOUND || logo.behavior == LogoBehavior.CONFETTI_AND_SOUND) {
                val soundFile = logo.getSoundFile(requireContext())
                soundFile?.let {
                    FeedbackService.play(it.absolutePath)
                }
            }
        } else {
            val lottieView = view?.findViewById<LottieAnimationView?>(R.id.logoTapLottieView) ?: return
            // No custom logo behavior set, use the default animation.
            lottieView.setAnimation("lottiefiles/animation-joker.json")
            lottieView.playAnimation()
            FeedbackService.lifeline()
        }
    }

    /**
     * Sizes the logo container from the model's width and height, converted from dp to px. Returns
     * early if the view is gone.
     */
    private fun showLogo(logo: LogoModel) {
        val layout: View = view?.findViewById<View?>(R.id.layoutLogo) ?: return
        val params: ViewGroup.LayoutParams = layout.layoutParams

        params.width = layout.context.dpToPx(logo.width)
        params.height = layout.context.dpToPx(logo.height)
        layout.layoutParams = params

        when (logo.type) {
            LogoType.IMAGE -> {
                val imageView: ImageView = view?.findViewById(R.id.logoImageView) ?: return

                Glide
                    .with(imageView)
                    .load(logo.url)
                    .into(imageView)

                // Tapping is allowed if a gift is configured or the logo behaviour is not NONE. A
                // null logo config makes the second test true, because null != NONE.
                imageView.setOnClickListener {
                    val canPress =
                        configurationService.configurationModel.gift != null || configurationService.configurationModel.logo?.behavior != LogoBehavior.NONE
                    if (canPress) {
                        viewModel.onLogoTap()
                    }
                }
            }
            LogoType.ANIMATION -> {
                val lottieView =
                    view?.findViewById<LottieAnimationView?>(R.id.logoLottieView) ?: return

                // The animation data is downloaded in GlobalScope and applied on the main thread.
                // A failed response or a null body leaves the view without an animation.
                GlobalScope.launch {
                    val result = restService.getData(logo.url)
                    if (result.isSuccessful) {
                        result.body?.let { body ->
                            withContext(Dispatchers.Main) {
                                LottieLogoAnimator(lottieView, body, logo)()
                            }
                        }
                    }
                }

                // Unlike the image logo, taps on the animated logo always reach the view model,
                // and the listener is set before the download finishes.
                lottieView.setOnClickListener {
                    viewModel.onLogoTap()
                }
            }
            else -> {}
        }
    }

    /**
     * Shows the partner label and hides the challenge button and badge, whether or not the overlay
     * is showing.
     */
    private fun showChallengePlaying(name: String) {
        binding.gameInfoLayout.textViewChallenge.let {
            it.visibility = View.VISIBLE
            it.text = "\uD83E\uDD1D  $name"
        }
        binding.gameInfoLayout.buttonChallenge.visibility = View.GONE
        binding.gameInfoLayout.textChallengeNotification.visibility = View.GONE
    }

    /**
     * Always hides the partner label, but updates the badge only while the overlay is showing.
     * Example: 3 requests shows "3". Zero clears the text, so a later showOverlayChallenge keeps
     * the badge hidden.
     */
    private fun showChallengeAvailable(requests: Int) {
        binding.gameInfoLayout.textViewChallenge.visibility = View.GONE
        if (showingOverlay) {
            if (requests > 0) {
                binding.gameInfoLayout.textChallengeNotification.let {
                    it.text = requests.toString()
                    it.visibility = View.VISIBLE
                }
            } else {
                binding.gameInfoLayout.textChallengeNotification.let {
                    it.text = ""
                    it.visibility = View.GONE
                }
            }

        }
    }

    /**
     * The text is always set, but visibility changes only while the overlay is showing.
     * hideChallenge later compares against this text to know the label should go.
     */
    private fun showChallengeWaiting() {
        binding.gameInfoLayout.textViewChallenge.text =
            getString(R.string.challenge_lobby_button_challenge_sent)
        if (showingOverlay) {
            binding.gameInfoLayout.textViewChallenge.visibility = View.VISIBLE
            binding.gameInfoLayout.buttonChallenge.visibility = View.GONE
            binding.gameInfoLayout.textChallengeNotification.visibility = View.GONE
        }
    }

    /**
     * Each part decides on its own whether it was visible and so whether to mark showedOverlay.
     */
    private fun hideOverlay(didEnterBackground: Boolean = false) {
        hideChallenge(didEnterBackground)
        hideOverlayPurchaseLifeline(didEnterBackground)
        hideButtonLink(didEnterBackground)
    }

    /**
     * The challenge label is hidden only when it holds the "sent" text, so a partner name from
     * Playing stays on screen.
     */
    private fun hideChallenge(didEnterBackground: Boolean = false) {
        if (showingOverlay) {
            if (!didEnterBackground) {
                viewModel.showedOverlay = true
            }
        }
        showingOverlay = false
        binding.gameInfoLayout.buttonChallenge.visibility = View.GONE
        binding.gameInfoLayout.textChallengeNotification.visibility = View.GONE
        if (binding.gameInfoLayout.textViewChallenge.text == getString(R.string.challenge_lobby_button_challenge_sent)) {
            binding.gameInfoLayout.textViewChallenge.visibility = View.GONE
        }
    }


    /**
     * Hidden in SHOW_WITH_POINTS mode. A tap pushes LifelineFragment into R.id.container on the
     * child back stack, and onBackPressed pops it.
     */
    private fun showInfoLifelines(lifelines: Int) {
        binding.gameInfoLayout.textViewLifelines.text = "$lifelines"
        binding.gameInfoLayout.textViewLifelines.visibility =
            if (viewModel.currentGameMode == GameMode.SHOW_WITH_POINTS) View.GONE else View.VISIBLE
        binding.gameInfoLayout.textViewLifelines.onClick {
            val transaction = this.childFragmentManager.beginTransaction()
            transaction.add(
                R.id.container, LifelineFragment()
            )
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    private fun showInfoPoints(points: Int, isQualified: Boolean, hasDisplayedQualified: Boolean) {
        // Negative points means points are not in use: lifelines and trophies are shown and points
        // hidden. Zero or more does the reverse. Whichever of this and showInfoLifelines runs last
        // decides the lifeline counter's visibility.
        binding.gameInfoLayout.textViewLifelines.visibility = if (points < 0) View.VISIBLE else View.GONE
        binding.gameInfoLayout.textViewTrophies.visibility = if (points < 0) View.VISIBLE else View.GONE
        binding.gameInfoLayout.textViewPoints.visibility = if (points < 0) View.GONE else View.VISIBLE

        if (isQualified) {
            binding.gameInfoLayout.textViewPoints.setBackgroundResource(R.drawable.button_rounded_shape_qualified)
            // The qualified animation plays only while hasDisplayedQualified is false. The
            // qualified background is set every time.
            if (!hasDisplayedQualified) {
                playAnimationQualified()
            }
        } else {
            binding.gameInfoLayout.textViewPoints.setBackgroundResource(R.drawable.button_rounded_shape_notqualified)
        }
    }

    /**
     * Acts only on changes, so a repeated force-close cannot overwrite the saved state with the
     * already-closed chat. Example: chat open, force true saves true, closes the chat and hides
     * the button; force false reopens it and shows the button. The preference is never written.
     */
    private fun setForceChatToClose(forceCloseChat: Boolean) {
        if (forceCloseChat && !didForcedChatToClose) {
            didForcedChatToClose = true
            isPreviousChatStateVisible = chatVisible
            toggleButtonChat(false)
            toggleChat(false)
        } else if (!forceCloseChat && didForcedChatToClose) {
            didForcedChatToClose = false
            toggleChat(isPreviousChatStateVisible)
            toggleButtonChat(true)
        }
    }

    /**
     * Closes the chat only for an answerable elimination question while the chat is on screen.
     * didHideChat makes sure only this close is undone later.
     */
    private fun willShowQuestion(question: QuestionOfTheDayModel?, canAnswer: Boolean) {
        currentQuestion = question
        if (question?.questionType == QuestionType.ELIMINATION_QUESTION && canAnswer && isChatVisible) {
            didHideChat = true
            toggleChat(false)
        }
    }

    /**
     * Null winners are ignored. Otherwise the card container is pushed onto the child back stack
     * like the lifeline list.
     */
    private fun showEliminationWinnerCards(winners: WinnersModel?) {
        winners?.let {
            val transaction = this.childFragmentManager.beginTransaction()
            transaction.add(
                R.id.container, EliminationWinnerCardContainer(winners)
            )
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    private fun showEliminationWinners(
        yourAnswer: Int?,
        correctAnswer: Int,
        yourPlacement: Int?,
        results: WinnersModel
    ) {
        // Made visible before loading, and skipped silently if the fragment is absent.
        eliminationWinnersFragment?.setVisibility(true)
        eliminationWinnersFragment?.load(yourAnswer, correctAnswer, yourPlacement, results)
    }

    private fun showMultipleWinners(correctAnswer: Int, results: WinnersModel) {
        multipleWinnersFragment?.setVisibility(true)
        multipleWinnersFragment?.load(correctAnswer, results)
    }

    private fun showWinnersTopList(
        correctAnswerCount: Int?,
        totalQuestions: Int?,
        placement: Int?,
        totalPoints: Int,
        qualified: Boolean,
        results: WinnersModel
    ) {
        topListFragment?.setVisibility(true)
        topListFragment?.show(
            correctAnswerCount,
            totalQuestions,
            placement,
            totalPoints,
            qualified,
            results
        )
    }

    /**
     * Reads the real view visibility, which can differ from chatVisible only if something else
     * changes the view.
     */
    private val isChatVisible
        get(): Boolean = binding.fragmentMessages.visibility == View.VISIBLE

    private fun showGameResults(cells: List<ResultCell>) {
        gameResultsFragment?.setVisibility(true)
        gameResultsFragment?.load(cells)
    }

    private fun showLoadingResults() {
        gameResultsFragment?.setVisibility(true)
        gameResultsFragment?.showLoading()
    }


    private fun showLifeline(lifelines: Int, messageModel: MessageModel) {
        Timber.w("Show Lifeline modal: $lifelines")
        // A fresh id is generated before showing, so the handler is tied to this opening only.
        modalIdentifier = UUID.randomUUID()
        val modalId = modalIdentifier
        lifelineFragment?.setVisibility(true)
        lifelineFragment?.show(lifelines, LifelineCompletionHandler(modalId, this, messageModel))
    }

    /**
     * colorCode is hex without '#': "FF0000" becomes "#FF0000". A string Color.parseColor cannot
     * read throws IllegalArgumentException. Null sets 0, which is fully transparent.
     */
    private fun changeQuestionBackgroundColor(colorCode: String?) {
        if (colorCode != null) {
            view?.setBackgroundColor(Color.parseColor("#$colorCode"))
        } else {
            view?.setBackgroundColor(0)
        }
    }

    /**
     * Changes only the view, the arrow icon and chatVisible, never the preference. That is why
     * forced and automatic closes leave the user's choice intact.
     */
    private fun toggleChat(visible: Boolean) {
        chatVisible = visible;
        if (visible.not()) {
            binding.fragmentMessages.visibility = View.GONE
            imageButtonToggleChat.setImageResource(R.drawable.ic_arrow_up)
        } else {
            binding.fragmentMessages.visibility = View.VISIBLE
            imageButtonToggleChat.setImageResource(R.drawable.ic_arrow_down)
        }
    }

    /**
     * hideQuestion may reopen the chat first, but the saved preference then decides the final chat
     * state. The floating label is made fully transparent and the points text is resynced from the
     * view model.
     */
    private fun reset() {
        hideQuestion()
        roundModalFragment.setVisibility(false)
        roundQuestionFragment.setVisibility(false)
        roundEliminationFragment.setVisibility(false)
        roundAnswerFragment.setVisibility(false)
        roundEliminationAnswerFragment.setVisibility(false)
        lifelineFragment?.setVisibility(false)
        gameResultsFragment?.setVisibility(false)
        eliminationWinnersFragment?.setVisibility(false)
        multipleWinnersFragment?.setVisibility(false)
        topListFragment?.setVisibility(false)
        floatingTextFragment.view?.alpha = 0F
        toggleChat(!preferences.closedChat)
        binding.gameInfoLayout.textViewPoints.text = "${viewModel.currentPoints}"
    }

    private fun hideQuestion() {
        roundQuestionFragment.setVisibility(false)
        roundEliminationFragment.setVisibility(false)
        roundAnswerFragment.setVisibility(false)
        roundEliminationAnswerFragment.setVisibility(false)
        currentQuestion = null

        // Reopens the chat only if willShowQuestion closed it.
        if (didHideChat) {
            didHideChat = false
            toggleChat(true)
        }
    }

    /**
     * Same effect as showGameResults: both load the cells into the game results fragment.
     */
    private fun showWinners(results: List<ResultCell>) {
        gameResultsFragment?.setVisibility(true)
        gameResultsFragment?.load(results)
    }

    private fun hideWinners() {
        gameResultsFragment?.setVisibility(false)
        eliminationWinnersFragment?.setVisibility(false)
        multipleWinnersFragment?.setVisibility(false)
        // Multiple winners also gets hide(), beyond the visibility change the others get.
        multipleWinnersFragment?.hide()
        topListFragment?.setVisibility(false)
    }

    /**
     * Read from the activity's event view model on every access, so it reflects the current game.
     */
    private val gameId: Int?
        get() {
            return (activity as GameActivity).eventViewModel.currentGameId
        }

    private fun setUsersOnline(usersOnline: String) {
        binding.gameInfoLayout.textViewPlayersOnline.text = "\uD83E\uDDD0 $usersOnline"
        binding.gameInfoLayout.textViewPlayersOnline.visibility = View.VISIBLE
    }

    private fun setTrophies(trophies: Int) {
        binding.gameInfoLayout.textViewTrophies.text = "\uD83C\uDFC6 $trophies"
        binding.gameInfoLayout.textViewTrophies.visibility =
            if (viewModel.currentGameMode == GameMode.SHOW_WITH_POINTS) View.GONE else View.VISIBLE
    }

    private fun showModal(type: RoundModalFragment.RoundModalType) {
        modalIdentifier = UUID.randomUUID()
        val modalId = modalIdentifier
        roundModalFragment.setVisibility(true)
        roundModalFragment.show(type, HideModalAction(modalId, this))
    }

    // Pops a child fragment off the back stack if there is one
    fun onBackPressed(): Boolean {
        // Only child fragments pushed by this screen are popped. False leaves the back press to
        // the caller.
        if (this.childFragmentManager.backStackEntryCount > 0) {
            this.childFragmentManager.popBackStack()
            return true
        }
        return false
    }

    /*
     * While the keyboard is visible the game info bar is hidden and anchored to the top of the content;
     * otherwise it is shown again below the question
     */
    fun messageConstraint(remove: Boolean) {
        val params = gameInfoLayout.layoutParams as ConstraintLayout.LayoutParams
        if (remove) {
            // -1 clears a ConstraintLayout anchor, so exactly one top constraint is active in each
            // state. requestLayout makes the new params take effect.
            params.topToBottom = -1
            params.topToTop = R.id.contentLayout
            gameInfoLayout.visibility = View.INVISIBLE
        } else {
            params.topToBottom = R.id.questionLayout
            params.topToTop = -1
            gameInfoLayout.visibility = View.VISIBLE
        }
        gameInfoLayout.requestLayout()
        // When the keyboard closes, a chat that willShowQuestion closed is reopened.
        if (!remove && didHideChat) {
            didHideChat = false
            toggleChat(true)
        }
    }
}
