package com.brameren.pcast;

import com.brameren.common.RequestStatus;
import com.brameren.environment.JavaObject;
import com.brameren.environment.Logger;

/**
 * Represents the entry point for the Phenix SDK, this class exposes a set of capabilities
 * that allow you to perform actions such as publishing and subscribing. To get a working
 * {@link PCast} instance you need to do something like:
 *
 * <pre>
 * {@code
 * PCast pcast = PCastFactory.createPCast();
 * pcast.initialize();
 * pcast.start(token, authenticationCallback, onlineCallback, offlineCallback);
 * }
 * </pre>
 */
public class PCast extends JavaObject
{
  private static final String TAG = "PCast";

  /**
   * @param javaRef   Java reference
   */
  protected PCast(long javaRef)
  {
    // Protected, so callers obtain instances from PCastFactory.createPCast rather than by
    // constructing one.
    super(javaRef);
  }

  /**
   * @return the session ID for this {@link PCast} instance.
   */
  public final String getSessionId()
  {
    // Every public method checks disposal first, so a disposed instance throws before any native
    // call.
    throwIfDisposed();
    return getSessionIdNative();
  }

  /**
   * Initializes the SDK with the given options.
   *
   * @param options   Initialization options
   */
  public final void initialize(PCastInitializeOptions options)
  {
    throwIfDisposed();
    initializeNative(options);
  }

  /**
   * @see PCast#initialize(PCastInitializeOptions)
   */
  public final void initialize()
  {
    throwIfDisposed();
    // Passes null options to the native initializer. The delegated call repeats the disposal
    // check.
    initialize(null);
  }

  /**
   * Shuts down the SDK.
   */
  public final void shutdown()
  {
    throwIfDisposed();
    shutdownNative();
  }

  /**
   * Starts a user session.
   *
   * @param authenticationToken the token to fetch authentication data
   * @param authenticationCallback called asynchronously to notify the result of the method call.
   * @param onlineCallback optionally pass in if you want to be notified when the service goes online
   * @param offlineCallback optionally pass in if you want to be notified when the service goes offline
   *
   * @see PCast.AuthenticationCallback
   * @see PCast.OnlineCallback
   * @see PCast.OfflineCallback
   */
  public final void start(
    String authenticationToken,
    AuthenticationCallback authenticationCallback,
    OnlineCallback onlineCallback,
    OfflineCallback offlineCallback)
  {
    throwIfDisposed();

    // A missing callback throws instead of being reported, since there is nothing to report to. It
    // is checked before the token so that a null token can always be reported.
    if (authenticationCallback == null) {
      Logger.error(TAG, "PCast.start() called with null authenticationCallback");
      throw new IllegalArgumentException("PCast.start() called with null authenticationCallback");
    }
    // A null token is reported synchronously, on the caller's thread, before start returns. It
    // gets BAD_REQUEST and a null roomAlias, and startNative is not called.
    if (authenticationToken == null) {
      Logger.warn(TAG, "PCast.start(): authenticationToken is null, returning status BAD_REQUEST");
      authenticationCallback.onEvent(this, RequestStatus.BAD_REQUEST, null);
      return;
    }

    // Online and offline callbacks are optional and are passed through even when null.
    startNative(authenticationToken, authenticationCallback, onlineCallback, offlineCallback);
  }

  /**
   * Stops the previously started session. A new session can be started via
   * {@link PCast#start} call.
   */
  public final void stop()
  {
    throwIfDisposed();
    stopNative();
  }

  /**
   * Enumerates the source devices of the client device for the given media type.
   *
   * @param enumerateSourceDevicesCallback called asynchronously to notify the result of the method call.
   * @param mediaType the <i>media type</i> for which source devices are enumerated.
   *
   * @see MediaType
   * @see PCast.EnumerateSourceDevicesCallback
   */
  public final void enumerateSourceDevices(
    EnumerateSourceDevicesCallback enumerateSourceDevicesCallback,
    MediaType mediaType
  )
  {
    throwIfDisposed();
    // Neither the callback nor the media type is checked here. Both go to native code unchanged.
    enumerateSourceDevicesNative(enumerateSourceDevicesCallback, mediaType);
  }

