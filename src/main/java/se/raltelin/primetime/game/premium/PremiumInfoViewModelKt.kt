/*
 * Sets this file's JVM class name and defines a file-private sample SubscriptionModel.
 */
@file:JvmName("PremiumInfoViewModelKt")

package se.raltelin.primetime.game.premium

import se.raltelin.primetime.models.SubscriptionModel

private val testSubscriptionText = SubscriptionModel("Subscriptionz", "Köp subs vet ja")
