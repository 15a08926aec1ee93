/*
 * Shows country configurations as a column of buttons, one per configuration, and reports the
 * tapped one through the host's onCountrySelected callback. onViewCreated picks the title and
 * preamble text by the variant of countryConfigurationsResult. LinkedConfigurations and
 * AllConfigurations fill the buttons from their lists. SingleConfiguration only logs an error and
 * leaves the column empty. Buttons are appended to binding.linearLayout in list order.
 */
package se.raltelin.primetime.registration.registerphone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.FragmentPickCountryBinding
import se.raltelin.primetime.models.CountryConfigurationModel
import se.raltelin.primetime.services.CountryConfigurationsResult
import se.raltelin.primetime.utils.dpToPx
import se.raltelin.primetime.utils.exhaustive
import se.raltelin.primetime.utils.setRippleEffect

import timber.log.Timber

/**
 * The host must set both lateinit properties before the fragment's view is created. Reading either
 * earlier throws UninitializedPropertyAccessException. A recreated picker closes before reading
 * them.
 */
class PickCountryFragment() : Fragment() {

    private val binding get() = _binding!!
    private var _binding: FragmentPickCountryBinding? = null
    lateinit var countryConfigurationsResult : CountryConfigurationsResult
    /**
     * Called from each button's click. The fragment never removes itself, so closing the picker is
     * left to this callback.
     */
    lateinit var onCountrySelected : (CountryConfigurationModel) -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPickCountryBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun addButton(configuration : CountryConfigurationModel) {
        // Both sizes are converted from dp to pixels. The side and top margins are 16dp and the
        // bottom margin is 0, so there is a 16dp gap above every button, including the first, and
        // none below the last.
        val margin = requireContext().dpToPx(16)
        val buttonHeight = requireContext().dpToPx(72)
        // The four-argument constructor applies R.style.Button_Normal_Blue as the default style,
        // so a plain TextView takes on the button look.
        val button = TextView(binding.linearLayout.context, null, 0, R.style.Button_Normal_Blue)
        button.text = configuration.displayName
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight)
        params.setMargins(margin, margin, margin, 0)
        button.layoutParams = params
        button.setRippleEffect()

        // The lambda captures this button's configuration, so each button reports its own entry.
        button.setOnClickListener {
            onCountrySelected(configuration)
        }
        binding.linearLayout.addView(button)
    }

    private fun addButtons(list: List<CountryConfigurationModel>) {
        // An empty list adds no buttons, leaving only the title and preamble.
        list.forEach { addButton(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A picker that the system recreated has neither of the host's properties, so it closes:
        // the host shows the picker again while its view model still holds the choice.
        if (savedInstanceState != null) return parentFragmentManager.popBackStack()
        // countryConfigurationsResult is a mutable property, so Kotlin cannot smart-cast it inside
        // the branches; that is why each branch casts explicitly.
        when (countryConfigurationsResult) {
            is CountryConfigurationsResult.LinkedConfigurations -> {
                binding.textViewTitle.text =
                    getString(R.string.pick_country_header)
                binding.textViewPreamble.text =
                    getString(R.string.pick_country_preamble)
                addButtons(
                    (countryConfigurationsResult as CountryConfigurationsResult.LinkedConfigurations).list
                )
            }
            is CountryConfigurationsResult.AllConfigurations -> {
                // The no-match texts go with the full list of configurations.
                binding.textViewTitle.text =
                    getString(R.string.pick_country_header_no_country_match)
                binding.textViewPreamble.text =
                    getString(R.string.pick_country_preamble_no_country_match)
                addButtons(
                    (countryConfigurationsResult as CountryConfigurationsResult.AllConfigurations).list
                )
            }
            is CountryConfigurationsResult.SingleConfiguration ->  {
                // In this case the picker stays open with no buttons, and the user can only leave
                // it with back.
                Timber.e("Invalid CountryConfigurationsResult $countryConfigurationsResult")
            }
        }.exhaustive
    }

}
