package com.brameren.express;

import com.brameren.environment.JavaObject;
import com.brameren.room.MemberRole;
import com.brameren.room.StreamType;

/**
 * A PublishToRoomOptionsBuilder is used with {@link RoomExpress} to publish stream to room.
 * It helps with definition of listed optional parameters used to configure the publication process.
 *
 * <p>All setter and methods in this class return this builder to allow for method chaining. You must call
 * {@link PublishToRoomOptionsBuilder#buildPublishToRoomOptions} to generate a PublishToRoomOptions
 * from an instance of this class.</p>
 */
public final class PublishToRoomOptionsBuilder extends JavaObject {

    /**
     * Allows set member room role for a published stream.
     *
     * @param role MemberRole to be applied to the stream
     * @return current builder to allow method chaining
     */
    public final PublishToRoomOptionsBuilder withMemberRole(MemberRole role) {
        // The disposed check comes before the native call in every method of this builder; new
        // setters should keep that order.
        throwIfDisposed();
        // The role is forwarded as given; null is not rejected on the Java side.
        return withMemberRoleNative(role);
    }

    /**
     * Allows to set stream type for the published stream.
     *
     * @param type StreamType to be applied to the stream
     * @return current builder to allow method chaining
     */
    public final PublishToRoomOptionsBuilder withStreamType(StreamType type) {
        throwIfDisposed();
        return withStreamTypeNative(type);
    }

    /**
     * Allows to set informative name of the stream, that will be visible to other members in room.
     *
     * @param screenName string to be set
     * @return current builder to allow method chaining
     */
    public final PublishToRoomOptionsBuilder withScreenName(String screenName) {
        throwIfDisposed();
        // screenName may be null or empty here; no Java check stands between it and native code.
        return withScreenNameNative(screenName);
    }

    /**
     * Allows to set strategy that will be applied to the viewers when selecting stream.
     *
     * @param strategy as StreamSelectionStrategy to be set
     * @return current builder to allow method chaining
     */
    public final PublishToRoomOptionsBuilder withViewerStreamSelectionStrategy(StreamSelectionStrategy strategy) {
        throwIfDisposed();
        return withViewerStreamSelectionStrategyNative(strategy);
    }

    /**
     * Allows to add query parameter to StreamUri of future member stream.
     * Adds the query parameter without a value.
     *
     * @param name as string to be set as query parameter name
     * @return current builder to allow method chaining
     */
    public final PublishToRoomOptionsBuilder addMemberStreamUriQueryParameter(String name) {
        throwIfDisposed();
        // Adds a name with no value; the two-argument overload is the one that carries a value.
        return addMemberStreamUriQueryParameterNative(name);
    }

    /**
     * Allows to add query parameter to StreamUri of future member stream.
     * Adds the query parameter with provided value.
     *
     * @param name as string to be set as query parameter name
     * @param value as string to be set as query parameter value
     * @return current builder to allow method chaining
     */
    public final PublishToRoomOptionsBuilder addMemberStreamUriQueryParameter(String name,
                                                                                 String value) {
        throwIfDisposed();
        // Neither name nor value is checked in Java before the native call.
        return addMemberStreamUriQueryParameterNative(name, value);
    }

    /**
     * Allows to provide an instance of {@link PublishOptions} to be used when stream is published to room
     *
     * @param options a configured publish options object to be used
     * @return current builder to allow method chaining
     */
    public final PublishToRoomOptionsBuilder withPublishOptions(PublishOptions options) {
        throwIfDisposed();
        // The options object is forwarded as given, including null.
        return withPublishOptionsNative(options);
    }

    /**
     * Builds an instance of {@link PublishToRoomOptions} from values applied to this builder.
     *
     * @return a new PublishToRoomOptions instance with values applied
     */
    public final PublishToRoomOptions buildPublishToRoomOptions() {
        throwIfDisposed();
        // Building changes no Java state, since this class has no fields; the result comes from
        // native code.
        return buildPublishToRoomOptionsNative();
    }

    /**
     * @nodoc
     */
    // This constructor is invoked by native code through JNI
    private PublishToRoomOptionsBuilder(long handle) {
        // The handle is passed unchanged to JavaObject, and no other Java state is kept by this
        // class.
        super(handle);
    }

    /**
     * Each setter returns the object the native method gives back; the Java side does not check
     * that it is this instance.
     */
    private native PublishToRoomOptionsBuilder withMemberRoleNative(MemberRole role);

    private native PublishToRoomOptionsBuilder withStreamTypeNative(StreamType type);

    private native PublishToRoomOptionsBuilder withScreenNameNative(String screenName);

    private native PublishToRoomOptionsBuilder withViewerStreamSelectionStrategyNative(StreamSelectionStrategy strategy);

    /**
     * Both add overloads share one native name and are told apart by JNI argument signature, so a
     * parameter change here needs the matching native change.
     */
    private native PublishToRoomOptionsBuilder addMemberStreamUriQueryParameterNative(String name);

    private native PublishToRoomOptionsBuilder addMemberStreamUriQueryParameterNative(String name, String value);

    private native PublishToRoomOptionsBuilder withPublishOptionsNative(PublishOptions options);

    private native PublishToRoomOptions buildPublishToRoomOptionsNative();

}
