/*
 * Wraps the Play Billing client in a single app-wide repository that turns its callbacks into Rx
 * relays for callers to observe. startDataSourceConnections builds the client and connects. Once
 * setup succeeds, each product list given to updateSkuDetails is split into INAPP and SUBS queries
 * whose results build up in skuDetails, and owned purchases are queried. launchBillingFlow looks
 * up its SKU in skuDetails, and its results come back through onPurchasesUpdated, which routes
 * purchases to purchasesToConsume or subscriptionsToAcknowledge; consume and acknowledge then
 * report on statusRelay. startDataSourceConnections must run before any other method, because the
 * client is lateinit until then.
 */
package se.raltelin.primetime.game.purchase

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.disposables.CompositeDisposable

import se.raltelin.primetime.models.ProductType
import se.raltelin.primetime.models.PurchaseProductModel

import timber.log.Timber

class BillingRepository private constructor(private val application: Application) : PurchasesUpdatedListener,
    BillingClientStateListener {
    /**
     * Created by startDataSourceConnections; any method that touches it before that throws, since
     * it is lateinit.
     */
    private lateinit var playStoreBillingClient: BillingClient
    private val compositeDisposable = CompositeDisposable()
    /**
     * A BehaviorRelay keeps the latest list, so products requested before setup finished are still
     * queried once the subscription in onBillingSetupFinished is made.
     */
    private val pendingSkuToLoad: BehaviorRelay<List<PurchaseProductModel>> =
        BehaviorRelay.create<List<PurchaseProductModel>>()
    /**
     * Replaced by a new relay in endDataSourceConnections, so anyone holding the old instance
     * stops getting updates after that.
     */
    var skuDetails: BehaviorRelay<List<SkuDetails>> =
        BehaviorRelay.createDefault<List<SkuDetails>>(emptyList())
    /**
     * Cleared just before the retry in onPurchasesUpdated, and set again each time
     * connectToPlayBillingService actually calls startConnection.
     */
    private var allowReconnectionAttempt = true

    val purchasesToConsume: PublishRelay<List<Purchase>> = PublishRelay.create()
    val subscriptionsToAcknowledge: PublishRelay<List<Purchase>> = PublishRelay.create()
    /**
     * A PublishRelay does not replay, so only subscribers present when a status is sent will get
     * it.
     */
    val statusRelay: PublishRelay<BillingStatus> = PublishRelay.create()

    fun startDataSourceConnections() {
        Timber.i("StartDataSourceConnections")
        playStoreBillingClient = BillingClient.newBuilder(application.applicationContext)
            .enablePendingPurchases().setListener(this).build()
        connectToPlayBillingService()
    }

    fun endDataSourceConnections() {
        Timber.i("endDataSourceConnections")
        // Subscribers of the current relays get an empty list before the SKU subscription is
        // disposed and the connection closed.
        skuDetails.accept(emptyList())
        pendingSkuToLoad.accept(emptyList())
        compositeDisposable.clear()
        playStoreBillingClient.endConnection()
        // The new relay starts empty for anyone who subscribes after a restart.
        skuDetails = BehaviorRelay.createDefault(emptyList())
    }

    /**
     * Returns true only when startConnection was called; if the client is already ready it does
     * nothing and returns false.
     */
    private fun connectToPlayBillingService(): Boolean {
        Timber.i("connectToPlayBillingService")
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            Timber.i("Billing client has started connection")
            allowReconnectionAttempt = true
            return true
        }
        Timber.i("Could not connect since billing client os not ready")
        return false
    }

    override fun onBillingServiceDisconnected() {
        Timber.w("onBillingServiceDisconnected")
        // Each disconnect starts a new connection attempt, and the results again arrive in
        // onBillingSetupFinished.
        connectToPlayBillingService()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Timber.i("onBillingSetupFinished successfully")

            // Every later list from updateSkuDetails sends one INAPP query and one SUBS query,
            // each holding only the identifiers of the matching product type.
            compositeDisposable.add(
                pendingSkuToLoad.subscribe {
                    querySkuDetailsAsync(
                        BillingClient.SkuType.INAPP,
                        it.filter { item -> item.productType == ProductType.PURCHASE }
                            .map { product -> product.identifier }
                    )

                    querySkuDetailsAsync(
                        BillingClient.SkuType.SUBS,
                        it.filter { item -> item.productType == ProductType.SUBSCRIPTION }
                            .map { product -> product.identifier }
                    )
                }
            )
            // Loads purchases the user already owns, so they are consumed or acknowledged even if
            // they were bought earlier.
            queryPurchasesAsync()
        } else {
            // Without a store this answer comes inside startConnection, before the view model has
            // subscribed to statusRelay, so it goes out on the main looper.
            Handler(Looper.getMainLooper()).post {
                statusRelay.accept(
                    BillingError(billingResult.responseCode, billingResult.debugMessage)
                )
            }
            Timber.w("${billingResult.responseCode}")
        }
    }

    private fun querySkuDetailsAsync(skuType: String, skuList: List<String>) {
        Timber.i("querySkuDetailsAsync skuList $skuList")
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType)
            .build()
        Timber.i("querySkuDetailsAsync for $skuType")
        playStoreBillingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            when (billingResult.responseCode) {
                // A disconnect during a SKU query is only logged; no status is sent and skuDetails
                // keeps its old value.
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> Timber.i("BillingClient SERVICE_DISCONNECTED response: ${billingResult.debugMessage}")
                BillingClient.BillingResponseCode.OK -> {
                    Timber.i("SKUs loaded: $skuDetailsList")
                    Timber.i("skuDetails size: ${skuDetails.value?.size}")
                    // Earlier details of other SKUs are appended to the new list so INAPP and SUBS
                    // results add up; for example, 2 INAPP then 1 SUBS gives 3 entries.
                    val newDetails = skuDetailsList.orEmpty()
                    // Entries whose SKU is in the new result are replaced rather than duplicated:
                    // with a, b (INAPP) and c (SUBS) held, reloading a and b gives 3 entries, not
                    // 5.
                    skuDetails.accept(newDetails + skuDetails.value.orEmpty().filter { old -> newDetails.none { it.sku == old.sku } })
                    skuDetails.value!!.map { Timber.i("skuDetails : $it") }
                }
                else -> {
                    statusRelay.accept(
                        BillingError(
                            billingResult.responseCode,
                            billingResult.debugMessage
                        )
                    )
                    Timber.e("${billingResult.responseCode}")
                }
            }
        }
    }

    fun queryPurchasesAsync() {
        Timber.i("queryPurchasesAsync")
        // Only PURCHASED items are collected; PENDING ones are logged and left out until a later
        // query finds them purchased.
        val items = mutableListOf<Purchase>()
        playStoreBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, purchaseList ->
            for (purchase in purchaseList) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    Timber.i("Purchased $purchase")
                    items.add(purchase)
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    Timber.i("Pending purchase $purchase")
                }
            }

            // Sent even when empty, so subscribers hear back from every query.
            purchasesToConsume.accept(items)
        }

        // All owned subscriptions are passed on to be acknowledged
        val cancelledSubs = mutableListOf<Purchase>()
        // Subscriptions are passed on whatever their purchase state.
        playStoreBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, subList ->
            for (purchase in subList) {
                Timber.w("xyz sub: $purchase")
                cancelledSubs.add(purchase)
            }

            subscriptionsToAcknowledge.accept(cancelledSubs)
        }
    }

    /**
     * On success PurchaseConsumed is sent before onConsumed runs; on failure the error is only
     * logged, so neither the callback nor a status follows.
     */
    fun consume(purchase: Purchase, onConsumed: () -> Unit) {
        Timber.i("Consuming item: $purchase")
        // Prepare the consume purchase params
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // Get a response on consume operation
        playStoreBillingClient.consumeAsync(consumeParams) { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Timber.i("Consumed: $purchase")
                statusRelay.accept(PurchaseConsumed)
                onConsumed()
            } else {
                Timber.e("Failed to consume $purchase. Code ${billingResult.responseCode} with error ${billingResult.debugMessage}")
            }
        }
    }

    /**
     * Mirrors consume: SubscriptionAcknowledged and then onAcknowledged on success, and only a log
     * entry on failure.
     */
    fun acknowledge(purchase: Purchase, onAcknowledged: () -> Unit) {
        Timber.i("Acknowledging item: $purchase")
        // Prepare the acknowledge purchase params
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // Get a response on acknowledge operation
        playStoreBillingClient.acknowledgePurchase(params) { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Timber.i("Acknowledged: $purchase")
                statusRelay.accept(SubscriptionAcknowledged)
                onAcknowledged()
            } else {
                Timber.e("Failed to acknowledge $purchase. Code ${billingResult.responseCode} with error ${billingResult.debugMessage}")
            }
        }
    }

    fun launchBillingFlow(activity: Activity, sku: String) {
        // The SKU must already be in skuDetails from an earlier updateSkuDetails query; otherwise
        // the flow is not launched and no status is sent.
        val purchase = skuDetails.value!!.firstOrNull { it.sku == sku }

        if (purchase == null) {
            Timber.e("SKU $sku not found in $skuDetails")
            return
        }

        val flowParams = BillingFlowParams.newBuilder().setSkuDetails(purchase).build()

        playStoreBillingClient.launchBillingFlow(activity, flowParams)
    }

    /**
     * Receives the results of launchBillingFlow and turns each response code into relay events.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                statusRelay.accept(
                    BillingError(
                        billingResult.responseCode,
                        billingResult.debugMessage
                    )
                )
                Timber.w("Disconnected")
                // Only one retry is made from here until connectToPlayBillingService starts a
                // connection and sets the flag again.
                if (allowReconnectionAttempt) {
                    allowReconnectionAttempt = false
                    Timber.i("Retry attempt")
                    connectToPlayBillingService()
                }
            }
            BillingClient.BillingResponseCode.OK -> {
                Timber.i("Purchase OK")
                Timber.d(purchases?.joinToString())
                purchases?.let {
                    Timber.i("xyz onPurchasesUpdated: $it")
                    // Purchases are split by isAutoRenewing: a one-off item and a renewing
                    // subscription in the same update go to purchasesToConsume and
                    // subscriptionsToAcknowledge respectively.
                    purchasesToConsume.accept(it.filter { purchase ->  purchase.isAutoRenewing != true })
                    subscriptionsToAcknowledge.accept(it.filter { purchase -> purchase.isAutoRenewing == true })
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                statusRelay.accept(PurchaseCanceled)
                Timber.w("Canceled")
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Timber.w("Item Already Owned")
                // Queries owned purchases again, so the owned item reaches the consume or
                // acknowledge relays.
                queryPurchasesAsync()
            }
            else -> {
                statusRelay.accept(
                    BillingError(
                        billingResult.responseCode,
                        billingResult.debugMessage
                    )
                )
                Timber.w("${billingResult.responseCode}")
            }
        }
    }

    fun updateSkuDetails(skus: List<PurchaseProductModel>) {
        Timber.v("Added $skus to pending loading list")
        // If setup has not finished yet, the relay holds this list until the subscription made in
        // onBillingSetupFinished picks it up.
        pendingSkuToLoad.accept(skus)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onActivityResultForPurchase(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        deliverCallback: () -> Unit,
    ) {
    }

    companion object {
        // For Singleton instantiation
        @Volatile
        private var instance: BillingRepository? = null

        /**
         * Double-checked locking on the volatile field creates one instance; the application
         * passed on later calls is ignored.
         */
        fun getInstance(application: Application) =
            instance ?: synchronized(this) {
                instance ?: BillingRepository(application).also { instance = it }
            }
    }
}
