/*
 * Shows a single page of purchase options and carries a purchase through PurchaseViewModel. The
 * products given at construction are handed to the view model on attach. Once the view exists, the
 * fragment observes the option list and rebuilds one PurchaseOptionView per option, and it
 * observes purchase status to react to each outcome. Tapping an option shows the progress overlay
 * and starts the purchase. Each status then hides the overlay and either leaves the screen, shows
 * an error dialog, or offers a retry. Header and preamble replace the layout's text only when they
 * are non-null.
 */
package se.raltelin.primetime.game.premium

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import org.koin.android.viewmodel.ext.android.viewModel

import se.raltelin.primetime.R
import se.raltelin.primetime.controls.createDialog
import se.raltelin.primetime.databinding.FragmentPurchaseSinglePageBinding
import se.raltelin.primetime.game.purchase.BillingError
import se.raltelin.primetime.game.purchase.PurchaseCanceled
import se.raltelin.primetime.game.purchase.PurchaseConsumed
import se.raltelin.primetime.game.purchase.PurchaseOption
import se.raltelin.primetime.game.purchase.PurchaseOptionView
import se.raltelin.primetime.game.purchase.PurchaseViewModel
import se.raltelin.primetime.game.purchase.SubscriptionAcknowledged
import se.raltelin.primetime.game.purchase.VerificationFailed
import se.raltelin.primetime.models.ProductSubType
import se.raltelin.primetime.models.PurchaseProductModel
import se.raltelin.primetime.utils.exhaustive

import timber.log.Timber

class PremiumInfoFragment(private val inAppProducts: ArrayList<PurchaseProductModel>,
                          private val headerText: String?,
                          private val preambleText:String?) : Fragment() {
    /**
     * Koin supplies the view model, scoped to this fragment.
     */
    private val purchaseViewModel by viewModel<PurchaseViewModel>()
    private var _binding:FragmentPurchaseSinglePageBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding
        get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onViewCreated starts observing, so the view model already holds the products
        // when the option list is first observed.
        purchaseViewModel.setInAppProducts(inAppProducts)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPurchaseSinglePageBinding.inflate(inflater, container, false)
        val root = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        observePurchaseOptions(view)
        observePurchaseStatus()

        headerText?.let{
            binding.purchaseHeader.text = headerText
        }
        preambleText?.let{
            binding.purchaseCrumble.text = preambleText
        }
    }

    private fun observePurchaseStatus() {
        // All five branches hide the overlay that startPurchase showed. Reading exhaustive on the
        // result makes the when an expression, so the compiler demands a branch for every status
        // type.
        purchaseViewModel.purchaseStatus().observe(this){
            when(it){
                is BillingError -> {
                    displayError()
                }
                VerificationFailed -> {
                    displayVerificationError()
                }
                PurchaseConsumed -> {
                    onPurchaseConsumed()
                }
                PurchaseCanceled -> {
                    onPurchaseCanceled()
                }
                SubscriptionAcknowledged -> {
                    onSubscriptionAcknowledged()
                }

            }.exhaustive
        }
    }

    private fun onPurchaseCanceled() {
        binding.progressBarLayout.visibility = View.INVISIBLE
    }

    private fun onPurchaseConsumed() {
        binding.progressBarLayout.visibility = View.INVISIBLE
        // Leaves the purchase screen once the purchase is consumed. This does nothing if the
        // fragment is detached and activity is null.
        activity?.onBackPressed()
    }

    private fun onSubscriptionAcknowledged() {
        Timber.i("xyz onSubscriptionAcknowledged")
        binding.progressBarLayout.visibility = View.INVISIBLE
        activity?.onBackPressed()
    }

    private fun displayVerificationError() {
        binding.progressBarLayout.visibility = View.INVISIBLE
        val header = getString(R.string.alert_purchase_failed_retryable_header)
        val preable = getString(R.string.alert_purchase_failed_retryable_preamble)
        val button = getString(R.string.alert_purchase_failed_retryable_button)
        val buttonSecondary = getString(R.string.alert_purchase_failed_retryable_button_secondary)
        val dialog = createDialog(header, preable, button, buttonSecondary){ retry ->
            if(retry) {
                // A retry queries existing purchases again instead of starting a new purchase, and
                // it runs only when the callback reports true.
                purchaseViewModel.queryPurchasesAsync()
            }
        }

        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        // The dialog is hosted by the child fragment manager under the tag "dialog".
        dialog.show(ft, "dialog")

    }

    private fun displayError() {
        Timber.e("PermiumInfoFragment displayError")
        binding.progressBarLayout.visibility = View.INVISIBLE

        val header = getString(R.string.alert_purchase_failed_header)
        val preable = getString(R.string.alert_purchase_failed_preamble)
        val button = getString(R.string.alert_purchase_failed_button)
        // Passes an empty secondary label and ignores the callback, because this error offers
        // nothing to retry.
        val dialog = createDialog(header, preable, button, ""){}

        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        dialog.show(ft, "dialog")
    }

    private fun observePurchaseOptions(view: View) {
        val linearLayout = view.findViewById<LinearLayout>(R.id.purchaseOptions)
        // Every emission rebuilds the rows, and clearing first keeps a repeated emission from
        // duplicating them.
        purchaseViewModel.purchaseOptions().observe(viewLifecycleOwner){
            Timber.i("xyz observePurchaseOptions $it")
            linearLayout.removeAllViews()
            it.forEach {
                val purchaseOptionView = PurchaseOptionView(view.context)
                // Options of the PREMIUM subtype get their icon disabled.
                purchaseOptionView.disableIcon(it.productSubType == ProductSubType.PREMIUM)
                purchaseOptionView.setValue(it.title)
                purchaseOptionView.setButtonText(it.buttonText)
                purchaseOptionView.setOnClick {
                    startPurchase(it)
                }
                linearLayout.addView(purchaseOptionView)
            }
        }
    }

    private fun startPurchase(purchaseOption: PurchaseOption) {
        // The overlay stays visible until a purchase status arrives.
        binding.progressBarLayout.visibility = View.VISIBLE
        val activity = requireActivity()
        // requireActivity throws if the fragment is not attached, because the purchase is launched
        // from the hosting activity.
        purchaseViewModel.makePurchase(activity, purchaseOption.identifier)
    }


    /**
     * Only delegates to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Builds the fragment with the products and optional texts that onAttach and onViewCreated
         * later use.
         */
        fun create(inAppProducts: ArrayList<PurchaseProductModel>,
                   headerText: String?,
                   preambleText:String?): PremiumInfoFragment{
            return PremiumInfoFragment(inAppProducts, headerText,preambleText)
        }
    }

}
