/*
 * Shows a modal of swipeable reward cards, or of the quiz of the day when created with
 * quizOfTheDay set. When the view is created, it asks RewardsViewModel to load, shows a progress
 * bar, and waits for rewardsList. Each emission builds a fresh RewardsViewPagerAdapter from the
 * card types, shows or hides the dots indicator, and restores the last page. reload repeats the
 * same load, and for rewards it keeps the card that was showing. The binding exists only between
 * onCreateView and onDestroyView, so view access is kept to callbacks inside that span.
 */
package se.raltelin.primetime.game.rewards

import android.graphics.Outline
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import se.raltelin.primetime.databinding.FragmentSwipeModalBinding
import se.raltelin.primetime.models.RewardCardType
import se.raltelin.primetime.models.RewardFragmentModel
import se.raltelin.primetime.services.FeedbackService
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.utils.setRippleEffect

class RewardsFragment(quizOfTheDay: Boolean = false) : Fragment() {

    /**
     * Kept in the arguments, so that a modal that the system recreates keeps its kind.
     */
    val quizOfTheDay: Boolean get() = requireArguments().getBoolean("QUIZ_OF_THE_DAY")

    init {
        arguments = Bundle().apply { putBoolean("QUIZ_OF_THE_DAY", quizOfTheDay) }
    }

    private var _binding: FragmentSwipeModalBinding? = null
    val rewardsViewModel: RewardsViewModel by viewModel()
    private val logService: LogService by inject()

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSwipeModalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so the fragment does not hold them after the view is gone, while the
        // fragment itself may live on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Stays visible until the first rewardsList emission hides it.
        binding.progressBar.visibility = View.VISIBLE

        if (quizOfTheDay) {
            rewardsViewModel.loadQuizOfTheDay(false, null)
        } else {
            rewardsViewModel.loadRewards()
        }

        binding.mainContainerView.outlineProvider = object: ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The 24dp radius is converted to pixels, so on a display with density 2.0 the
                // corners get a 48px radius.
                val pixels24dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics)
                outline.setRoundRect(0, 0, view.width, view.height, pixels24dp)
                view.clipToOutline = true
            }
        }

        // These events run on every view creation, including after the view is recreated.
        logService.trackPageViewEvent(context, "rewards_card")
        logService.trackUniqueEvent(context, "view_rewards_card")

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Not used
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Not used
            }

            override fun onPageSelected(position: Int) {
                // The context check skips the call when the fragment is detached.
                context?.let { FeedbackService.cardSwiped(it, 10L) }
            }
        })

        // Observing with viewLifecycleOwner stops updates after onDestroyView, where binding would
        // throw.
        rewardsViewModel.rewardsList.observe(viewLifecycleOwner, { model ->
            binding.progressBar.visibility = View.INVISIBLE
            val cardTypes = arrayListOf<RewardCardType>()
            // A null rewardsList yields an empty list of card types rather than an error.
            model.rewardsList?.forEach { reward: RewardFragmentModel -> cardTypes.add(reward.cardType) }

            val pagerAdapter = RewardsViewPagerAdapter(childFragmentManager, cardTypes, rewardsViewModel)
            // Keeps up to 100 pages on each side alive, so swiping back does not rebuild cards.
            binding.viewPager.offscreenPageLimit = 100
            binding.viewPager.adapter = pagerAdapter

            // The dots are shown only when there is more than one page to swipe between.
            if (pagerAdapter.count > 1) {
                binding.dotsIndicator.setViewPager(binding.viewPager)
                binding.dotsIndicator.visibility = View.VISIBLE
            } else {
                binding.dotsIndicator.visibility = View.GONE
            }

            // An out-of-range index falls back to the first card. For example, lastItem 5 with 3
            // cards opens card 0. A null lastItem leaves the page the new adapter starts on.
            model.lastItem?.let { lastItem ->
                if (lastItem in 0 until cardTypes.size) {
                    binding.viewPager.currentItem = lastItem
                } else {
                    binding.viewPager.currentItem = 0
                }
            }
        })

        binding.buttonClose.setRippleEffect()
        binding.buttonClose.setOnClickListener { activity?.onBackPressed() }
        binding.background.setOnClickListener { activity?.onBackPressed() }
    }

    fun reload() {
        if (quizOfTheDay) {
            rewardsViewModel.loadQuizOfTheDay(false, null)
        } else {
            // Passes the view model's lastItem, so the reloaded list reopens on the same card
            // through the lastItem check in the observer.
            rewardsViewModel.loadRewards(rewardsViewModel.lastItem)
        }
    }
}

/**
 * The view model of the rewards modal that holds this card, for a card that the system recreated
 * without the one that create passes.
 */
internal val Fragment.modalRewardsViewModel: RewardsViewModel?
    get() = generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<RewardsFragment>().firstOrNull()?.rewardsViewModel
