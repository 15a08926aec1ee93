/*
 * Plays PCM audio that native code supplies through JNI. start() builds a streaming AudioTrack,
 * two direct buffers and a high-priority thread; the thread keeps asking native code to fill a
 * buffer through onDeviceReadyForSamples and writes it to the track with blocking writes. When
 * echo cancellation is requested, it also tracks wired and Bluetooth headset connections and
 * routes output through AudioManager: wired headset first, then Bluetooth SCO, otherwise the
 * speakerphone. start() and stop() are synchronized and gated by isStarted, so a second start()
 * only logs and returns true, and a second stop() does nothing. stop() ends the thread before it
 * releases the track and drops the buffers.
 */
package com.brameren.media.audio.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;
import android.util.Log;

import com.brameren.environment.JavaObject;
import com.brameren.environment.Logger;
import com.brameren.environment.android.AndroidContext;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements BluetoothProfile.ServiceListener so that getProfileProxy() in
 * registerHeadsetIntentReceiver() delivers the headset proxy to onServiceConnected() on this
 * object.
 */
final class AudioPlaybackJniAdapter extends JavaObject implements BluetoothProfile.ServiceListener {

  private static final String TAG = AudioPlaybackJniAdapter.class.getSimpleName();
  private static final String CLASSNAME = "AudioPlaybackJniAdapter";
  /**
   * Lower bound for the track buffer, in frames. For example, with bytesPerFrame 1920 the buffer
   * is at least 1920 × 8 = 15360 bytes, even if getMinBufferSize reports less.
   */
  private static final int MINIMUM_FRAMES_IN_SAMPLE_BUFFER = 8;
  /**
   * Two buffers used in turn by the playback thread; currentSampleBuffer picks which one.
   */
  private static final int BUFFERS_COUNT = 2;
  private static final int BYTES_PER_SAMPLE = 2;
  private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
  /**
   * Null until the first start(). Each buffer holds exactly bytesPerFrame bytes, one frame handed
   * over by native code.
   */
  private ByteBuffer[] sampleBuffers;

  /**
   * Set by start() and cleared by stop() or by a failed start(); compareAndSet on it makes start
   * and stop run their bodies at most once per cycle.
   */
  private AtomicBoolean isStarted = new AtomicBoolean(false);

  /**
   * Size of one native frame in bytes. It sets both the buffer capacity and the byte count of
   * every AudioTrack.write().
   */
  private int bytesPerFrame;
  private int currentSampleBuffer;
  private boolean isEchoCancellationEnabled;
  private HeadsetIntentReceiver headsetIntentReceiver;
  /**
   * Headset flags are written by the broadcast receiver and the Bluetooth callbacks and read in
   * updateRouting(), hence atomics.
   */
  private AtomicBoolean isWiredHeadsetConnected = new AtomicBoolean(false);
  private AtomicBoolean isHfpConnected = new AtomicBoolean(false);
  private AudioPlaybackThread audioPlaybackThread;
  private AudioTrack audioTrack;
  /**
   * Set in onServiceConnected() and closed and cleared in unregisterIntentReceiver().
   */
  private BluetoothHeadset headsetProxy;


  public AudioPlaybackJniAdapter(long nativeInstancePtr) {
    super(nativeInstancePtr);
  }

  /**
   * Reads bytesPerFrame, so start() must store that field before calling this.
   */
  private void initializeSampleBuffers() {
    sampleBuffers = new ByteBuffer[BUFFERS_COUNT];
    for (int i = 0; i < BUFFERS_COUNT; i++) {
      // Direct ByteBuffers so that native code can fill them via JNI.
      ByteBuffer inputBuffer = ByteBuffer.allocateDirect(bytesPerFrame);
      sampleBuffers[i] = inputBuffer;
    }
    currentSampleBuffer = 0;
  }

  /**
   * Only drops the buffer references; the playback thread has to be joined first, or its next loop
   * would read a null buffer.
   */
  private void deinitializeSampleBuffers() {
    for (int i = 0; i < BUFFERS_COUNT; i++) {
      sampleBuffers[i] = null;
    }
  }

