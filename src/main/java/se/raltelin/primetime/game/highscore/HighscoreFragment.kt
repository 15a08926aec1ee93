/*
 * Shows the highscore modal: it logs two tracking events, inflates a swipe-modal layout, attaches
 * a pager adapter built on the child fragment manager and links the dots indicator to it. Tapping
 * the close button or the background pops the parent back stack, and the binding is held only
 * between onCreateView and onDestroyView.
 */
package se.raltelin.primetime.game.highscore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoin
import se.raltelin.primetime.databinding.FragmentSwipeModalBinding
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.utils.setRippleEffect

class HighscoreFragment : Fragment() {

    private var binding: FragmentSwipeModalBinding? = null

    private val logService: LogService by lazy { getKoin().get<LogService>() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Both tracking calls run each time the view is created, not once per fragment instance.
        logService.trackPageViewEvent(context, "highscore_card")
        logService.trackUniqueEvent(context, "view_highscore_card")

        binding = FragmentSwipeModalBinding.inflate(layoutInflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = HighscoreViewPagerAdapter(childFragmentManager)
        binding!!.viewPager.adapter = adapter
        binding!!.dotsIndicator.setViewPager(binding!!.viewPager)

        binding!!.buttonClose.setRippleEffect()
        binding!!.buttonClose.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding!!.background.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // The indicator stays linked to the pager above but is kept hidden.
        binding!!.dotsIndicator.visibility = View.INVISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no view references outlive the view; the !! accesses above depend on running
        // only while it is set.
        binding = null
    }

}
