/*
 * Drives an Android camera from a dedicated handler thread and hands each preview frame, with its
 * size, format and a rotation angle, to native code through native methods. The public start, stop
 * and setFlashMode calls only post work to that thread. There, ensureCameraStarted opens a camera
 * chosen by facing, negotiates size, format and frame rate, and starts a buffered preview whose
 * callback throttles frames before passing them on. A camera error starts a reconnect loop that
 * stops and restarts the camera every five seconds until an attempt succeeds or stop cancels it,
 * and then notifies native code.
 */
package com.brameren.media.video.android;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.brameren.environment.JavaObject;
import com.brameren.environment.Logger;
import com.brameren.environment.android.AndroidContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native object through JavaObject. The fields camera_, surfaceTexture_, glTextures_ and
 * previewCallbackHandler_ are set and cleared only by tasks run on cameraEventThread_. Because the
 * camera is opened on that thread, its error and preview callbacks also arrive on that thread's
 * looper.
 */
@SuppressWarnings({"unused", "deprecation"})
final class VideoRecordingJniAdapter extends JavaObject {

    // Delay before the next reconnect attempt after one fails; 5 * 1000 gives five seconds.
    private static final long CAMERA_RECONNECTION_DELAY_IN_MILLISECONDS = 5 * 1000;
    private static final String TAG = VideoRecordingJniAdapter.class.getSimpleName();
    // Number of preallocated frame buffers given to the camera. The camera delivers a frame only
    // into a free buffer, so each callback must hand its buffer back.
    private static final int NUM_CAMERA_PREVIEW_BUFFERS = 2;
    // Added to the requested rate when computing the minimum spacing between forwarded frames, so
    // frames arriving at about the requested rate are not dropped over small timing jitter.
    private static final int FRAME_RATE_LIMIT_MARGIN = 2;
    // Single thread that runs every camera operation; display priority gives it precedence over
    // default-priority threads.
    private final HandlerThread cameraEventThread_ = new HandlerThread("Phenix Camera Thread", Process.THREAD_PRIORITY_DISPLAY);
    private final Handler cameraEventHandler_;
    // Shares the camera thread's looper but is a separate handler. This lets
    // removeCallbacksAndMessages(null) in ensureNotReconnecting drop only delayed reconnect
    // retries, leaving queued start, stop and flash tasks in place.
    private final Handler reconnectingHandler_;
    private PreviewCallbackHandler previewCallbackHandler_;
    // Guards start and stop: compareAndSet lets ensureCameraStarted run once until
    // ensureCameraStopped clears the flag, so repeated start or stop requests do nothing.
    private final AtomicBoolean isStarted_ = new AtomicBoolean(false);
    // Set by ensureReconnecting so a burst of camera errors starts only one retry loop; cleared
    // after a successful attempt or by stop.
    private final AtomicBoolean reconnecting_ = new AtomicBoolean(false); // Indicates a reconnection attempt is running
    private OrientationEventListener orientationEventListener_;
    private SurfaceTexture surfaceTexture_;
    private Camera camera_;
    // Index of the opened camera, used for Camera.open and reused for every rotation update.
    private int cameraId_;
    // One-element array holding the GL texture name behind surfaceTexture_; null when no texture
    // is allocated, which ensureCameraStopped checks before deleting.
    private int[] glTextures_ = null;
    // Rotation in degrees, from 0 to 359, sent with each frame; computed at start and again on
    // every orientation change.
    private int requiredRotation_;

    // The thread must be started before getLooper is called, because getLooper yields a looper
    // only once the thread is running. Both handlers then post to that one looper.
    private VideoRecordingJniAdapter(long jniAddressOfNativeObject) {
        super(jniAddressOfNativeObject);
        cameraEventThread_.start();
        cameraEventHandler_ = new Handler(cameraEventThread_.getLooper());
        reconnectingHandler_ = new Handler(cameraEventThread_.getLooper());
    }