  /**
   * Returns false only when the AudioTrack fails to initialize, in which case the start is fully
   * undone; otherwise it returns true, including when playback was already started.
   */
  public synchronized boolean start(int sampleRate,
                                    int channelCount,
                                    int bytesPerFrame,
                                    boolean isEchoCancellationEnabled) {
    throwIfDisposed();
    Logger.debug(TAG, CLASSNAME + ": start()");

    if (isStarted.compareAndSet(false, true)) {
      Logger.info(TAG, CLASSNAME + " is starting; sampleRate=[" + sampleRate + "], channels=[" + channelCount + "], isEchoCancelationEnabled=[" + isEchoCancellationEnabled + "]");
      if (isEchoCancellationEnabled) {
        // Headset listening and routing only happen in echo cancellation mode; the receiver is
        // registered before the track exists, so failure below must unregister it.
        registerHeadsetIntentReceiver();
        // TODO: should updateRouting() be called unconditionally at startup, or should it only be called when notifications come in?
        // TODO: is it valid to assume that speaker is the default even when echo cancellation is enabled?
      }
      // Must be stored before initializeSampleBuffers(), which sizes the buffers from it.
      this.bytesPerFrame = bytesPerFrame;
      this.isEchoCancellationEnabled = isEchoCancellationEnabled;

      // Example: at 48000 Hz stereo with 10 ms frames, bytesPerFrame is 480 × 2 channels × 2 bytes
      // = 1920, and the buffer below becomes the larger of getMinBufferSize and 15360 bytes.
      int channelConfiguration = getChannelConfigurationForNumberOfChannels(channelCount);

     // getMinBufferSize returns a recommended buffer size in bytes that
     // allocates several "frames"
     int playbackBufferSize = Math.max(AudioTrack.getMinBufferSize(sampleRate,
                                                                   channelConfiguration,
                                                                   AUDIO_ENCODING),
                                       bytesPerFrame * MINIMUM_FRAMES_IN_SAMPLE_BUFFER);

     Logger.info(TAG, "bytesPerFrame = [" + this.bytesPerFrame + "], playbackBufferSize = [" + playbackBufferSize + "]");

     // On failure, this returns before the sample buffers or the thread are created, and undoes
     // the start so that a later start() tries again and stop() has nothing to tear down.
     if (!tryInitializeAudioTrack(sampleRate,
                                  isEchoCancellationEnabled,
                                  channelConfiguration,
                                  playbackBufferSize)) {
       // The AudioTrack object was constructed even though it did not initialize, so it still has
       // to be released here.
       unregisterIntentReceiver();
       audioTrack.release();
       audioTrack = null;
       isStarted.set(false);
       return false;
     };

     // Buffers are created only after the track is known to be usable, and before the thread that
     // reads them.
     initializeSampleBuffers();

     // Pre-initialize buffers with zeros (0)
     // This allows playback to start immediately
     // instead of waiting for the first buffers
     writeZeroBytesToBuffer(playbackBufferSize);

     // Kick off a high-priority thread to continually send sample buffers to the audio device
     audioPlaybackThread = new AudioPlaybackThread("Phenix Audio Playback");
     // The zero write has already filled the track buffer, so the thread's first blocking write
     // waits until play() starts draining it.
     audioPlaybackThread.start();
     audioTrack.play();

    }
    // Logged on every call, including one that found playback already running.
    Logger.info(TAG, CLASSNAME + " has started");
    return true;
  }

