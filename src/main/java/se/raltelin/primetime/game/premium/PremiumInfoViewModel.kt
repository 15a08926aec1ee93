/*
 * Fetches the available purchase options from StatusService on the view model's coroutine scope
 * and publishes them through read-only LiveData. Only a successful response with a body is
 * published. Any other outcome is logged, so observers keep their previous value.
 */
package se.raltelin.primetime.game.premium

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import se.raltelin.primetime.models.PurchaseOptionModel
import se.raltelin.primetime.services.retrofit.StatusService

import timber.log.Timber

class PremiumInfoViewModel(private val statusService: StatusService) : ViewModel() {
    private val availablePurchaseLiveData = MutableLiveData<PurchaseOptionModel>()
    val availablePurchaseiveData: LiveData<PurchaseOptionModel>
        get() = availablePurchaseLiveData

    fun loadPremiumText() {
        viewModelScope.launch {
            try {
                val response = statusService.getAvaiablePurchases()
                val body = response.body()
                // A 200 response with a null body also falls through to the logged branch, which
                // records its code.
                if (body != null && response.isSuccessful) {
                    // Setting value directly works here because viewModelScope runs on the main
                    // dispatcher.
                    availablePurchaseLiveData.value = body
                } else {
                    Timber.w("Failed to load subscription text. Code: ${response.code()}")
                }
            }catch (ex:Throwable){
                Timber.w(ex)
            }
        }
    }

}
