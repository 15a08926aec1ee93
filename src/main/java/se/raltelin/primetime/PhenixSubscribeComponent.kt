package se.raltelin.primetime

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.SurfaceView
import com.brameren.common.RequestStatus
import com.brameren.express.ChannelExpress
import com.brameren.express.ChannelExpressFactory
import com.brameren.express.ExpressSubscriber
import com.brameren.express.JoinChannelOptions
import com.brameren.express.StreamSelectionStrategy
import com.brameren.pcast.AspectRatioMode
import com.brameren.pcast.Renderer
import com.brameren.pcast.RendererOptions
import com.brameren.pcast.android.AndroidVideoRenderSurface
import com.brameren.room.RoomService
import com.brameren.system.Utilities
import se.raltelin.primetime.subscribe.OnSubscribeCallback
import timber.log.Timber

/**
 * Provides methods for joining and viewing a stream
 */
class PhenixSubscribeComponent(channelExpress: ChannelExpress) {

    private val channelExpress: ChannelExpress

    /**
     * Bound to the main looper, so callbacks reach the UI thread whatever thread the SDK reports
     * on.
     */
    private val mainThreadHandler: Handler

    /**
     * Creates new instance of SubscribeComponent, with given ChannelExpress
     * @param channelExpress reference
     */
    init {
        mainThreadHandler = Handler(Looper.getMainLooper())
        Log.d(TAG, "Reusing existing ChannelExpress")
        // The ChannelExpress comes from the caller and is shared; this class neither creates nor
        // releases it.
        this.channelExpress = Utilities.requireNonNull(channelExpress)
    }

    /**
     * Builds the options for joining a channel
     * @param edgeToken String representation of edge Token to be used to join channel
     * @param playerView reference
     * @param capabilities Parameter specifying which actions will be available in this service. See [SubscribeCapability]
     */
    private fun buildOptions(edgeToken: String, playerView: SurfaceView?, vararg capabilities: SubscribeCapability): JoinChannelOptions {
        SubscribeCapability.convertCapabilities(*capabilities)
        // The edge token is passed as the stream token, and the most recent stream is selected.
        val builder = ChannelExpressFactory.createJoinChannelOptionsBuilder()
                .withStreamSelectionStrategy(StreamSelectionStrategy.MOST_RECENT)
                .withStreamToken(edgeToken)
        // Without a playerView no renderer is attached. The join and subscription still proceed
        // without drawing to a surface.
        if (playerView != null) {
            val renderSurface = AndroidVideoRenderSurface(playerView.holder)
            val options = RendererOptions()
            options.aspectRatioMode = AspectRatioMode.FILL
            builder.withRenderer(renderSurface)
                    .withRendererOptions(options)
        }
        return builder.buildJoinChannelOptions()
    }

    /**
     * Will join channel specified `edgeToken`.
     *
     * @param edgeToken   Edge Token to join
     * @param callback    Implementation of [OnSubscribeCallback] interface
     * @param capabilities Additional parameters specifying what actions will be available in this service. See [SubscribeCapability]
     */
    fun subscribe(edgeToken: String?, playerView: SurfaceView?, callback: OnSubscribeCallback?, vararg capabilities: SubscribeCapability) {
        // A null callback, or a null or empty token, throws before any join is attempted.
        if (callback == null || edgeToken == null || edgeToken.isEmpty()) {
            throw NullPointerException("Please provide configuration and listener")
        }
        Timber.w("PhenixSubscribeComponent subscribing with edge token");
        // The first callback reports the channel join and the second reports the stream
        // subscription. Both are posted to the main thread.
        channelExpress.joinChannel(buildOptions(edgeToken, playerView, *capabilities),
                { channelStatus: RequestStatus?, channelService: RoomService? ->
                    // Send the values back to the main (GUI) thread
                    mainThreadHandler.post {
                        when (channelStatus) {
                            RequestStatus.OK -> {
                                callback.onJoinChannelSuccess(channelService)
                            }
                            RequestStatus.TIMEOUT -> {
                                callback.onTimeout()
                            }
                            else -> {
                                // Any status other than OK or TIMEOUT is an error. A null status
                                // is passed to onError as null rather than wrapped in an
                                // exception.
                                callback.onError(if (channelStatus != null) SubscribeException.JoinChannelException(channelStatus) else null)
                                Timber.w("PhenixSubscribeComponent joinChannel error=$channelStatus");
                            }
                        }
                    }
                },
                { playerStatus: RequestStatus?, mediaSubscriber: ExpressSubscriber?, renderer: Renderer? ->
                    // Send the values back to the main (GUI) thread
                    mainThreadHandler.post {
                        when (playerStatus) {
                            RequestStatus.OK -> {
                                callback.onSubscribeSuccess(mediaSubscriber, renderer)
                            }
                            // Having no stream playing is not treated as an error. It is reported
                            // through its own callback.
                            RequestStatus.NO_STREAM_PLAYING -> {
                                callback.onNoActiveStream()
                            }
                            else -> {
                                callback.onError(if (playerStatus != null) SubscribeException.SubscribeChannelException(playerStatus) else null)
                                Timber.w("PhenixSubscribeComponent subscribe error=$playerStatus");
                            }
                        }
                    }
                })
    }

    companion object {
        private const val TAG = "PhenixSubscribeComponent"
    }
}
