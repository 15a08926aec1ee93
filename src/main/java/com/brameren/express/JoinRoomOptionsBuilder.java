/*
 * Fluent builder for JoinRoomOptions backed by a native object: each setter checks disposal, hands
 * its argument to the native side and returns the builder it gets back, and buildJoinRoomOptions
 * produces the finished options.
 */
package com.brameren.express;

import com.brameren.environment.JavaObject;
import com.brameren.room.MemberRole;
import com.brameren.room.Stream;

public final class JoinRoomOptionsBuilder extends JavaObject {

  public final JoinRoomOptionsBuilder withRole(MemberRole role) {
    throwIfDisposed();
    return withRoleNative(role);
  }

  public final JoinRoomOptionsBuilder withScreenName(String screenName) {
    throwIfDisposed();
    return withScreenNameNative(screenName);
  }

  public final JoinRoomOptionsBuilder withStreamToken(String streamToken) {
    throwIfDisposed();
    return withStreamTokenNative(streamToken);
  }

  /**
   * The array is passed as is, without null or length checks on the Java side.
   */
  public final JoinRoomOptionsBuilder withStreams(Stream [] streams) {
    throwIfDisposed();
    return withStreamsNative(streams);
  }

  public final JoinRoomOptions buildJoinRoomOptions() {
    throwIfDisposed();
    return buildJoinRoomOptionsNative();
  }

  /**
   * Private, so callers cannot construct one; it only wraps a given native pointer.
   */
  private JoinRoomOptionsBuilder(long javaPointer) {
    super(javaPointer);
  }

  private native JoinRoomOptionsBuilder withRoleNative(MemberRole memberRole);

  private native JoinRoomOptionsBuilder withScreenNameNative(String screenName);

  private native JoinRoomOptionsBuilder withStreamTokenNative(String streamToken);

  private native JoinRoomOptionsBuilder withStreamsNative(Stream [] streams);

  private native JoinRoomOptions buildJoinRoomOptionsNative();
}
