/*
 * Supplies a RewardsQuestionViewModel whose only dependency, the ApiService, comes from the Koin
 * scope at creation time; definition parameters passed by the caller are not used.
 */
package se.raltelin.primetime.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import se.raltelin.primetime.game.rewards.RewardsQuestionViewModel
import se.raltelin.primetime.services.retrofit.ApiService

object RewardsQuestionViewModelDefinition : Function2<Scope, DefinitionParameters, RewardsQuestionViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters): RewardsQuestionViewModel {
        val service: ApiService = scope.get()
        return RewardsQuestionViewModel(service)
    }
}
