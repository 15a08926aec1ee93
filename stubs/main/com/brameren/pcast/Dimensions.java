// Stand-in for the video SDK's Dimensions: a type its callers only pass on.
package com.brameren.pcast;

public final class Dimensions {}
