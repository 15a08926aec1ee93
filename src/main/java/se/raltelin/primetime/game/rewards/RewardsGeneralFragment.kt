/*
 * Shows one reward card from a shared rewards list, filling a header, a description, an image or
 * animation, an inactive overlay and a claim button from the RewardFragmentModel at position item.
 * onViewCreated observes rewardsList, and each emission stores the entry in rewardsModel and calls
 * loadView, which runs setUpInformation and then setUpButton. A claim click disables the button
 * and calls claimReward. A responseEvent plays the parent's trophy animation and reloads the
 * rewards, which emits rewardsList again and redraws the card. A false logEvent re-enables the
 * button and shows a toast.
 */
package se.raltelin.primetime.game.rewards

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import se.raltelin.primetime.R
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
import se.raltelin.primetime.databinding.FragmentRewardsGeneralBinding
import java.util.Locale

/**
 * When the fragment is recreated through the no-argument constructor, rewardsViewModel is the
 * rewards modal's. Outside a modal it is null, and everything driven by the rewards list does
 * nothing.
 */
class RewardsGeneralFragment(viewModel: RewardsViewModel? = null) : Fragment() {
    // A card that the system recreated has no view model from create: it takes the rewards modal's.
    private val rewardsViewModel by lazy { viewModel ?: modalRewardsViewModel }

