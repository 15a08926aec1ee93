// Stand-in for the video SDK's AudioChannelLayout: enum type (no constants are used).
package com.brameren.pcast;

public enum AudioChannelLayout {}
