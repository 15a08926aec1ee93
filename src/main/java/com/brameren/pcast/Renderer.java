package com.brameren.pcast;

import com.brameren.common.Disposable;
import com.brameren.common.Observable;
import com.brameren.environment.JavaObject;
import com.brameren.environment.Logger;

import java.util.Date;

/**
 * Renders the video and audio of a media stream.
 *
 * <p>
 * The renderer can be started with a <i>video render surface</i> provided by means of calling
 * {@link Renderer#start(VideoRenderSurface)}, without one, or in a suspended state.
 * Audio playout can be muted and unmuted:
 * </p>
 *
 * <ul>
 * <li>{@link Renderer#muteAudio}: Turns on audio <b>playout</b> muting.</li>
 * <li>{@link Renderer#unmuteAudio}: Turns off audio <b>playout</b> muting.</li>
 * </ul>
 *
 * @see RendererOptions
 * @see Publisher
 */
public final class Renderer extends JavaObject
{
  /**
   * A callback for when the media stream dimensions are changed.
   *
   * @see Renderer#setVideoDisplayDimensionsChangedCallback
   */
  public interface VideoDisplayDimensionsChangedCallback
  {
    /**
     * Receives the new display dimensions of the media stream.
     */
    void onEvent(Renderer renderer, Dimensions videoDisplayDimensions);
  }

  /**
   * A callback for when the quality of the data being passed into the renderer changes.
   *
   * @see Renderer#setDataQualityChangedCallback
   */
  public interface DataQualityChangedCallback
  {
    /**
     * @param renderer Renderer responsible for notifying the data quality status.
     * @param status Data quality status of the renderer
     * @param lagReason The reason for the data quality change
     */
    void onEvent(Renderer renderer, DataQualityStatus status, DataQualityReason lagReason);
  }

  /**
   * A callback for when the last video frame has been rendered to the current surface.
   *
   * @see Renderer#setLastVideoFrameRenderedReceivedCallback
   * @see Renderer#requestLastVideoFrameRendered
   */
  public interface LastFrameRenderedReceivedCallback
  {
    /**
     * The frame is a platform-specific object.
     */
    void onEvent(Renderer renderer, Object frame);
  }

  /**
   * A callback for when the renderer has a video frame ready for developer processing.
   *
   * @see Renderer#setFrameReadyCallback
   */
  public interface FrameReadyForProcessingCallback
  {
    /**
     * Receives one notification per frame ready for processing.
     */
    void onEvent(FrameNotification frameNotification);
  }

  /**
   * Assign an instance of {@link VideoDisplayDimensionsChangedCallback} to be notified when the
   * video display dimensions changes, i.e., the media stream dimension.
   *
   * @param callback {@link VideoDisplayDimensionsChangedCallback} instance
   */
  public final void setVideoDisplayDimensionsChangedCallback(VideoDisplayDimensionsChangedCallback callback)
  {
    // The callback is not checked for null. It goes to native code unchanged, as in the other
    // callback setters.
    throwIfDisposed();
    setVideoDisplayDimensionsChangedCallbackNative(callback);
  }

  /**
   * Assign an instance of {@link DataQualityChangedCallback} to be notified when the data quality status
   * changes for this renderer.
   *
   * @param callback {@link DataQualityChangedCallback} instance
   */
  public final void setDataQualityChangedCallback(DataQualityChangedCallback callback)
  {
    throwIfDisposed();
    setDataQualityChangedCallbackNative(callback);
  }

  /**
   * Assign an instance of {@link LastFrameRenderedReceivedCallback} to be notified when the
   * last video frame has been rendered to the current surface.
   *
   * @param callback {@link LastFrameRenderedReceivedCallback} instance
   *
   * @see Renderer#requestLastVideoFrameRendered
   */
  public final void setLastVideoFrameRenderedReceivedCallback(LastFrameRenderedReceivedCallback callback)
  {
    throwIfDisposed();
    setLastVideoFrameRenderedReceivedCallbackNative(callback);
  }

