/*
 * Drives the challenge screen: it loads the player's current challenges at construction, runs
 * opponent searches from typed text and from contact phone numbers, and sends challenges and
 * accept/reject responses through ApiService and RestService. Results, errors and requests to
 * close the screen reach the UI as ChallengeEvent values on one relay exposed as events. Server
 * models become PlayerItem rows through challengeEntryToPlayerToChallenge, which reads the
 * phoneNames map that searchContacts fills, so contact names appear only for numbers collected
 * before a response is mapped. API calls run in viewModelScope on the injected dispatcher.
 */
package se.raltelin.primetime.game.challenge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.reflect.TypeToken
import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import se.raltelin.primetime.BuildConfig
import se.raltelin.primetime.R
import se.raltelin.primetime.models.ChallengeRequestModel
import se.raltelin.primetime.models.ChallengeRequestState
import se.raltelin.primetime.models.ClientEvent
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.MessageType
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.retrofit.ApiService

import timber.log.Timber

// Builds the "emoji wins-losses" label and its color; null when unknown or when searching with no games played
fun calculateResults(wins: Int?, losses: Int?, search: Boolean): Pair<String, Int>? {
    if (losses != null && wins != null) {
        // With no games played, a search row gets no record at all; outside search a 0-0 record
        // still yields a neutral label.
        if (losses + wins == 0 && search) return null
        // Example: wins 3, losses 1 picks the first icon and the positive color, giving the label
        // "<icon> 3-1"; wins 2, losses 2 picks the neutral one.
        val icon = if (wins > losses) {
            "\uD83D\uDE01"
        } else if (wins == losses) {
            "\uD83D\uDE10"
        } else if (wins < losses) {
            "\uD83E\uDD2C"
        } else {
            ""
        }
        // A color resource id, not a resolved color; the view resolves it.
        val color = if (wins > losses) {
            R.color.colorChallengeResultPositive
        } else if (wins < losses) {
            R.color.colorChallengeResultNegative
        } else {
            R.color.colorChallengeResultNeutral
        }

        return Pair("$icon $wins-$losses", color)
    }

    return null
}

