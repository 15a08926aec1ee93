/*
 * Fills a Koin module with bean definitions built by hand. For each type it creates a
 * BeanDefinition, attaches the definition object that will construct the instance, sets its kind
 * and declares it on the module. Preferences, the services, GameViewModelFactory and
 * BillingObserver are Kind.Single. Every screen view model is Kind.Factory and also gets the
 * view-model flag. The definition objects read their own dependencies from the Scope only when
 * invoked, so nothing is instantiated during this registration.
 */
package se.raltelin.primetime.di

import org.koin.android.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module

import se.raltelin.primetime.TermsViewModel
import se.raltelin.primetime.game.ChallengeStatusViewModel
import se.raltelin.primetime.game.EventViewModel
import se.raltelin.primetime.game.GameViewModelFactory
import se.raltelin.primetime.game.challenge.ChallengeViewModel
import se.raltelin.primetime.game.highscore.HighscoreViewModel
import se.raltelin.primetime.game.inbox.InboxViewModel
import se.raltelin.primetime.game.lifeline.LifelineListViewModel
import se.raltelin.primetime.game.lifeline.LifelineViewModel
import se.raltelin.primetime.game.lobby.LobbyViewModel
import se.raltelin.primetime.game.premium.PremiumInfoViewModel
import se.raltelin.primetime.game.prize.PrizeListViewModel
import se.raltelin.primetime.game.purchase.BillingObserver
import se.raltelin.primetime.game.purchase.PurchaseViewModel
import se.raltelin.primetime.game.rewards.RewardsFragmentViewModel
import se.raltelin.primetime.game.rewards.RewardsQuestionViewModel
import se.raltelin.primetime.game.rewards.RewardsViewModel
import se.raltelin.primetime.game.rewards.trophies.TrophyExchangeViewModel
import se.raltelin.primetime.game.statistics.StatisticsViewModel
import se.raltelin.primetime.game.veckoToppen.VeckoToppenViewModel
import se.raltelin.primetime.mypages.SupportViewModel
import se.raltelin.primetime.registration.registerphone.RegisterViewModel
import se.raltelin.primetime.registration.signin.SignInViewModel
import se.raltelin.primetime.registration.username.UsernameViewModel
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.DeviceService
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.TokenService
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.services.WebSocketService
import se.raltelin.primetime.utils.Preferences

