// Stand-in for the video SDK's MediaType: enum type (no constants are used).
package com.brameren.pcast;

public enum MediaType {}
