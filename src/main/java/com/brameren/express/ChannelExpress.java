package com.brameren.express;

import com.brameren.common.RequestStatus;
import com.brameren.environment.JavaObject;
import com.brameren.environment.Logger;
import com.brameren.pcast.Renderer;
import com.brameren.room.RoomService;

/**
 * Entry point for joining and publishing to channels. Every public method throws
 * IllegalStateException once this object has been disposed.
 */
public final class ChannelExpress extends JavaObject {
    
    public interface JoinChannelCallback {
        
        void onEvent(
            RequestStatus requestStatus,
            RoomService roomService);
    }
    
    /**
     * Callback interface for {@link #publishToChannel(PublishToChannelOptions, PublishToChannelCallback)}
     */
    public interface PublishToChannelCallback {
        /**
         * Callback with the result of publishing to the channel.
         *
         * @param requestStatus   {@link RequestStatus} Result of the publishing
         * @param roomService     Represents {@link RoomService} instance of the published stream if succeeded
         * @param expressPublisher {@link ExpressPublisher} publisher instance
         */
        void onEvent(
            RequestStatus requestStatus,
            RoomService roomService,
            ExpressPublisher expressPublisher);
    }
    /**
     * Callback interface for {@link #publishToChannel(PublishToChannelOptions, PublishToChannelWithPreviewCallback)}
     */
    public interface PublishToChannelWithPreviewCallback {

      /**
       * Callback with the result of publishing to the channel.
       *
       * @param requestStatus   {@link RequestStatus} Result of the publishing
       * @param roomService     Represents {@link RoomService} instance of the published stream
       * @param expressPublisher {@link ExpressPublisher} publisher instance to control actions like stop, enable audio
       * @param renderer        {@link Renderer} associated with the publisher instance
       */
      void onEvent(
          RequestStatus requestStatus,
          RoomService roomService,
          ExpressPublisher expressPublisher,
          Renderer renderer);
    }

    /**
     * Both callbacks are required and are checked before the native call. The options are passed
     * through unchecked, even when null.
     */
    public final void joinChannel(
        JoinChannelOptions channelExpressOptions,
        JoinChannelCallback joinChannelCallback,
        PCastExpress.SubscribeCallback subscribeCallback) {
        throwIfDisposed();
        if (joinChannelCallback == null) {
            Logger.error(TAG, "ChannelExpress.joinChannel() called with null callback");
            throw new IllegalArgumentException("ChannelExpress.joinChannel() called with null callback");
        }
        if (subscribeCallback == null) {
            Logger.error(TAG, "ChannelExpress.joinChannel() called with null subscriberCallback");
            throw new IllegalArgumentException("ChannelExpress.joinChannel() called with null subscriberCallback");
        }
        joinChannelNative(channelExpressOptions, joinChannelCallback, subscribeCallback);
    }

    /**
     * Deprecated.
     * Publishes a stream to the provided channel alias
     *
     * @param publishToChannelOptions {@link PublishToChannelOptions}
     * @param publishCallback {@link PCastExpress.PublishCallback}
     */
    @Deprecated
    public final void publishToChannel(
      PublishToChannelOptions publishToChannelOptions,
      PCastExpress.PublishCallback publishCallback) {
      throwIfDisposed();

      // A missing callback is a programming error and throws. Missing options are reported through
      // the callback instead.
      if (publishCallback == null) {
        Logger.error(TAG, "ChannelExpress.publishToChannel() called with null callback");
        throw new IllegalArgumentException("ChannelExpress.publishToChannel() called with null callback");
      }
      // Null options never reach native code. The callback is invoked at once on the calling
      // thread with BAD_REQUEST and a null publisher.
      if (publishToChannelOptions == null) {
        Logger.error(TAG, "ChannelExpress.publishToChannel() called with null options");
        publishCallback.onEvent(RequestStatus.BAD_REQUEST, null);
        return;
      }
      publishToChannelNative(publishToChannelOptions, publishCallback);
    }

    /**
     * Publishes a stream to the provided channel alias
     *
     * @param publishToChannelOptions {@link PublishToChannelOptions}
     * @param publishToChannelCallback {@link PublishToChannelCallback}
     */
    public final void publishToChannel(
      PublishToChannelOptions publishToChannelOptions,
      PublishToChannelCallback publishToChannelCallback) {
      throwIfDisposed();

      if (publishToChannelCallback == null) {
        Logger.error(TAG, "ChannelExpress.publishToChannel() called with null callback");
        throw new IllegalArgumentException("ChannelExpress.publishToChannel() called with null callback");
      }
      // Same rule as the other overloads: BAD_REQUEST, with a null room service and a null
      // publisher.
      if (publishToChannelOptions == null) {
        Logger.error(TAG, "ChannelExpress.publishToChannel() called with null options");
        publishToChannelCallback.onEvent(RequestStatus.BAD_REQUEST, null, null);
        return;
      }
      publishToChannelNative(publishToChannelOptions, publishToChannelCallback);
    }

