// Stand-in for the video SDK's FrameNotification: a type its callers only pass on.
package com.brameren.pcast;

public final class FrameNotification {}
