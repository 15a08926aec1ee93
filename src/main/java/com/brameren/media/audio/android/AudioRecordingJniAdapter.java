/*
 * Captures 16-bit PCM audio through AudioRecord and passes it to native code one fixed-size frame
 * at a time via onSamplesReceived. start() sizes and creates the recorder, optionally attaches
 * echo cancellation, noise suppression and gain control, allocates two direct buffers, and
 * launches a thread at urgent audio priority that reads one frame per loop into the current
 * buffer, delivers it, then switches to the other buffer. stop() signals that thread, waits up to
 * 500 ms for it, then releases the effects, the recorder and the buffers, in that order. isStarted
 * makes a second start() only log and return true, and a second stop() do nothing.
 * onPeriodicNotification repeats the read-and-deliver step when the recorder calls it while
 * started, and disposing() goes through stop().
 */
package com.brameren.media.audio.android;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.brameren.environment.JavaObject;
import com.brameren.environment.Logger;
import com.brameren.environment.android.AndroidContext;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>Records PCM audio with {@link AudioRecord} and hands the recorded frames to the native layer.</p>
 * <p>Use the {@code start()} and {@code stop()} to start and/or stop audio
 * frame recording.</p>
 * <p>Recorded audio frames are delivered to the JNI layer with the native
 * method {@link #onSamplesReceived(ByteBuffer)}, alternating between two
 * direct sample buffers.</p>
 */
final class AudioRecordingJniAdapter extends JavaObject implements AudioRecord.OnRecordPositionUpdateListener {
    private static final String TAG = AudioRecordingJniAdapter.class.getSimpleName();
    /**
     * Two buffers are alternated, so a frame just handed to native code lies in a different buffer
     * from the one the next read writes into; the index cycles 0, 1, 0, 1.
     */
    private static final int BUFFERS_COUNT = 2;
    private static final int BYTES_PER_SAMPLE = 2;
    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Lower bound in frames for the recorder's internal buffer; with 1920-byte frames, start()
     * asks for at least 3840 bytes.
     */
    private static final int MINIMUM_FRAMES_IN_SAMPLE_BUFFER = 2;
    /**
     * Upper bound on how long stop() waits for the recording thread before it releases the
     * recorder anyway.
     */
    private static final int RECORDING_THREAD_JOIN_TIMEOUT_MILLIS = 500;
    private AudioRecord audioRecord;
    private AudioRecordingThread audioRecordingThread;
    /**
     * Gates start() and stop() through compareAndSet, so that only one of several racing callers
     * does the setup or the teardown; onPeriodicNotification also reads it.
     */
    private AtomicBoolean isStarted = new AtomicBoolean(false);
    private ByteBuffer[] sampleBuffers = new ByteBuffer[BUFFERS_COUNT];
    /**
     * Index into sampleBuffers of the buffer the next read fills; it is reset to 0 when the
     * buffers are allocated and advanced after every read attempt.
     */
    private int currentSampleBuffer;
    /**
     * Number of bytes requested per read and the capacity of each sample buffer; it is set by
     * start() before the buffers are allocated.
     */
    private int bytesPerFrame;
    /**
     * The larger of the platform minimum and two frames; computed in start() and passed to the
     * AudioRecord constructor.
     */
    private int audioRecordBufferSize;
    private AcousticEchoCanceler echoCanceler;
    private NoiseSuppressor noiseSuppressor;
    private AutomaticGainControl automaticGainControl;

    /**
     * <p>Thread used to drive audio recording at urgent audio priority.</p>
     */
    private class AudioRecordingThread extends Thread {
        /**
         * Cleared by stopThread(); the loop tests it at the top and again before delivery, so a
         * frame that finishes reading after stop was requested is not handed to native code.
         */
        private volatile AtomicBoolean isRunning = new AtomicBoolean(true);

        public AudioRecordingThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            // Raising priority on this thread only, so that blocking reads are scheduled promptly
            // and the recorder's buffer is less likely to overflow.
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            while (isRunning.get()) {
                ByteBuffer buffer = sampleBuffers[currentSampleBuffer];
                ((Buffer) buffer).rewind();
                // Returns the number of bytes read, or a negative error code; the buffer's
                // position was set to 0 just before, so data lands at its start.
                final int bytesRead = audioRecord.read(buffer, bytesPerFrame);
                // A short read or an error code is logged and not delivered, but the index below
                // still advances, so the next read uses the other buffer.
                if (bytesRead != bytesPerFrame) {
                    Logger.warn(TAG, "Buffer underrun: Tried to read [" + bytesPerFrame
                            + "] bytes, actually read [" + bytesRead + "]");
                } else if (isRunning.get()) {
                    onSamplesReceived(buffer);
                }

                // Equivalent to (index + 1) % 2: from 1 the value becomes 2 % 2 = 0.
                currentSampleBuffer = ++currentSampleBuffer % BUFFERS_COUNT;
            }
        }

        void stopThread() {
            isRunning.set(false);
        }
    }

    public AudioRecordingJniAdapter(long nativeHandle) {
        super(nativeHandle);
    }

    /**
     * <p>Initializes the {@link AudioRecord} object and starts recording.</p>
     *
     * @param sampleRate the sample rate in Hz
     * @param channels the number of channels represented in a frame. Use 1 for mono, 2 for stereo
     * @param bytesPerFrame the size of one frame in bytes
     * @param isEchoCancelationEnabled whether to enable echo cancellation
     * @return false if the {@link android.media.AudioRecord} fails to initialize, true otherwise
     */
    public synchronized boolean start(final int sampleRate, final int channels, final int bytesPerFrame,
                                      final boolean isEchoCancelationEnabled) {
        throwIfDisposed();
        Logger.debug(TAG, "AudioRecordingJniAdapter: start()");
        // Only the call that flips false to true does the setup; if recording is already on,
        // control falls through to the final log and returns true.
        if (isStarted.compareAndSet(false, true)) {
            warnIfMissingRecordAudioPermisssion();
            // Stored first because buffer allocation and the recording thread both read it.
            this.bytesPerFrame = bytesPerFrame;

            int audioSource = MediaRecorder.AudioSource.MIC;
            // Below API level Q (29), requested echo cancellation switches to the
            // voice-communication source; from Q on the source stays MIC and only the effects
            // added later apply.
            if (isEchoCancelationEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
            }

            // Channel counts other than 1 or 2 fall back to mono after an error is logged.
            final int channelMask = getChannelMaskForNumberOfChannels(channels);

            // getMinBufferSize returns a negative error code when the parameters are not
            // supported; the max() below then picks the two-frame size.
            final int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelMask, AUDIO_ENCODING);
            // audioRecordBufferSize should be large enough to hold at least MINIMUM_FRAMES_IN_SAMPLE_BUFFER frames.
            final int minFrameBufferSize = MINIMUM_FRAMES_IN_SAMPLE_BUFFER * bytesPerFrame;
            // With a platform minimum of 3584 bytes and 1920-byte frames this gives max(3840,
            // 3584) = 3840.
            audioRecordBufferSize = Math.max(minFrameBufferSize, minBufferSize);
            Logger.info(TAG, "Using recording buffer size [" + audioRecordBufferSize
                    + "], frame size: [" + bytesPerFrame + "]");

            // Nothing else has been allocated yet, so resetting the flag alone lets a later
            // start() retry from scratch.
            if (!tryInitializeAudioRecord(sampleRate, audioSource, channelMask)) {
                isStarted.set(false);
                return false;
            }

            if (isEchoCancelationEnabled) {
                // Effects attach to the recorder's audio session id, so this must come after the
                // recorder exists.
                initializeAudioEffects();
            }

            // Buffers must exist before the thread starts, because its loop indexes sampleBuffers
            // straight away.
            initializeSampleBuffers();

            audioRecordingThread = new AudioRecordingThread("Phenix Audio Recording");
            audioRecordingThread.start();

            audioRecord.startRecording();
            Logger.info(TAG, "AudioRecordingJniAdapter is starting; isEchoCancelationEnabled=[" + isEchoCancelationEnabled
                    + "]; audioSource=[" + audioSource + "]");
        }
        // Logged both after a fresh start and when recording was already running.
        Logger.info(TAG, "AudioRecordingJniAdapter has started");
        return true;
    }

    /**
     * <p>Stops recording audio from the {@link AudioRecord} object and releases it.</p>
     *
     * <p><b>Note:</b> this method waits a limited time for the recording thread to finish</p>
     */
    public synchronized void stop() {
        throwIfDisposed();
        Logger.debug(TAG, "AudioRecordingJniAdapter: stop()");
        // Runs teardown only when recording was on; a stop() without a prior successful start()
        // does nothing.
        if (isStarted.compareAndSet(true, false)) {
            Logger.info(TAG, "AudioRecordingJniAdapter is stopping");
            if (audioRecordingThread != null) {
                // The thread is signalled and joined before the recorder is released, because its
                // loop calls read() on that recorder.
                audioRecordingThread.stopThread();
                try {
                    // The wait is bounded; once the timeout passes, stop() goes on whether or not
                    // the thread has exited.
                    audioRecordingThread.join(RECORDING_THREAD_JOIN_TIMEOUT_MILLIS);
                } catch (Exception e) {
                    Logger.warn(TAG, "Caught unexpected exception in audioRecordingThread.join(): " + Log.getStackTraceString(e));
                }
                audioRecordingThread = null;
            }

            // Effects are released before the recorder whose session they were created on.
            if (echoCanceler != null) {
                echoCanceler.release();
                echoCanceler = null;
            }

            if (noiseSuppressor != null) {
                noiseSuppressor.release();
                noiseSuppressor = null;
            }

            if (automaticGainControl != null) {
                automaticGainControl.release();
                automaticGainControl = null;
            }

            if (audioRecord != null) {
                // The recorder is stopped and then released, and the field is cleared so later
                // checks see no recorder.
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
            // Buffers are dropped last, after the thread has been signalled and the recorder
            // released.
            deinitializeSampleBuffers();
            Logger.info(TAG, "AudioRecordingJniAdapter has stopped");
        }
    }

    // AudioRecord.OnRecordPositionUpdateListener implementation
    @Override
    public void onMarkerReached(AudioRecord audioRecord) {
        // ignore
    }

    // AudioRecord.OnRecordPositionUpdateListener implementation
    @Override
    public void onPeriodicNotification(AudioRecord audioRecord) {
        // Ignore notifications while not started.
        if (!isStarted.get()) {
            return;
        }

        // Same read-and-deliver step as the thread loop, except that a short read is still
        // delivered after the warning.
        ByteBuffer buffer = sampleBuffers[currentSampleBuffer];
        ((Buffer) buffer).rewind();
        final int bytesRead = audioRecord.read(buffer, bytesPerFrame);
        if (bytesRead != bytesPerFrame) {
            Logger.warn(TAG, "Buffer underrun: Tried to read [" + bytesPerFrame
                    + "] bytes, actually read [" + bytesRead + "]");
        }
        onSamplesReceived(buffer);
        // Advances to the other buffer, as the thread loop does, so the two paths share one
        // rotation.
        currentSampleBuffer = ++currentSampleBuffer % BUFFERS_COUNT;
    }

    @Override
    protected final void disposing() {
        try {
            // Any exception from stop() is swallowed so that disposal completes.
            stop(); // Safely stop/release audioRecord
        } catch (Exception e) {
            // stop() should never throw anything, but if it does, we shouldn't fail to dispose.
        }
    }

    /**
     * Returns false when the constructor rejects the parameters or the recorder does not reach
     * STATE_INITIALIZED; in the second case the half-built recorder is released and the field
     * cleared.
     */
    private boolean tryInitializeAudioRecord(final int sampleRate, final int audioSource, final int channelMask) {
        try {
            audioRecord = new AudioRecord(audioSource, sampleRate, channelMask, AUDIO_ENCODING, audioRecordBufferSize);
        } catch (IllegalArgumentException e) {
            Logger.warn(TAG, "AudioRecord constructor threw an IllegalArgumentException");
            return false;
        }
        // The constructor can return an object that failed to initialize without throwing, so the
        // state must be checked.
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            Logger.debug(TAG, "AudioRecord INITIALIZED");
            return true;
        } else {
            Logger.warn(TAG, "AudioRecord NOT INITIALIZED");
            audioRecord.release();
            audioRecord = null;
            return false;
        }
    }

    /**
     * Direct buffers of exactly one frame each, so native code can access their memory; the
     * rotation restarts at buffer 0.
     */
    private void initializeSampleBuffers() {
        for (int i = 0; i < BUFFERS_COUNT; ++i) {
            sampleBuffers[i] = ByteBuffer.allocateDirect(bytesPerFrame);
        }
        currentSampleBuffer = 0;
    }

    /**
     * Clears both slots so the buffers from this session are no longer referenced.
     */
    private void deinitializeSampleBuffers() {
        for (int i = 0; i < BUFFERS_COUNT; ++i) {
            sampleBuffers[i] = null;
        }
    }

    /**
     * Each effect is created only when the device reports it available, is bound to this
     * recorder's session, and is enabled right after creation.
     */
    private void initializeAudioEffects() {
        if (AcousticEchoCanceler.isAvailable()) {
            Logger.debug(TAG, "AcousticEchoCanceler effect is available");
            echoCanceler = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
            // create() can return null, in which case no echo canceller is kept and stop() skips
            // it.
            if (echoCanceler != null) {
                echoCanceler.setEnabled(true);
            }
        } else {
            Logger.info(TAG, "AcousticEchoCanceler effect is NOT available (this does not always indicate that AEC will not work)");
        }
        if (NoiseSuppressor.isAvailable()) {
            Logger.debug(TAG, "NoiseSuppressor effect is available");
            noiseSuppressor = NoiseSuppressor.create(audioRecord.getAudioSessionId());
            noiseSuppressor.setEnabled(true);
        } else {
            Logger.info(TAG, "NoiseSuppressor effect is NOT available (this does not always indicate that NS will not work)");
        }
        if (AutomaticGainControl.isAvailable()) {
            Logger.debug(TAG, "AutomaticGainControl effect is available");
            automaticGainControl = AutomaticGainControl.create(audioRecord.getAudioSessionId());
            automaticGainControl.setEnabled(true);
        } else {
            Logger.info(TAG, "AutomaticGainControl effect is not available");
        }
    }

    /**
     * Only logs a warning; start() carries on with recorder creation regardless.
     */
    private void warnIfMissingRecordAudioPermisssion() {
        if (AndroidContext.getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED) {
            Logger.warn(TAG, "Record Audio permission is not granted. Audio will most likely not work.");
        }
    }

    private int getChannelMaskForNumberOfChannels(int channels) {
        switch (channels) {
            case 1:
                return AudioFormat.CHANNEL_IN_MONO;
            case 2:
                return AudioFormat.CHANNEL_IN_STEREO;
            // Any other count, for example 6, logs an error and is treated as mono.
            default:
                Logger.error(TAG, "Unsupported number of channels: [" + channels + "]");
                return AudioFormat.CHANNEL_IN_MONO;
        }
    }

    /**
     * Receives the buffer filled with one frame of recorded bytes, starting at position 0.
     */
    private native void onSamplesReceived(ByteBuffer data);
}
