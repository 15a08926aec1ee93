/*
 * Turns a typed phone number into a digits-only international form, picks a country configuration
 * for it and registers it with that country's REST API, reporting each outcome as a RegisterScreen
 * value on one LiveData. submitPhoneNumber normalises and stores the number, then register either
 * sets up the single matching configuration and calls registerPhone at once, or asks the UI to
 * choose and keeps the number in phone. saveConfiguration finishes that second path, so it must
 * follow a submit that emitted GoToCountryOptions. registerPhone makes the network call in a
 * coroutine and hands the result to registrationResponse.
 */
package se.raltelin.primetime.registration.registerphone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import se.raltelin.primetime.models.AuthenticationModel
import se.raltelin.primetime.models.AuthenticationStatus
import se.raltelin.primetime.models.CountryConfigurationModel
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.CountryConfigurationsResult
import se.raltelin.primetime.services.retrofit.configureApiService
import se.raltelin.primetime.utils.Preferences
import se.raltelin.primetime.utils.exhaustive

import timber.log.Timber

class RegisterViewModel(
        private val configurationService: ConfigurationService,
        private val preferences: Preferences,
        private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : ViewModel() {

    /**
     * Screen states are set through value directly, so writers must run on the main thread, which
     * holds for the default Dispatchers.Main.
     */
    private val liveData = MutableLiveData<RegisterScreen>()
    fun liveData(): LiveData<RegisterScreen> = liveData

    /**
     * Number waiting for a manual country choice; it stays empty until register takes the
     * multi-configuration path.
     */
    private var phone = ""

    fun submitPhoneNumber(phone: String, phoneCode: String?) {
        // A null country code returns without emitting any state.
        if (phoneCode == null) return
        if (phone.isEmpty()) {
            liveData.value = RegisterScreen.PhoneEmpty
        } else {
            val numberTrimmed = phone
                    .replace("-", "", true)
                    .replace(" ", "", true)
            val isSwedishFormat: Boolean
            val starting00 = if (numberTrimmed.startsWith("+")) {
                isSwedishFormat = false
                numberTrimmed.removeRange(0, 1)
            } else if (numberTrimmed.startsWith("00")) {
                isSwedishFormat = false
                numberTrimmed.removeRange(0, 2)
            } else {
                isSwedishFormat = true
                numberTrimmed
            }
            // Example: "070-123 45 67" with phoneCode "+46" trims to "0701234567", which has no
            // prefix, so the plus is dropped from the code and the leading 0 from the number,
            // giving "46701234567"; "+46 70..." or "0046 70..." only lose their prefix.
            val countryCode = if (isSwedishFormat) {
                val code = if (phoneCode.startsWith("+")) {
                    phoneCode.removeRange(0, 1)
                } else {
                    phoneCode
                }
                val firstPartRemoved = if (starting00.startsWith("0")) {
                    starting00.removeRange(0, 1)
                } else {
                    starting00
                }
                code + firstPartRemoved
            } else {
                starting00
            }
            val new = countryCode.replace(" ", "")

            // Letters or a value too large for a Long give PhoneInvalid; the string form, not the
            // Long, is what gets registered.
            val phoneNo = new.toLongOrNull()
            if (phoneNo == null) {
                liveData.value = RegisterScreen.PhoneInvalid
            } else {
                preferences.setPhoneNumber(phoneNo)
                // Clears any earlier error before the registration starts.
                liveData.value = RegisterScreen.HideError
                register(new)
            }
        }
    }

    private fun register(phoneNumber: String) {
        Timber.i("Performing Phone Register")
        Timber.d("Phone $phoneNumber")

        // Any result other than SingleConfiguration sends the user to the country picker with the
        // whole result.
        val result = configurationService.determineCountryConfiguration(phoneNumber)
        when (result) {
            is CountryConfigurationsResult.SingleConfiguration -> {
                Timber.i("Only one configuration is possible, then perform configuration")
                preferences.setCountryConfig(result.item.countryCode)
                configurationService.setup(result.item.countryCode, legacyPhoneNumber = null, preferences = preferences)
                registerPhone(phoneNumber)
            }
            else -> {
                phone = phoneNumber
                liveData.value = RegisterScreen.GoToCountryOptions(result)
            }
        }

    }

    private fun registerPhone(phoneNumber: String) {
        // Runs on the injected dispatcher; any exception, from building the service to the call
        // itself, becomes a generic error through the catch.
        viewModelScope.launch(dispatcher) {
            try {
                val url = configurationService.countryConfiguration().restApiUrl
                val apiService = configureApiService(url)
                val number = phoneNumber
                // The server gets the number together with an MD5 of a fixed prefix joined to the
                // number.
                val hash = md5Hash("REGISTER_SALT$phoneNumber")
                val authModel = apiService.register(number, hash)
                registrationResponse(authModel.isSuccessful, authModel.body())
            } catch (error: Throwable) {
                registrationResponse(false, null)
            }
        }
    }

    /**
     * MD5 Hash used for API calls
     *
     * @param s String to hash
     * @return MD5 hash value
     */
    private fun md5Hash(s: String): String {
        val m: MessageDigest
        return try {
            m = MessageDigest.getInstance("MD5")
            m.update(s.toByteArray(), 0, s.length)
            // Signum 1 keeps the digest positive, and because BigInteger drops leading zeros,
            // padStart restores the full 32-character hex length.
            BigInteger(1, m.digest()).toString(16).padStart(32, '0')
        } catch (e: NoSuchAlgorithmException) {
            // Without an MD5 provider the literal NOT_SET is returned and still sent as the hash.
            Timber.e("MD5Hash was not calculated")
            "NOT_SET"
        }
    }

    @Suppress("MemberVisibilityCanBePrivate", "UNUSED_PARAMETER")
    fun registrationResponse(isSuccessful: Boolean, model: AuthenticationModel?) {
        Timber.i("Registration Response. isSuccessful $isSuccessful, model: ${model?.status}")
        // An unsuccessful HTTP response is a generic error whatever its body holds.
        if (!isSuccessful) {
            liveData.value = RegisterScreen.ErrorGeneric
            return
        }

        // A null model falls to else and is logged as an unknown status with a generic error; in
        // the OK branch model is smart-cast to non-null.
        when (model?.status) {
            AuthenticationStatus.OK -> {
                liveData.value = RegisterScreen.Ok(model.deviceId)
            }
            AuthenticationStatus.BLOCKED -> {
                liveData.value = RegisterScreen.ErrorBlocked
            }
            AuthenticationStatus.FAILED_TO_SEND_SMS -> {
                liveData.value = RegisterScreen.ErrorFailedSms
            }
            else -> {
                liveData.value = RegisterScreen.ErrorGeneric
                Timber.e("Unknown status: ${model?.status}")
            }
        }.exhaustive
    }

    @Suppress("MemberVisibilityCanBePrivate", "UNUSED_PARAMETER")
    fun saveConfiguration(configuration: CountryConfigurationModel) {
        Timber.i("Manually selected configuration")
        // Stores and applies the picked configuration, then registers the number kept in phone,
        // which is empty unless an earlier submit took the multi-configuration path.
        preferences.setCountryConfig(configuration.countryCode)
        configurationService.setup(configuration.countryCode, legacyPhoneNumber = null, preferences = preferences)
        registerPhone(phone)
    }

}
