// Stand-in for the video SDK's MemberState: enum type (no constants are used).
package com.brameren.room;

public enum MemberState {}