  public synchronized void stop() {
    throwIfDisposed();
    Logger.debug(TAG, CLASSNAME + ": stop()");

    if (isStarted.compareAndSet(true, false)) {
      Logger.info(TAG, CLASSNAME + " is stopping");

      Context context = AndroidContext.getContext();

      // Unregistering first stops headset events from calling updateRouting() while playback is
      // torn down.
      unregisterIntentReceiver();

      // Undoes updateRouting(): the SCO link and the communication mode end with playback.
      if (isEchoCancellationEnabled) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
      }

      if (audioPlaybackThread != null) {
        // So the thread should check isRunning() each iteration
        // and exit gracefully
        audioPlaybackThread.stopThread();
        try {
          // The join must finish before the track is stopped and the buffers dropped, because the
          // thread writes to audioTrack and reads sampleBuffers until its loop exits.
          audioPlaybackThread.join();
        } catch (Exception e) {
          Logger.warn(TAG, "Caught unexpected exception in audioPlaybackThread.join(): " + Log.getStackTraceString(e));
        }
        audioPlaybackThread = null;
      }

      if (audioTrack != null) {
        audioTrack.stop();
        audioTrack.release();
        audioTrack = null;
      }

      deinitializeSampleBuffers();
      Logger.info(TAG, CLASSNAME + " has stopped");
    }
  }

  @Override
  protected final void disposing()
  {
    // Any exception from stop() is swallowed so disposal itself does not throw.
    try { stop(); } catch (Exception e) { return; }
  }

  /**
   * Counts outside 1 to 8 fall back to mono with a warning, and 7 channels share the 5.1 mask with
   * 6.
   */
  private int getChannelConfigurationForNumberOfChannels(int channelCount) {
    // Maps a channel count to an AudioFormat output channel mask.
    int channelConfiguration;
    switch (channelCount) {
      case 1:
        channelConfiguration = AudioFormat.CHANNEL_OUT_MONO;
        break;
      case 2:
        channelConfiguration = AudioFormat.CHANNEL_OUT_STEREO;
        break;
      case 3:
        channelConfiguration = AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
        break;
      case 4:
        channelConfiguration = AudioFormat.CHANNEL_OUT_QUAD;
        break;
      case 5:
        channelConfiguration = AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
        break;
      case 6:
      case 7:
        channelConfiguration = AudioFormat.CHANNEL_OUT_5POINT1;
        break;
      case 8:
        channelConfiguration = AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
        break;
      default:
        Logger.warn(TAG, "Unsupported number of channels: [" + channelCount + "]");
        channelConfiguration = AudioFormat.CHANNEL_OUT_MONO;
        break;
    }
    return channelConfiguration;
  }

  /**
   * Leaves audioTrack set whether or not initialization succeeds, so the caller can release it on
   * failure; echo cancellation selects the voice call stream instead of the music stream.
   */
  private boolean tryInitializeAudioTrack(int sampleRate,
                                       boolean isEchoCancellationEnabled,
                                       int channelConfiguration,
                                       int playbackBufferSize) {
    int streamType = isEchoCancellationEnabled ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
    audioTrack = new AudioTrack(streamType,
                                sampleRate,
                                channelConfiguration,
                                AUDIO_ENCODING,
                                playbackBufferSize,
                                AudioTrack.MODE_STREAM);

    if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
      Logger.debug(TAG, "AudioTrack INITIALIZED");
      return true;
    } else {
      Logger.warn(TAG, "AudioTrack NOT INITIALIZED");
      return false;
    }
  }

  /**
   * Does nothing unless echo cancellation is enabled; runs after each headset broadcast and each
   * Bluetooth service connect or disconnect.
   */
  private void updateRouting() {
    if(!isEchoCancellationEnabled) {
      return;
    }

    Context context = AndroidContext.getContext();
    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    if (audioManager == null) {
      Logger.warn(TAG, "Unexpected: getSystemService(AUDIO_SERVICE) returned null");
      return;
    }

    // Our current device management algorithm (see below) requires the AudioManager.setMode() call.
    // However, the Android docs say, "Applications should not use this method directly."
    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

    // Set the policy for which speaker(s) to use:
    // wired headset first, then Bluetooth headset (SCO), otherwise the speakerphone.
    if (isWiredHeadsetConnected.get()) {
      // A wired headset wins even when a Bluetooth headset is also connected; SCO is not started
      // in that case.
      audioManager.setSpeakerphoneOn(false);
    } else {
      if (isHfpConnected.get()) {
        audioManager.setSpeakerphoneOn(false);
        // SCO is started here and ended by stop(), which also turns SCO off and restores
        // MODE_NORMAL.
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
      } else {
        audioManager.setSpeakerphoneOn(true);
      }
    }
  }

  /**
   * One receiver handles both the Bluetooth headset and the wired plug actions. The proxy request
   * answers asynchronously through onServiceConnected(), and without a Bluetooth adapter only
   * wired headset tracking remains.
   */
  private void registerHeadsetIntentReceiver() {
    Context context = AndroidContext.getContext();

    headsetIntentReceiver = new HeadsetIntentReceiver();
    context.registerReceiver(headsetIntentReceiver, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
    context.registerReceiver(headsetIntentReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));

    BluetoothAdapter bluetoothAdapter;
    try {
      bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    } catch (RuntimeException e) {
      // Bluetooth may be unavailable; log and continue without it.
      Logger.info(TAG, "Caught exception from BluetoothAdapter.getDefaultAdapter(): " + Log.getStackTraceString(e));
      return;
    }

    if (bluetoothAdapter == null) {
      Logger.info(TAG, "No Bluetooth adapter present");
      return;
    }

    try {
      bluetoothAdapter.getProfileProxy(context, this, BluetoothProfile.HEADSET);
    } catch (SecurityException e) {
      Logger.warn(TAG,
                  "Caught SecurityException from BluetoothAdapter.getProfileProxy() (possibly missing BLUETOOTH permission): "
                  + Log.getStackTraceString(e));
    } catch (RuntimeException e) {
      // Bluetooth may be unavailable; log and continue without it.
      Logger.info(TAG, "Caught exception from BluetoothAdapter.getProfileProxy(): " + Log.getStackTraceString(e));
    }
  }

  /**
   * Used by both stop() and a failed start(); each part is skipped when it was never set up.
   */
  private void unregisterIntentReceiver() {
    if (headsetIntentReceiver != null) {
      Context context = AndroidContext.getContext();
      context.unregisterReceiver(headsetIntentReceiver);
      headsetIntentReceiver = null;
    }
    // The headset proxy that registerHeadsetIntentReceiver() asked for is closed with the receiver.
    if (headsetProxy != null) {
      BluetoothAdapter.getDefaultAdapter().closeProfileProxy(BluetoothProfile.HEADSET, headsetProxy);
      headsetProxy = null;
    }
  }

  @Override
  public void onServiceConnected(int profile, BluetoothProfile bluetoothProfile) {
    Logger.info(TAG, "onServiceConnected() with profile = [" + profile + "]");
    if (profile == BluetoothProfile.HEADSET) {
      BluetoothHeadset headset = (BluetoothHeadset) bluetoothProfile;
      headsetProxy = headset;
      // Bluetooth counts as connected when at least one headset device is in STATE_CONNECTED.
      Boolean isConnected = !headset.getDevicesMatchingConnectionStates(new int[]{BluetoothProfile.STATE_CONNECTED}).isEmpty();
      isHfpConnected.set(isConnected);
      Logger.info(TAG, "isHfpConnected = [" + isConnected + "]");
    }
    updateRouting();
  }

  @Override
  public void onServiceDisconnected(int profile) {
    Logger.info(TAG, "onServiceDisconnected with profile = [" + profile + "]");
    // Clears the Bluetooth flag whatever profile is reported, then reroutes.
    isHfpConnected.set(false);
    updateRouting();
  }

  /**
   * Writes numZeroBytes of silence; start() passes the full track buffer size so the first write
   * fills it.
   */
  private void writeZeroBytesToBuffer(int numZeroBytes) {
    byte[] emptyByteArray = new byte[numZeroBytes];
    audioTrack.write(emptyByteArray, 0, numZeroBytes);
  }

  //region native methods
  private native void onDeviceReadyForSamples(ByteBuffer inputBuffer);

  //endregion native methods

  private class AudioPlaybackThread extends Thread {

    /**
     * Cleared by stopThread(); the loop checks it once per frame, so exit waits for the current
     * native fill and blocking write.
     */
    private volatile AtomicBoolean isRunning = new AtomicBoolean(true);

    public AudioPlaybackThread(String name) {
      super(name);
    }

    @Override
    public void run() {
      // Raised to the urgent audio priority so frames keep pace with the track.
      Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

      while(isRunning.get()) {
        // Rewinding before the native call gives native code the buffer from position zero.
        ByteBuffer byteBuffer = sampleBuffers[currentSampleBuffer];
        byteBuffer.rewind();

        // Native code fills the ByteBuffer with the next frame of samples
        onDeviceReadyForSamples(byteBuffer);

        byteBuffer.rewind();
        // Rewound again so the write sends all bytesPerFrame bytes from the start; a result other
        // than bytesPerFrame is an error code or a short write and is only logged.
        int writeStatus = audioTrack.write(byteBuffer, bytesPerFrame, AudioTrack.WRITE_BLOCKING);
        // Returns the number of bytes written if successful or an error code if it fails.
        // TODO: consider adding more error handling for invalid value (e.g. ERROR_INVALID_OPERATION or ERROR_BAD_VALUE)
        if (writeStatus != bytesPerFrame) {
          Logger.warn(TAG, "Tried to write [" + bytesPerFrame + "] bytes to AudioTrack. AudioTrack.write() returned [" + writeStatus + "]");
        }
        // With two buffers the index goes 0, 1, 0, 1.
        currentSampleBuffer++;
        currentSampleBuffer = currentSampleBuffer % BUFFERS_COUNT;
      }
    }

    void stopThread() {
      isRunning.set(false);
    }

  }

  /**
   * Updates the headset flags from broadcasts and then reroutes.
   */
  private final class HeadsetIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

      Logger.info(TAG, "Received intent [" + intent.getAction() + "]");

      if (intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
        if (!intent.hasExtra(BluetoothProfile.EXTRA_STATE)) {
          Logger.warn(TAG, "Unexpected: BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED intent does not have state extra");
          return;
        }

        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
        Logger.info(TAG, "Intent extra BluetoothProfile.EXTRA_STATE is [" + state + "]");

        // Any state other than STATE_CONNECTED, such as connecting, counts as disconnected.
        isHfpConnected.set(state == BluetoothProfile.STATE_CONNECTED);

      } else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
        if (!intent.hasExtra("state")) {
          Logger.warn(TAG, "Unexpected: ACTION_HEAD_SET intent does not have state extra");
          return;
        }

        int state = intent.getIntExtra("state", -1);
        Logger.info(TAG, "Intent extra \"state\" is [" + state + "]");

        // In the wired plug broadcast, state 0 means unplugged and 1 means plugged; other values
        // leave the flag unchanged.
        switch (state) {
          case 0:
            isWiredHeadsetConnected.set(false);
            break;
          case 1:
            isWiredHeadsetConnected.set(true);
            break;
          default:
            Logger.warn(TAG, "Unknown headphone state received: [" + state + "]");
            break;
        }
      }

      // Reached for any received action, but not on the early returns for a missing state extra.
      updateRouting();
    }
  }

}
