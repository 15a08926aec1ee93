/*
 * Wraps a natively created SurfaceHolderChangeNotifier and forwards every SurfaceHolder to it,
 * both the one given at construction and any set later. The notifier itself is exposed as the
 * render surface object.
 */
package com.brameren.pcast.android;

import android.view.SurfaceHolder;

import com.brameren.environment.android.SurfaceHolderChangeNotifier;
import com.brameren.pcast.VideoRenderSurface;

/**
 * @hide
 */
public final class AndroidVideoRenderSurface implements VideoRenderSurface {

    private final SurfaceHolderChangeNotifier surfaceHolderChangeNotifier;

    public AndroidVideoRenderSurface() {
        // Forwards null, so the notifier receives a null holder as soon as it is created.
        this(null);
    }

    public AndroidVideoRenderSurface(SurfaceHolder surfaceHolder) {
        // The notifier must exist before the first surfaceHolderChanged call, and the final field
        // keeps the same notifier for the whole life of this object.
        surfaceHolderChangeNotifier = createSurfaceHolderChangeNotifierNative();
        surfaceHolderChangeNotifier.surfaceHolderChanged(surfaceHolder);
    }

    public final void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        surfaceHolderChangeNotifier.surfaceHolderChanged(surfaceHolder);
    }

    @Override
    public Object getSurface() {
        // Returns the notifier rather than an Android Surface, so consumers receive it as a plain
        // Object.
        return surfaceHolderChangeNotifier;
    }

    private final native SurfaceHolderChangeNotifier createSurfaceHolderChangeNotifierNative();
}
