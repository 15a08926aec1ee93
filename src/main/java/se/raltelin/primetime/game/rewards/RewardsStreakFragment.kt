/*
 * Shows one reward of a streak on its own page. The page reads its index from arguments, observes
 * the shared rewards list and fills the header, image, description, inactive overlay and claim
 * button from the entry at that index. A claim disables the button and hands the id to
 * RewardsFragmentViewModel. A response event then plays the trophy animation on the parent and
 * reloads the rewards, while a false log event re-enables the button and shows a toast. When the
 * page becomes visible, a second list observer counts the main value up from zero.
 */
package se.raltelin.primetime.game.rewards

import android.animation.ValueAnimator
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentRewardsStreakBinding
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

/**
 * One page of the rewards streak. The view model comes through the constructor, or from the
 * rewards modal when the system recreates the page. Without either it attaches no list observers
 * and never fills its views.
 */
class RewardsStreakFragment(viewModel: RewardsViewModel? = null) : Fragment() {
    // A card that the system recreated has no view model from create: it takes the rewards modal's.
    private val rewardsViewModel by lazy { viewModel ?: modalRewardsViewModel }

    companion object {
        /**
         * The index is stored under "ITEM" in arguments, which are restored on recreation, unlike
         * the constructor argument.
         */
        fun create(item: Int, viewModel: RewardsViewModel) = RewardsStreakFragment(viewModel).apply {
            val args = Bundle().apply { putInt("ITEM", item) }
            arguments = args
        }
    }

    private var _binding: FragmentRewardsStreakBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView; the animator callback uses
     * _binding instead, since an animation can outlive the view.
     */
    private val binding get() = _binding!!

    private val rewardsFragmentViewModel: RewardsFragmentViewModel by inject()
    private val logService: LogService by inject()
    private val restService: RestService by inject()
    private val configurationService: ConfigurationService by inject()
    /**
     * Read once from the "ITEM" argument and used to index rewardsList; it falls back to -1 when
     * arguments are absent.
     */
    private val item by lazy { arguments?.getInt("ITEM") ?: -1 }
    /**
     * Set in onViewCreated to resources in the configured country's language, so strings looked up
     * through it stay null before then.
     */
    private var localizedResources: Resources? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRewardsStreakBinding.inflate(inflater, container, false)
        val view: View = binding.root
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        localizedResources = context?.let { getLocalizedResources(it, Locale(configurationService.countryConfiguration().languageCode)) }
        // Every emission rebinds the whole page from the entry at item, passing the exchangeable
        // trophy count for the header badge.
        rewardsViewModel?.rewardsList?.observe(viewLifecycleOwner) { model ->
            model.rewardsList?.run {
                loadView(this[item], model.exchangeableTrophies)
            }
        }
        // Reloading the rewards makes the list observer above emit again and rebind the page.
        rewardsFragmentViewModel.responseEvent.observe(viewLifecycleOwner) { response ->
            parentFragment?.playAnimationTrophy()
            rewardsViewModel?.loadRewards(response)
        }
        // The event carries true, false or null; null is neither tracked nor treated as a failure,
        // and only false re-enables the claim button.
        rewardsFragmentViewModel.logEvent.observe(viewLifecycleOwner) { logSuccessful ->
            logSuccessful?.let { logService.trackResponseEvent(context, "action_claim", it) }
            if (logSuccessful == false) {
                binding.buttonLayout.button.isEnabled = true
                Toast.makeText(activity, getString(R.string.claim_not_succeded_alert), Toast.LENGTH_LONG).show()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // These observers are owned by the fragment rather than the view, so removing them
            // first keeps repeated visible calls from stacking animations; the view-owned observer
            // from onViewCreated is not removed.
            rewardsViewModel?.rewardsList?.removeObservers(this)
            rewardsViewModel?.rewardsList?.observe(this) { model ->
                model.rewardsList?.run { animateValue(this[item].value) }
            }
        }
    }

    private fun loadView(reward: RewardFragmentModel, exchangeableTrophies: Int) {
        setUpInformation(reward, exchangeableTrophies)
        setUpButton(reward)
    }

