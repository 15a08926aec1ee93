/*
 * Connects the billing repository to the game server. Construction starts the repository's
 * connections and subscribes to two relays: purchases to consume and subscriptions to acknowledge.
 * Each emitted list is checked receipt by receipt with the status service. A validated item is
 * consumed or acknowledged through the repository, and then a client event is published through
 * the rest service. Status values go from the repository's relay into a LiveData the caller
 * supplies. After queryPurchasesAndSubOnceThenExit, the observer waits for two finished batches,
 * one per relay, and then calls clear on itself.
 */
package se.raltelin.primetime.game.purchase

import android.app.Activity
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import se.raltelin.primetime.models.ClientEvent
import se.raltelin.primetime.models.GooglePlayStoreReceiptModel
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.MessageType
import se.raltelin.primetime.models.ProductType
import se.raltelin.primetime.models.PurchaseProductModel
import se.raltelin.primetime.models.UserModel
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.retrofit.StatusService
import se.raltelin.primetime.utils.exhaustive

import timber.log.Timber

class BillingObserver(application: Application, private val restService: RestService, private val statusService: StatusService) {
    private val repository: BillingRepository = BillingRepository.getInstance(application)
    /**
     * Holds the two relay subscriptions made in init, so clear can dispose them together.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Set only by queryPurchasesAndSubOnceThenExit; it turns on the two-batch shutdown count
     * below.
     */
    private var quitWhenDone = false
    /**
     * Becomes true when the first batch finishes under quitWhenDone, so the second batch knows it
     * is last. It is never reset.
     */
    private var doneWithQueryForSubAndIAP = false

    init {
        Timber.i("xyz BillingObserver initilized this:${this}")
        repository.startDataSourceConnections()
        compositeDisposable.clear()
        compositeDisposable.add(subscribeToPurchases())
        compositeDisposable.add(subscribeToSubscriptions())
    }

    /**
     * The caller owns the returned Disposable. Setting value directly needs the relay to emit on
     * the main thread, because LiveData.setValue is main-thread only.
     */
    fun subscribeToStatus(purchaseStatus: MutableLiveData<BillingStatus>): Disposable {
        return repository.statusRelay.subscribe {
            purchaseStatus.value = it
        }
    }

    /**
     * Exposes the repository's relay as it is; being a BehaviorRelay, a new subscriber receives
     * the latest list first.
     */
    val skuDetails: BehaviorRelay<List<SkuDetails>>
        get() = repository.skuDetails

    private fun subscribeToPurchases(): Disposable {
        return repository.purchasesToConsume.subscribe { skuList -> consumeOrAcknowledgePurchases(skuList, ProductType.PURCHASE) }
    }

    private fun subscribeToSubscriptions(): Disposable {
        Timber.i("xyz subscribeToSubscriptions")
        return repository.subscriptionsToAcknowledge.subscribe { skuList -> consumeOrAcknowledgePurchases(skuList, ProductType.SUBSCRIPTION) }
    }

    fun queryPurchasesAsync() {
        repository.queryPurchasesAsync()
    }

