package com.brameren.express;

import com.brameren.environment.JavaObject;
import com.brameren.environment.Logger;
import com.brameren.pcast.RendererOptions;
import com.brameren.pcast.UserMediaOptions;
import com.brameren.pcast.UserMediaStream;
import com.brameren.pcast.VideoRenderSurface;

/**
 * Fluent builder for PublishOptions. Every method throws after dispose, and only withMonitor
 * checks its arguments.
 */
public final class PublishOptionsBuilder extends JavaObject {
    
    /**
     * Optional property to specify custom media input constraints.
     *
     * @param userMediaOptions media constraints
     */
    public final PublishOptionsBuilder withMediaConstraints(
        UserMediaOptions userMediaOptions) {
        throwIfDisposed();
        return withMediaConstraintsNative(userMediaOptions);
    }
    
    /**
     * Optional property to publish with a previously obtained UserMediaStream.
     *
     * @param userMediaStream media stream
     */
    public final PublishOptionsBuilder withUserMedia(
        UserMediaStream userMediaStream) {
        throwIfDisposed();
        // Publishes a stream already obtained, for example from PCastExpress.getUserMedia, instead
        // of capturing new media.
        return withUserMediaNative(userMediaStream);
    }
    
    /**
     * Option to configure Renderer used to display local media.
     *
     * @param rendererOptions renderer options for the local preview
     */
    public final PublishOptionsBuilder withPreviewRendererOptions(
        RendererOptions rendererOptions) {
        throwIfDisposed();
        return withPreviewRendererOptionsNative(rendererOptions);
    }
    
    /**
     * Optional preview window for local video
     *
     * @param videoRenderSurface a VideoRenderSurface implementation to render outgoing stream video
     */
    public final PublishOptionsBuilder withPreviewRenderer(
        VideoRenderSurface videoRenderSurface) {
        throwIfDisposed();
        return withPreviewRendererNative(videoRenderSurface);
    }
    
    /**
     * Option to create a preview renderer without a render surface.
     */
    public final PublishOptionsBuilder withPreviewRenderer() {
        // Requests a preview Renderer without a surface to draw on.
        throwIfDisposed();
        return withPreviewRendererNative();
    }
    
    /**
     * Monitoring of the published stream
     *
     * @param setupFailedCallback   Callback in the event of monitor initialization failure
     * @param streamEndedCallback   Callback in the event the stream was ended during monitoring
     * @param monitorOptions        {@link MonitorOptions}
     */
    public final PublishOptionsBuilder withMonitor(
        MonitorOptions.SetupFailedCallback setupFailedCallback,
        MonitorOptions.StreamEndedCallback streamEndedCallback,
        MonitorOptions monitorOptions) {
        // Both monitor callbacks are required. monitorOptions itself is forwarded unchecked, even
        // when null.
        throwIfDisposed();
        if (setupFailedCallback == null) {
            Logger.error(TAG, "PublishOptionsBuilder.withMonitor() called with null setupFailedCallback");
            throw new IllegalArgumentException("PublishOptionsBuilder.withMonitor() called with null setupFailedCallback");
        }
        if (streamEndedCallback == null) {
            Logger.error(TAG, "PublishOptionsBuilder.withMonitor() called with null streamEndedCallback");
            throw new IllegalArgumentException("PublishOptionsBuilder.withMonitor() called with null streamEndedCallback");
        }
        return withMonitorNative(setupFailedCallback, streamEndedCallback, monitorOptions);
    }
    
    /**
     * Optional tags for publishing streams.
     *
     * @param tags Tags for this published stream
     */
    public final PublishOptionsBuilder withTags(
        String[] tags) {
        throwIfDisposed();
        // The tags array goes to native code as is; null or empty is not rejected here.
        return withTagsNative(tags);
    }

    /**
     * Add stream token to allow use of authentication-protected streams
     * @param streamToken stream token
     */
    public final PublishOptionsBuilder withStreamToken(String streamToken) {
        throwIfDisposed();
        return withStreamTokenNative(streamToken);
    }

    /**
     * Creates Publish options built by this builder
     *
     * @return [PublishOptions] created previously set options
     */
    public final PublishOptions buildPublishOptions() {
        throwIfDisposed();
        return buildPublishOptionsNative();
    }

    private PublishOptionsBuilder(long javaPointer) {
        super(javaPointer);
    }

    private native PublishOptionsBuilder withMediaConstraintsNative(UserMediaOptions userMediaOptions);

    private native PublishOptionsBuilder withUserMediaNative(UserMediaStream userMediaStream);

    private native PublishOptionsBuilder withPreviewRendererOptionsNative(RendererOptions rendererOptions);

    /**
     * The two native preview overloads are told apart by their parameter list: one takes a
     * surface, one takes none.
     */
    private native PublishOptionsBuilder withPreviewRendererNative(VideoRenderSurface videoRenderSurface);

    private native PublishOptionsBuilder withPreviewRendererNative();

    private native PublishOptionsBuilder withMonitorNative(
        MonitorOptions.SetupFailedCallback setupFailedCallback,
        MonitorOptions.StreamEndedCallback streamEndedCallback,
        MonitorOptions monitorOptions);

    private native PublishOptionsBuilder withTagsNative(String[] tags);

    private native PublishOptionsBuilder withStreamTokenNative(String streamToken);

    private native PublishOptions buildPublishOptionsNative();

    static private final String TAG = PublishOptionsBuilder.class.getSimpleName();
}
