// Stand-in for the video SDK's RendererStartStatus: result of starting a renderer.
package com.brameren.pcast;

public enum RendererStartStatus {
    BAD_REQUEST
}
