/*
 * Holds process-wide Android state for the native SDK behind static synchronized accessors: the
 * application context with the device ID and cache path derived from it, and an optional media
 * projection. getContext returns null until setContext has been called.
 */
package com.brameren.environment.android;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.provider.Settings;

/** This class is used to set Android context. */
public final class AndroidContext {
  /**
   * A media projection.
   * @return A media projection.
   */
  public static synchronized MediaProjection getMediaProjection() {
    return mediaProjection_;
  }

  public static synchronized void setMediaProjection(final MediaProjection mediaProjection) {
    mediaProjection_ = mediaProjection;
  }

  /**
   * An application context.
   * @return An application context.
   */
  public static synchronized Context getContext() {
    return context_;
  }

  public static synchronized void setContext(Context context) {
    // Stores the application context, not the caller's, so an Activity is not retained; a null
    // argument throws NullPointerException here.
    context_ = context.getApplicationContext();
    uniqueId_ = Settings.Secure.getString(context_.getContentResolver(), Settings.Secure.ANDROID_ID);
    cacheDirectory_ = context_.getCacheDir().getAbsolutePath();
    BatteryMonitor.ensureInstanceStarted();
  }

  private static Context context_ = null;
  private static MediaProjection mediaProjection_ = null;
  private static String uniqueId_ = "";
  private static String cacheDirectory_ = "";

  private AndroidContext() {

  }

  static {
    System.loadLibrary("PhenixSdk");
  }
}
