/*
 * Builds a GameViewModelFactory for Koin by resolving each of its ten dependencies from the scope
 * it is invoked with, and can be passed wherever such a definition function is expected.
 */
package se.raltelin.primetime.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import se.raltelin.primetime.game.GameViewModelFactory
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.DeviceService
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.TokenService
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.services.WebSocketService
import se.raltelin.primetime.services.retrofit.ApiService
import se.raltelin.primetime.services.retrofit.StatusService
import se.raltelin.primetime.utils.Preferences

internal object GameViewModelFactoryDefinition : (Scope, DefinitionParameters) -> GameViewModelFactory {
    /**
     * The parameters are never read, and Koin fails the lookup if any of the ten types has no
     * definition in the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GameViewModelFactory {
        // Arguments are positional, so their order must match the constructor's parameter order.
        return GameViewModelFactory(
            scope.get<ConfigurationService>(),
            scope.get<UserService>(),
            scope.get<RestService>(),
            scope.get<ApiService>(),
            scope.get<TokenService>(),
            scope.get<WebSocketService>(),
            scope.get<LogService>(),
            scope.get<DeviceService>(),
            scope.get<StatusService>(),
            scope.get<Preferences>(),
        )
    }
}
