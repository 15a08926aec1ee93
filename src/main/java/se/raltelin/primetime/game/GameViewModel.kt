/*
 * Turns server messages from HTTP polling and a WebSocket into game state and UI events for the
 * round, video, chat, question and answer screens, each published on its own relay. Messages from
 * both sources go through restService.publishMessage and come back into onServiceMessageReceived,
 * which sends each message type to a handler. Status messages carry the configuration, user and
 * game, and toggleGameStatus uses them to move between Lobby and Round; questions are shown only
 * while the state is Round. Answers, shown question numbers, lifeline counts and points are kept
 * per game and reset when a new game identifier or question 1 arrives. A compressed message inside
 * a status message is unpacked, checked for age and published again after a delay.
 */
package se.raltelin.primetime.game

import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import se.raltelin.primetime.game.results.ResultCell
import se.raltelin.primetime.game.results.toResultCell
import se.raltelin.primetime.game.round.RoundLifelineFragment
import se.raltelin.primetime.game.round.RoundModalFragment
import se.raltelin.primetime.models.ChallengeOpponentAnswerModel
import se.raltelin.primetime.models.ClientEvent
import se.raltelin.primetime.models.ConfigurationModel
import se.raltelin.primetime.models.EventLogType
import se.raltelin.primetime.models.GameMode
import se.raltelin.primetime.models.GameModel
import se.raltelin.primetime.models.GiftModel
import se.raltelin.primetime.models.GiftType
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.MessageType
import se.raltelin.primetime.models.OverlayModel
import se.raltelin.primetime.models.OverlayType
import se.raltelin.primetime.models.QuestionResponseStatus
import se.raltelin.primetime.models.QuestionType
import se.raltelin.primetime.models.UserModel
import se.raltelin.primetime.models.WinnerModel
import se.raltelin.primetime.models.excananswervalue
import se.raltelin.primetime.models.mesajidentifiers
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
import unnamed.GzipUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.UUID

/**
 * Construction registers callbacks on the REST and socket services and starts polling, so an
 * instance receives messages at once; clear() detaches them again.
 */