    /**
     * Validates each purchase receipt with the server, then consumes or acknowledges the purchase
     * and reports it as a client event.
     */
    private fun consumeOrAcknowledgePurchases(skuList: List<Purchase>, purchaseProductType: ProductType) {
        Timber.i("Consume $purchaseProductType: $skuList")
        // An empty batch has nothing to validate, so it only counts toward shutdown. For example,
        // with quitWhenDone set, an empty purchase list sets the flag, and an empty subscription
        // list after it calls clear.
        if (quitWhenDone && skuList.isEmpty() && doneWithQueryForSubAndIAP) {
            clear()
            return
        } else if (quitWhenDone && skuList.isEmpty()) {
            doneWithQueryForSubAndIAP = true
            return
        }

        // Handles the batch on the main dispatcher, one purchase at a time, so each receipt is
        // validated before the next is sent.
        CoroutineScope(Dispatchers.Main).launch {
            for (purchase in skuList) {
                // Validate receipt with server
                val response =
                    statusService.getValidatePurchase(
                        GooglePlayStoreReceiptModel(
                            packageName = purchase.packageName,
                            productIds = purchase.skus,
                            purchaseToken = purchase.purchaseToken,
                            productType = purchaseProductType,
                            orderId = purchase.orderId ?: "",
                            purchaseTime = purchase.purchaseTime,
                            autoRenewing = purchase.isAutoRenewing,
                            acknowledged = purchase.isAcknowledged,
                            purchaseState = purchase.purchaseState
                        )
                    )
                // A null or differently typed body ends up in the failure branch below.
                val validateDataModel = response.body() as MessageModel?
                val userModel: UserModel? = validateDataModel?.user

                // Consuming or acknowledging happens only when the request succeeded and the body
                // includes a user.
                if (response.isSuccessful && validateDataModel != null && userModel != null) {
                    when (validateDataModel.messageType) {
                        // An already-stored receipt is handled like a new one, so an item left
                        // unconsumed or unacknowledged is still finished.
                        MessageType.RECEIPT_VALIDATION_SUCCEDED, MessageType.RECEIPT_VALIDATION_ALREADY_EXISTS -> {
                            when (purchaseProductType) {
                                ProductType.PURCHASE -> {
                                    Timber.i("Validate purchase receipt success. Result: $validateDataModel")
                                    // Read before the consume callback runs, so the event reports
                                    // the user's lifeline count as returned by the server.
                                    val noOfPurchasedLifelines = userModel.lifelines
                                    repository.consume(purchase) {
                                        restService.publishMessage(MessageModel(
                                            messageType = MessageType.CLIENT_EVENT,
                                            clientEvent = ClientEvent.PurchasedLifeline(
                                                lifelines = noOfPurchasedLifelines
                                            )))
                                    }
                                }
                                ProductType.SUBSCRIPTION -> {
                                    Timber.i("Validate subscription receipt success. Result: $validateDataModel")

                                    // Each subscription event reports a fixed 30 days, whatever
                                    // the SKU.
                                    val noOfDays = 30
                                    // An already-acknowledged subscription skips the acknowledge
                                    // call but still publishes the activation event.
                                    if (!purchase.isAcknowledged) {
                                        repository.acknowledge(purchase) {
                                            restService.publishMessage(MessageModel(
                                                messageType = MessageType.CLIENT_EVENT,
                                                clientEvent = ClientEvent.ActivatedSubscription(days = noOfDays)
                                            ))
                                        }
                                    } else {
                                        restService.publishMessage(MessageModel(
                                            messageType = MessageType.CLIENT_EVENT,
                                            clientEvent = ClientEvent.ActivatedSubscription(days = noOfDays)
                                        ))
                                    }
                                }
                                else -> Timber.w("Validating receipt went OK but incorrect PurchaseProductType $purchaseProductType and result $validateDataModel")
                            }.exhaustive
                        }
                        // A rejected receipt is only logged; no status is sent to the relay.
                        MessageType.RECEIPT_VALIDATION_FAILED -> Timber.w("Validate $purchaseProductType receipt failed. Result: $validateDataModel")
                        else -> Timber.e("Validate $purchaseProductType receipt error MessageType: ${validateDataModel.messageType}")
                    }
                } else {
                    // Only transport or body problems reach the status LiveData, as
                    // VerificationFailed.
                    repository.statusRelay.accept(VerificationFailed)
                    Timber.e("Validate purchase receipt failed. Incorrect response from server. ${response}")
                }
            }

            // This is the same two-batch count as above, taken after a non-empty batch. Whichever
            // relay's batch finishes second calls clear.
            if (quitWhenDone && doneWithQueryForSubAndIAP) {
                clear()
            } else if (quitWhenDone) {
                doneWithQueryForSubAndIAP = true
            }
        }

    }

    /**
     * No result comes back here; the outcome arrives later through the repository.
     */
    fun makePurchase(activity: Activity, sku: String) {
        repository.launchBillingFlow(activity, sku)
    }

    fun setInAppProducts(list: List<PurchaseProductModel>) {
        repository.updateSkuDetails(list)
    }

    /**
     * Disposes the relay subscriptions and ends the repository connections. Coroutines already
     * launched keep running to their end.
     */
    fun clear() {
        Timber.i("xyz clear BillingObserver")
        compositeDisposable.clear()
        repository.endDataSourceConnections()
    }

    fun getRestService() = restService

    /**
     * Only sets the flag; queryPurchasesAsync must still be called to produce the batches that
     * lead to clear.
     */
    fun queryPurchasesAndSubOnceThenExit() {
        quitWhenDone = true
    }
}
