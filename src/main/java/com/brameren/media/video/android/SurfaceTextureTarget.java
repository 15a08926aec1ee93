/*
 * Wraps a SurfaceTexture built on an existing GL texture, hands its Surface to a frame producer,
 * forwards each frame-available event to native code, and lets the caller latch frames into the
 * texture and later free both objects.
 */
package com.brameren.media.video.android;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.brameren.environment.JavaObject;
import com.brameren.environment.Logger;

final class SurfaceTextureTarget extends JavaObject implements SurfaceTexture.OnFrameAvailableListener {
    // <editor-fold defaultstate="collapsed" desc="Constants">

    private static final String TAG = "SurfaceTextureTarget";

    private SurfaceTexture surfaceTexture;
    private Surface surface;

    // </editor-fold>

    private native void nativeOnFrameAvailable(SurfaceTexture surfaceTexture);

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // The event only signals a new frame; the texture's content changes only when
        // updateTextureImage is called.
        nativeOnFrameAvailable(surfaceTexture);
    }

    public SurfaceTextureTarget(long nativeHandle, int textureName) {
        super(nativeHandle);

        surfaceTexture = new SurfaceTexture(textureName);
        // The listener is set before the Surface exists, so a producer can never write a frame
        // before it is registered.
        surfaceTexture.setOnFrameAvailableListener(this);

        surface = new Surface(surfaceTexture);

        Logger.info(TAG, "SurfaceTextureTarget successfully created from backing texture ["
                + textureName + "]");
    }

    public void setDefaultBufferSize(int width, int height) {
        surfaceTexture.setDefaultBufferSize(width, height);
    }

    /**
     * Both fields are nulled after release, so a repeated call only logs.
     */
    public void release() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }

        Logger.info(TAG, "SurfaceTextureTarget successfully released");
    }

    public void updateTextureImage() {
        if (surfaceTexture != null) {
            try {
                // Latches the newest queued frame into the texture; failures are logged, not
                // rethrown.
                surfaceTexture.updateTexImage();
            } catch (Exception e) {
                Logger.warn(TAG, "Caught exception while calling surfaceTexture.updateTexImage(): ", e);
            }
        }
    }

    public Surface getSurface() {
        return surface;
    }
}
