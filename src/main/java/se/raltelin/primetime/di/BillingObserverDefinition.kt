/*
 * Builds a BillingObserver from the Android application plus the RestService and StatusService
 * registered in the same Koin container; any definition parameters passed in are ignored.
 */
package se.raltelin.primetime.di

import android.app.Application

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import se.raltelin.primetime.game.purchase.BillingObserver
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.retrofit.StatusService

object BillingObserverDefinition: Function2<Scope, DefinitionParameters, BillingObserver> {
    override fun invoke(scope: Scope, args: DefinitionParameters): BillingObserver {
        // Fails if Koin was started without an Android context, before either service is resolved.
        val application: Application = scope.androidApplication()
        val service: RestService = scope.get()
        val statusService: StatusService = scope.get()
        return BillingObserver(application, service, statusService)
    }
}
