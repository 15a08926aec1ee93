/*
 * Shows a review prompt with two buttons and a tappable background. One button opens the Play
 * Store app, the other declines, and a tap on the background declines as well. Every path ends by
 * popping this fragment off the parent fragment manager's back stack.
 */
package se.raltelin.primetime.game.review

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentReviewGameBinding
import se.raltelin.primetime.utils.setRippleEffect

class ReviewGameFragment : Fragment() {

    private var _binding: FragmentReviewGameBinding? = null
    /**
     * Non-null accessor for the binding. It is valid only after onCreateView has assigned
     * _binding; any earlier access throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentReviewGameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Both button labels are a localized string followed by a space and a fixed escaped
        // suffix.
        binding.gotoPlayStoreButton.apply {
            text = "${getString(R.string.alert_google_play_store_rating_button_title_yes)} \uD83D\uDE19"
            setRippleEffect()
            setOnClickListener {
                val i = Intent(Intent.ACTION_VIEW)
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"))
                // Limits the view intent to the store app's package, so no browser or other
                // handler is offered.
                i.setPackage("com.android.vending")
                startActivity(i)
                // Pops the back stack after starting the store, so the prompt is gone when the
                // user returns.
                parentFragmentManager.popBackStack()
            }
        }

        binding.declineReviewButton.apply {
            text = "${getString(R.string.alert_google_play_store_rating_button_title_no)} \uD83D\uDE14"
            setRippleEffect()
            setOnClickListener {
                parentFragmentManager.popBackStack()
            }
        }

        binding.background.apply {
            setOnClickListener {
                parentFragmentManager.popBackStack()
            }
        }
    }
}
