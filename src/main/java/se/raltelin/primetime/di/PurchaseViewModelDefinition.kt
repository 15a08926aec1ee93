/*
 * Builds a PurchaseViewModel from the Android application plus the RestService and StatusService
 * resolved from the Koin scope; definition parameters are not read.
 */
package se.raltelin.primetime.di

import android.app.Application

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import se.raltelin.primetime.game.purchase.PurchaseViewModel
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.retrofit.StatusService

object PurchaseViewModelDefinition: Function2<Scope, DefinitionParameters, PurchaseViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters): PurchaseViewModel {
        // Requires Koin to have been started with an Android application context, otherwise
        // resolution fails here.
        val app: Application = scope.androidApplication()
        val restService: RestService = scope.get()
        val statusService: StatusService = scope.get()
        return PurchaseViewModel(app, restService, statusService)
    }
}
