/*
 * Sends JSON POST requests to REST endpoints taken from the country configuration, loads images
 * into views with Glide, and polls a status endpoint for messages. Every request goes through the
 * generic post, which picks the request body, query string and Authorization header, runs the call
 * asynchronously on the shared OkHttp client, and hands the result back on the main looper. The
 * status poll runs on a java.util.Timer and calls the same post. Each message it receives is
 * published both to the onMessageReceived callback and to an Rx relay. Polling is controlled
 * through the shared messagePollRunning flag and the timer, and startMessagePoll always cancels
 * any earlier timer first.
 */
package se.raltelin.primetime.services

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import java.io.IOException
import java.lang.reflect.Type
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import android.graphics.drawable.Drawable
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import se.raltelin.primetime.BuildConfig
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.MessageType
import timber.log.Timber

/**
 * Uses the configuration service for base URLs, the device service for basic credentials and the
 * user service for OICD tokens.
 */
class RestService(private val configurationService: ConfigurationService,
                  private val deviceService: DeviceService,
                  private val userService: UserService) {

    /**
     * Runs on the main looper whenever any post call receives HTTP 401.
     */
    var onUnauthenticated: (() -> Unit)? = null
    /**
     * Poll period in seconds; startMessagePoll overwrites it, and the timer period is derived from
     * it.
     */
    var messagePollInterval: Double = 5.0
    private var messagePollTimer: Timer? = null
    var onMessageReceived: ((message: MessageModel) -> Unit)? = null

    /**
     * Set by startMessagePoll and cleared by stopMessagePoll. Poll responses that arrive after a
     * stop are dropped because the completion checks this flag.
     */
    var messagePollRunning = false

    private val mediaTypeJson = "application/json; charset=utf-8".toMediaType()

    private val client: OkHttpClient
    /**
     * Each publishMessage call feeds this relay, so subscribers see the same stream as
     * onMessageReceived.
     */
    private val messageRelay: PublishRelay<MessageModel> = PublishRelay.create()

    fun messageObservable(): Observable<MessageModel> {
        return messageRelay
    }

    /**
     * Uses https when forceHttps or the UseHTTPS build flag is set, targets the /api/services path
     * of restApiUrl, and uses the base client with no custom timeout.
     */
    fun <T> post(method: String, query: Map<String, String>?, data : Any?, type: Type, forceHttps: Boolean = false, completion: (data: T?, success: Boolean, error: String?) -> Unit) {
        val scheme = if (forceHttps || BuildConfig.UseHTTPS) "https" else "http"
        val endpoint = "$scheme://${configurationService.countryConfiguration().restApiUrl}/api/services"

        post(method, query, data, type, endpoint, null, completion)
    }

    /**
     * Builds the request, runs it asynchronously, and invokes completion on the main looper with
     * the parsed data, a success flag and an error string.
     */
    fun <T> post(method: String, query: Map<String, String>?, data : Any?, type: Type, endpoint: String, timeout: Long?, completion: (data: T?, success: Boolean, error: String?) -> Unit) {
        val json: RequestBody

        // A ByteArray is sent raw with no media type, and a String is wrapped in quotes as a JSON
        // string. Anything else goes through Gson, so null data is sent as the JSON literal null.
        if(data is ByteArray) {
            json = data.toRequestBody(null, 0, data.size)
        } else if(data is String) {
            json = "\"$data\"".toRequestBody(mediaTypeJson)
        } else {
            json = Gson().toJson(data).toRequestBody(mediaTypeJson)
        }

        var queryString = ""
        // Pairs are joined in map iteration order, and values are inserted as given; for example
        // {a=1, b=2} gives "?a=1&b=2".
        if (query != null && query.count() > 0) {
            var i: Int = 0
            for (key in query.keys) {
                queryString += "${if (i == 0) "?" else "&"}$key=${query[key]}"
                i++
            }
        }

        val builder = Request.Builder().
            url("$endpoint/$method$queryString").
            addHeader("Connection", "close").
            post(json)

        val device = deviceService.device

        // A bearer token is used only for methods containing "OneLog" when UseOICD is on. If those
        // credentials are null, no Authorization header is added, because the device branch is an
        // else-if. All other calls use the device id and access token when a device exists.
        if (BuildConfig.UseOICD && method.contains("OneLog")) {
            val oicdCredentials = userService.getOICDCredentials()
            if(oicdCredentials != null) {
                Timber.w("Adding OICD token to auth")
                builder.addHeader("Authorization","Bearer ${oicdCredentials.accessToken}")
            }
        } else if (device != null) {
            builder.addHeader("Authorization", "BASIC ${device.id}:${device.accessToken}")
        }

        val request = builder.build()

        // The timeout is in milliseconds, as every caller passes it. The derived client
        // shares the base client's configuration but does not retry on connection failure.
        val client = if (timeout != null)
            this.client.newBuilder()
                    .retryOnConnectionFailure(false)
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build()
        else
            this.client

        val call = client.newCall(request)
        // OkHttp calls these callbacks on its own thread, so each completion is posted to the main
        // looper.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Timber.w(e)

                Handler(Looper.getMainLooper()).post(Runnable {
                    completion.invoke(null, false, e.message)
                })
            }

            override fun onResponse(call: Call, response: Response) {
                // A 401 closes the response and goes to onUnauthenticated; completion is not
                // called for this status.
                if (response.code == 401) {
                    response.close()
                    if (onUnauthenticated != null) {
                        Timber.w("Received 401 Unauthorized. Invoking callback.")
                        Handler(Looper.getMainLooper()).post(Runnable {
                            onUnauthenticated?.invoke()
                        })
                    }
                } else if (response.isSuccessful) {
                    // string() reads and closes the body. A null body yields null data with
                    // success true, and a Gson failure yields null data with success false.
                    val json = response.body?.string()

                    var success = true
                    var data: T? = null
                    if (json != null) {
                        try {
                            data = Gson().fromJson<T>(json, type)
                        } catch (e: Exception) {
                            success = false
                        }
                    }

                    Handler(Looper.getMainLooper()).post(Runnable {
                        completion.invoke(data, success, null)
                    })
                } else {
                    // For any other status the error string is the numeric code, for example
                    // "500".
                    response.close()
                    Handler(Looper.getMainLooper()).post(Runnable {
                        completion.invoke(null, false, response.code.toString())
                    })
                }
            }
        })
    }

    /**
     * Adds "-small" when requested and loads endpoint/id.jpg with a circle crop. It skips both
     * caches, so each call fetches again. Nothing happens when the endpoint is empty.
     */
    fun loadImage(view: View, imageId: String, small: Boolean, imageView: ImageView) {
        var id = imageId

        if (small)
            id = "$id-small"

        val endpoint = configurationService.configurationModel.imageServiceEndpoint;
        if (endpoint.length > 0) {
            Glide.with(view).
                    load("$endpoint/$id.jpg").
                    diskCacheStrategy(DiskCacheStrategy.NONE).
                    skipMemoryCache(true).
                    apply(RequestOptions.circleCropTransform()).
                    into(imageView)
        }
    }

    /**
     * The optional loading view is shown first and hidden on both success and failure. Each
     * listener returns false, so Glide still applies the result or the error to the target. Disk
     * caching is left to Glide's AUTOMATIC strategy.
     */
    fun loadImageFromBucketCache(view: View, imageId: String, imageView: ImageView, isGif: Boolean = false, loadingView: View? = null) {
        var imageUrl = configurationService.countryConfiguration().imageUrl;

        if (imageUrl.length > 0) {

            if(loadingView != null) {
                loadingView.visibility = View.VISIBLE
            }

            if(isGif) {
                Glide.with(view).asGif().load("$imageUrl/$imageId").
                        listener(object : RequestListener<GifDrawable> {
                            override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<GifDrawable>,
                                    isFirstResource: Boolean
                            ): Boolean {
                                if (loadingView != null) {
                                    loadingView.visibility = View.GONE
                                }
                                return false;
                            }

                            override fun onResourceReady(
                                    resource: GifDrawable?,
                                    model: Any?,
                                    target: Target<GifDrawable>?,
                                    dataSource: DataSource?,
                                    isFirstResource: Boolean
                            ): Boolean {
                                if (loadingView != null) {
                                    loadingView.visibility = View.GONE
                                }
                                return false;
                            }
                        }).
                        diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                        into(imageView)
            } else {
                Glide.with(view).load("$imageUrl/$imageId").
                    listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (loadingView != null) {
                                loadingView.visibility = View.GONE
                            }
                            return false;
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable?>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (loadingView != null) {
                                loadingView.visibility = View.GONE
                            }
                            return false;
                        }
                    }).
                    diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                    into(imageView)
            }
        }
    }

    /**
     * Skips both disk and memory caches, so each call goes back to the bucket.
     */
    fun loadImageFromBucket(view: View, imageId: String, imageView: ImageView) {
        var imageUrl = configurationService.countryConfiguration().imageUrl;

        if (imageUrl.length > 0) {
            Glide.with(view).load("$imageUrl/$imageId").
                    diskCacheStrategy(DiskCacheStrategy.NONE).
                    skipMemoryCache(true).
                    into(imageView)
        }
    }

    /**
     * Loads one fixed image id from the bucket, with no caching, whenever imageUrl is non-empty.
     */
    fun loadIncorrectFromBucket(view: View, imageView: ImageView) {
        var imageUrl = configurationService.countryConfiguration().imageUrl;

        if (imageUrl.length > 0) {
            Glide.with(view).load("$imageUrl/9dc74659-13fb-4b7d-bcd6-e3fb894a56d7").
                diskCacheStrategy(DiskCacheStrategy.NONE).
                skipMemoryCache(true).
                into(imageView)
        }
    }

    /**
     * The callback runs later on the main looper, while the relay receives the message immediately
     * on the calling thread. Relay subscribers can therefore see a message before
     * onMessageReceived does.
     */
    fun publishMessage(message: MessageModel) {
        Handler(Looper.getMainLooper()).post {
            onMessageReceived?.invoke(message)
        }

        messageRelay.accept(message)
    }

    fun publishMessage(messageType: MessageType) {
        val message = MessageModel(messageType)
        publishMessage(message)
    }

    /**
     * The first run comes after 100 ms, or after one full interval when delayStart is set; for
     * example, 5.0 with delayStart gives 5000 ms. The period is at least 1000 ms, so an interval
     * of 0.5 still gives 1000 ms. Because post is asynchronous, ticks do not wait for earlier
     * responses.
     */
    fun startMessagePoll(interval: Double, delayStart: Boolean = false) {
        // A cancelled java.util.Timer cannot schedule again, so the old timer is cancelled and a
        // new one is created.
        stopMessagePoll()

        messagePollRunning = true
        messagePollTimer = Timer()
        messagePollInterval = interval

        val delay = if(delayStart) (interval * 1000).toLong() else 100L
        messagePollTimer!!.schedule(object : TimerTask() {
            override fun run() {
                val protocol = if(BuildConfig.UseHTTPS) "https://" else "http://"
                val endpoint = "$protocol${configurationService.countryConfiguration().restStatusApiUrl}/api/services"

                // Sends null data, so the body is JSON null, and passes a null timeout, so the
                // base client is used.
                this@RestService.post<MessageModel>("status", mapOf("version" to "2.0.19", "device" to "android", "phenixSupported" to "true"), null, object : TypeToken<MessageModel>() {}.type, endpoint, null) { data, success, error ->
                    if (success && data != null && messagePollRunning)
                        publishMessage(data)
                }
            }
        }, delay, maxOf(1000L, (messagePollInterval * 1000).toLong()))
    }

    /**
     * Clearing the flag before cancelling also discards responses already in flight.
     */
    fun stopMessagePoll() {
        messagePollRunning = false
        messagePollTimer?.cancel()
    }

    /**
     * Runs synchronously on the calling thread and returns the open Response, which the caller
     * must close. Android forbids calling this on the main thread.
     */
    fun getData(url: String) : Response {
        val request =  Request.Builder().
                cacheControl(CacheControl.Builder().maxAge(Integer.MAX_VALUE, TimeUnit.DAYS).build()).
                url(url).
                build()

        return client.newCall(request).execute()
    }

    /**
     * The base client keeps OkHttp defaults, and the timeout-specific clients in post are derived
     * from it.
     */
    init {
        val builder = OkHttpClient.Builder()
        HttpLoggingInterceptor { Timber.v(it) }.level = HttpLoggingInterceptor.Level.BODY
        client = builder.build()
    }
}
