// Stand-in for the video SDK's TrackState: enum type (no constants are used).
package com.brameren.room;

public enum TrackState {}
