/*
 * Submits a chosen username to the sign-in API and turns the reply into a UsernameScreen state
 * that observers read through liveData. signIn may first fill userService.referrer from Branch
 * referral data, then calls one of two ApiService endpoints chosen by BuildConfig.UseOICD, and
 * hands the result to onResponse. Set deviceId and code before calling signIn, because the
 * non-OICD request sends them.
 */
package se.raltelin.primetime.registration.username

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.branch.referral.Branch

import kotlinx.coroutines.launch

import se.raltelin.primetime.BuildConfig
import se.raltelin.primetime.models.AuthenticationModel
import se.raltelin.primetime.models.AuthenticationStatus
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.services.retrofit.ApiService

import timber.log.Timber

class UsernameViewModel(private val userService: UserService,
                        private val apiService: ApiService
): ViewModel() {

    /**
     * Read-only view of mutableLiveData, so only onResponse can publish a state.
     */
    val liveData: LiveData<UsernameScreen>
        get() = mutableLiveData

    private val mutableLiveData: MutableLiveData<UsernameScreen> = MutableLiveData()
    /**
     * Also passed back in FailedToVerifyCode, so the screen can retry with the same device.
     */
    var deviceId: Long = 0
    var code: String = ""

    fun signIn(username: String) {
        Timber.d("Sign In $username, $deviceId, $code")
        viewModelScope.launch {
            try {
                // Branch IO. Checking if they come with a referrer if not already set
                if (BuildConfig.UseBranchIO && userService.referrer==0 ){
                    val branch = Branch.getInstance()
                    branch.firstReferringParams.apply {
                        if (this != null && has("referringUserID")){
                            // A referringUserID that is not a number gives null here and leaves
                            // the referrer unchanged, still 0.
                            getString("referringUserID").toIntOrNull()?.let {
                                userService.referrer = it
                            }
                        }
                    }
                }


                // Both endpoints send the referrer as text, so "0" is sent when no referrer was
                // found.
                val response = if (BuildConfig.UseOICD)
                    apiService.signInOneLog(username = username, referral =  userService.referrer.toString())
                else
                    apiService.signIn(username, deviceId.toString(), code, userService.referrer.toString())



                onResponse(response.body(), response.isSuccessful, response.errorBody()?.string())
            }
            catch (throwable: Throwable) {
                // Any exception, such as a network or parsing failure, is reported as an
                // unsuccessful response with its message, and the screen shows ErrorGeneric.
                onResponse(null, false, throwable.message)
            }
        }
    }



    /**
     * viewModelScope runs on the main dispatcher, so setting value directly here is allowed.
     */
    private fun onResponse(model: AuthenticationModel?, isSuccessful: Boolean, errorMessage: String?) {
        Timber.i("model ${model?.status}, isSuccessful: $isSuccessful, errorMessage: $errorMessage")

        // An HTTP failure is checked before any status. A successful reply with a null body or an
        // unlisted status falls through to ErrorGeneric.
        when {
            !isSuccessful -> {
                Timber.e("not successful: $errorMessage")
                mutableLiveData.value = UsernameScreen.ErrorGeneric
            }
            model?.status==AuthenticationStatus.FAILED_TO_VERIFY_CODE -> mutableLiveData.value = UsernameScreen.FailedToVerifyCode(deviceId)
            // A missing username and an invalid one both show the same UsernameNotValid screen.
            model?.status==AuthenticationStatus.USERNAME_REQUIRED -> mutableLiveData.value = UsernameScreen.UsernameNotValid
            model?.status==AuthenticationStatus.USERNAME_NOT_VALID -> mutableLiveData.value = UsernameScreen.UsernameNotValid
            model?.status==AuthenticationStatus.USERNAME_TAKEN -> mutableLiveData.value = UsernameScreen.UsernameTaken
            model?.status==AuthenticationStatus.OK -> mutableLiveData.value = UsernameScreen.Ok(model.device)
            else -> mutableLiveData.value = UsernameScreen.ErrorGeneric

        }
    }



}
