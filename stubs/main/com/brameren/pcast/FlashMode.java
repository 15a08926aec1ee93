// Stand-in for the video SDK's FlashMode: enum type (no constants are used).
package com.brameren.pcast;

public enum FlashMode {}
