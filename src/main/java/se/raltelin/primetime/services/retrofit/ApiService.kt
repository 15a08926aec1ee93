/*
 * Declares the app's REST calls as a Retrofit interface, which configureApiService turns into an
 * implementation with a shared auth interceptor and Gson converter. Most methods suspend and
 * return Response, so an HTTP error arrives as a non-successful Response rather than an exception.
 * Methods with a @Url parameter take their address from the caller instead of a fixed path.
 */
package se.raltelin.primetime.services.retrofit

import java.util.HashMap

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

import se.raltelin.primetime.models.AnswerQuestionResponse
import se.raltelin.primetime.models.AuthenticationModel
import se.raltelin.primetime.models.ChallengeRequestModel
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.SupportCaseDto
import se.raltelin.primetime.models.UserDeleteModel
import se.raltelin.primetime.models.UserModel

interface ApiService {
    /**
     * Gson serializes the String body as a JSON string literal, so the username is sent in quotes.
     */
    @POST("api/services/signIn")
    suspend fun signIn(
        @Body username: String,
        @Query("id") id: String,
        @Query("code") code: String,
        @Query("referral") referral: String
    ): Response<AuthenticationModel>

    /**
     * With the default empty map the body is sent as {}, and the data travels only in the id and
     * code query parameters.
     */
    @POST("api/services/signIn")
    suspend fun signIn(
        @Body hashMap: HashMap<String, String> = HashMap(),
        @Query("id") id: String,
        @Query("code") code: String
    ): Response<AuthenticationModel>

    /**
     * The interceptor gives paths containing OneLog the OIDC bearer token instead of the device
     * credentials, when such a token is available.
     */
    @POST("api/services/signInOneLog")
    suspend fun signInOneLog(
        @Body hashMap: HashMap<String, String> = HashMap(),
        @Query("username") username: String,
        @Query("referral") referral: String
    ): Response<AuthenticationModel>

    @POST("api/services/signInOneLog")
    suspend fun signInOneLog(
        @Body hashMap: HashMap<String, String> = HashMap()
    ): Response<AuthenticationModel>

    @POST("api/services/v2/rewards/claimReward")
    suspend fun claim(@Query("cardId") cardId: Int): Response<Unit>

    @POST("api/services/register")
    suspend fun register(
        @Body phone: String,
        @Query("token") token: String
    ): Response<AuthenticationModel>

    /**
     * Not a suspend function: the returned Call does nothing until the caller executes or enqueues
     * it.
     */
    @POST("api/services/getUser")
    fun getUser(): Call<UserModel>

    @DELETE("api/services/deleteuser")
    suspend fun deleteUser(): Response<UserDeleteModel>

    @POST("api/services/v2/rewards/exchangeTrophies")
    suspend fun exchangeReward(
        @Query("id") id: Int
    ): Response<Unit>

    /**
     * Without a Response wrapper, Retrofit throws an HttpException for a non-2xx status, so
     * callers must catch it.
     */
    @POST("api/services/supportCase")
    suspend fun createSupportCase(
        @Body body: SupportCaseDto
    )

    /**
     * The url may be absolute or relative to the base URL, and w is appended to it as a query
     * parameter.
     */
    @GET
    suspend fun search(
        @Url url: String,
        @Query("w") wildcard: String
    ): Response<Array<ChallengeRequestModel>>

    @GET
    suspend fun challenges(@Url url: String): Response<Array<ChallengeRequestModel>>

    /**
     * A null rematch is left out of the query string entirely.
     */
    @POST
    suspend fun challenge(
        @Url url: String,
        @Query("opponent") userId: String,
        @Query("rematch") rematch: Boolean?
    ): Response<ChallengeRequestModel>

    @POST
    suspend fun respond(
        @Url url: String,
        @Query("identifier") identifier: String,
        @Query("decline") decline: Boolean
    ): Response<ChallengeRequestModel>

    @POST
    suspend fun setChallengeVisibility(
        @Url url: String,
        @Query("hide") hide: Boolean,
    ): Response<UserModel>

    @POST("api/services/uploadImage")
    suspend fun uploadImage(@Body bytes: MultipartBody): Response<UserModel>

    @GET("api/services/requestGift")
    suspend fun requestGift(
        @Query("identifier") identifier: String
    ): Response<MessageModel>

    /**
     * Two overloads share this endpoint: this one omits questionId, and the next one adds it.
     */
    @POST("api/services/v2/rewards/answerDailyQuestion")
    suspend fun answer(
        @Query("cardId") cardId: Int,
        @Query("answer") answer: Int,
    ): Response<AnswerQuestionResponse>

    @POST("api/services/v2/rewards/answerDailyQuestion")
    suspend fun answer(
        @Query("cardId") cardId: Int,
        @Query("questionId") questionId: Int,
        @Query("answer") answer: Int,
    ): Response<AnswerQuestionResponse>
}
