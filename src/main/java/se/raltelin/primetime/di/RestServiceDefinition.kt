/*
 * Builds the RestService from the ConfigurationService, DeviceService and UserService resolved out
 * of the Koin scope, ignoring definition parameters.
 */
package se.raltelin.primetime.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.DeviceService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.UserService

object RestServiceDefinition : Function2<Scope, DefinitionParameters, RestService> {
    override fun invoke(scope: Scope, args: DefinitionParameters): RestService {
        val configurationService: ConfigurationService = scope.get()
        val deviceService: DeviceService = scope.get()
        // UserService's own definition also resolves a DeviceService, so whether both share one
        // instance depends on how DeviceService is registered.
        val userService: UserService = scope.get()
        return RestService(configurationService, deviceService, userService)
    }
}