  /**
   * Creates user media stream, which can then be published.
   *
   * @param userMediaOptions contains the user requirement for the user media stream
   * @param userMediaCallback called asynchronously to notify the result of the method call.
   *
   * @see UserMediaOptions
   * @see UserMediaStream
   * @see PCast#publish(String, MediaStream, PublishCallback)
   * @see PCast#subscribe(String, SubscribeCallback)
   */
  public void getUserMedia(UserMediaOptions userMediaOptions, UserMediaCallback userMediaCallback)
  {
    // This method is not final, unlike the other entry points, so a subclass may override it.
    throwIfDisposed();

    if (userMediaCallback == null) {
      Logger.error(TAG, "PCast.getUserMedia() called with null callback");
      throw new IllegalArgumentException("PCast.getUserMedia() called with null callback");
    }
    // Null options are reported through the callback with BAD_REQUEST, synchronously, and the
    // native call is skipped.
    if (userMediaOptions == null) {
      Logger.warn(TAG, "PCast.getUserMedia(): options is null, returning status BAD_REQUEST");
      userMediaCallback.onEvent(this, RequestStatus.BAD_REQUEST, null);
      return;
    }

    getUserMediaNative(userMediaOptions, userMediaCallback);
  }

  /**
   * Publish captured {@link MediaStream} so other peers can subscribe to it.
   *
   * @param streamToken to be used for publishing
   * @param mediaStreamToPublish the {@link MediaStream} to be published
   * @param publishCallback called asynchronously to notify the result of the method call.
   * @param preferredCodecs codecs preferred by application for encoding, should be in order of preference
   *
   * @see Publisher
   */
  public final void publish(
    String streamToken, 
    MediaStream mediaStreamToPublish, 
    PublishCallback publishCallback,
    String[] preferredCodecs
  )
  {
    throwIfDisposed();

    // The callback is checked first so that the later BAD_REQUEST results always have somewhere to
    // go.
    if (publishCallback == null) {
      Logger.error(TAG, "PCast.publish() called with null callback");
      throw new IllegalArgumentException("PCast.publish() called with null callback");
    }
    if (streamToken == null) {
      Logger.warn(TAG, "PCast.publish(): streamToken is null, returning status BAD_REQUEST");
      publishCallback.onEvent(this, RequestStatus.BAD_REQUEST, null);
      return;
    }

    // A null stream is reported like a null token: BAD_REQUEST with a null Publisher, delivered
    // before publish returns.
    if (mediaStreamToPublish == null) {
      Logger.warn(TAG, "PCast.publish(): mediaStreamToPublish is null, returning status BAD_REQUEST");
      publishCallback.onEvent(this, RequestStatus.BAD_REQUEST, null);
      return;
    }

    // preferredCodecs may be null and is passed on unchanged. Its order expresses preference.
    publishNative(streamToken, mediaStreamToPublish, publishCallback, preferredCodecs);
  }

  /**
   * @see PCast#publish(String, MediaStream, PublishCallback, String[])
   */
  public final void publish(
    String streamToken, 
    MediaStream mediaStreamToPublish, 
    PublishCallback publishCallback
  )
  {
    throwIfDisposed();
    // A null codec list means no application preference.
    publish(streamToken, mediaStreamToPublish, publishCallback, null);
  }

  /**
   * Creates a new {@link MediaStream} instance based on the provided streamToken.
   *
   * @param streamToken streamToken to be used for stream subscription.
   * @param subscribeCallback called asynchronously to notify the result of the method call.
   *
   * @see MediaStream
   */
  public final void subscribe(String streamToken, SubscribeCallback subscribeCallback)
  {
    throwIfDisposed();

    if (subscribeCallback == null) {
      Logger.error(TAG, "PCast.subscribe() called with null callback");
      throw new IllegalArgumentException("PCast.subscribe() called with null callback");
    }
    // A null token is reported through the callback with BAD_REQUEST and a null stream,
    // synchronously.
    if (streamToken == null) {
      Logger.warn(TAG, "PCast.subscribe(): streamToken is null, returning status BAD_REQUEST");
      subscribeCallback.onEvent(this, RequestStatus.BAD_REQUEST, null);
      return;
    }

    subscribeNative(streamToken, subscribeCallback);
  }

  /**
   * Collects the log messages currently in the buffer.
   *
   * @param collectLogMessagesCallback called asynchronously to notify the result of the method call.
   *
   * @see PCast#initialize(PCastInitializeOptions)
   */
  public final void collectLogMessages(LogMessageCollectionCallback collectLogMessagesCallback)
  {
    throwIfDisposed();
    // Only a null callback is rejected here. This method has no other argument to report as a bad
    // request.
    if (collectLogMessagesCallback == null) {
      Logger.error(TAG, "PCast.collectLogMessages() called with null callback");
      throw new IllegalArgumentException("PCast.collectLogMessages() called with null callback");
    }
    collectLogMessagesNative(collectLogMessagesCallback);
  }

  //
  // native methods
  //

