package se.raltelin.primetime.game.purchase

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import org.json.JSONObject
import java.util.UUID

/**
 * Test-only Play Store that answers paid (no start, setting or stand-in of the app does this): put into the app's
 * BillingRepository in place of the real client, it prices every product, sells what the billing flow asks for and
 * records what the app consumes and acknowledges. Without it the real library answers billing unavailable.
 */
class PlayStore private constructor(private val repository: BillingRepository) : BillingClient() {
    val owned = mutableListOf<Purchase>()
    val consumed = mutableListOf<String>()
    val acknowledged = mutableListOf<String>()
    /** The token of the next purchase that the billing flow makes (null: a new one; "" the server refuses). */
    var nextToken: String? = null
    private var ready = false

    override fun startConnection(listener: BillingClientStateListener) {
        ready = true
        listener.onBillingSetupFinished(OK)
    }

    override fun isReady() = ready
    override fun getConnectionState() = if (ready) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED
    override fun endConnection() {
        ready = false
    }

    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
        listener.onSkuDetailsResponse(OK, params.skusList.map {
            SkuDetails(JSONObject().put("productId", it).put("type", params.skuType).put("price", price(it)).toString())
        })

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val sku = params.zzj().single() // the flow's SkuDetails
        val purchase = purchase(sku.sku, nextToken ?: UUID.randomUUID().toString(), autoRenewing = sku.type == SkuType.SUBS)
        owned += purchase
        Handler(Looper.getMainLooper()).post { repository.onPurchasesUpdated(OK, mutableListOf(purchase)) }
        return OK
    }

    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        consumed += params.purchaseToken
        owned.removeAll { it.purchaseToken == params.purchaseToken }
        listener.onConsumeResponse(OK, params.purchaseToken)
    }

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        acknowledged += params.purchaseToken
        listener.onAcknowledgePurchaseResponse(OK)
    }

    override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(OK, owned.filter { it.isAutoRenewing == (skuType == SkuType.SUBS) })

    override fun isFeatureSupported(feature: String) = OK
    override fun queryPurchases(skuType: String) = throw UnsupportedOperationException()
    override fun launchPriceChangeConfirmationFlow(a: Activity, p: PriceChangeFlowParams, l: PriceChangeConfirmationListener) = Unit
    override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) = Unit

    companion object {
        val OK: BillingResult = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()

        /** The store's price of a product: 10 kr per lifeline, 49 kr for VIP. */
        fun price(sku: String) = (sku.substringAfterLast(".x", "").toIntOrNull()?.times(10) ?: 49).toString() + ",00 kr"

        /** A purchase as the Play Store gives it (purchaseState 0 purchased, 4 pending). */
        fun purchase(sku: String, token: String = UUID.randomUUID().toString(), state: Int = 0, autoRenewing: Boolean = false, acknowledged: Boolean = false) =
            Purchase(JSONObject().put("orderId", "GPA.$token").put("packageName", "se.raltelin.primetime")
                .put("productId", sku).put("purchaseTime", 1_700_000_000_000).put("purchaseState", state)
                .put("purchaseToken", token).put("autoRenewing", autoRenewing).put("acknowledged", acknowledged)
                .toString(), "signature")

        /** Forgets the app's billing singleton, which would outlive the test's Application. */
        fun reset() = BillingRepository::class.java.getDeclaredField("instance").run {
            isAccessible = true
            set(null, null)
        }

        /** The Play Store comes back, holding [owned]: the repository reconnects to it, and it answers paid from now on. */
        fun open(app: Application, vararg owned: Purchase): PlayStore {
            val repository = BillingRepository.getInstance(app)
            val store = PlayStore(repository)
            store.owned += owned
            BillingRepository::class.java.getDeclaredField("playStoreBillingClient").run {
                isAccessible = true
                set(repository, store)
            }
            repository.onBillingServiceDisconnected()
            return store
        }
    }
}
