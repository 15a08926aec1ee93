/*
 * Asks the API to delete the user and publishes the outcome as a Boolean in LiveData for
 * observers. deleteUser runs on viewModelScope, so the request stops if the ViewModel is cleared.
 * Only a successful status with a non-null body posts true; any other response or an IOException
 * posts false.
 */
package se.raltelin.primetime

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import se.raltelin.primetime.services.retrofit.ApiService
import timber.log.Timber
import java.io.IOException

class TermsViewModel(private val apiService: ApiService) : ViewModel() {

    private val _deleteUserResponse = MutableLiveData<Boolean>()
    val deleteUserResponse: LiveData<Boolean>
        get() = _deleteUserResponse

    fun deleteUser() {
        viewModelScope.launch {
            try {
                val response = apiService.deleteUser()
                val info = response.body()
                // A successful status with an empty body still counts as failure.
                if (response.isSuccessful && info != null) {
                    _deleteUserResponse.value = true
                    Timber.v("Delete user successful")
                } else {
                    _deleteUserResponse.value = false
                    Timber.w("Delete user not successful")
                }
            } catch (ex: IOException) {
                _deleteUserResponse.value = false
                Timber.w(ex)
            }
        }
    }
}
