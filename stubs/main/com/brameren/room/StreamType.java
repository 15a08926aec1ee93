// Stand-in for the video SDK's StreamType: enum type (no constants are used).
package com.brameren.room;

public enum StreamType {}
