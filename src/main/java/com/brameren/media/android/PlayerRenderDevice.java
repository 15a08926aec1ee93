/*
 * Connects a native player handle to a Java render device that is rebuilt on each play. play tears
 * down any earlier implementation, asks PlayerRenderDeviceFactory for a new one built from the
 * stored playlist, Widevine certificate, aspect ratio mode and surface holder, and starts it. stop
 * and release tear the device down the same way. Status changes and permanent failures are passed
 * to native methods. The lifecycle methods are synchronized on this object; the forwarding
 * callbacks are not.
 */
package com.brameren.media.android;

import android.view.SurfaceHolder;

import com.brameren.environment.JavaObject;
import com.brameren.environment.Logger;
import com.brameren.media.IRenderDeviceListener;
import com.brameren.media.RenderDevicePlaybackStatus;
import com.brameren.media.video.AspectRatioMode;

final class PlayerRenderDevice extends JavaObject implements IPlayerRenderDevice, IRenderDeviceListener {
  private IPlayerRenderDevice renderDeviceImplementation;

  private final String playlist;
  private final String widevineServiceCertificate;
  private final AspectRatioMode aspectRatioMode;

  private SurfaceHolder surfaceHolder;

  private static final String TAG = "PlayerRenderDevice";

  public PlayerRenderDevice(
      long nativeHandle,
      String playlist,
      String widevineServiceCertificate,
      AspectRatioMode aspectRatioMode,
      SurfaceHolder surfaceHolder) {
    super(nativeHandle);
    this.playlist = playlist;
    this.widevineServiceCertificate = widevineServiceCertificate;
    this.aspectRatioMode = aspectRatioMode;
    this.surfaceHolder = surfaceHolder;
  }

  @Override
  public synchronized void play() {
    Logger.debug(TAG, "PlayerRenderDevice.play");
    // Tearing down first makes a repeated play restart on a fresh device rather than leave an
    // older one running beside it.
    ensureStoppedAndReleased();
    try {
      renderDeviceImplementation = PlayerRenderDeviceFactory.createPlayerRenderDevice(
          this, playlist, widevineServiceCertificate, aspectRatioMode, surfaceHolder);
      Logger.debug(TAG, "Render device created: " + renderDeviceImplementation);
      renderDeviceImplementation.play();
    } catch (Exception e) {
      Logger.error(TAG, "Playback failed", e);
      onPermanentFailure(e);
    }
  }

  @Override
  public synchronized void stop() {
    Logger.debug(TAG, "PlayerRenderDevice.stop");
    ensureStoppedAndReleased();
  }

  @Override
  public synchronized void release() {
    Logger.debug(TAG, "PlayerRenderDevice.release");
    ensureStoppedAndReleased();
    // After this, a later play hands a null surface holder to the factory.
    surfaceHolder = null;
  }

  @Override
  public void onPlaybackStatusChanged(RenderDevicePlaybackStatus status) {
    onPlaybackStatusChangedNative(status);
  }

  @Override
  public void onPermanentFailure(Exception e) {
    // Sends the exception's toString text, which is its class name followed by its message when it
    // has one.
    onPermanentFailureNative(e.toString());
  }

  @Override
  public void onPermanentFailure(String error) {
    onPermanentFailureNative(error);
  }

  /**
   * Stops before releasing, then clears the field, so a second call does nothing; it is also a
   * no-op before the first play.
   */
  private synchronized void ensureStoppedAndReleased() {
    if (null != renderDeviceImplementation) {
      renderDeviceImplementation.stop();
      renderDeviceImplementation.release();
      renderDeviceImplementation = null;
    }
  }

  private native void onPlaybackStatusChangedNative(RenderDevicePlaybackStatus status);

  private native void onPermanentFailureNative(String errorMessage);
}
