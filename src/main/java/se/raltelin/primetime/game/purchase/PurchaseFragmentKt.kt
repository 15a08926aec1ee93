/*
 * Builds a PurchaseFragment with its products, header and preamble in the arguments bundle and
 * shows it inside the calling fragment. openPurchaseFragment adds it to the caller's child
 * fragment manager in R.id.container. It uses "PurchaseFragment" as both the tag and the back
 * stack name, which is what the fragment's navigateBack pops. debugList holds a fixed set of
 * sample products.
 */
@file:JvmName("PurchaseFragmentKt")

package se.raltelin.primetime.game.purchase

import android.os.Bundle

import androidx.fragment.app.Fragment

import se.raltelin.primetime.R
import se.raltelin.primetime.models.ProductSubType
import se.raltelin.primetime.models.ProductType
import se.raltelin.primetime.models.PurchaseProductModel

import timber.log.Timber

/**
 * These keys must equal the literal strings that PurchaseFragment uses to read its arguments.
 */
private const val EXTRA_IN_APP_PRODUCTS = "EXTRA_IN_APP_PRODUCTS"
private const val EXTRA_HEADER = "EXTRA_HEADER"
private const val EXTRA_PREAMBLE = "EXTRA_PREAMBLE"

/**
 * Sample products covering lifeline purchases, a premium purchase and a premium subscription. The
 * sortOrder values 10 and 20 repeat across sub types.
 */
var debugList =
    listOf(
        PurchaseProductModel(
            identifier = "com.primetime.sweden.purchase.lifeline.x1",
            title = "x1",
            sortOrder = 10,
            productType = ProductType.PURCHASE,
            productSubType = ProductSubType.LIFELINE
        ),
        PurchaseProductModel(
            identifier = "com.primetime.sweden.purchase.lifeline.x5",
            title = "x5",
            sortOrder = 20,
            productType = ProductType.PURCHASE,
            productSubType = ProductSubType.LIFELINE
        ),
        PurchaseProductModel(
            identifier = "com.primetime.sweden.purchase.lifeline.x10",
            title = "x10",
            sortOrder = 30,
            decorationIcon = "\uD83C\uDF1F",
            productType = ProductType.PURCHASE,
            productSubType = ProductSubType.LIFELINE
        ),
        PurchaseProductModel(
            identifier = "test_product",
            title = "Nästa VIPGame",
            sortOrder = 20,
            productType = ProductType.PURCHASE,
            productSubType = ProductSubType.PREMIUM
        ),
        PurchaseProductModel(
            identifier = "test_subscription",
            title = "Sub 30 dagar",
            sortOrder = 10,
            decorationIcon = "\uD83C\uDF1F",
            lifelines = 5,
            productType = ProductType.SUBSCRIPTION,
            productSubType = ProductSubType.PREMIUM
        ),
    )

private fun createPurchaseFragment(
    inAppProducts: List<PurchaseProductModel>,
    headerText: String?,
    preambleText: String?
): PurchaseFragment {
    return PurchaseFragment().apply {
        arguments = Bundle().apply {
            // Copied into an ArrayList because putParcelableArrayList takes only that type.
            putParcelableArrayList(EXTRA_IN_APP_PRODUCTS, java.util.ArrayList(inAppProducts))
            // A null header or preamble is stored as null, and the fragment then keeps its layout
            // text.
            putString(EXTRA_HEADER, headerText)
            putString(EXTRA_PREAMBLE, preambleText)
        }
    }
}

fun Fragment.openPurchaseFragment(
    inAppProducts: List<PurchaseProductModel>?,
    headerText: String?,
    preambleText: String?
) {
    // A null list is skipped here but throws at the non-null assertion below, so callers must pass
    // a list.
    inAppProducts?.forEach {
        Timber.i("IAP: $it")
    }

    childFragmentManager.beginTransaction().apply {
        add(
            R.id.container,
            createPurchaseFragment(inAppProducts!!, headerText, preambleText),
            "PurchaseFragment"
        )
        // This is the name that navigateBack pops up to, inclusively.
        addToBackStack("PurchaseFragment")
        commit()
    }
}
