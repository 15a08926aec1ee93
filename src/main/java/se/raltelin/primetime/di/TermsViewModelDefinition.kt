/*
 * Creates a TermsViewModel on top of the ApiService that Koin resolves from the given scope; no
 * definition parameters are read.
 */
package se.raltelin.primetime.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import se.raltelin.primetime.TermsViewModel
import se.raltelin.primetime.services.retrofit.ApiService

object TermsViewModelDefinition : Function2<Scope, DefinitionParameters, TermsViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters): TermsViewModel {
        val service: ApiService = scope.get()
        return TermsViewModel(service)
    }
}
