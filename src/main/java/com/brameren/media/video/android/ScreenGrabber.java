package com.brameren.media.video.android;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.brameren.environment.Logger;
import com.brameren.environment.android.AndroidContext;
import com.brameren.media.opengl.android.SurfaceScaler;
import com.brameren.system.PhenixAssert;
import com.brameren.system.PhenixRuntimeException;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Class that captures the Android mobile device screen and outputs the captured frames to a given
 * native video source.
 */
final class ScreenGrabber implements ImageReader.OnImageAvailableListener {
    // <editor-fold defaultstate="collapsed" desc="Constants">

    /**
     * Used for logging.
     */
    private static final String TAG = "ScreenGrabber";

    /**
     * Image format of the ImageReader we use.
     * Constant as per android.graphics.PixelFormat.RGBA_8888.
     */
    private static final int IMAGE_FORMAT = 1;

    /**
     * Maximum number of images output by the ImageReader.
     */
    private static final int IMAGE_COUNT = 3;

    /**
     * Default screen resolution.
     * The screen is captured at resolution with the smaller side being this value.
     * The second dimension is calculated dynamically to match the aspect ratio of the display.
     */
    private static final int DEFAULT_LESSER_DIMENSION = 640;

    /**
     * Video dimensions need to be a multiple of this number.
     */
    private static final int DIMENSION_ALIGNMENT = 2;

    /**
     * How bigger do we want to allow for the FPS, in order to account for lags in the processing.
     */
    private static final int FRAME_RATE_LIMIT_MARGIN = 2;

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Fields">

    /**
     * The requested width to support in this screen grabber.
     */
    private int width_;

    /**
     * The requested height to support in this screen grabber.
     */
    private int height_;

    /**
     * The actual screen grabber width, derived from the display metrics such that the aspect
     * ratio matches that of the physical display.
     */
    private int actualWidth_;

    /**
     * The actual screen grabber height, derived from the display metrics such that the aspect
     * ratio matches that of the physical display.
     */
    private int actualHeight_;

    /**
     * Size in bits of a pixel in an Image of IMAGE_FORMAT format.
     */
    private final int bitsPerPixel_;

    /**
     * Native pointer to the native video source to push the captured frames to.
     */
    private final long nativeVideoSource_;

    /**
     * Virtual Display that mirrors the main display.
     */
    private VirtualDisplay virtualDisplay_;

    /**
     * Image reader to capture frames from the main display into.
     */
    private ImageReader imageReader_;

    /**
     * An orientation event listener that receives events when the display rotates so that we can
     * adjust the capture dimensions accordingly.
     */
    private OrientationEventListener orientationEventListener_;

    /**
     * The handle to the media projection initialized by the App.
     */
    private MediaProjection mediaProjection_;

    /**
     * The timestamp of the last frame captured, so we know when to throw frames away if we received
     * them with rate higher than the configured one.
     */
    private long lastFrameTimeStamp_ = 0;

    /**
     * When capturing is started, this is set to be equal to
     * 1000 / (RequestedFps + FRAME_RATE_LIMIT_MARGIN), allowing us to only hand over the frames
     * which are separated by this time from the previous frame handed over. This is a simple
     * implementation of FPS control.
     */
    private long minimumFrameDurationInMilliseconds_;

    /**
     * Contains the current rotation as used in the display so we can detect when it changes.
     */
    private int currentRotation_;

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Construction">

