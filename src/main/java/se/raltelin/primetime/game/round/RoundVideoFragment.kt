/*
 * Plays a round's video by reacting to VideoEvent values from the activity-scoped GameViewModel,
 * either showing a still image or subscribing to a live channel. The live path runs startPhenix,
 * then PhenixSubscribeComponent.subscribe, then the OnSubscribeCallback overrides below: the join
 * callback stores the RoomService, and subscribe success uses it to open a chat service. Chat
 * messages are gzip-decompressed, parsed with Gson into MessageModel and posted through
 * RestService after the message's phenixDelay. The ChannelExpress and its edge token live in the
 * companion object, so later fragment instances can reuse them. An authentication observer sets
 * needsAuthToken, which lets the next UpdateEdgeToken event apply a new token.
 */
package se.raltelin.primetime.game.round

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.brameren.chat.ChatMessage
import com.brameren.chat.RoomChatService
import com.brameren.chat.RoomChatServiceFactory
import com.brameren.common.AuthenticationStatus
import com.brameren.common.Disposable
import com.brameren.environment.android.AndroidContext
import com.brameren.express.ChannelExpress
import com.brameren.express.ChannelExpressFactory
import com.brameren.express.ExpressSubscriber
import com.brameren.express.PCastExpressFactory
import com.brameren.express.RoomExpressFactory
import com.brameren.pcast.DataQualityReason
import com.brameren.pcast.DataQualityStatus
import com.brameren.pcast.Renderer
import com.brameren.room.RoomService

import io.reactivex.disposables.CompositeDisposable

import java.util.Date

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

import se.raltelin.primetime.BuildConfig
import se.raltelin.primetime.PhenixSubscribeComponent
import se.raltelin.primetime.ProgressIndicatorFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.SubscribeException
import se.raltelin.primetime.game.GameViewModel
import se.raltelin.primetime.game.GameViewModelFactory
import se.raltelin.primetime.game.VideoEvent
import se.raltelin.primetime.models.ConnectionInfo
import se.raltelin.primetime.models.ConnectionType
import se.raltelin.primetime.models.EventLogType
import se.raltelin.primetime.models.MessageModel
import se.raltelin.primetime.models.mesajidentifiers
import se.raltelin.primetime.mypages.SupportViewModel
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.subscribe.OnSubscribeCallback
import se.raltelin.primetime.utils.ConsumableSharedFlow
import se.raltelin.primetime.utils.exhaustive
import se.raltelin.primetime.utils.waitForOnline

import timber.log.Timber

import unnamed.GzipUtil

/**
 * The fragment passes itself as the callback to PhenixSubscribeComponent.subscribe, so the
 * overrides below run once per subscribe attempt, including retries from onTimeout.
 */
class RoundVideoFragment : Fragment(), OnSubscribeCallback, CoroutineScope by MainScope() {
    private lateinit var progressIndicator: ProgressIndicatorFragment
    private lateinit var videoView: TextureView
    private lateinit var viewModel: GameViewModel
    private val viewModelFactory: GameViewModelFactory by inject()
    private val logService: LogService by inject()
    private val restService: RestService by inject()
    /**
     * Holds the videoEvents subscription only between onStart and onStop. It uses clear rather
     * than dispose so the same container can take a new subscription on the next onStart.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * SupervisorJob keeps one failed launch from cancelling the others. onDestroy cancels this
     * scope, which drops any pending startPhenix setup and authentication-status updates.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Chat-message subscription, disposed and replaced on every onSubscribeSuccess so at most one
     * is active.
     */
    private var _disposable: Disposable? = null
    /**
     * At most one authentication-status subscription is kept; it is replaced whenever
     * createChannelExpress builds a new express and disposed in onDestroy.
     */
    private var _authDisposable: Disposable? = null
    private var _currentRoomService: RoomService? = null
    private var _chatService: RoomChatService? = null
    private var _currentSubscriber: ExpressSubscriber? = null
    private var _currentRenderer: Renderer? = null
    /**
     * Reset on each subscribe success so that the first chat-message emission after subscribing is
     * skipped, not published.
     */
    private var _gotFirstCallback = false
    /**
     * messageId of the last message queued for publishing; when a re-emitted list still has the
     * same newest message, it is not posted twice.
     */
    private var _lastSentMessageId: String? = null
    private val TAG = "Phenix"
    /**
     * Selects which views setVideoVisibility toggles: _playerView when true, videoView and
     * bigscreenbgimage when false.
     */
    private var isPhenix: Boolean = false
    internal var _playerView: SurfaceView? = null

