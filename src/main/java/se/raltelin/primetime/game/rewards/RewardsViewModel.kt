/*
 * Loads reward cards and the quiz of the day from a status service, turning each into display
 * models published through rewardsList, and runs the challenge flow: sending and answering
 * challenges and listing current ones through an API service. Reward data flows service response →
 * format function → LiveData (or, for quiz results, a one-off callback). Challenge results never
 * touch LiveData; they go out as ChallengeEvent values on a relay that views read through events.
 * Each network call runs in its own coroutine on viewModelScope, so calls that trigger a reload do
 * not wait for it. The challenge endpoint is chosen from configuration per call.
 */
package se.raltelin.primetime.game.rewards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.io.IOException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import se.raltelin.primetime.R
import se.raltelin.primetime.game.challenge.ChallengeButtonAction
import se.raltelin.primetime.game.challenge.ChallengeEvent
import se.raltelin.primetime.game.challenge.ChallengeFriendsItem
import se.raltelin.primetime.game.challenge.PlayerItem
import se.raltelin.primetime.game.challenge.calculateResults
import se.raltelin.primetime.models.ChallengeRequestModel
import se.raltelin.primetime.models.ChallengeRequestState
import se.raltelin.primetime.models.ClientEvent
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.MessageType
import se.raltelin.primetime.models.ReloadedRewardsModel
import se.raltelin.primetime.models.RewardButtonAction
import se.raltelin.primetime.models.RewardCardType
import se.raltelin.primetime.models.RewardFragmentModel
import se.raltelin.primetime.models.RewardModel
import se.raltelin.primetime.models.RewardStateType
import se.raltelin.primetime.models.getNotificationText
import se.raltelin.primetime.models.isNotificationVisible
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.retrofit.ApiService
import se.raltelin.primetime.services.retrofit.StatusService

import timber.log.Timber

/**
 * The dispatcher is used only by the challenge coroutines. The reward and quiz loads use
 * viewModelScope's own default dispatcher.
 */
