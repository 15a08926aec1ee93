/*
 * Joins the app's product list with the store's SKU details and gives the result, along with
 * billing status, to the UI as LiveData. setInAppProducts pushes products into a relay and also
 * hands them to BillingObserver. When either the products or the observer's SKU details change,
 * combineLatest rebuilds the option list, once both sources have emitted at least once. Status
 * updates flow from the observer straight into purchaseStatus. Both subscriptions live in one
 * CompositeDisposable, which is cleared together with the observer in onCleared.
 */
package se.raltelin.primetime.game.purchase

import android.app.Activity
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.SkuDetails
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import se.raltelin.primetime.models.PurchaseProductModel
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.retrofit.StatusService

import timber.log.Timber

class PurchaseViewModel(
    application: Application,
    val restService: RestService,
    private val statusService: StatusService,
) : AndroidViewModel(application) {
    private val billingObserver = BillingObserver(application, restService, statusService)
    private val compositeDisposable = CompositeDisposable()
    /**
     * The BehaviorRelay keeps the latest product list, so combineLatest can pair it with SKU
     * details that arrive later.
     */
    private val purchaseProductModels = BehaviorRelay.create<List<PurchaseProductModel>>()
    private val purchaseOptions = MutableLiveData<List<PurchaseOption>>()
    private val purchaseStatus = MutableLiveData<BillingStatus>()

    init {
        compositeDisposable.apply {
            clear()
            add(combineSkuData())
            add(subscribeToStatus())
        }
    }

    private fun subscribeToStatus(): Disposable {
        return billingObserver.subscribeToStatus(purchaseStatus)
    }

    private fun combineSkuData(): Disposable {
        return Observable.combineLatest(
            purchaseProductModels,
            billingObserver.skuDetails
        ) { productModels, skuDetails ->
            Timber.d(productModels.toString())
            Timber.d(skuDetails.toString())
            toProductOptions(productModels, skuDetails)
        }.subscribe {
            Timber.d(it.toString())
            // postValue lets the combined list be delivered from whatever thread the observable
            // emits on.
            purchaseOptions.postValue(it)
        }
    }

    fun purchaseOptions(): LiveData<List<PurchaseOption>> = purchaseOptions
    fun purchaseStatus(): LiveData<BillingStatus> = purchaseStatus


    /**
     * Keeps only products whose identifier matches a loaded SKU with a price, in product order.
     * For example, products A and B with only A's SKU loaded give a single option for A.
     */
    private fun toProductOptions(
        productModels: List<PurchaseProductModel>,
        skuDetails: List<SkuDetails>
    ): List<PurchaseOption> = productModels
        .mapNotNull { model ->
            skuDetails.firstOrNull { it.sku == model.identifier }
                ?.price
                ?.let { model.toPurchaseOption(it) }
        }

    fun makePurchase(activity: Activity, sku: String) {
        this.billingObserver.makePurchase(activity, sku)
    }

    fun setInAppProducts(list: List<PurchaseProductModel>) {
        purchaseProductModels.accept(list)
        this.billingObserver.setInAppProducts(list)
    }

    fun queryPurchasesAsync() {
        this.billingObserver.queryPurchasesAsync()
    }

    override fun onCleared() {
        Timber.i("xyz onCleared")
        super.onCleared()
        compositeDisposable.clear()
        billingObserver.clear()
    }


}
