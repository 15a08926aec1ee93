// Stand-in for the video SDK's IRenderDeviceListener: told of a render
// device's playback status and failures.
package com.brameren.media;

public interface IRenderDeviceListener {

    void onPlaybackStatusChanged(RenderDevicePlaybackStatus status);

    void onPermanentFailure(Exception e);

    void onPermanentFailure(String error);
}
