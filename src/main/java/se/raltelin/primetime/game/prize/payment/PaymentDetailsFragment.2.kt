package se.raltelin.primetime.game.prize.payment

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import se.raltelin.primetime.R
import se.raltelin.primetime.controls.createDialog
import se.raltelin.primetime.models.ClientEvent
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.MessageType
import se.raltelin.primetime.models.PaymentMethodModel
import se.raltelin.primetime.models.PaymentRequestModel
import se.raltelin.primetime.models.PaymentRequestResponseStatus
import se.raltelin.primetime.services.RestService

private const val ARG_PARAM1 = "param1"

fun Fragment.showAlert(message: String, onDismiss: (() -> Unit)? = null) {
    val ft = childFragmentManager.beginTransaction()
    // Any earlier "dialog" alert is removed first, so only one is ever shown.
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
    // The anonymous subclass keeps the generic type at runtime so Gson can parse the response.
    val type = object : TypeToken<PaymentRequestModel>() {

    }.type
    // The status is sent as NotSet; the server's reply carries the real one.
    val payload = PaymentRequestModel(paymentMethod.id, recipientClearing, recipient, streetName, postalCode, cityName, PaymentRequestResponseStatus.NotSet)
    restService.post("requestPayout", null, payload, type, paymentMethod.settings.requireHttps) { response: PaymentRequestModel?, error, statusCode ->
        if (response != null && response.status == PaymentRequestResponseStatus.Ok) {
            if (paymentMethod.settings.successMessage != null) {
                // When a success message is set, success handling waits until the alert is
                // dismissed.
                showAlert(paymentMethod.settings.successMessage) { onPaymentSuccessful(restService) }
            } else {
                onPaymentSuccessful(restService)
            }
        } else {
            // The generic text covers a null response, a transport error and any status not mapped
            // below.
            var feedback = this.getString(R.string.payment_details_error_generic)
            if (response != null) {
                if (response.status == PaymentRequestResponseStatus.InvalidAmount) {
                    feedback = this.getString(R.string.payment_details_error_no_amount)
                } else if (response.status == PaymentRequestResponseStatus.InvalidRecipientClearing || response.status == PaymentRequestResponseStatus.InvalidRecipient) {
                    feedback = this.getString(R.string.payment_details_error_incorrect_payment_info)
                }
            }

            showAlert(feedback)
        }
    }
}

fun Fragment.onPaymentSuccessful(restService: RestService) {
    val message = MessageModel(MessageType.CLIENT_EVENT, clientEvent = ClientEvent.LobbyRefresh)
    restService.publishMessage(message)

    // Response callbacks can arrive after the state is saved; dismissAllowingStateLoss avoids the
    // exception a plain dismiss would throw then.
    if (this is DialogFragment) {
        this.dismissAllowingStateLoss()
    } else {
        // This is null once the fragment is detached, and then nothing is popped.
        val fm = this.fragmentManager
        fm?.popBackStack()
    }

    val closePaymentsMessage = MessageModel(MessageType.CLIENT_EVENT, clientEvent = ClientEvent.ClosePayments)
    restService.publishMessage(closePaymentsMessage)
}
