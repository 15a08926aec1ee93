/*
 * Hosts a swipeable lifeline modal. A pager is filled by LifelineViewPagerAdapter and paired with
 * a dots indicator. Both the close button and a background tap dismiss the modal by popping the
 * parent back stack.
 */
package se.raltelin.primetime.game.lifeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import se.raltelin.primetime.databinding.FragmentSwipeModalBinding
import se.raltelin.primetime.utils.setRippleEffect

class LifelineFragment : Fragment() {

    private var _binding: FragmentSwipeModalBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSwipeModalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // childFragmentManager nests the page fragments under this fragment, so their lifecycle
        // follows it.
        val adapter = LifelineViewPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = adapter
        // The dots indicator is bound only after the pager has its adapter.
        binding.dotsIndicator.setViewPager(binding.viewPager)

        val buttonClose = binding.buttonClose
        buttonClose.setRippleEffect()
        buttonClose.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // A tap on the backdrop closes the modal the same way the close button does.
        binding.background.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

}