// Services are singletons; view models are factories flagged for the ViewModel integration.
internal object GameModuleInit : Function1<Module, Unit> {
    /**
     * Changes the given module in place and returns Unit. Every block repeats the same steps, so a
     * new dependency is added by copying one block and changing its type and definition object.
     */
    override fun invoke(module: Module) {
        // The two nulls give the bean no qualifier and no named scope, so it is looked up by its
        // primary type, Preferences::class, alone.
        val preferencesBean = BeanDefinition<Preferences>(null, null, Preferences::class)
        // The definition is the function Koin invokes to construct the instance. It is set before
        // declaration so the registered bean always has something to run when resolved.
        preferencesBean.definition = PreferencesDefinition
        // Kind.Single makes the container build one Preferences instance and return that same
        // object to every later request.
        preferencesBean.kind = Kind.Single
        // Options(false, false) means the bean is not created eagerly at container start and may
        // not override an existing declaration of the same type. Registering the same type twice
        // therefore fails instead of silently replacing the first one.
        module.declareDefinition(preferencesBean, Options(false, false))

        // ApiServiceDefinition asks the scope for this singleton to read
        // countryConfiguration().restApiUrl. It must therefore be available wherever ApiService is
        // resolved.
        val configurationServiceBean = BeanDefinition<ConfigurationService>(null, null, ConfigurationService::class)
        configurationServiceBean.definition = ConfigurationServiceDefinition
        configurationServiceBean.kind = Kind.Single
        module.declareDefinition(configurationServiceBean, Options(false, false))

        val webSocketServiceBean = BeanDefinition<WebSocketService>(null, null, WebSocketService::class)
        webSocketServiceBean.definition = WebSocketServiceDefinition
        webSocketServiceBean.kind = Kind.Single
        module.declareDefinition(webSocketServiceBean, Options(false, false))

        // ApiServiceDefinition reads the device property of this single DeviceService when it
        // builds an ApiService.
        val deviceServiceBean = BeanDefinition<DeviceService>(null, null, DeviceService::class)
        deviceServiceBean.definition = DeviceServiceDefinition
        deviceServiceBean.kind = Kind.Single
        module.declareDefinition(deviceServiceBean, Options(false, false))

        // ApiServiceDefinition passes this UserService whole into configureApiService. Every
        // resolved ApiService therefore receives the same UserService object.
        val userServiceBean = BeanDefinition<UserService>(null, null, UserService::class)
        userServiceBean.definition = UserServiceDefinition
        userServiceBean.kind = Kind.Single
        module.declareDefinition(userServiceBean, Options(false, false))

        // RestService, TokenService and LogService follow the same singleton pattern. Definitions
        // are only invoked on request, so declaration order does not need to follow dependency
        // order.
        val restServiceBean = BeanDefinition<RestService>(null, null, RestService::class)
        restServiceBean.definition = RestServiceDefinition
        restServiceBean.kind = Kind.Single
        module.declareDefinition(restServiceBean, Options(false, false))

        val tokenServiceBean = BeanDefinition<TokenService>(null, null, TokenService::class)
        tokenServiceBean.definition = TokenServiceDefinition
        tokenServiceBean.kind = Kind.Single
        module.declareDefinition(tokenServiceBean, Options(false, false))

        val logServiceBean = BeanDefinition<LogService>(null, null, LogService::class)
        logServiceBean.definition = LogServiceDefinition
        logServiceBean.kind = Kind.Single
        module.declareDefinition(logServiceBean, Options(false, false))

        // GameViewModelFactory is registered as a singleton without setIsViewModel, so it resolves
        // as an ordinary shared object rather than as a view model.
        val gameViewModelFactoryBean = BeanDefinition<GameViewModelFactory>(null, null, GameViewModelFactory::class)
        gameViewModelFactoryBean.definition = GameViewModelFactoryDefinition
        gameViewModelFactoryBean.kind = Kind.Single
        module.declareDefinition(gameViewModelFactoryBean, Options(false, false))

        // From here on, screen view models are registered as Kind.Factory, so each request runs
        // the definition again and builds a new instance.
        val lobbyViewModelBean = BeanDefinition<LobbyViewModel>(null, null, LobbyViewModel::class)
        lobbyViewModelBean.definition = LobbyViewModelDefinition
        // For example, two direct requests for LobbyViewModel yield two distinct objects, while a
        // singleton such as UserService is the same object in both cases.
        lobbyViewModelBean.kind = Kind.Factory
        module.declareDefinition(lobbyViewModelBean, Options(false, false))
        // setIsViewModel stores the view-model flag in the bean's properties. It runs after
        // declareDefinition and still takes effect, because it changes the same object the module
        // now holds.
        lobbyViewModelBean.setIsViewModel()

        // RegisterViewModel, SignInViewModel and UsernameViewModel are separate factories, so
        // instances of each type are independent of one another.
        val registerViewModelBean = BeanDefinition<RegisterViewModel>(null, null, RegisterViewModel::class)
        registerViewModelBean.definition = RegisterViewModelDefinition
        registerViewModelBean.kind = Kind.Factory
        module.declareDefinition(registerViewModelBean, Options(false, false))
        registerViewModelBean.setIsViewModel()

        val signInViewModelBean = BeanDefinition<SignInViewModel>(null, null, SignInViewModel::class)
        signInViewModelBean.definition = SignInViewModelDefinition
        signInViewModelBean.kind = Kind.Factory
        module.declareDefinition(signInViewModelBean, Options(false, false))
        signInViewModelBean.setIsViewModel()

        val usernameViewModelBean = BeanDefinition<UsernameViewModel>(null, null, UsernameViewModel::class)
        usernameViewModelBean.definition = UsernameViewModelDefinition
        usernameViewModelBean.kind = Kind.Factory
        module.declareDefinition(usernameViewModelBean, Options(false, false))
        usernameViewModelBean.setIsViewModel()

        // ChallengeViewModel and LifelineViewModel are plain factories of the same shape. Their
        // definition objects decide what each instance receives from the scope.
        val challengeViewModelBean = BeanDefinition<ChallengeViewModel>(null, null, ChallengeViewModel::class)
        challengeViewModelBean.definition = ChallengeViewModelDefinition
        challengeViewModelBean.kind = Kind.Factory
        module.declareDefinition(challengeViewModelBean, Options(false, false))
        challengeViewModelBean.setIsViewModel()

        val lifelineViewModelBean = BeanDefinition<LifelineViewModel>(null, null, LifelineViewModel::class)
        lifelineViewModelBean.definition = LifelineViewModelDefinition
        lifelineViewModelBean.kind = Kind.Factory
        module.declareDefinition(lifelineViewModelBean, Options(false, false))
        lifelineViewModelBean.setIsViewModel()

        // HighscoreViewModel, InboxViewModel and VeckoToppenViewModel each repeat the
        // factory-plus-flag pattern unchanged.
        val highscoreViewModelBean = BeanDefinition<HighscoreViewModel>(null, null, HighscoreViewModel::class)
        highscoreViewModelBean.definition = HighscoreViewModelDefinition
        highscoreViewModelBean.kind = Kind.Factory
        module.declareDefinition(highscoreViewModelBean, Options(false, false))
        highscoreViewModelBean.setIsViewModel()

        val inboxViewModelBean = BeanDefinition<InboxViewModel>(null, null, InboxViewModel::class)
        inboxViewModelBean.definition = InboxViewModelDefinition
        inboxViewModelBean.kind = Kind.Factory
        module.declareDefinition(inboxViewModelBean, Options(false, false))
        inboxViewModelBean.setIsViewModel()

        val veckoToppenViewModelBean = BeanDefinition<VeckoToppenViewModel>(null, null, VeckoToppenViewModel::class)
        veckoToppenViewModelBean.definition = VeckoToppenViewModelDefinition
        veckoToppenViewModelBean.kind = Kind.Factory
        module.declareDefinition(veckoToppenViewModelBean, Options(false, false))
        veckoToppenViewModelBean.setIsViewModel()

        // LifelineListViewModel is a separate type from LifelineViewModel, and each is declared
        // exactly once. A second declaration of either type would fail under the non-overriding
        // options.
        val lifelineListViewModelBean = BeanDefinition<LifelineListViewModel>(null, null, LifelineListViewModel::class)
        lifelineListViewModelBean.definition = LifelineListViewModelDefinition
        lifelineListViewModelBean.kind = Kind.Factory
        module.declareDefinition(lifelineListViewModelBean, Options(false, false))
        lifelineListViewModelBean.setIsViewModel()

        val prizeListViewModelBean = BeanDefinition<PrizeListViewModel>(null, null, PrizeListViewModel::class)
        prizeListViewModelBean.definition = PrizeListViewModelDefinition
        prizeListViewModelBean.kind = Kind.Factory
        module.declareDefinition(prizeListViewModelBean, Options(false, false))
        prizeListViewModelBean.setIsViewModel()

        // EventViewModel and ChallengeStatusViewModel come from the game package root but are
        // registered the same way as the feature-package view models.
        val eventViewModelBean = BeanDefinition<EventViewModel>(null, null, EventViewModel::class)
        eventViewModelBean.definition = EventViewModelDefinition
        eventViewModelBean.kind = Kind.Factory
        module.declareDefinition(eventViewModelBean, Options(false, false))
        eventViewModelBean.setIsViewModel()

        val challengeStatusViewModelBean = BeanDefinition<ChallengeStatusViewModel>(null, null, ChallengeStatusViewModel::class)
        challengeStatusViewModelBean.definition = ChallengeStatusViewModelDefinition
        challengeStatusViewModelBean.kind = Kind.Factory
        module.declareDefinition(challengeStatusViewModelBean, Options(false, false))
        challengeStatusViewModelBean.setIsViewModel()

        val premiumInfoViewModelBean = BeanDefinition<PremiumInfoViewModel>(null, null, PremiumInfoViewModel::class)
        premiumInfoViewModelBean.definition = PremiumInfoViewModelDefinition
        premiumInfoViewModelBean.kind = Kind.Factory
        module.declareDefinition(premiumInfoViewModelBean, Options(false, false))
        premiumInfoViewModelBean.setIsViewModel()

        val statisticsViewModelBean = BeanDefinition<StatisticsViewModel>(null, null, StatisticsViewModel::class)
        statisticsViewModelBean.definition = StatisticsViewModelDefinition
        statisticsViewModelBean.kind = Kind.Factory
        module.declareDefinition(statisticsViewModelBean, Options(false, false))
        statisticsViewModelBean.setIsViewModel()

        // TermsViewModel lives outside the game package yet shares this module. Registration
        // depends only on the class reference, not on the package.
        val termsViewModelBean = BeanDefinition<TermsViewModel>(null, null, TermsViewModel::class)
        termsViewModelBean.definition = TermsViewModelDefinition
        termsViewModelBean.kind = Kind.Factory
        module.declareDefinition(termsViewModelBean, Options(false, false))
        termsViewModelBean.setIsViewModel()

        // RewardsViewModel, TrophyExchangeViewModel, RewardsFragmentViewModel and
        // RewardsQuestionViewModel are independent factories. Each request for any of them creates
        // a fresh instance, even when they are requested side by side.
        val rewardsViewModelBean = BeanDefinition<RewardsViewModel>(null, null, RewardsViewModel::class)
        rewardsViewModelBean.definition = RewardsViewModelDefinition
        rewardsViewModelBean.kind = Kind.Factory
        module.declareDefinition(rewardsViewModelBean, Options(false, false))
        rewardsViewModelBean.setIsViewModel()

        val trophyExchangeViewModelBean = BeanDefinition<TrophyExchangeViewModel>(null, null, TrophyExchangeViewModel::class)
        trophyExchangeViewModelBean.definition = TrophyExchangeViewModelDefinition
        trophyExchangeViewModelBean.kind = Kind.Factory
        module.declareDefinition(trophyExchangeViewModelBean, Options(false, false))
        trophyExchangeViewModelBean.setIsViewModel()

        val rewardsFragmentViewModelBean = BeanDefinition<RewardsFragmentViewModel>(null, null, RewardsFragmentViewModel::class)
        rewardsFragmentViewModelBean.definition = RewardsFragmentViewModelDefinition
        rewardsFragmentViewModelBean.kind = Kind.Factory
        module.declareDefinition(rewardsFragmentViewModelBean, Options(false, false))
        rewardsFragmentViewModelBean.setIsViewModel()

        val rewardsQuestionViewModelBean = BeanDefinition<RewardsQuestionViewModel>(null, null, RewardsQuestionViewModel::class)
        rewardsQuestionViewModelBean.definition = RewardsQuestionViewModelDefinition
        rewardsQuestionViewModelBean.kind = Kind.Factory
        module.declareDefinition(rewardsQuestionViewModelBean, Options(false, false))
        rewardsQuestionViewModelBean.setIsViewModel()

        // BillingObserver breaks the run of view models as a Kind.Single without the view-model
        // flag. One observer instance is therefore shared by every consumer that resolves it.
        val billingObserverBean = BeanDefinition<BillingObserver>(null, null, BillingObserver::class)
        billingObserverBean.definition = BillingObserverDefinition
        billingObserverBean.kind = Kind.Single
        module.declareDefinition(billingObserverBean, Options(false, false))

        // PurchaseViewModel follows BillingObserver here, but that order is not required, because
        // its definition runs only when an instance is requested.
        val purchaseViewModelBean = BeanDefinition<PurchaseViewModel>(null, null, PurchaseViewModel::class)
        purchaseViewModelBean.definition = PurchaseViewModelDefinition
        purchaseViewModelBean.kind = Kind.Factory
        module.declareDefinition(purchaseViewModelBean, Options(false, false))
        purchaseViewModelBean.setIsViewModel()

        // SupportViewModel is the final declaration. A new view model is added by appending
        // another block of this form with a type not yet declared in the module.
        val supportViewModelBean = BeanDefinition<SupportViewModel>(null, null, SupportViewModel::class)
        supportViewModelBean.definition = SupportViewModelDefinition
        supportViewModelBean.kind = Kind.Factory
        module.declareDefinition(supportViewModelBean, Options(false, false))
        // Without this flag, SupportViewModel would remain registered only as an ordinary factory
        // definition.
        supportViewModelBean.setIsViewModel()
    }
}
