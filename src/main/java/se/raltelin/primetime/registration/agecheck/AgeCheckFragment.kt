/*
 * Asks the user to confirm their age, using two buttons and a tappable background. Every choice
 * pops this fragment off the parent back stack. Only the over-18 button then opens the next
 * registration screen, and a build flag decides whether that is Auth0Activity or
 * RegisterPhoneActivity. The hosting activity must be a BaseActivity, because the click handler
 * casts to it.
 */
package se.raltelin.primetime.registration.agecheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

import se.raltelin.primetime.BaseActivity
import se.raltelin.primetime.BuildConfig
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentAgeCheckBinding
import se.raltelin.primetime.registration.Auth0Activity
import se.raltelin.primetime.registration.registerphone.RegisterPhoneActivity
import se.raltelin.primetime.utils.setRippleEffect

class AgeCheckFragment : Fragment() {

    /**
     * Throws NullPointerException if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentAgeCheckBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAgeCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.over18Button.apply {
            text = getString(R.string.alert_age_consent_button_title_yes) + " \uD83D\uDE19"
            setRippleEffect()
            setOnClickListener {
                // popBackStack only enqueues the pop, so `activity` is still attached for the
                // navigation call below.
                parentFragmentManager.popBackStack()
                if (BuildConfig.UseOICD) {
                    (activity as BaseActivity).navigateToActivity(
                        null,
                        Auth0Activity::class.java
                    )
                } else {
                    (activity as BaseActivity).navigateToActivity(
                        null,
                        RegisterPhoneActivity::class.java
                    )
                }
            }
        }

        // Declining only closes the prompt and starts no other screen.
        binding.under18Button.apply {
            text = getString(R.string.alert_age_consent_button_title_no) + " \uD83D\uDE14"
            setRippleEffect()
            setOnClickListener {
                parentFragmentManager.popBackStack()
            }
        }

        // A tap outside the buttons dismisses the prompt the same way as the under-18 button.
        binding.background.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

}
