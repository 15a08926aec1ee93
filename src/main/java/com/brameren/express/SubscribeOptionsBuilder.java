package com.brameren.express;

import com.brameren.environment.JavaObject;
import com.brameren.environment.Logger;
import com.brameren.pcast.RendererOptions;
import com.brameren.pcast.VideoRenderSurface;

/**
 * A SubscribeOptionsBuilder is used with {@link PCastExpress} to subscribe and to request a specific published stream.
 * It helps with definition of listed optional parameters used to configure the subscribe process.
 *
 * <p>All setter and methods in this class return this builder to allow for method chaining. You must call
 * {@link SubscribeOptionsBuilder#buildSubscribeOptions} to generate a SubscribeOptions
 * from an instance of this class.</p>
 */
public final class SubscribeOptionsBuilder extends JavaObject {

    /**
     * @nodoc
     */
    private static final String TAG = SubscribeOptionsBuilder.class.getSimpleName();

    /**
     * stream id for the stream to subscribe.
     *
     * @param id of the stream to subscribe
     * @return current builder instance to allow chaining
     */
    public final SubscribeOptionsBuilder withStreamId(String id) {
        // Every method here runs the disposed check before calling native code; keep that order in
        // new setters.
        throwIfDisposed();
        // The id is forwarded as given; null or empty is not rejected in Java.
        return withStreamIdNative(id);
    }

    /**
     * Used to set additional renderer options.
     * @param options to be applied to the renderer
     * @return current builder instance to allow chaining
     */
    public final SubscribeOptionsBuilder withRendererOptions(RendererOptions options) {
        throwIfDisposed();
        return withRendererOptionsNative(options);
    }

    /**
     * View to be used for rendering the subscription.
     * @param videoRenderSurface as VideoRenderSurface to be used for rendering.
     * @return current builder instance to allow chaining
     */
    public final SubscribeOptionsBuilder withRenderer(VideoRenderSurface videoRenderSurface) {
        throwIfDisposed();
        // The surface goes to native code unchecked; a null surface is not turned away here.
        return withRendererNative(videoRenderSurface);
    }

    /**
     * @nodoc
     * @deprecated use {@code withAudioOnlyRenderer()} instead
     * @return current builder instance to allow chaining
     */
    @Deprecated
    public final SubscribeOptionsBuilder withRenderer() {
        throwIfDisposed();
        // Deprecated, and it calls its own native method rather than withAudioOnlyRendererNative,
        // so moving callers across changes which native entry runs.
        return withRendererNative();
    }

    /**
     * Used to set final stage to audio only rendering object.
     * @return current builder instance to allow chaining
     */
    public final SubscribeOptionsBuilder withAudioOnlyRenderer() {
        throwIfDisposed();
        return withAudioOnlyRendererNative();
    }

    /**
     * Used to set a stream delivery monitoring during subscription.
     * Both callbacks are required; a null callback throws.
     *
     * @param setupFailedCallback as {@link MonitorOptions.SetupFailedCallback} to be set during monitoring
     * @param streamUnhealthyCallback as {@link MonitorOptions.StreamEndedCallback} to be set during monitoring
     * @param options as {@link MonitorOptions} to be applied to monitor
     * @return current builder instance to allow chaining
     */
    public final SubscribeOptionsBuilder withMonitor(MonitorOptions.SetupFailedCallback setupFailedCallback,
                                               MonitorOptions.StreamEndedCallback streamUnhealthyCallback,
                                               MonitorOptions options) {
        throwIfDisposed();
        // setupFailedCallback is checked first, so with both callbacks null only its error is
        // logged and thrown.
        if (setupFailedCallback == null) {
            Logger.error(TAG, "SubscribeOptionsBuilder.withMonitor() called with null setupFailedCallback");
            throw new IllegalArgumentException("SubscribeOptionsBuilder.withMonitor() called with null setupFailedCallback");
        }
        // Logged and thrown under the name streamEndedCallback, matching its type and the native
        // parameter name.
        if (streamUnhealthyCallback == null) {
            Logger.error(TAG, "SubscribeOptionsBuilder.withMonitor() called with null streamEndedCallback");
            throw new IllegalArgumentException("SubscribeOptionsBuilder.withMonitor() called with null streamEndedCallback");
        }
        // options is not checked and may reach native code as null. If either check above throws,
        // no native call is made.
        return withMonitorNative(setupFailedCallback, streamUnhealthyCallback, options);
    }

    /**
     * Used to set the tags to subscribe
     *
     * @param tags to set to be used during subscription
     * @return current builder instance to allow chaining
     */
    public final SubscribeOptionsBuilder withTags(String[] tags) {
        throwIfDisposed();
        // The array is forwarded as given; null or empty tags are not rejected on the Java side.
        return withTagsNative(tags);
    }

    /**
     * Sets the token for use with this subscribe operation.
     *
     * @param token from stream info to subscribe
     * @return current builder instance to allow chaining
     */
    public final SubscribeOptionsBuilder withStreamToken(String token) {
        throwIfDisposed();
        // The token is not checked in Java before the native call.
        return withStreamTokenNative(token);
    }

    /**
     * Builds a new SubscribeOptions instance with the values defined in this Builder.
     *
     * @return Fully defined SubscribeOptions instance.
     */
    public final SubscribeOptions buildSubscribeOptions() {
        throwIfDisposed();
        // Building changes no Java state, since the only field is the log tag; the result comes
        // from native code.
        return buildSubscribeOptionsNative();
    }

    /**
     * @nodoc
     */
    // This constructor is invoked by native code through JNI
    @SuppressWarnings("unused")
    private SubscribeOptionsBuilder(long peer) {
        // The peer handle is passed unchanged to JavaObject. The constructor is private and has no
        // Java caller, hence the suppression.
        super(peer);
    }

    private native SubscribeOptionsBuilder withStreamIdNative(String id);

    private native SubscribeOptionsBuilder withRendererOptionsNative(RendererOptions options);

    /**
     * The two withRendererNative overloads share one name and are bound by JNI argument signature,
     * so a parameter change here needs the matching native change.
     */
    private native SubscribeOptionsBuilder withRendererNative(VideoRenderSurface videoRenderSurface);

    private native SubscribeOptionsBuilder withRendererNative();

    private native SubscribeOptionsBuilder withAudioOnlyRendererNative();

    private native SubscribeOptionsBuilder withTagsNative(String[] tags);

    private native SubscribeOptionsBuilder withStreamTokenNative(String token);

    private native SubscribeOptionsBuilder withMonitorNative(MonitorOptions.SetupFailedCallback setupFailedCallback,
                                                             MonitorOptions.StreamEndedCallback streamEndedCallback,
                                                             MonitorOptions options);

    private native SubscribeOptions buildSubscribeOptionsNative();
}
