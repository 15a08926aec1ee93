/*
 * Runs the game lobby screen: it builds a scrolling table of cards and a top bar from data pushed
 * by LobbyViewModel, and turns the view model's and the host activity's events into child
 * fragments, animations, shares, links and profile photo uploads. setupView runs in onViewCreated
 * and must come first, because it sets the pixel sizes and swipe refresh behaviour that the table
 * and navbar code use. Subscriptions are attached in onStart. lobbyViewModel.load() is called from
 * onResume, from becoming visible, from pull to refresh and after several actions, and each load
 * pushes fresh cards and navbar data back through those subscriptions. Overlay screens are added
 * to childFragmentManager in R.id.container, and onBackPressed pops them.
 */
package se.raltelin.primetime.game.lobby

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

import se.raltelin.primetime.BaseActivity
import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.ItemListDialogFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.TermsActivity
import se.raltelin.primetime.databinding.FragmentLobbyBinding
import se.raltelin.primetime.game.EventUi
import se.raltelin.primetime.game.GameActivity
import se.raltelin.primetime.game.TextViewFragment
import se.raltelin.primetime.game.challenge.openChallengesFragment
import se.raltelin.primetime.game.highscore.HighscoreFragment
import se.raltelin.primetime.game.inbox.InboxMsgFragment
import se.raltelin.primetime.game.invite.InviteFriendFragment
import se.raltelin.primetime.game.lifeline.LifelineFragment
import se.raltelin.primetime.game.lobby.cards.ClockCard
import se.raltelin.primetime.game.lobby.cards.ICard
import se.raltelin.primetime.game.lobby.cards.LargeCard
import se.raltelin.primetime.game.lobby.cards.MediumCard
import se.raltelin.primetime.game.lobby.cards.SmallCard
import se.raltelin.primetime.game.lobby.cards.XLargeCard
import se.raltelin.primetime.game.lobby.cards.XSmallCard
import se.raltelin.primetime.game.lobby.table.LobbyTableRow
import se.raltelin.primetime.game.premium.PremiumFragment
import se.raltelin.primetime.game.prize.PrizeFragment
import se.raltelin.primetime.game.results.EliminationWinnersFragment
import se.raltelin.primetime.game.results.GameResultsFragment
import se.raltelin.primetime.game.results.MultipleWinnersFragment
import se.raltelin.primetime.game.review.ReviewGameFragment
import se.raltelin.primetime.game.rewards.RewardsFragment
import se.raltelin.primetime.game.round.EliminationTopList
import se.raltelin.primetime.game.round.EliminationWinnerCardContainer
import se.raltelin.primetime.game.round.RoundEliminationAnswerFragment
import se.raltelin.primetime.game.round.RoundEliminationFragment
import se.raltelin.primetime.game.statistics.StatisticsFragment
import se.raltelin.primetime.game.veckoToppen.VeckoToppenFragment
import se.raltelin.primetime.models.ActionEvent
import se.raltelin.primetime.models.AnswerType
import se.raltelin.primetime.models.Card
import se.raltelin.primetime.models.CardParent
import se.raltelin.primetime.models.CardSize
import se.raltelin.primetime.models.DoubleCard
import se.raltelin.primetime.models.GamePrize
import se.raltelin.primetime.models.NavBar
import se.raltelin.primetime.models.QuestionOfTheDayModel
import se.raltelin.primetime.models.QuestionType
import se.raltelin.primetime.models.RetentionRewardType
import se.raltelin.primetime.models.RewardType
import se.raltelin.primetime.models.UserModel
import se.raltelin.primetime.models.WinnerModel
import se.raltelin.primetime.models.WinnersModel
import se.raltelin.primetime.mypages.SupportFragment
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.FeedbackService
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.TokenService
import se.raltelin.primetime.utils.DEFAULT_PROFILE_IMAGE
import se.raltelin.primetime.utils.Preferences
import se.raltelin.primetime.utils.exhaustive
import se.raltelin.primetime.utils.onActivatedSubscriptionEvent
import se.raltelin.primetime.utils.onChallengeAcceptedEvent
import se.raltelin.primetime.utils.onChallengeDeclined
import se.raltelin.primetime.utils.onChallengePlayingWithAnother
import se.raltelin.primetime.utils.onLifelineReceivedEvent
import se.raltelin.primetime.utils.onRewardAvailableEvent
import se.raltelin.primetime.utils.onRewardEvent
import se.raltelin.primetime.utils.onStreakEvent
import se.raltelin.primetime.utils.onUpdateRewardEvent
import se.raltelin.primetime.utils.playAnimationChallenge
import se.raltelin.primetime.utils.playAnimationQualified
import se.raltelin.primetime.utils.resize
import se.raltelin.primetime.utils.showError

