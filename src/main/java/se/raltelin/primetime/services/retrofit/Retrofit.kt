/*
 * Builds the Retrofit clients behind ApiService and StatusService. Each configure call constructs
 * its own OkHttpClient and Retrofit. An Authorization interceptor is added when a device or user
 * service is given, and a body logger with one-minute timeouts is added when debug is set. Both
 * services decode responses with Gson plus the CardParent deserializer, so cards are resolved the
 * same way in either.
 */
package se.raltelin.primetime.services.retrofit

import com.google.gson.GsonBuilder

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import se.raltelin.primetime.BuildConfig
import se.raltelin.primetime.models.CardParent
import se.raltelin.primetime.models.CardParentDeserializer
import se.raltelin.primetime.models.DeviceModel
import se.raltelin.primetime.services.UserService

import timber.log.Timber

fun configureApiService(baseUrl: String, userService: UserService? = null, device: DeviceModel? = null, debug: Boolean = true): ApiService {
    return getRetrofit(userService, device, debug, baseUrl).create(ApiService::class.java)
}

fun configureStatusService(baseUrl: String, userService: UserService? = null, device: DeviceModel? = null, debug: Boolean = true): StatusService {
    return getRetrofit(userService, device, debug, baseUrl).create(StatusService::class.java)
}

/**
 * baseUrl is a host and path without a scheme, because the scheme comes from BuildConfig.UseHTTPS.
 * Retrofit rejects a base URL whose path does not end in a slash.
 */
private fun getRetrofit(userService: UserService? = null, device: DeviceModel? = null, debug: Boolean = true, baseUrl: String): Retrofit {
    val client: OkHttpClient = OkHttpClient.Builder().also { clientBuilder ->

        if (device != null || userService != null) {
            clientBuilder.addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val original = chain.request()
                    // Read on every request, so credentials refreshed in UserService apply without
                    // rebuilding the client.
                    val oicdCredentials = userService?.getOICDCredentials()

                    oicdCredentials?.apply {
                        Timber.w("Adding oicd credentials to authorization")
                    }

                    // OneLog endpoints use the OIDC bearer token, all others the device credentials
                    val requestBuilder = original.newBuilder()
                        .apply {
                            if (oicdCredentials != null) {
                                // Example: api/services/signInOneLog has the segments api,
                                // services and signInOneLog. The last contains OneLog, so the
                                // bearer header is set and the request proceeds at once.
                                // api/services/signIn matches no segment and falls through to
                                // BASIC. The match is case-sensitive.
                                original.url.pathSegments.forEach { pathSegment ->
                                    val isOneLog = pathSegment.contains("OneLog")
                                    if (isOneLog) {
                                        header("Authorization", "Bearer ${oicdCredentials.accessToken}")
                                        val request = method(original.method, original.body)
                                            .build()
                                        // This return leaves intercept itself, not just the
                                        // forEach lambda, so the BASIC header below is not
                                        // applied.
                                        return chain.proceed(request)
                                    }
                                }
                            }
                            // Reached when there are no OIDC credentials or when no path segment
                            // matched.
                            header("Authorization", "BASIC ${device?.id}:${device?.accessToken}")
                        }

                    val request = requestBuilder.method(original.method, original.body)
                        .build()

                    return chain.proceed(request)
                }
            })
        }

        if (debug) {
            val loggingInterceptor = HttpLoggingInterceptor { message -> Timber.v(message) }
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            loggingInterceptor.redactHeader("Authorization")

            // As a network interceptor it logs the request after the auth interceptor has added
            // its header, which redactHeader masks in the output.
            clientBuilder.networkInterceptors().add(loggingInterceptor)
            // The timeouts are raised only in debug; otherwise OkHttp's defaults apply.
            clientBuilder.connectTimeout(1, TimeUnit.MINUTES)
            clientBuilder.readTimeout(1, TimeUnit.MINUTES)
        }
    }.build()

    return Retrofit.Builder()
        .client(client)
        .baseUrl((if (BuildConfig.UseHTTPS) "https://" else "http://") + baseUrl)
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .registerTypeAdapter(CardParent::class.java, CardParentDeserializer())
                    .create()))
        .build()
}