    // Combines the sensor mounting angle from CameraInfo with the current display rotation to get
    // the degrees that native code receives with each frame. Exceptions are logged and rethrown.
    private int getCameraRequiredRotationAngle(int cameraId) throws Exception {
        try {

            final Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);

            final int cameraOrientation = info.orientation;
            final int windowRotation = ((WindowManager) AndroidContext.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            int degrees;

            // Maps the Surface rotation constant to degrees; an unknown value falls back to 0 and
            // is logged.
            switch (windowRotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
                    Logger.error(TAG, "Invalid display rotation value: [" + Integer.toString(windowRotation) + "]");
                    break;
            }

            // Front camera example: orientation 270 with the display at 90 gives (270 + 90) % 360
            // = 0, then (360 - 0) % 360 = 0. The outer modulo keeps 360 out of the 0 to 359 range.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return (360 - ((cameraOrientation + degrees) % 360)) % 360;
            } else {
                // Back camera example: orientation 90 with the display at 0 gives (0 - 90 + 360) %
                // 360 = 270. Adding 360 keeps the operand nonnegative before the modulo.
                return (degrees - cameraOrientation + 360) % 360;
            }
        } catch (Exception e) {
            Logger.error(TAG, "Caught exception in getCameraRequiredRotationAngle().", e);
            throw e;
        }
    }

    // Must run on the camera thread. Clearing the callback first resets any earlier registration.
    // Then NUM_CAMERA_PREVIEW_BUFFERS buffers of frameSize bytes are queued, since a buffered
    // preview callback delivers frames only into such buffers.
    private void setupCallback(Camera camera, PreviewCallbackHandler previewCallbackHandler, int frameSize) throws Exception {
        try {
            assertIsCameraThread();
            camera.setPreviewCallbackWithBuffer(null);
            camera.setPreviewCallbackWithBuffer(previewCallbackHandler);

            for (int i = 0; i < NUM_CAMERA_PREVIEW_BUFFERS; i++) {
                camera.addCallbackBuffer(new byte[frameSize]);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Caught exception in setupCallback().", e);
            throw e;
        }
    }

    // Scans camera indices in order and returns a list holding the index of the first camera whose
    // facing matches, or an empty list when none does. Errors from the camera service are logged
    // and rethrown.
    private ArrayList<Integer> findCamerasWithFacing(int cameraFacing) throws Exception {
        final ArrayList<Integer> matchingCameras = new ArrayList<>();
        try {
            final int totalCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < totalCameras; ++i) {
                final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                // The loop ends at the first match, so the list never holds more than one index.
                if (cameraInfo.facing == cameraFacing) {
                    matchingCameras.add(i);
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "Caught exception in findCamerasWithFacing()", e);
            throw e;
        }
        return matchingCameras;
    }

    // Reads cameraId_, so it gives a meaningful angle only after ensureCameraStarted has chosen a
    // camera.
    private void updateRequiredRotation() throws Exception {
        requiredRotation_ = getCameraRequiredRotationAngle(cameraId_);
    }

    // Returns at once and the camera is opened later on the camera thread. A failure there is only
    // logged, so the caller sees no exception from it.
    public synchronized void start(final int whichCamera, final int width, final int height, final int framesPerSecond, final int preferredFacing) throws Exception {
        Logger.info(TAG, "start()");

        cameraEventHandler_.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ensureCameraStarted(whichCamera, width, height, framesPerSecond, preferredFacing);
                } catch (Exception e) {
                    Logger.info(TAG, "start() exception: " + Log.getStackTraceString(e));
                }
            }
        });
    }

    // Also asynchronous. Cancelling reconnection first keeps delayed retries held by
    // reconnectingHandler_ from posting another attempt after the camera is closed.
    public synchronized void stop() throws Exception {
        cameraEventHandler_.post(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "stop()");
                try {
                    ensureNotReconnecting();
                    ensureCameraStopped();
                } catch (Exception e) {
                    Logger.info(TAG, "stop() exception: " + Log.getStackTraceString(e));
                }
            }
        });
    }

    // Runs on the camera thread. If no camera is open or the driver rejects the mode, the
    // resulting exception is caught and the request is logged as skipped.
    public void setFlashMode(final String flashMode) {
        cameraEventHandler_.post(new Runnable() {
            @Override
            public void run() {
                try {
                    assertIsCameraThread();

                    final Camera.Parameters parameters = camera_.getParameters();
                    parameters.setFlashMode(flashMode);
                    camera_.setParameters(parameters);

                } catch (Exception e) {
                    Logger.warn(TAG, String.format("Skipped flash mode change request to '%s'. Raised exception: '%s'", flashMode, e.toString()));
                }
            }
        });
    }

    // Because stop() only queues a task, the thread is ended with quitSafely. That call still runs
    // messages already due, including the stop task, while dropping delayed ones such as pending
    // reconnect retries; join then waits for the thread to end.
    @Override
    protected final void disposing() {
        try {
            // Best effort to ensure resources are cleaned up
            stop();
            cameraEventThread_.quitSafely();
            cameraEventThread_.join();

            // Exceptions are ignored during disposal
        } catch (Exception e) {
        }
    }

    // Runs on the camera thread and proceeds only when isStarted_ flips from false to true. The
    // order matters: a texture target exists before the camera opens, parameters are set and read
    // back before buffers are sized, and the preview starts only after the texture and callback
    // are in place.
    private final void ensureCameraStarted(final int whichCamera, final int width, final int height, final int framesPerSecond, final int preferredFacing) throws Exception {
        if (isStarted_.compareAndSet(false, true)) {
            Logger.info(TAG, "Frame grabber is starting");

            try {
                assertIsCameraThread();

                // Now assert that our configuration is valid
                final ArrayList<Integer> matchingCameras = findCamerasWithFacing(preferredFacing);
                if (matchingCameras.isEmpty()) {
                    Logger.error(TAG, "No camera found with facing [" + Integer.toString(preferredFacing) + "]");
                    return;
                }

                // Create a new texture for the surface to be written to and create a texture
                // to feed off.
                glTextures_ = new int[1];
                GLES20.glGenTextures(1, glTextures_, 0);
                // The camera needs a preview target before startPreview even though frames are
                // read through the buffer callback. This SurfaceTexture, bound to a fresh GL
                // texture, serves as that target.
                surfaceTexture_ = new SurfaceTexture(glTextures_[0]);
                cameraId_ = (Integer) matchingCameras.get(0);

                // Open up the camera.
                camera_ = Camera.open(cameraId_);

                /// Register for error callbacks
                camera_.setErrorCallback(new Camera.ErrorCallback() {
                    // Captures the original start arguments, so a reconnect reopens the camera
                    // with the same settings.
                    @Override
                    public void onError(int cameraError, Camera camera) {
                        Logger.warn(TAG, "Camera has failed with an error [" + cameraError + "]");

                        // See if we can reconnect this camera ..
                        ensureReconnecting(whichCamera, width, height, framesPerSecond, preferredFacing);
                    }
                });

                // Clear any preview callback buffer before configuring the camera
                camera_.setPreviewCallbackWithBuffer(null);

                // Now find the best fitting resolution
                final Camera.Parameters parameters = camera_.getParameters();
                // The request is turned to landscape inside the helper, so a portrait request
                // still matches landscape sensor sizes.
                Camera.Size previewSize = findBestFittingCameraSize(parameters, width, height);
                final int bestWidth = previewSize.width;
                final int bestHeight = previewSize.height;
                final int candidateFormat = ImageFormat.NV21;
                final int imageFormat = findBestFittingImageFormat(parameters, candidateFormat);
                Logger.info(TAG, "Negotiated camera resolution is [" + bestWidth + "x" + bestHeight + "]. Image format is [" + imageFormat + "]");

                // Apply the parameters
                parameters.setPreviewSize(bestWidth, bestHeight);
                parameters.setPreviewFormat(imageFormat);
                // The requested rate is applied as given; the readback below only warns if the
                // driver picks another.
                parameters.setPreviewFrameRate(framesPerSecond);

                // Set autofocus to CONTINUOUS_VIDEO if supported
                List<String> autoFocusModes = parameters.getSupportedFocusModes();
                if (autoFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }

                // Apply params
                camera_.setParameters(parameters);

                // Now lets get the parameters back
                final Camera.Parameters reportedParameters = camera_.getParameters();
                previewSize = reportedParameters.getPreviewSize();

                // Verify the parameters match the desired setup
                if ((previewSize.width != bestWidth) || (previewSize.height != bestHeight)) {
                    Logger.warn(TAG, "Reported size does not match what we requested. Wanted [" + bestWidth + "x" + bestHeight + "], got [" + previewSize.width + "x" + previewSize.height + "]");
                }

                // Size and rate mismatches are tolerated with a warning because frames carry the
                // reported size, but a format mismatch throws and aborts the start.
                if (reportedParameters.getPreviewFrameRate() != framesPerSecond) {
                    Logger.warn(TAG, "Reported frame rate does not match what we requested. Wanted [" + framesPerSecond + "], got [" + reportedParameters.getPreviewFrameRate() + "]");
                }

                final int reportedImageFmt = reportedParameters.getPreviewFormat();
                if (reportedImageFmt != imageFormat) {
                    final String msg = "Bad reported image format, wanted [" + imageFormat + "] got [" + reportedImageFmt + "]";
                    Logger.error(TAG, msg);
                    throw new UnsupportedOperationException(msg);
                }

                // Now verify that we are calculating camera preview frame sizes correctly.
                int calculatedFrameSizeInBytes =
                        previewSize.width * previewSize.height *
                                ImageFormat.getBitsPerPixel(reportedImageFmt) / 8;

                // The size expected for a 12 bits per pixel format
                int expectedFrameSizeInBytes = previewSize.width * previewSize.height * 3 / 2;
                // Worked example: for NV21 at 640x480, getBitsPerPixel gives 12, so 640 * 480 * 12
                // / 8 = 460800, equal to 640 * 480 * 3 / 2. A fallback format with another bit
                // depth fails here and aborts the start.
                if (calculatedFrameSizeInBytes != expectedFrameSizeInBytes) {
                    final String msg = "Bad calculated size. Should have been [" + expectedFrameSizeInBytes + "] but got [" + calculatedFrameSizeInBytes + "]";
                    Logger.warn(TAG, msg);
                    throw new UnsupportedOperationException(msg);
                }

                // Setup a preview callback handler now that we know the params
                previewCallbackHandler_ = new PreviewCallbackHandler(previewSize.width, previewSize.height, reportedImageFmt, framesPerSecond);

                // make sure requiredRotation_ is initialized
                updateRequiredRotation();

                // assign the texture we are going to use
                try {
                    // Must precede startPreview, which needs a preview target attached.
                    camera_.setPreviewTexture(surfaceTexture_);
                } catch (IOException e) {
                    Logger.error(TAG, "Failed to set preview texture.", e);
                    throw e;
                }

                // Now register the callback and its buffers
                setupCallback(camera_, previewCallbackHandler_, calculatedFrameSizeInBytes);

                // Lets start this party!
                camera_.startPreview();

                // create and enable orientation listener for the frame grabber
                orientationEventListener_ = new OrientationEventListener(AndroidContext.getContext()) {
                    // Fires whenever the sensor reports a new angle. It recomputes
                    // requiredRotation_ from the display rotation rather than from the reported
                    // angle, and frames pick up the new value on their next delivery.
                    @Override
                    public void onOrientationChanged(int orientation) {
                        try {
                            updateRequiredRotation();
                        } catch (Exception e) {
                            Logger.error(TAG, "Failed to update required rotation", e);
                        }
                    }
                };
                orientationEventListener_.enable();

                Logger.info(TAG, "Frame grabber has started");

            } catch (Exception e) {
                // Any failure releases whatever was acquired so far. isStarted_ is still true
                // here, so ensureCameraStopped runs its teardown. The exception is then rethrown,
                // which the reconnect loop relies on to schedule a retry.
                Logger.info(TAG, "Caught exception in start()");
                try {
                    ensureCameraStopped();
                } catch (Exception stopException) {
                    Logger.error(TAG, "Failed to release camera after start failure", stopException);
                }
                throw e;
            }
        }
    }

    // Tears down in roughly the reverse order of start, but only when isStarted_ flips from true
    // to false; otherwise it returns at once.
    private final void ensureCameraStopped() throws Exception {
        if (isStarted_.compareAndSet(true, false)) {
            // Nothing to release on the camera when start failed before Camera.open; the flag is
            // already cleared, so a later start can proceed.
            if (null == camera_) {
                // camera was never created. nothing to do..
                return;
            }

            assertIsCameraThread();

            try {
                Logger.info(TAG, "Frame grabber is stopping");

                // Remove the callbacks so that we no longer get notifications
                if (orientationEventListener_ != null) {
                    orientationEventListener_.disable();
                }
                // Removing the error callback first keeps errors raised by the teardown itself
                // from starting a reconnect.
                camera_.setErrorCallback(null);
                camera_.stopPreview();
                // Failures while detaching are only logged, so the texture and camera are still
                // released.
                try {
                    camera_.setPreviewTexture(null);
                    camera_.setPreviewCallbackWithBuffer(null);
                } catch (Exception e) {
                    Logger.info(TAG, "Exception occurred while attempting to unset preview texture or buffer");
                }
                if (glTextures_ != null) {
                    GLES20.glDeleteTextures(1, glTextures_, 0);
                    glTextures_ = null;
                }

                camera_.release();

                // Marks the handler stopped so any frame already queued on the looper is ignored
                // instead of reaching native code after release.
                if (previewCallbackHandler_ != null) {
                    previewCallbackHandler_.stop();
                }

                // Now destroy our objects.
                camera_ = null;
                previewCallbackHandler_ = null;
                surfaceTexture_.release();
                surfaceTexture_ = null;

                Logger.info(TAG, "Frame grabber has stopped");
            } catch (Exception e) {
                Logger.error(TAG, "Caught exception in stop()", e);
                throw e;
            }
        }
    }

    // Picks the supported preview size with the smallest sum of width and height differences from
    // the request turned to landscape. Example: a 480x640 request becomes 640x480; a supported
    // 1280x720 scores 640 + 240 = 880, while 640x480 scores 0 and wins. Ties keep the earlier size
    // because the test is strictly less, and an empty list yields null.
    private Camera.Size findBestFittingCameraSize(Camera.Parameters params, int desiredWidth, int desiredHeight) {
        // always use landscape aspect ratio
        int landscapeWidth = desiredWidth;
        int landscapeHeight = desiredHeight;
        if (desiredWidth < desiredHeight) {
            landscapeWidth = desiredHeight;
            landscapeHeight = desiredWidth;
        }

        Camera.Size result = null;
        int currentDistance = Integer.MAX_VALUE;
        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            int distance = Math.abs(size.width - landscapeWidth) + Math.abs(size.height - landscapeHeight);
            if (distance < currentDistance) {
                result = size;
                currentDistance = distance;
            }
        }
        return result;
    }

    // Returns desiredFormat when the camera lists it, otherwise the first listed format;
    // ensureCameraStarted later rejects formats that are not 12 bits per pixel.
    private int findBestFittingImageFormat(Camera.Parameters params, int desiredFormat) {
        List<Integer> formats = params.getSupportedPreviewFormats();
        Set<Integer> formatsSet = new HashSet<Integer>(formats);
        if (formatsSet.contains(desiredFormat)) {
            return desiredFormat;
        }

        // just return the first one if we can't match the desired format
        return formats.get(0);
    }

    // Receives each filled preview buffer on the camera thread and drops frames that come sooner
    // than the minimum interval. Frames that pass are size-checked and forwarded to native code,
    // and the buffer is then handed back to the camera.
    private class PreviewCallbackHandler implements Camera.PreviewCallback {

        /**
         * Counts frames forwarded to native code, not every frame the camera delivers.
         */
        public int framesCaptured_ = 0;
        private final int expectedSizeInBytes_;
        /**
         * Volatile, so a stop() call takes effect for the next delivered frame.
         */
        private volatile boolean stopped_ = false;
        private int width_;
        private int height_;
        private final int imageFormat_;
        private final long minimumFrameDurationInMilliseconds_;
        private long lastFrameTimeStamp_;

        public PreviewCallbackHandler(int width, int height, int imageFormat, int framesPerSecond) {
            width_ = width;
            height_ = height;
            expectedSizeInBytes_ = width * height * 3 / 2;
            imageFormat_ = imageFormat;
            // Example: at 30 frames per second the limit is round(1000 / 32) = 31 ms, so frames
            // about 33 ms apart pass, while frames closer than 31 ms are dropped.
            minimumFrameDurationInMilliseconds_ = Math.round(1000.0 / (framesPerSecond + FRAME_RATE_LIMIT_MARGIN));
            lastFrameTimeStamp_ = 0;
        }

        @Override
        public synchronized void onPreviewFrame(byte[] data, Camera camera) {
            if ((stopped_)) {
                // ignore frames delivered after the handler was stopped
                return;
            }

            try {
                assertIsCameraThread();
                final long currentTimeStamp = System.currentTimeMillis();

                // lastFrameTimeStamp_ starts at 0, so the first frame always passes; the timestamp
                // moves only when a frame is forwarded.
                if (currentTimeStamp - lastFrameTimeStamp_ >= minimumFrameDurationInMilliseconds_) {
                    lastFrameTimeStamp_ = currentTimeStamp;
                    // sanity check the size
                    if (expectedSizeInBytes_ != data.length) {
                        final String msg = "bad size, got [" + data.length + "] bytes, "
                                + "expected [" + expectedSizeInBytes_ + "] bytes";
                        Logger.error(TAG, msg);
                        throw new UnsupportedOperationException(msg);
                    }

                    framesCaptured_++;
                    onFrameReceived(data, width_, height_, data.length, imageFormat_, requiredRotation_);
                }

                // The buffer is returned for dropped frames too; without this step the two buffers
                // run out and the camera stops delivering frames.
                camera.addCallbackBuffer(data);

            } catch (Exception e) {
                Logger.error(TAG, "Caught exception in onPreviewFrame()", e);
            }
        }

        public void stop() {
            stopped_ = true;
        }
    }

    // Native entry point. Width, height and size are widened to long, and size is the full buffer
    // length.
    private synchronized native void onFrameReceived(byte[] bytes, long width, long height, long size, int format, int requiredRotation);

    // Native notification sent after each successful reconnect attempt.
    private synchronized native void onCameraReconnected();

    // Called from the camera error callback. compareAndSet lets only the first error start a retry
    // loop; later errors are ignored until reconnecting_ is cleared.
    private final void ensureReconnecting(final int whichCamera, final int width, final int height, final int framesPerSecond, final int preferredFacing) {
        Logger.info(TAG, "camera grabber: ensureReconnecting()");

        if (reconnecting_.compareAndSet(false, true)) {
            // Schedule a reconnection attempt on the camera thread
            tryReconnectCamera(whichCamera, width, height, framesPerSecond, preferredFacing);
        }
    }

    // Queues one attempt on the camera thread that stops the camera and starts it again with the
    // original arguments. On failure it reschedules itself through reconnectingHandler_ after
    // CAMERA_RECONNECTION_DELAY_IN_MILLISECONDS. Attempts therefore repeat every five seconds
    // until one succeeds or ensureNotReconnecting removes the pending delay.
    private final void tryReconnectCamera(final int whichCamera,
                                          final int width,
                                          final int height,
                                          final int framesPerSecond,
                                          final int preferredFacing) {
        cameraEventHandler_.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         try {
                                             Logger.info(TAG, "Attempting to reconnect camera now");
                                             ensureCameraStopped();
                                             ensureCameraStarted(whichCamera, width, height, framesPerSecond, preferredFacing);

                                             // Leave the reconnecting state and notify the native side
                                             ensureNotReconnecting();
                                             // reconnecting_ is cleared before this notification,
                                             // so a later camera error can start a fresh loop.
                                             onCameraReconnected();
                                         } catch (Exception e) {
                                             // Schedule ourselves to try again in a bit
                                             Logger.info(TAG, "Failed to reconnect camera because [" + e.toString() + "]");
                                             reconnectingHandler_.postDelayed(
                                                     new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             tryReconnectCamera(whichCamera, width, height, framesPerSecond, preferredFacing);
                                                         }
                                                     },
                                                     CAMERA_RECONNECTION_DELAY_IN_MILLISECONDS);
                                         }
                                     }
                                 }
        );
    }

    // Cancels only while a loop is active. removeCallbacksAndMessages(null) removes every message
    // of reconnectingHandler_, which holds only delayed retries.
    private final void ensureNotReconnecting() {
        Logger.info(TAG, "camera grabber: ensureNotReconnecting()");

        if (reconnecting_.compareAndSet(true, false)) {
            // Cancel all pending reconnection attempts
            reconnectingHandler_.removeCallbacksAndMessages(null);
        }
    }

    // Compares against the HandlerThread object itself, which is the thread that runs every task
    // posted to its looper.
    private final void assertIsCameraThread() {
        if (Thread.currentThread() != cameraEventThread_) {
            throw new IllegalStateException("Expected current thread to be the Camera thread");
        }
    }
}
