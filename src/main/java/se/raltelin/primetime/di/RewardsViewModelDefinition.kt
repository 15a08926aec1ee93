/*
 * Builds a RewardsViewModel from four dependencies resolved from the Koin scope: StatusService,
 * ApiService, ConfigurationService and RestService, passed in that constructor order.
 */
package se.raltelin.primetime.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import se.raltelin.primetime.game.rewards.RewardsViewModel
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.retrofit.ApiService
import se.raltelin.primetime.services.retrofit.StatusService

object RewardsViewModelDefinition: Function2<Scope, DefinitionParameters, RewardsViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters): RewardsViewModel {
        // Each get() resolves by the declared type; without the annotation get() would have no
        // type to infer.
        val statusService: StatusService = scope.get()
        val apiService: ApiService = scope.get()
        val configurationService: ConfigurationService = scope.get()
        val restService: RestService = scope.get()
        return RewardsViewModel(statusService, apiService, configurationService, restService)
    }

}
