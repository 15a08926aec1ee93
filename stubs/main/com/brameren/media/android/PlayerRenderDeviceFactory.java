// Stand-in for the video SDK's PlayerRenderDeviceFactory: makes the
// player behind PlayerRenderDevice; only the Android MediaPlayer one is here.
package com.brameren.media.android;

import android.view.SurfaceHolder;

import com.brameren.media.IRenderDeviceListener;
import com.brameren.media.video.AspectRatioMode;

final class PlayerRenderDeviceFactory {

    static IPlayerRenderDevice createPlayerRenderDevice(IRenderDeviceListener listener,
                                                        String playlist,
                                                        String widevineServiceCertificate,
                                                        AspectRatioMode aspectRatioMode,
                                                        SurfaceHolder surfaceHolder)
            throws IPlayerRenderDeviceFactory.UnsupportedVersionException {
        return new com.brameren.media.android.mediaplayer.PlayerRenderDeviceFactory().tryCreatePlayerRenderDevice(
                listener, playlist, widevineServiceCertificate, aspectRatioMode, surfaceHolder);
    }

    private PlayerRenderDeviceFactory() {}
}
