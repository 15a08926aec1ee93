// Stand-in for the video SDK's PolarPattern: enum type (no constants are used).
package com.brameren.pcast;

public enum PolarPattern {}
