package com.brameren.express;

import com.brameren.environment.JavaObject;
import com.brameren.environment.Logger;
import com.brameren.pcast.RendererOptions;
import com.brameren.pcast.VideoRenderSurface;

/**
 * A SubscribeToMemberStreamOptionsBuilder is used with {@link RoomExpress} to subscribe to member stream from room.
 * It helps with definition of listed optional parameters used to configure the subscribe process.
 *
 * <p>All setter and methods in this class return this builder to allow for method chaining. You must call
 * {@link SubscribeToMemberStreamOptionsBuilder#buildSubscribeToMemberStreamOptions} to generate a SubscribeToMemberStreamOptions
 * from an instance of this class.</p>
 */
public final class SubscribeToMemberStreamOptionsBuilder extends JavaObject {

    /**
     * @nodoc
     */
    private static final String TAG = SubscribeToMemberStreamOptionsBuilder.class.getSimpleName();

    /**
     * Used to set additional renderer options.
     * @param options to be applied to the renderer
     * @return current builder instance to allow chaining
     */
    public final SubscribeToMemberStreamOptionsBuilder withRendererOptions(RendererOptions options) {
        // Every method runs the disposed check before calling native code; keep that order in any
        // setter added here.
        throwIfDisposed();
        // The renderer options are forwarded as given, including null.
        return withRendererOptionsNative(options);
    }

    /**
     * View to be used for rendering the subscription.
     * @param videoRenderSurface as VideoRenderSurface to be used for rendering.
     * @return current builder instance to allow chaining
     */
    public final SubscribeToMemberStreamOptionsBuilder withRenderer(VideoRenderSurface videoRenderSurface) {
        throwIfDisposed();
        // The surface is passed unchecked; a null surface is not rejected on the Java side.
        return withRendererNative(videoRenderSurface);
    }

    /**
     * @nodoc
     * @deprecated use {@code withAudioOnlyRenderer()} instead
     * @return current builder instance to allow chaining
     */
    @Deprecated
    public final SubscribeToMemberStreamOptionsBuilder withRenderer() {
        throwIfDisposed();
        // Deprecated, and it calls its own native method rather than withAudioOnlyRendererNative,
        // so switching callers changes which native entry runs.
        return withRendererNative();
    }

    /**
     * Used to set final stage to audio only rendering object.
     * @return current builder instance to allow chaining
     */
    public final SubscribeToMemberStreamOptionsBuilder withAudioOnlyRenderer() {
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
    public final SubscribeToMemberStreamOptionsBuilder withMonitor(MonitorOptions.SetupFailedCallback setupFailedCallback,
                                                     MonitorOptions.StreamEndedCallback streamUnhealthyCallback,
                                                     MonitorOptions options) {
        throwIfDisposed();
        // setupFailedCallback is checked first, so when both callbacks are null only its error is
        // logged and thrown.
        if (setupFailedCallback == null) {
            Logger.error(TAG, "SubscribeToMemberStreamOptionsBuilder.withMonitor() called with null setupFailedCallback");
            throw new IllegalArgumentException("SubscribeToMemberStreamOptionsBuilder.withMonitor() called with null setupFailedCallback");
        }
        // The error names streamEndedCallback, matching its type and the native parameter, not the
        // Java parameter name.
        if (streamUnhealthyCallback == null) {
            Logger.error(TAG, "SubscribeToMemberStreamOptionsBuilder.withMonitor() called with null streamEndedCallback");
            throw new IllegalArgumentException("SubscribeToMemberStreamOptionsBuilder.withMonitor() called with null streamEndedCallback");
        }
        // options is not checked and may reach native code as null. When either check above
        // throws, no native call is made.
        return withMonitorNative(setupFailedCallback, streamUnhealthyCallback, options);
    }

    /**
     * Used to set the tags to subscribe
     *
     * @param tags to set to be used during subscription
     * @return current builder instance to allow chaining
     */
    public final SubscribeToMemberStreamOptionsBuilder withTags(String[] tags) {
        throwIfDisposed();
        // The tags array goes to native code as given; null or empty is not rejected here.
        return withTagsNative(tags);
    }

    /**
     * Sets the token for use with this subscribe operation.
     *
     * @param token from stream info to subscribe
     * @return current builder instance to allow chaining
     */
    public final SubscribeToMemberStreamOptionsBuilder withStreamToken(String token) {
        throwIfDisposed();
        // No Java check is made on the token before it is forwarded.
        return withStreamTokenNative(token);
    }

    /**
     * Builds a new SubscribeToMemberStreamOptions instance with the values defined in this Builder.
     *
     * @return Fully defined SubscribeToMemberStreamOptions instance.
     */
    public final SubscribeToMemberStreamOptions buildSubscribeToMemberStreamOptions() {
        throwIfDisposed();
        // Building changes no Java state, since the only field is the log tag; the returned
        // options come from native code.
        return buildSubscribeToMemberStreamOptionsNative();
    }

    /**
     * @nodoc
     */
    // This constructor is invoked by native code through JNI
    @SuppressWarnings("unused")
    private SubscribeToMemberStreamOptionsBuilder(long peer) {
        // The peer handle is passed unchanged to JavaObject. The constructor is private and has no
        // Java caller, hence the suppression.
        super(peer);
    }

    private native SubscribeToMemberStreamOptionsBuilder withRendererOptionsNative(RendererOptions options);

    /**
     * Both withRendererNative overloads share one name and are bound by JNI argument signature, so
     * a changed parameter list needs the matching native change.
     */
    private native SubscribeToMemberStreamOptionsBuilder withRendererNative(VideoRenderSurface videoRenderSurface);

    private native SubscribeToMemberStreamOptionsBuilder withRendererNative();

    private native SubscribeToMemberStreamOptionsBuilder withAudioOnlyRendererNative();

    private native SubscribeToMemberStreamOptionsBuilder withTagsNative(String[] tags);

    private native SubscribeToMemberStreamOptionsBuilder withStreamTokenNative(String token);

    /**
     * The native parameter is named streamEndedCallback, matching the name used in the error
     * messages above.
     */
    private native SubscribeToMemberStreamOptionsBuilder withMonitorNative(MonitorOptions.SetupFailedCallback setupFailedCallback,
                                                                           MonitorOptions.StreamEndedCallback streamEndedCallback,
                                                                           MonitorOptions options);

    private native SubscribeToMemberStreamOptions buildSubscribeToMemberStreamOptionsNative();
}
