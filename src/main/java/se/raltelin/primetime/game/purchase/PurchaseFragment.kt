/*
 * Shows a purchase sheet. In onAttach, the product list from the fragment's arguments goes to
 * PurchaseViewModel. The view model's purchase options are then drawn as one PurchaseOptionView
 * each. Tapping an option shows the progress overlay and starts a purchase. The purchase status
 * LiveData then hides the overlay and does one of three things: closes the sheet, offers a retry
 * dialog, or shows an error dialog. The sheet closes by popping the back stack entry named
 * "PurchaseFragment", which openPurchaseFragment creates.
 */
package se.raltelin.primetime.game.purchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

import se.raltelin.primetime.R
import se.raltelin.primetime.controls.createDialog
import se.raltelin.primetime.databinding.FragmentPurchaseBinding
import se.raltelin.primetime.models.ProductSubType
import se.raltelin.primetime.models.PurchaseProductModel
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.utils.exhaustive

import timber.log.Timber

class PurchaseFragment : Fragment() {

    private var _binding: FragmentPurchaseBinding? = null

    private val purchaseViewModel: PurchaseViewModel by viewModel()
    private val logService: LogService by inject()

    /**
     * Read lazily from the arguments set by createPurchaseFragment, so the key must match
     * EXTRA_IN_APP_PRODUCTS there. A missing bundle or list throws on first access.
     */
    private val inAppProducts by lazy {
        requireArguments().getParcelableArrayList<PurchaseProductModel>("EXTRA_IN_APP_PRODUCTS")!!
    }

    /**
     * The header and the preamble are null when not passed, and onViewCreated then leaves the
     * layout's own text unchanged.
     */
    private val headerText by lazy {
        requireArguments().getString("EXTRA_HEADER")
    }

    private val premableText by lazy {
        requireArguments().getString("EXTRA_PREAMBLE")
    }

    /**
     * Non-null access to _binding, which throws if read before onCreateView has inflated the
     * layout.
     */
    private val binding: FragmentPurchaseBinding
        get() = _binding!!

    /**
     * The products go to the view model on attach, before any view exists. So they are already set
     * when onViewCreated starts observing options.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        purchaseViewModel.setInAppProducts(inAppProducts)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both tracking calls run on every view creation, including each time the view is created
        // again.
        logService.trackPageViewEvent(context, "lifeline_purchase_card")
        logService.trackUniqueEvent(context, "view_lifeline_purchase_card")

        _binding = FragmentPurchaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observePurchaseOptions(view)
        observePurchaseStatus()

        view.findViewById<FrameLayout>(R.id.background).setOnClickListener { navigateBack() }
        view.findViewById<ImageView>(R.id.buttonClose).setOnClickListener { navigateBack() }

        headerText?.let {
            binding.purchaseHeader.text = it
        }

        premableText?.let {
            binding.purchaseCrumble.text = it
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun observePurchaseStatus() {
        // Every status first hides the progress overlay that startPurchase showed, so the sheet
        // can be used again whatever the outcome.
        purchaseViewModel.purchaseStatus().observe(this) {
            when (it) {
                is BillingError -> displayError()
                VerificationFailed -> displayVerificationError()
                PurchaseConsumed -> onPurchaseConsumed()
                PurchaseCanceled -> onPurchaseCanceled()
                SubscriptionAcknowledged -> onSubscriptionAcknowledged()
            }.exhaustive
        }
    }

    private fun onPurchaseCanceled() {
        binding.progressBarLayout.visibility = View.INVISIBLE
    }

    private fun onPurchaseConsumed() {
        binding.progressBarLayout.visibility = View.INVISIBLE
        // After a consumed purchase the sheet is left through the activity's back handling.
        activity?.onBackPressed()
    }

    private fun onSubscriptionAcknowledged() {
        Timber.i("xyz onSubscriptionAcknowledged")
        binding.progressBarLayout.visibility = View.INVISIBLE
        activity?.onBackPressed()
    }

    private fun displayVerificationError() {
        binding.progressBarLayout.visibility = View.INVISIBLE
        // The primary button queries purchases again so verification can be retried. The secondary
        // button only dismisses the dialog.
        createDialog(
            header = getString(R.string.alert_purchase_failed_retryable_header),
            preamble = getString(R.string.alert_purchase_failed_retryable_preamble),
            ok = getString(R.string.alert_purchase_failed_retryable_button),
            cancel = getString(R.string.alert_purchase_failed_retryable_button_secondary)
        ) { primaryButtonClicked ->
            if (primaryButtonClicked) {
                purchaseViewModel.queryPurchasesAsync()
            }
        }.show(childFragmentManager.beginTransaction(), "dialog")
    }

    private fun displayError() {
        Timber.e("PurchaseFragment displayError")
        binding.progressBarLayout.visibility = View.INVISIBLE
        // Single-button error dialog: cancel is empty and the callback ignores which button was
        // pressed.
        createDialog(
            header = getString(R.string.alert_purchase_failed_header),
            preamble = getString(R.string.alert_purchase_failed_preamble),
            ok = getString(R.string.alert_purchase_failed_button),
            cancel = "",
        ) {
        }.show(childFragmentManager.beginTransaction(), "dialog")
    }

    private fun observePurchaseOptions(view: View) {
        val optionsLayout = view.findViewById<LinearLayout>(R.id.purchaseOptions)

        // Observed with the view lifecycle, so updates stop when the view is destroyed. Each
        // emission clears the layout first, so the options are rebuilt rather than appended.
        purchaseViewModel.purchaseOptions().observe(viewLifecycleOwner) { values ->
            Timber.i("xyz observePurchaseOptions $values")
            optionsLayout.removeAllViews()
            values.forEach {
                val purchaseOptionView = PurchaseOptionView(view.context)
                // PREMIUM options get disableIcon(true), and all other sub types get false.
                purchaseOptionView.disableIcon(it.productSubType == ProductSubType.PREMIUM)
                purchaseOptionView.setValue(it.title)
                purchaseOptionView.setButtonText(it.buttonText)
                purchaseOptionView.setOnClick { startPurchase(it) }

                optionsLayout.addView(purchaseOptionView)
            }
        }
    }

    internal fun startPurchase(purchaseOption: PurchaseOption) {
        // The overlay stays visible until a purchase status arrives. requireActivity throws if the
        // fragment is no longer attached.
        binding.progressBarLayout.visibility = View.VISIBLE
        purchaseViewModel.makePurchase(requireActivity(), purchaseOption.identifier)
    }

    private fun navigateBack() {
        // Pops inclusively up to the entry named "PurchaseFragment" on the manager that added this
        // fragment, which removes this sheet. The name must match the one given to addToBackStack
        // in openPurchaseFragment.
        parentFragmentManager.popBackStackImmediate("PurchaseFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
