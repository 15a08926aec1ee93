package com.brameren.media.android.mediaplayer;

import android.view.SurfaceHolder;

import com.brameren.environment.Logger;
import com.brameren.media.IRenderDeviceListener;
import com.brameren.media.android.IPlayerRenderDevice;
import com.brameren.media.android.IPlayerRenderDeviceFactory;
import com.brameren.media.video.AspectRatioMode;

/**
 * Factory that creates a render device backed by Android's MediaPlayer.
 */
public final class PlayerRenderDeviceFactory implements IPlayerRenderDeviceFactory {
  private static final String TAG = PlayerRenderDeviceFactory.class.getSimpleName();

  private static final int MIN_API_LEVEL_FOR_MEDIAPLAYER_RENDERER = 21;

  /**
   * Try to create Android's default video player.
   * @param listener The callback.
   * @param videoServerDatalocatorUrl The media to play.
   * @param language The language to play, if multiplexed with other assets.
   * @param aspectRatioMode The expected workflow for placing the video in the viewer.
   * @param placementSurface A surface where video can be placed.
   * @return A PlayerRenderDevice that you should play.
   * @throws UnsupportedVersionException Declared by the interface.
   */
  @Override
  public IPlayerRenderDevice tryCreatePlayerRenderDevice(IRenderDeviceListener listener,
                                                         String videoServerDatalocatorUrl,
                                                         String language,
                                                         AspectRatioMode aspectRatioMode,
                                                         SurfaceHolder placementSurface
                                                         ) throws IPlayerRenderDeviceFactory.UnsupportedVersionException {
    // Replace '.mpd' (Media Presentation Description) with '.m3u8' (HLS playlist)
    String convertedVideoServerDatalocatorUrl = videoServerDatalocatorUrl.replace(".mpd", ".m3u8");

    // This warning is logged on every call, not just once per process.
    Logger.warn(TAG, "We were not able to locate ExoPlayer v2 in the classpath. Some features, like DRM, might not be available. " +
            "Instead we'll use Android MediaPlayer.");

    // The language argument is not passed on, so this device always plays the default track of the
    // converted URL.
    IPlayerRenderDevice player = new PlayerRenderDevice(convertedVideoServerDatalocatorUrl, aspectRatioMode, placementSurface, listener);
    return player;
  }
}
