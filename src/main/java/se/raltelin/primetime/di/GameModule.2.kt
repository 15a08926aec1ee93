package se.raltelin.primetime.di

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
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
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.services.retrofit.ApiService
import se.raltelin.primetime.services.retrofit.StatusService
import se.raltelin.primetime.utils.Preferences

/**
 * Dependencies in the Game
 */
val gameModule = module {
    // Preferences are owned by the application instance
    single { (androidApplication() as App).preferences }
    // A single ConfigurationService is shared by every view model below, so any state it holds is
    // seen by all screens at once.
    single { ConfigurationService() }

    // Each viewModel definition gives one instance per ViewModelStoreOwner, kept across
    // configuration changes. Its get calls run only when that view model is first requested, so a
    // type Koin cannot resolve fails then rather than at start-up.
    viewModel {
        // RestService, UserService, ApiService and StatusService are not declared in this module,
        // so whatever modules Koin is started with must supply them.
        LobbyViewModel(
            get<RestService>(),
            get<UserService>(),
            get<ApiService>(),
            get<StatusService>(),
            get<Preferences>(),
            get<ConfigurationService>()
        )
    }
    viewModel {
        RegisterViewModel(
            get<ConfigurationService>(),
            get<Preferences>()
        )
    }
    viewModel {
        SignInViewModel(
            get<ApiService>()
        )
    }
    viewModel {
        UsernameViewModel(
            get<UserService>(),
            get<ApiService>()
        )
    }
    viewModel {
        ChallengeViewModel(
            get<ApiService>(),
            get<ConfigurationService>(),
            get<RestService>()
        )
    }
    viewModel {
        // This gets the same Preferences object as RegisterViewModel and LobbyViewModel, so writes
        // here are visible to them.
        LifelineViewModel(
            get<StatusService>(),
            get<Preferences>()
        )
    }
    viewModel {
        HighscoreViewModel(
            get<StatusService>()
        )
    }
    viewModel {
        InboxViewModel(
            get<StatusService>()
        )
    }
    viewModel {
        VeckoToppenViewModel(
            get<StatusService>()
        )
    }
    viewModel {
        LifelineListViewModel(
            get<StatusService>()
        )
    }
    viewModel {
        PrizeListViewModel(
            get<StatusService>()
        )
    }
    viewModel {
        EventViewModel(
            get<RestService>(),
            get<StatusService>()
        )
    }
    viewModel {
        ChallengeStatusViewModel(
            get<RestService>()
        )
    }
    viewModel {
        PremiumInfoViewModel(
            get<StatusService>()
        )
    }
}

val retrofitModule = module {
}
