// Stand-in for the video SDK's Location: enum type (no constants are used).
package com.brameren.pcast;

public enum Location {}
