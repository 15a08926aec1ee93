/*
 * Creates a DeviceService around the Preferences instance that Koin resolves from the given scope;
 * any definition parameters passed in are ignored.
 */
package se.raltelin.primetime.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import se.raltelin.primetime.services.DeviceService
import se.raltelin.primetime.utils.Preferences

object DeviceServiceDefinition: Function2<Scope, DefinitionParameters, DeviceService> {
    override fun invoke(scope: Scope, args: DefinitionParameters): DeviceService {
        val preferences: Preferences = scope.get()
        return DeviceService(preferences)
    }
}
