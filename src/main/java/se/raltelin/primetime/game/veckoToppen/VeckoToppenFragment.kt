/*
 * Hosts the weekly chart as a swipeable modal. Creating the view logs a page view and a unique
 * view event, then the ViewPager gets an adapter built on childFragmentManager, so its page
 * fragment is owned by this fragment. Both the close button and the background pop the back stack
 * to dismiss the modal. The binding is valid only between onCreateView, which sets it, and
 * onDestroyView, which clears it.
 */
package se.raltelin.primetime.game.veckoToppen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import se.raltelin.primetime.databinding.FragmentSwipeModalBinding
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.utils.setRippleEffect

class VeckoToppenFragment : Fragment() {

    private var _binding: FragmentSwipeModalBinding? = null

    private val logService: LogService by inject()

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logService.trackPageViewEvent(context, "weekly_chart_card")
        logService.trackUniqueEvent(context, "view_weekly_chart_card")

        _binding = FragmentSwipeModalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewPager.adapter = VeckoToppenViewPagerAdapter(childFragmentManager)
        binding.dotsIndicator.setViewPager(binding.viewPager)
        binding.buttonClose.apply {
            setRippleEffect()
            setOnClickListener {
                // fragmentManager is nullable, so a click after the fragment has been detached
                // does nothing.
                fragmentManager?.popBackStack()
            }
        }

        binding.background.setOnClickListener {
            fragmentManager?.popBackStack()
        }

        // Only one page
        binding.dotsIndicator.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
