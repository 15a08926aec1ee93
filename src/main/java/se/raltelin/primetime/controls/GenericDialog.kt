/*
 * Confirm dialog whose header, preamble and button labels come from argument strings that
 * createDialog sets. Each button reports its choice through onClick, true for OK and false for
 * cancel, and then dismisses. onStart stretches the window to full width, and every dismissal
 * notifies FeedbackService.
 */
package se.raltelin.primetime.controls

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import se.raltelin.primetime.databinding.DialogGenericBinding
import se.raltelin.primetime.services.FeedbackService
import se.raltelin.primetime.utils.setRippleEffect

class GenericDialog : DialogFragment() {

    private var _binding: DialogGenericBinding? = null
    private val binding get() = _binding!!

    /**
     * Defaults to a no-op, so a tap with no callback set only dismisses the dialog.
     */
    var onClick: (Boolean) -> (Unit) = { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogGenericBinding.inflate(inflater, container, false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments fall back to empty strings, which the checks below treat as "hide this
        // view".
        val header = arguments?.getString("HEADER") ?: ""
        val preamble = arguments?.getString("PREAMBLE") ?: ""
        val ok = arguments?.getString("OK") ?: ""
        val cancel = arguments?.getString("CANCEL") ?: ""
        binding.textViewHeader.text = header
        binding.textViewPreamble.text = preamble
        binding.textViewOk.apply {
            text = ok
            setRippleEffect()
            setOnClickListener {
                // The callback runs before dismissal, so the FeedbackService call in onDismiss
                // comes after it.
                onClick(true)
                dismissAllowingStateLoss()
            }
        }
        binding.textViewCancel.apply {
            text = cancel
            setRippleEffect()
            setOnClickListener {
                onClick(false)
                dismissAllowingStateLoss()
            }
        }
        // An empty label hides its button. For example, cancel "" leaves OK as the only choice.
        // The preamble is never hidden.
        if (ok.isEmpty()) {
            binding.textViewOk.visibility = View.GONE
        }
        if (cancel.isEmpty()) {
            binding.textViewCancel.visibility = View.GONE
        }
        if (header.isEmpty()) {
            binding.textViewHeader.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // Set once the dialog window exists, so it spans the screen width and takes the height of
        // its content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        FeedbackService.hideView()
    }
}
