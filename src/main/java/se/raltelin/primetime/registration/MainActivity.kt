/*
 * Shows the landing screen: the start button slides the age-check fragment up over the layout, and
 * the terms link opens TermsActivity.
 */
package se.raltelin.primetime.registration

import android.os.Bundle
import android.text.Html
import se.raltelin.primetime.BaseActivity
import se.raltelin.primetime.R
import se.raltelin.primetime.TermsActivity
import se.raltelin.primetime.databinding.ActivityMainBinding
import se.raltelin.primetime.registration.agecheck.AgeCheckFragment
import se.raltelin.primetime.utils.setRippleEffect

class MainActivity : BaseActivity() {
    private var _binding: ActivityMainBinding? = null

    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.buttonStart.text = "${getString(R.string.start_button)} 🍿"
        binding.buttonStart.setRippleEffect()
        binding.buttonStart.setOnClickListener {
            // The fragment is added rather than replaced, so this layout stays underneath; with
            // the back stack entry, Back removes it and plays slide_out_down as the pop-exit
            // animation.
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.slide_in_up,
                    R.anim.slide_out_down,
                    R.anim.slide_in_up,
                    R.anim.slide_out_down
                )
                add(R.id.fragmentContainer, AgeCheckFragment())
                addToBackStack(null)
                commit()
            }
        }

        binding.textViewTerms.setRippleEffect()
        binding.textViewTerms.setOnClickListener {
            // No extras are passed, and the default transition is used.
            navigateToActivity(null, cls = TermsActivity::class.java, transition = NavigationTransition.Default)
        }
        // The string resource is parsed as HTML so its markup shows as styled text.
        binding.textViewTerms.text = Html.fromHtml(getString(R.string.terms_and_rules))
    }
}
