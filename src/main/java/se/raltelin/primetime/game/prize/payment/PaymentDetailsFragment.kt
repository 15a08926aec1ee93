/*
 * Shows a dialog where the user enters payout recipient details for one payment method and sends
 * them as a payout request. The method model arrives as a serialized argument from newInstance and
 * is read in onCreate. onViewCreated uses the model's settings to label the fields, set their
 * keyboards and hide sections. The submit button runs buttonSubmitClicked, which checks field
 * lengths against those settings and then calls the submit extension. That extension posts through
 * RestService: on success it goes to onPaymentSuccessful, and on failure it maps the response
 * status to a message, re-enables the button and shows it with showAlert.
 */
package se.raltelin.primetime.game.prize.payment

import android.os.Bundle
import android.text.InputType
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import org.koin.android.ext.android.inject
import se.raltelin.primetime.R
import se.raltelin.primetime.controls.createDialog
import se.raltelin.primetime.databinding.FragmentPaymentDetailsBinding
import se.raltelin.primetime.models.ClientEvent
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.MessageType
import se.raltelin.primetime.models.PaymentMethodModel
import se.raltelin.primetime.models.PaymentRequestModel
import se.raltelin.primetime.models.PaymentRequestResponseStatus
import se.raltelin.primetime.models.RecipientContentType
import se.raltelin.primetime.services.RestService

class PaymentDetailsFragment : DialogFragment() {
    /**
     * Resolved from Koin on first access, so the injected RestService is only looked up once a
     * submit happens.
     */
    private val restService by inject<RestService>()