class ChallengeViewModel(
    private val apiService: ApiService,
    private val configuationService: ConfigurationService,
    private val restService: RestService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : ViewModel() {

    var gameId: Int? = null

    /**
     * A PublishRelay passes each event only to subscribers present at that moment and neither
     * buffers nor replays anything.
     */
    private val eventPublisher: PublishRelay<ChallengeEvent> = PublishRelay.create()
    /**
     * Holds the subscriptions made by bind until unbind clears them.
     */
    private val compositeDisposable = CompositeDisposable()

    init {
        // The current challenge list is requested as soon as the ViewModel exists.
        loadCurrentChallenges()
    }

    val events: Observable<ChallengeEvent> get() = eventPublisher

    /**
     * Subscribes to a stream of search text, typically from a text field, and starts a search for
     * each value.
     */
    fun bind(observable: Observable<CharSequence>) {
        compositeDisposable.add(observable
            .subscribe {
                // Texts shorter than two characters never reach the server.
                if (it.length >= 2) {
                    search(it.toString())
                }
            })
    }

    /**
     * Results are sorted by the model's own ordering and mapped with isSearch true, so players
     * without games show no record; an IOException is only logged and emits no event.
     */
    fun search(query: String) {
        viewModelScope.launch(dispatcher) {
            try {
                val response =
                    apiService.search(
                        getChallengeServiceEndPoint("/challenge/search", true),
                        query
                    )
                if (response.isSuccessful && response.body() != null) {
                    // Logs at most the first ten opponent names.
                    Timber.v(response.body()?.take(10)?.joinToString(", ") { v -> v.opponent.userName })
                    val players = response.body()?.sorted()?.map { item ->
                        challengeEntryToPlayerToChallenge(
                            item,
                            true,
                            phoneNames
                        )
                    }
                        ?: emptyList()
                    eventPublisher.accept(ChallengeEvent.LoadSearchResults(players))
                } else {
                    Timber.w("${response.code()}")
                    eventPublisher.accept(ChallengeEvent.Error)
                }
            } catch (e: IOException) {
                Timber.w(e)
            }
        }
    }

    /**
     * The flag picks the search endpoint when true and the challenge endpoint when false; if the
     * chosen one is null the country's REST API URL is used instead, and the method path is
     * appended directly.
     */
    private fun getChallengeServiceEndPoint(method: String, why: Boolean): String {
        var endPoint = when (why) {
            true -> configuationService.configurationModel.challengeSearchServiceEndpoint
            false -> configuationService.configurationModel.challengeServiceEndpoint
        }
        if (endPoint == null) {
            Timber.w("challengeSearchServiceEndpoint or challengeServiceEndpoint was null")
            endPoint = configuationService.countryConfiguration().restApiUrl
        }

        return "$endPoint$method"
    }

    /**
     * realName is looked up by the opponent's phone number in phoneNameList and stays null when
     * the opponent has no phone or the number was not collected from contacts.
     */
    private fun challengeEntryToPlayerToChallenge(
        entry: ChallengeRequestModel,
        isSearch: Boolean,
        phoneNameList: MutableMap<Long, String>
    ): PlayerItem {
        return PlayerItem(
            entry.opponent.id.toString(),
            entry.opponent.userName,
            entry.opponent.GUIDImage,
            calculateResults(entry.statistics?.wins, entry.statistics?.losses, isSearch),
            entry.opponent.phone?.let { phoneNameList[it] },
            entry.state,
            entry.identifier
        )
    }

    /**
     * Challenge sends a new challenge by opponent id; Accept and Reject both answer an existing
     * one by its identifier.
     */
    fun onChallengeClicked(action: ChallengeButtonAction) {
        Timber.v("onChallengeClicked $action")
        when (action) {
            is ChallengeButtonAction.Challenge -> sendChallenge(action.id)
            is ChallengeButtonAction.Accept -> sendResponse(true, action.name, action.identifier)
            is ChallengeButtonAction.Reject -> sendResponse(false, action.name, action.identifier)
        }
    }

    private fun sendResponse(result: Boolean, name: String?, identifier: String?) {
        viewModelScope.launch(dispatcher) {
            try {
                // The server receives the negation of result, so accepting sends false; a missing
                // identifier is sent as an empty string.
                val response =
                    apiService.respond(
                        getChallengeServiceEndPoint("/challenge/respond", false),
                        identifier ?: "",
                        !result
                    )
                if (response.isSuccessful && response.body() != null) {
                    // The list is rebuilt from the single returned model, so only that challenge's
                    // row is shown after answering.
                    updateChallengesLiveData(listOf(response.body()!!))
                    notifyAcceptedAndCloseScreen(result, name)
                } else {
                    Timber.w("${response.code()}")
                    eventPublisher.accept(ChallengeEvent.Error)
                }
            } catch (throwable: Throwable) {
                Timber.w(throwable)
                eventPublisher.accept(ChallengeEvent.Error)
            }
        }
    }

    private suspend fun notifyAcceptedAndCloseScreen(
        result: Boolean,
        name: String?
    ) {
        // Waits one second, then sends the accept message to the game client only when accepted,
        // and closes the screen in both cases.
        delay(1_000)
        if (result) {
            // send message to game client
            restService.publishMessage(
                MessageModel(
                    MessageType.CLIENT_EVENT,
                    clientEvent = ClientEvent.ChallengeAccepted(name.orEmpty())
                )
            )
        }
        eventPublisher.accept(ChallengeEvent.CloseScreen)
    }

    private fun sendChallenge(id: String) {
        viewModelScope.launch(dispatcher) {
            try {
                val response =
                    apiService.challenge(
                        getChallengeServiceEndPoint("/challenge/challenge", false),
                        id,
                        rematch = false
                    )
                if (response.isSuccessful && response.body() != null) {
                    // On success the search is cleared, the list reload is started, and after half
                    // a second the screen closes before the game client is told a challenge was
                    // sent.
                    eventPublisher.accept(ChallengeEvent.ClearSearch)
                    loadCurrentChallenges()
                    delay(500)
                    eventPublisher.accept(ChallengeEvent.CloseScreen)
                    restService.publishMessage(
                        MessageModel(
                            MessageType.CLIENT_EVENT,
                            clientEvent = ClientEvent.ChallengeSent
                        )
                    )
                } else {
                    Timber.w("${response.code()}")
                    eventPublisher.accept(ChallengeEvent.Error)
                }
            } catch (throwable: Throwable) {
                Timber.w(throwable)
                eventPublisher.accept(ChallengeEvent.Error)
            }
        }
    }

    /**
     * The list comes from the search endpoint with the path /challenge/list, sorted by the model's
     * ordering before it becomes rows.
     */
    fun loadCurrentChallenges() {
        viewModelScope.launch(dispatcher) {
            try {
                val response =
                    apiService.challenges(getChallengeServiceEndPoint("/challenge/list", true))
                Timber.v("Challenges loaded: ${response.isSuccessful}")
                if (response.isSuccessful && response.body() != null) {
                    updateChallengesLiveData(response.body()?.sorted())
                } else {
                    Timber.w("${response.code()}")
                    eventPublisher.accept(ChallengeEvent.Error)
                }
            } catch (throwable: Throwable) {
                Timber.w(throwable)
                eventPublisher.accept(ChallengeEvent.Error)
            }
        }
    }

    private fun updateChallengesLiveData(response: List<ChallengeRequestModel>?) {
        val friends = createFriendsItemList(getPlayersFromResponse(response))
        Timber.v(friends.toString())
        // The built list always ends with InviteFriends, so it is never empty; NoFriends is chosen
        // when it holds no Player rows.
        if (friends.any { it is ChallengeFriendsItem.Player }) {
            eventPublisher.accept(ChallengeEvent.LoadFriends(friends))
        } else {
            eventPublisher.accept(ChallengeEvent.NoFriends)
        }
    }

    /**
     * Example: players A (REQUEST), B (ACCEPTED) and C (any other state) give [accepted title, B,
     * opponents title, C, PhoneBook, InviteFriends], with PhoneBook left out for excluded flavors
     * and A not shown.
     */
    private fun createFriendsItemList(players: List<PlayerItem>): List<ChallengeFriendsItem> {
        val challenges = getChallenger(players)
        val requests = getRequests(players)
        val restOfPlayers = getNonChallengerOrRequestPlayers(players)

        val friends: MutableList<ChallengeFriendsItem> = mutableListOf()

        // An accepted challenger takes precedence, and pending requests are then left out of the
        // list.
        if (challenges != null) {
            addTitleAndChallenger(friends, challenges)
        } else if (requests.isNotEmpty()) {
            addTitleAndRequests(friends, requests)
        }

        if (restOfPlayers.isNotEmpty()) {
            addRestOfFriends(friends, restOfPlayers)
        }

        // Case-sensitive match on the build flavor name; flavors containing "blick" get no phone
        // book entry.
        if (!BuildConfig.FLAVOR.contains("blick", ignoreCase = false)) {
            friends.add(ChallengeFriendsItem.PhoneBook)
        }

        friends.add(ChallengeFriendsItem.InviteFriends)

        return friends
    }

    private fun addRestOfFriends(
        friends: MutableList<ChallengeFriendsItem>,
        restOfPlayers: List<PlayerItem>
    ) {
        friends.add(ChallengeFriendsItem.Title(R.string.challenge_view_list_header_opponents))
        friends.addAll(restOfPlayers.map { ChallengeFriendsItem.Player(it) })
    }

    private fun addTitleAndRequests(
        friends: MutableList<ChallengeFriendsItem>,
        requester: List<PlayerItem>
    ) {
        friends.add(ChallengeFriendsItem.Title(R.string.challenge_view_list_header_challenges))
        friends.addAll(requester.map { ChallengeFriendsItem.Player(it) })
    }

    private fun addTitleAndChallenger(
        friends: MutableList<ChallengeFriendsItem>,
        challenger: PlayerItem
    ) {
        friends.add(ChallengeFriendsItem.Title(R.string.challenge_view_list_header_accepted))
        friends.add(ChallengeFriendsItem.Player(challenger))
    }

    private fun getNonChallengerOrRequestPlayers(players: List<PlayerItem>) =
        players.filter { it.status != ChallengeRequestState.REQUEST && it.status != ChallengeRequestState.ACCEPTED }

    private fun getRequests(players: List<PlayerItem>) =
        players.filter { it.status == ChallengeRequestState.REQUEST }

    private fun getChallenger(players: List<PlayerItem>) =
        players.find { it.status == ChallengeRequestState.ACCEPTED }

    private fun getPlayersFromResponse(response: List<ChallengeRequestModel>?) =
        response?.map { challengeEntryToPlayerToChallenge(it, false, phoneNames) } ?: listOf()

    fun unbind() {
        compositeDisposable.clear()
    }

    /**
     * Keyed by cleaned phone number; it grows across searchContacts calls, and a later contact
     * with the same number replaces the earlier name.
     */
    private val phoneNames: MutableMap<Long, String> = mutableMapOf()

    /**
     * Each pair is a contact name and phone number; every number collected so far, not only this
     * call's, is sent to the server.
     */
    fun searchContacts(phones: List<Pair<String?, String?>>) {

        // The first entry of the country's phoneCode is used as the prefix for local numbers.
        val mCountryPhonePrefix = configuationService.countryConfiguration().phoneCode.first()

        phones.forEach { m ->
            try {
                // Entries without a number are skipped, and numbers that cleanPhone cannot turn
                // into a Long are logged and skipped.
                val clean = cleanPhone(m.second ?: return@forEach, mCountryPhonePrefix)
                phoneNames[clean] = m.first.orEmpty()
            } catch (e: NumberFormatException) {
                Timber.w("Unable to convert number to Long. Probably to long number.")
            }
        }

        val filterPhoneNumbers = phoneNames.keys
        Timber.v(phoneNames.toString())

        viewModelScope.launch {
            Timber.i("Searching in contacts")
            Timber.v(filterPhoneNumbers.toString())
            try {
                sendPhoneNumbersAsLongArray(filterPhoneNumbers.toList())
            } catch (e: Throwable) {
                Timber.w(e, "failed to search Contacts")
            }
        }
    }

    /**
     * Example: 2500 numbers allocate 20000 bytes, the first 2000 are written as little-endian
     * 8-byte values, and 16000 bytes are sent with query c=2000.
     */
    internal fun sendPhoneNumbersAsLongArray(phoneNoList: List<Long>) {
        // Check if the list is empty
        if (phoneNoList.isEmpty()) {
            Timber.w("Phone number list is empty.")
            return
        }

        // An empty method yields the bare search base; the request path is passed to post
        // separately.
        val endPoint = getChallengeServiceEndPoint("", true)

        val numbersToSend: MutableList<Long> = mutableListOf()

        // Allocate a ByteBuffer with capacity for all the Long values
        val buffer =
            ByteBuffer.allocate(phoneNoList.size * java.lang.Long.BYTES)
        buffer.order(ByteOrder.LITTLE_ENDIAN) // Set to little-endian byte order

        var index = 0
        for (value in phoneNoList) {
            if (index >= 2000) {
                Timber.v("Reached the limit of 2000 phone numbers.")
                break
            }
            numbersToSend.add(value)
            index += 1
        }

        // Add each Long value from the list to the ByteBuffer
        numbersToSend.forEach { number ->
            buffer.putLong(number)
        }

        // Get the byte array from ByteBuffer
        val byteArray = buffer.array().copyOf(numbersToSend.size * java.lang.Long.BYTES)


        // Uses a 60-second timeout; the response is parsed as an array of ChallengeRequestModel.
        restService.post<Array<ChallengeRequestModel>>(
            method = "challenge/searchContacts",
            query = mapOf("c" to numbersToSend.size.toString()),
            data = byteArray,
            type = object : TypeToken<Array<ChallengeRequestModel>>() {}.type,
            timeout = 60_000L,
            endpoint = endPoint
        ) { model, successful, errorMessage ->
            Timber.v("searchContacts successful: $successful model: $model errorMessage: $errorMessage")
            // A failed or empty response is only logged and emits no event.
            if (successful && model != null) {
                val players = model.sorted().map { m -> challengeEntryToPlayerToChallenge(m, true, phoneNames) }
                eventPublisher.accept(ChallengeEvent.LoadContacts(players))
            }
        }
    }

    /**
     * Example with countryCode "46": "070-123 45 67" becomes "0701234567", then "701234567", then
     * 46701234567; "+46 70 123" stays international and becomes 4670123 without a prefix.
     */
    private fun cleanPhone(phone: String, countryCode: String): Long {
        // Check for international format at the start
        val isInternational = phone.startsWith('+')
        val number = if (isInternational) phone.substring(1) else phone

        // "\D" is for removing non digits
        // "."  is for removing dots
        val nonDigitRegex = Regex("[\\D.]")
        var clean = number.replace(nonDigitRegex, "")

        // Drop a leading zero
        if (clean.startsWith("0")) {
            clean = clean.drop(1)
        }

        // Prefix the country code unless the number already starts with it
        if (!isInternational && !clean.startsWith(countryCode, true)) {
            clean = "$countryCode$clean"
        }

        Timber.v("Phone: $phone -> $clean")
        // toLong throws NumberFormatException when the digits overflow a Long or none remain,
        // which searchContacts catches.
        return clean.toLong()
    }
}
