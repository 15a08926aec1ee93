/*
 * Drives the sign-in screen: each sign-in call runs an ApiService request in viewModelScope and
 * passes the outcome to onResponse, which maps it to a SignInScreen state on the LiveData that the
 * UI reads through liveData(). The device-code path and the OICD path share that mapping and that
 * LiveData, so whichever request finishes last decides the screen. A thrown error is caught and
 * handled as a failed response.
 */
package se.raltelin.primetime.registration.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.auth0.android.result.Credentials

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import se.raltelin.primetime.models.AuthenticationModel
import se.raltelin.primetime.models.AuthenticationStatus
import se.raltelin.primetime.services.retrofit.ApiService

import timber.log.Timber

class SignInViewModel(
    private val apiService: ApiService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : ViewModel() {

    private val mutableLiveData = MutableLiveData<SignInScreen>()

    fun liveData(): LiveData<SignInScreen> = mutableLiveData

    fun oicdSignIn(credentials: Credentials, loginResult: ((Boolean) -> Unit)?) {
        Timber.w("OICD signin")

        viewModelScope.launch(dispatcher) {
            try {
                val response = apiService.signInOneLog()
                // Only the HTTP status counts here, so a 2xx reply whose body says
                // FAILED_TO_VERIFY_CODE still reports true to loginResult.
                val result = response.isSuccessful
                val model = response.body()
                onResponse(result, model, 0, "", true);

                // Runs after onResponse, so the LiveData already holds the new state when the
                // callback fires.
                loginResult?.invoke(result)
            } catch (e: Throwable) {
                Timber.e("Failed to sign in using onelog token: $e")
                onResponse(false, null, 0, "", true);

                loginResult?.invoke(false)
            }
        }
    }

    fun signIn(deviceId: Long, code: String) {
        Timber.w("Sign In: $deviceId")

        viewModelScope.launch(dispatcher) {
            try {
                // The API takes the id as text, so 42 is sent as "42".
                val response = apiService.signIn(id = deviceId.toString(), code = code)
                val result = response.isSuccessful
                val model = response.body()
                onResponse(result, model, deviceId, code, false);
            } catch (e: Throwable) {
                onResponse(false, null, deviceId, code, false);
            }
        }
    }

    private fun onResponse(isSuccessful: Boolean, model: AuthenticationModel?, deviceId: Long, code: String, oicd: Boolean)
    {
        Timber.w("isSuccessful: $isSuccessful, model: ${model?.status}")

        when {
            // Checked first so a failed response never reaches the status checks; a successful
            // reply with no body has a null status and falls to the else branch.
            !isSuccessful -> {
                mutableLiveData.value = SignInScreen.ErrorGeneric
            }
            model?.status == AuthenticationStatus.USERNAME_REQUIRED -> {
                mutableLiveData.value = SignInScreen.UsernameRequired(deviceId, code)
            }
            model?.status == AuthenticationStatus.FAILED_TO_VERIFY_CODE -> {
                mutableLiveData.value = SignInScreen.FailedToVerify
            }
            // Status OK is not enough on its own, because the SignIn screen needs a device, so a
            // missing one becomes ErrorGeneric.
            model?.status == AuthenticationStatus.OK -> {
                val device = model.device
                if (device != null) {
                    mutableLiveData.value = SignInScreen.SignIn(device)
                } else {
                    Timber.e("model.device is null")
                    mutableLiveData.value = SignInScreen.ErrorGeneric
                }
            }
            else -> {
                Timber.e("Unknown Status: ${model?.status}")
                mutableLiveData.value = SignInScreen.ErrorGeneric
            }
        }
    }
}
