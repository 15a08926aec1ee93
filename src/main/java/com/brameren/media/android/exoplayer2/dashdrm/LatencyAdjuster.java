package com.brameren.media.android.exoplayer2.dashdrm;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.brameren.environment.Logger;
import com.brameren.system.Utilities;

import java.util.Locale;

/**
 * This class takes care of latency adjustments: on a grand scale by shifting the start playing
 * position, and in a small scale by occasional speeding up the playback.
 *
 * Methods of this class are not thread safe and must not be called from different threads.
 */
public final class LatencyAdjuster extends Handler {

  public interface LatencyEventListener {
    void onLatencyChanged(long latencyMsec);
  }

  private static final String TAG = "LatencyAdjuster";

  /**
   * Marks a value not yet received by message. Until both inputs arrive, latency is reported as 0.
   */
  private static final long NO_DATA = Long.MIN_VALUE;

  /**
   * Above 10000 ms of latency playback runs at 1.02x. At or below it, playback runs at normal
   * speed.
   */
  private static final long TARGET_APP_LATENCY_MS = 10000L;
  private static final int MAGIC_SEEK_CORRECTION_MS = 2000;
  /**
   * Speed 1.02 with pitch 1.0 gains 0.02 s per second, so catching up 1000 ms of latency takes
   * about 50 s of playback.
   */
  private static final PlaybackParameters speedup = new PlaybackParameters(1.02f, 1.0f);

  // Message types
  static final int MSG_CHECK_LATENCY = 1;
  /**
   * Messages 2, 3 and 4 carry a Long in obj. MSG_CHECK_LATENCY carries nothing.
   */
  static final int MSG_FIRST_VIDEO_CHUNK_LOADED = 2;
  static final int MSG_ELAPSED_REALTIME_OFFSET_UPDATE = 3;
  static final int MSG_AVAILABILITY_START_TIME = 4;

  /**
   * A reused Period instance avoids allocating one on every position lookup.
   */
  private final Timeline.Period period = new Timeline.Period();
  private SimpleExoPlayer player;
  private final boolean startAdjustmentFeatureEnabled;

  private long elapsedRealTimeOffset = NO_DATA;
  private long availabilityStartTime = NO_DATA;
  private long lastPublishedToListenerLatencyMs = NO_DATA;

  private LatencyEventListener listener;

  /**
   * Public constructor
   * @param player - SimpleExoPlayer instance to control
   * @param startAdjustmentFeatureEnabled - should we take care of start adjustments
   */
  LatencyAdjuster(final SimpleExoPlayer player, final boolean startAdjustmentFeatureEnabled) {
    // Handler() binds to the looper of the constructing thread, and every message is handled on
    // that thread.
    super();
    this.player = Utilities.requireNonNull(player);
    this.startAdjustmentFeatureEnabled = startAdjustmentFeatureEnabled;
  }

  /**
   * Decides if we need to speed up the playback and does so if need be
   * @param latencyMs - current latency
   */
  private void maybeSpeedupPlayback(final long latencyMs) {
    PlaybackParameters targetSpeed;

    if (latencyMs > TARGET_APP_LATENCY_MS) {
      targetSpeed = speedup;
    } else {
      targetSpeed = PlaybackParameters.DEFAULT;
    }

    // Parameters are set only on change, so repeated checks at the same speed cost no player call.
    if (!player.getPlaybackParameters().equals(targetSpeed)) {
      player.setPlaybackParameters(targetSpeed);
    }
  }

  @Override
  public void handleMessage(final Message msg) {
    switch (msg.what) {
      case MSG_AVAILABILITY_START_TIME:
        availabilityStartTime = (long) msg.obj;
        break;

      case MSG_ELAPSED_REALTIME_OFFSET_UPDATE:
        elapsedRealTimeOffset = (long) msg.obj;
        break;

      case MSG_CHECK_LATENCY:
        final long latencyMs = calculateRealTimeLatencyMs();
        maybeSpeedupPlayback(latencyMs);

        // calling event listener
        if (listener != null && latencyMs != lastPublishedToListenerLatencyMs) {
          listener.onLatencyChanged(latencyMs);
          lastPublishedToListenerLatencyMs = latencyMs;
        }

        break;

      case MSG_FIRST_VIDEO_CHUNK_LOADED:
        if (startAdjustmentFeatureEnabled) {
          // obj must be a Long here, or the cast throws.
          final long firstVideoChunkDownloadDuration = (long) msg.obj;
          Logger.debug(TAG, "First video chunk downloaded in [" + firstVideoChunkDownloadDuration + " ms]");

          adjustPlaybackStartingPosition(firstVideoChunkDownloadDuration);
        } else {
          Logger.debug(TAG, "Start adjustment feature disabled");
        }
        break;

      default:
        Log.e(TAG, "Don't know how to handle " + msg);
    }

  }

