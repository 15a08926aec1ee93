/*
 * Creates a TrophyExchangeViewModel from the ApiService and StatusService resolved from the Koin
 * scope, passing them in the order its constructor expects; definition parameters go unused.
 */
package se.raltelin.primetime.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import se.raltelin.primetime.game.rewards.trophies.TrophyExchangeViewModel
import se.raltelin.primetime.services.retrofit.ApiService
import se.raltelin.primetime.services.retrofit.StatusService

object TrophyExchangeViewModelDefinition : Function2<Scope, DefinitionParameters, TrophyExchangeViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters): TrophyExchangeViewModel {
        // Resolution is by declared type alone.
        val apiService: ApiService = scope.get()
        val statusService: StatusService = scope.get()
        return TrophyExchangeViewModel(apiService, statusService)
    }
}
