/*
 * Supplies the game view model to the lifecycle provider, passing it the nine services and the
 * preferences held since construction, so every instance it makes shares those same objects.
 */
package se.raltelin.primetime.game

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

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

import timber.log.Timber

/**
 * Needed for the cast to T below, which the compiler cannot check because T is erased at runtime.
 */
@Suppress("UNCHECKED_CAST")
class GameViewModelFactory(private val configurationService: ConfigurationService,
                           private val userService: UserService,
                           private val restService: RestService,
                           private val apiService: ApiService,
                           private val tokenService: TokenService,
                           private val webSocketService: WebSocketService,
                           private val logService: LogService,
                           private val deviceService: DeviceService,
                           private val statusService: StatusService,
                           private val preferences: Preferences) : ViewModelProvider.Factory
{
    // modelClass is never read, so whatever class is requested, a GameViewModel comes back.
    override fun <T : ViewModel> create(modelClass: Class<T>): T
    {
        Timber.v("Creating GameViewModel")
        // Arguments are positional, so their order must follow the GameViewModel constructor's
        // parameter order.
        return GameViewModel(configurationService, userService, restService, apiService, tokenService, webSocketService, logService, deviceService, statusService, preferences) as T
    }
}