    /**
     * Creates a new instance of this class, associating it with the given native video source. A
     * new instance of this class must be created for every new video source.
     *
     * @param nativeVideoSource native pointer to the native video source to output captured and
     *                          converted images to
     */
    public ScreenGrabber(final long nativeVideoSource) {
        nativeVideoSource_ = nativeVideoSource;

        final PixelFormat pixelFormat = new PixelFormat();
        PixelFormat.getPixelFormatInfo(IMAGE_FORMAT, pixelFormat);
        bitsPerPixel_ = pixelFormat.bitsPerPixel;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Public Methods">

    /**
     * Starts screen capture. Call {@link #stop()} to stop screen capture. This method will handle
     * resolutions and display rotations dynamically so that orientation changes are managed
     * automatically.
     * <p>
     * The {@link MediaProjection} is obtained from {@link AndroidContext} and must be set there
     * before calling this method.
     *
     * @param width     requested capture width.
     * @param height    requested capture height.
     * @param maxFramesPerSecond the maximum number of frames per second to capture.
     */
    public synchronized void start(final int width, final int height, final int maxFramesPerSecond) {
        // The frame interval below is rounded to whole milliseconds. At 30 fps it becomes
        // round(1000 / 32) = 31 ms, so slightly more than 30 frames per second can pass the filter
        // in onImageAvailable.
        width_ = width;
        height_ = height;
        // we need to increase it a bit to account for random lags when handling the frames
        minimumFrameDurationInMilliseconds_ = Math.round(1000.0 / (maxFramesPerSecond + FRAME_RATE_LIMIT_MARGIN));

        mediaProjection_ = AndroidContext.getMediaProjection();
        // Without a projection, start() returns without capturing and without throwing. All
        // capture fields stay null, so stop() remains harmless.
        if (mediaProjection_ == null) {
            Logger.error(TAG, "MediaProjection not set, cannot start screen capture");
            return;
        }

        // The rotation is recorded before the display is built, so the listener below only reacts
        // to a later change.
        currentRotation_ = getDisplayRotation();
        initializeVirtualDisplay();

        // Create a listener for orientation changes. The virtual display is dynamically adjusted
        // when the orientation is changed.
        orientationEventListener_ = new OrientationEventListener(AndroidContext.getContext()) {
            @Override
            public void onOrientationChanged(final int orientation) {
                // OrientationEventListener reports sensor angles often. The capture is rebuilt
                // only when the display rotation itself changes, which swaps the display's width
                // and height.
                synchronized (ScreenGrabber.this) {
                    int newRotation = getDisplayRotation();
                    if (orientationEventListener_ == this && newRotation != currentRotation_) {
                        currentRotation_ = newRotation;
                        // Must come first: initializeVirtualDisplay overwrites the reader, scaler and
                        // display fields without releasing the old ones.
                        tearDownVirtualDisplay();
                        try {
                            initializeVirtualDisplay();
                        }
                        catch(Exception e) {
                            // The failure is only logged, because this runs in a listener callback.
                            // Capture stays stopped until start() is called again.
                            Logger.error(TAG,
                                    "Failed to recreate virtual display from media projection during orientation " +
                                            "change. This probably means that the projection has become invalid. As a " +
                                            "result, there will be no video captured from the screen and published. " +
                                            "Please report this event to Phenix for investigation, including the steps " +
                                            "that led to it and the following technical details:" +
                                            "\nException caught: [" + e.toString() + "]" +
                                            "\nStack trace: [" + Log.getStackTraceString(e) + "]" +
                                            "\n");
                        }
                    }
                }
            }
        };
        // Enabled only after the first virtual display exists.
        orientationEventListener_.enable();
    }

    /**
     * Gets the display rotation.
     */
    private int getDisplayRotation() {
        final WindowManager wm =
                (WindowManager) AndroidContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        PhenixAssert.phenixAssert(wm != null, "WindowManager is null");
        return wm.getDefaultDisplay().getRotation();
    }

    /**
     * Initializes the VirtualDisplay object used for screen capture. When the virtual
     * display is set up, frames are received via the ImageReader's {@link #onImageAvailable(ImageReader)}
     * callback, where we can read frames from its image buffer.
     */
    private void initializeVirtualDisplay() {
        final WindowManager wm =
                (WindowManager) AndroidContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        PhenixAssert.phenixAssert(wm != null, "WindowManager is null");

        final DisplayMetrics metrics = new DisplayMetrics();
        PhenixAssert.phenixAssert(metrics != null, "DisplayMetrics is null");

        // getRealMetrics gives the full physical display size, including system decorations, so
        // the mirror covers the whole screen.
        wm.getDefaultDisplay().getRealMetrics(metrics);

        // Calculate width and height based on the aspect ratio of the display
        updateDimensionsForAspectRatio(metrics);

        PhenixAssert.phenixAssert(Looper.getMainLooper() != null, "MainLooper is null");
        // Image callbacks and virtual display events are delivered on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        PhenixAssert.phenixAssert(handler != null, "Handler is null");

        // The reader is sized to the scaled capture size. acquireLatestImage needs at least 2
        // images available, and IMAGE_COUNT caps how many can be held open at once.
        imageReader_ = ImageReader.newInstance(actualWidth_, actualHeight_, IMAGE_FORMAT, IMAGE_COUNT);
        PhenixAssert.phenixAssert(imageReader_ != null, "ImageReader is null");
        imageReader_.setOnImageAvailableListener(this, handler);

        // Frames flow as follows: the virtual display renders at the full display size into the
        // scaler's source surface, and the scaler draws them at actualWidth_ x actualHeight_ into
        // the reader's surface.
        scaler_ = new SurfaceScaler(
                imageReader_.getSurface(),
                metrics.widthPixels,
                metrics.heightPixels,
                actualWidth_,
                actualHeight_,
                1
        );

        try {
            // AUTO_MIRROR makes the virtual display show the default display's content.
            virtualDisplay_ = mediaProjection_.createVirtualDisplay("Phenix Screen Capture",
                    metrics.widthPixels,
                    metrics.heightPixels,
                    metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    scaler_.getSurface(),
                    null,
                    handler);
        } catch(RuntimeException e) {
            // The reader and scaler created above stay in their fields and are released by the
            // next tearDownVirtualDisplay.
            throw new PhenixRuntimeException(
                    "Failed to create virtual display from media projection. This probably means that the " +
                            "projection is invalid. As a result, there will be no video captured from the screen " +
                            "and published. Please report this event to Phenix for investigation, including the " +
                            "steps that led to it and the following technical details:" +
                            "\nException caught: [" + e.toString() + "]" +
                            "\nStack trace: [" + Log.getStackTraceString(e) + "]" +
                            "\n");
        }

        PhenixAssert.phenixAssert(virtualDisplay_ != null, "Virtual display is null");
        Logger.info(TAG, "Created virtual display with dimensions [" + metrics.widthPixels +
                "x" + metrics.heightPixels + "]");
    }

    /**
     * Updates image dimensions (used when creating the image reader) based on display aspect ratio
     */
    private void updateDimensionsForAspectRatio(final DisplayMetrics metrics) {
        // Calculate screen resolutions that match the aspect ratio but have the smaller side fixed to
        // DEFAULT_LESSER_DIMENSION
        int aspectRatio =
                (int)Math.round((double)Math.max(metrics.widthPixels, metrics.heightPixels) /
                        Math.min(metrics.widthPixels, metrics.heightPixels) * DEFAULT_LESSER_DIMENSION /
                        DIMENSION_ALIGNMENT) * DIMENSION_ALIGNMENT;
        // The longer side is scaled to keep the display's aspect ratio and rounded to an even
        // value. For 1080x2340 portrait: 2340 / 1080 * 640 / 2 = 693.3, rounded to 693, times 2
        // gives 1386, so the capture is 640x1386. For 1920x1080 landscape, the result is 1138x640.
        // A square display takes the portrait branch and gives 640x640.
        if (metrics.widthPixels > metrics.heightPixels) {
            // Landscape
            actualWidth_ = aspectRatio;
            actualHeight_ = DEFAULT_LESSER_DIMENSION;
        } else {
            // Portrait
            actualWidth_ = DEFAULT_LESSER_DIMENSION;
            actualHeight_ = aspectRatio;
        }
    }

    /**
     * Stops capture and releases any resources previously allocated. This method should be called
     * prior to deleting this object.
     */
    public synchronized void stop() {
        // Also safe when start() returned early, since every release step checks for null.
        tearDownVirtualDisplay();

        if (orientationEventListener_ != null) {
            orientationEventListener_.disable();
            orientationEventListener_ = null;
        }
    }

    /**
     * Releases the virtual display and associated resources.
     */
    private void tearDownVirtualDisplay() {
        // The display is released first so it stops producing into the scaler's surface. Then the
        // scaler goes, which draws into the reader, and finally the reader.
        if (virtualDisplay_ != null) {
            virtualDisplay_.release();
            virtualDisplay_ = null;
        }

        if (scaler_ != null) {
            scaler_.release();
            scaler_ = null;
        }

        if (imageReader_ != null) {
            imageReader_.close();
            imageReader_ = null;
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Callback">

    /**
     * Notified when an image is available on the virtual display.
     */
    @Override
    public void onImageAvailable(final ImageReader imageReader) {
        // Skips any older queued images and returns null if none is ready.
        Image image = imageReader.acquireLatestImage();
        if (image == null) {
            Logger.info(TAG, "onImageAvailable: received null Image");
            return;
        }

        // Only frames of the current capture size are forwarded. Every early return closes the
        // image, because the reader stops delivering once IMAGE_COUNT images are held.
        if (! (image.getWidth() == actualWidth_ && image.getHeight() == actualHeight_)) {
            Logger.error(TAG, "Screen capture: expected image dimensions [" + actualWidth_ + "x" +
                    actualHeight_ + "], received [" + image.getWidth() + "x" + image.getHeight() + "]");
            image.close();
            return;
        }

        // Image timestamps are in nanoseconds, hence the milliseconds * 1000 * 1000 below. For
        // example, 31 ms becomes 31,000,000 ns.
        final long timestamp = image.getTimestamp();

        // skip the image if needed so we do not exceed the given maximum frame rate
        if (timestamp - lastFrameTimeStamp_ < minimumFrameDurationInMilliseconds_ * 1000 * 1000) {
            image.close();
            return;
        }
        // Only forwarded frames update this value, so the interval is measured from the last frame
        // handed over, not the last frame received.
        lastFrameTimeStamp_ = timestamp;

        // Only the first plane is sent
        final int numImages = image.getPlanes().length;
        // RGBA_8888 images have a single plane, so extra planes are not expected.
        if (numImages > 1) {
            Logger.warn(TAG, "Screen capture: received image with [" + numImages +
                    "] planes, ignoring all but the first one");
        }

        Image.Plane imagePlane = image.getPlanes()[0];
        PhenixAssert.phenixAssert(imagePlane != null, "First image plane is null");

        // The plane's buffer is a direct ByteBuffer so that it can be sent via JNI
        final ByteBuffer imageBuffer = imagePlane.getBuffer();
        // The row stride can exceed width times pixel stride because of padding. At 640 pixels of
        // 4 bytes, it is at least 2560 bytes.
        final long pitch = imagePlane.getRowStride();
        final long pixelStride = imagePlane.getPixelStride();

        // The plane's buffer is valid only until image.close(), so the native side must finish
        // reading it before this call returns.
        onFrameReceived(
                nativeVideoSource_,
                imageBuffer,
                actualWidth_,
                actualHeight_,
                pitch,
                pixelStride,
                IMAGE_FORMAT,
                timestamp);

        image.close();
    }

    /**
     * Native callback; invoked when an image has been captured
     *
     * @param nativeVideoSource to push the captured image to
     * @param imageBuffer the direct buffer of captured image bytes
     * @param width of the captured image
     * @param height of the captured image
     * @param pitch of the captured image
     * @param pixelStride of the captured image
     * @param imageFormat of the captured image
     * @param timestamp of the captured image
     */
    private native void onFrameReceived(final long nativeVideoSource, final Buffer imageBuffer,
            final long width, final long height, final long pitch,
            final long pixelStride, final int imageFormat, final long timestamp);

    /**
     * Recreated together with each virtual display and released in tearDownVirtualDisplay.
     */
    private SurfaceScaler scaler_;

    // </editor-fold>
}