  /**
   * Starts the renderer with the given <i>video render surface</i>.
   *
   * @param videoRenderSurface {@link VideoRenderSurface} instance
   * @return {@link RendererStartStatus}, BAD_REQUEST if videoRenderSurface is null
   */
  public final RendererStartStatus start(VideoRenderSurface videoRenderSurface)
  {
    throwIfDisposed();

    // A null surface returns BAD_REQUEST as a status, with no exception and without calling native
    // code.
    if (videoRenderSurface == null) {
      Logger.warn(TAG, "Renderer.start() videoRenderSurface is null, returning status BAD_REQUEST");
      return RendererStartStatus.BAD_REQUEST;
    }

    // Only the platform object returned by getSurface crosses to native code, typed as Object.
    return startNative(videoRenderSurface.getSurface());
  }

  /**
   * Starts the renderer with no <i>video render surface</i>.
   *
   * @return {@link RendererStartStatus}
   */
  public final RendererStartStatus start()
  {
    throwIfDisposed();
    // Uses a separate native overload with no surface argument, not a null surface.
    return startNative();
  }

  /**
   * Starts the renderer in a suspended state with the given <i>video render surface</i>.
   *
   * @param videoRenderSurface {@link VideoRenderSurface} instance
   * @return {@link RendererStartStatus}, BAD_REQUEST if videoRenderSurface is null
   */
  public final RendererStartStatus startSuspended(VideoRenderSurface videoRenderSurface)
  {
    throwIfDisposed();

    if (videoRenderSurface == null) {
      Logger.warn(TAG, "Renderer.startSuspended() videoRenderSurface is null, returning status BAD_REQUEST");
      return RendererStartStatus.BAD_REQUEST;
    }

    // Same null handling as start: BAD_REQUEST is returned without calling native code.
    return startSuspendedNative(videoRenderSurface.getSurface());
  }

  /**
   * Starts the renderer in a suspended state, similar to {@link Renderer#startSuspended(VideoRenderSurface)},
   * except that here no <i>video render surface</i> is given.
   *
   * @return {@link RendererStartStatus}
   */
  public final RendererStartStatus startSuspended()
  {
    throwIfDisposed();
    // The suspended counterpart of start(), using the native overload without a surface.
    return startSuspendedNative();
  }

  /**
   * Stops the rendering for both video and audio.
   */
  public final void stop()
  {
    throwIfDisposed();
    stopNative();
  }

  /**
   * Turns on audio <i>playout</i> muting for this renderer.
   */
  public final void muteAudio()
  {
    throwIfDisposed();
    muteAudioNative();
  }

  /**
   * Turns off audio <i>playout</i> muting for this renderer.
   */
  public final void unmuteAudio()
  {
    throwIfDisposed();
    unmuteAudioNative();
  }

  /**
   * Checks if the renderer is muted.
   *
   * @return true if muted, false otherwise
   */
  public final boolean isAudioMuted()
  {
    throwIfDisposed();
    return isAudioMutedNative();
  }

  /**
   * Requests the last video frame that the renderer rendered to the <i>video render surface</i>.
   * The result is delivered to the {@link LastFrameRenderedReceivedCallback}.
   */
  public final void requestLastVideoFrameRendered()
  {
    throwIfDisposed();
    // Returns at once. The frame arrives through the callback set by
    // setLastVideoFrameRenderedReceivedCallback.
    requestLastVideoFrameRenderedNative();
  }

  /**
   * Returns the video display dimensions.
   *
   * @return {@link Dimensions} representing the dimensions of the media stream.
   *
   * @see VideoDisplayDimensionsChangedCallback
   */
  public final Dimensions getVideoDisplayDimensions()
  {
    throwIfDisposed();
    return getVideoDisplayDimensionsNative();
  }

  /**
   * Sets the frame ready callback.
   *
   * @param mediaStreamTrack {@link MediaStreamTrack} to which the frame ready callback will be registered on.
   * @param callback {@link FrameReadyForProcessingCallback} registered callback object
   *
   * @see FrameReadyForProcessingCallback
   * @see MediaStreamTrack
   */
  public final void setFrameReadyCallback(MediaStreamTrack mediaStreamTrack, FrameReadyForProcessingCallback callback)
  {
    throwIfDisposed();
    // Neither the track nor the callback is checked for null.
    setFrameReadyCallbackNative(mediaStreamTrack, callback);
  }

