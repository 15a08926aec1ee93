// Stand-in for the video SDK's PublishToRoomOptions: a type its callers only pass on.
package com.brameren.express;

public final class PublishToRoomOptions {}
