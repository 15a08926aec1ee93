/*
 * Shows a single reward card: its header, description, value with an optional comparison value, an
 * inactive overlay, a linked image or animation, a claim button and a circular progress indicator.
 * A quiz-of-the-day card loads its data once through a callback; any other card observes the
 * shared rewards list and shows the entry at its ITEM index. Claims go through the injected
 * fragment view model. Its response event plays the parent's trophy animation and reloads the
 * rewards, and its log event reports the claim result. loadView fills the views at once, progress
 * sizing waits for layout, and animateValues runs when the card becomes visible or right after the
 * quiz load.
 */
package se.raltelin.primetime.game.rewards

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentRewardsChartBinding
import se.raltelin.primetime.game.lifeline.setMargins as setConstraintMargins
import se.raltelin.primetime.game.rewards.trophies.TrophyExchangeFragment
import se.raltelin.primetime.models.RewardFragmentModel
import se.raltelin.primetime.models.RewardImageType
import se.raltelin.primetime.models.RewardStateType
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.utils.getLocalizedResources
import se.raltelin.primetime.utils.playAnimationTrophy
import se.raltelin.primetime.utils.setRippleEffect
import java.util.Locale

class RewardsChartFragment(
    viewModel: RewardsViewModel? = null
) : Fragment() {
    // A card that the system recreated has no view model from create: it takes the rewards modal's.
    private val rewardsViewModel by lazy { viewModel ?: modalRewardsViewModel }
    /**
     * Read lazily from the arguments set by create; without arguments it is false.
     */
    private val quizOfTheDay: Boolean by lazy { arguments?.getBoolean("QUIZ_OF_THE_DAY") ?: false }
    private var _binding: FragmentRewardsChartBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, so callbacks that can arrive later check
     * _binding before using it.
     */
    private val binding get() = _binding!!
    private val rewardsFragmentViewModel: RewardsFragmentViewModel by inject()
    private val logService: LogService by inject()
    private val configurationService: ConfigurationService by inject()
    private val restService: RestService by inject()
    /**
     * Resources in the configured country's language, set in onViewCreated; if there is no context
     * it stays null and the texts read from it are null.
     */
    private var localizedResources: Resources? = null
    /**
     * Index of this card's reward in the rewards list; -1 when the argument is absent.
     */
    private val item: Int by lazy { arguments?.getInt("ITEM") ?: -1 }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRewardsChartBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The locale comes from the country configuration's language code, so these texts follow
        // that configuration rather than the device language.
        localizedResources =
            context?.let { getLocalizedResources(it, Locale(configurationService.countryConfiguration().languageCode)) }
        if (quizOfTheDay) {
            // Quiz of the day shows only the first reward; an empty list shows nothing.
            rewardsViewModel?.loadQuizOfTheDay(true) { rewardsResult ->
                if (_binding == null) return@loadQuizOfTheDay
                var exchangeableTrophies = rewardsResult.exchangeableTrophies
                rewardsResult.rewardsList?.firstOrNull()?.let { reward ->
                    loadView(reward,exchangeableTrophies)
                    // No visibility hint drives the quiz card, so its values are animated as soon
                    // as the data arrives.
                    animateValues(reward)
                }
            }
        } else {
            // Tied to the view lifecycle; each new list value refills the card, including the
            // reload that follows a claim.
            rewardsViewModel?.rewardsList?.observe(viewLifecycleOwner) { rewardsResult ->
                var exchangeableTrophies = rewardsResult.exchangeableTrophies
                rewardsResult.rewardsList?.let { rewardsList ->
                    loadView(rewardsList.get(item), exchangeableTrophies)
                }
            }
            // The event carries the claimed reward's id: the parent plays the trophy animation,
            // and reloading with that id updates the list observed above.
            rewardsFragmentViewModel.responseEvent.observe(viewLifecycleOwner) { rewardId ->
                (parentFragment)?.playAnimationTrophy()
                rewardsViewModel?.loadRewards(rewardId)
            }
        }

        // Any non-null result is logged as "action_claim". False means the claim failed, so the
        // button disabled on click is enabled again and a toast is shown.
        rewardsFragmentViewModel.logEvent.observe(viewLifecycleOwner) {
            it?.let {
                logService.trackResponseEvent(context, "action_claim", it)
            }
            if (it == false) {
                binding.buttonLayout.button.isEnabled = true
                Toast.makeText(
                    activity,
                    getString(R.string.claim_not_succeded_alert),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (!quizOfTheDay) {
                // Removing first keeps repeated visibility calls from stacking observers. A
                // LiveData observer added while its owner is active gets the current value, so the
                // value animates each time the card is shown.
                rewardsViewModel?.rewardsList?.removeObservers(this)
                rewardsViewModel?.rewardsList?.observe(this) {
                    it.rewardsList?.let { rewardsList -> if (_binding != null) animateValues(rewardsList.get(item)) }
                }
            }
        } else {
            // Resetting without animation lets the ring fill again from 0 the next time the card
            // is shown.
            _binding?.circularProgressBar?.setProgress(0, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Texts and button are set first; progress sizing is queued until after layout.
     */
    private fun loadView(reward: RewardFragmentModel, exchangeableTrophies: Int) {
        setUpInformation(reward, exchangeableTrophies)
        setUpButton(reward)
        setUpProgress()
    }

    private fun setUpInformation(reward: RewardFragmentModel, exchangeableTrophies: Int) {
        binding.header.preambleTextView.text = reward.preamble
        binding.header.titleTextView.text = reward.title
        binding.header.headerButton.headerButton.isEnabled = reward.headerButtonEnabled
        binding.header.headerButton.buttonNotification.text = exchangeableTrophies.toString()
        binding.header.headerButton.headerButton.setOnClickListener {
            // Stores the current card index before the trophy exchange opens over it.
            rewardsViewModel?.lastItem = item
            // The quiz card sits one fragment level deeper, so it uses the grandparent's child
            // manager. Either way the exchange screen is added to container2 and put on the back
            // stack, so Back removes it.
            val transaction = (if (quizOfTheDay) parentFragment?.parentFragment?.childFragmentManager else parentFragment?.childFragmentManager)?.beginTransaction()
            transaction?.add(R.id.container2, TrophyExchangeFragment())
            transaction?.addToBackStack(null)
            transaction?.commit()
        }
        binding.descriptionLayout.title.text = reward.sectionTitle
        binding.descriptionLayout.description.text = reward.description
        if (reward.sectionTitle.isNullOrEmpty()) {
            binding.descriptionLayout.title.visibility = View.GONE
        }
        if (reward.description.isNullOrEmpty()) {
            binding.descriptionLayout.description.visibility = View.GONE
        }
        // With a comparison value, mainValue is not set here because animateValues counts it up
        // from 0. For example, value 3 against 10 ends as "3" next to "/10".
        if (reward.hasComparisonValue) {
            binding.comparisonValue.visibility = View.VISIBLE
            binding.comparisonValue.text = "/" + reward.comparisonValue
        } else {
            binding.comparisonValue.visibility = View.GONE
            binding.mainValue.text = reward.value.toString()
        }
        // A zero value is written even when a comparison value exists, so the text reads 0 before
        // any animation runs.
        if (reward.value == 0) {
            binding.mainValue.text = reward.value.toString()
        }
        if (reward.state == RewardStateType.CLAIMABLE_INACTIVE) {
            binding.inactiveBackground.visibility = View.VISIBLE
            val inactiveTitle = binding.inactiveLayout.inactiveTitle
            inactiveTitle.text =
                localizedResources?.getString(R.string.inactive_reward_title)
            val inactiveText = binding.inactiveLayout.inactiveText
            inactiveText.text =
                localizedResources?.getString(R.string.inactive_reward_text)
            binding.inactiveLayout.root.visibility = View.VISIBLE
        } else {
            binding.inactiveBackground.visibility = View.GONE
            binding.inactiveLayout.root.visibility = View.GONE
        }
        // With a null image, the image and animation views keep their previous state. Listeners
        // are cleared before a new link is set, so an earlier link never stays attached.
        if (reward.image != null) {
            if (reward.imageType == RewardImageType.ANIMATION) {
                binding.linkImage.visibility = View.INVISIBLE
                binding.linkImage.setOnClickListener(null)
                binding.linkAnimation.visibility = View.VISIBLE
                // The animation URL is the country image base URL joined to the image id with a
                // slash.
                binding.linkAnimation.setAnimationFromUrl(configurationService.countryConfiguration().imageUrl + "/" + reward.image)
                binding.linkAnimation.playAnimation()
                binding.linkAnimation.setOnClickListener(null)
                reward.linkUrl?.let { url ->
                    binding.linkAnimation.setOnClickListener { openUrl(url) }
                }
            } else {
                binding.linkImage.visibility = View.VISIBLE
                binding.linkImage.setOnClickListener(null)
                binding.linkAnimation.visibility = View.INVISIBLE
                binding.linkAnimation.setOnClickListener(null)
                reward.linkUrl?.let { url -> binding.linkImage.setOnClickListener { openUrl(url) } }

                // view is null when there is no root view, and then no image is loaded; GIF
                // rewards are flagged so the loader treats them as GIFs.
                view?.let {
                    restService.loadImageFromBucketCache(
                        view = it,
                        imageId = reward.image,
                        imageView = binding.linkImage,
                        isGif = (reward.imageType == RewardImageType.GIF),
                        loadingView = null
                    )
                }
            }
        }
    }

    private fun openUrl(url: String?) {
        val urlForIntent = if (url == null || url.startsWith("https://") || url.startsWith("http://")) {
            url
        } else {
            "http://$url"
        }
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(urlForIntent)
            )
        )
    }

    private fun setUpButton(reward: RewardFragmentModel) {
        binding.buttonLayout.button.visibility =
            if (reward.isButtonVisible && !quizOfTheDay) View.VISIBLE else View.GONE
        // buttonText holds literal text first and a string resource id second; when the text is
        // null the id is read from the localized resources, so it must then be non-null.
        binding.buttonLayout.button.text = reward.buttonText.first?:
                localizedResources?.getString(reward.buttonText.second!!)
        binding.buttonLayout.button.isEnabled = reward.buttonEnabled
        binding.buttonLayout.button.setRippleEffect()
        binding.buttonLayout.button.setOnClickListener {
            // Disabled at once to block repeated claims; a failed claim reported through logEvent
            // enables it again.
            binding.buttonLayout.button.isEnabled = false
            rewardsFragmentViewModel.claimReward(reward.id,item)
        }
        // Only ACHIEVED_ACTIVE changes the look here, to the done drawable with white text; other
        // states keep the view's current background.
        if (reward.state == RewardStateType.ACHIEVED_ACTIVE) {
            binding.buttonLayout.button.background =
                resources.getDrawable(R.drawable.button_cta_done)
            binding.buttonLayout.button.setTextColor(
                resources.getColor(
                    R.color.colorWhite
                )
            )
        }
        // Same text-or-resource rule as the button text.
        binding.buttonLayout.notification.text = reward.notificationText.first?: localizedResources?.getString(reward.notificationText.second!!)
        binding.buttonLayout.notification.visibility =
            if (reward.isNotificationVisible) View.VISIBLE else View.INVISIBLE
    }

    private fun setUpProgress() {
        // post runs after layout, so the heights and widths read below are measured values.
        binding.circularProgressBar.post {
            if (_binding == null) return@post
            context?.resources?.displayMetrics?.let { displayMetrics ->
                val trophyWidth: Int =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, displayMetrics)
                        .toInt()
                // Example: middleLayout height 600 and trophy width 80 give 520. If the bar is 300
                // tall and the button 400 wide, the width limit is 320, so the indicator becomes
                // 320.
                val circularProgressRescaledHeight = binding.middleLayout.height - trophyWidth
                val circularProgressBarHeight = binding.circularProgressBar.height
                val comparisonValueMaxWidth = binding.buttonLayout.button.width - trophyWidth
                // Grow the indicator to fill the free space, bounded by the button width
                if (circularProgressRescaledHeight > circularProgressBarHeight) {
                    if (comparisonValueMaxWidth > circularProgressRescaledHeight) {
                        binding.circularProgressBar.indicatorSize = circularProgressRescaledHeight
                    } else {
                        binding.circularProgressBar.indicatorSize = comparisonValueMaxWidth
                    }
                    // New wrap-content params keep the old margins and center the bar on all four
                    // sides of middleLayout.
                    val params = binding.circularProgressBar.layoutParams as? ConstraintLayout.LayoutParams
                    val layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params?.let {
                        layoutParams.setConstraintMargins(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin)
                    }
                    layoutParams.startToStart = binding.middleLayout.id
                    layoutParams.endToEnd = binding.middleLayout.id
                    layoutParams.topToTop = binding.middleLayout.id
                    layoutParams.bottomToBottom = binding.middleLayout.id
                    binding.circularProgressBar.layoutParams = layoutParams
                }
                // The track is a tenth of the indicator size, for example 32 for 320, and this is
                // set even when no resizing happened.
                binding.circularProgressBar.setTrackThickness((binding.circularProgressBar.indicatorSize * .1).toInt())
            }
        }
    }

    private fun animateValues(reward: RewardFragmentModel) {
        // The counter runs from 0 to the value over 1000 ms. Progress is the value over the
        // comparison value as a truncated percentage, for example 3 of 10 gives 30, and it is
        // capped at 100 when the value is larger.
        if (reward.hasComparisonValue) {
            val animator = ValueAnimator()
            animator.setObjectValues(0, reward.value)
            animator.addUpdateListener { animation -> _binding?.mainValue?.text = animation.animatedValue.toString() }
            animator.duration = 1000
            animator.start()
            if (reward.value > reward.comparisonValue!!) {
                binding.circularProgressBar.setProgress(100, true)
            } else {
                binding.circularProgressBar.setProgress(
                    (reward.value.toFloat() / (reward.comparisonValue!!) * 100).toInt(),
                    true
                )
            }
        } else if (reward.value > 0
            && (reward.state === RewardStateType.ACHIEVED_ACTIVE
                    || reward.state === RewardStateType.CLAIMABLE_INACTIVE
                    || reward.state === RewardStateType.CLAIMABLE_ACTIVE)
        ) {
            binding.circularProgressBar.setProgress(100, true)
        }
    }

    companion object {
        fun create(
            item: Int,
            viewModel: RewardsViewModel,
            quizOfTheDay: Boolean
        ): RewardsChartFragment {
            // The item index and the quiz flag go into the arguments, which the lazy fields read
            // back.
            val args = Bundle()
            args.putInt("ITEM", item)
            args.putBoolean("QUIZ_OF_THE_DAY", quizOfTheDay)
            // Item and the quiz flag go in the arguments. The view model is passed through the
            // constructor.
            val fragment = RewardsChartFragment(viewModel)
            fragment.arguments = args
            return fragment
        }
    }
}
