/*
 * Collects a phone number and country code, hands them to RegisterViewModel, and reacts to each
 * RegisterScreen state that the view model's LiveData emits. The user submits with the button or
 * the keyboard's done action. Each state then shows an error, disables or re-enables input, opens
 * PickCountryFragment over R.id.container, or moves on to SignInActivity. The picker's callback
 * saves the chosen configuration and removes the picker by its tag, so the tag in
 * goToCountryOptions and closeFragment must stay the same.
 */
package se.raltelin.primetime.registration.registerphone

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

import com.hbb20.CountryCodePicker

import org.koin.android.viewmodel.ext.android.viewModel

import se.raltelin.primetime.BaseActivity
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.ActivityRegisterPhoneBinding
import se.raltelin.primetime.registration.signin.SignInActivity
import se.raltelin.primetime.services.CountryConfigurationsResult
import se.raltelin.primetime.utils.exhaustive
import se.raltelin.primetime.utils.setRippleEffect

import timber.log.Timber

class RegisterPhoneActivity : BaseActivity() {
    private val binding get() = _binding!!
    private var _binding: ActivityRegisterPhoneBinding? = null
    /**
     * Koin's viewModel delegate keeps the same RegisterViewModel across configuration changes. The
     * picker's recreation rule depends on this.
     */
    private val registerViewModel by viewModel<RegisterViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityRegisterPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // LiveData gives a new observer its latest value, so a recreated activity replays the last
        // state; for example, a GoToCountryOptions state adds a fresh picker.
        registerViewModel.liveData().observe(this) {
            Timber.i(it.toString())
            when (it) {
                RegisterScreen.ErrorGeneric -> onErrorGeneric()
                RegisterScreen.ErrorFailedSms -> onErrorFailedSms()
                RegisterScreen.ErrorBlocked -> onErrorBlocked()
                is RegisterScreen.Ok ->  onOkResponse(it)
                RegisterScreen.PhoneEmpty ->  onPhoneEmpty()
                RegisterScreen.PhoneInvalid ->  onPhoneInvalid()
                // hideError() also disables input. The Ok, error and GoToCountryOptions handlers
                // enable it again, while PhoneEmpty and PhoneInvalid leave it unchanged.
                RegisterScreen.HideError ->  hideError()
                is RegisterScreen.GoToCountryOptions -> goToCountryOptions(it.configurations)
            }.exhaustive
        }

        binding.buttonSubmit.apply {
            setRippleEffect()
        }

        binding.buttonSubmit.setOnClickListener {
            validateAndSubmit()
        }

        binding.buttonSubmit.text = getString(R.string.register_phone_button) + " \uD83D\uDC49"
        errorMessage = findViewById<TextView>(R.id.textViewErrorMessage)
        // Takes a comma-separated list of country name codes to leave out of the picker's list.
        binding.countryPicker.setExcludedCountries("mo,hk,tw")
        binding.countryPicker.setCurrentTextGravity(CountryCodePicker.TextGravity.CENTER)
        binding.countryPicker.setTypeFace(ResourcesCompat.getFont(this.applicationContext, R.font.pt_bold))
        // Returning true for the done action consumes it, so the keyboard's default handling does
        // not run; any other action returns false and is left to the system.
        binding.editTextPhone.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validateAndSubmit()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        binding.editTextPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Any edit clears an error already on screen.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                hideErrorMessage()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    private fun goToCountryOptions(configurations: CountryConfigurationsResult) {
        // Input is enabled again so the form works once the picker closes.
        setInputEnabled(true)
        val ft = supportFragmentManager.beginTransaction()
        // Adding to the back stack lets the back button also close the picker.
        ft.addToBackStack(null)

        val fragment = PickCountryFragment()
        fragment.countryConfigurationsResult = configurations
        fragment.onCountrySelected = {
            registerViewModel.saveConfiguration(it)
            closeFragment()
        }

        // add rather than replace keeps the phone form in place underneath the picker.
        ft.add(
            R.id.container,
            fragment,
            "PickCountryFragment"
        )
        ft.commit()
    }

    private fun closeFragment() {
        // If no fragment with this tag is found, for example because it was already removed,
        // nothing happens.
        val fragment = supportFragmentManager.findFragmentByTag("PickCountryFragment")
        if (fragment != null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.remove(fragment)
            ft.commit()
        }
    }

    private fun hideError() {
        setInputEnabled(false)
        hideErrorMessage()
    }

    private fun onPhoneInvalid() {
        showErrorMessage(getString(R.string.register_phone_error_invalid) + " \uD83D\uDE23")
        binding.editTextPhone.requestFocus()
    }

    private fun onPhoneEmpty() {
        showErrorMessage(getString(R.string.register_phone_error_empty) + " \uD83D\uDE23")
        binding.editTextPhone.requestFocus()
    }

    private fun onOkResponse(it: RegisterScreen.Ok) {
        setInputEnabled(true)
        hideErrorMessage()
        // The device id from the Ok state is passed on under the key "DeviceId".
        navigateToActivity(
            mapOf(
                Pair("DeviceId", it.deviceId)
            ),
            SignInActivity::class.java
        )
    }

    private fun onErrorBlocked() {
        setInputEnabled(true)
        showErrorMessage(getString(R.string.register_phone_error_blocked) + " \uD83D\uDE23")
    }

    private fun onErrorFailedSms() {
        setInputEnabled(true)
        binding.editTextPhone.requestFocus()
        showErrorMessage(getString(R.string.register_phone_error_failed_to_send) + " \uD83D\uDE23")
    }

    private fun onErrorGeneric() {
        setInputEnabled(true)
        showErrorMessage(getString(R.string.register_phone_error_generic) + " \uD83D\uDE23")
        binding.editTextPhone.requestFocus()
    }

    private fun validateAndSubmit() {
        // No checks happen here: the raw, untrimmed text and the picker's code go straight to the
        // view model, which answers with PhoneEmpty, PhoneInvalid or another state.
        val countryCode = binding.countryPicker.selectedCountryCode
        val phone = binding.editTextPhone.text.toString()
        registerViewModel.submitPhoneNumber(phone, countryCode)
    }

    /**
     * The same flag locks or unlocks the phone field, the submit button and the country picker
     * together.
     */
    private fun setInputEnabled(enable: Boolean) {
        binding.editTextPhone.isEnabled = enable
        binding.buttonSubmit.isEnabled = enable
        binding.countryPicker.setCcpClickable(enable)
    }
}
