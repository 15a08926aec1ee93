/*
 * Drives the game lobby screen. It listens to the RestService message stream on the main thread
 * and sends lobby, status/game-ended and client-event messages into state. A lobby message, from
 * the stream or from getLobby over StatusService, rebuilds the card list in makeCardsList. That
 * step also records which list positions hold live-updated cards. Status messages then use those
 * recorded positions in updateCardsList and updateChallengeState to refresh cards in place. Card
 * state reaches the UI through the cards and canPayout LiveData, while one-off outcomes such as
 * navbar data, upload results, challenge notices and errors go out through relays.
 */
package se.raltelin.primetime.game.lobby

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.text.SimpleDateFormat

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import se.raltelin.primetime.game.EventUi
import se.raltelin.primetime.models.Action
import se.raltelin.primetime.models.ActionEvent
import se.raltelin.primetime.models.Card
import se.raltelin.primetime.models.CardParent
import se.raltelin.primetime.models.CardSize
import se.raltelin.primetime.models.ChallengeButtonState
import se.raltelin.primetime.models.ChallengeRequestModel
import se.raltelin.primetime.models.ChallengeRequestState
import se.raltelin.primetime.models.ClientEvent
import se.raltelin.primetime.models.DoubleCard
import se.raltelin.primetime.models.EventType
import se.raltelin.primetime.models.GameModel
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.MessageType
import se.raltelin.primetime.models.UserModel
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.services.retrofit.ApiService
import se.raltelin.primetime.services.retrofit.StatusService
import se.raltelin.primetime.utils.DEFAULT_PROFILE_IMAGE
import se.raltelin.primetime.utils.Preferences
import se.raltelin.primetime.utils.exhaustive

import timber.log.Timber

/**
 * Dependencies are passed in through the constructor. The dispatcher only affects getLobby, and
 * the lobby it loads is written into LiveData by assigning value, which Android allows only on the
 * main thread, so any dispatcher passed here has to run on it.
 */