    /**
     * Set only in onCreate, and only when arguments exist. If the fragment is created without
     * newInstance, the first read in onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var paymentMethod: PaymentMethodModel

    private var _binding: FragmentPaymentDetailsBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding. Every use here runs from onViewCreated
     * or the button click, which come after that.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The non-null cast throws if the argument is missing, because getSerializable then
            // returns null, or if it holds another type.
            paymentMethod = it.getSerializable(ARG_PARAM1) as PaymentMethodModel
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPaymentDetailsBinding.inflate(inflater, container, false)

        listOf(
            binding.editTextClearing, binding.editTextRecipient, binding.editTextAddress, binding.editTextPostalCode, binding.editTextCity
        ).forEach {
            // Keeps the text selection action menu from showing
            it.customSelectionActionModeCallback = object : ActionMode.Callback {
                // Returning false here stops the action mode before it starts, so the other three
                // callbacks never get anything to act on.
                override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

                override fun onDestroyActionMode(mode: ActionMode?) {}
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All label and button texts come straight from the payment method settings, so the same
        // dialog serves every method.
        binding.textViewHeader.text = paymentMethod.settings.header
        binding.textViewClearing.text = paymentMethod.settings.recipientClearingHeader
        binding.textViewRecipient.text = paymentMethod.settings.recipientHeader
        binding.textViewAddress.text = paymentMethod.settings.recipientStreetHeader
        binding.textViewPostalCode.text = paymentMethod.settings.recipientPostalCodeHeader
        binding.textViewCity.text = paymentMethod.settings.recipientCityHeader
        binding.buttonSubmit.text = paymentMethod.settings.submitButton
        binding.textViewPreamble.text = paymentMethod.settings.preamble

        // Types other than NUMBERS and EMAIL fall through to plain text. The recipient field below
        // uses the same mapping.
        if (paymentMethod.settings.recipientClearingType == RecipientContentType.NUMBERS) {
            binding.editTextClearing.inputType = InputType.TYPE_CLASS_NUMBER
        } else if (paymentMethod.settings.recipientClearingType == RecipientContentType.EMAIL) {
            binding.editTextClearing.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else {
            binding.editTextClearing.inputType = InputType.TYPE_CLASS_TEXT
        }

        if (paymentMethod.settings.recipientType == RecipientContentType.NUMBERS) {
            binding.editTextRecipient.inputType = InputType.TYPE_CLASS_NUMBER
        } else if (paymentMethod.settings.recipientType == RecipientContentType.EMAIL) {
            binding.editTextRecipient.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else {
            binding.editTextRecipient.inputType = InputType.TYPE_CLASS_TEXT
        }

        if (!paymentMethod.settings.recipientClearingEnabled) {
            binding.textViewClearing.visibility = View.GONE
            binding.editTextClearing.visibility = View.GONE

            // With the clearing field gone, the recipient field's start margin is cleared so it is
            // not pushed right. The cast throws if the field's parent is not a ConstraintLayout.
            val layoutParams = binding.editTextRecipient.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = 0

            binding.editTextRecipient.layoutParams = layoutParams
            binding.editTextRecipient.requestLayout()

            // Focus goes to the first visible input: the recipient field when clearing is
            // disabled, otherwise the clearing field.
            binding.editTextRecipient.requestFocus()
        } else {
            binding.editTextClearing.requestFocus()
        }

        // Hides the whole address group if any one of the street, postal code or city flags is
        // off. The address checks in buttonSubmitClicked likewise run only when all three are on.
        if (!paymentMethod.settings.recipientStreetEnabled || !paymentMethod.settings.recipientPostalCodeEnabled || !paymentMethod.settings.recipientCityEnabled) {
            binding.addressContainer.visibility = View.GONE
        }

        binding.buttonSubmit.setOnClickListener { buttonSubmitClicked() }
    }

    private fun buttonSubmitClicked() {
        // The clearing field is checked only when it is enabled and at least one bound is not -1.
        // Example: with min 4, max 5 and 3 characters typed, 3 < 4 fails and the alert is shown.
        if (paymentMethod.settings.recipientClearingEnabled &&
            (paymentMethod.settings.recipientClearingRequiredMinLength != -1 ||
                    paymentMethod.settings.recipientClearingRequiredMaxLength != -1) &&
            (binding.editTextClearing.text.length > paymentMethod.settings.recipientClearingRequiredMaxLength ||
                    binding.editTextClearing.text.length < paymentMethod.settings.recipientClearingRequiredMinLength)
        ) {
            showErrorAlert(
                binding.editTextClearing,
                paymentMethod.settings.recipientClearingHeader,
                paymentMethod.settings.recipientClearingRequiredMinLength,
                paymentMethod.settings.recipientClearingRequiredMaxLength,
                paymentMethod.settings.recipientClearingType
            )
            return
        }

        // The recipient field has no -1 exemption and is always checked. Example: with min 1 and
        // max 30, an empty field gives 0 < 1 and fails.
        if (binding.editTextRecipient.text.length > paymentMethod.settings.recipientRequiredMaxLength || binding.editTextRecipient.text.length < paymentMethod.settings.recipientRequiredMinLength) {
            showErrorAlert(
                binding.editTextRecipient,
                paymentMethod.settings.recipientHeader,
                paymentMethod.settings.recipientRequiredMinLength,
                paymentMethod.settings.recipientRequiredMaxLength,
                paymentMethod.settings.recipientType
            )
            return
        }

        // Street, postal code and city are checked in that order, and the first failure shows its
        // alert and stops the submit.
        if (paymentMethod.settings.recipientStreetEnabled && paymentMethod.settings.recipientPostalCodeEnabled && paymentMethod.settings.recipientCityEnabled) {
            if (binding.editTextAddress.text.length > paymentMethod.settings.recipientStreetRequiredMaxLength || binding.editTextAddress.text.length < paymentMethod.settings.recipientStreetRequiredMinLength) {
                showErrorAlert(
                    binding.editTextAddress,
                    paymentMethod.settings.recipientStreetHeader,
                    paymentMethod.settings.recipientStreetRequiredMinLength,
                    paymentMethod.settings.recipientStreetRequiredMaxLength,
                    paymentMethod.settings.recipientStreetType
                )
                return
            }

            if (binding.editTextPostalCode.text.length > paymentMethod.settings.recipientPostalCodeRequiredMaxLength || binding.editTextPostalCode.text.length < paymentMethod.settings.recipientPostalCodeRequiredMinLength) {
                showErrorAlert(
                    binding.editTextPostalCode,
                    paymentMethod.settings.recipientPostalCodeHeader,
                    paymentMethod.settings.recipientPostalCodeRequiredMinLength,
                    paymentMethod.settings.recipientPostalCodeRequiredMaxLength,
                    paymentMethod.settings.recipientPostalCodeType
                )
                return
            }

            if (binding.editTextCity.text.length > paymentMethod.settings.recipientCityRequiredMaxLength || binding.editTextCity.text.length < paymentMethod.settings.recipientCityRequiredMinLength) {
                showErrorAlert(
                    binding.editTextCity,
                    paymentMethod.settings.recipientCityHeader,
                    paymentMethod.settings.recipientCityRequiredMinLength,
                    paymentMethod.settings.recipientCityRequiredMaxLength,
                    paymentMethod.settings.recipientCityType
                )
                return
            }
        }

        // Disabled before the request so repeated taps cannot send it twice. Only the failure path
        // in submit enables it again; success dismisses the dialog.
        binding.buttonSubmit.isEnabled = false
        // All five texts are sent, including those from hidden fields, which carry whatever text
        // they hold.
        submit(
            restService,
            paymentMethod,
            binding.editTextClearing.text.toString(),
            binding.editTextRecipient.text.toString(),
            binding.editTextAddress.text.toString(),
            binding.editTextPostalCode.text.toString(),
            binding.editTextCity.text.toString()
        )
    }

    /**
     * Builds one alert from the field's header (empty when null), its min and max lengths, and a
     * unit word chosen by content type. These fill the format string's four arguments in that
     * order; focus then returns to the offending field.
     */
    private fun showErrorAlert(
        editText: EditText,
        inputHeader: String?,
        minInput: Int,
        maxInput: Int,
        inputType: RecipientContentType
    ) {
        val header = inputHeader ?: ""

        // Enum constants are singletons, so this identity check gives the same result as ==.
        val content = if (inputType === RecipientContentType.EMAIL) {
            getString(R.string.letters)
        } else if (inputType === RecipientContentType.NUMBERS) {
            getString(R.string.digits)
        } else {
            getString(R.string.characters)
        }

        val message = String.format(
            getString(R.string.payment_details_error_generic), header, minInput, maxInput, content
        )
        showAlert(message)

        editText.requestFocus()
    }

