/*
 * Creates a StatisticsViewModel whose sole dependency is the StatusService resolved from the Koin
 * scope; the definition parameters argument exists only to match Koin's definition signature.
 */
package se.raltelin.primetime.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import se.raltelin.primetime.game.statistics.StatisticsViewModel
import se.raltelin.primetime.services.retrofit.StatusService

object StatisticsViewModelDefinition : Function2<Scope, DefinitionParameters, StatisticsViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters): StatisticsViewModel {
        val service: StatusService = scope.get()
        return StatisticsViewModel(service)
    }
}
