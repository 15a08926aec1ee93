package se.raltelin.primetime.di

import org.koin.dsl.module
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.DeviceService
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.services.retrofit.ApiService
import se.raltelin.primetime.services.retrofit.StatusService
import se.raltelin.primetime.services.retrofit.configureStatusService

/**
 * override = true lets these bindings replace definitions of the same type from another module
 * instead of failing at startup.
 */
val retrofitModule =
    module {
        single<ApiService>(override = true) { apiService() }
        single<StatusService>(override = true) { configureStatusService(
                get<ConfigurationService>().countryConfiguration().restStatusApiUrl,
                get<UserService>(),
                get<DeviceService>().device,
                false,
            )
        }
    }
