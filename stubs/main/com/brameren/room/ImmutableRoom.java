// Stand-in for the video SDK's ImmutableRoom: the native-backed base of Room.
package com.brameren.room;

import com.brameren.environment.JavaObject;

public class ImmutableRoom extends JavaObject {

    protected ImmutableRoom(long nativeHandle) {
        super(nativeHandle);
    }
}