class LobbyViewModel(
    private val restService: RestService,
    private val userService: UserService,
    private val apiService: ApiService,
    private val statusService: StatusService,
    private val preferences: Preferences,
    private val configurationService: ConfigurationService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : ViewModel() {

    /**
     * Public relay for UI notifications; in this class it only carries the first reward-available
     * event of the first lobby update. PublishRelay replays nothing, so a subscriber that attaches
     * later misses anything emitted before it.
     */
    val notificationRelay = PublishRelay.create<EventUi>()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Card taps translated by performAction into ActionEvents for the view to act on.
     */
    private val lobbyCardEventRelay = PublishRelay.create<ActionEvent>()
    fun lobbyCardEvents(): Observable<ActionEvent> = lobbyCardEventRelay

    /**
     * One-off lobby outcomes such as navbar data, image upload results, challenge changes, payment
     * and subscription notices, and errors, exposed read-only as an Observable.
     */
    private val lobbyEventRelay = PublishRelay.create<LobbyEvent>()
    fun lobbyEvents(): Observable<LobbyEvent> = lobbyEventRelay

    private val cards = MutableLiveData<List<CardParent>>()
    /**
     * Pairs of (action, position in cards) recorded by makeCardsList, so updateCardsList and
     * updateChallengeState can find cards to refresh without rebuilding the list. A position can
     * appear more than once, for example once for each half of a DoubleCard, or for a clock card
     * that also carries an action.
     */
    private val updatableCards = MutableLiveData<List<Pair<Action, Int>>>()
    private val canPayout = MutableLiveData<Boolean>()
    fun cards(): LiveData<List<CardParent>> = cards
    fun canPayout(): LiveData<Boolean> = canPayout

    /**
     * Last game taken from a status or game-ended message; makeCardsList copies it into
     * clock-sized cards when the lobby is rebuilt.
     */
    private var game: GameModel? = null
    /**
     * Last challenge list kept by updateChallengeState; it is reused when a non-status message
     * carries none.
     */
    private var challenges: List<ChallengeRequestModel>? = null
    /**
     * Set by the first lobby update, so the reward notification fires at most once for each
     * ViewModel instance.
     */
    private var initialLoadDone = false

    private val _user = MutableLiveData<UserModel?>()
    val user: LiveData<UserModel?> get() = _user

    init {
        // Observed on the main thread because every handler below writes LiveData by assigning
        // value, which must happen on that thread.
        val messages = restService.messageObservable()
            .observeOn(AndroidSchedulers.mainThread())

        compositeDisposable.add(messages.subscribe { message ->
            when (message.messageType) {
                MessageType.LOBBY -> updateLobby(message)
                MessageType.STATUS,
                MessageType.GAME_ENDED,
                -> onStatusMessage(message)
                MessageType.CLIENT_EVENT -> onClientEvent(message)
                else -> null
            }.exhaustive
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here ends the message subscription started in init, so no handler runs after
        // the ViewModel is cleared.
        compositeDisposable.clear()
    }

    /**
     * Only starts the fetch; the cards arrive later through the cards LiveData, not as a result of
     * this call.
     */
    fun load() {
        getLobby()
    }

    /**
     * Maps a tapped card's action to the matching ActionEvent. With no action, a non-null
     * shareText is sent as ShareText. Actions without a branch here, and a null action with no
     * share text, emit nothing. url is only read for OPEN_URL and may be null.
     */
    fun performAction(
        action: Action? = null,
        url: String? = null,
        shareText: String? = null
    ) {
        when (action) {
            Action.WINS -> lobbyCardEventRelay.accept(ActionEvent.Wins(action))
            Action.LIFELINES -> lobbyCardEventRelay.accept(ActionEvent.Lifescore(action))
            Action.WEEKLY_CHART -> lobbyCardEventRelay.accept(ActionEvent.WeeklyChart(action))
            Action.HIGHSCORE -> lobbyCardEventRelay.accept(ActionEvent.Highscore(action))
            Action.CHALLENGE -> lobbyCardEventRelay.accept(ActionEvent.Challenge(action))
            Action.INVITE -> lobbyCardEventRelay.accept(ActionEvent.Invite(action))
            Action.INBOX -> lobbyCardEventRelay.accept(ActionEvent.Inbox(action))
            Action.CAMERA -> lobbyCardEventRelay.accept(ActionEvent.Camera(action))
            Action.VIP -> lobbyCardEventRelay.accept(ActionEvent.Vip(action))
            Action.REWARDS -> lobbyCardEventRelay.accept(ActionEvent.Rewards(action))
            Action.QUIZ_OF_THE_DAY -> lobbyCardEventRelay.accept(ActionEvent.QuizOfTheDay(action))
            Action.OPEN_URL -> lobbyCardEventRelay.accept(ActionEvent.OpenUrl(action, url))
            Action.NOT_AVAILABLE -> lobbyCardEventRelay.accept(ActionEvent.NotAvailable(action))
            Action.STATISTICS -> lobbyCardEventRelay.accept(ActionEvent.Statistics(action))
            null -> if (shareText != null) lobbyCardEventRelay.accept(ActionEvent.ShareText(shareText))
            else -> {
                // Do nothing
            }
        }
    }

    fun uploadImage(bytes: ByteArray) {
        Timber.w("Uploading Image")
        // The whole byte array goes out as one multipart form part named File, with file name file
        // and a generic binary content type.
        val body: MultipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart(
                "File", "file",
                bytes.toRequestBody(
                    "application/octet-stream".toMediaTypeOrNull(),
                    0, bytes.size
                )
            )
            .build()

        viewModelScope.launch {
            try {
                val response = apiService.uploadImage(body)

                // A response without a body or an image URL emits nothing at all; only a thrown
                // exception reports Error to the UI.
                response.body()?.image?.let { url ->
                    Timber.w("Image Uploaded")
                    lobbyEventRelay.accept(LobbyEvent.LoadImage(url))
                }

            } catch (t: Throwable) {
                Timber.w(t)
                lobbyEventRelay.accept(LobbyEvent.Error)
            }
        }
    }

    /**
     * Publishes a sign-out client event on the shared message stream. onClientEvent in this class
     * has no branch for SignOut, so receiving it back changes nothing here.
     */
    fun signOut() {
        Timber.w("Sign Out")
        restService.publishMessage(
            MessageModel(
                messageType = MessageType.CLIENT_EVENT,
                clientEvent = ClientEvent.SignOut
            )
        )
    }

    /**
     * Toggles challenge visibility by asking the server for the opposite of currentStatus; for
     * example, true sends false. The server's resulting challengesDisabled value is then reported
     * through UpdateChallengeVisibility.
     */
    fun hideChallenges(currentStatus: Boolean) {
        viewModelScope.launch {

            try {
                // Uses the dedicated challenge endpoint when one is configured, otherwise the
                // country REST base URL, then appends the hide path.
                val clientServiceEndpoint = "${configurationService.configurationModel.challengeServiceEndpoint 
                        ?: configurationService.countryConfiguration().restApiUrl}/challenge/hide"

                val response = apiService.setChallengeVisibility(clientServiceEndpoint, !currentStatus)
                // Non-successful responses and exceptions are only logged, so the UI gets no event
                // and keeps showing its previous state.
                if (response.isSuccessful) {
                    response.body()?.let { user ->
                        Timber.v("Response: $user")
                        lobbyEventRelay.accept(LobbyEvent.UpdateChallengeVisibility(user.challengesDisabled))
                    }
                }
            } catch (t: Throwable) {
                Timber.w(t, "failed to change user visibility")
            }
        }
    }

    /**
     * Challenge sent and challenge accepted refresh the clock card's challenge state before the
     * LobbyEvent goes out. A lobby refresh fetches the lobby again. Payment, subscription and
     * purchased-lifeline events are forwarded as LobbyEvents.
     */
    private fun onClientEvent(message: MessageModel) {
        if (message.clientEvent is ClientEvent.ChallengeSent) {
            // The message type here is CLIENT_EVENT, so a message without challenge requests falls
            // back to the cached challenge list.
            updateChallengeState(message)
            lobbyEventRelay.accept(LobbyEvent.ChallengeSent)
        } else if (message.clientEvent is ClientEvent.ChallengeAccepted) {
            updateChallengeState(message)
            lobbyEventRelay.accept(LobbyEvent.ChallengeAccepted(message.clientEvent.username))
        } else if (message.clientEvent == ClientEvent.LobbyRefresh) {
            getLobby()
        } else if (message.clientEvent == ClientEvent.ClosePayments) {
            closePayments()
        } else if (message.clientEvent is ClientEvent.IncreaseLifelines) {
        } else if (message.clientEvent is ClientEvent.ActivatedSubscription) {
            onActiveSubscription()
        } else if (message.clientEvent is ClientEvent.PurchasedLifeline) {
            onPurchasedLifelines(message.clientEvent)
        }
    }

    /**
     * Sets the badge and button state of each recorded clock-sized card from the challenge list.
     * Accepted takes priority over sent, which takes priority over the plain challenge state, and
     * the badge counts incoming requests. Example: two REQUEST and one SENT give badge "2" and
     * SENT; adding one ACCEPTED gives PLAYING with that challenge's opponent name. A null or empty
     * list clears the badge and resets the button to CHALLENGE.
     */
    private fun updateChallengeState(message: MessageModel) {
        val cards = this.cards.value?.toMutableList()
        val updatableCards = this.updatableCards.value
        var candidates = message.challengeRequests
        // A STATUS message always replaces the cache, even with null, which clears the cached
        // challenges. Other message types keep the cache when they carry no requests.
        if (candidates == null && message.messageType != MessageType.STATUS) {
            candidates = challenges
        } else {
            challenges = candidates
        }

        var hasChanges = false
        updatableCards?.forEach {
            val index = it.second
            // Guards against a recorded position that lies outside the current list.
            if (cards != null && index < cards.size) {
                val card = cards[index]
                if (card is Card && card.cardSize == CardSize.CLOCK) {
                    // Snapshot taken before the in-place edits, so the check below can tell
                    // whether anything changed.
                    val old = card.copy()
                    if (!candidates.isNullOrEmpty()) {
                        val challangeRequests =
                            candidates.filter { it.state == ChallengeRequestState.REQUEST }

                        val sentChallenges =
                            candidates.filter { it.state == ChallengeRequestState.SENT }

                        val acceptedChallenges =
                            candidates.filter { it.state == ChallengeRequestState.ACCEPTED }

                        card.notificationText =
                            if (challangeRequests.isEmpty()) null else challangeRequests.size.toString()

                        if (acceptedChallenges.isNotEmpty()) {
                            val opponent = acceptedChallenges.first().opponent.userName
                            card.challengeButtonTitle = ChallengeButtonState.PLAYING
                            card.challengeButtonOpponent = opponent
                        } else if (sentChallenges.isNotEmpty()) {
                            card.challengeButtonTitle = ChallengeButtonState.SENT
                        } else {
                            card.challengeButtonTitle = ChallengeButtonState.CHALLENGE
                        }
                    } else {
                        card.notificationText = null
                        card.challengeButtonTitle = ChallengeButtonState.CHALLENGE
                    }

                    if (old != card) {
                        cards[index] = card
                        hasChanges = true
                    }
                }
            }
        }

        // Publishes a new list instance only when some card changed, so observers are not
        // triggered by updates that change nothing.
        if (hasChanges) {
            this.cards.value = cards!!
        }
    }

    private fun onPurchasedLifelines(clientEvent: ClientEvent.PurchasedLifeline) {
        lobbyEventRelay.accept(LobbyEvent.PurchasedLifelines(clientEvent.lifelines))
    }

    private fun onActiveSubscription() {
        lobbyEventRelay.accept(LobbyEvent.ActivatedSubscription)
    }

    private fun closePayments() {
        lobbyEventRelay.accept(LobbyEvent.ClosePayments)
    }

    /**
     * Order matters: the game is cached first, then the cards are refreshed from this message, and
     * then challenge state is applied. For a STATUS message that last step also replaces the
     * challenge cache; GAME_ENDED keeps the cached list when it carries none.
     */
    private fun onStatusMessage(message: MessageModel) {
        Timber.v("onStatusMessage $message")
        updateGameInfo(message)
        updateCardsList(message)
        updateChallengeState(message)
    }

    private fun updateGameInfo(message: MessageModel) {
        game = message.game
    }

    /**
     * Full lobby refresh, whether from the stream or from getLobby. It records the user id, pushes
     * navbar data, rebuilds the cards and their positions, and then reapplies challenge state. The
     * challenge step has to come after makeCardsList because it reads the freshly recorded
     * positions.
     */
    private fun updateLobby(message: MessageModel) {
        Timber.v("Update Lobby $message")
        message.user?.let {
            userService.userId = it.id
        }

        updateNavbar(message)
        makeCardsList(message)
        updateChallengeState(message)

        if (!initialLoadDone) {
            initialLoadDone = true
            // Only the first REWARD_AVAILABLE event of the first lobby update is shown; later
            // lobby updates never raise this notification.
            val rewards =
                message.events?.filter { event -> event.type == EventType.REWARD_AVAILABLE }
            if (rewards?.isNotEmpty() == true) {
                rewards.first().let { event ->
                    notificationRelay.accept(
                        EventUi.RewardAvailable(
                            event.message,
                            event.reference
                        )
                    )
                }
            }
        }
    }

    /**
     * Updates the user LiveData and sends the navbar content with the same user, either of which
     * may be null.
     */
    private fun updateNavbar(message: MessageModel) {
        _user.value = message.user
        lobbyEventRelay.accept(
            LobbyEvent.LoadNavbar(
                message.lobby?.navBar,
                message.user
            )
        )
    }

    /**
     * Applies each recorded action's fill function again to the card at its position, using the
     * new message. For a DoubleCard, the left half is used when its action matches and the right
     * half otherwise. The card objects are edited in place, but the updated list is only published
     * when the message's game has ongoing == false.
     */
    private fun updateCardsList(message: MessageModel) {
        val cards = this.cards.value?.toMutableList()
        val updatableCards = this.updatableCards.value

        var hasChanges = false
        updatableCards?.forEach {
            val action = it.first
            val index = it.second
            if (cards != null && index < cards.size) {
                var card = cards[index]
                var old: Card? = null

                when (action) {
                    Action.WINS -> {
                        if (card is Card) {
                            old = card.copy()
                            card = actionWin(card, message.user)
                        } else if (card is DoubleCard) {
                            val doubleCard = card
                            if (card.leftCard.action == action) {
                                old = doubleCard.leftCard.copy()
                                actionWin(doubleCard.leftCard, message.user)
                            } else {
                                old = doubleCard.rightCard.copy()
                                actionWin(doubleCard.rightCard, message.user)
                            }
                        }
                    }
                    Action.LIFELINES -> {
                        if (card is Card) {
                            old = card.copy()
                            card = actionLifelines(card, message.user)
                        } else if (card is DoubleCard) {
                            val doubleCard = card
                            if (card.leftCard.action == action) {
                                old = doubleCard.leftCard.copy()
                                actionLifelines(doubleCard.leftCard, message.user)
                            } else {
                                old = doubleCard.rightCard.copy()
                                actionLifelines(doubleCard.rightCard, message.user)
                            }
                        }
                    }
                    Action.HIGHSCORE -> {
                        if (card is Card) {
                            old = card.copy()
                            card = actionHighscore(card, message.user)
                        } else if (card is DoubleCard) {
                            val doubleCard = card
                            if (card.leftCard.action == action) {
                                old = doubleCard.leftCard.copy()
                                actionHighscore(doubleCard.leftCard, message.user)
                            } else {
                                old = doubleCard.rightCard.copy()
                                actionHighscore(doubleCard.rightCard, message.user)
                            }
                        }
                    }
                    Action.WEEKLY_CHART -> {
                        if (card is Card) {
                            old = card.copy()
                            card = actionWeeklyChart(card, message)
                        } else if (card is DoubleCard) {
                            val doubleCard = card
                            if (card.leftCard.action == action) {
                                old = doubleCard.leftCard.copy()
                                actionWeeklyChart(doubleCard.leftCard, message)
                            } else {
                                old = doubleCard.rightCard.copy()
                                actionWeeklyChart(doubleCard.rightCard, message)
                            }

                            print(true)
                        }
                    }
                    Action.INBOX -> {
                        if (card is Card) {
                            old = card.copy()
                            card = actionInbox(card, message)
                        } else if (card is DoubleCard) {
                            val doubleCard = card
                            if (card.leftCard.action == action) {
                                old = doubleCard.leftCard.copy()
                                actionInbox(doubleCard.leftCard, message)
                            } else {
                                old = doubleCard.rightCard.copy()
                                actionInbox(doubleCard.rightCard, message)
                            }
                        }
                    }
                    // Clock cards take the game from this message, which may be null.
                    Action.NONE -> {
                        if (card is Card && card.cardSize == CardSize.CLOCK) {
                            old = card.copy()
                            card.game = message.game
                        }
                    }
                    else -> {
                    }
                }

                if (card is Card || card is DoubleCard) {
                    if ((card !is Card || card != old) &&
                        (card !is DoubleCard || (card.leftCard != old && card.rightCard != old))
                    ) {
                        cards[index] = card
                        hasChanges = true
                    }
                }
            }
        }

        if (hasChanges) {
            // A null game does not count as finished here, because null == false is false, so
            // nothing is published and lifelines are not stored.
            if (message.game?.ongoing == false) {
                // Refresh the stored lifelines
                message.user?.lifelines?.let {
                    preferences.setUserLifelines(it)
                }
                this.cards.value = cards!!
            }
        }
    }

    /**
     * Builds the displayed list from the lobby message. A Card is dropped when enabled is false
     * (null counts as enabled), or when it is the camera card and the user's image differs from
     * DEFAULT_PROFILE_IMAGE. Each kept card with a live action is filled from the message, and its
     * (action, index) pair is recorded.
     */
    private fun makeCardsList(message: MessageModel) {
        val user = message.user
        val updatableElements = mutableListOf<Pair<Action, Int>>()
        val newCards = mutableListOf<CardParent>()

        val inputCards = mutableListOf<CardParent>()
        message.lobby?.cards?.forEach {
            if (it is Card) {
                if ((it.action != Action.CAMERA || user?.image == DEFAULT_PROFILE_IMAGE) && it.enabled != false) {
                    inputCards.add(it)
                }
            } else {
                inputCards.add(it)
            }
        }

        // index is the position in the filtered list, and it is the value that updateCardsList and
        // updateChallengeState later look up in cards.
        inputCards.forEachIndexed { index, element ->
            if (element is Card) {
                var card = element as Card
                val action = card.action

                if (action == Action.WINS) {
                    updatableElements.add(Pair(Action.WINS, index))
                    card = actionWin(card, user)
                } else if (action == Action.LIFELINES) {
                    updatableElements.add(Pair(Action.LIFELINES, index))
                    card = actionLifelines(card, user)
                } else if (action == Action.HIGHSCORE) {
                    updatableElements.add(Pair(Action.HIGHSCORE, index))
                    card = actionHighscore(card, user)
                } else if (action == Action.WEEKLY_CHART) {
                    updatableElements.add(Pair(Action.WEEKLY_CHART, index))
                    card = actionWeeklyChart(card, message)
                } else if (action == Action.INBOX) {
                    updatableElements.add(Pair(Action.INBOX, index))
                    card = actionInbox(card, message)
                }

                // Clock cards get the cached game and a NONE entry, so later status messages can
                // update their game and challenge state.
                if (element.cardSize == CardSize.CLOCK) {
                    game?.let { element.game = it }
                    updatableElements.add(Pair(Action.NONE, index))
                }

                newCards.add(card)
            } else if (element is DoubleCard) {
                val card = element
                // The two halves are checked independently, so one DoubleCard can record two
                // entries that share the same index.
                if (card.leftCard.action == Action.WINS) {
                    updatableElements.add(Pair(Action.WINS, index))
                    card.leftCard = actionWin(card.leftCard, user)
                } else if (card.leftCard.action == Action.LIFELINES) {
                    updatableElements.add(Pair(Action.LIFELINES, index))
                    card.leftCard.title = user?.lifelines.toString()
                } else if (card.leftCard.action == Action.HIGHSCORE) {
                    updatableElements.add(Pair(Action.HIGHSCORE, index))
                    card.leftCard = actionHighscore(card.leftCard, user)
                } else if (card.leftCard.action == Action.WEEKLY_CHART) {
                    updatableElements.add(Pair(Action.WEEKLY_CHART, index))
                    card.leftCard = actionWeeklyChart(card.leftCard, message)
                } else if (card.leftCard.action == Action.INBOX) {
                    updatableElements.add(Pair(Action.INBOX, index))
                    card.leftCard = actionInbox(card.leftCard, message)
                }

                if (card.rightCard.action == Action.WINS) {
                    updatableElements.add(Pair(Action.WINS, index))
                    card.rightCard = actionWin(card.rightCard, user)
                } else if (card.rightCard.action == Action.LIFELINES) {
                    updatableElements.add(Pair(Action.LIFELINES, index))
                    card.rightCard.title = user?.lifelines.toString()
                } else if (card.rightCard.action == Action.HIGHSCORE) {
                    updatableElements.add(Pair(Action.HIGHSCORE, index))
                    card.rightCard = actionHighscore(card.rightCard, user)
                }else if (card.rightCard.action == Action.WEEKLY_CHART) {
                    updatableElements.add(Pair(Action.WEEKLY_CHART, index))
                    card.rightCard = actionWeeklyChart(card.rightCard, message)
                } else if (card.rightCard.action == Action.INBOX) {
                    updatableElements.add(Pair(Action.INBOX, index))
                    card.rightCard = actionInbox(card.rightCard, message)
                }

                newCards.add(card)
            }
        }

        // Both values are replaced as a whole, which discards every position recorded for the
        // previous list.
        updatableCards.value = updatableElements
        cards.value = newCards
    }

    /**
     * Fills a wallet card from user.wallet: the title shows the amount, canPayout follows the
     * wallet, and the outstanding amount becomes the badge only when payout is allowed. Otherwise
     * the badge keeps its earlier value. With no user or wallet, the card and canPayout stay as
     * they were. Returns the same instance it edited.
     */
    private fun actionWin(cardUi: Card, user: UserModel?): Card {
        val card = cardUi
        user?.wallet?.let { wallet ->
            card.title = wallet.amount
            canPayout.value = wallet.canPayout
            if (canPayout.value == true) {
                card.notificationText = wallet.amountOutstanding
            }
        }

        return card
    }

    /**
     * Shows the user's lifeline count, or "0" when there is no user.
     */
    private fun actionLifelines(cardUi: Card, user: UserModel?): Card {
        val card = cardUi
        if (user != null) {
            card.title = user.lifelines.toString()
        } else {
            card.title = "0"
        }
        return card
    }

    /**
     * Shows the inbox count, adding a marker badge when the server's newest-message day is later
     * than the stored inbox day. The server value is cut at 'T', so a timestamp is compared by
     * calendar day only, and an equal or older server day clears the badge. A missing count or
     * date shows "0" with no badge.
     */
    private fun actionInbox(cardUi: Card, message: MessageModel): Card {
        val card = cardUi
        val inboxMessageCount = message.inboxMessageCount
        val inboxMessageDate = message.inboxMessageDate
        if (inboxMessageCount != null && inboxMessageDate != null) {
            card.title = inboxMessageCount.toString()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val localDate = dateFormat.parse(preferences.getInboxDate())
            val serverDate = dateFormat.parse(inboxMessageDate.substringBefore('T'))
            if (localDate < serverDate) {
                card.notificationText = "\u2022"
            } else {
                card.notificationText = null
            }
        } else {
            card.title = "0"
            card.notificationText = null
        }

        return card
    }

    /**
     * Without a weeklyChart in the message, the card keeps its previous chart and badge.
     */
    private fun actionWeeklyChart(cardUi: Card, message: MessageModel): Card {
        val card = cardUi
        message.weeklyChart?.let {
            card.weeklyChart = message.weeklyChart
            card.notificationText = it.badge
        }

        return card
    }

    /**
     * A score of zero or below, or a missing user, both show "0".
     */
    private fun actionHighscore(cardUi: Card, user: UserModel?): Card{
        val card = cardUi
        if (user != null) {
            card.title = if (user.highscore > 0) user.highscore.toString() else "0"
        } else {
            card.title = "0"
        }

        return card
    }


    /**
     * Fetches the lobby over HTTP. The response body is a MessageModel and is handled exactly like
     * a LOBBY message from the stream. A null body, a non-success status or an exception emits
     * Error.
     */
    private fun getLobby() {
        viewModelScope.launch(dispatcher) {
            try {
                val response = statusService.getLobbyV2()
                val lobby = response.body()
                if (lobby != null && response.isSuccessful) {
                    updateLobby(lobby)
                } else {
                    Timber.w("Failed to load lobby")
                    lobbyEventRelay.accept(LobbyEvent.Error)
                }
            } catch (t: Throwable) {
                Timber.w(t)
                lobbyEventRelay.accept(LobbyEvent.Error)
            }
        }
    }
}
