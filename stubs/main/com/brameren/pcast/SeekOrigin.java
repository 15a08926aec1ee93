// Stand-in for the video SDK's SeekOrigin: enum type (no constants are used).
package com.brameren.pcast;

public enum SeekOrigin {}
