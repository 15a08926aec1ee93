/*
 * Builds an animated game results list by adding ResultCell items one at a time to a vertical
 * LinearLayout inside a ScrollView. Callers either pass a ready list, or pass a WinnersModel that
 * is turned into a header, one row per winner and a bottom cell. loadItems runs one main-thread
 * coroutine that shows a progress bar briefly and then sends each cell through loadItem to its
 * builder. Most builders inflate a layout, fill it, and hand it to addViewToLinearLayout, which
 * fades it in, springs it to full scale and scrolls to the bottom; the builder then waits
 * delayMillis. Winner header and rows go into a separate container that joins the list only when
 * CellBottom arrives, so those cells must come in that order.
 */
package se.raltelin.primetime.game.results

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentGameResultsBinding
import se.raltelin.primetime.game.EventUi
import se.raltelin.primetime.game.GameActivity
import se.raltelin.primetime.game.GameViewModel
import se.raltelin.primetime.game.GameViewModelFactory
import se.raltelin.primetime.game.challenge.calculateResults
import se.raltelin.primetime.game.challenge.search.setTextViewNameBottomMargin
import se.raltelin.primetime.models.ChallengeResultStatus
import se.raltelin.primetime.models.GamePrize
import se.raltelin.primetime.models.OverlayModel
import se.raltelin.primetime.models.OverlayType
import se.raltelin.primetime.models.RewardType
import se.raltelin.primetime.models.WinnersModel
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.DeviceService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.retrofit.ApiService
import se.raltelin.primetime.utils.buttonInviteClicked
import se.raltelin.primetime.utils.dpToPx
import se.raltelin.primetime.utils.exhaustive
import se.raltelin.primetime.utils.getStringP
import se.raltelin.primetime.utils.setEmojiTextViewRewardDays
import se.raltelin.primetime.utils.setRewardText
import se.raltelin.primetime.utils.setRippleEffect
import se.raltelin.primetime.utils.setVisibility

import timber.log.Timber

/**
 * Uses the same GameViewModel instance as its host activity, and gets services and the view model
 * factory from Koin.
 */
class GameResultsFragment : Fragment() {
    private var _binding: FragmentGameResultsBinding? = null
    private lateinit var viewModel: GameViewModel
    private val viewModelFactory: GameViewModelFactory by inject()
    /**
     * Throws if read before onCreateView has set _binding, so every builder must run while the
     * view exists.
     */
    private val binding get() = _binding!!
    private val restService: RestService by inject()

    /**
     * Coroutines started here run on the main thread, so builders can touch views directly. The
     * scope is not bound to the fragment lifecycle, so a reveal is stopped only by cancelling job.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)
    /**
     * Holds only the reveal coroutine from loadItems; the challenge-button launches in
     * addChallengeOpponent also use uiScope but are not stored here, so onStop does not cancel
     * them.
     */
    private var job: Job? = null
    /**
     * Pause in milliseconds after each animated cell, which is what spaces the cells out on
     * screen.
     */
    private val delayMillis: Long = 1000

    /**
     * Created by addWinnerHeader and then read by addWinnerRow and addCellBottom, so a row or
     * bottom cell that arrives before any winners header throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var winnersLinearLayout: LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        _binding = FragmentGameResultsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoping the provider to requireActivity() returns the activity's instance rather than a
        // fragment-owned one. This must run before any failed-load button, link or other builder
        // that uses viewModel.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(GameViewModel::class.java)
    }

    /**
     * Clears the list and installs a fresh LayoutTransition so that each view added later animates
     * the layout change.
     */
    fun load(results: List<ResultCell>) {
        Timber.v("Load Items: $results")
        binding.linearLayout.removeAllViews()
        binding.linearLayout.layoutTransition = LayoutTransition()
        loadItems(results)
    }

