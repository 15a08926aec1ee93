/*
 * Hosts a swipeable modal with a ViewPager filled by InboxMsgViewPagerAdapter, plus a dots
 * indicator linked to it. Tapping the close button or the background pops the parent fragment
 * manager's back stack. The binding getter throws if it is used before onCreateView has set it.
 */
package se.raltelin.primetime.game.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import se.raltelin.primetime.databinding.FragmentSwipeModalBinding
import se.raltelin.primetime.utils.setRippleEffect

class InboxMsgFragment: Fragment() {
    private var _binding: FragmentSwipeModalBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSwipeModalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val inboxPagerAdapter = InboxMsgViewPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = inboxPagerAdapter
        // The indicator is linked to the pager first and then hidden below, so it stays attached
        // but never shows.
        binding.dotsIndicator.setViewPager(binding.viewPager)

        binding.buttonClose.setRippleEffect()
        binding.buttonClose.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.background.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.dotsIndicator.visibility = View.INVISIBLE
    }
}