import timber.log.Timber

import java.io.ByteArrayOutputStream

class LobbyFragment : BaseFragment() {

    /**
     * Shared view model; every card receives it in configData, so card taps come back here as
     * lobbyCardEvents.
     */
    private val lobbyViewModel by viewModel<LobbyViewModel>()
    private val restService: RestService by inject()
    private val preferences: Preferences by inject()
    private val logService: LogService by inject()
    private val configurationService: ConfigurationService by inject()
    private val tokenService: TokenService by inject()

    private var _binding: FragmentLobbyBinding? = null
    /**
     * Non-null accessor over _binding; it throws if used before onCreateView has inflated the
     * layout.
     */
    private val binding get() = _binding!!

    /**
     * Mirrors the user's challengesDisabled flag; it picks the enable or disable label in the
     * profile dialog and is passed back to the view model by hideChallenge.
     */
    private var challengesDisabled = false
    private var username: String? = null
    /**
     * Last value from canPayout(); showPaymentList hands it to PrizeFragment as the CAN_PAYMENTS
     * argument.
     */
    private var canDoPayments = false

    // Dimensions
    private var dp24 = 63
    /**
     * Start values only; setupView overwrites each of these with the device pixel size of the dp
     * amount in its name, before the navbar or table code reads them.
     */
    private var dp16 = 42
    private var dp10 = 26
    private var dp8 = 21
    private var dp7 = 18

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Logs a page view each time the view is created, plus a unique lobby view event.
        logService.trackPageViewEvent(context, "lobby_screen")
        logService.trackUniqueEvent(context, "view_lobby_screen")

        _binding = FragmentLobbyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hides the swipe area and navbar behind the progress bar until the first cards arrive in
        // the cards() observer.
        showLoadingIcon()

