/*
 * Declares the Retrofit calls for lobby, statistics, rewards, charts, purchases, events and
 * receipt validation. configureStatusService builds it with the same interceptor and Gson setup as
 * ApiService. Every method suspends and returns Response, so callers check isSuccessful before
 * reading the body. Lobby and statistics each come in plain and versioned paths, and the caller
 * picks which one to call.
 */
package se.raltelin.primetime.services.retrofit

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import se.raltelin.primetime.models.ClearEventsModel
import se.raltelin.primetime.models.GameResultModel
import se.raltelin.primetime.models.GooglePlayStoreReceiptModel
import se.raltelin.primetime.models.HuaweiStoreReceiptModel
import se.raltelin.primetime.models.InboxMessageModel
import se.raltelin.primetime.models.LifelineOverviewModel
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.PurchaseOptionModel
import se.raltelin.primetime.models.RewardsModel
import se.raltelin.primetime.models.StatisticsModel
import se.raltelin.primetime.models.StatisticsModelV21
import se.raltelin.primetime.models.SubscriptionModel
import se.raltelin.primetime.models.UserModel
import se.raltelin.primetime.models.WeeklyChartDetailsModel

interface StatusService {
    /**
     * Decoded with the same Gson instance as every other response, including the registered
     * CardParent deserializer.
     */
    @GET("api/services/lobby")
    suspend fun getLobby(): Response<MessageModel>

    @GET("api/services/v2/lobby")
    suspend fun getLobbyV2(): Response<MessageModel>

    @GET("api/services/lobby/lifelines")
    suspend fun getLifelines(): Response<LifelineOverviewModel>

    @GET("api/services/lobby/inboxMessages")
    suspend fun getInboxMessages(): Response<List<InboxMessageModel>>

    @GET("api/services/v2/statistics")
    suspend fun getStats(): Response<StatisticsModel>

    /**
     * Unlike getStats, the v2.1 endpoint is decoded as a list of StatisticsModelV21 rather than a
     * single model.
     */
    @GET("api/services/v2.1/statistics")
    suspend fun getStatsV21(): Response<List<StatisticsModelV21>>

    @GET("api/services/v2/quizoftheday")
    suspend fun getQuizOfTheDay(): Response<RewardsModel>

    @GET("api/services/v2/rewards")
    suspend fun getRewards(): Response<RewardsModel>

    @GET("api/services/lobby/weeklyChart")
    suspend fun getWeeklyChart(): Response<WeeklyChartDetailsModel>

    /**
     * type is passed as given in the query string.
     */
    @GET("api/services/lobby/chart")
    suspend fun getChart(@Query("type") type: String): Response<List<UserModel>>

    @GET("api/services/subscription/subscriptionText")
    suspend fun getSubscriptionText(): Response<SubscriptionModel>

    @GET("api/services/lobby/Purchase")
    suspend fun getAvaiablePurchases(): Response<PurchaseOptionModel?>

    @GET("api/services/v2/rewards/listTrophyExchangeOptions")
    suspend fun getTrophyModel(): Response<PurchaseOptionModel>

    /**
     * Response<Unit> lets the caller check the status without decoding a body.
     */
    @POST("api/services/events/clear")
    suspend fun clear(@Body clearEventModel: ClearEventsModel): Response<Unit>

    @GET("api/services/game/resultViews")
    suspend fun getResultViews(): Response<List<GameResultModel>>

    /**
     * The two getValidatePurchase overloads are chosen by the receipt model's type, and each posts
     * to its own store's validation path.
     */
    @POST("api/services/store/validateReceiptGooglePlayStore")
    suspend fun getValidatePurchase(@Body googlePlayStoreReceiptModel: GooglePlayStoreReceiptModel): Response<MessageModel>

    @POST("api/services/store/validateReceiptHuaweiStore")
    suspend fun getValidatePurchase(@Body huaweiStoreReceiptModel: HuaweiStoreReceiptModel): Response<MessageModel>
}
