package com.brameren.pcast;

/**
 * Enumeration for audio echo cancellation mode.
 */
public enum AudioEchoCancellationMode {
  /**
   * Audio echo cancellation is chosen automatically.
   */
  AUTOMATIC,
  /**
   * Audio echo cancellation is forced on.
   */
  ON,
  /**
   * Audio echo cancellation is forced off.
   */
  OFF;
}
