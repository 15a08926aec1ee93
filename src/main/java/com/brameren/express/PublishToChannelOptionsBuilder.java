package com.brameren.express;

import com.brameren.environment.JavaObject;
import com.brameren.room.MemberRole;
import com.brameren.room.StreamType;

/**
 * A PublishToChannelOptionsBuilder is used to publish a stream to a channel.
 * It helps with definition of listed optional parameters used to configure the publication process.
 *
 * <p>All setter and methods in this class return this builder to allow for method chaining. You must call
 * {@link PublishToChannelOptionsBuilder#buildPublishToChannelOptions} to generate a PublishToChannelOptions
 * from an instance of this class.</p>
 */
public final class PublishToChannelOptionsBuilder extends JavaObject {

    /**
     * Allows set member room role for a published stream.
     *
     * @param role MemberRole to be applied to the stream
     * @return current builder to allow method chaining
     */
    public final PublishToChannelOptionsBuilder withMemberRole(MemberRole role) {
        // Every public method here runs the disposed check before the native call; keep that order
        // in any setter added later.
        throwIfDisposed();
        // The role goes to native code as given; a null role is not rejected on the Java side.
        return withMemberRoleNative(role);
    }

    /**
     * Allows to set stream type for the published stream.
     *
     * @param type StreamType to be applied to the stream
     * @return current builder to allow method chaining
     */
    public final PublishToChannelOptionsBuilder withStreamType(StreamType type) {
        throwIfDisposed();
        return withStreamTypeNative(type);
    }

    /**
     * Allows to set informative name of the stream, that will be visible to other members.
     *
     * @param screenName string to be set
     * @return current builder to allow method chaining
     */
    public final PublishToChannelOptionsBuilder withScreenName(String screenName) {
        throwIfDisposed();
        // screenName is not checked for null or empty here; whatever is passed goes straight to
        // native code.
        return withScreenNameNative(screenName);
    }

    /**
     * Allows to set strategy that will be applied to the viewers when selecting stream.
     *
     * @param strategy as StreamSelectionStrategy to be set
     * @return current builder to allow method chaining
     */
    public final PublishToChannelOptionsBuilder withViewerStreamSelectionStrategy(StreamSelectionStrategy strategy) {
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
    public final PublishToChannelOptionsBuilder addMemberStreamUriQueryParameter(String name) {
        throwIfDisposed();
        // Only the name is sent; use the two-argument overload when the query parameter needs a
        // value.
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
    public final PublishToChannelOptionsBuilder addMemberStreamUriQueryParameter(String name,
                                                                                 String value) {
        throwIfDisposed();
        // Neither name nor value is checked on the Java side before the native call.
        return addMemberStreamUriQueryParameterNative(name, value);
    }

    /**
     * Allows to provide an instance of {@link PublishOptions} to be used when stream is published to channel
     *
     * @param options a configured publish options object to be used
     * @return current builder to allow method chaining
     */
    public final PublishToChannelOptionsBuilder withPublishOptions(PublishOptions options) {
        throwIfDisposed();
        // The options object is passed to native code as given, and null is not rejected here.
        return withPublishOptionsNative(options);
    }

    /**
     * Builds an instance of {@link PublishToChannelOptions} from values applied to this builder.
     *
     * @return a new PublishToChannelOptions instance with values applied
     */
    public final PublishToChannelOptions buildPublishToChannelOptions() {
        throwIfDisposed();
        // No Java state changes when building, since this class has no fields; the result comes
        // entirely from native code.
        return buildPublishToChannelOptionsNative();
    }

    /**
     * @nodoc
     */
    // This constructor is invoked by native code through JNI
    private PublishToChannelOptionsBuilder(long handle) {
        // The handle goes unchanged to JavaObject. This class has no fields, so the option values
        // set here are not held in Java by it.
        super(handle);
    }

    /**
     * Each setter returns whatever the native method hands back; the Java side does not check that
     * it is this same instance.
     */
    private native PublishToChannelOptionsBuilder withMemberRoleNative(MemberRole role);

    private native PublishToChannelOptionsBuilder withStreamTypeNative(StreamType type);

    private native PublishToChannelOptionsBuilder withScreenNameNative(String screenName);

    private native PublishToChannelOptionsBuilder withViewerStreamSelectionStrategyNative(StreamSelectionStrategy strategy);

    /**
     * The two add overloads share one native name, and JNI binds each by its argument signature. A
     * changed parameter list here needs the matching native change.
     */
    private native PublishToChannelOptionsBuilder addMemberStreamUriQueryParameterNative(String name);

    private native PublishToChannelOptionsBuilder addMemberStreamUriQueryParameterNative(String name, String value);

    private native PublishToChannelOptionsBuilder withPublishOptionsNative(PublishOptions options);

    private native PublishToChannelOptions buildPublishToChannelOptionsNative();

}
