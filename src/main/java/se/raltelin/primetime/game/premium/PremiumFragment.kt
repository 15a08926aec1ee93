/*
 * Shows a swipeable modal of premium purchase options. onCreateView logs two tracking events and
 * inflates the binding, onViewCreated starts loading and observes the view model's purchase
 * options, and onDestroyView clears the binding. The pager adapter is built once, from the first
 * emission that carries a product list, keeping only PREMIUM products plus the header and preamble
 * text. The progress bar is hidden at that moment. Tapping the close button or the background pops
 * the parent fragment manager's back stack.
 */
package se.raltelin.primetime.game.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

import se.raltelin.primetime.databinding.FragmentSwipeModalBinding
import se.raltelin.primetime.models.ProductSubType
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.utils.setRippleEffect

class PremiumFragment : Fragment() {

    private val premiumInfoViewModel: PremiumInfoViewModel by viewModel()
    private val logService: LogService by inject()

    private var _binding: FragmentSwipeModalBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Accessing it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // These calls run each time the view is created, including when the fragment comes back
        // from the back stack.
        logService.trackPageViewEvent(context, "vip_card")
        logService.trackUniqueEvent(context, "view_vip_card")

        _binding = FragmentSwipeModalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The spinner stays visible until an emission arrives with non-null purchaseProducts.
        // Emissions with null products leave it showing.
        binding.progressBar.visibility = View.VISIBLE

        // The load is requested before observing, and the observer is tied to viewLifecycleOwner.
        // Callbacks therefore stop at onDestroyView, so the binding getter is not hit after it is
        // cleared.
        premiumInfoViewModel.loadPremiumText()
        premiumInfoViewModel.availablePurchaseiveData.observe(viewLifecycleOwner, { purchaseOptions ->
            if (purchaseOptions.purchaseProducts != null) {
                // Once an adapter is set, later emissions are ignored, so a changed product list
                // does not refresh the pager while this view exists.
                if (binding.viewPager.adapter == null) {
                    binding.progressBar.visibility = View.INVISIBLE
                    // The filter copies only products with the PREMIUM subtype into a new
                    // ArrayList for the adapter.
                    val adapter = PremiumViewPagerAdapter(
                        childFragmentManager,
                        ArrayList(purchaseOptions.purchaseProducts.filter { it.productSubType == ProductSubType.PREMIUM }),
                        purchaseOptions.purchaseHeaderText,
                        purchaseOptions.purchasepreambleText
                    )

                    binding.viewPager.adapter = adapter
                    binding.dotsIndicator.setViewPager(binding.viewPager)
                }
            }
        })

        binding.buttonClose.setRippleEffect()
        binding.buttonClose.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.background.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // The indicator is hidden here, and nothing in this file sets it visible again.
        binding.dotsIndicator.visibility = View.INVISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding after super lets the view hierarchy be released while the fragment
        // instance stays on the back stack.
        _binding = null
    }
}