    /**
     * Koin resolves each of these lazily, on first access rather than at construction.
     */
    private val rewardsFragmentViewModel: RewardsFragmentViewModel by inject()
    private val restService: RestService by inject()
    private val logService: LogService by inject()
    private val configurationService: ConfigurationService by inject()
    // Position of this reward in the rewards list, -1 when no arguments were passed
    private val item: Int by lazy { arguments?.getInt("ITEM") ?: -1 }
    /**
     * Non-null only between onCreateView and onDestroyView; binding throws a NullPointerException
     * if read outside that window.
     */
    private var _binding: FragmentRewardsGeneralBinding? = null
    private val binding: FragmentRewardsGeneralBinding get() = _binding!!
    /**
     * Built in onViewCreated for the configured language; stays null when the fragment has no
     * context, and then every text taken from it below is null.
     */
    private var localizedResources: Resources? = null
    /**
     * The last reward rendered, kept so setUserVisibleHint can check its state.
     */
    private var rewardsModel: RewardFragmentModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentRewardsGeneralBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Uses the languageCode from the country configuration rather than the device locale.
        localizedResources = context?.let { getLocalizedResources(it, Locale(configurationService.countryConfiguration().languageCode)) }
        // Observers are bound to viewLifecycleOwner, so they stop after onDestroyView and never
        // touch a cleared binding.
        rewardsViewModel?.rewardsList?.observe(viewLifecycleOwner, { rewardsModel ->
            rewardsModel?.rewardsList?.get(item)?.let {
                this.rewardsModel = it
                loadView(it, rewardsModel.exchangeableTrophies)
            }
        })
        // The response is passed to loadRewards, and the resulting rewardsList emission redraws
        // this card through the observer above.
        rewardsFragmentViewModel.responseEvent.observe(viewLifecycleOwner, {
            parentFragment?.playAnimationTrophy()
            rewardsViewModel?.loadRewards(it)
        })
        rewardsFragmentViewModel.logEvent.observe(viewLifecycleOwner, {
            // Any non-null value is tracked as action_claim, including false.
            it?.let { trackingInformation -> logService.trackResponseEvent(context, "action_claim", trackingInformation) }

            // False marks a failed claim: the button disabled by the click listener is enabled
            // again so the user can retry.
            if (it == false) {
                binding.buttonLayout.button.isEnabled = true
                Toast.makeText(activity, getString(R.string.claim_not_succeded_alert), Toast.LENGTH_LONG).show()
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Replays the animation when a card becomes visible, but only while its reward is still
        // INITIAL.
        if (isVisibleToUser) {
            if (rewardsModel?.state == RewardStateType.INITIAL) {
                binding.mainAnimationView.playAnimation()
            }
        }
    }

    private fun loadView(reward: RewardFragmentModel, exchangeableTrophies: Int) {
        setUpInformation(reward, exchangeableTrophies)
        setUpButton(reward)
    }

    private fun setUpInformation(reward: RewardFragmentModel, exchangeableTrophies: Int) {
        binding.apply {
            header.preambleTextView.text = reward.preamble
            header.titleTextView.text = reward.title
            header.headerButton.headerButton.isEnabled = reward.headerButtonEnabled
            // The badge shows the exchangeable trophy count, for example 3 becomes "3".
            header.headerButton.buttonNotification.text = exchangeableTrophies.toString()
            header.headerButton.headerButton.setOnClickListener {
                // Records this card's position in the shared view model before the exchange screen
                // opens.
                rewardsViewModel?.lastItem = item
                parentFragment?.apply {
                    // Uses the parent's child fragment manager, so TrophyExchangeFragment goes
                    // into container2 and Back pops it off.
                    childFragmentManager.beginTransaction().also {
                        it.add(R.id.container2, TrophyExchangeFragment())
                        it.addToBackStack(null)
                        it.commit()
                    }
                }
            }
            descriptionLayout.title.text = reward.sectionTitle
            descriptionLayout.description.text = reward.description
            if (reward.sectionTitle.isNullOrEmpty()) {
                descriptionLayout.title.visibility = View.GONE
            }
            if (reward.description.isNullOrEmpty()) {
                descriptionLayout.description.visibility = View.GONE
            }
            // The URL joins the base and the file with a slash, for example base "b" and image
            // "t.json" give "b/t.json".
            if (reward.imageType == RewardImageType.ANIMATION) {
                mainImageView.visibility = View.INVISIBLE
                mainAnimationView.visibility = View.VISIBLE
                mainAnimationView.setAnimationFromUrl(configurationService.countryConfiguration().imageUrl + "/" + reward.image)
                mainAnimationView.playAnimation()
            } else {
                mainImageView.visibility = View.VISIBLE
                mainAnimationView.visibility = View.INVISIBLE
                reward.image?.let { image ->
                    view?.let {
                        restService.loadImageFromBucketCache(it, image, mainImageView, reward.imageType == RewardImageType.GIF, progressBar)
                    }
                }
            }
            // The overlay text comes from localizedResources, so it follows the configured
            // language.
            if (reward.state == RewardStateType.CLAIMABLE_INACTIVE) {
                inactiveBackground.visibility = View.VISIBLE
                inactiveLayout.inactiveTitle.text = localizedResources?.getString(R.string.inactive_reward_title)
                inactiveLayout.inactiveText.text = localizedResources?.getString(R.string.inactive_reward_text)
                inactiveLayout.root.visibility = View.VISIBLE
            } else {
                inactiveBackground.visibility = View.GONE
                inactiveLayout.root.visibility = View.GONE
            }
        }
    }

    private fun setUpButton(reward: RewardFragmentModel) {
        val button = binding.buttonLayout
        button.button.visibility = if (reward.isButtonVisible) View.VISIBLE else View.GONE
        // buttonText holds a literal string first and a resource id second; the literal wins, and
        // if it is null the id must be non-null, otherwise !! throws.
        button.button.text = reward.buttonText.first ?: localizedResources?.getString(reward.buttonText.second!!)
        button.button.isEnabled = reward.buttonEnabled
        button.button.setRippleEffect()
        button.button.setOnClickListener {
            // Disabled at once so repeated taps cannot send duplicate claims while one is pending.
            button.button.isEnabled = false
            rewardsFragmentViewModel.claimReward(reward.id, item)
        }
        // Achieved rewards get the done background and white text.
        if (reward.state == RewardStateType.ACHIEVED_ACTIVE) {
            button.button.background = resources.getDrawable(R.drawable.button_cta_done)
            button.button.setTextColor(resources.getColor(R.color.colorWhite))
        }
        // Same rule as the button text: the literal first, otherwise a required resource id.
        button.notification.text = reward.notificationText.first ?: localizedResources?.getString(reward.notificationText.second!!)
        // INVISIBLE keeps the notification's space in the layout, where GONE would collapse it.
        button.notification.visibility = if (reward.isNotificationVisible) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        /**
         * Stores item under "ITEM", the key the item property reads back; the view model is handed
         * over directly, not through the bundle.
         */
        fun create(item: Int, viewModel: RewardsViewModel): RewardsGeneralFragment {
            val bundle = Bundle()
            bundle.putInt("ITEM", item)
            val rewardsGeneralFragment = RewardsGeneralFragment(viewModel)
            rewardsGeneralFragment.arguments = bundle

            return rewardsGeneralFragment
        }
    }
}
