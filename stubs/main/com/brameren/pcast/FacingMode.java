// Stand-in for the video SDK's FacingMode: enum type (no constants are used).
package com.brameren.pcast;

public enum FacingMode {}
