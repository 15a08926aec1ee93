/*
 * Passes MediaSource load events through to an optional next listener and watches for the first
 * completed video media chunk. When that chunk completes, it sends its load duration once to a
 * LatencyAdjuster as MSG_FIRST_VIDEO_CHUNK_LOADED. The adjuster's handler can then shift the
 * playback start position. Every callback forwards its arguments unchanged before doing anything
 * else, so later listeners in the chain see the same events as without this monitor.
 */
package com.brameren.media.android.exoplayer2.dashdrm;

import android.os.Message;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.brameren.system.Utilities;

import java.io.IOException;

/**
 * This class is supposed to be added as listener to the ExoPlayer chain for listening on events
 * about chunks loading, and passing the data down the chain.
 */
final class ChunkLoadMonitor implements MediaSourceEventListener {
  private final LatencyAdjuster latencyAdjuster;
  /**
   * Optional; when null, events are only inspected and not forwarded.
   */
  private final MediaSourceEventListener nextListener;
  /**
   * One-shot flag that makes the first-chunk message go out at most once per monitor instance,
   * even if more video chunks complete later.
   */
  private boolean isFirstVideoChunkLoaded = false;

  /**
   * Builds a monitor that forwards to nobody; only the latency message is produced.
   */
  ChunkLoadMonitor(LatencyAdjuster latencyAdjuster) {
    this(latencyAdjuster, null);
  }

  ChunkLoadMonitor(
      LatencyAdjuster latencyAdjuster,
      MediaSourceEventListener nextListener) {
    // A LatencyAdjuster is required because onLoadCompleted sends to it without a null check.
    this.latencyAdjuster = Utilities.requireNonNull(latencyAdjuster);
    this.nextListener = nextListener;
  }

  @Override
  public void onLoadStarted(
      DataSpec dataSpec,
      int dataType,
      int trackType,
      Format trackFormat,
      int trackSelectionReason,
      Object trackSelectionData,
      long mediaStartTimeMs,
      long mediaEndTimeMs,
      long elapsedRealtimeMs) {
    if (nextListener != null) {
      nextListener.onLoadStarted(
          dataSpec,
          dataType,
          trackType,
          trackFormat,
          trackSelectionReason,
          trackSelectionData,
          mediaStartTimeMs,
          mediaEndTimeMs,
          elapsedRealtimeMs);
    }
  }

  @Override
  public void onLoadCompleted(
      DataSpec dataSpec,
      int dataType,
      int trackType,
      Format trackFormat,
      int trackSelectionReason,
      Object trackSelectionData,
      long mediaStartTimeMs,
      long mediaEndTimeMs,
      long elapsedRealtimeMs,
      long loadDurationMs,
      long bytesLoaded) {
    // Forwarding comes before the latency check, so the next listener receives the completion even
    // on the call that triggers the message.
    if (nextListener != null) {
      nextListener.onLoadCompleted(
          dataSpec,
          dataType,
          trackType,
          trackFormat,
          trackSelectionReason,
          trackSelectionData,
          mediaStartTimeMs,
          mediaEndTimeMs,
          elapsedRealtimeMs,
          loadDurationMs,
          bytesLoaded);
    }
    // Only media chunks of a video track count. Initialization or manifest loads and audio chunks
    // are ignored, and so is every chunk after the first. For example, an audio chunk completing
    // first does not set the flag.
    if (!isFirstVideoChunkLoaded
        && dataType == C.DATA_TYPE_MEDIA
        && trackType == C.TRACK_TYPE_VIDEO) {
      isFirstVideoChunkLoaded = true;
      // A plain Message is used, not one obtained from the handler; sendMessage on LatencyAdjuster
      // sets the target to the adjuster itself.
      final Message message = new Message();
      message.what = LatencyAdjuster.MSG_FIRST_VIDEO_CHUNK_LOADED;
      // Autoboxed to Long, which LatencyAdjuster.handleMessage casts back with (long) msg.obj.
      // Passing another type here would fail in that cast.
      message.obj = loadDurationMs;
      // Queued to the adjuster's handler thread. It acts on the value only if its start-adjustment
      // feature is enabled, and otherwise just logs it.
      latencyAdjuster.sendMessage(message);
    }
  }

  @Override
  public void onLoadCanceled(
      DataSpec dataSpec,
      int dataType,
      int trackType,
      Format trackFormat,
      int trackSelectionReason,
      Object trackSelectionData,
      long mediaStartTimeMs,
      long mediaEndTimeMs,
      long elapsedRealtimeMs,
      long loadDurationMs,
      long bytesLoaded) {
    // Canceled loads are only forwarded and never set the first-chunk flag, so a canceled first
    // video chunk leaves the message for a later completion.
    if (nextListener != null) {
      nextListener.onLoadCanceled(
          dataSpec,
          dataType,
          trackType,
          trackFormat,
          trackSelectionReason,
          trackSelectionData,
          mediaStartTimeMs,
          mediaEndTimeMs,
          elapsedRealtimeMs,
          loadDurationMs,
          bytesLoaded);
    }
  }

  @Override
  public void onLoadError(
      DataSpec dataSpec,
      int dataType,
      int trackType,
      Format trackFormat,
      int trackSelectionReason,
      Object trackSelectionData,
      long mediaStartTimeMs,
      long mediaEndTimeMs,
      long elapsedRealtimeMs,
      long loadDurationMs,
      long bytesLoaded,
      IOException error,
      boolean wasCanceled) {
    // Errors are forwarded unchanged, with no effect on the first-chunk detection.
    if (nextListener != null) {
      nextListener.onLoadError(
          dataSpec,
          dataType,
          trackType,
          trackFormat,
          trackSelectionReason,
          trackSelectionData,
          mediaStartTimeMs,
          mediaEndTimeMs,
          elapsedRealtimeMs,
          loadDurationMs,
          bytesLoaded,
          error,
          wasCanceled);
    }
  }

  @Override
  public void onUpstreamDiscarded(
      int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {
    if (nextListener != null) {
      nextListener.onUpstreamDiscarded(trackType, mediaStartTimeMs, mediaEndTimeMs);
    }
  }

  @Override
  public void onDownstreamFormatChanged(
      int trackType,
      Format trackFormat,
      int trackSelectionReason,
      Object trackSelectionData,
      long mediaTimeMs) {
    if (nextListener != null) {
      nextListener.onDownstreamFormatChanged(
          trackType, trackFormat, trackSelectionReason, trackSelectionData, mediaTimeMs);
    }
  }
}