  /**
   * Returns the statistics of this renderer.
   *
   * @return {@link RendererStatistics}
   */
  public final RendererStatistics getStats()
  {
    throwIfDisposed();
    return getStatsNative();
  }

  /**
   * Retrieves observable instance notifying the playout delay.
   *
   * @return {@link Observable} instance, notifying playout delay value in milliseconds
   *
   * @see Renderer#overridePlayoutDelay
   * @see RendererOptions#timeShiftOptions
   */
  public final Observable<Long> getObservablePlayoutDelay()
  {
    throwIfDisposed();
    return getObservablePlayoutDelayNative();
  }

  /**
   * Overrides the playout delay.
   *
   * @param milliseconds playout delay in milliseconds to be used to override the default playout delay.
   *
   * @return {@link Disposable} subscription.
   *
   * @see RendererOptions#timeShiftOptions
   * @see Renderer#getObservablePlayoutDelay
   */
  public final Disposable overridePlayoutDelay(long milliseconds)
  {
    throwIfDisposed();
    // The override is tied to the returned Disposable. Keep that object for as long as the
    // override should apply.
    return overridePlayoutDelayNative(milliseconds);
  }

  /**
   * Indicates whether the media stream is seek-able for the video renderer.
   *
   * @return boolean true if seek is possible, false otherwise
   *
   * @see Renderer#seek
   * @see RendererOptions#timeShiftOptions
   */
  public final boolean isSeekable()
  {
    throwIfDisposed();
    return isSeekableNative();
  }

  /**
   * Seeks media stream to given date.
   *
   * @see Renderer#isSeekable()
   * @see RendererOptions#timeShiftOptions
   *
   * @param date seek target
   * @return time shift status of the operation.
   */
  public final TimeShift seek(Date date)
  {
    throwIfDisposed();
    // The date is not checked for null before it reaches native code.
    return seekNative(date);
  }

  /**
   * Seeks media stream to given position relative to the specified seek origin.
   *
   * @see Renderer#isSeekable()
   * @see RendererOptions#timeShiftOptions
   *
   * @param offset seek amount
   * @param seekOrigin seek reference point
   * @return time shift status of the operation.
   */
  public final TimeShift seek(long offset, SeekOrigin seekOrigin)
  {
    throwIfDisposed();
    // The offset is measured from seekOrigin rather than being an absolute position.
    return seekNative(offset, seekOrigin);
  }

  //
  // private constructor
  //
  private Renderer(long javaRef)
  {
    // Private, so no Java code outside this class can construct a Renderer.
    super(javaRef);
  }

  //
  // native methods
  //

  private native final void setVideoDisplayDimensionsChangedCallbackNative(
    VideoDisplayDimensionsChangedCallback callback);
  private native final void setDataQualityChangedCallbackNative(
    DataQualityChangedCallback callback);
  private native final void setLastVideoFrameRenderedReceivedCallbackNative(LastFrameRenderedReceivedCallback callback);
  /**
   * The start and startSuspended overloads are told apart by their parameter lists. The surface is
   * passed as a plain Object.
   */
  private native final RendererStartStatus startNative(Object videoRenderSurface);
  private native final RendererStartStatus startNative();
  private native final RendererStartStatus startSuspendedNative(Object videoRenderSurface);
  private native final RendererStartStatus startSuspendedNative();
  private native final void stopNative();
  private native final boolean isAudioMutedNative();
  private native final void muteAudioNative();
  private native final void unmuteAudioNative();
  private native final void requestLastVideoFrameRenderedNative();
  private native final Dimensions getVideoDisplayDimensionsNative();
  private native final void setFrameReadyCallbackNative(MediaStreamTrack mediaStreamTrack, FrameReadyForProcessingCallback callback);
  private native final RendererStatistics getStatsNative();
  private native final Observable<Long> getObservablePlayoutDelayNative();
  private native final Disposable overridePlayoutDelayNative(long milliseconds);
  private native final boolean isSeekableNative();
  private native final TimeShift seekNative(Date date);
  private native final TimeShift seekNative(long offset, SeekOrigin seekOrigin);

  //
  // static
  //

  private static final String TAG = "Renderer";
}
