// Stand-in for the video SDK's SourceDeviceInfo: a type its callers only pass on.
package com.brameren.pcast;

public final class SourceDeviceInfo {}