  private native final String getSessionIdNative();
  private native final void initializeNative(PCastInitializeOptions options);
  private native final void shutdownNative();
  private native final void startNative(
    String authenticationToken,
    AuthenticationCallback authenticationCallback,
    OnlineCallback onlineCallback,
    OfflineCallback offlineCallback
  );
  private native final void stopNative();
  private native final void enumerateSourceDevicesNative(EnumerateSourceDevicesCallback enumerateSourceDevicesCallback,
                                                     MediaType mediaType);
  private native final void getUserMediaNative(UserMediaOptions userMediaOptions, UserMediaCallback userMediaCallback);
  private native final void publishNative(
    String streamToken, 
    MediaStream mediaStreamToPublish, 
    PublishCallback publishCallback,
    String[] preferredCodecs
  );
  private native final void subscribeNative(String streamToken, SubscribeCallback subscribeCallback);
  private native final void collectLogMessagesNative(LogMessageCollectionCallback collectLogMessagesCallback);

  //
  // callback declarations
  //

  /**
   * Notifies whether authentication succeeded for the given token.
   *
   * @see PCast#start(String, AuthenticationCallback, OnlineCallback, OfflineCallback)
   */
  public interface AuthenticationCallback
  {
    /**
     * Notifies the asynchronous call result.
     *
     * @param pcast {@link PCast} instance that initiated the call.
     * @param requestStatus status of the request.
     * @param roomAlias result value of the call, may be null.
     */
    void onEvent(PCast pcast, RequestStatus requestStatus, String roomAlias);
  }

  /**
   * Optionally passed when the client wants to be notified when the service goes online.
   *
   * @see PCast#start(String, AuthenticationCallback, OnlineCallback, OfflineCallback)
   */
  public interface OnlineCallback
  {
    /**
     * Notifies the asynchronous call result.
     *
     * @param pcast {@link PCast} instance that initiated the call.
     */
    void onEvent(PCast pcast);
  }

  /**
   * Optionally passed when the client wants to be notified when the service goes offline.
   *
   * @see PCast#start(String, AuthenticationCallback, OnlineCallback, OfflineCallback)
   */
  public interface OfflineCallback
  {
    /**
     * Notifies the asynchronous call result.
     *
     * @param pcast {@link PCast} instance that initiated the call.
     */
    void onEvent(PCast pcast);
  }

  /**
   * Notifies the list of {@link SourceDeviceInfo} items that application requested.
   *
   * @see PCast#enumerateSourceDevices(EnumerateSourceDevicesCallback, MediaType)
   */
  public interface EnumerateSourceDevicesCallback
  {
    /**
     * Notifies the asynchronous call result.
     *
     * @param pcast {@link PCast} instance that initiated the call.
     * @param sourceDevices list of source devices that was enumerated for cam or mic.
     */
    void onEvent(PCast pcast, SourceDeviceInfo[] sourceDevices);
  }

  /**
   * Notifies whether user media capture succeeded.
   *
   * @see PCast#getUserMedia(UserMediaOptions, UserMediaCallback)
   */
  public interface UserMediaCallback
  {
    /**
     * Notifies the asynchronous call result.
     *
     * @param pcast {@link PCast} instance that initiated the call.
     * @param requestStatus status of the request
     * @param stream if succeed, this is the reference to created {@link UserMediaStream} instance.
     *               Otherwise it may be null.
     */
    void onEvent(PCast pcast, RequestStatus requestStatus, UserMediaStream stream);
  }

  /**
   * Notifies whether publish call succeed. 
   *
   * @see PCast#publish(String, MediaStream, PublishCallback, String[])
   */
  public interface PublishCallback
  {
    /**
     * Notifies the asynchronous call result.
     *
     * @param pcast {@link PCast} instance that initiated the call.
     * @param requestStatus the status of the request.
     * @param publisher if succeed, this is the reference to created {@link Publisher} instance.
     *                   Otherwise it may be null.
     */
    void onEvent(PCast pcast, RequestStatus requestStatus, Publisher publisher);
  }

  /**
   * Notifies whether subscribe call succeed.
   *
   * @see PCast#subscribe(String, SubscribeCallback)
   */
  public interface SubscribeCallback
  {
    /**
     * Notifies the asynchronous call result.
     *
     * @param pcast {@link PCast} instance that initiated the call.
     * @param requestStatus the status of the request.
     * @param stream if succeed, this is the reference to created {@link MediaStream} instance from the
     *               given stream token. Otherwise it may be null.
     */
    void onEvent(PCast pcast, RequestStatus requestStatus, MediaStream stream);
  }

  /**
   * Caller can collect log messages currently stored by SDK log subsystem asynchronously using
   * this callback.
   *
   * @see PCast#collectLogMessages(LogMessageCollectionCallback)
   */
  public interface LogMessageCollectionCallback
  {
    /**
     * Notifies the asynchronous call result.
     *
     * @param pcast {@link PCast} instance that initiated the call.
     * @param requestStatus the status of the request.
     * @param message collected from the log subsystem.
     */
    void onEvent(PCast pcast, RequestStatus requestStatus, String message);
  }
}
