// Stand-in for the video SDK's AspectRatioMode: enum type (no constants are used).
package com.brameren.media.video;

public enum AspectRatioMode {}
