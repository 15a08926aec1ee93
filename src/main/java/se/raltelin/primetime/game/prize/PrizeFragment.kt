/*
 * Shows a modal whose ViewPager hosts the payment-methods page, passing on the caller's
 * "CAN_PAYMENTS" flag. onCreateView must inflate the binding before onViewCreated reads it. The
 * page indicator is attached but hidden. The close button and a tap on the background both pop the
 * parent back stack.
 */
package se.raltelin.primetime.game.prize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import se.raltelin.primetime.databinding.FragmentSwipeModalBinding
import se.raltelin.primetime.utils.setRippleEffect

class PrizeFragment : Fragment() {

    private var _binding: FragmentSwipeModalBinding? = null
    /**
     * Throws if it is read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        _binding = FragmentSwipeModalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Falls back to false when there are no arguments or the key is absent.
        val canPayments = arguments?.getBoolean("CAN_PAYMENTS") ?: false

        // Uses childFragmentManager so the page fragments are nested inside this fragment.
        val adapter = PrizeViewPagerAdapter(childFragmentManager, canPayments)
        binding.viewPager.adapter = adapter
        binding.dotsIndicator.setViewPager(binding.viewPager)

        // Hidden because the adapter supplies only one page, so there are no dots to switch
        // between.
        binding.dotsIndicatorLayout.visibility = View.GONE

        binding.buttonClose.apply {
            setRippleEffect()
            setOnClickListener {
                // Close this fragment
                parentFragmentManager.popBackStack()
            }
        }

        // Capture background clicks and close this fragment
        binding.background.setOnClickListener {
            // Close this fragment
            parentFragmentManager.popBackStack()
        }
    }
}
