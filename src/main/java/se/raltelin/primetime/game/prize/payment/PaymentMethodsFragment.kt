/*
 * Shows the payout methods available for the user's winnings, one button per method, along with
 * the outstanding wallet amount. onCreateView inflates the layout and logs the page view.
 * onViewCreated reads the CAN_PAYMENTS argument, fills the list from the listPaymentMethods
 * response and sets the amount. Tapping a method opens PaymentDetailsFragment when recipient entry
 * is enabled for it. Otherwise it shows a confirmation dialog, and OK there calls submit. The
 * canPayments flag decides whether every button is enabled and drawn at full opacity.
 */
package se.raltelin.primetime.game.prize.payment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken

import org.koin.android.ext.android.inject

import se.raltelin.primetime.R
import se.raltelin.primetime.controls.ButtonExtended
import se.raltelin.primetime.controls.createDialog
import se.raltelin.primetime.models.PaymentMethodModel
import se.raltelin.primetime.models.PaymentModel
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.RestService

class PaymentMethodsFragment : Fragment() {

    private lateinit var paymentMethodsList: RecyclerView
    private lateinit var textViewAmount: TextView

    private val restService: RestService by inject()
    private val logService: LogService by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        logService.trackPageViewEvent(context, "winnings_card", 0)
        logService.trackUniqueEvent(context = context, eventName = "view_winnings_payout_card")

        val view = inflater.inflate(R.layout.fragment_payment_methods, container, false)

        paymentMethodsList = view.findViewById(R.id.paymentMethodsList)
        textViewAmount = view.findViewById(R.id.textViewAmount)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument or bundle counts as false, so every button is then disabled and
        // dimmed.
        val canPayments = arguments?.getBoolean("CAN_PAYMENTS") ?: false

        paymentMethodsList.layoutManager = LinearLayoutManager(context)
        // Starts with an empty adapter, where getItemCount returns 0, so the list has an adapter
        // before the network response arrives.
        paymentMethodsList.adapter = ItemAdapter(null, canPayments)

        val type = object : TypeToken<PaymentModel>() {}.type
        // The callback ignores the boolean and string arguments. When the model is null, the empty
        // list and the current amount text stay as they are.
        restService.post("listPaymentMethods", null, null, type) { model: PaymentModel?, _: Boolean, _: String? ->
            model?.let {
                // Each response installs a new adapter rather than updating the existing one.
                paymentMethodsList.adapter = ItemAdapter(it.paymentMethods, canPayments)
                paymentMethodsList.invalidate()
                textViewAmount.text = it.wallet.amountOutstanding
            }
        }

    }

    /**
     * Inflates one list row. setRounded runs only when a holder is created, so recycled holders
     * keep the rounded button.
     */
    inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.fragment_payment_methods_list_item, parent, false)) {

        internal val button: ButtonExtended = itemView.findViewById(R.id.buttonSubmit)
        internal val preamble: TextView = itemView.findViewById(R.id.textViewPaymentInfo)

        init {
            button.setRounded()
        }
    }

    inner class ItemAdapter(private val items: List<PaymentMethodModel>?, private val canDoPayments: Boolean) : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context), parent)
        }

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A null list binds nothing. With null items getItemCount is 0, so this case is not
            // reached.
            items?.let { list ->
                val model = list[position]
                holder.button.setOnClickListener {
                    // Comparing with true treats a null flag as false, so a method with both flags
                    // null takes the confirmation path.
                    if (model.settings.recipientClearingEnabled == true || model.settings.recipientEnabled == true) {
                        val childFragment = PaymentDetailsFragment.newInstance(model)
                        childFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme)
                        childFragment.show(fragmentManager!!, "DIALOG_FRAGMENT_PAYMENT_DETAILS")
                    } else {
                        // Any fragment already tagged "dialog" is removed in the same transaction.
                        // This keeps repeated taps from stacking confirmation dialogs, and
                        // addToBackStack lets Back pop the transaction.
                        val ft = childFragmentManager.beginTransaction()
                        val prev = childFragmentManager.findFragmentByTag("dialog")
                        if (prev != null) {
                            ft.remove(prev)
                        }

                        ft.addToBackStack(null)

                        // Null confirmation texts become empty strings, so the dialog always gets
                        // four non-null strings.
                        createDialog(model.settings.confirmationHeader ?: "", model.settings.confirmationMessage
                                ?: "", model.settings.confirmationButtonOk ?: "",
                                model.settings.confirmationButtonCancel ?: "") { success ->
                            if (success) {
                                // submit runs only when the user confirms, and it passes just the
                                // service and model with every other argument null.
                                this@PaymentMethodsFragment.submit(restService, model, null, null, null, null, null)
                            }
                        }.show(ft, "dialog")
                    }
                }
                holder.button.text = model.settings.listHeader

                context?.let {
                    // A server-supplied listColor takes precedence over the app's primary button
                    // color. When payments are disabled, either color gets alpha 100 out of 255,
                    // about 39 percent opacity.
                    val backgroundColor = if (model.settings.listColor != null) {
                        if (canDoPayments) {
                            Color.parseColor(model.settings.listColor)
                        } else {
                            ColorUtils.setAlphaComponent(Color.parseColor(model.settings.listColor), 100)
                        }

                    } else {
                        val buttonColor = if (canDoPayments) {
                            ContextCompat.getColor(it, R.color.colorButtonPrimary)
                        } else {
                            ColorUtils.setAlphaComponent(ContextCompat.getColor(it, R.color.colorButtonPrimary), 100)
                        }
                        buttonColor
                    }
                    holder.button.setBackgroundColor(backgroundColor)
                }
                // Disabling the button also stops its click listener, so no dialog can open when
                // payments are not allowed.
                holder.button.isEnabled = canDoPayments
                // The preamble is set back to VISIBLE explicitly because a recycled holder may
                // have been hidden with GONE for an earlier row.
                if (model.settings.listPreamble != null) {
                    holder.preamble.text = model.settings.listPreamble
                    holder.preamble.visibility = View.VISIBLE
                } else {
                    holder.preamble.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only delegates to the superclass and adds no behaviour.
     */
    override fun onStart() {
        super.onStart()
    }
}
