/*
 * Builds a SupportViewModel from the ApiService and DeviceService resolved from the Koin scope,
 * ignoring definition parameters.
 */
package se.raltelin.primetime.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import se.raltelin.primetime.mypages.SupportViewModel
import se.raltelin.primetime.services.DeviceService
import se.raltelin.primetime.services.retrofit.ApiService

object SupportViewModelDefinition : Function2<Scope, DefinitionParameters, SupportViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters): SupportViewModel {
        val apiService: ApiService = scope.get()
        // Resolving DeviceService needs Preferences registered, since DeviceServiceDefinition asks
        // the scope for it.
        val deviceService: DeviceService = scope.get()
        return SupportViewModel(apiService, deviceService)
    }
}