class GameViewModel (private val configurationService: ConfigurationService,
                     private val userService: UserService,
                     private val restService: RestService,
                     private val apiService: ApiService,
                     private val tokenService: TokenService,
                     private val webSocketService: WebSocketService,
                     private val logService: LogService,
                     private val deviceService: DeviceService,
                     private val statusService: StatusService,
                     private val preferences: Preferences
                     ) : ViewModel() {

    /**
     * Publish relays do not replay, so a subscriber sees only events emitted after it subscribes.
     * They are exposed as Observable so that callers cannot emit into them.
     */
    private val gameEventRelay = PublishRelay.create<GameEvent>()
    val gameEvents: Observable<GameEvent>
        get() = gameEventRelay

    private val roundEventRelay = PublishRelay.create<RoundEvent>()
    val roundEvents: Observable<RoundEvent>
        get() = roundEventRelay

    private val videoEventRelay = PublishRelay.create<VideoEvent>()
    val videoEvents: Observable<VideoEvent>
        get() = videoEventRelay

    private val messageEventRelay = PublishRelay.create<MessagesEvent>()
    val messagesEvents: Observable<MessagesEvent>
        get() = messageEventRelay

    private val roundQuestionRelay = PublishRelay.create<RoundQuestionEvent>()
    val roundQuestionEvents: Observable<RoundQuestionEvent>
        get() = roundQuestionRelay

    private val roundAnswerRelay = PublishRelay.create<RoundAnswerEvent>()
    val roundAnswerEvents: Observable<RoundAnswerEvent>
        get() = roundAnswerRelay

    /**
     * Null until a status message with an ongoing game has been handled by toggleGameStatus.
     */
    val currentGameMode: GameMode?
        get() = initialGameState?.gameMode

    private var user: UserModel? = null

    fun getUser() = user

    /**
     * Taken from user.showPoints on each status message, and set back to 0 when the persisted last
     * game differs from the current game identifier.
     */
    var currentPoints: Int = 0
        private set
    /**
     * NotSet until the first game status, Round after startRound, Lobby once a game is no longer
     * ongoing; coming back to the foreground resets it to NotSet so that the next ongoing status
     * calls startRound again.
     */
    private var state: GameStates = GameStates.NotSet

    /**
     * Maps a game identifier to the number of the last question shown; 0 means the game has been
     * seen but no question has been shown yet.
     */
    private var shownQuestions: HashMap<String, Int> = HashMap()
    private var currentGameIdentifier: String? = null

    private var initialGameState: GameModel? = null

    /**
     * Starts true so that no game-ended result appears until a game is set up; it is cleared for a
     * new game identifier, for question 1 and after a lifeline is used.
     */
    private var hasDisplayedGameEnded = true
    /**
     * Starts true, so canUseLifeLine is false until toggleGameStatus sees a new game identifier
     * and clears it.
     */
    private var hasUsedLifeline = true

    /**
     * Question id to the answer id the player sent; this may be configurationService.lifelineId,
     * or the correct answer written in after a lifeline or an all-incorrect result.
     */
    private var answers: HashMap<Int, Int> = HashMap()

    /**
     * Refreshed from the configuration each time toggleGameStatus runs.
     */
    private var multipleLifelines: Boolean = configurationService.configurationModel.multipleLifelines == true

    var overlays: List<OverlayModel>? = null
    private var didEnterBackground : Boolean = false
    private var gift: GiftModel? = null
    private var tapCount: Int = 0
    private var lifelines: Int = 0

    /**
     * While lifelinesWasUpdated is false, the locally counted used lifelines are taken off the
     * backend count; afterwards the backend count is returned unchanged. Example: lifelines 3 and
     * usedLifelines 1 give 2 before the flag is set and 3 after.
     */
    private fun getLifelines() : Int {
       return if (!lifelinesWasUpdated ) lifelines - preferences.usedLifelines else lifelines
    }

    /**
     * Day string (yyyy-MM-dd) of the server timestamp from the last status message handled while
     * multipleLifelines was on; increaseLifelines compares it with the stored date so that a
     * reward is added once per day string.
     */
    private var retentionrewarddate : String = ""
    /**
     * A new UUID is made for every question and every question result, and passed along with the
     * answer event.
     */
    private var currentDisplayIdentifier : UUID = UUID.randomUUID()
    private var shownHideWinners : Boolean = false
    /**
     * Set at most once per game, by statusMessage, after winners have been hidden and the backend
     * lifeline count has changed; cleared on question 1 and on a late join.
     */
    private var lifelinesWasUpdated : Boolean = false
    /**
     * Last lifeline count seen from the backend; null forces the next status message to count as a
     * change.
     */
    private var previousLifelineFromBackend : Int? = null
    /**
     * Counts video timeouts since the last video start or return to the foreground.
     */
    private var videoTimeoutErrorCount : Int = 0
    private var hasDisplayedVideoTimeoutError : Boolean = false
    /**
     * These three values are overwritten from every status message, even with null.
     */
    private var isWinner: Boolean? = null
    private var isQualified: Boolean = false
    private var hasDisplayedQualified: Boolean = false
    private var alreadyBegun : Boolean = false

    private var correctAnswerCount: Int? = null
    private var rankingPosition: Int? = null
    private var totalQuestions: Int? = null
    /**
     * Makes the first-question tracking event fire at most once per round; startRound clears it.
     */
    private var trackedFirstQuestion = false

    /**
     * Makes the forced end card in points mode count only once per round; startRound clears it.
     */
    var alreadyForceEndGameCard: Boolean = false

    /**
     * Set to true by this class whenever a question or a result is shown; while it is true,
     * overlays and promotion links are left alone.
     */
    var showingQuestionOrResult = false

    init {
        // An unauthenticated response, from REST or the socket, signs out through the same
        // message path as other client events.
        restService.onUnauthenticated = {
            restService.publishMessage(MessageModel(MessageType.CLIENT_EVENT, clientEvent = ClientEvent.SignOut))
        }
        webSocketService.onUnauthenticated = restService.onUnauthenticated

        // The REST service is where every message is dispatched to this view model.
        restService.onMessageReceived = { message ->
            onServiceMessageReceived(message)
        }

        // Socket messages are passed to restService.publishMessage instead of being handled here,
        // so both sources enter through the same publish call.
        webSocketService.onMessageReceived = { message ->
            restService.publishMessage(message)
        }

        // Polling starts as soon as the view model exists, using the interval from the current
        // configuration.
        restService.startMessagePoll(configurationService.configurationModel.messagePollInterval)

    }

    /**
     * Sends each message type to its handler; unknown types and unknown client events are ignored.
     */
    fun onServiceMessageReceived(message : MessageModel) {
        when(message.messageType) {
            MessageType.STATUS -> statusMessage(message)
            MessageType.QUESTION -> onQuestion(message)
            MessageType.CHAT_MESSAGE -> messageEventRelay.accept(MessagesEvent.AddMessage(message.chatMessage))
            MessageType.QUESTION_RESULT -> questionResult(message)
            MessageType.SHOW_WINNERS_REGULAR -> showWinners(message)
            // shownHideWinners allows the lifeline reconciliation in statusMessage to run.
            MessageType.HIDE_WINNERS -> {
                shownHideWinners = true
                roundEventRelay.accept(RoundEvent.HideWinners)
            }
            MessageType.SHOW_WINNERS_TOP_LIST -> showWinnersTopList(message)
            MessageType.QUESTION_RESPONSE -> questionResponse(message)
            MessageType.CLIENT_EVENT -> {
                when(message.clientEvent) {
                    ClientEvent.SignOut -> clientSignOut()
                    is ClientEvent.IncreaseLifelines -> {
                        increaseLifelines(message.clientEvent.lifelines)
                    }
                    is ClientEvent.PurchasedLifeline -> {
                        onPurchasedLifeline(message.clientEvent.lifelines)
                    }
                    else -> {
                    }
                }
            }
            MessageType.CLIENT_APPLICATION_DID_ENTER_BACKGROUND -> clientApplicationDidEnterBackground()
            // The promotion link and the locally counted used lifelines are cleared before the
            // game status is toggled, so the next game starts with the full backend lifeline
            // count.
            MessageType.GAME_ENDED -> {
                showAdToLostUsers = null
                preferences.usedLifelines = 0
                toggleGameStatus(message, configurationService.configurationModel)
            }
            MessageType.SHOW_ELIMINATION_WINNER_CARDS -> showEliminationWinnerCards(message)
            MessageType.SHOW_ELIMINATION_WINNERS -> showEliminationWinners(message)
            MessageType.SHOW_ELIMINATION_MULTIPLE_WINNERS -> showMultipleWinners(message)
            MessageType.CLIENT_VIDEO_TIMEOUT -> clientVideoTimeOut()
            MessageType.CLIENT_VIDEO_STARTED -> clientVideoStarted()
            MessageType.CLIENT_FAILED_TO_SAVE_ANSWER -> gameEventRelay.accept(GameEvent.ClientFailedAnswer)
            MessageType.FRIENDS_ONLINE -> roundEventRelay.accept(RoundEvent.ShowFriendOnline(message.thinUser))
            MessageType.CHALLENGE_OPPONENT_ANSWER -> onOpponentAnswer(message.challengeOpponentAnswer)
            MessageType.PING -> ping(message)
            else -> {
            }
        }
    }

    /**
     * Opponent answers without a model are dropped.
     */
    private fun onOpponentAnswer(challengeOpponentAnswerModel: ChallengeOpponentAnswerModel?) {
        if (challengeOpponentAnswerModel != null) {
            roundQuestionRelay.accept(RoundQuestionEvent.OpponentAnswer(challengeOpponentAnswerModel))
        }
    }

    /**
     * The purchased count replaces the stored count instead of being added to it; the event
     * carries the adjusted value from getLifelines.
     */
    private fun onPurchasedLifeline(lifelines: Int) {
        Timber.i("Purchased lifelines: $lifelines")
        this.lifelines = lifelines
        roundEventRelay.accept(RoundEvent.PurchasedLifeline(getLifelines()))
    }

    // Lifeline package
    private fun increaseLifelines(reward: Int) {
        // With multipleLifelines on, the reward is added only when the stored date differs from
        // retentionrewarddate, and that date is then stored. Example: 1 lifeline plus a reward of
        // 2 gives 3, and a second message on the same day leaves it at 3. With the setting off,
        // every message adds the reward. The info event is sent in both cases.
        Timber.i("Increase Lifelines: $reward")
        var lastRetentionRewardDate = preferences.getRetentionRewardDate()

        if (configurationService.configurationModel.multipleLifelines == true) {
            if(lastRetentionRewardDate != retentionrewarddate) {
                lifelines = lifelines + reward
                preferences.setRetentionRewardDate(retentionrewarddate)
            }
            roundEventRelay.accept(RoundEvent.InfoLifelines(getLifelines()))
        } else {
            lifelines = lifelines + reward
            roundEventRelay.accept(RoundEvent.InfoLifelines(getLifelines()))
        }
    }

    // Challenge Package
    private fun hideOverlay() {
        // Closes the challenge screen and any overlay; called before each question and each result
        // so that overlays do not cover them.
        Timber.i("Hide Overlay")
        roundEventRelay.accept(RoundEvent.CloseChallengeFragment)
        roundEventRelay.accept(RoundEvent.HideOverlay())
    }

    // Display Overlay List

    var showAdToLostUsers : OverlayModel? = null
    var showedOverlay : Boolean = false

    /**
     * Shows the stored promotion link first. A non-empty list is then stored, and the first LINK,
     * PURCHASE_VIPGAME and CHALLENGE overlays are each shown, or hidden when missing, so a list
     * without a LINK hides the button again, including a promotion link shown just above. A null
     * or empty list changes nothing else.
     */
    fun showOverlay(overlayList: List<OverlayModel>?) {

        if (showAdToLostUsers != null && !showingQuestionOrResult) {
            showButtonLink(showAdToLostUsers)
        }

        if (!overlayList.isNullOrEmpty()) {
            overlays = overlayList

            // Link package
            showButtonLink(overlayList.firstOrNull { o -> o.type == OverlayType.LINK })

            // Purchase lifeline
            showPurchaseLifelineOverlay(overlayList.firstOrNull { overlay -> overlay.type == OverlayType.PURCHASE_VIPGAME})

            val challengeOverlay = overlayList.firstOrNull { overlayModel -> overlayModel.type == OverlayType.CHALLENGE }
            if (challengeOverlay != null) {
                   roundEventRelay.accept(RoundEvent.ShowOverlayChallenge)
            } else {

                roundEventRelay.accept(RoundEvent.HideOverlayChallenge())
            }
        }
    }

    // Purchase Package
    private fun showPurchaseLifelineOverlay(overlay: OverlayModel?) {
        // A missing overlay hides the purchase button; an overlay without products sends no event,
        // so whatever was showing stays as it was.
        if (overlay == null) {
            roundEventRelay.accept(RoundEvent.HideOverlayPurchaseLifeline())
        } else {
            val purchaseProducts = overlay.purchaseOption?.purchaseProducts
            val purchaseButtonText = overlay.purchaseOption?.inGameButtonText
            val purchaseHeaderText = overlay.purchaseOption?.purchaseHeaderText
            val purchasePreambleText = overlay.purchaseOption?.purchasepreambleText
            if (purchaseProducts != null) {
                roundEventRelay.accept(RoundEvent.ShowOverlayPurchaseLifeline(purchaseProducts, purchaseButtonText, purchaseHeaderText, purchasePreambleText))
            }
        }
    }

    // Link Package
    fun showButtonLink(overlay: OverlayModel?) {
        // Null hides the link button; an overlay whose link is null sends no event.
        if (overlay == null) {
            roundEventRelay.accept(RoundEvent.HideButtonLink())
        } else {
            val buttonLink = overlay.link
            if (buttonLink != null) {
                roundEventRelay.accept(RoundEvent.ShowButtonLink(linkModel = buttonLink))
            }
        }
    }

    // Others
    private fun ping(message : MessageModel) {
        // Each field is forwarded only when present.
        message.usersOnline?.let {
            roundEventRelay.accept(RoundEvent.UsersOnline(it))
        }
        message.forceCloseChat?.let {
            roundEventRelay.accept(RoundEvent.ForceCloseChat(it))
        }
    }

    /**
     * The fourth timeout without a video start in between shows the error, and only once until the
     * app comes back to the foreground. Example: three timeouts and then a start reset the count
     * to 0, so no error appears.
     */
    private fun clientVideoTimeOut() {
        videoTimeoutErrorCount += 1
        if (videoTimeoutErrorCount >= 4 && !hasDisplayedVideoTimeoutError) {
            hasDisplayedVideoTimeoutError = true
            gameEventRelay.accept(GameEvent.ShowVideoTimeout)
        }
    }

    /**
     * Setting the state back to NotSet makes the next ongoing game status restart the round and
     * its video; the timeout counters are cleared, polling restarts and the push token is
     * registered again.
     */
    fun clientApplicationWillEnterForeground(fragment: Fragment?, activity: AppCompatActivity?, needsPermission: (callback : (status : Boolean) -> Unit) -> Unit) {
        state = GameStates.NotSet
        videoTimeoutErrorCount = 0
        hasDisplayedVideoTimeoutError = false
        restService.startMessagePoll(configurationService.configurationModel.messagePollInterval)
        tokenService.registerToken(fragment, activity, needsPermission )
    }

    /**
     * didEnterBackground later lets toggleGameStatus skip the "game already begun" modal and still
     * count a late join.
     */
    private fun clientApplicationDidEnterBackground() {
        showAdToLostUsers = null
        didEnterBackground = true
        roundEventRelay.accept(RoundEvent.HideButtonLink(true))
        restService.stopMessagePoll()
        webSocketService.stop()
        videoEventRelay.accept(VideoEvent.StopVideo)
    }

    private fun showEliminationWinnerCards(message: MessageModel) {
        roundEventRelay.accept(RoundEvent.ShowEliminationWinnerCards(winners = message.winners))
    }

    /**
     * The player's answer is looked up by question id and is null if none was sent; the event is
     * sent only when both the winners and the question are present.
     */
    private fun showEliminationWinners(message: MessageModel) {
        val winnerModel = message.winners
        val question = message.question
        if (winnerModel != null && question != null) {
            val clientAnswer = if (answers.containsKey(question.id)) { answers[question.id] } else { null }

            val correctAnswer = question.correctAnswer

            roundEventRelay.accept(RoundEvent.ShowEliminationWinners(clientAnswer, correctAnswer, this.rankingPosition, results = winnerModel))
        }
    }

    private fun showMultipleWinners(message: MessageModel) {
        val winnerModel = message.winners
        val question = message.question
        if (winnerModel != null && question != null) {
            val correctAnswer = question.correctAnswer
            roundEventRelay.accept(RoundEvent.ShowMultipleWinners(correctAnswer, results = winnerModel))
        }
    }

    /**
     * evaluatePoints runs first so that isQualified and hasDisplayedQualified are up to date for
     * the top list.
     */
    private fun showWinnersTopList(message: MessageModel) {
        message.winners?.let { winnerModel ->
            evaluatePoints()

            roundEventRelay.accept(RoundEvent.ShowWinnersTopList(correctAnswerCount, message.lastRegularQuestionNumber, rankingPosition, currentPoints, isQualified, results = winnerModel))
        }
    }

    /**
     * Cells come out in this order: a winner cell for the player when the player is in the list or
     * isWinner is true, then the header, one row per winner with the player moved to the front,
     * then the bottom cell. Example: winners A, me, B give rows me, A, B. The question number, or
     * 0, is used as the position text of the winner cell.
     */
    private fun showWinners(message: MessageModel) {
        val cells = mutableListOf<ResultCell>()
        val non_winners = mutableListOf<WinnerModel>()
        val user_position =   message.question?.number ?: 0

         message.winners?.let { winnersModel ->
            non_winners.addAll(winnersModel.winnersListThin)

             user?.let { user ->
                val me = winnersModel.winnersListThin.firstOrNull { w ->  w.id == user.id }
                if ((me != null) || (isWinner == true)) {
                    non_winners.removeAll { w -> w.id == user.id }
                    non_winners.add(0,WinnerModel(id = user.id, username = user.username, imageGuid = user.image, answer = null, collectedPoints = null))
                    cells.add(ResultCell.CellWinner(user.username, user.image, winnersModel.gamePrizes, user_position.toString()))
                }
            }

            cells.add(ResultCell.CellWinnersHeader(winnersModel.gamePrizes))
            cells.addAll(non_winners.map {ResultCell.CellWinnersRow(it.username, it.imageGuid, winnersModel.gamePrizes, )  })
            cells.add(ResultCell.CellBottom)

        }

        // Nothing is emitted when the message has no winners.
        message.winners?.let { winnersModel ->
            roundEventRelay.accept(RoundEvent.ShowWinners(cells))
        }
    }

    /**
     * Decides whether this result ends the game for the player and whether a lifeline can be
     * offered, then hides the question and sends one answer event.
     */
    private fun questionResult(message: MessageModel) {

        showingQuestionOrResult = true

        hideOverlay()

        var displayGameEnded = false
        var didTimeOut = false

        // In points mode, the first result per round that asks for the end card counts as a
        // timeout when points are below the required amount. Example: 80 points with 100 required
        // sets didTimeOut; later requests in the round are ignored.
        if (initialGameState?.gameMode == GameMode.SHOW_WITH_POINTS) {
            if (message.questionResult?.showEndGameCardAfterQuestionResult == true) {
                if(!alreadyForceEndGameCard) {
                    val requiredPoints = initialGameState?.requiredPoints
                    if (requiredPoints != null && currentPoints < requiredPoints) {
                        didTimeOut = true
                    }
                    alreadyForceEndGameCard = true
                }
            }
        }

        // The previous answer is read before the map is overwritten. When every answer was wrong
        // for a single winner, a player who answered gets the correct answer stored, so that the
        // next question counts them as correct, while this result still shows what they sent.
        val previousAnswer = answers[message.questionResult!!.question!!.id]
        if (previousAnswer != null && message.questionResult!!.singleWinnerAllIncorrect) {
            message.questionResult!!.question!!.let {
                answers[it.id] = it.correctAnswer
            }
        }

        val clientAnswer = previousAnswer

        Timber.w("GameViewModel questionResult clientAnswer=$clientAnswer correctAnswer=${message.questionResult!!.question!!.correctAnswer} hasDisplayedGameEnded=$hasDisplayedGameEnded")
        // Sending lifelineId as the answer marks a lifeline used on this question.
        val didUseLifeline = clientAnswer == configurationService.lifelineId

        // A used lifeline counts as the correct answer
        val answer = if (didUseLifeline) {
            message.questionResult?.question?.correctAnswer
        } else {
            clientAnswer
        }

        // Gallup questions have no right answer, so they never end the game.
        if (message.questionResult?.question?.questionType != QuestionType.GALLUP_QUESTION) {

            // The game ends only if it has not already ended, the answer is missing or wrong, the
            // mode is not points mode and the result is not all-incorrect for a single winner.
            // Example: answer 2 with correct answer 3 ends it, and answer 3 does not.
            if (!hasDisplayedGameEnded
                && (answer == null || answer != message.questionResult?.question?.correctAnswer)
                && initialGameState?.gameMode != GameMode.SHOW_WITH_POINTS
                && !message.questionResult!!.singleWinnerAllIncorrect) {
                displayGameEnded = true
            }
        }

        // Once set, later wrong answers do not end the game a second time until the flag is
        // cleared.
        if (displayGameEnded) {
            hasDisplayedGameEnded = true
        }

        // Computed only from displayGameEnded, so a timeout in points mode never offers a
        // lifeline.
        val canUseLifeline = canUseLifeLine(message, displayGameEnded)

        Timber.w("GameViewModel questionResult canUseLifeline=$canUseLifeline displayGameEnded=$displayGameEnded lifelines=${getLifelines()}")

        message.questionResult?.let { questionResult ->
            logService.saveEventLog(EventLogType.QUESTION_RESULT_SHOWED,
                "QuestionId: ${questionResult.question?.id?:-1} Answer: ${answer} GameEnded: $displayGameEnded")

            val newIdentifier = UUID.randomUUID()
            currentDisplayIdentifier = newIdentifier

            roundEventRelay.accept(RoundEvent.QuestionBackground(questionResult.question?.colorCode))
            roundQuestionRelay.accept(RoundQuestionEvent.RemoveCurrentQuestion)
            roundEventRelay.accept(RoundEvent.HideQuestion)
            videoEventRelay.accept(VideoEvent.VideoVisibility(false))
            // Elimination results get the nullable answer and no lifeline flag; other results get
            // 0 for a missing answer and treat a points-mode timeout as the game ending.
            if (questionResult.question?.questionType == QuestionType.ELIMINATION_QUESTION) {
                roundAnswerRelay.accept(RoundAnswerEvent.ShowElimination(questionResult, answer, displayGameEnded, getLifelines(), newIdentifier, messageModel = message))
            } else {
                roundAnswerRelay.accept(RoundAnswerEvent.Show(questionResult, answer ?: 0, displayGameEnded || didTimeOut, canUseLifeline, getLifelines(), newIdentifier, message))
            }
        }
    }

    /**
     * Tracks at most once per round. When no number is given, the number last shown for the
     * current game decides: an unknown number or 1 tracks, while 2 or more do not. A given number
     * tracks only when it is 1.
     */
    fun didAnswerFirstQuestion(questionNumber: Int?) {
        if (trackedFirstQuestion) {
            return
        }
        if (questionNumber == null) {
            val shownQuestionNumber = shownQuestions[currentGameIdentifier]
            if (shownQuestionNumber != null && shownQuestionNumber >= 2) {
                return
            }

            trackedFirstQuestion = true
            gameEventRelay.accept(GameEvent.TrackEventAnsweredFirstQuestion(1))
        } else if (questionNumber == 1) {
            trackedFirstQuestion = true
            gameEventRelay.accept(GameEvent.TrackEventAnsweredFirstQuestion(1))
        }

    }

    /**
     * USED clears the game-ended flag so the player continues, adds one to the persisted used
     * count (or sets it to 1 without multipleLifelines), and stores the correct answer so that the
     * next question lets the player answer. Example: 2 lifelines with 0 used becomes 1 left, so
     * hasUsedLifeline stays false; one more use leaves 0 and sets it. NOT_USED goes on to the
     * results.
     */
    fun didUseLifeLine(message: MessageModel, status: RoundLifelineFragment.LifelineCompletion) {
        Timber.i("Lifeline Completion: $status")
        when(status) {
            RoundLifelineFragment.LifelineCompletion.USED -> {
                hasDisplayedGameEnded = false // - should we reset this here
                alreadyBegun = false // - should we reset this here
                if (configurationService.configurationModel.multipleLifelines == true) {
                    hasUsedLifeline = false
                    preferences.usedLifelines = preferences.usedLifelines + 1
                    if(getLifelines() <= 0) {
                        hasUsedLifeline = true
                    }
                } else {
                    hasUsedLifeline = true
                    preferences.usedLifelines = 1
                }
                roundEventRelay.accept(RoundEvent.InfoLifelines(getLifelines()))
                message.questionResult!!.question!!.let {
                    answers[it.id] = it.correctAnswer
                }
                val lifelineLeft: Int = getLifelines()
                gameEventRelay.accept(GameEvent.TrackEventLifelineUsed(lifelineLeft))
                roundQuestionRelay.accept(RoundQuestionEvent.EnableAnswers)
                // Set to true after a lifeline is used; showAnswerCompleted sets it back to false
                // when the game ends.
                excananswervalue = true
            }
            RoundLifelineFragment.LifelineCompletion.NOT_USED -> {
                loadGameResults()
            }
            else -> {

            }
        }
    }

    /**
     * Called once the answer display is done: the video is shown again, and if the game ended the
     * player is either offered a lifeline or shown results after 500 ms.
     */
    fun showAnswerCompleted(identifier: UUID, gameEnded: Boolean, canUseLifeline: Boolean, messageModel: MessageModel) {
        Timber.w("GameViewModel showAnswerCompleted. gameEnded: $gameEnded, canUseLifeline: $canUseLifeline")
        videoEventRelay.accept(VideoEvent.VideoVisibility(true))
        if (gameEnded) {
            excananswervalue = false
        }
        if (gameEnded) {
            if (canUseLifeline) {
                roundEventRelay.accept(RoundEvent.ModalGameEndedLifelineAvailable(getLifelines(), messageModel))
            } else {
                viewModelScope.launch {
                    delay(500)
                    loadGameResults()
                }
            }
        }
    }

    /**
     * A lifeline is offered only for a question that allows it, when none has been used yet (or
     * some remain with multipleLifelines), at least one is left and the answer would end the game.
     */
    private fun canUseLifeLine(message: MessageModel, displayGameEnded: Boolean): Boolean {
        if (message.questionResult?.question?.lifelineAllowed == true
                && !hasUsedLifeline
                && (getLifelines()) > 0
                && displayGameEnded) {
            return true
        }
        return false
    }

    /**
     * Only OK and ALREADY_ANSWERED record the answer and hide the error; other statuses are
     * ignored. Enum constants are single instances, so === compares them correctly.
     */
    private fun questionResponse(message: MessageModel) {
        if (message.questionResponse!!.status === QuestionResponseStatus.OK ||
                message.questionResponse!!.status === QuestionResponseStatus.ALREADY_ANSWERED) {
            answers[message.questionResponse!!.questionId] = message.questionResponse!!.answer
            if (message.questionResponse!!.answer == configurationService.lifelineId) {
                hasUsedLifeline = true
                val lifelineLeft: Int = getLifelines()
                gameEventRelay.accept(GameEvent.TrackEventLifelineUsed(lifelineLeft))
                roundEventRelay.accept(RoundEvent.InfoLifelines(getLifelines()))
            }
            gameEventRelay.accept(GameEvent.HideError)
        }
    }

    /**
     * Shows a question, deciding whether the player may still answer it from their answer to the
     * previous question.
     */
    private fun onQuestion(message: MessageModel) {
        message.question?.let {questionModel->

            if (state != GameStates.Round) {
                // The return leaves onQuestion itself, because let takes an inline lambda.
                return
            }
            showingQuestionOrResult = true

            hideOverlay()

            currentGameIdentifier?.let {
                shownQuestions[it] = questionModel.number
            }


            // Question 1 clears the per-game flags and always allows answering. A later regular
            // question allows answering when the stored answer to the previous question equals its
            // correct answer or lifelineId, or when there is no previous question (id 0). Example:
            // answer 1 with correct answer 2 blocks answering. Gallup and elimination questions
            // are always open.
            var gotCorrectAnswer: Boolean = if (questionModel.number == 1) {
                lifelinesWasUpdated = false
                shownHideWinners = false
                previousLifelineFromBackend = null
                hasDisplayedGameEnded = false // - should we reset this here + channel change
                hasDisplayedQualified = false // - should we reset this here + channel change
                showAdToLostUsers = null
                true
            } else if ((questionModel.questionType != QuestionType.GALLUP_QUESTION) && (questionModel.questionType != QuestionType.ELIMINATION_QUESTION) ) {
                if (questionModel.previousQuestionId != 0) {
                    when (answers[questionModel.previousQuestionId]) {
                        questionModel.previousQuestionCorrectAnswer -> {
                            true
                        }
                        configurationService.lifelineId -> {
                            true
                        }
                        else -> {
                            false
                        }
                    }
                } else {
                    true
                }
            } else {
                true
            }

            // Defaults to 0.0 when the message has no offset.
            val presentationTimeOffset = message.presentationTimeOffset ?: 0.0


            logService.saveEventLog(
                EventLogType.QUESTION_SHOWED,
                "QuestionId: ${questionModel.id} CanAnswer: $gotCorrectAnswer")

            val newIdentifier = UUID.randomUUID()
            currentDisplayIdentifier = newIdentifier

            roundEventRelay.accept(RoundEvent.HideQuestion)
            roundEventRelay.accept(RoundEvent.CloseChallengeFragment)
            videoEventRelay.accept(VideoEvent.VideoVisibility(false))
            roundEventRelay.accept(RoundEvent.QuestionBackground(questionModel.colorCode))
            // In points mode an elimination question also needs the required points. Example: 40
            // points with 50 required blocks answering even after a correct previous answer.
            // Points are shown as -1 in other modes.
            if (initialGameState?.gameMode == GameMode.SHOW_WITH_POINTS) {
                val qualified = currentPoints >= initialGameState!!.requiredPoints
                roundEventRelay.accept(RoundEvent.InfoPoints(currentPoints, qualified, hasDisplayedQualified))
                if (questionModel.questionType == QuestionType.ELIMINATION_QUESTION) {
                    gotCorrectAnswer = gotCorrectAnswer && qualified
                }
            } else {
                // no need to show points
                roundEventRelay.accept(RoundEvent.InfoPoints(-1, false, false))
            }

            roundEventRelay.accept(RoundEvent.WillShowQuestion(questionModel, gotCorrectAnswer))


            // The callback shows the video again once the question screen is done with it.
            if (questionModel.questionType == QuestionType.ELIMINATION_QUESTION) {
                roundQuestionRelay.accept(RoundQuestionEvent.ShowElimination(questionModel, gotCorrectAnswer, presentationTimeOffset) {
                    Timber.v("RoundQuestionEvent.ShowElimination callback")
                    videoEventRelay.accept(VideoEvent.VideoVisibility(true))
                })
            } else {
                roundQuestionRelay.accept(RoundQuestionEvent.Show(questionModel, gotCorrectAnswer, presentationTimeOffset) {
                    Timber.v("RoundQuestionEvent.Show callback")
                    videoEventRelay.accept(VideoEvent.VideoVisibility(true))
                })
            }

            // Chat is folded only for players who may answer.
            if (gotCorrectAnswer) {
                messageEventRelay.accept(MessagesEvent.Fold)
            }
        }
    }

    /**
     * Applies a status message: configuration first, then the user, game status and overlays, then
     * any embedded message.
     */
    private fun statusMessage(message : MessageModel) {

        // A configuration that needs an update shows the alert and returns, so nothing else in the
        // message is handled.
        message.configuration?.let { configuration ->
            if (configuration.needsUpdate) {
                gameEventRelay.accept(GameEvent.ShowUpdateAlert)
                return
            }
            // The configuration is stored before the poll and socket checks so that later reads of
            // configurationModel see the new values.
            configurationService.configurationModel = configuration

            configurationService.ensureLogo()

            // Polling is restarted only when the interval has changed.
            if (restService.messagePollInterval != configuration.messagePollInterval) {
                restService.startMessagePoll(configuration.messagePollInterval, true)
            }

            // The socket is restarted when its endpoint changes or it has stopped.
            if (webSocketService.endpoint != configuration.messagingServiceEndpoint || !webSocketService.isRunning) {
                webSocketService.start(deviceService.device, configurationService.configurationModel.messagingServiceEndpoint)
            }
        }

        message.usersOnline?.let {
            roundEventRelay.accept(RoundEvent.UsersOnline(it))
        }

        message.user?.let {userModel ->

            this.user = userModel
            userService.userId = userModel.id

            val trophies = user?.trophies ?: 0
            roundEventRelay.accept(RoundEvent.ShowTrophies(trophies))

            // The first status message, or one whose backend count differs from the last seen,
            // after winners were hidden in this game switches getLifelines to the raw backend
            // value and zeroes the local used count, once per game. Example: the count goes from 3
            // to 2 after HIDE_WINNERS, and getLifelines then returns 2.
            if (previousLifelineFromBackend == null || user!!.lifelines != previousLifelineFromBackend) {
                if (shownHideWinners && !lifelinesWasUpdated) {
                    lifelinesWasUpdated = true
                    preferences.usedLifelines = 0
                }
            }
            previousLifelineFromBackend = user!!.lifelines
            lifelines = user!!.lifelines

            roundEventRelay.accept(RoundEvent.InfoLifelines(getLifelines()))

            this.currentPoints = user!!.showPoints ?: 0

            if (configurationService.configurationModel.multipleLifelines == true) {
                // .NET ticks to Unix milliseconds
                val ticks = ((message.serverTimestamp) - 621355968000000000) / 10000
                // Date takes milliseconds since the Unix epoch.
                val d = Date(ticks)
                // SimpleDateFormat uses the device's default time zone, so the day string follows
                // local time.
                val format = SimpleDateFormat("yyyy-MM-dd")
                this.retentionrewarddate = format.format(d)

            }

        }

        correctAnswerCount = message.correctAnswerCount
        rankingPosition = message.rankingPosition
        isWinner = message.isWinner

        // The game status is toggled before overlays are configured so that the promotion-link
        // check sees the updated alreadyBegun and game mode.
        this.toggleGameStatus(message, configurationService.configurationModel)

        configureGameOverlays(message)

        // The embedded message is unzipped with GzipUtil, parsed with Gson into a MessageModel and
        // published later, and only when it is fresh enough.
        if (message.phenixMessage != null && message.phenixMessage.toString() != "") {
            val zipped : String = message.phenixMessage.toString()
            val unzipped = GzipUtil.unzip(zipped)
            val model = Gson().fromJson(unzipped, MessageModel::class.java)

            val ticks = ((message.serverTimestamp) - 621355968000000000) / 10000
            val nowDate = Date(ticks)
            val ticks2 = ((model.serverTimestamp) - 621355968000000000) / 10000
            val questionDate = Date(ticks2)
            // Age of the embedded message in seconds, taken from the two server timestamps.
            val seconds : Long = (nowDate.time - questionDate.time) / 1000

            // Accepted age is 1 plus twice the poll interval, truncated. Example: an interval of 2
            // gives 0 to 5 seconds.
            val differenceInSeconds = (1 + configurationService.configurationModel.messagePollInterval * 2).toInt()

            if (0L <= seconds && seconds <= differenceInSeconds) {
                val phenixDelay = (model!!.phenixDelay * 1000).toLong()
                val viewTime = seconds * 1000L

                // The message's phenixDelay (seconds) minus its age is how long to wait, never
                // below zero. Example: a delay of 8 s and an age of 3 s wait 5000 ms.
                val delayTime = if (viewTime <= phenixDelay) (phenixDelay - viewTime) else 0L

                // Posting to the main looper makes publishMessage run on the main thread.
                Handler(Looper.getMainLooper()).postDelayed({
                    publishMessage(model)
                }, delayTime)
            } else {
                Timber.e("GameViewModel: Recieved phenixMessage outside valid interval: 0 <= $seconds <= $differenceInSeconds. This message was not processed.")
                Timber.e("  Additional details: ")
                Timber.e("    type: ${model.messageType}")
                Timber.e("    identifier: ${model.identifier}")
                Timber.e("    serverTimestamp: $ticks")
                Timber.e("    questionTimestamp: $ticks2")
            }
        }
    }


    /**
     * Messages with an identifier are remembered in mesajidentifiers; messages without one are
     * published every time.
     */
    private fun publishMessage(model: MessageModel){
        val identifier : String? = model.identifier

        // Messages with an identifier are published only once
        if (identifier != null) {
            if (!mesajidentifiers.contains(identifier)) {
                mesajidentifiers.add(identifier)
            } else {
                return
            }
        }

        restService.publishMessage(model)
        logService.saveEventLog(EventLogType.METADATA_POSTED, "QuestionId: ${model.question?.id}")
    }

    /**
     * Priority, checked only while no question or result is showing: overlays from the server,
     * then the stored promotion link, then a new promotion link for a late joiner outside points
     * mode. When the server stops sending overlays, the stored list is dropped and the overlay
     * hidden.
     */
    private fun configureGameOverlays(message: MessageModel) {
        if (message.gameOverlays != null && !showingQuestionOrResult) {
            showOverlay(message.gameOverlays)
        } else {
            if (showAdToLostUsers != null && !showingQuestionOrResult) {
                showButtonLink(showAdToLostUsers)
            } else {

                if (alreadyBegun && message.game?.promotionLink != null && !showingQuestionOrResult && currentGameMode != GameMode.SHOW_WITH_POINTS) {

                    showAdToLostUsers = OverlayModel(type = OverlayType.LINK, null, message.game.promotionLink )
                    showButtonLink(showAdToLostUsers)

                } else {

                    if (message.gameOverlays == null && overlays != null) {
                        overlays = null
                        hideOverlay()
                    }

                }

            }
        }
    }

    /**
     * Sets up per-game state for an ongoing game and starts the round once; for a finished game it
     * switches to the lobby once.
     */
    private fun toggleGameStatus(message: MessageModel, configuration: ConfigurationModel) {
        multipleLifelines = configurationService.configurationModel.multipleLifelines == true
        message.game?.let { gameModel ->

            if (gameModel.ongoing) {

                initialGameState = gameModel
                // Per-game bookkeeping runs only when both the identifier and
                // previousQuestionNumber are present.
                gameModel.identifier?.let { gameIdentifier ->
                    gameModel.previousQuestionNumber?.let { gameQuestionNumberRemote ->
                        val gameQuestionNumber = shownQuestions[gameIdentifier]
                        // The first time this instance sees a game identifier, answers and the
                        // lifeline and game-ended flags are reset.
                        if (gameQuestionNumber == null) {
                            alreadyBegun = false
                            hasDisplayedGameEnded = false // - should we reset this here
                            hasUsedLifeline = false
                            answers = HashMap()
                            shownQuestions[gameIdentifier] = 0
                        }
                        currentGameIdentifier = gameIdentifier

                        // Comparing with the persisted last game also detects a new game after the
                        // app restarts, resetting points and the used lifeline count.
                        if (preferences.getLastGamePlayed() != currentGameIdentifier) {
                            showAdToLostUsers = null
                            hasDisplayedQualified = false
                            currentPoints = 0
                            preferences.usedLifelines = 0
                        }

                        currentGameIdentifier?.let {
                            preferences.setLastGamePlayed(it)
                        }

                        // A late join is a game already past question 0 on the server with no
                        // question shown here yet. Example: remote 4 and local null or 0 set
                        // alreadyBegun, unless the game-ended card has already appeared and the
                        // app was not in the background.
                        if (gameQuestionNumberRemote > 0 && (!hasDisplayedGameEnded || didEnterBackground) && (gameQuestionNumber == null || gameQuestionNumber == 0)) {
                            alreadyBegun = true
                            shownHideWinners = false
                            lifelinesWasUpdated = false
                            previousLifelineFromBackend = null
                        }
                    }
                }

                // The late-join modal is skipped after returning from the background and in points
                // mode; the background flag is cleared only when no modal is shown.
                if (state != GameStates.Round) {

                    if (alreadyBegun && !didEnterBackground && gameModel.gameMode != GameMode.SHOW_WITH_POINTS) {
                        hasDisplayedGameEnded = true
                        roundEventRelay.accept(RoundEvent.Modal(type = RoundModalFragment.RoundModalType.GameAlreadyBegun, delay = 1000))
                    } else {
                        didEnterBackground = false
                    }

                    startRound(configuration, gameModel.id, message)

                } else {
                    // While already in a round, only the video edge token is refreshed.
                    videoEventRelay.accept(VideoEvent.UpdateEdgeToken(configuration.phenixEdgeToken))
                }

                if (configuration.showBeKindChatMsg != null && configuration.showBeKindChatMsg == true) {
                    messageEventRelay.accept(MessagesEvent.EnableIPromiseDialog)
                }

            } else if (state != GameStates.Lobby) {
                // Handled once, because state becomes Lobby and later status messages for a
                // finished game skip this branch.
                preferences.usedLifelines = 0

                showAdToLostUsers = null
                alreadyBegun = false
                state = GameStates.Lobby

                messageEventRelay.accept(MessagesEvent.Fold)

                videoEventRelay.accept(VideoEvent.StopVideo)
                roundEventRelay.accept(RoundEvent.HideQuestion)
                videoEventRelay.accept(VideoEvent.VideoVisibility(true))
                gameEventRelay.accept(GameEvent.ShowLobby)
            }
        }
    }

    /**
     * Puts the UI into a fresh round: resets tracking and screens, shows points only in points
     * mode, and starts the video.
     */
    private fun startRound(configuration: ConfigurationModel, gameId: Int, message: MessageModel) {
        state = GameStates.Round
        trackedFirstQuestion = false
        gameEventRelay.accept(GameEvent.ShowRoundFragment(gameId = gameId))
        roundEventRelay.accept(RoundEvent.Reset)
        // The gift is taken from the configuration only when a logo is present.
        if (configuration.logo != null) {
            roundEventRelay.accept(RoundEvent.ShowLogo(configuration.logo))
            gift = configuration.gift
        }
        messageEventRelay.accept(MessagesEvent.Clear)
        messageEventRelay.accept(MessagesEvent.UserName(user?.username))

        if (initialGameState?.gameMode == GameMode.SHOW_WITH_POINTS) {
            roundEventRelay.accept(RoundEvent.InfoPoints(0, false, false))
        } else {
            roundEventRelay.accept(RoundEvent.InfoPoints(-1, false, false))
        }
        // The zero points event above is followed straight away by the current values from
        // evaluatePoints.
        evaluatePoints()
        alreadyForceEndGameCard = false

        // When the big-screen show is off, the streaming channel starts unless the edge token's
        // text is "0"; otherwise, including when the flag is null, the video endpoints are used
        // with the country's stream credentials.
        if (message.game?.bigScreenShowEnabled == false) {
            if (configuration.phenixEdgeToken.toString() != "0") {
                videoEventRelay.accept(VideoEvent.StartVideoPhenix(configuration.phenixChannel.toString(), configuration.phenixEdgeToken.toString()))
            }

        } else {

            // When there is no image URL, toString gives the text "null".
            val logoUrl: String = message.game?.bigScreen?.imageUrl.toString()

            videoEventRelay.accept(VideoEvent.StartVideo(configuration.videoEndpoints, logoUrl, configurationService.countryConfiguration().videoStreamUsername, configurationService.countryConfiguration().videoStreamPassword))
        }
    }

    /**
     * Both message sources stop before the sign-out event, so no more messages arrive afterwards.
     */
    private fun clientSignOut() {
        webSocketService.stop()
        restService.stopMessagePoll()
        gameEventRelay.accept(GameEvent.SignOut)
    }

    override fun onCleared() {
        super.onCleared()
        clear()
    }

    /**
     * Public, so callers can detach early; after it runs, neither service delivers messages here
     * and polling has stopped.
     */
    fun clear() {
        restService.onUnauthenticated = null
        restService.onMessageReceived = null
        webSocketService.onMessageReceived = null
        webSocketService.onUnauthenticated = null
        restService.stopMessagePoll()
    }

    // region Game Results

    fun loadGameResults() {
        // Shows a loading state, waits 500 ms, then fetches the result views; a failed response,
        // an empty body or an exception all give the same three fallback cells.
        Timber.i("Loading Game Results")
        roundEventRelay.accept(RoundEvent.ShowLoadingGameResults)
        viewModelScope.launch {
            delay(500)
            try {
                val results = statusService.getResultViews()
                val viewModels = results.body()
                if (!results.isSuccessful || viewModels.isNullOrEmpty()) {
                    Timber.w("Failed to load game results")
                    roundEventRelay.accept(RoundEvent.ShowGameResults(listOf(
                        ResultCell.FailedToLoadHeader,
                        ResultCell.FailedToLoadButton,
                        ResultCell.ButtonClose
                    )))
                    return@launch
                }
                Timber.i("Loaded game results: $viewModels")
                // Each view is turned into a cell with the user service, in server order.
                val cells = viewModels.map { viewModel -> viewModel.toResultCell(userService) }

                roundEventRelay.accept(RoundEvent.ShowGameResults(cells))
            } catch (throwable : Throwable) {
                Timber.w(throwable, "Failed to load game results")
                roundEventRelay.accept(RoundEvent.ShowGameResults(listOf(
                    ResultCell.FailedToLoadHeader,
                    ResultCell.FailedToLoadButton,
                    ResultCell.ButtonClose
                )))
            }
        }
    }

    // endregion

    // region Gift

    fun onLogoTap() {
        // A gift already marked as used does nothing, a lifeline gift counts taps, and no gift
        // only plays the animation; other gift types are ignored.
        gift?.let { g ->
            if (preferences.hasUsedGift(g.identifier)) {
                return
            }
            if (g.type == GiftType.LIFELINE) {
                onTapLifelineGift(g)
            }
        }
        if (gift == null) {
            onTapLifelineGift(null)
        }
    }

    fun keyboardVisible(visible: Boolean) {
        roundEventRelay.accept(RoundEvent.KeyboardVisible(visible))
    }

    /**
     * Each tap below the gift's tapCount plays the animation; reaching it sends the request.
     * Example: a tapCount of 3 animates on taps 1 and 2 and sends on tap 3. The counter is not
     * reset, so later taps send again until the gift is marked used.
     */
    private fun onTapLifelineGift(gift: GiftModel?) {
        if (gift == null) {
            roundEventRelay.accept(RoundEvent.PlayLogoAnimationLifeline)
            return
        }
        tapCount += 1

        if (tapCount < (gift.tapCount ?: 0)) {
            Timber.v("Tap! $tapCount")
            roundEventRelay.accept(RoundEvent.PlayLogoAnimationLifeline)
            return
        }
        Timber.i("Sending Gift")
        viewModelScope.launch {
            try {
                val response = apiService.requestGift(gift.identifier)
                val viewModel = response.body()
                // These locals hide the view model's user and gift fields inside the coroutine.
                val user = viewModel?.user
                val gift = viewModel?.gift
                if (!response.isSuccessful || viewModel == null || user == null || gift == null) {
                    roundEventRelay.accept(RoundEvent.ShowError)
                } else {
                    when(viewModel.messageType) {
                        MessageType.GIFT_DENIED -> {
                            roundEventRelay.accept(RoundEvent.ShowError)
                        }
                        MessageType.GIFT_RECEIVED -> {

                            // The lifeline count is replaced with the server's value; the gift is
                            // marked used so that onLogoTap ignores it from then on.
                            roundEventRelay.accept(RoundEvent.InfoLifelines(user.lifelines))
                            lifelines = user.lifelines

                            preferences.setUsedGift(gift.identifier)
                            // Identity comparison with null works the same as != null.
                            if (gift.lifelineCount !== null) {
                                roundEventRelay.accept(RoundEvent.ShowGiftAnimation(gift.lifelineCount))
                            }
                        }
                        else -> {
                            roundEventRelay.accept(RoundEvent.ShowError)
                        }
                    }
                }
            } catch (error: Throwable) {
                roundEventRelay.accept(RoundEvent.ShowError)
            }
        }
    }

    // endregion

    fun addPoints(finalPoints: Int, diffPoints: Int, from: PointF) {
        // Only starts the animation; currentPoints is not changed here.
        roundEventRelay.accept(RoundEvent.AddPointsAnimation(finalPoints, diffPoints, from))
    }

    /**
     * hasDisplayedQualified is set after the event, so the first qualifying event carries false
     * and later ones true. Example: 120 points with 100 required sends (120, true, false) and then
     * (120, true, true). Outside points mode, -1 hides the points.
     */
    fun evaluatePoints() {
        if (initialGameState?.gameMode == GameMode.SHOW_WITH_POINTS) {
            isQualified = currentPoints >= initialGameState!!.requiredPoints
            roundEventRelay.accept(RoundEvent.InfoPoints(currentPoints, isQualified, hasDisplayedQualified))
            if (isQualified) {
                hasDisplayedQualified = true
            }
        } else {
            // no need to show points
            roundEventRelay.accept(RoundEvent.InfoPoints(-1, false, false))
        }
    }

    /**
     * A started video clears the timeout count, so only timeouts in a row lead to the error.
     */
    private fun clientVideoStarted() {
        videoTimeoutErrorCount = 0
    }

}