        setupView()
    }

    override fun setVisibility(visible: Boolean) {
        super.setVisibility(visible)

        // Reloads whenever the host makes the lobby visible again, because overlays or other tabs
        // may have changed the data shown.
        if (visible) {
            lobbyViewModel.load()
        }
    }

    override fun onStart() {
        super.onStart()

        // Subscriptions are attached here rather than in onViewCreated, so they start after
        // setupView has prepared the views they touch.
        setupObservers()
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, for example after returning from the camera or the gallery.
        lobbyViewModel.load()
    }

    /**
     * Applies the navbar model. A null model or user is tolerated: `model?.x == false` is false
     * for null, so with no model both buttons stay enabled and visible, and their clicks pass null
     * action and url to performAction.
     */
    private fun loadNavbar(model: NavBar?, userModel: UserModel?) {
        // Cached for the profile dialog, which reads the flag and the name later when the photo is
        // tapped.
        this.challengesDisabled = userModel?.challengesDisabled ?: false
        this.username = userModel?.username

        // Set image
        userModel?.image?.let { url ->
            view?.let { view ->
                restService.loadImage(view, url, false, binding.navbarProfileImage)
            }
        }

        // Left button
        binding.navbarLeftButton.text = model?.leftButtonText
        // Only an explicit false disables the left button; true or null enables it and rebinds its
        // click action.
        if (model?.leftButtonState == false) {
            binding.navbarLeftButton.isEnabled = false
        }
        else {
            binding.navbarLeftButton.isEnabled = true

            binding.navbarLeftButton.setOnClickListener {
                lobbyViewModel.performAction(model?.leftButtonAction, model?.url)
            }
        }

        // Right button
        binding.navbarRightButton.text = model?.rightButtonText

        // Single button layout: the right button is removed with GONE, the left button's weight
        // goes to 0 so it keeps its own width, and its horizontal padding grows to dp16.
        if (model?.rightButtonState == false) {
            binding.navbarRightButton.isEnabled = false
            binding.navbarRightButton.visibility = View.GONE
            val leftParams = binding.navbarLeftButton.layoutParams as? LinearLayout.LayoutParams
            leftParams?.weight = 0f
            binding.navbarLeftButton.layoutParams = leftParams
            binding.navbarLeftButton.setPadding(dp16, dp10, dp16, dp7)
        }
        else {
            // Two button layout: the right button gets a dp8 start margin, and the left button
            // gets weight 1 so it takes the space the right one leaves, both with dp10 side
            // padding.
            binding.navbarRightButton.isEnabled = true
            binding.navbarRightButton.visibility = View.VISIBLE
            binding.navbarRightButton.setOnClickListener {
                lobbyViewModel.performAction(model?.rightButtonAction, model?.url)
            }
            val rightParams = binding.navbarRightButton.layoutParams as? LinearLayout.LayoutParams
            rightParams?.marginStart = dp8
            binding.navbarRightButton.layoutParams = rightParams
            binding.navbarRightButton.setPadding(dp10, dp10, dp10, dp7)

            val leftParams = binding.navbarLeftButton.layoutParams as? LinearLayout.LayoutParams
            leftParams?.weight = 1f
            binding.navbarLeftButton.layoutParams = leftParams
            binding.navbarLeftButton.setPadding(dp10, dp10, dp10, dp7)
        }

        // The logo comes from the bucket loader rather than loadImage. It is skipped while the
        // fragment has no view.
        model?.leftImage?.let { imageUrl ->
            view?.let { view ->
                restService.loadImageFromBucket(view, imageUrl, binding.navbarLogoImageView)
            }

        }
    }

    /**
     * Rebuilds the whole table from scratch on each cards update, so rows never pile up across
     * reloads.
     */
    private fun loadTable(items: List<CardParent>?) {
        binding.lobbyTableLayout.removeAllViews()

        val headerView = LobbyTableRow(context)
        // A header row pushes the first card below the navbar. For example, a navbar 150 px high
        // with dp24 of 63 gives a 213 px offset.
        headerView.addHeaderOffset(binding.lobbyNavbar.height + dp24)
        binding.lobbyTableLayout.addView(headerView)
        // Moves the refresh spinner so it starts at the navbar's bottom edge instead of the 100 dp
        // set in setupView.
        setupSwipeRefreshOffset(binding.lobbyNavbar.height)

        items?.forEach { item ->
            addTableRow(item)
        }

        // The footer always comes last, after every card row, even when items is null or empty.
        addFooterView()
    }

    /**
     * Footer row with a terms button, which opens TermsActivity, and a my-pages link, which adds
     * SupportFragment on the child back stack.
     */
    private fun addFooterView() {
        val tableRow = TableRow(context)
        val footerView = context?.let {
            LobbyTableFooter(it)
        }

        // Assumes the host activity is a BaseActivity; any other host makes this cast throw on
        // click.
        footerView?.button?.setOnClickListener {
            (activity as BaseActivity).navigateToActivity(null, TermsActivity::class.java, BaseActivity.NavigationTransition.Default)
        }

        footerView?.myPages?.setOnClickListener {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.container, SupportFragment())
            transaction.addToBackStack(null)
            transaction.commit()
        }

        tableRow.addView(footerView)
        binding.lobbyTableLayout.addView(tableRow)
    }

    /**
     * Maps one card model to views. A Card gets one view chosen by its cardSize, with unknown
     * sizes skipped. A DoubleCard gets two XSmallCards side by side in a single row.
     */
    private fun addTableRow(cardParent: CardParent) {
        if (cardParent is Card) {
            when (cardParent.cardSize) {
                CardSize.SMALL -> {
                    val smallCard = context?.let { SmallCard(it) }
                    addColumnToTableRow(smallCard, cardParent)
                }
                CardSize.MEDIUM -> {
                    val mediumCard = context?.let { MediumCard(it) }
                    addColumnToTableRow(mediumCard, cardParent)
                }
                CardSize.LARGE -> {
                    val largeCard = context?.let { LargeCard(it) }
                    addColumnToTableRow(largeCard, cardParent)
                }
                CardSize.XLARGE -> {
                    val xLargeCard = context?.let { XLargeCard(it) }
                    addColumnToTableRow(xLargeCard, cardParent)
                }
                CardSize.CLOCK -> {
                    val clockCard = context?.let {
                        // The last argument lets the clock card ask for notification permission:
                        // it stores the card's result callback for tokenPermissionLauncher and
                        // launches the request. Below Android 13 nothing is launched, so the
                        // callback is never invoked.
                        ClockCard(it, this, configurationService, tokenService, preferences, { onResultCallback ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                this.tokenPermissionCallback = onResultCallback
                                tokenPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                            }
                        })
                    }
                    addColumnToTableRow(clockCard, cardParent)
                }
                else -> {
                    // Do nothing
                }
            }
        }
        else if (cardParent is DoubleCard) {
            // Each half gets its own XSmallCard view, configured from leftCard and rightCard.
            val leftCard = context?.let { XSmallCard(it) }
            val rightCard = context?.let { XSmallCard(it) }
            leftCard?.configData(
                cardParent.leftCard,
                restService,
                lobbyViewModel
            )
            rightCard?.configData(
                cardParent.rightCard,
                restService,
                lobbyViewModel
            )

            val row = LobbyTableRow(context)
            // Both halves go into one LobbyTableRow, so they share a line of the table.
            row.addChildren(leftCard as View, rightCard as View)

            binding.lobbyTableLayout.addView(row)
        }
    }

    /**
     * Binds the card model, restService and the view model to the view, then puts it alone in a
     * new row at the end of the table.
     */
    private fun addColumnToTableRow(cardView: ICard?, cardData: Card) {
        val row = LobbyTableRow(context)
        cardView?.configData(
            cardData,
            restService,
            lobbyViewModel
        )
        row.addChild(cardView as View)

        binding.lobbyTableLayout.addView(row)
    }

    /**
     * Returns true when a child overlay was popped. The lobby is then reloaded, since the overlay
     * may have changed counts or state. Returns false so the caller can handle back itself when no
     * overlay is open.
     */
    fun onBackPressed(): Boolean {
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            lobbyViewModel.load()
            return true
        }
        return false
    }

    /**
     * Opens the system share chooser with plain text and logs a unique share event first.
     */
    private fun shareText(text: String?) {
        logService.trackUniqueEvent(context, "action_share")

        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(sendIntent, null))
    }

    private fun openUrl(url: String?) {
        var sanitizedUrl = url
        if (url?.startsWith("https://") == false && url?.startsWith("http://") == false) {
            sanitizedUrl = "http://$url"
        }

        // ACTION_VIEW lets the system pick a browser or app for the uri.
        val uri = Uri.parse(sanitizedUrl)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    // Navigation
    private fun showChallenge() {
        openChallengesFragment()
    }

    /**
     * The review prompt is added before the invite screen, so it sits under it on the back stack
     * and shows once the invite screen is closed.
     */
    private fun showInviteFriend() {
        // Ask for review
        putAskForReviewOnStack()

        // Open invite screen
        val transaction = childFragmentManager.beginTransaction()
        // The four animations cover enter, exit, pop enter and pop exit, so back slides the screen
        // down again.
        transaction.setCustomAnimations(
            R.anim.slide_in_up,
            R.anim.slide_out_down,
            R.anim.slide_in_up,
            R.anim.slide_out_down
        )
        transaction.add(R.id.container, InviteFriendFragment())
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Removes the prize screen only if it is present under its tag. Once state is saved,
     * popBackStack would throw IllegalStateException, so in that case it is removed with
     * commitAllowingStateLoss.
     */
    private fun closePayments() {
        childFragmentManager.findFragmentByTag("PrizeFragment")?.let {
            if (childFragmentManager.isStateSaved) {
                val transaction = childFragmentManager.beginTransaction()
                transaction.remove(it)
                transaction.commitAllowingStateLoss()
            }
            else {
                // Pops every entry down to and including the one named "PrizeFragment", the name
                // showPaymentList gives its back stack entry.
                childFragmentManager.popBackStack("PrizeFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    private fun showLifelinesFragment() {
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.container, LifelineFragment())
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showRewards(quizOfTheDay: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.container, RewardsFragment(quizOfTheDay))
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showStatisticsFragment() {
        val transaction = childFragmentManager.beginTransaction()
        // Passes the current user value straight in, which may still be null if no load has
        // finished.
        val fragment = StatisticsFragment(lobbyViewModel.user.value)
        fragment.arguments = Bundle()
        transaction.add(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showNotAvailableToast() {
        Toast.makeText(activity, getString(R.string.alert_update_needed_description), Toast.LENGTH_LONG).show()
    }

    private fun showHighscoreFragment() {
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.container, HighscoreFragment())
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showVeckoToppen() {
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.container, VeckoToppenFragment())
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showInbox() {
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.container, InboxMsgFragment())
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * The tag and back stack name "PrizeFragment" must match what closePayments looks up.
     */
    private fun showPaymentList() {
        val transaction = childFragmentManager.beginTransaction()
        val fragment = PrizeFragment()
        val bundle = Bundle()
        bundle.putBoolean("CAN_PAYMENTS", canDoPayments)
        fragment.arguments = bundle
        transaction.add(R.id.container, fragment, "PrizeFragment")
        transaction.addToBackStack("PrizeFragment")
        transaction.commit()
    }

    private fun showPremium() {
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.container, PremiumFragment())
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * The lifelines count is only logged. The shared lifeline animation plays, and the reload
     * refreshes the numbers on the cards.
     */
    private fun animatePurchaseLifelines(lifelines: Int) {
        Timber.v("Animate Purchase Lifelines $lifelines")
        onLifelineReceivedEvent()
        lobbyViewModel.load()
    }

    private fun animateActivatedSubscription() {
        Timber.v("Animate Activated Subscription")
        onActivatedSubscriptionEvent()
        lobbyViewModel.load()
    }

    // Setups
    private fun setupObservers() {
        // Every lobby event first stops the pull to refresh spinner, because any event means a
        // load or action has answered.
        compositeDisposable.add(
            lobbyViewModel.lobbyEvents().subscribe { event ->
                binding.lobbySwipeRefresh.isRefreshing = false
                Timber.d(event.toString())
                when (event) {
                    is LobbyEvent.LoadNavbar -> this.loadNavbar(event.model, event.user)
                    is LobbyEvent.Error -> showError()
                    is LobbyEvent.ChallengeAccepted -> onChallengeAcceptedEvent(event.username)
                    is LobbyEvent.ChallengeSent -> {
                        playAnimationChallenge()
                        FeedbackService.lifeline()
                    }
                    is LobbyEvent.UpdateChallengeVisibility -> challengesDisabled = event.challengesDisabled ?: false
                    is LobbyEvent.ClosePayments -> closePayments()
                    is LobbyEvent.LoadImage -> this.loadProfileImage(event.image)
                    is LobbyEvent.PurchasedLifelines -> this.animatePurchaseLifelines(event.lifelines)
                    is LobbyEvent.ActivatedSubscription -> this.animateActivatedSubscription()
                }
            }
        )

        // Card taps arrive as ActionEvents; exhaustive makes the when an expression, so a new
        // ActionEvent subtype has to be handled here.
        compositeDisposable.add(
            lobbyViewModel.lobbyCardEvents().subscribe { event ->
                Timber.d(event.toString())
                when (event) {
                    is ActionEvent.Invite -> showInviteFriend()
                    is ActionEvent.Challenge -> showChallenge()
                    is ActionEvent.Wins -> showPaymentList()
                    is ActionEvent.Lifescore -> showLifelinesFragment()
                    is ActionEvent.Highscore -> showHighscoreFragment()
                    is ActionEvent.WeeklyChart -> showVeckoToppen()
                    is ActionEvent.Inbox -> showInbox()
                    is ActionEvent.Camera -> buttonProfileClicked()
                    is ActionEvent.Vip -> showPremium()
                    is ActionEvent.OpenUrl -> openUrl(event.url)
                    is ActionEvent.ShareText -> shareText(event.text)
                    is ActionEvent.Statistics -> showStatisticsFragment()
                    is ActionEvent.Rewards -> showRewards(false)
                    is ActionEvent.QuizOfTheDay -> showRewards(true)
                    is ActionEvent.NotAvailable -> showNotAvailableToast()
                }.exhaustive
            }
        )

        // Only RewardAvailable and UpdateStreak are acted on; a streak from this relay always uses
        // the TROPHY reward type.
        compositeDisposable.add(
            lobbyViewModel.notificationRelay.subscribe { event ->
                Timber.d(event.toString())
                when(event)  {
                    is EventUi.RewardAvailable -> onRewardAvailableEvent(event.message, event.trophies, true)
                    is EventUi.UpdateStreak -> onStreakEvent(event.streak, event.bestStreak, event.receiveTrophy, RetentionRewardType.TROPHY)
                    else -> {}
                }
            }
        )

        // Assumes the host is GameActivity and listens to its app-wide relay.
        val eventRelay = (activity as GameActivity).eventViewModel.eventRelay
        compositeDisposable.add(
            eventRelay.subscribe { event ->
                Timber.d(event.toString())
                // Events that arrive while the lobby is hidden are dropped, not queued, so popups
                // do not appear over other screens.
                if (!isHidden) {
                    when (event) {
                        is EventUi.ChallengePlayingWithAnother -> onChallengePlayingWithAnother(
                            event.username
                        )

                        is EventUi.ChallengeDeclined -> onChallengeDeclined(event.username)
                        is EventUi.RewardLifeline -> onRewardEvent(
                            event.daysPlayed,
                            event.reward
                        )

                        is EventUi.UpdateRewardLifeline -> onUpdateRewardEvent(
                            event.daysPlayed,
                            event.daysRequired,
                            event.reward
                        )

                        is EventUi.UpdateStreak -> onStreakEvent(
                            event.streak,
                            event.bestStreak,
                            event.receiveTrophy,
                            event.rewardType
                        )

                        is EventUi.RewardAvailable -> onRewardAvailableEvent(
                            event.message,
                            event.trophies,
                            true
                        )

                        EventUi.LifelineReceived -> onLifelineReceivedEvent()
                        EventUi.OpenChallenges -> openChallengesFragment()
                        // Another screen can ask the lobby to refresh through this event.
                        EventUi.UpdateLobby -> lobbyViewModel.load()
                        EventUi.ChallengeSent -> {
                            playAnimationChallenge()
                            FeedbackService.lifeline()
                        }

                        else -> null
                    }.exhaustive
                }
            }
        )

        // LiveData tied to the fragment's lifecycle; the first delivery swaps the loading spinner
        // for content, and every delivery rebuilds the table.
        lobbyViewModel.cards().observe(this) { model ->
            hideLoadingIcon()
            loadTable(model)
        }

        // Throws if the view model posts null.
        lobbyViewModel.canPayout().observe(this) { value ->
            canDoPayments = value!!
        }
    }

    /**
     * Converts dp to pixels for this screen's density; the values are truncated by toInt. For
     * example, on a density of 2.0, dp24 becomes 48 and dp7 becomes 14.
     */
    private fun setupView() {
        dp24 = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 24f,
            resources.displayMetrics
        ).toInt()
        dp16 = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f,
            resources.displayMetrics
        ).toInt()
        dp10 = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f,
            resources.displayMetrics
        ).toInt()
        dp8 = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f,
            resources.displayMetrics
        ).toInt()
        dp7 = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 7f,
            resources.displayMetrics
        ).toInt()

        binding.navbarProfileImage.setOnClickListener {
            buttonProfileClicked()
        }

        binding.lobbySwipeRefresh.apply {
            // Start spinner offsets of 100 dp to 150 dp, used until loadTable replaces them based
            // on the navbar height.
            setProgressViewOffset(
                true, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 100f, resources.displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 150f, resources.displayMetrics
                ).toInt()
            )
            setOnRefreshListener {
                lobbyViewModel.load()
            }
        }

        // Re-layout the table whenever the child back stack changes
        childFragmentManager.addOnBackStackChangedListener { binding.lobbyTableLayout.requestLayout() }
    }

    private fun setupSwipeRefreshOffset(value: Int) {
        // The end is exactly 150 px past the start, in raw pixels and not dp. For example, a
        // navbar of 150 px gives 150 to 300.
        binding.lobbySwipeRefresh.setProgressViewOffset(true, value, value + 150)
    }

    private fun loadProfileImage(image: String?) {
        image?.let {
            // Skips null and the default placeholder value, so the current navbar image stays in
            // place.
            if (image != DEFAULT_PROFILE_IMAGE) {
                view?.let {
                    restService.loadImage(it, image, false, binding.navbarProfileImage)
                }
            }
        }
    }

    private fun putAskForReviewOnStack() {
        // Shows the review prompt at most once. The flag is saved right after commit, so later
        // invites skip it even if the prompt was closed without a review.
        if (!preferences.getHasAskedForReview()) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.slide_in_up,
                R.anim.slide_out_down,
                R.anim.slide_in_up,
                R.anim.slide_out_down
            )
            transaction.add(R.id.container, ReviewGameFragment())
            transaction.addToBackStack(null)
            transaction.commit()
            preferences.setHasAskedForReview(true)
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the navbar and list laid out while hidden.
     */
    private fun showLoadingIcon() {
        binding.progressBar.visibility = View.VISIBLE
        binding.lobbySwipeRefresh.visibility = View.INVISIBLE
        binding.lobbyNavbar.visibility = View.INVISIBLE
    }

    private fun hideLoadingIcon() {
        binding.progressBar.visibility = View.INVISIBLE
        binding.lobbySwipeRefresh.visibility = View.VISIBLE
        binding.lobbyNavbar.visibility = View.VISIBLE
    }

    /**
     * Gallery picks start the result flow with request code 10. The camera route first asks for
     * CAMERA permission with code 21, and onRequestPermissionsResult continues it.
     */
    private fun pickImage(fromGallery: Boolean) {
        if (fromGallery) {
            val pickPhoto = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // If no installed app can handle the pick intent, an error is shown instead of
            // starting it.
            if (pickPhoto.resolveActivity(requireActivity().packageManager) != null) {
                startActivityForResult(pickPhoto, 10);
            }
            else {
                showError()
            }
        }
        else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 21);
        }
    }

    private fun pickImageFromCamera() {
        // Without an output uri the camera app returns only a small thumbnail in the "data" extra,
        // which onActivityResult reads for code 20.
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), 20);
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Goes on to the camera only when the first result for code 21 is granted. A denial or an
        // empty result does nothing.
        if (requestCode == 21 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickImageFromCamera()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (data != null) {
                var bitmap: Bitmap? = null
                when (requestCode) {
                    // Code 10 decodes the full image behind the picked content uri.
                    10 -> bitmap = MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, data.data)
                    20 -> {
                        // Code 20 accepts the extra only if it really is a Bitmap.
                        val any = data.extras?.get("data")
                        if (any is Bitmap) {
                            bitmap = any
                        }
                    }
                }
                bitmap?.let {
                    // Passes 500 by 500 to resize before encoding.
                    val resized = resize(it, 500, 500)
                    val stream = ByteArrayOutputStream()
                    // PNG is lossless, so the quality argument of 0 has no effect on the output.
                    resized.compress(Bitmap.CompressFormat.PNG, 0, stream)
                    val byteArray = stream.toByteArray()
                    stream.close()

                    lobbyViewModel.uploadImage(byteArray)
                }
            }
        }
        catch (e: Exception) {
            Timber.e(e)
            Toast.makeText(activity, getString(R.string.lobby_alert_error_upload_image), Toast.LENGTH_SHORT).show()
        }
    }

    // Click Listeners
    private fun buttonProfileClicked() {
        // Profile tap dialog. Each position maps to an action, and the items array below supplies
        // the labels.
        val dialog = ItemListDialogFragment.newInstance()
        dialog.listener = object : ItemListDialogFragment.Listener {
            override fun onItemClicked(position: Int) {
                when (position) {
                    0 -> pickImage(true)
                    1 -> pickImage(false)
                    2 -> hideChallenge()
                    3 -> lobbyViewModel.signOut()
                    4 -> showElimination()
                    5 -> showMultipleWinners()
                    6 -> showEliminationWinners()
                    7 -> this@LobbyFragment.playAnimationQualified()
                    8 -> showEliminationAnswers()
                    9 -> animatePoints()
                    10 -> showWinners()
                    11 -> {
                        val transaction = childFragmentManager.beginTransaction()
                        val fragment = EliminationTopList()
                        transaction.add(R.id.container, fragment)
                        transaction.addToBackStack(null)
                        transaction.commit()
                        Handler(Looper.getMainLooper()).postDelayed({
                            fragment.show(3, 10, 216, 6500, true, WinnersModel(listOf(WinnerModel(0, "Hej 1", null, 1, 12345),
                                WinnerModel(1, "Hej 2", null, 2, 1234),
                                WinnerModel(2, "Hej 3", null, 3, 123),
                                WinnerModel(185025, "Demo1236", null, 4, 1111111)), null))
                        }, 200L)
                    }
                    12 -> {
                        val transaction = childFragmentManager.beginTransaction()
                        val fragment = EliminationWinnerCardContainer(WinnersModel(listOf(WinnerModel(0, "Hej 1", null, 1, null),
                            WinnerModel(1, "Hej 2", null, 2, null),
                            WinnerModel(2, "Hej 3", null, 3, null)), null))

                        transaction.add(R.id.container, fragment)
                        transaction.addToBackStack(null)
                        transaction.commit()
                    }
                }
            }
        }

        // The third label flips between enable and disable according to the cached
        // challengesDisabled.
        val hideChallengesText = if (challengesDisabled) getString(R.string.lobby_alert_enable_challenges) else getString(R.string.lobby_alert_disable_challenges)
        dialog.items = arrayOf(
            getString(R.string.lobby_alert_pick_photo_from_gallery),
            getString(R.string.lobby_alert_take_photo),
            hideChallengesText,
            String.format(getString(R.string.lobby_alert_sign_out), username),
            "Show elimination",
            "Show Multiple Winners",
            "Show Elimination Winners",
            "show qualified animation",
            "Show elimination answer",
            "Animate points",
            "Visa vinnare",
            "Visa topplista",
            "Visa vinnarkort")
        // sliceArray(0..3) is inclusive, so the dialog shows only the first four entries: gallery,
        // camera, challenge toggle and sign out.
        dialog.items = dialog.items!!.sliceArray(0..3)
        // Shown on the parent fragment manager, not the child one, so it is not part of the
        // lobby's overlay back stack.
        dialog.show(requireFragmentManager(), "dialog")
    }

    private fun showElimination() {
        val transaction = childFragmentManager.beginTransaction()
        val fragment = RoundEliminationFragment()
        transaction.add(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
        // commit runs asynchronously, so show is posted 200 ms later to give the transaction time
        // to attach the fragment first.
        Handler(Looper.getMainLooper()).postDelayed({
            fragment.show(QuestionOfTheDayModel(0, 0, "Hur många liter är det i en kubikmeter?",
                1000, -1, -1, AnswerType.NOT_SET, QuestionType.ELIMINATION_QUESTION, 0, null, null, null, false, 1000, null,
                null, null
            ), true, 0.0) {
            }
        }, 200L)
    }

    private fun showEliminationWinners() {
        val transaction = childFragmentManager.beginTransaction()
        val fragment = EliminationWinnersFragment()
        transaction.add(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showMultipleWinners() {
        val transaction = childFragmentManager.beginTransaction()
        val fragment = MultipleWinnersFragment()
        transaction.add(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showEliminationAnswers() {
        val transaction = childFragmentManager.beginTransaction()
        val fragment = RoundEliminationAnswerFragment()
        transaction.add(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun hideChallenge() {
        // Hands the current flag to the view model, which answers through
        // LobbyEvent.UpdateChallengeVisibility to keep challengesDisabled up to date.
        lobbyViewModel.hideChallenges(challengesDisabled)
    }

    private fun showWinners() {
        val transaction = childFragmentManager.beginTransaction()
        val fragment = GameResultsFragment()
        transaction.add(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
        // Same 200 ms delay as showElimination, so the results fragment is attached before load is
        // called.
        Handler(Looper.getMainLooper()).postDelayed({
            fragment.load(
                WinnersModel(listOf(WinnerModel(0, "Hej 1", null, 1, null),
                    WinnerModel(1, "Hej 2", null, 2, null),
                    WinnerModel(2, "Hej 3", null, 3, null)), listOf(
                    GamePrize("11", "6", "13c048c3-0162-4cbb-bc95-7d0ad725e17b", RewardType.TROPHY),
                    GamePrize("13", "7", "13c048c3-0162-4cbb-bc95-7d0ad725e17b", RewardType.LIFELINE)))
            )
        }, 200L)
    }

    private fun animatePoints() {
        val transaction = childFragmentManager.beginTransaction()
        val targetRect = Rect()
        // from falls in 1000 to 1499 and to in 1000 to 9999. For example, with from 1200 and to
        // 5000 the animator counts from 3800 up to 5000.
        val from = (500 * Math.random() + 1000).toInt()
        val to = (9000 * Math.random() + 1000).toInt()
        val intArray = intArrayOf(to-from, to)

        val classTextView = TextViewFragment()
        classTextView.setText("+${from.toInt()}")
        transaction.add(R.id.container, classTextView)
        // commitNow attaches the text fragment at once, so setText and animate below act on a
        // fragment that is already added.
        transaction.commitNow()

        val animation = ValueAnimator.ofInt(*intArray)
        animation.duration = 1500L
        animation.addUpdateListener { value ->
        }

        // Fills targetRect with the container's on-screen bounds; its center is where the text
        // flies to.
        binding.container.getGlobalVisibleRect(targetRect)

        classTextView.setText("+${from.toInt()}")

        // Moves the label from just off the top left corner to the container center over the
        // animator's 1500 ms, then hides it.
        classTextView.animate(
            PointF(-200f, -200f),
            PointF(targetRect.exactCenterX(), targetRect.exactCenterY()),
            animator = animation) {
            classTextView.hide()
        }
    }

    /**
     * Set by the clock card's request lambda just before the permission prompt, and read when the
     * result arrives.
     */
    private var tokenPermissionCallback: ((Boolean) -> Unit)? = null
    /**
     * Registered at field initialisation because registerForActivityResult has to be called before
     * the fragment reaches STARTED. It records that notifications were asked for whatever the
     * answer, then gives the grant result to the stored callback.
     */
    private val tokenPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        preferences.setHasAskedForNotifications()
        tokenPermissionCallback?.invoke(isGranted)
    }
}
