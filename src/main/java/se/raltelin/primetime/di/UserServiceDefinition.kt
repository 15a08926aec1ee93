/*
 * Builds a UserService from the DeviceService and Preferences resolved from the Koin scope;
 * definition parameters are ignored.
 */
package se.raltelin.primetime.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import se.raltelin.primetime.services.DeviceService
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.utils.Preferences

object UserServiceDefinition : Function2<Scope, DefinitionParameters, UserService> {
    override fun invoke(scope: Scope, args: DefinitionParameters): UserService {
        // DeviceService's own definition also pulls Preferences, so both must be registered.
        val deviceService: DeviceService = scope.get()
        val prefs: Preferences = scope.get()

        return UserService(deviceService, prefs)
    }
}