class RewardsViewModel(
    private val statusService: StatusService,
    private val apiService: ApiService,
    private val configuationService: ConfigurationService,
    private val restService: RestService,
    private val dispatcher: CoroutineDispatcher  = Dispatchers.Main
) : ViewModel() {
    /**
     * Public and mutable. formatQuizOfTheDayResponse reads lastItem into its result, while
     * loadRewards passes its own parameter instead.
     */
    var gameId: Int? = null
    var lastItem: Int? = null
    private val rewardsListLiveData = MutableLiveData<ReloadedRewardsModel>()
    val rewardsList: LiveData<ReloadedRewardsModel>
        get() = rewardsListLiveData
    //region rewards
    fun loadRewards(lastItem: Int? = null) {
        // Only IOException is caught here, so other failures from the call are not logged by this
        // block. A failed HTTP status is logged and leaves the current LiveData value unchanged.
        viewModelScope.launch {
            try {
                val response = statusService.getRewards()
                // All three checks must pass. A successful response with a null rewards list is
                // treated like a failure and only logged.
                if (response.isSuccessful && response.body() != null && response.body()?.rewards != null) {

                    rewardsListLiveData.value =
                        formatRewardsResponse(
                            rewards = response.body()?.rewards,
                            exchangeableTrophies = response.body()?.exchangeableTrophies,
                            lastItem = lastItem,
                        )
                } else {
                    Timber.w("Failed to load rewards. Code: ${response.code()}")
                }
            } catch (e: IOException) {
                Timber.w(e)
            }
        }
    }

    /**
     * With getResults true, the result card goes only to resultCallback and rewardsList is left
     * alone. With false, the question card replaces the rewardsList value. A null callback simply
     * drops the result.
     */
    fun loadQuizOfTheDay(getResults: Boolean, resultCallback: ((ReloadedRewardsModel) -> Unit)?) {
        viewModelScope.launch {
            try {
                val response = statusService.getQuizOfTheDay()
                // The guard passes if either quiz field is present, not necessarily the one this
                // call uses. For example, with getResults false and a body holding only
                // quizOfTheDayResult, rewardsList is set to a model with an empty card list.
                if (response.isSuccessful && response.body() != null && (response.body()?.quizOfTheDay != null || response.body()?.quizOfTheDayResult != null) ) {
                    if (getResults) {
                        resultCallback?.invoke(
                            formatQuizOfTheDayResponse(
                                quizOfTheDay = response.body()?.quizOfTheDayResult,
                                exchangeableTrophies = response.body()?.exchangeableTrophies,
                                result = getResults,
                            )
                        )
                    } else {
                        rewardsListLiveData.value =
                            formatQuizOfTheDayResponse(
                                quizOfTheDay = response.body()?.quizOfTheDay,
                                exchangeableTrophies = response.body()?.exchangeableTrophies,
                                result = getResults,
                            )
                    }
                } else {
                    Timber.w("Failed to load rewards. Code: ${response.code()}")
                }
            } catch (e: IOException) {
                Timber.w(e)
            }
        }
    }

    /**
     * Builds one RewardFragmentModel per usable reward, keeping server order. A null rewards list
     * gives an empty list, and exchangeableTrophies defaults to 0.
     */
    private fun formatRewardsResponse(
        rewards: List<RewardModel>?,
        exchangeableTrophies: Int?,
        lastItem: Int?,
    ) : ReloadedRewardsModel {
        val clearList = mutableListOf<RewardFragmentModel>()
        rewards?.let { rewardsList ->
            for (reward in rewardsList) {
                // Cards whose cardType or state is explicitly NOT_SET are dropped. A null cardType
                // is not equal to NOT_SET, so it passes this check and is then stored as NOT_SET
                // by the elvis below.
                if(reward.cardType == RewardCardType.NOT_SET || reward.state == RewardStateType.NOT_SET) {
                    continue
                }
                // buttonText pairs a server string with a string resource. ACHIEVED_ACTIVE cards
                // get (null, R.string.done); all others get (server text, 0). buttonEnabled is
                // true only when claimable is exactly true, so null counts as not claimable.
                // hasComparisonValue follows the defaulted number: null or 0 gives false, 5 gives
                // true.
                clearList.add(
                    RewardFragmentModel(
                        id = reward.id,
                        cardType = reward.cardType ?: RewardCardType.NOT_SET,
                        title = reward.title,
                        preamble = reward.preamble,
                        sectionTitle = reward.sectionTitle,
                        description = reward.description,
                        image = reward.image,
                        linkUrl = reward.linkUrl,
                        imageType = reward.imageType,
                        headerButtonEnabled = reward.state != RewardStateType.CLAIMABLE_INACTIVE,
                        buttonText =
                            if (reward.state == RewardStateType.ACHIEVED_ACTIVE)
                                Pair(null, R.string.done)
                            else
                                Pair(reward.buttonText, 0),
                        buttonEnabled = reward.claimable == true,
                        isButtonVisible = reward.buttonAction != RewardButtonAction.HIDDEN,
                        notificationText = reward.getNotificationText(),
                        isNotificationVisible = reward.isNotificationVisible(),
                        value = reward.value ?: 0,
                        comparisonValue = reward.comparisonValue ?: 0,
                        hasComparisonValue = (reward.comparisonValue ?: 0) > 0,
                        question = reward.question,
                        questions = reward.questions,
                        state = reward.state,
                        nextQuestionDate = reward.nextQuestionDate,
                        claimableRewardAmount = reward.claimableRewardAmount ?: 0,
                        answers1 = reward.answers1,
                        answers2 = reward.answers2,
                        answers3 = reward.answers3,
                        )
                )
            }
        }
        // Reward lists always carry quizOfTheResult = false, so observers can tell them apart from
        // quiz results.
        return ReloadedRewardsModel(
            lastItem = lastItem,
            rewardsList = clearList,
            quizOfTheResult = false,
            exchangeableTrophies = exchangeableTrophies ?: 0,
        )
    }

    /**
     * Maps the same fields as formatRewardsResponse but for a single card and without the NOT_SET
     * filter. The list therefore holds zero or one item, and result is copied into
     * quizOfTheResult.
     */
    private fun formatQuizOfTheDayResponse(
        quizOfTheDay: RewardModel?,
        exchangeableTrophies: Int?,
        result: Boolean
    ) : ReloadedRewardsModel {
        val clearList = mutableListOf<RewardFragmentModel>()
        // A null quiz card yields an empty list, not an error.
        quizOfTheDay?.let { quizQuestionResponse ->
            clearList.add(
                RewardFragmentModel(
                    id = quizQuestionResponse.id,
                    cardType = quizQuestionResponse.cardType ?: RewardCardType.NOT_SET,
                    title = quizQuestionResponse.title,
                    preamble = quizQuestionResponse.preamble,
                    sectionTitle = quizQuestionResponse.sectionTitle,
                    description = quizQuestionResponse.description,
                    image = quizQuestionResponse.image,
                    linkUrl = quizQuestionResponse.linkUrl,
                    imageType = quizQuestionResponse.imageType,
                    headerButtonEnabled = quizQuestionResponse.state != RewardStateType.CLAIMABLE_INACTIVE,
                    buttonText =
                        if (quizQuestionResponse.state == RewardStateType.ACHIEVED_ACTIVE)
                            Pair(null, R.string.done)
                        else
                            Pair(quizQuestionResponse.buttonText, 0),
                    buttonEnabled = quizQuestionResponse.claimable == true,
                    isButtonVisible = quizQuestionResponse.buttonAction != RewardButtonAction.HIDDEN,
                    notificationText = quizQuestionResponse.getNotificationText(),
                    isNotificationVisible = quizQuestionResponse.isNotificationVisible(),
                    value = quizQuestionResponse.value ?: 0,
                    comparisonValue = quizQuestionResponse.comparisonValue ?: 0,
                    hasComparisonValue = (quizQuestionResponse.comparisonValue ?: 0) > 0,
                    question = quizQuestionResponse.question,
                    questions = quizQuestionResponse.questions,
                    state = quizQuestionResponse.state,
                    nextQuestionDate = quizQuestionResponse.nextQuestionDate,
                    claimableRewardAmount = quizQuestionResponse.claimableRewardAmount ?: 0,
                    answers1 = quizQuestionResponse.answers1,
                    answers2 = quizQuestionResponse.answers2,
                    answers3 = quizQuestionResponse.answers3
                )
            )
        }
        return ReloadedRewardsModel(
            lastItem = lastItem,
            rewardsList = clearList,
            quizOfTheResult = result,
            exchangeableTrophies = exchangeableTrophies ?: 0,
        )
    }
    //endregion

    //region challenge
    private val phoneNames: Map<Long, String> = mutableMapOf()
    /**
     * A relay emits only to observers subscribed at the time and keeps no history. An event sent
     * before the view subscribes is lost. accept never terminates the stream, so repeated errors
     * keep it alive.
     */
    private val eventPublisher: PublishRelay<ChallengeEvent> = PublishRelay.create()

    /**
     * Emptied by unbind. clear, unlike dispose, leaves the container usable for new subscriptions.
     */
    private val compositeDisposable = CompositeDisposable()

    val events: Observable<ChallengeEvent> get() = eventPublisher

    /**
     * The path is appended with no separator handling, so method must begin with its own slash, as
     * every caller here does.
     */
    private fun getChallengeServiceEndPoint(
        method: String,
        search: Boolean,
    ): String {
        // search selects the search endpoint (used only by the list call) and false selects the
        // plain challenge endpoint (used by challenge and respond).
        var url = if (search) {
            configuationService.configurationModel.challengeSearchServiceEndpoint
        } else {
            configuationService.configurationModel.challengeServiceEndpoint
        }
        // Either missing endpoint falls back to the country's general REST base, so a request is
        // still built, just against that base.
        if (url == null) {
            Timber.w("challengeSearchServiceEndpoint or challengeServiceEndpoint was null")
            // Fallback
            url = configuationService.countryConfiguration().restApiUrl
        }
        return url + method

    }

    /**
     * Converts one server entry into a list row. realName is filled only when the opponent has a
     * phone and that number is a key in phoneNames; otherwise it is null.
     */
    private fun challengeEntryToPlayerToChallenge(
        challengeEntry: ChallengeRequestModel,
        isSearch: Boolean,
        phoneNames: Map<Long, String>
    ): PlayerItem {
        return PlayerItem(
            id = challengeEntry.opponent.id.toString(),
            name = challengeEntry.opponent.userName,
            avatarUrl = challengeEntry.opponent.GUIDImage,
            results = calculateResults(
                challengeEntry.statistics?.wins,
                challengeEntry.statistics?.losses,
                isSearch
            ),
            realName = challengeEntry.opponent.phone?.let { phone -> phoneNames[phone] },
            status = challengeEntry.state,
            identifier = challengeEntry.identifier,
        )
    }

    /**
     * Routes each button to a network call. Accept and Reject share sendResponse and differ only
     * in the accepted flag.
     */
    fun onChallengeClicked(action: ChallengeButtonAction) {
        Timber.v("onChallengeClicked $action")
        when (action) {
            is ChallengeButtonAction.Challenge -> sendChallenge(action.id)
            is ChallengeButtonAction.Accept -> sendResponse(
                true,
                action.name,
                action.identifier,
            )
            is ChallengeButtonAction.Reject -> sendResponse(
                false,
                action.name,
                action.identifier
            )
        }
    }

    /**
     * A null identifier is sent as an empty string. The third argument is the negation of
     * accepted, so a reject sends true.
     */
    private fun sendResponse(
        accepted: Boolean,
        name: String,
        identifier: String?,
    ) {
        viewModelScope.launch(dispatcher) {
            try {
                val challengeServiceEndPoint =
                    getChallengeServiceEndPoint("/challenge/respond", false)
                val response = apiService.respond(challengeServiceEndPoint, identifier ?: "", !accepted)
                if (response.isSuccessful && response.body() != null) {
                    // Reloads the full challenge list in its own coroutine, so subscribers
                    // receive a LoadFriends or NoFriends event for every entry.
                    loadCurrentChallenges()
                    // Runs while the reload launched above proceeds in parallel. It holds this
                    // coroutine for one second before publishing anything.
                    notifyAccepted(accepted, name)
                } else {
                    Timber.w(response.code().toString())
                    eventPublisher.accept(ChallengeEvent.Error)
                }
            } catch (t: Throwable) {
                Timber.w(t)
                eventPublisher.accept(ChallengeEvent.Error)
            }
        }
    }

    /**
     * Publishes a ChallengeAccepted client message after a one-second wait. For a rejection it
     * only waits and publishes nothing.
     */
    private suspend fun notifyAccepted(accepted: Boolean, name: String) {
        delay(1_000)
        if (accepted) {
            restService.publishMessage(
                MessageModel(
                    messageType = MessageType.CLIENT_EVENT,
                    clientEvent = ClientEvent.ChallengeAccepted(name),
                ),
            )
        }
    }

    /**
     * The opponent id is sent with a fixed false flag.
     */
    private fun sendChallenge(id: String) {
        viewModelScope.launch(dispatcher) {
            try {
                val challengeServiceEndPoint =
                    getChallengeServiceEndPoint("/challenge/challenge", false)
                val response = apiService.challenge(challengeServiceEndPoint, id, false)
                if (response.isSuccessful && response.body() != null) {
                    // Event order after success: ClearSearch first, then a reload starts in its
                    // own coroutine, then after 500 ms CloseScreen, then the ChallengeSent
                    // message. The reload's LoadFriends or NoFriends event may come before or
                    // after CloseScreen.
                    eventPublisher.accept(ChallengeEvent.ClearSearch)
                    loadCurrentChallenges()
                    delay(500)
                    eventPublisher.accept(ChallengeEvent.CloseScreen)
                    restService.publishMessage(
                        MessageModel(
                            messageType = MessageType.CLIENT_EVENT,
                            clientEvent = ClientEvent.ChallengeSent,
                        )
                    )
                } else {
                    Timber.w(response.code().toString())
                    eventPublisher.accept(ChallengeEvent.Error)
                }
            } catch (t: Throwable) {
                Timber.w(t)
                eventPublisher.accept(ChallengeEvent.Error)
            }
        }
    }

    /**
     * Starts a fresh request each call; calls are not deduplicated or cancelled, so several
     * reloads can emit list events in any completion order.
     */
    fun loadCurrentChallenges() {
        viewModelScope.launch(dispatcher) {
            try {
                val response =
                    apiService.challenges(getChallengeServiceEndPoint("/challenge/list", true))
                Timber.v("Challenges loaded: ${response.isSuccessful}")
                if (response.isSuccessful && response.body() != null) {
                    // sorted() uses the natural ordering of ChallengeRequestModel, so the row
                    // order within each section follows that ordering.
                    val challengeList = response.body()?.sorted()
                    updateChallengesLiveData(challengeList)
                } else {
                    Timber.w(response.code().toString())
                    eventPublisher.accept(ChallengeEvent.Error)
                }
            } catch (t: Throwable) {
                Timber.w(t)
                eventPublisher.accept(ChallengeEvent.Error)
            }
        }
    }

    /**
     * Despite its name, this sets no LiveData; it reports the list only as an event. An empty or
     * null response gives no Player rows and so a NoFriends event.
     */
    private fun updateChallengesLiveData(response: List<ChallengeRequestModel>?) {
        val matchingFriends = createFriendsItemList(getPlayersFromResponse(response))
        Timber.v(matchingFriends.toString())
        if (matchingFriends.none { it is ChallengeFriendsItem.Player }) {
            eventPublisher.accept(ChallengeEvent.NoFriends)
        } else {
            eventPublisher.accept(ChallengeEvent.LoadFriends(matchingFriends))
        }
    }

    /**
     * Sections in output order: an accepted challenger, or else incoming requests, followed by
     * everyone else. When a challenger exists, REQUEST players are left out entirely, since the
     * rest list also excludes them. For example, statuses [REQUEST, ACCEPTED, other] give:
     * accepted title, the ACCEPTED player, opponents title, the other player.
     */
    private fun createFriendsItemList(players: List<PlayerItem>): List<ChallengeFriendsItem> {
        val challenger = getChallenger(players)
        val requester = getRequests(players)
        val restOfPlayers = getNonChallengerOrRequestPlayers(players)
        val friendsItems = mutableListOf<ChallengeFriendsItem>()
        if (challenger != null) {
            addTitleAndChallenger(friendsItems, challenger)
        } else if (requester.isNotEmpty()) {
            addTitleAndRequests(friendsItems, requester)
        }
        if (restOfPlayers.isNotEmpty()) {
            addRestOfFriends(friendsItems, restOfPlayers)
        }
        return friendsItems
    }

    /**
     * Every section is a non-highlighted Title followed by its Player rows. The three add
     * functions differ only in the title resource and in how many players they append.
     */
    private fun addRestOfFriends(
        friends: MutableList<ChallengeFriendsItem>,
        restOfPlayers: List<PlayerItem>
    ) {
        friends.add(ChallengeFriendsItem.Title(R.string.challenge_view_list_header_opponents, false))
        friends.addAll(restOfPlayers.map { ChallengeFriendsItem.Player(it) })
    }

    private fun addTitleAndRequests(
        friends: MutableList<ChallengeFriendsItem>,
        requester: List<PlayerItem>
    ) {
        friends.add(ChallengeFriendsItem.Title(R.string.challenge_view_list_header_challenges, false))
        friends.addAll(requester.map { ChallengeFriendsItem.Player(it) })
    }

    private fun addTitleAndChallenger(
        friends: MutableList<ChallengeFriendsItem>,
        challenger: PlayerItem
    ) {
        friends.add(ChallengeFriendsItem.Title(R.string.challenge_view_list_header_accepted, false))
        friends.add(ChallengeFriendsItem.Player(challenger))
    }

    /**
     * Excludes both REQUEST and ACCEPTED players, so if more than one player is ACCEPTED, only the
     * first found by getChallenger appears and the others are shown nowhere.
     */
    private fun getNonChallengerOrRequestPlayers(players: List<PlayerItem>) =
        players.filter { it.status != ChallengeRequestState.REQUEST && it.status != ChallengeRequestState.ACCEPTED }

    private fun getRequests(players: List<PlayerItem>) =
        players.filter { it.status == ChallengeRequestState.REQUEST }

    /**
     * find returns the first ACCEPTED player in the sorted order, or null when there is none.
     */
    private fun getChallenger(players: List<PlayerItem>) =
        players.find { it.status == ChallengeRequestState.ACCEPTED }

    /**
     * A null response maps to an empty list. Each entry is converted with isSearch false.
     */
    private fun getPlayersFromResponse(response: List<ChallengeRequestModel>?): List<PlayerItem> =
        response?.map { challengeEntryToPlayerToChallenge(it, false, phoneNames) } ?: emptyList()
    //endregion

    fun unbind() {
        compositeDisposable.clear()
    }
}
