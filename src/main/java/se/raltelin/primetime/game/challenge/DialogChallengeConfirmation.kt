/*
 * Asks the player to confirm a challenge against name, reports the choice through onClick and then
 * dismisses itself. The caller sets name and onClick before the view is created; the dialog has a
 * transparent, titleless window that is stretched to full width when it starts. Any dismissal also
 * hides the FeedbackService view, and the binding lives only between onCreateView and
 * onDestroyView.
 */
package se.raltelin.primetime.game.challenge

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import android.content.DialogInterface
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.DialogGenericBinding
import se.raltelin.primetime.services.FeedbackService
import se.raltelin.primetime.utils.getStringP
import se.raltelin.primetime.utils.setRippleEffect

class DialogChallengeConfirmation : DialogFragment() {
    private var _binding: DialogGenericBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; using it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Defaults to a no-op, so a dialog shown without a callback just closes.
     */
    var onClick: (Boolean) -> Unit = {}
    /**
     * Must be assigned before onViewCreated reads it, or the lateinit access throws. A recreated
     * dialog closes before reading it.
     */
    lateinit var name: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogGenericBinding.inflate(layoutInflater, container, false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The title feature is requested here, before the dialog receives its content view.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A dialog that the system recreated has neither the name nor the caller's onClick, so it
        // closes, and the player asks again.
        if (savedInstanceState != null) return dismissAllowingStateLoss()
        binding.textViewHeader.text = String.format(getString(R.string.challenge_modal_challenge_header), name)
        // The name fills the header through a format placeholder and the preamble through the
        // named "username" placeholder.
        binding.textViewPreamble.text = getStringP(R.string.challenge_modal_challenge_preamble, "username" to name)

        binding.textViewOk.setRippleEffect()
        binding.textViewOk.setOnClickListener {
            // The callback runs before dismissal, with true for OK and false for Cancel.
            onClick(true)
            dismissAllowingStateLoss()
        }

        binding.textViewCancel.setRippleEffect()
        binding.textViewCancel.setOnClickListener {
            onClick(false)
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Full width with a height that follows the content, set each time the dialog starts.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs for every dismissal, whether from either button or from outside the dialog.
        FeedbackService.hideView()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
