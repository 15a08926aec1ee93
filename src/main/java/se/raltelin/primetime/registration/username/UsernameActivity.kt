/*
 * Collects a username for a device whose id and code arrive in the launching intent, and hands it
 * to the view model for sign-in. Submitting by button or by the keyboard's done action disables
 * the controls. The view model's state stream then re-enables them and shows an error, returns to
 * sign-in, or signs the user in. After a successful sign-in, the token service registers a push
 * token. On Android 13 and later, the notification permission is requested through a launcher
 * whose result is forwarded to the service's callback.
 */
package se.raltelin.primetime.registration.username

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import org.koin.android.ext.android.inject
import se.raltelin.primetime.BaseActivity
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.ActivityUsernameNewBinding
import se.raltelin.primetime.registration.signin.SignInActivity
import se.raltelin.primetime.services.TokenService
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.utils.Preferences
import se.raltelin.primetime.utils.exhaustive
import se.raltelin.primetime.utils.setRippleEffect
import timber.log.Timber

class UsernameActivity : BaseActivity() {

    companion object {
        private const val USERNAME_MAX_LEN = 20
    }

    private var _binding: ActivityUsernameNewBinding? = null
    /**
     * Throws if read before onCreate sets the binding.
     */
    private val binding get() = _binding!!

    private val usernameViewModel: UsernameViewModel by inject()
    private val userService: UserService by inject()
    private val tokenService: TokenService by inject()
    private val preferences: Preferences by inject()

    /**
     * Holds the token service's callback from the moment the permission request is launched until
     * its result arrives.
     */
    private var tokenPermissionCallback: ((Boolean) -> Unit)? = null
    /**
     * Registered as a field so it exists before the activity starts. Any answer, granted or not,
     * marks notifications as asked before the stored callback receives the result.
     */
    private val tokenPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        preferences.setHasAskedForNotifications()
        tokenPermissionCallback?.invoke(granted)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityUsernameNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing DeviceId extra yields 0.
        usernameViewModel.deviceId = intent.getLongExtra("DeviceId", 0)
        usernameViewModel.code = (intent.getStringExtra("Code") as String?).toString()

        errorMessage = binding.textViewErrorMessage

        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validateAndSubmit()
                true
            } else {
                false
            }
        }

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                hideErrorMessage()
                // Trimming with setText fires this listener again. The second pass sees exactly 20
                // characters and stops, so pasting 25 characters keeps the first 20.
                if (binding.editText.text.toString().length > USERNAME_MAX_LEN) {
                    binding.editText.setText(
                        binding.editText.text.toString().subSequence(0, USERNAME_MAX_LEN)
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.buttonSubmit.setRippleEffect()
        binding.buttonSubmit.setOnClickListener {
            validateAndSubmit()
        }
        binding.buttonSubmit.text = "${getString(R.string.username_button)} \uD83D\uDC49"

        // Each state handler re-enables the controls that validateAndSubmit disabled.
        usernameViewModel.liveData.observe(this) {
            Timber.i(it.toString())
            when (it) {
                UsernameScreen.ErrorGeneric -> onErrorGeneric()
                is UsernameScreen.Ok -> registrationOk(it)
                is UsernameScreen.FailedToVerifyCode -> failedToVerifyCode(it.deviceId)
                UsernameScreen.UsernameNotValid -> usernameNotValid()
                UsernameScreen.UsernameTaken -> usernameTaken()
            }.exhaustive
        }

        // Runs after every layout pass, for example when the keyboard opens, so the bottom of the
        // screen stays visible and the field keeps focus. Posting defers the scroll until layout
        // has completed.
        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener {
            binding.scrollView.post {
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
                binding.editText.requestFocus()
            }
        }
    }

    private fun usernameTaken() {
        enableControls(true)
        showErrorMessage("${getString(R.string.username_error_username_not_available)} \uD83D\uDE23")
        binding.editText.requestFocus()
    }

    private fun usernameNotValid() {
        enableControls(true)
        showErrorMessage("${getString(R.string.username_error_username_not_valid)} \uD83D\uDE23")
        binding.editText.requestFocus()
    }

    /**
     * Returns to the sign-in screen, passing the device id under the same DeviceId key this screen
     * reads.
     */
    private fun failedToVerifyCode(deviceId: Long) {
        enableControls(true)
        navigateToActivity(
            mapOf("DeviceId" to deviceId), SignInActivity::class.java
        )
    }

    private fun registrationOk(it: UsernameScreen.Ok) {
        enableControls(true)
        // An Ok without a device is shown as a generic error.
        val device = it.device
        if (device == null) {
            onErrorGeneric()
            return
        }
        binding.editText.text.clear()
        userService.signIn(this, device)
        // Only on Android 13 and later is the callback stored and the permission request launched;
        // the result then reaches the callback through tokenPermissionLauncher.
        tokenService.registerToken(null, this, {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                tokenPermissionCallback = it
                tokenPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        })
    }

    private fun onErrorGeneric() {
        enableControls(true)
        showErrorMessage("${getString(R.string.username_error_generic)} \uD83D\uDE23")
    }

    private fun enableControls(enable: Boolean) {
        binding.buttonSubmit.isEnabled = enable
        binding.editText.isEnabled = enable
    }

    private fun validateAndSubmit() {
        // An empty field never reaches the view model: only the error is shown, and the controls
        // stay enabled.
        if (binding.editText.text.toString().isNotEmpty()) {
            enableControls(false)
            hideErrorMessage()
            usernameViewModel.signIn(binding.editText.text.toString())
        } else {
            showErrorMessage(getString(R.string.username_error_username_empty))
            binding.editText.requestFocus()
        }
    }
}
