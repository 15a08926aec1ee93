// Stand-in for the video SDK's AspectRatioMode: how video is fitted to its surface.
package com.brameren.pcast;

public enum AspectRatioMode {
    AUTOMATIC,
    FILL
}
