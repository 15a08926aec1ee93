package com.brameren.pcast;

/**
 * Enumeration used for setting up user media options
 *
 * @see UserMediaOptions
 */
public enum DeviceCapability
{
  /**
   * Width of the frame in pixels
   */
  WIDTH,

  /**
   * Height of the frame in pixels
   */
  HEIGHT,

  /**
   * Number of frames captured per second
   */
  FRAME_RATE,

  /**
   * Indicates the facing mode of the camera
   */
  FACING_MODE,

  /**
   * Indicates the flash mode
   */
  FLASH_MODE,

  /**
   * Indicates specific device to use to capture video, ex. /dev/video0 On Linux
   */
  DEVICE_ID,

  /**
   * Indicates location of camera.
   */
  LOCATION,

  /**
   * Indicates polar pattern of microphone
   */
  POLAR_PATTERN,

  /**
   * Indicates audio echo cancellation mode
   */
  AUDIO_ECHO_CANCELLATION_MODE,

  /**
   * Indicates audio channel layout.
   */
  AUDIO_CHANNEL_LAYOUT,
}
