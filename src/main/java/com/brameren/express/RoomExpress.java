package com.brameren.express;

import com.brameren.common.RequestStatus;
import com.brameren.environment.JavaObject;
import com.brameren.environment.Logger;
import com.brameren.pcast.Renderer;
import com.brameren.room.Member;
import com.brameren.room.RoomService;
import com.brameren.room.Stream;

/**
 * The RoomExpress is meant to be a starting point to interact with Rooms and to grant access to instances of Room Service and PCast Express.
 *
 * <p>User can use RoomExpress.joinRoom() method to join a room.</p>
 *
 * <p>RoomExpress can be used to subscribe to member streams, on joined rooms,
 * by providing {@link SubscribeToMemberStreamOptions} with optional renderer settings.</p>
 *
 * <p>RoomExpress can also be used to publish stream to room, by providing {@link PublishToRoomOptions},
 * with optional room settings, to chosen room.</p>
 */
public final class RoomExpress extends JavaObject {

    /**
     * @nodoc
     */
    private static final String TAG = RoomExpress.class.getSimpleName();

    /**
     * A callback that provides the result of room connection.
     */
    public interface JoinRoomCallback {
        /**
         * Used for RoomExpress.JoinRoomCallback#onEvent
         *
         * @param status as {@link RequestStatus} was reported on event
         * @param roomService as {@link RoomService} on success, otherwise null
         * @see RequestStatus
         */
        void onEvent(RequestStatus status, RoomService roomService);
    }

    /**
     * A callback that provides the result of publishing stream to room.
     */
    public interface PublishToRoomCallback {
        /**
         * Used for RoomExpress.PublishToRoomCallback#onEvent
         *
         * @param status as {@link RequestStatus} was reported on event.
         * @param roomService as {@link RoomService}, or null.
         * @param expressPublisher as {@link ExpressPublisher} on success, otherwise null.
         * @see RequestStatus
         */
        void onEvent(RequestStatus status, RoomService roomService, ExpressPublisher expressPublisher);
    }

    /**
     * A callback that provides the result of publishing stream to room, together with a preview renderer.
     */
    public interface PublishToRoomWithPreviewCallback {
        /**
         * Used for RoomExpress.PublishToRoomWithPreviewCallback#onEvent
         *
         * @param status as {@link RequestStatus} was reported on event.
         * @param roomService as {@link RoomService}, or null.
         * @param expressPublisher as {@link ExpressPublisher} on success, otherwise null.
         * @param previewRenderer as {@link Renderer} for preview of local media, or null.
         * @see RequestStatus
         */
        void onEvent(RequestStatus status, RoomService roomService, ExpressPublisher expressPublisher, Renderer previewRenderer);
    }

    /**
     * A callback that reports the current room members when they change.
     */
    public interface MembersChangedCallback {
        /**
         * Used for RoomExpress.MembersChangedCallback#onEvent
         *
         * @param members as Member array
         * @see Member
         */
         void onEvent(Member[] members);
    }

    /**
     * Invoked by PCast only;
     * use {@link #getPCastExpress} to acquire PCastExpress instance.
     *
     * @param roomExpress with valid Room Express pointer in JNI to match
     * @see #getPCastExpress
     * @nodoc
     */
    // This constructor is invoked by native code through JNI
    @SuppressWarnings("unused")
    private RoomExpress(long roomExpress) {
        // The constructor is private and has no Java caller, hence the unused-warning suppression;
        // the pointer goes unchanged to JavaObject.
        super(roomExpress);
    }

