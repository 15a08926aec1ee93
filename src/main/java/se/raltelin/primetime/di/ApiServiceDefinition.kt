/*
 * Supplies Koin with the recipe for building an ApiService from the REST base URL, the UserService
 * and the device info, all resolved from the scope each time it runs.
 */
package se.raltelin.primetime.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.DeviceService
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.services.retrofit.ApiService
import se.raltelin.primetime.services.retrofit.configureApiService

internal object ApiServiceDefinition : Function2<Scope, DefinitionParameters, ApiService> {
    /**
     * The scope must already hold ConfigurationService, UserService and DeviceService, or
     * resolution fails here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ApiService =
        configureApiService(
            scope.get<ConfigurationService>().countryConfiguration().restApiUrl,
            scope.get<UserService>(),
            scope.get<DeviceService>().device,
            false
        )
}
