package com.brameren.media.android.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.brameren.environment.android.AndroidContext;
import com.brameren.media.IRenderDeviceListener;
import com.brameren.media.RenderDevicePlaybackStatus;
import com.brameren.media.android.IPlayerRenderDevice;
import com.brameren.media.video.AspectRatioMode;

/**
 * Wraps MediaPlayer for one fixed URL. play() and stop() requests that arrive before preparation
 * completes are stored and applied from onPrepared. Only the latest request is kept.
 */
final class PlayerRenderDevice implements IPlayerRenderDevice, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
  private enum StateRequested {
    PLAY,
    STOP,
    NONE
  }
  private static final String TAG = PlayerRenderDevice.class.getSimpleName();

  private final MediaPlayer mediaPlayer;
  private final IRenderDeviceListener renderDeviceListener;

  // synchronize access to these variables when accessed within synchronized methods
  private StateRequested stateRequested = StateRequested.NONE;
  /**
   * Set only by onPrepared and cleared by release() or by an applied stop, which prepares the
   * player again. While false, play() and stop() just record
   * the request.
   */
  private boolean prepared = false;

  public PlayerRenderDevice(
          String mpdUrl,
          AspectRatioMode sizingMode,
          SurfaceHolder holder,
          IRenderDeviceListener listener) {
    this.renderDeviceListener = listener;

    mediaPlayer = new MediaPlayer();

    Context context = AndroidContext.getContext();

    try {
      mediaPlayer.setDataSource(context, Uri.parse(mpdUrl));
      mediaPlayer.setDisplay(holder);
      mediaPlayer.setOnPreparedListener(this);
      mediaPlayer.setOnErrorListener(this);
      // The listeners must be set before prepareAsync(), or a quick prepared or error callback
      // could be missed. The call returns at once, and onPrepared arrives later.
      mediaPlayer.prepareAsync();
    } catch (Exception e) {
      // MediaPlayer does not report errors consistently through both the return value from calls or any of the callbacks.
      // Some errors result in the error callback not being called, and just returning false.
      // Some errors result in onError() being called.
      // Some errors result in an exception being raised and onError() not being called. (e.g., IllegalStateException)
      // Therefore, we need to catch errors thrown from mediaPlayer.setDataSource and other such functions.
      renderDeviceListener.onPlaybackStatusChanged(RenderDevicePlaybackStatus.FAILED);
      // After a failure here, onPrepared never runs, so later play() and stop() calls only record
      // a request and never touch the player.
      renderDeviceListener.onPermanentFailure(e);
    }
  }

  /**
   * Start "playing" this PlayerRenderDevice.
   * <p>
   * Having this condtion check in both play() and stop() reduces the changes of race conditions between setDataSource
   * and any subsequent play() or stop() calls.
   */
  @Override
  public synchronized void play() {
    // The last request wins. play() followed by stop() before preparation applies only the stop.
    stateRequested = StateRequested.PLAY;
    changeStateIfRequestedAndPrepared();
  }

  /**
   * Stop "playing" this PlayerRenderDevice.
   * <p>
   * Note that play() and stop() do not take any parameters. This render device can only play the content set into its
   * mediaPlayer variable.
   * <p>
   * Having this condition check in both play() and stop() reduces the chances of race conditions between setDataSource
   * and any subsequent play() or stop() calls.
   */
  @Override
  public synchronized void stop() {
    stateRequested = StateRequested.STOP;
    changeStateIfRequestedAndPrepared();
  }

  @Override
  public synchronized void release() {
    // Listeners are cleared first so that no prepared or error callback reaches this object once
    // the player is released.
    mediaPlayer.setOnPreparedListener(null);
    mediaPlayer.setOnErrorListener(null);

    prepared = false;
    try {
      // prepared was cleared above, so any later play() or stop() is only recorded and never
      // reaches the released player.
      mediaPlayer.stop();
    } catch (IllegalStateException e) {
      // Thrown if the MediaPlayer is not in a state where stop() is allowed.
    }
    mediaPlayer.release();

  }

  @Override
  public boolean onError(MediaPlayer player, int what, int extra) {
    renderDeviceListener.onPlaybackStatusChanged(RenderDevicePlaybackStatus.FAILED);
    renderDeviceListener.onPermanentFailure("Failed with what [" + what + "] and extra [" + extra + "]");
    // Returning false reports the error as unhandled, so MediaPlayer goes on to call its
    // completion listener if one is set.
    return false;
  }

  /**
   * Called when the media file is ready for playback.
   *
   * @param mp the MediaPlayer that is ready for playback
   */
  @Override
  public synchronized void onPrepared(MediaPlayer mp) {
    prepared = true;
    // Applied only once preparation has completed, before any pending start.
    mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
    changeStateIfRequestedAndPrepared();
  }

  /**
   * Acts only when there is a request and the player is prepared. The request is reset to NONE so
   * each one is applied exactly once.
   */
  private synchronized void changeStateIfRequestedAndPrepared() {
    if (stateRequested != StateRequested.NONE && prepared) {
      switch (stateRequested) {
        case PLAY:
          mediaPlayer.start();
          renderDeviceListener.onPlaybackStatusChanged(RenderDevicePlaybackStatus.PLAYING);
          break;
        case STOP:
          mediaPlayer.stop();
          prepared = false;
          mediaPlayer.prepareAsync();
          renderDeviceListener.onPlaybackStatusChanged(RenderDevicePlaybackStatus.READY);
          break;
        default:
      }
      stateRequested = StateRequested.NONE;
    }
  }

}