    /**
     * Set only by the authentication observer on UNAUTHENTICATED, and cleared by the first
     * UpdateEdgeToken event that carries a non-null token.
     */
    internal var needsAuthToken: Boolean = false

    internal var _phenixSubscribeComponent: PhenixSubscribeComponent? = null
    /**
     * Reset to 0 by every startPhenix call and incremented by onTimeout, which stops retrying once
     * it exceeds 5.
     */
    internal var timeoutCount: Int = 0

    private lateinit var bigscreenbgimage: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_round_video, container, false)
        videoView = rootView.findViewById(R.id.videoView)
        _playerView = rootView.findViewById(R.id.videoViewPhenix)
        bigscreenbgimage = rootView.findViewById(R.id.bigscreenbgimage)

        progressIndicator = childFragmentManager.findFragmentById(R.id.progressIndicator) as ProgressIndicatorFragment
        // The indicator starts hidden; showProgressIndicator and hideProgressAndLogo toggle it
        // later.
        progressIndicator.hide {}

        // Scoped to the activity, so this fragment sees the same GameViewModel, and the same
        // videoEvents, as the activity's other users of that scope.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(GameViewModel::class.java)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Events are handled only while the fragment is started; onStop clears this subscription.
        compositeDisposable.add(viewModel.videoEvents.subscribe { event ->
            Timber.v("Event $event")

            Timber.i("Event ${event.javaClass}")

            when (event) {
                is VideoEvent.StartVideo -> start(event.endpoints, event.channelId, event.username, event.password)
                is VideoEvent.StartVideoPhenix -> startPhenix(event.channelname, event.edgetoken)
                is VideoEvent.StopVideo -> stop()
                is VideoEvent.VideoVisibility -> setVideoVisibility(event.visible)
                is VideoEvent.UpdateEdgeToken -> {
                    // A token is applied only after the server has reported UNAUTHENTICATED. If no
                    // express exists yet, the token is dropped but the flag is still cleared.
                    if (needsAuthToken && event.edgetoken != null) {
                        CurrentChannelExpress()?.let { express ->
                            express.pCastExpress?.let { pcast ->
                                pcast.setAuthenticationToken(event.edgetoken)
                            }
                        }
                        needsAuthToken = false
                    } else {}
                }
            }.exhaustive
        })
    }

    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()
    }

    override fun onDestroy() {
        // Only per-instance state is released here; the companion's ChannelExpress and edge token
        // stay alive for the next fragment instance.
        _authDisposable?.dispose()
        _authDisposable = null
        mainScope.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context the method returns early and videoView keeps its layout size and
        // transform.
        val displayWidth = context?.resources?.displayMetrics?.widthPixels?.toFloat() ?: return
        val displayHeight = context?.resources?.displayMetrics?.heightPixels?.toFloat() ?: return
        var height = displayHeight
        var width = displayWidth

        val previewAspect = 16f / 9f
        val screenAspect = displayHeight / displayWidth

        // Chooses a 16:9 box that covers the screen. For example, on a 1080x2400 screen,
        // screenAspect is 2.22, which is above 1.78, so height is 2400 and width is 2400/1.78 =
        // 1350. On a 1080x1800 screen, screenAspect is 1.67, so width is 1080 and height is 1920.
        if (screenAspect > previewAspect) {
            height = displayHeight
            width = displayHeight / previewAspect
        } else {
            width = displayWidth
            height = displayWidth * previewAspect
        }

        // For 1080x2400, offsetX = (1350-2400)/2 = -525.
        val offsetX = (width - height) / 2f

        // The view is rotated by 90 degrees, so its layout width is the visible height
        val layoutParams = ConstraintLayout.LayoutParams(height.toInt(), width.toInt())
        videoView.layoutParams = layoutParams
        videoView.rotation = 90f

        // For 1080x2400 the view is laid out 2400 wide by 1350 tall, with its center at (1200,
        // 675). translationX = -525 - 135 = -660 moves the center to x=540, and translationY = 525
        // moves it to y=1200. That is the screen center, so the rotated 1350-wide image overhangs
        // 135 px on each side.
        videoView.translationX = offsetX - abs(width - displayWidth) / 2f
        videoView.translationY = -offsetX
    }

    /**
     * Non-live path: hides both video surfaces, shows bigscreenbgimage and loads channelId into it
     * as the Glide model.
     */
    private fun start(endpoints: List<String>?,channelId: String, username: String, password: String) {
        isPhenix = false
        logConnectionInfo()

        videoView.visibility = View.GONE
        _playerView!!.visibility = View.GONE
        bigscreenbgimage.visibility = View.VISIBLE

        // view is null once the fragment's view is gone, in which case no image load is started.
        view?.let { view ->
            Glide.with(view).load(channelId).into(bigscreenbgimage)
        }
        Log.v("AlexBigscreen",channelId)
    }

    private fun stop() {
        Log.i("RoundVideoFragment", "stop video")
        // Only the subscription, renderer and room are torn down; the shared ChannelExpress and
        // edge token are kept so a later startPhenix can reuse them.
        stopSubscription()
    }

    private fun setVideoVisibility(show: Boolean) {
        // Hiding uses INVISIBLE, which keeps layout space, whereas start and startPhenix use GONE
        // for the views they turn off.
        if (show) {
            if (isPhenix) {
                _playerView?.visibility = View.VISIBLE
            }
            else {
                videoView.visibility = View.VISIBLE
                bigscreenbgimage.visibility = View.VISIBLE
            }

        } else {
            if (isPhenix) {
                _playerView?.visibility = View.INVISIBLE
            }
            else {
                videoView.visibility = View.INVISIBLE
                bigscreenbgimage.visibility = View.INVISIBLE
            }
        }
    }

    private fun logConnectionInfo() {
        // Tied to the view lifecycle, so the lookup is cancelled when the view is destroyed.
        // viewLifecycleOwner requires an existing view at call time.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val publicIp = SupportViewModel.getPublicIP()

                Timber.w("Connection info:")

                val connections = SupportViewModel.getConnectionInfo(requireContext()).toMutableList()
                // The public IP is added as an Other entry, so it is both logged and counted by
                // hasVpn along with the device's own interfaces.
                connections.add(ConnectionInfo(ConnectionType.Other.value, publicIp))

                Timber.w("  Has VPN: ${SupportViewModel.hasVpn(connections)}")
                connections.forEach {
                    Timber.w("  ${ConnectionType.fromInt(it.connectionType)}: ${it.ipAddress}")
                }
            }
            catch (e: Exception) {
                // Any failure while gathering connection info is only logged and does not affect
                // playback.
                Timber.w("Failed to generate connection info: $e")
            }
        }
    }

    private fun startPhenix(channelname: String, edgetoken: String) {
        isPhenix = true
        videoView.visibility = View.GONE
        bigscreenbgimage.visibility = View.GONE
        _playerView!!.visibility = View.VISIBLE

        logConnectionInfo()

        mainScope.launch {
            // Three cases are handled. A first call with token T1 creates an express, waits, and
            // stores T1. A later call with T1 reuses everything and skips the wait. A call with T2
            // sets T2 on the existing pCastExpress, waits again, and stores T2.
            if (CurrentChannelExpress() != null && CurrentEdgeToken() == edgetoken) {
                Timber.w("express is NOT null. Reusing.")
            }
            else {
                if (CurrentChannelExpress() == null) {
                    Timber.w("express is null create")
                    SetCurrentChannelExpress(createChannelExpress(requireContext(), edgetoken))
                }
                else {
                    Timber.w("Express is not null, but edgetoken has changed.")
                    CurrentChannelExpress()!!.pCastExpress.apply {
                        setAuthenticationToken(edgetoken)
                    }
                }

                CurrentChannelExpress()!!.pCastExpress?.apply {
                    // The subscribe below runs only after waitForOnline returns for this express.
                    waitForOnline()
                }

                SetCurrentEdgeToken(edgetoken)
            }

            // createChannelExpress already installs an observer. This branch covers a new fragment
            // instance that reuses the companion's express and has no observer of its own.
            if (_authDisposable == null) {
                _authDisposable = observeAuthenticationStatus(CurrentChannelExpress()!!)
            }

            timeoutCount = 0
            // A fresh component is created on each start; onTimeout retries through this same
            // instance with the current edge token.
            _phenixSubscribeComponent = PhenixSubscribeComponent(CurrentChannelExpress()!!)
            _phenixSubscribeComponent!!.subscribe(CurrentEdgeToken(), _playerView, this@RoundVideoFragment)
        }
    }

    /**
     * Builds the options chain, PCastExpress then RoomExpress then ChannelExpress, after setting
     * the application context. The connection-error callback only logs.
     */
    fun createChannelExpress(context: Context, authToken: String?): ChannelExpress {
        AndroidContext.setContext(context.applicationContext)

        val pcastExpressOptions = PCastExpressFactory.createPCastExpressOptionsBuilder { status, s ->
            Timber.e("Phenix couldn't connect: $s")
        }
            .withAuthenticationToken(authToken)
            .buildPCastExpressOptions()

        val roomExpressOptions = RoomExpressFactory.createRoomExpressOptionsBuilder()
            .withPCastExpressOptions(pcastExpressOptions).buildRoomExpressOptions()

        val channelExpressOptions = ChannelExpressFactory.createChannelExpressOptionsBuilder()
            .withRoomExpressOptions(roomExpressOptions).buildChannelExpressOptions()

        val result = ChannelExpressFactory.createChannelExpress(channelExpressOptions)

        // Replaces any observer tied to an earlier express, so status updates come from the new
        // one only.
        _authDisposable?.dispose()
        _authDisposable = observeAuthenticationStatus(result)
        return result
    }

    private fun observeAuthenticationStatus(express: ChannelExpress): Disposable =
        express.pCastExpress.observableAuthenticationStatus.subscribe { status ->
            mainScope.launch {
                Timber.w("Phenix authenticationStatus=$status")
                if (status == AuthenticationStatus.UNAUTHENTICATED) {
                    needsAuthToken = true
                }
            }
        }

    private fun showLogo() {
        // Posting to the main looper lets these view helpers be called from any thread.
        Handler(Looper.getMainLooper()).post {

            view?.findViewById<View>(R.id.logoVideo)?.visibility = View.VISIBLE
        }
    }

    private fun showProgressIndicator() {
        Handler(Looper.getMainLooper()).post {
            progressIndicator.show(R.string.progress_indicator_video_loading)

            view?.findViewById<View>(R.id.logoVideo)?.visibility = View.INVISIBLE
        }
    }

    private fun hideProgressAndLogo() {
        // The 100 ms delay postpones hiding the progress indicator and logo.
        Handler(Looper.getMainLooper()).postDelayed({
            progressIndicator.hide {}
            view?.findViewById<View>(R.id.logoVideo)?.visibility = View.INVISIBLE
        }, 100)
    }

    private fun publishMessage(message: MessageModel) {
        val identifier = message.identifier
        // A message that has an identifier is published only if mesajidentifiers does not yet hold
        // that identifier. For example, two messages with identifier "A" result in one post, while
        // messages with a null identifier are always posted.
        if (identifier != null) {
            if (!mesajidentifiers.contains(identifier)) {
                mesajidentifiers.add(identifier)
                restService.publishMessage(message)
                logService.saveEventLog(EventLogType.METADATA_POSTED, "QuestionId: ${message.question?.id}")
            }
        } else {
            restService.publishMessage(message)
            logService.saveEventLog(EventLogType.METADATA_POSTED, "QuestionId: ${message.question?.id}")
        }
    }

    // OnSubscribeCallback
    override fun onJoinChannelSuccess(roomService: RoomService?) {
        Log.i(TAG, "onJoinChannelSuccess")
        // Stored for onSubscribeSuccess, which builds the chat service from it, so this callback
        // must come first for the chat service to get a room.
        _currentRoomService = roomService
    }

    override fun onSubscribeSuccess(subscriber: ExpressSubscriber?, renderer: Renderer?) {
        Log.i(TAG, "onSubscribeSuccess")

        _currentSubscriber = subscriber

        _currentRenderer = renderer
        renderer!!.setDataQualityChangedCallback { _, status, reason ->
            Timber.d("DataQualtiyChangedCallback: reason=%s status=%s", reason, status)
            // We want to send events to Firebase if something goes wrong
            // All clear should be NONE reason
            if (status != DataQualityStatus.ALL || reason != DataQualityReason.NONE) {
                val params = Bundle()
                params.putString("Reason", reason.name)
                params.putString("Status", status.name)
                context?.let {
                    if (BuildConfig.EnableFirebase) FirebaseAnalytics.getInstance(it).logEvent("phenix_data_quality", params)
                }
            }
        }

        _gotFirstCallback = false
        // The chat service is created once per subscription cycle; stopSubscription clears it so
        // the next success builds one for the new room.
        if (_chatService == null) {
            Log.i(TAG, "Create ChatService")
            _chatService = RoomChatServiceFactory.createRoomChatService(_currentRoomService, 1)
        }

        _disposable?.dispose()
        _disposable =
            _chatService!!.observableChatMessages.subscribe { change -> chatMessageDidChange(change!!) }
    }

    override fun onNoActiveStream() {}

    override fun onTimeout() {
        Log.w(TAG, "subscribe onTimeout: $timeoutCount. retrying")

        timeoutCount++

        if (timeoutCount <= 5) {
            _phenixSubscribeComponent!!.subscribe(CurrentEdgeToken(), _playerView, this)
        }
        else {
            Log.e(TAG, "timeoutCount > 5. aborting")
        }
    }

    override fun onError(error: SubscribeException?) {
        // A null error is ignored and not logged to analytics.
        if (error != null) {
            Log.i(TAG, "subscribe onError=" + error.message)

            val params = Bundle()
            params.putString("FAIL", error.message)
            context?.let {
                if (BuildConfig.EnableFirebase) FirebaseAnalytics.getInstance(it).logEvent("phenix_join_room_fail", params)
            }
        }
    }

    private fun stopSubscription() {
        // Tears down in order: renderer, subscriber, then leaving the room. The nulled fields
        // force fresh objects on the next subscribe success.
        _chatService = null
        _currentRenderer?.stop()
        _currentRenderer = null
        _currentSubscriber?.stop()
        _currentSubscriber = null

        _currentRoomService?.leaveRoom { roomService, requestStatus ->
            Log.i(TAG, "leaveRoom requestStatus: $requestStatus")
        }
        _currentRoomService = null
    }

    /**
     * Skips the first emission after subscribing, then takes the message with the latest
     * timestamp. Given timestamps 10:00, 10:05 and 10:02, it picks 10:05. Because after() is
     * strict, on a tie the earlier entry in the array wins.
     */
    private fun chatMessageDidChange(change: Array<ChatMessage>) {
        Log.i(TAG, "chatMessageDidChange")
        if (!_gotFirstCallback) {
            _gotFirstCallback = true
            return
        }

        var mostRecent: ChatMessage? = null
        var mostRecentTimestamp = Date(0)
        for (chatMessage in change) {
            val timestamp = chatMessage.observableTimeStamp.value as Date
            if (mostRecent == null || timestamp.after(mostRecentTimestamp)) {
                mostRecent = chatMessage
                mostRecentTimestamp = timestamp
            }
        }

        if (mostRecent != null) {
            val orig_messageText = (mostRecent.observableMessage.value as String)
            val messageText = "{\"MessageID\":\"1001\",\"MessageData\":\"${orig_messageText}\"}"

            // If the newest message has already been handled, the re-emitted list publishes
            // nothing.
            if (_lastSentMessageId != null && _lastSentMessageId!! == mostRecent.messageId) {
                // Already published, return without publishing again
                return
            } else {
                _lastSentMessageId = mostRecent.messageId
                // The raw message text is gzip-compressed JSON: it is unzipped and then parsed by
                // Gson into MessageModel.
                val deCompressedMessageText = GzipUtil.unzip(orig_messageText)
                val message = Gson().fromJson(deCompressedMessageText, MessageModel::class.java)
                Log.i(TAG, "decompressed message: $deCompressedMessageText")
                // phenixDelay is in seconds, so a value of 3 posts the message after 3000 ms on
                // the main looper.
                val delayMilliseconds = (message.phenixDelay * 1000).toLong()
                Handler(Looper.getMainLooper()).postDelayed({
                    publishMessage(message!!)
                }, delayMilliseconds)
            }
        }
    }

    companion object {
        /**
         * Companion state is shared by every RoundVideoFragment in the process and outlives each
         * instance, which is what allows the express to be reused.
         */
        private var channelExpress: ChannelExpress? = null
        private var edgeToken: String? = null

        fun CurrentChannelExpress(): ChannelExpress? {
            return channelExpress
        }

        fun SetCurrentChannelExpress(newChannelExpress: ChannelExpress?) {
            channelExpress = newChannelExpress
        }

        fun CurrentEdgeToken(): String? {
            return edgeToken
        }

        fun SetCurrentEdgeToken(newEdgeToken: String?) {
            edgeToken = newEdgeToken
        }
    }

    val onAuthenticationStatus = ConsumableSharedFlow<AuthenticationStatus>()
}
