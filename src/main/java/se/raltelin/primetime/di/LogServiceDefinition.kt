/*
 * Assembles a LogService from the ConfigurationService, RestService and DeviceService that the
 * Koin scope resolves, in the order its constructor takes them; definition parameters are unused.
 */
package se.raltelin.primetime.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.DeviceService
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.RestService

object LogServiceDefinition : Function2<Scope, DefinitionParameters, LogService> {
    override fun invoke(scope: Scope, args: DefinitionParameters): LogService {
        // get() is reified, so the declared type alone selects which definition is resolved.
        val configurationService: ConfigurationService = scope.get()
        val restService: RestService = scope.get()
        val deviceService: DeviceService = scope.get()
        return LogService(configurationService, restService, deviceService)
    }
}
