// Stand-in for the video SDK's MemberRole: enum type (no constants are used).
package com.brameren.room;

public enum MemberRole {}
