/*
 * Koin definitions that build the app's services and view models. retrofitModule registers
 * ApiService and StatusService as singletons with override = true, so they can replace an existing
 * definition of the same type. Each Definition object is a Function2 that Koin invokes with its
 * Scope and resolves constructor arguments from that scope by type. Nothing is built until a type
 * is first requested; a singleton is then reused, and its dependencies must already be resolvable.
 */
package se.raltelin.primetime.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import se.raltelin.primetime.App
import se.raltelin.primetime.game.ChallengeStatusViewModel
import se.raltelin.primetime.game.EventViewModel
import se.raltelin.primetime.game.challenge.ChallengeViewModel
import se.raltelin.primetime.game.highscore.HighscoreViewModel
import se.raltelin.primetime.game.inbox.InboxViewModel
import se.raltelin.primetime.game.lifeline.LifelineListViewModel
import se.raltelin.primetime.game.lifeline.LifelineViewModel
import se.raltelin.primetime.game.lobby.LobbyViewModel
import se.raltelin.primetime.game.premium.PremiumInfoViewModel
import se.raltelin.primetime.game.prize.PrizeListViewModel
import se.raltelin.primetime.game.veckoToppen.VeckoToppenViewModel
import se.raltelin.primetime.registration.registerphone.RegisterViewModel
import se.raltelin.primetime.registration.signin.SignInViewModel
import se.raltelin.primetime.registration.username.UsernameViewModel
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.DeviceService
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.services.retrofit.ApiService
import se.raltelin.primetime.services.retrofit.StatusService
import se.raltelin.primetime.services.retrofit.configureStatusService
import se.raltelin.primetime.utils.Preferences

/**
 * Dependencies in the Game: every service, the GameViewModelFactory and every view model, as
 * GameModuleInit declares them. ApiService and StatusService come from retrofitModule.
 */
val gameModule = module { GameModuleInit(this) }

val retrofitModule =
    module {
        // Built through ApiServiceDefinition via apiService, so ApiService is created once, on
        // first request.
        single<ApiService>(override = true) { apiService() }
        // ConfigurationService, UserService and DeviceService are resolved when StatusService is
        // first requested. Because this is a single, the status URL and device are read only once,
        // and later changes to the country configuration do not reach the built service.
        single<StatusService>(override = true) { configureStatusService(
                get<ConfigurationService>().countryConfiguration().restStatusApiUrl,
                get<UserService>(),
                get<DeviceService>().device,
                false,
            )
        }
    }

/**
 * Passes an empty parameter holder, so ApiServiceDefinition never sees parameters supplied by a
 * caller of get.
 */
private fun Scope.apiService(): ApiService = ApiServiceDefinition(this, emptyParametersHolder())

// Preferences are owned by the application instance
internal object PreferencesDefinition : Function2<Scope, DefinitionParameters, Preferences> {
    // Throws ClassCastException if the Android application is not App. Every resolution returns
    // whatever preferences instance App holds at that moment.
    override fun invoke(scope: Scope, args: DefinitionParameters): Preferences =
        (scope.androidApplication() as App).preferences
}

internal object ConfigurationServiceDefinition : Function2<Scope, DefinitionParameters, ConfigurationService> {
    /**
     * Ignores its parameters and builds a new ConfigurationService on each invoke. How often that
     * happens depends on how this definition is registered.
     */
    override fun invoke(scope: Scope, args: DefinitionParameters) = ConfigurationService()
}

// The view model definitions below run their get calls only when that view model is first
// requested, so a type Koin cannot resolve fails then rather than at start-up.
internal object LobbyViewModelDefinition : Function2<Scope, DefinitionParameters, LobbyViewModel> {
    /**
     * Each scope.get() infers its type from the matching LobbyViewModel constructor parameter, so
     * reordering or retyping those parameters changes what is resolved here.
     */
    override fun invoke(scope: Scope, args: DefinitionParameters) =
        LobbyViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}

internal object RegisterViewModelDefinition : Function2<Scope, DefinitionParameters, RegisterViewModel> {
    /**
     * Two constructor arguments, resolved by type in order. The same pattern holds for every
     * definition below.
     */
    override fun invoke(scope: Scope, args: DefinitionParameters) = RegisterViewModel(scope.get(), scope.get())
}

internal object SignInViewModelDefinition : Function2<Scope, DefinitionParameters, SignInViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters) = SignInViewModel(scope.get())
}

internal object UsernameViewModelDefinition : Function2<Scope, DefinitionParameters, UsernameViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters) = UsernameViewModel(scope.get(), scope.get())
}

internal object ChallengeViewModelDefinition : Function2<Scope, DefinitionParameters, ChallengeViewModel> {
    /**
     * Three dependencies must be resolvable here, the most of any view model except the lobby.
     */
    override fun invoke(scope: Scope, args: DefinitionParameters) = ChallengeViewModel(scope.get(), scope.get(), scope.get())
}

internal object LifelineViewModelDefinition : Function2<Scope, DefinitionParameters, LifelineViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters) = LifelineViewModel(scope.get(), scope.get())
}

internal object HighscoreViewModelDefinition : Function2<Scope, DefinitionParameters, HighscoreViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters) = HighscoreViewModel(scope.get())
}

internal object InboxViewModelDefinition : Function2<Scope, DefinitionParameters, InboxViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters) = InboxViewModel(scope.get())
}

internal object VeckoToppenViewModelDefinition : Function2<Scope, DefinitionParameters, VeckoToppenViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters) = VeckoToppenViewModel(scope.get())
}

internal object LifelineListViewModelDefinition : Function2<Scope, DefinitionParameters, LifelineListViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters) = LifelineListViewModel(scope.get())
}

internal object PrizeListViewModelDefinition : Function2<Scope, DefinitionParameters, PrizeListViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters) = PrizeListViewModel(scope.get())
}

internal object EventViewModelDefinition : Function2<Scope, DefinitionParameters, EventViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters) = EventViewModel(scope.get(), scope.get())
}

internal object ChallengeStatusViewModelDefinition : Function2<Scope, DefinitionParameters, ChallengeStatusViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters) = ChallengeStatusViewModel(scope.get())
}

internal object PremiumInfoViewModelDefinition : Function2<Scope, DefinitionParameters, PremiumInfoViewModel> {
    /**
     * Like the other view model definitions, this ignores args, so parameters passed at injection
     * time are dropped.
     */
    override fun invoke(scope: Scope, args: DefinitionParameters) = PremiumInfoViewModel(scope.get())
}