    /**
     * With two winners the list becomes header, row, row, bottom: four cells, of which only the
     * bottom one attaches the winners block to the screen.
     */
    fun load(model: WinnersModel) {
        binding.linearLayout.removeAllViews()
        binding.linearLayout.layoutTransition = LayoutTransition()
        val items = mutableListOf<ResultCell>()
        items.add(ResultCell.CellWinnersHeader(model.gamePrizes))
        // Each row gets the same gamePrizes list as the header, but addWinnerRow shows the
        // userPrize text while the header shows prize.
        items.addAll(model.winnersListThin.map { ResultCell.CellWinnersRow(it.username, it.imageGuid, model.gamePrizes) })
        items.add(ResultCell.CellBottom)

        loadItems(items)
    }

    private fun loadItems(items: List<ResultCell>) {
        // Only the latest launch is kept in job, and onStop and onHiddenChanged cancel through it.
        // A reveal still running from an earlier load is cancelled first.
        // Each item waits delayMillis, so five items take about 0.3 s plus 5 s to appear.
        job?.cancel()
        job = uiScope.launch {
            // The bar stays visible for the 300 ms delay, then becomes INVISIBLE rather than GONE,
            // so it keeps its place in the layout.
            binding.progressBar.visibility = View.VISIBLE
            // A 16 dp spacer tagged SPACE comes first, above every cell of this load.
            addSpace(requireContext().dpToPx(16))
            delay(300L)
            binding.progressBar.visibility = View.INVISIBLE
            // loadItem suspends in most builders, so cells are added strictly in list order, one
            // after another.
            items.forEach {
                loadItem(it)
            }
            // Once every cell is in place, the scroll listener is detached so later layouts stop
            // forcing the view to the bottom. addViewToLinearLayout registers the listener again
            // for each view it adds, so the removal is repeated once per item instead of being
            // made once.
            items.forEach {
                removeScroll()
            }

        }
    }

    /**
     * Removal needs the same listener object that scrollToBottom registered, which is why listener
     * is a single shared field.
     */
    private fun removeScroll() {
        binding.scrollView.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
    }

    private fun removeSpace() {
        // Finds the first child carrying the tag that addSpace sets.
        val view = binding.linearLayout.findViewWithTag<View?>("SPACE")
        binding.linearLayout.removeView(view)
    }

