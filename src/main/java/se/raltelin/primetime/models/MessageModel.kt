/*
 * Groups many kinds of payload into one flat message type: messageType tags the message, and each
 * payload sits in its own optional property, so a message carries only the fields set when it was
 * built or later assigned.
 */
package se.raltelin.primetime.models

/**
 * As a data class, its equals, hashCode and copy cover every property here, including the var
 * ones, so changing a var changes the hash of an instance already kept in a set or used as a map
 * key. Apart from messageType (NOT_SET), only phenixDelay, serverTimestamp and forceCloseChat have
 * non-null defaults (0f, 0 and false), and forceCloseChat can still be set to null.
 */
data class MessageModel(
    val messageType: MessageType = MessageType.NOT_SET,
    val identifier: String? = null,
    val usersOnline: String? = null,
    val game: GameModel? = null,
    var question: QuestionOfTheDayModel? = null,
    var questionResponse: QuestionResponseModel? = null,
    var questionResult: QuestionResultModel? = null,
    var chatMessage: ChatMessageModel? = null,
    var chatMessages: List<ChatMessageModel>? = null,
    var user: UserModel? = null,
    var users: List<UserModel>? = null,
    var thinUser: ThinUserModel? = null,
    var phenixMessage: String? = null,
    var winners: WinnersModel? = null,
    var presentationTimeOffset: Double? = null,
    val configuration: ConfigurationModel? = null,
    val challengeRequests: List<ChallengeRequestModel>? = null,
    val challengeOpponentAnswer: ChallengeOpponentAnswerModel? = null,
    var events: List<EventModel>? = null,
    val challengeRequestEnabled: Boolean? = null,
    val weeklyChart: WeeklyChartModel? = null,
    val clientEvent: ClientEvent? = null,
    var gameOverlays: List<OverlayModel>? = null,
    var internalEvent: InternalEvent? = null,
    val gift: GiftModel? = null,
    var inboxMessageCount: Int? = null,
    var inboxMessageDate: String? = null,
    var shopButton: ShopModel? = null,
    var phenixDelay: Float = 0f,
    var forceCloseChat: Boolean? = false,
    var serverTimestamp: Long = 0,
    val lobby: LobbyModel? = null,
    val statisticsCount: Int? = null,
    var isWinner: Boolean? = null,
    var rankingPosition: Int? = null,
    var correctAnswerCount: Int? = null,
    var lastRegularQuestionNumber: Int? = null,
)