  /**
   * Sometimes we are too far from live at the start.
   * In this case, we may want to shift the starting position down the stream, to be closer to Live.
   * This method compares current un-shifted playback position to expected one, and if it's much
   * behind, seeks down the timeline.
   * @param firstVideoChunkDuration - how long the first chunk took to download? We need it,
   *                                to start compensation playback from the middle of this chunk
   */
  private void adjustPlaybackStartingPosition(final long firstVideoChunkDuration) {
    // The whole chain from feed generation to media chunk download is taken into consideration.
    final long appTimeOfFirstVideoChunkPlayback =
        SystemClock.elapsedRealtime() + elapsedRealTimeOffset;

    // First video chunk has started downloading TARGET_APP_LATENCY_MS ago ...
    final long appTimeOfWhenFirstVideoChunkBuildingStarted =
        appTimeOfFirstVideoChunkPlayback - TARGET_APP_LATENCY_MS - firstVideoChunkDuration;

    // ... and it was added to manifest at this moment ...
    final long wowzaTimeOfWhenFirstVideoChunkBuildingStarted =
        appTimeOfWhenFirstVideoChunkBuildingStarted - availabilityStartTime;

    // ... => this is where it is located on the seekable timeline.
    final long firstVideoChunkPlayPosition = wowzaTimeOfWhenFirstVideoChunkBuildingStarted;
    // Example: offset time 100000, chunk time 500 and start time 80000 give a target position of
    // 100000 - 10000 - 500 - 80000 = 9500. A current position of 15000 gives a jump of 15000 -
    // 9500 - 2000 = 3500.
    final long currentPlaybackPosition = getCurrentPlaybackPosition();
    final long startJumpLengthToTarget
        = currentPlaybackPosition - firstVideoChunkPlayPosition - MAGIC_SEEK_CORRECTION_MS;

    Logger.debug(TAG, String.format(Locale.getDefault(),
        "Adjusting latency [%s ms] by shifting playback on: [%s ms]",
        calculateRealTimeLatencyMs(),
        startJumpLengthToTarget));

    // The jump is applied to the raw window position. getCurrentPlaybackPosition differs from it
    // only by a fixed period offset, so the shift is the same in both frames.
    player.seekTo(player.getCurrentPosition() - startJumpLengthToTarget);
  }

  /**
   * Calculates the real-time latency
   *
   * @return Real-time latency
   */
  private long calculateRealTimeLatencyMs() {
    // Either missing input yields 0, which is below the target, so playback stays at normal speed.
    if (elapsedRealTimeOffset == NO_DATA || availabilityStartTime == NO_DATA) {
      Logger.error(TAG, "Not enough data to calculate real time latency");
      return 0;
    }

    final long appTimeForLatestSegmentOnDevice =
        SystemClock.elapsedRealtime() + elapsedRealTimeOffset;

    final long playPos = getCurrentPlaybackPosition();

    final long appTimeForPosition = availabilityStartTime + playPos;
    // Example: offset time 100000, start time 80000 and position 12000 give a latency of 100000 -
    // 92000 = 8000 ms.
    return appTimeForLatestSegmentOnDevice - appTimeForPosition;
  }

  /**
   * Returns current playback position in the stream
   */
  private long getCurrentPlaybackPosition() {
    long playPos = player.getCurrentPosition();
    final Timeline timeline = player.getCurrentTimeline();
    if (!timeline.isEmpty()) {
      // Converts the window position to a period-relative one. On an empty timeline the raw
      // position is used.
      playPos -= timeline.getPeriod(player.getCurrentPeriodIndex(), period).getPositionInWindowMs();
    }
    return playPos;
  }

  void setLatencyEventListener(final LatencyEventListener latencyEventListener) {
    this.listener = latencyEventListener;
  }

}
