/*
 * Builds a TokenService from the Android application, RestService, Preferences and DeviceService,
 * all obtained from the Koin scope; definition parameters are ignored.
 */
package se.raltelin.primetime.di

import android.app.Application

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import se.raltelin.primetime.services.DeviceService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.TokenService
import se.raltelin.primetime.utils.Preferences

object TokenServiceDefinition : Function2<Scope, DefinitionParameters, TokenService> {
    override fun invoke(scope: Scope, args: DefinitionParameters): TokenService {
        // Needs an Android application context in the Koin container, otherwise this call fails
        // before any service is resolved.
        val application: Application = scope.androidApplication()
        val restService: RestService = scope.get()
        val preferences: Preferences = scope.get()
        val deviceService: DeviceService = scope.get()
        return TokenService(application, restService, preferences, deviceService)
    }
}
