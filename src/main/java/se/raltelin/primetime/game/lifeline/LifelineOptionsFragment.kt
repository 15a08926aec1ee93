/*
 * Shows the player's lifeline count and a vertical list of option views built from the LiveData of
 * LifelineViewModel. On each LifelineScreenData emission the options container is cleared, then
 * one view is added per option, in list order: a buy button, a retention reward card or an invite
 * button. The binding exists only between onCreateView and onDestroyView, and the observer is tied
 * to the view lifecycle, so rebuilds happen only while the binding is set.
 */
package se.raltelin.primetime.game.lifeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentLifelineBinding
import se.raltelin.primetime.game.purchase.openPurchaseFragment
import se.raltelin.primetime.models.ProductSubType
import se.raltelin.primetime.services.DeviceService
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.utils.buttonInviteClicked
import se.raltelin.primetime.utils.dpToPx
import se.raltelin.primetime.utils.exhaustive
import se.raltelin.primetime.utils.setEmojiTextViewRewardDays
import se.raltelin.primetime.utils.setRewardText
import se.raltelin.primetime.utils.setRippleEffect

class LifelineOptionsFragment : Fragment() {

    /**
     * Set to null in onDestroyView. The binding getter throws if it is used outside the view's
     * lifetime.
     */
    private var _binding: FragmentLifelineBinding? = null

    private val binding: FragmentLifelineBinding
        get() = _binding!!

    private val lifelineViewModel: LifelineViewModel by viewModel()

    private val logService: LogService by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The page view and unique view events are logged each time the view is created, before
        // inflation.
        logService.trackPageViewEvent(context, "lifeline_card", 0)
        logService.trackUniqueEvent(context, "view_lifeline_overview_card")

        _binding = FragmentLifelineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifelineViewModel.liveData.observe(viewLifecycleOwner) { data ->
            loadScreenData(data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun loadScreenData(lifelineScreenData: LifelineScreenData) {
        binding.textViewLifelines.text = lifelineScreenData.lifelines
        // Clearing first keeps repeated emissions from stacking duplicate option views.
        removeOptions()
        lifelineScreenData.options.forEach { option ->
            when (option) {
                is LifelineOptionData.InviteFriend -> {
                    addInviteFriendOption()
                }
                is LifelineOptionData.RetentionReward -> {
                    addRetentionReward(option)
                }
                is LifelineOptionData.InAppPurchase -> {
                    addInAppPurchases(option)
                }
            }.exhaustive
        }
    }

    private fun addInAppPurchases(inAppPurchase: LifelineOptionData.InAppPurchase) {
        // A 16 dp margin goes on the left, right and bottom with none on top, so stacked options
        // are spaced only by their bottom margins.
        val margin = requireContext().dpToPx(16)
        val button = EmojiTextView(context, null, 0, R.style.Button_Normal_Blue).apply {
            text = getString(R.string.lobby_card_lifeline_overview_button_buy) + " \uD83D\uDCB0"
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.dpToPx(72)
            ).apply {
                setMargins(margin, 0, margin, margin)
            }
        }.also {
            it.setRippleEffect()
        }

        button.setOnClickListener {
            // The purchase flow opens through the parent fragment, and with no parent the click
            // does nothing. Only the option's LIFELINE products are passed on, with null for the
            // other two arguments.
            parentFragment?.also { fragment ->
                val products =
                    inAppPurchase.purchaseProduct.filter { it.productSubType == ProductSubType.LIFELINE }
                fragment.openPurchaseFragment(products, null, null)
            }
        }
        binding.layoutOptions.addView(button)
    }

    private fun addRetentionReward(retentionReward: LifelineOptionData.RetentionReward) {
        val margin = requireContext().dpToPx(16)
        val rewardView =
            LayoutInflater.from(context).inflate(
                R.layout.view_reward_lifeline,
                binding.layoutOptions,
                false
            ) as ConstraintLayout

        // The params are replaced after inflating with attachToRoot false: full width, wrapped
        // height, and the same 16 dp side and bottom margins.
        rewardView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(margin, 0, margin, margin)
        }
        rewardView.setRewardText(retentionReward.reward)
        // The second argument is the days still needed: with daysRequired 7 and daysPlayed 3 it
        // passes 3 and 4.
        rewardView.setEmojiTextViewRewardDays(
            retentionReward.reward.daysPlayed,
            retentionReward.reward.daysRequired.minus(retentionReward.reward.daysPlayed)
        )
        // The reward amount is shown with a leading plus, so a reward of 5 becomes "+5".
        rewardView.findViewById<TextView>(R.id.textTotalUser).text =
            "+" + retentionReward.reward.reward

        binding.layoutOptions.addView(rewardView)
    }

    private fun removeOptions() {
        binding.layoutOptions.removeAllViews()
    }

    private fun addInviteFriendOption() {
        val margin = requireContext().dpToPx(16)
        val button = EmojiTextView(context, null, 0, R.style.Button_Normal_Green).apply {
            text = getString(R.string.lobby_card_invite_friend_header) + " \uD83D\uDC4B"
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.dpToPx(72)
            ).apply {
                setMargins(margin, 0, margin, margin)
            }
        }.also {
            it.setRippleEffect()
        }

        button.setOnClickListener {
            // DeviceService is taken from Koin at click time instead of being injected as a field.
            buttonInviteClicked(getKoin().get<DeviceService>())
        }

        binding.layoutOptions.addView(button)
    }
}

/**
 * Writes the four margin fields of ConstraintLayout params directly, in left, top, right, bottom
 * order.
 */
fun ConstraintLayout.LayoutParams.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    leftMargin = left
    topMargin = top
    rightMargin = right
    bottomMargin = bottom
}