    /**
     * Allows subscription to member stream.
     * A null callback throws; null options or stream are reported as {@link RequestStatus#BAD_REQUEST}.
     *
     * @param memberStream as {@link Stream} to be subscribed to.
     * @param options as {@link SubscribeToMemberStreamOptions} to be used during subscription process.
     * @param subscribeCallback as a {@link PCastExpress.SubscribeCallback} for handling subscription events.
     */
    public final void subscribeToMemberStream(Stream memberStream,
                                              SubscribeToMemberStreamOptions options,
                                              PCastExpress.SubscribeCallback subscribeCallback) {
        // The disposed check runs ahead of every argument check, so it takes precedence when
        // arguments are also bad.
        throwIfDisposed();
        // The callback is checked first because the other failures are reported through it. With
        // no callback there is no way to report, so this case throws.
        if (subscribeCallback == null) {
            Logger.error(TAG, "RoomExpress.subscribeToMemberStream() called with null callback");
            throw new IllegalArgumentException("RoomExpress.subscribeToMemberStream() called with null callback");
        }
        // Options are checked before the stream, so with both null the callback fires once with
        // BAD_REQUEST and only the options error is logged.
        if (options == null) {
            Logger.error(TAG, "RoomExpress.subscribeToMemberStream() called with null options");
            // Delivered synchronously on the caller's thread before this method returns, with both
            // result arguments null.
            subscribeCallback.onEvent(RequestStatus.BAD_REQUEST, null, null);
            return;
        }
        if (memberStream == null) {
            Logger.error(TAG, "RoomExpress.subscribeToMemberStream() called with null memberStream");
            subscribeCallback.onEvent(RequestStatus.BAD_REQUEST, null, null);
            return;
        }
        subscribeToMemberStreamNative(memberStream, options, subscribeCallback);
    }

    /**
     * Allows to join room and be notified about member changes.
     *
     * @param joinRoomOptions as {@link JoinRoomOptions} to be used for room join.
     * @param callback as {@link JoinRoomCallback} for room join event handling
     * @param membersChangedCallback as {@link MembersChangedCallback} for members changed event handling
     */
    public final void joinRoom(JoinRoomOptions joinRoomOptions,
                               JoinRoomCallback callback,
                               MembersChangedCallback membersChangedCallback) {
        throwIfDisposed();
        // In this overload both callbacks are required, and a null one throws instead of being
        // reported through the callback.
        if (callback == null) {
            Logger.error(TAG, "RoomExpress.joinRoom() called with null callback");
            throw new IllegalArgumentException("RoomExpress.joinRoom() called with null callback");
        }
        if (membersChangedCallback == null) {
            Logger.error(TAG, "RoomExpress.joinRoom() called with null membersChangedCallback");
            throw new IllegalArgumentException("RoomExpress.joinRoom() called with null membersChangedCallback");
        }
        // joinRoomOptions is not checked here and is passed on as given.
        joinRoomNative(joinRoomOptions, callback, membersChangedCallback);
    }

    /**
     * Allows to join room without a members changed callback.
     *
     * @param joinRoomOptions as {@link JoinRoomOptions} to be used for room join.
     * @param callback as {@link JoinRoomCallback} for room join event handling
     */
    public final void joinRoom(JoinRoomOptions joinRoomOptions,
                               JoinRoomCallback callback) {
        throwIfDisposed();
        if (callback == null) {
            Logger.error(TAG, "RoomExpress.joinRoom() called with null callback");
            throw new IllegalArgumentException("RoomExpress.joinRoom() called with null callback");
        }
        // This is the only path that hands a null membersChangedCallback to native code; the
        // three-argument overload rejects null.
        joinRoomNative(joinRoomOptions, callback, null);
    }

    /**
     * Publishes a stream to the room described by the options.
     * A null callback throws; null options are reported as {@link RequestStatus#BAD_REQUEST}.
     *
     * @param options as {@link PublishToRoomOptions} to be used for publishing the stream.
     * @param callback as {@link PublishToRoomCallback} to receive the result of publication.
     */
    public final void publishToRoom(PublishToRoomOptions options, PublishToRoomCallback callback) {
        // The four publishToRoom overloads differ only by callback type, so a bare null callback
        // argument does not compile without a cast. A cast null reaches this check and throws.
        throwIfDisposed();
        if (callback == null) {
            Logger.error(TAG, "RoomExpress.publishToRoom() called with null callback");
            throw new IllegalArgumentException("RoomExpress.publishToRoom() called with null callback");
        }
        if (options == null) {
            Logger.error(TAG, "RoomExpress.publishToRoom() called with null options");
            // BAD_REQUEST arrives synchronously, with room service and publisher both null.
            callback.onEvent(RequestStatus.BAD_REQUEST, null, null);
            return;
        }
        publishToRoomNative(options, callback);
    }

