// Stand-in for the video SDK's IPlayerRenderDeviceFactory: makes a player
// render device, or throws when the player it needs is not usable.
package com.brameren.media.android;

import android.view.SurfaceHolder;

import com.brameren.media.IRenderDeviceListener;
import com.brameren.media.video.AspectRatioMode;

public interface IPlayerRenderDeviceFactory {

    class UnsupportedVersionException extends Exception {}

    IPlayerRenderDevice tryCreatePlayerRenderDevice(IRenderDeviceListener listener,
                                                    String videoServerDatalocatorUrl,
                                                    String language,
                                                    AspectRatioMode aspectRatioMode,
                                                    SurfaceHolder placementSurface) throws UnsupportedVersionException;
}
