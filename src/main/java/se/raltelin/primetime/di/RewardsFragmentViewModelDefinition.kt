/*
 * Supplies a RewardsFragmentViewModel built on the ApiService resolved from the Koin scope; the
 * object is a two-argument function so it fits Koin's definition type, and parameters are ignored.
 */
package se.raltelin.primetime.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import se.raltelin.primetime.game.rewards.RewardsFragmentViewModel
import se.raltelin.primetime.services.retrofit.ApiService

object RewardsFragmentViewModelDefinition : Function2<Scope, DefinitionParameters, RewardsFragmentViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters): RewardsFragmentViewModel {
        val service: ApiService = scope.get()
        return RewardsFragmentViewModel(service)
    }
}
