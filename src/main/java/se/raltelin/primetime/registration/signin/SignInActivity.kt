/*
 * Collects a sign-in code typed one character per field across four EditTexts, moving focus
 * forward as each is filled and submitting automatically after the last one. The joined code and
 * the DeviceId intent extra go to SignInViewModel, and its observed SignInScreen states drive what
 * happens next: navigating to username entry, signing in and registering a token, or re-enabling
 * input with an error message. Controls stay disabled from submission until an error state
 * arrives. On Android 13 and later, token registration can request notification permission, and
 * the result is delivered back through a stored callback.
 */
package se.raltelin.primetime.registration.signin

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import org.koin.android.ext.android.getKoin
import org.koin.android.viewmodel.ext.android.getViewModel
import se.raltelin.primetime.BaseActivity
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.ActivitySignInNewBinding
import se.raltelin.primetime.registration.username.UsernameActivity
import se.raltelin.primetime.services.TokenService
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.utils.Preferences
import se.raltelin.primetime.utils.setRippleEffect

class SignInActivity : BaseActivity() {
    private val signInViewModel by lazy { getViewModel<SignInViewModel>() }
    private val userService: UserService by lazy { getKoin().rootScope.get() }
    private val tokenService: TokenService by lazy { getKoin().rootScope.get() }
    private val preferences: Preferences by lazy { getKoin().rootScope.get() }
    private var _binding : ActivitySignInNewBinding? = null
    /**
     * Throws if read before onCreate inflates the layout.
     */
    private val binding get() = _binding!!
    private var tokenPermissionCallback : ((Boolean) -> Unit)? = null
    /**
     * Registered at construction because launchers must exist before the activity starts. The
     * asked-for-notifications flag is recorded whatever the user chooses.
     */
    private val tokenPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        preferences.setHasAskedForNotifications()
        tokenPermissionCallback?.invoke(isGranted)
    }
    private lateinit var editTexts : Array<EditText>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivitySignInNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Points the inherited errorMessage at this layout's view for showErrorMessage and
        // hideErrorMessage.
        errorMessage = binding.textViewErrorMessage

        editTexts = arrayOf(
            binding.editTextPhone1,
            binding.editTextPhone2,
            binding.editTextPhone3,
            binding.editTextPhone4
        )

        editTexts.first().requestFocus()

        editTexts.forEach { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    hideErrorMessage()
                }

                override fun afterTextChanged(p0: Editable?) {
                    val text = p0.toString()

                    if (text.isNotEmpty()) {
                        try {
                            // Keep a single character per field
                            if (text.length > 1) {
                                // Setting one character fires afterTextChanged again, which then
                                // takes the advance branch. For example, pasting "57" leaves "5"
                                // and moves to the next field.
                                editText.setText(text.take(1))
                            } else {
                                moveToNext(editText)
                            }
                        } catch (ex: Exception) {
                            // Any failure while trimming or advancing empties the field instead.
                            editText.text.clear()
                        }
                    }
                }
            })

            editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The Done key behaves like typing a character: it advances, or submits from
                    // the last field.
                    moveToNext(editText)
                    true
                } else {
                    false
                }
            }
        }

        binding.buttonSubmit.setRippleEffect()
        binding.buttonSubmit.setOnClickListener {
            validateAndSubmit()
        }
        binding.buttonSubmit.text = getString(R.string.sign_in_button) + " \uD83D\uDC49"
        binding.buttonBack.setRippleEffect()
        binding.buttonBack.setOnClickListener {
            onBackPressed()
        }

        signInViewModel.liveData().observe(this) { model ->
            when(model) {
                is SignInScreen.UsernameRequired -> onUsernameRequired(model)
                is SignInScreen.SignIn -> onSignIn(model)
                is SignInScreen.ErrorGeneric -> onErrorGeneric()
                is SignInScreen.FailedToVerify -> onFailedToVerify()
                else -> { }
            }
        }
    }

    private fun enableControls(){
        binding.buttonSubmit.isEnabled = true
        editTexts.forEach {
            it.isEnabled = true
        }
    }

    private fun onUsernameRequired(model: SignInScreen.UsernameRequired){
        navigateToActivity(
            mapOf(
                "DeviceId" to model.deviceId,
                "Code" to model.code
            ), UsernameActivity::class.java)
    }

    private fun onSignIn(model: SignInScreen.SignIn) {
        userService.signIn(this, model.device)
        // Only Android 13 and later get the permission prompt; on older versions the lambda does
        // nothing and the callback is never invoked.
        tokenService.registerToken(null, this, { callback ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                tokenPermissionCallback = callback
                tokenPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        })
    }

    private fun onFailedToVerify() {
        enableControls()
        reset()
        showErrorMessage(getString(R.string.sign_in_error_wrong_code) + " ☠️")
    }

    private fun onErrorGeneric() {
        enableControls()
        showErrorMessage(getString(R.string.sign_in_error_generic) + " ☠️")
    }

    fun moveToNext(editText: EditText) {
        if (editText.text.toString().isNotEmpty()){
            // Index 3 is the last field, so filling it submits instead of moving on.
            val i = editTexts.indexOf(editText)
            if (i != editTexts.size - 1){
                val next = editTexts[i + 1]
                // The next field is cleared before taking focus so a new digit replaces any old
                // one.
                next.text.clear()
                next.requestFocus()
            } else {
                validateAndSubmit()
            }
        }
    }

    private fun validateAndSubmit() {
        hideErrorMessage()
        val code = getCode()

        if (code != null) {
            // Input stays disabled until onFailedToVerify or onErrorGeneric calls enableControls;
            // success states never re-enable it.
            binding.buttonSubmit.isEnabled = false
            editTexts.forEach { editText ->
                editText.isEnabled = false
                editText.clearFocus()
            }

            // A missing extra yields device id 0.
            val deviceId = intent.getLongExtra("DeviceId", 0L)
            signInViewModel.signIn(deviceId, code)
        } else {
            reset()
            showErrorMessage(getString(R.string.sign_in_error_empty) + " ☠️")
        }
    }

    private fun getCode() : String? {
        var code = ""
        editTexts.forEach { editText ->
            if (editText.text.length != 1) {
                return null
            }

            code += editText.text
        }
        return code
    }

    private fun reset(){
        editTexts.forEach { editText -> editText.text.clear() }
        editTexts.first().requestFocus()
    }
}
