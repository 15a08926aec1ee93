/*
 * Dialog fragment that shows an error layout with a single OK text that closes it. The window gets
 * a transparent background and no title, so only the inflated layout shows, and every dismissal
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
import se.raltelin.primetime.databinding.DialogErrorBinding
import se.raltelin.primetime.services.FeedbackService
import se.raltelin.primetime.utils.setRippleEffect

class DialogError : DialogFragment() {

    private var _binding: DialogErrorBinding? = null
    /**
     * Throws if read before onCreateView sets _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogErrorBinding.inflate(inflater, container, false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // requestFeature must run before the dialog's content is set, which is why it sits here
        // rather than in onViewCreated.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.textViewOk.apply {
            setRippleEffect()
            setOnClickListener {
                // This still closes the dialog if the host's state has already been saved.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        FeedbackService.hideView()
    }
}
