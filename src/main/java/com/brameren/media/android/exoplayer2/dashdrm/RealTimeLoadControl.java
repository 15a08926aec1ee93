package com.brameren.media.android.exoplayer2.dashdrm;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.Util;

/**
 * This Load Control implementation is our approximation of what best suits real-time streams.
 *
 * Loading continues while the buffered duration is below the target buffer duration, and
 * playback is allowed to start at any time.
 */
final class RealTimeLoadControl implements LoadControl {

  /**
   * Static, so every instance shares one allocator, and a reset from any instance affects all of
   * them.
   */
  private static final DefaultAllocator allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
  private final long buffertargetUs;

  /**
   * Creates a RealTimeLoadControl
   *
   * @param bufferMs target buffer duration
   */
  RealTimeLoadControl(long bufferMs) {
    // Milliseconds to microseconds. For example, 3000 ms gives 3000000 µs.
    buffertargetUs = bufferMs * 1000;  // target buffer duration
  }

  @Override
  public void onPrepared() {
    allocator.reset();
  }

  @Override
  public void onTracksSelected(
          Renderer[] renderers,
          TrackGroupArray trackGroups,
          TrackSelectionArray trackSelections
  ) {
    final int targetBufferSize = calculateTargetBufferSize(renderers, trackSelections);
    allocator.setTargetBufferSize(targetBufferSize);
  }

  @Override
  public void onStopped() {
    allocator.reset();
  }

  @Override
  public void onReleased() {
    allocator.reset();
  }

  private int calculateTargetBufferSize(
          Renderer[] renderers, TrackSelectionArray trackSelectionArray) {
    int targetBufferSize = 0;
    for (int i = 0; i < renderers.length; i++) {
      // Only renderers with a selected track add the default size for their type. With no
      // selections the target is 0.
      if (trackSelectionArray.get(i) != null) {
        targetBufferSize += Util.getDefaultBufferSize(renderers[i].getTrackType());
      }
    }
    return targetBufferSize;
  }

  @Override
  public Allocator getAllocator() {
    return allocator;
  }

  @Override
  public boolean shouldContinueLoading(long bufferedDurationUs) {
    // Loading stops once the buffer reaches the target. With bufferMs 0 this is always false.
    return bufferedDurationUs < buffertargetUs;
  }

  /**
   * Playback is always allowed to start.
   */
  @Override
  public boolean shouldStartPlayback(long bufferedDurationUs, boolean rebuffering) {
    return true;
  }
}