    /**
     * Deprecated.
     * Publishes a stream to the provided channel alias
     *
     * @param publishToChannelOptions {@link PublishToChannelOptions}
     * @param publishWithPreviewCallback {@link PCastExpress.PublishWithPreviewCallback}
     */
    @Deprecated
    public final void publishToChannel(
      PublishToChannelOptions publishToChannelOptions,
      PCastExpress.PublishWithPreviewCallback publishWithPreviewCallback) {
      throwIfDisposed();

      if (publishWithPreviewCallback == null) {
        Logger.error(TAG, "ChannelExpress.publishToChannel() called with null callback");
        throw new IllegalArgumentException("ChannelExpress.publishToChannel() called with null callback");
      }
      // Same rule: BAD_REQUEST, with a null publisher and a null renderer.
      if (publishToChannelOptions == null) {
        Logger.error(TAG, "ChannelExpress.publishToChannel() called with null options");
        publishWithPreviewCallback.onEvent(RequestStatus.BAD_REQUEST, null, null);
        return;
      }
      publishToChannelNative(publishToChannelOptions, publishWithPreviewCallback);
    }

    /**
     * Publishes a stream to the provided channel alias
     *
     * @param publishToChannelOptions {@link PublishToChannelOptions}
     * @param publishWithPreviewCallback {@link PublishToChannelWithPreviewCallback}
     */
    public final void publishToChannel(
      PublishToChannelOptions publishToChannelOptions,
      PublishToChannelWithPreviewCallback publishWithPreviewCallback) {
      throwIfDisposed();

      if (publishWithPreviewCallback == null) {
        Logger.error(TAG, "ChannelExpress.publishToChannel() called with null callback");
        throw new IllegalArgumentException("ChannelExpress.publishToChannel() called with null callback");
      }
      // Same rule: BAD_REQUEST, with the room service, publisher and renderer all null.
      if (publishToChannelOptions == null) {
        Logger.error(TAG, "ChannelExpress.publishToChannel() called with null options");
        publishWithPreviewCallback.onEvent(RequestStatus.BAD_REQUEST, null, null, null);
        return;
      }
      publishToChannelNative(publishToChannelOptions, publishWithPreviewCallback);
    }

    /**
     * Returns the PCastExpress that native code holds for this instance. Throws after dispose.
     */
    public final PCastExpress getPCastExpress() {
        throwIfDisposed();
        return getPCastExpressNative();
    }

    /**
     * Returns the RoomExpress that native code holds for this instance. Throws after dispose.
     */
    public final RoomExpress getRoomExpress() {
      throwIfDisposed();
      return getRoomExpressNative();
    }

    /**
     * The constructor is private, so instances are created from native code with their native
     * pointer.
     */
    private ChannelExpress(long javaPointer) {
        super(javaPointer);
    }

    /**
     * The native overloads are told apart only by callback type. Each public overload must pass
     * its callback with its declared type to reach the matching native entry.
     */
    private native void joinChannelNative(
        JoinChannelOptions channelExpressOptions,
        JoinChannelCallback joinChannelCallback,
        PCastExpress.SubscribeCallback subscribeCallback);

    private native void publishToChannelNative(
      PublishToChannelOptions publishToChannelOptions,
      PCastExpress.PublishCallback publishCallback);

    private native void publishToChannelNative(
      PublishToChannelOptions publishToChannelOptions,
      PCastExpress.PublishWithPreviewCallback publishWithPreviewCallback);

    private native void publishToChannelNative(
      PublishToChannelOptions publishToChannelOptions,
      PublishToChannelCallback publishToChannelCallback);

    private native void publishToChannelNative(
      PublishToChannelOptions publishToChannelOptions,
      PublishToChannelWithPreviewCallback publishWithPreviewCallback);

    private native PCastExpress getPCastExpressNative();

    private native RoomExpress getRoomExpressNative();

    /**
     * Log tag used when rejecting bad arguments above.
     */
    static private final String TAG = ChannelExpress.class.getSimpleName();
}