    private fun setUpInformation(reward: RewardFragmentModel, exchangeableTrophies: Int) {
        binding.header.apply {
            preambleTextView.text = reward.preamble
            titleTextView.text = reward.title
            headerButton.headerButton.isEnabled = reward.headerButtonEnabled
            headerButton.buttonNotification.text = exchangeableTrophies.toString()
            headerButton.headerButton.setOnClickListener {
                // The current index is saved before the exchange screen is added on top in the
                // parent's container2, and the back-stack entry lets back return to this page.
                rewardsViewModel?.lastItem = item
                parentFragment?.childFragmentManager?.beginTransaction()?.apply {
                    add(R.id.container2, TrophyExchangeFragment())
                    addToBackStack(null)
                    commit()
                }
            }
        }
        // Nothing is loaded when the reward has no image or the fragment has no view; GIF rewards
        // are flagged to the loader.
        reward.image?.let { view?.let { v ->
            restService.loadImageFromBucketCache(v, it, binding.mainImageView, reward.imageType == RewardImageType.GIF, null) } }
        // Only a zero value is written here; positive values reach mainValue through animateValue
        // when the page becomes visible.
        if (reward.value == 0) binding.mainValue.text = reward.value.toString()

        binding.descriptionLayout.apply {
            title.text = reward.sectionTitle
            description.text = reward.description
            title.visibility = if (reward.sectionTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            description.visibility = if (reward.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        // Every state other than CLAIMABLE_INACTIVE hides both the background and the overlay, so
        // a rebind clears an overlay shown earlier.
        if (reward.state == RewardStateType.CLAIMABLE_INACTIVE) {
            binding.inactiveBackground.visibility = View.VISIBLE
            binding.inactiveLayout.apply {
                inactiveTitle.text = localizedResources?.getString(R.string.inactive_reward_title)
                inactiveText.text = localizedResources?.getString(R.string.inactive_reward_text)
                root.visibility = View.VISIBLE
            }
        } else {
            binding.inactiveBackground.visibility = View.GONE
            binding.inactiveLayout.root.visibility = View.GONE
        }
    }

    private fun setUpButton(reward: RewardFragmentModel) {
        with (binding.buttonLayout) {
            button.visibility = if (reward.isButtonVisible) View.VISIBLE else View.GONE
            // A literal text in first wins; otherwise second is a string resource id resolved in
            // the configured language.
            button.text = reward.buttonText.first ?: localizedResources?.getString(reward.buttonText.second)
            button.isEnabled = reward.buttonEnabled
            button.setRippleEffect()
            button.setOnClickListener {
                // Disabled at once so repeated taps send no second claim; the logEvent observer
                // enables it again on failure.
                button.isEnabled = false
                rewardsFragmentViewModel.claimReward(reward.id, item)
            }
            // Only ACHIEVED_ACTIVE changes the background and text colour; nothing here restores
            // the layout's default style for other states.
            if (reward.state == RewardStateType.ACHIEVED_ACTIVE) {
                button.background = resources.getDrawable(R.drawable.button_cta_done)
                button.setTextColor(resources.getColor(R.color.colorWhite))
            }
            notification.text = if (reward.notificationText.first != null) reward.notificationText.first else localizedResources?.getString(reward.notificationText.second)
            // INVISIBLE keeps the notification's space in the layout, unlike the GONE used for the
            // button.
            notification.visibility = if (reward.isNotificationVisible) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Counts mainValue from 0 up to value; null, zero or negative values start nothing. A value of
     * 12 counts up over 2500 ms, and a value of 7 over 1000 ms.
     */
    private fun animateValue(value: Int?) {
        value?.let {
            if (it > 0) {
                ValueAnimator().apply {
                    setObjectValues(0, value)
                    addUpdateListener { animation ->
                        _binding?.mainValue?.text = animation.animatedValue.toString()
                    }
                    duration = if (it > 9) 2500 else 1000
                }.start()
            }
        }
    }
}