    private fun showConfirmationErrorAlert(editText: EditText, inputHeader: String?) {
        val header = inputHeader ?: ""

        val message = String.format(getString(R.string.payment_error_message_confirmation), header)
        showAlert(message)

        editText.requestFocus()
    }

    override fun onStart() {
        super.onStart()
        // The window exists only when the fragment is shown as a dialog; the safe calls skip the
        // animation otherwise.
        dialog?.window?.setWindowAnimations(R.style.DialogAnimation)
    }

    companion object {
        private const val ARG_PARAM1 = "param1"

        @JvmStatic
        fun newInstance(param1: PaymentMethodModel): PaymentDetailsFragment {
            val fragment = PaymentDetailsFragment()
            val args = Bundle()
            args.putSerializable(ARG_PARAM1, param1)
            fragment.arguments = args
            return fragment
        }
    }
}

/**
 * Uses the child fragment manager, so the alert belongs to the calling fragment. In the same
 * transaction it removes any earlier fragment tagged "dialog", so only one alert shows at a time.
 * onDismiss runs from the dialog's button callback.
 */
fun Fragment.showAlert(message: String, onDismiss: (() -> Unit)? = null) {
    val ft = childFragmentManager.beginTransaction()
    val prev = childFragmentManager.findFragmentByTag("dialog")
    if (prev != null) {
        ft.remove(prev)
    }
    ft.addToBackStack(null)

    // Create and show the dialog.
    val newFragment = createDialog("", message, "OK", "") { _ ->
        onDismiss?.invoke()
    }
    newFragment.show(ft, "dialog")
}

fun Fragment.submit(restService: RestService, paymentMethod: PaymentMethodModel, recipientClearing: String?, recipient: String?, streetName: String?, postalCode: String?, cityName: String?) {
    // The anonymous TypeToken subclass keeps PaymentRequestModel as a runtime Type, which
    // RestService receives for reading the response.
    val type = object : TypeToken<PaymentRequestModel>() {

    }.type
    // The request starts with status NotSet; the status read back from the response decides the
    // outcome.
    val payload = PaymentRequestModel(paymentMethod.id, recipientClearing, recipient, streetName, postalCode, cityName, PaymentRequestResponseStatus.NotSet)
    // Success requires a non-null response whose status is Ok. A null response, or any other
    // status, takes the error branch.
    restService.post("requestPayout", null, payload, type, paymentMethod.settings.requireHttps) { response: PaymentRequestModel?, error, statusCode ->
        if (response != null && response.status == PaymentRequestResponseStatus.Ok) {
            // When the fragment is no longer added, the success alert is skipped and
            // onPaymentSuccessful runs at once.
            if (paymentMethod.settings.successMessage != null && isAdded) {
                showAlert(paymentMethod.settings.successMessage) { onPaymentSuccessful(restService) }
            } else {
                onPaymentSuccessful(restService)
            }
        } else {
            // getString and the child fragment manager need an attached fragment, so a detached
            // one drops the error silently.
            if (!isAdded) return@post
            var feedback = this.getString(R.string.payment_error_message_generic)
            // Example: InvalidAmount gives the no-amount text, and either invalid-recipient status
            // gives the incorrect-info text. Any other status, or a null response, keeps the
            // generic message.
            if (response != null) {
                if (response.status == PaymentRequestResponseStatus.InvalidAmount) {
                    feedback = this.getString(R.string.payment_details_error_no_amount)
                } else if (response.status == PaymentRequestResponseStatus.InvalidRecipientClearing || response.status == PaymentRequestResponseStatus.InvalidRecipient) {
                    feedback = this.getString(R.string.payment_details_error_incorrect_payment_info)
                }
            }

            if (this is PaymentDetailsFragment) {
                // The extension cannot reach the private binding, so it binds the existing view
                // again to re-enable the submit button.
                view?.let { FragmentPaymentDetailsBinding.bind(it).buttonSubmit.isEnabled = true }
            }
            showAlert(feedback)
        }
    }
}

/**
 * Publishes LobbyRefresh, closes the calling fragment, then publishes ClosePayments.
 */
fun Fragment.onPaymentSuccessful(restService: RestService) {
    val message = MessageModel(MessageType.CLIENT_EVENT, clientEvent = ClientEvent.LobbyRefresh)
    restService.publishMessage(message)

    if (this is DialogFragment) {
        // Allowing state loss lets the dismissal succeed even when the response arrives after the
        // host has saved its state.
        this.dismissAllowingStateLoss()
    } else {
        val fm = this.fragmentManager
        // Pops the back stack of the manager that holds this fragment; nothing happens if it has
        // no manager.
        fm?.popBackStack()
    }

    val closePaymentsMessage = MessageModel(MessageType.CLIENT_EVENT, clientEvent = ClientEvent.ClosePayments)
    restService.publishMessage(closePaymentsMessage)
}
