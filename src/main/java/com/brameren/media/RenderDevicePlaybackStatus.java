package com.brameren.media;

/**
 * List of possible RenderDevice playback statuses
 */
public enum RenderDevicePlaybackStatus {

  /**
   * Render device is ready to return frames or samples
   */
  READY,

  /**
   * Render device has started immediate rendering
   */
  PLAYING,

  /**
   * Render device has start timestamped rendering
   */
  PLAYING_WITH_TIMESTAMPS,

  /**
   * Render device is paused
   */
  PAUSED,

  /**
   * Render device is stopped
   */
  STOPPED,

  /**
   * Render device rendering failed, will be stopped
   */
  FAILED,

  /**
   * (@hide) Render device has stopped immediate rendering due to unknown duration
   */
  ENDED
}
