/*
 * Creates a WebSocketService with no dependencies, so neither the scope nor the definition
 * parameters are consulted.
 */
package se.raltelin.primetime.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import se.raltelin.primetime.services.WebSocketService

object WebSocketServiceDefinition: Function2<Scope, DefinitionParameters, WebSocketService> {
    override fun invoke(scope: Scope, args: DefinitionParameters): WebSocketService {
        return WebSocketService()
    }
}