    /**
     * Publishes a stream to the room described by the options, with a preview renderer.
     * A null callback throws; null options are reported as {@link RequestStatus#BAD_REQUEST}.
     *
     * @param options as {@link PublishToRoomOptions} to be used for publishing the stream.
     * @param callback as {@link PublishToRoomWithPreviewCallback} to receive the result of publication.
     */
    public final void publishToRoom(PublishToRoomOptions options, PublishToRoomWithPreviewCallback callback) {
        throwIfDisposed();
        if (callback == null) {
            Logger.error(TAG, "RoomExpress.publishToRoom() called with null callback");
            throw new IllegalArgumentException("RoomExpress.publishToRoom() called with null callback");
        }
        if (options == null) {
            Logger.error(TAG, "RoomExpress.publishToRoom() called with null options");
            // The preview callback takes four arguments; room service, publisher and preview
            // renderer are all null here.
            callback.onEvent(RequestStatus.BAD_REQUEST, null, null, null);
            return;
        }
        publishToRoomNative(options, callback);
    }

    /**
     * @deprecated Use {@code publishToRoom()} with {@link PublishToRoomCallback} callback instead.
     * Publishes a stream to the room described by the options.
     *
     * @param options as {@link PublishToRoomOptions} to be used for publishing the stream.
     * @param callback as {@link PCastExpress.PublishCallback} to receive the result of publication.
     */
    @Deprecated
    public final void publishToRoom(PublishToRoomOptions options, PCastExpress.PublishCallback callback) {
        throwIfDisposed();
        if (callback == null) {
            Logger.error(TAG, "RoomExpress.publishToRoom() called with null callback");
            throw new IllegalArgumentException("RoomExpress.publishToRoom() called with null callback");
        }
        if (options == null) {
            Logger.error(TAG, "RoomExpress.publishToRoom() called with null options");
            // The older callback has a single result argument after the status, and it is null
            // here.
            callback.onEvent(RequestStatus.BAD_REQUEST, null);
            return;
        }
        publishToRoomNative(options, callback);
    }

    /**
     * @deprecated Use {@code publishToRoom()} with {@link PublishToRoomWithPreviewCallback} callback instead.
     * Publishes a stream to the room described by the options, with a preview renderer.
     *
     * @param options as {@link PublishToRoomOptions} to be used for publishing the stream.
     * @param callback as {@link PCastExpress.PublishWithPreviewCallback} to receive the result of publication.
     */
    @Deprecated
    public final void publishToRoom(PublishToRoomOptions options, PCastExpress.PublishWithPreviewCallback callback) {
        throwIfDisposed();
        if (callback == null) {
            Logger.error(TAG, "RoomExpress.publishToRoom() called with null callback");
            throw new IllegalArgumentException("RoomExpress.publishToRoom() called with null callback");
        }
        if (options == null) {
            Logger.error(TAG, "RoomExpress.publishToRoom() called with null options");
            // Both result arguments after the status are null for this callback shape.
            callback.onEvent(RequestStatus.BAD_REQUEST, null, null);
            return;
        }
        publishToRoomNative(options, callback);
    }

    /**
     * Returns the instance of PCast Express object used by Room Express.
     */
    public final PCastExpress getPCastExpress() {
        throwIfDisposed();
        // The returned instance comes from native code; the Java side holds no reference of its
        // own.
        return getPCastExpressNative();
    }

    /**
     * All four native overloads share one name and are bound by JNI argument signature. The
     * callback's static type picks the overload, so changing a parameter type here needs the
     * matching native change.
     */
    private native void publishToRoomNative(PublishToRoomOptions options, PublishToRoomCallback callback);

    private native void publishToRoomNative(PublishToRoomOptions options, PublishToRoomWithPreviewCallback callback);

    private native void publishToRoomNative(PublishToRoomOptions options, PCastExpress.PublishCallback callback);

    private native void publishToRoomNative(PublishToRoomOptions options, PCastExpress.PublishWithPreviewCallback callback);

    private native void subscribeToMemberStreamNative(Stream memberStream, SubscribeToMemberStreamOptions options, PCastExpress.SubscribeCallback subscribeCallback);

    /**
     * membersChangedCallback may be null here, through the two-argument joinRoom.
     */
    private native void joinRoomNative(JoinRoomOptions joinRoomOptions, JoinRoomCallback callback, MembersChangedCallback membersChangedCallback);

    private native PCastExpress getPCastExpressNative();

}
