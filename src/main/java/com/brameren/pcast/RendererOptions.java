package com.brameren.pcast;

/**
 * Options used when creating a {@link Renderer}.
 *
 * @see AspectRatioMode
 * @see HardwareAcceleratedDecodingMode
 */
public final class RendererOptions
{
  /**
   * The default value is {@link AspectRatioMode#AUTOMATIC}
   */
  public AspectRatioMode aspectRatioMode = AspectRatioMode.AUTOMATIC;

  /**
   * The default value is {@code true}
   */
  public boolean autoMirroringEnabled = true;

  /**
   * The default value is {@code false}
   */
  public boolean useNullVideoDevice = false;

  /**
   * The default value is {@code false}
   */
  public boolean useNullAudioDevice = false;

  /**
   * The default value is {@link AudioEchoCancellationMode#AUTOMATIC}
   */
  public AudioEchoCancellationMode audioEchoCancellationMode = AudioEchoCancellationMode.AUTOMATIC;

  /**
   * The default value is {@link HardwareAcceleratedDecodingMode#AUTOMATIC}
   */
  public HardwareAcceleratedDecodingMode hardwareAcceleratedDecodingMode = HardwareAcceleratedDecodingMode.AUTOMATIC;

  /**
   * Time shift options of the renderer.
   */
  public final TimeShiftOptions timeShiftOptions = new TimeShiftOptions();

}
