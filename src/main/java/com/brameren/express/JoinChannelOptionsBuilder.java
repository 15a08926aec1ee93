/*
 * Fluent builder for JoinChannelOptions whose state lives in a native object. Each with-method
 * checks that the wrapper is not disposed, forwards its argument to the native side and returns
 * the builder the native call yields, so calls can be chained. buildJoinChannelOptions then
 * produces the options passed to ChannelExpress.joinChannel.
 */
package com.brameren.express;

import com.brameren.environment.JavaObject;
import com.brameren.pcast.RendererOptions;
import com.brameren.pcast.VideoRenderSurface;

public final class JoinChannelOptionsBuilder extends JavaObject {
    
    public final JoinChannelOptionsBuilder withRenderer(VideoRenderSurface videoRenderSurface) {
        throwIfDisposed();
        return withRendererNative(videoRenderSurface);
    }

    public final JoinChannelOptionsBuilder withRendererOptions(RendererOptions rendererOptions) {
        throwIfDisposed();
        return withRendererOptionsNative(rendererOptions);
    }

    public final JoinChannelOptionsBuilder withAudioOnlyRenderer() {
        throwIfDisposed();
        return withAudioOnlyRendererNative();
    }

    /**
     * Surface-less renderer variant; its native overload takes no arguments, unlike the surface
     * one.
     */
    @Deprecated
    public final JoinChannelOptionsBuilder withRenderer() {
        throwIfDisposed();
        return withRendererNative();
    }

    public final JoinChannelOptionsBuilder withStreamSelectionStrategy(StreamSelectionStrategy streamSelectionStrategy) {
        throwIfDisposed();
        return withStreamSelectionStrategyNative(streamSelectionStrategy);
    }

    /**
     * No null check is made here; the token goes straight to the native side.
     */
    public final JoinChannelOptionsBuilder withStreamToken(String streamToken) {
        throwIfDisposed();
        return withStreamTokenNative(streamToken);
    }

    /**
     * Disposal state is checked here too, so calling this after dispose throws
     * IllegalStateException instead of reaching the native object.
     */
    public final JoinChannelOptions buildJoinChannelOptions() {
        throwIfDisposed();
        return buildJoinChannelOptionsNative();
    }

    private JoinChannelOptionsBuilder(long javaPointer) {
        super(javaPointer);
    }

    private native JoinChannelOptionsBuilder withRendererNative(VideoRenderSurface videoRenderSurface);

    private native JoinChannelOptionsBuilder withRendererOptionsNative(RendererOptions rendererOptions);

    private native JoinChannelOptionsBuilder withAudioOnlyRendererNative();

    private native JoinChannelOptionsBuilder withRendererNative();

    private native JoinChannelOptionsBuilder withStreamSelectionStrategyNative(StreamSelectionStrategy channelExpressJoinStrategy);

    private native JoinChannelOptionsBuilder withStreamTokenNative(String streamToken);

    private native JoinChannelOptions buildJoinChannelOptionsNative();
}
