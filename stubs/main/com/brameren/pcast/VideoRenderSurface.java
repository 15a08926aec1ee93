// Stand-in for the video SDK's VideoRenderSurface: a surface a renderer draws on.
package com.brameren.pcast;

public interface VideoRenderSurface {
    /**
     * The platform object handed to native code.
     */
    Object getSurface();
}