    /**
     * The spacer spans the full width and is px pixels tall; callers convert from dp first.
     */
    private fun addSpace(px: Int) {
        val view = Space(binding.linearLayout.context)
        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px)
        view.tag = "SPACE"
        binding.linearLayout.addView(view)
    }

    /**
     * Only hiding is handled: the reveal stops and the list is emptied, so showing the fragment
     * again starts from a blank list until load is called.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            job?.cancel()
            binding.linearLayout.removeAllViews()
        }
    }

    /**
     * Cancelling is cooperative. The reveal coroutine ends at its next suspension, usually a
     * delay, and because both run on the main thread no builder is halfway done when this runs.
     */
    override fun onStop() {
        super.onStop()
        job?.cancel()
        binding.linearLayout.removeAllViews()
    }

    /**
     * Each ResultCell type maps to exactly one builder. Skip adds nothing and does not wait.
     * CellWinnersHeader and CellWinnersRow only fill winnersLinearLayout without delaying, so the
     * whole winners block appears in one step when CellBottom is reached.
     */
    private suspend fun loadItem(item: ResultCell) {
        when (item) {
            is ResultCell.Header -> {
                addHeader()
            }
            is ResultCell.HeaderChallenge -> {
                addHeaderChallenge()
            }
            is ResultCell.CellWinner -> {
                addCellWinners(item)
            }
            is ResultCell.CellWinnersHeader -> {
                addWinnerHeader(item)
            }
            is ResultCell.CellWinnersRow -> {
                addWinnerRow(item)
            }
            ResultCell.CellBottom -> {
                addCellBottom()
            }
            is ResultCell.ChallengeResult -> {
                addChallengeResult(item)
            }
            is ResultCell.ChallengeOpponent -> {
                addChallengeOpponent(item)
            }
            is ResultCell.Link -> {
                addLink(item)
            }
            is ResultCell.LifelineReward -> {
                addLifelineReward(item)
            }
            is ResultCell.TrophyReward -> {
                addTrophyReward(item)
            }
            is ResultCell.PurchaseLifeline -> {
                addPurchaseLifeline()
            }
            is ResultCell.ButtonClose -> {
                addButtonClose()
            }
            is ResultCell.FailedToLoadButton -> {
                addFailedToLoadButton()
            }
            is ResultCell.FailedToLoadHeader -> {
                addFailedToLoadHeader()
            }
            ResultCell.Skip -> {
            }
        }.exhaustive
    }

    /**
     * Fills the same layout in the same way as addLifelineReward. The total text is a plus sign
     * followed by reward, so a reward of 3 reads +3.
     */
    private suspend fun addTrophyReward(item: ResultCell.TrophyReward) {
        val view = LayoutInflater.from(binding.linearLayout.context).inflate(
            R.layout.view_gameresults_reward_lifeline,
            binding.linearLayout,
            false
        )
        view.setRewardText(item.rewardModel)
        view.setEmojiTextViewRewardDays(item.daysPlayed, item.daysRemaining)
        view.findViewById<TextView>(R.id.textTotalUser).text = "+" + item.reward
        addViewToLinearLayout(view)

        delay(delayMillis)
    }

    private suspend fun addLifelineReward(item: ResultCell.LifelineReward) {
        val view = LayoutInflater.from(binding.linearLayout.context).inflate(
            R.layout.view_gameresults_reward_lifeline,
            binding.linearLayout,
            false
        )
        view.setRewardText(item.rewardModel)
        view.setEmojiTextViewRewardDays(item.daysPlayed, item.daysRemaining)
        view.findViewById<TextView>(R.id.textTotalUser).text = "+" + item.reward
        addViewToLinearLayout(view)

        delay(delayMillis)
    }

    /**
     * The wave emoji is appended to whatever text the layout already gives the button.
     * DeviceService is fetched from Koin when the button is clicked, not when the cell is built.
     */
    private suspend fun addPurchaseLifeline() {
        val view = LayoutInflater.from(binding.linearLayout.context).inflate(
            R.layout.view_purchase_lifeline,
            binding.linearLayout,
            false
        )
        val textViewButton = view.findViewById<EmojiTextView>(R.id.textViewButton)
        textViewButton.setRippleEffect()
        textViewButton.text = "${textViewButton.text} 👋"
        textViewButton.setOnClickListener {
            buttonInviteClicked(get<DeviceService>())
        }
        addViewToLinearLayout(view)

        delay(delayMillis)
    }

    /**
     * Same layout as addHeader; only the title and preamble strings differ.
     */
    private suspend fun addHeaderChallenge() {
        val view = LayoutInflater.from(binding.linearLayout.context).inflate(R.layout.view_text, binding.linearLayout, false)
        view.findViewById<EmojiTextView>(R.id.textViewTitle).text = getString(R.string.alert_game_ended_challenge_header) + " 😔"
        view.findViewById<EmojiTextView>(R.id.textViewPreamble).text = getString(R.string.alert_game_ended_challenge_preamble)
        addViewToLinearLayout(view)

        delay(delayMillis)
    }

    /**
     * Title is the string resource followed by an emoji; the preamble comes straight from
     * resources.
     */
    private suspend fun addHeader() {
        val view = LayoutInflater.from(binding.linearLayout.context).inflate(R.layout.view_text, binding.linearLayout, false)
        view.findViewById<EmojiTextView>(R.id.textViewTitle).text = getString(R.string.alert_game_ended_header) + " 😔"
        view.findViewById<EmojiTextView>(R.id.textViewPreamble).text = getString(R.string.alert_game_ended_preamble)
        addViewToLinearLayout(view)

        delay(delayMillis)
    }

    /**
     * The click calls setVisibility(false) with the fragment as receiver.
     */
    private suspend fun addButtonClose() {
        val view = LayoutInflater.from(binding.linearLayout.context).inflate(R.layout.view_button, binding.linearLayout, false)
        val textViewButton = view.findViewById<EmojiTextView>(R.id.textViewButton)
        textViewButton.text = getString(R.string.alert_game_button_close) + " 📺"
        textViewButton.setRippleEffect()
        textViewButton.setOnClickListener {
            setVisibility(false)
        }
        addViewToLinearLayout(view)

        delay(delayMillis)
    }

    /**
     * Uses the large blue background to set this button apart, and asks the shared view model to
     * load the results again.
     */
    private suspend fun addFailedToLoadButton() {
        val view = LayoutInflater.from(binding.linearLayout.context).inflate(R.layout.view_button, binding.linearLayout, false)
        val textViewButton = view.findViewById<EmojiTextView>(R.id.textViewButton)
        textViewButton.setBackgroundResource(R.drawable.button_rounded_shape_large_blue)
        textViewButton.text = getString(R.string.game_results_cell_loading_error_button)
        textViewButton.setRippleEffect()
        textViewButton.setOnClickListener {
            viewModel.loadGameResults()
        }
        addViewToLinearLayout(view)

        delay(delayMillis)
    }

    private suspend fun addFailedToLoadHeader() {
        val view = LayoutInflater.from(binding.linearLayout.context).inflate(R.layout.view_text, binding.linearLayout, false)
        view.findViewById<EmojiTextView>(R.id.textViewTitle).text = getString(R.string.game_results_cell_loading_error_header) + " 😔"
        view.findViewById<EmojiTextView>(R.id.textViewPreamble).text = getString(R.string.game_results_cell_loading_error_preamble)
        addViewToLinearLayout(view)

        delay(delayMillis)
    }

    /**
     * Reuses the purchase-lifeline layout and hides each of the image, button and description when
     * its link field is null or empty. The image and the button open the link only when url is
     * non-empty; otherwise they are shown but do nothing on click.
     */
    private suspend fun addLink(item: ResultCell.Link) {
        val view = LayoutInflater.from(binding.linearLayout.context).inflate(R.layout.view_purchase_lifeline, binding.linearLayout, false)

        view.findViewById<EmojiTextView>(R.id.textViewTitle).text = item.link.header

        val textViewPreamble = view.findViewById<EmojiTextView>(R.id.textViewPreamble)
        val imageView = view.findViewById<ImageView>(R.id.resultImage)
        val button = view.findViewById<EmojiTextView>(R.id.textViewButton)

        if (item.link.image.isNullOrEmpty()) {
            imageView.visibility = View.GONE
        } else {
            Glide
                .with(imageView)
                .load(item.link.image)
                .into(imageView)
            imageView.visibility = View.VISIBLE
            if (!item.link.url.isNullOrEmpty()) {
                imageView.setOnClickListener {
                    var url = item.link.url
                    if (!url.startsWith("https://") && !url.startsWith("http://")) {
                        url = "http://$url"
                    }

                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        }

        if (item.link.buttonTitle.isNullOrEmpty()) {
            button.visibility = View.GONE
        } else {
            button.text = item.link.buttonTitle
            button.visibility = View.VISIBLE

            if (item.link.url?.isNotEmpty() == true) {
                button.setRippleEffect()
                button.setOnClickListener {
                    var url = item.link.url
                    // Same scheme handling as the image click above.
                    if (!url.startsWith("https://") && !url.startsWith("http://")) {
                        url = "http://$url"
                    }

                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        }

        if (item.link.description.isNullOrEmpty()) {
            textViewPreamble.visibility = View.GONE
        } else {
            textViewPreamble.text = item.link.description
            textViewPreamble.visibility = View.VISIBLE
        }

        addViewToLinearLayout(view)

        delay(delayMillis)

        // These steps come after the delay, so the overlay is published only once the cell has
        // been shown. If the reveal is cancelled during the delay, neither the view model field
        // nor showButtonLink is updated.
        val type = OverlayModel(OverlayType.LINK, null, item.link)

        viewModel.showAdToLostUsers = type

        viewModel.showButtonLink(type)
    }

    private suspend fun addChallengeOpponent(item: ResultCell.ChallengeOpponent) {
        val view = LayoutInflater.from(binding.linearLayout.context).inflate(R.layout.view_challenge_opponent, binding.linearLayout, false)
        val textViewName = view.findViewById<TextView>(R.id.textViewName)
        val imageView = view.findViewById<ImageView>(R.id.imageView)

        textViewName.text = item.username
        // Without an image the default player icon is used, so the view never keeps a recycled or
        // empty picture.
        if (item.image != null) {
            restService.loadImage(imageView, item.image, true, imageView)
        } else {
            imageView.setImageResource(R.drawable.icon_player_image)
        }
        val resultTextView = view.findViewById<EmojiTextView>(R.id.textViewResult)
        // Missing wins or losses count as 0. A non-null result gives the text in first and a color
        // resource in second; null hides the result line and changes the name margin.
        val result = calculateResults(item.wins ?: 0, item.losses ?: 0, false)
        if (result != null) {
            resultTextView.text = result.first
            resultTextView.setTextColor(resultTextView.context.getColor(result.second))
            resultTextView.visibility = View.VISIBLE
            textViewName.setTextViewNameBottomMargin(0)
        } else {
            resultTextView.visibility = View.GONE
            textViewName.setTextViewNameBottomMargin(View.GONE)
        }
        val textViewButton = view.findViewById<TextView>(R.id.textViewButton)
        textViewButton.setRippleEffect()
        textViewButton.setOnClickListener {
            // Each click starts its own network request, outside job, so it keeps running after
            // onStop.
            uiScope.launch {
                try {
                    // The challenge service endpoint from the configuration is used when set;
                    // otherwise the country REST URL is used, and the challenge path is appended
                    // in both cases.
                    val url = (get<ConfigurationService>().configurationModel.challengeServiceEndpoint
                        ?: get<ConfigurationService>().countryConfiguration().restApiUrl) + "/challenge/challenge"
                    val response = get<ApiService>().challenge(url, item.id, true)
                    Timber.v("Challenge Sent ${response.isSuccessful}")
                    // On success the button becomes INVISIBLE, keeping the row's layout, and a
                    // ChallengeSent event goes through the activity's event relay. A non-success
                    // response only logs its status code and leaves the button in place.
                    if (response.isSuccessful) {
                        textViewButton.visibility = View.INVISIBLE

                        (activity as GameActivity).eventViewModel.eventRelay.accept(EventUi.ChallengeSent)
                    } else {
                        Timber.w(response.code().toString())
                    }
                } catch (e: Throwable) {
                    Timber.w(e)
                }
            }
        }

        addViewToLinearLayout(view)

        delay(delayMillis)
    }

    private suspend fun addChallengeResult(item: ResultCell.ChallengeResult) {
        val view = LayoutInflater.from(binding.linearLayout.context).inflate(R.layout.view_challenge_result, binding.linearLayout, false)

        // A null challengeResult or a NOTSET status gives an empty title; each other status gets
        // its own string and emoji, and DRAWNPENDING also fills in the opponent's username.
        val title = when (item.challengeResult?.resultType) {
            null, ChallengeResultStatus.NOTSET -> {
                ""
            }
            ChallengeResultStatus.WON -> {
                getString(R.string.alert_game_ended_challenge_result_won_header) + " 🎉"
            }
            ChallengeResultStatus.LOST -> {
                getString(R.string.alert_game_ended_challenge_result_lost_header) + " 🤯"
            }
            ChallengeResultStatus.DRAWN -> {
                getString(R.string.alert_game_ended_challenge_result_equal_header) + " 😏"
            }
            ChallengeResultStatus.DRAWNPENDING -> {
                getStringP(
                    R.string.alert_game_ended_challenge_result_equal_pending_header,
                    "username" to item.challengedUsername
                ) + " 😏"
            }
        }

        view.findViewById<EmojiTextView>(R.id.textViewTitle).text = title
        // Only a win starts the Lottie animation; for other results it stays at its initial state.
        if (item.challengeResult?.resultType == ChallengeResultStatus.WON) {
            view.findViewById<LottieAnimationView>(R.id.lottieAnimationView).playAnimation()
        }

        val imageViewUser = view.findViewById<ImageView>(R.id.imageViewUser)
        if (item.userImage != null) {
            restService.loadImage(imageViewUser, item.userImage, true, imageViewUser)
        } else {
            imageViewUser.setImageResource(R.drawable.icon_player_image)
        }

        val imageViewChallenger = view.findViewById<ImageView>(R.id.imageViewChallenger)
        if (item.challengedImage != null) {
            restService.loadImage(imageViewChallenger, item.challengedImage, true, imageViewChallenger)
        } else {
            imageViewChallenger.setImageResource(R.drawable.icon_player_image)
        }

        // One toggle drives three sections together, using the challenger section's current
        // visibility. If it is VISIBLE, all three become GONE and the arrow points down; otherwise
        // all three show and the arrow points up.
        view.findViewById<TextView>(R.id.textViewExpand).setOnClickListener {
            val layoutChallengerVisible = view.findViewById<View>(R.id.layoutChallenger).visibility == View.VISIBLE
            view.findViewById<View>(R.id.layoutChallenger).visibility = if (layoutChallengerVisible) View.GONE else View.VISIBLE
            view.findViewById<View>(R.id.layoutPlayer).visibility = if (layoutChallengerVisible) View.GONE else View.VISIBLE
            view.findViewById<View>(R.id.layoutQuestion).visibility = if (layoutChallengerVisible) View.GONE else View.VISIBLE
            view.findViewById<TextView>(R.id.textViewExpand).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (layoutChallengerVisible) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up,
                0
            )
        }

        view.findViewById<TextView>(R.id.textTotalUser).text = item.userResult.toString()
        view.findViewById<TextView>(R.id.textTotalChallenger).text = item.challengedResult.toString()
        view.findViewById<TextView>(R.id.textViewNameChallenger).text = item.challengedUsername
        view.findViewById<TextView>(R.id.textViewName).text = getString(R.string.game_results_cell_challenge_user)
        view.findViewById<TextView>(R.id.textViewChallengerName).text = item.challengedUsername
        val playerWon = item.userResult > item.challengedResult
        val challengerWon = item.userResult < item.challengedResult
        // Equal scores give each side a different neutral emoji; unequal scores give both sides
        // the same facepalm. Either side shows a trophy instead when its decisive answer equals
        // the question's correct answer.
        var emojis: Array<String> = if (item.userResult == item.challengedResult) {
            arrayOf("😐", "🙄")
        } else {
            arrayOf("🤦‍♂️", "🤦‍♂️")
        }

        val player = view.findViewById<EmojiTextView>(R.id.textViewEmojiPlayer)
        player.text = if (item.challengeResult?.decisiveQuestion?.correctAnswer == item.challengeResult?.decisiveAnswer) {
            "🏆"
        } else {
            emojis[0]
        }
        val challenger = view.findViewById<EmojiTextView>(R.id.textViewEmojiChallenger)
        challenger.text = if (item.challengeResult?.decisiveQuestion?.correctAnswer == item.challengeResult?.decisiveOpponentAnswer) {
            "🏆"
        } else {
            emojis[1]
        }

        var playerAnswer: String? = null
        // The decisive answer is an index from 1 to 3 into answer1 through answer3; any other
        // value, or null, leaves the answer text empty.
        playerAnswer = when (item.challengeResult?.decisiveAnswer) {
            1 -> {
                item.challengeResult.decisiveQuestion?.answer1
            }
            2 -> {
                item.challengeResult.decisiveQuestion?.answer2
            }
            3 -> {
                item.challengeResult.decisiveQuestion?.answer3
            }
            else -> {
                null
            }
        }
        view.findViewById<TextView>(R.id.textViewAnswerPlayer).text = playerAnswer

        var challengerAnswer: String? = null
        // Same mapping for the opponent's decisive answer.
        challengerAnswer = when (item.challengeResult?.decisiveOpponentAnswer) {
            1 -> {
                item.challengeResult.decisiveQuestion?.answer1
            }
            2 -> {
                item.challengeResult.decisiveQuestion?.answer2
            }
            3 -> {
                item.challengeResult.decisiveQuestion?.answer3
            }
            else -> {
                null
            }
        }
        view.findViewById<TextView>(R.id.textViewAnswerChallenger).text = challengerAnswer
        view.findViewById<TextView>(R.id.textViewPlayerName).text = getString(R.string.game_results_cell_challenge_user)
        view.findViewById<TextView>(R.id.textViewQuestion).text = item.challengeResult?.decisiveQuestion?.description
        view.findViewById<TextView>(R.id.textViewChallengerName).text = item.challengedUsername
        // The question number is joined to the label with a single space.
        view.findViewById<TextView>(R.id.textViewQuestionNumber).text =
            getString(R.string.game_results_cell_challenge_question_number) + " " + item.challengeResult?.decisiveQuestion?.number

        addViewToLinearLayout(view)

        delay(delayMillis)
    }

    /**
     * The bottom view closes the winners container, which is then added to the main list and
     * animated as one block, together with the header and rows gathered before it.
     */
    private suspend fun addCellBottom() {
        val view = LayoutInflater.from(binding.linearLayout.context).inflate(R.layout.view_winners_bottom, binding.linearLayout, false)
        winnersLinearLayout.addView(view)

        addViewToLinearLayout(winnersLinearLayout)

        delay(delayMillis)
    }

    /**
     * Does not suspend, so rows appear together with the bottom cell rather than one second apart.
     * A 20 dp size gives 15 sp prize labels.
     */
    private fun addWinnerRow(item: ResultCell.CellWinnersRow) {
        val view = LayoutInflater.from(binding.linearLayout.context).inflate(R.layout.view_winners_row, binding.linearLayout, false)

        view.findViewById<TextView>(R.id.textViewName).text = item.name

        val imageView = view.findViewById<ImageView>(R.id.imageView)
        if (item.avatarUrl != null) {
            restService.loadImage(imageView, item.avatarUrl, true, imageView)
        } else {
            imageView.setImageResource(R.drawable.icon_player_image)
        }

        if (item.gamePrizes != null) {
            val gamePrizes = view.findViewById<LinearLayout>(R.id.gamePrizes)
            populateGamePrizes(gamePrizes, item.gamePrizes, 20.0, true)
        }

        winnersLinearLayout.addView(view)
    }

    /**
     * Label size in sp is dp times 3/4, so 20 gives 15 and 32 gives 24. showUserPrizes selects
     * userPrize over prize. Views are inflated against gamePrizes so their layout params match it,
     * and they are added in list order.
     */
    private fun populateGamePrizes(gamePrizes: LinearLayout, gamePrizeList: List<GamePrize>, dp: Double, showUserPrizes: Boolean) {
        gamePrizeList.forEach { gamePrize ->
            val view = LayoutInflater.from(binding.linearLayout.context).inflate(R.layout.view_game_prize, gamePrizes, false)
            val imageView = view.findViewById<ImageView>(R.id.gamePrizeIcon)
            val textView = view.findViewById<TextView>(R.id.gamePrizeLabel)
            textView.text = if (showUserPrizes) gamePrize.userPrize else gamePrize.prize
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (dp * 3.0 / 4.0).toFloat())

            // Icons that are not full URLs are loaded from the bucket
            if (!gamePrize.icon.startsWith("http")) {
                restService.loadImageFromBucket(view, gamePrize.icon, imageView)
            }
            gamePrizes.addView(view)
        }
    }

    /**
     * Each TROPHY or LIFELINE prize adds one title, and other reward types add none. Titles [a]
     * give a, [a, b] give a & b, and [a, b, c] give a, b & c. No prizes give an empty title.
     * context!! throws if the fragment is detached.
     */
    private fun addWinnerHeader(item: ResultCell.CellWinnersHeader) {
        val view = LayoutInflater.from(binding.linearLayout.context).inflate(R.layout.view_winners_header, binding.linearLayout, false)
        val prizeTitlesOfInterest = mutableListOf<String>()
        val gamePrizes = view.findViewById<LinearLayout>(R.id.gamePrizes)
        if (item.gamePrizes != null) {
            item.gamePrizes.forEach { gamePrize ->
                when (gamePrize.rewardType) {
                    RewardType.TROPHY -> prizeTitlesOfInterest.add(context!!.getString(R.string.trophies))
                    RewardType.LIFELINE -> prizeTitlesOfInterest.add(context!!.getString(R.string.lifelines))
                    else -> null
                }
            }

            // The header uses the larger 32 dp size and the general prize text.
            populateGamePrizes(gamePrizes, item.gamePrizes, 32.0, false)
        }

        val prizeTitle = when {
            prizeTitlesOfInterest.size == 1 -> {
                prizeTitlesOfInterest[0]
            }
            prizeTitlesOfInterest.size > 1 -> {
                prizeTitlesOfInterest.subList(0, prizeTitlesOfInterest.size - 1).joinToString(", ") + " & " + prizeTitlesOfInterest.last()
            }
            else -> {
                ""
            }
        }

        view.findViewById<TextView>(R.id.prizeTitles).text = prizeTitle

        // A new container is created for each header, replacing any earlier one, and it is not yet
        // in the view tree; rows then go into it until addCellBottom attaches it.
        winnersLinearLayout = LinearLayout(binding.linearLayout.context)
        winnersLinearLayout.orientation = LinearLayout.VERTICAL
        winnersLinearLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        winnersLinearLayout.addView(view)
    }

    private suspend fun addCellWinners(item: ResultCell.CellWinner) {
        val view = LayoutInflater.from(binding.linearLayout.context).inflate(R.layout.view_winner, binding.linearLayout, false)
        val textViewTitle = view.findViewById<EmojiTextView>(R.id.textViewTitle)
        // The winner's name fills the username placeholder in the title and also appears on its
        // own below it.
        textViewTitle.text = getStringP(R.string.alert_game_ended_winner_header, "username" to item.name) + " 🎉"
        view.findViewById<TextView>(R.id.textViewName).text = item.name

        val imageView = view.findViewById<ImageView>(R.id.imageView)
        if (item.avatarUrl != null) {
            restService.loadImage(imageView, item.avatarUrl, false, imageView)
        } else {
            imageView.setImageResource(R.drawable.icon_player_image)
        }

        view.findViewById<TextView>(R.id.textTotal).text = getStringP(R.string.alert_game_ended_winner_header_score, "score" to item.numberOfQuestionsCorrect)

        addViewToLinearLayout(view)

        delay(delayMillis)
    }

    /**
     * Layout params are set after addView and override those from inflation, giving 16 dp margins
     * on the left, right and bottom and none on top.
     */
    private fun addViewToLinearLayout(view: View) {
        binding.linearLayout.addView(view)

        val dpValue = 16
        val d = view.context.dpToPx(dpValue)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(d, 0, d, d)
        view.layoutParams = layoutParams

        // The 500 ms fade runs at the same time as the two springs below.
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        ).apply {
            duration = 500
            start()
        }

        // Both axes start at scale 0 and spring to 1. A damping ratio of 0.8 is below 1, so the
        // scale overshoots slightly before it settles; the low stiffness of 100 makes the motion
        // slow.
        SpringAnimation(view, DynamicAnimation.SCALE_X, 1f).apply {
            spring.stiffness = 100f
            spring.dampingRatio = 0.8f
            setStartValue(0f)
            start()
        }

        SpringAnimation(view, DynamicAnimation.SCALE_Y, 1f).apply {
            spring.stiffness = 100f
            spring.dampingRatio = 0.8f
            setStartValue(0f)
            start()
        }

        // Each call adds the shared listener again, which loadItems later undoes once per item.
        scrollToBottom()
    }

    /**
     * The listener runs on every global layout of the tree while registered, so the ScrollView
     * follows the list as views are added and as their animations change layout.
     */
    private fun scrollToBottom() {
        binding.scrollView.viewTreeObserver?.addOnGlobalLayoutListener(listener)
    }

    /**
     * Kept as one instance so that the same reference can be removed in removeScroll.
     */
    val listener = ViewTreeObserver.OnGlobalLayoutListener {
        binding.scrollView.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Only shows the bar; loadItems shows it again and hides it 300 ms into the next reveal.
     */
    fun showLoading() {
        Timber.v("Show Loading")
        binding.progressBar.visibility = View.VISIBLE
    }

}
