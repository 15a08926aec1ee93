/*
 * Runs the sign-in screen: tapping submit starts an OIDC web login obtained from the user service,
 * stores the returned credentials and hands them to the sign-in view model. Screen states the view
 * model emits, observed in onCreate, then lead to registering the device, opening the username
 * step, or showing an error. After a sign-in, the token service registers a push token. On Android
 * 13 and later, the permission launcher asks for notification permission and passes the answer
 * back to the callback the token service supplied.
 */
package se.raltelin.primetime.registration

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import se.raltelin.primetime.BaseActivity
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.ActivityAuth0LoginBinding
import se.raltelin.primetime.registration.signin.SignInScreen
import se.raltelin.primetime.registration.signin.SignInViewModel
import se.raltelin.primetime.registration.username.UsernameActivity
import se.raltelin.primetime.services.TokenService
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.utils.Preferences
import se.raltelin.primetime.utils.exhaustive
import se.raltelin.primetime.utils.setRippleEffect
import timber.log.Timber

class Auth0Activity : BaseActivity() {
    private val signInViewModel: SignInViewModel by viewModel()
    private val userService: UserService by inject()
    private val tokenService: TokenService by inject()
    private val preferences: Preferences by inject()
    private var _binding: ActivityAuth0LoginBinding? = null

    /**
     * Non-null view of _binding that is valid only after onCreate inflates it; reading it earlier
     * throws.
     */
    private val binding get() = _binding!!
    /**
     * Holds the callback from the token service until the permission dialog returns; it stays null
     * until the first request on Android 13 or later.
     */
    private var tokenPermissionCallback: ((Boolean) -> Unit)? = null
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    private val tokenPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // Recorded whether the user grants or denies, so the flag means the question was asked,
        // not that permission was given.
        preferences.setHasAskedForNotifications()
        tokenPermissionCallback?.invoke(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityAuth0LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.progressBar.visibility = View.GONE
        binding.buttonSubmit.setRippleEffect()
        binding.buttonSubmit.setOnClickListener {
            validateAndSubmit()
        }
        binding.buttonSubmit.text = "${getString(R.string.onelog_signin_button)} 👉"

        val textViewErrorMessage: TextView = findViewById(R.id.textViewErrorMessage)
        // Sets the inherited errorMessage property before any observed state can request an error.
        errorMessage = textViewErrorMessage
        // Updates arrive only while this activity is at least started; a null state is ignored,
        // and exhaustive forces every SignInScreen case to be handled.
        signInViewModel.liveData().observe(this) { screen ->
            when (screen) {
                is SignInScreen.SignIn -> onSignIn(screen)
                is SignInScreen.UsernameRequired -> onUsernameRequired(screen)
                SignInScreen.ErrorGeneric -> onErrorGeneric()
                SignInScreen.FailedToVerify -> onFailedToVerify()
                null -> { }
            }.exhaustive
        }
    }

    private fun onErrorGeneric() {
        showErrorMessage(getString(R.string.sign_in_error_generic) + " ☠️")
    }

    private fun onUsernameRequired(usernameRequired: SignInScreen.UsernameRequired) {
        // The username step gets the device id under the "DeviceId" key.
        navigateToActivity(mapOf("DeviceId" to usernameRequired.deviceId), UsernameActivity::class.java)
    }

    private fun onFailedToVerify() {
        // The Auth0 login has no code to retype, so a refused verification reads as a failed sign-in.
        onErrorGeneric()
    }

    private fun onSignIn(signIn: SignInScreen.SignIn) {
        userService.signIn(this, signIn.device)
        // Below API 33 the lambda does nothing, so tokenPermissionCallback is never stored and the
        // launcher never runs.
        tokenService.registerToken(null, this, {
            // Notification permission only needs a runtime request from Android 13 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                tokenPermissionCallback = it
                tokenPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        })
    }

    private fun validateAndSubmit() {
        binding.progressBar.visibility = View.VISIBLE
        hideErrorMessage()
        // When no auth client is returned, the spinner is hidden and the generic error is shown
        // without starting a login.
        val oicdAuth = userService.getOICDAuth()
        if (oicdAuth == null) {
            binding.progressBar.visibility = View.GONE
            onErrorGeneric()
            return
        }

        oicdAuth?.let { oicdAuth ->
            Timber.w("Using redirect uri: com.example.quizapp://login.auth.example/android/com.example.quizapp/callback")

            // The scheme forms the app's callback URI; in OIDC, the offline_access scope asks for
            // a refresh token alongside the openid identity.
            oicdAuth
                .withScheme("com.example.quizapp")
                .withScope("offline_access openid email")
                .start(this, object: Callback<Credentials, AuthenticationException> {
                    override fun onFailure(error: AuthenticationException) {
                        Timber.e(error, "Failed to use Auth0 login: $error")
                        binding.progressBar.visibility = View.GONE
                        // Falls back to "Login failed" when the exception has no localized
                        // message.
                        showErrorMessage(error.localizedMessage ?: "Login failed")
                    }

                    override fun onSuccess(result: Credentials) {
                        Timber.w("Successfully signed in with Auth0")
                        // The spinner stays visible until the view model calls loginResult.
                        userService.storeOICDCredentials(result)
                        signInViewModel.oicdSignIn(
                            credentials = result,
                            loginResult = {
                                binding.progressBar.visibility = View.GONE
                            }
                        )
                    }
                })
        }
    }
}
