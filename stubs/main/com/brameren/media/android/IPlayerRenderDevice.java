// Stand-in for the video SDK's IPlayerRenderDevice: a player that renders a playlist.
package com.brameren.media.android;

public interface IPlayerRenderDevice {

    void play();

    void stop();

    void release();
}
