/*
 * Plays short game sounds, and for some events a vibration, through one process-wide SoundPool
 * that is built when the object is first used and plays at most four streams at once.
 * load(context) has to run before the event methods so that the bundled sample ids are set; until
 * then they stay 0. Sound files outside the app are loaded by path into customSound and later
 * played by that same path. Each event method either pairs a one-shot vibration with a sample
 * played once at full volume, or plays the sample alone.
 */
package se.raltelin.primetime.services

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import se.raltelin.primetime.R

import timber.log.Timber

object FeedbackService {
    private var soundPool: SoundPool? = null

    /**
     * Sample ids returned by SoundPool.load; each stays 0 until load(context) sets it.
     */
    private var soundIdResultMeter = 0
    private var soundIdButtonClicked = 0
    private var soundIdShowQuestion = 0
    private var soundIdAnswerCorrect = 0
    private var soundIdAnswerWrong = 0
    private var soundIdTimesUp = 0
    private var soundIdHideView = 0
    private var soundIdLifeline = 0
    private var soundIdOpponentAnswer = 0
    /**
     * Maps a file path to its SoundPool sample id, so that each path is loaded only once.
     */
    private var customSound = mutableMapOf<String, Int>()

    init {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        // With four streams, a fifth overlapping play makes SoundPool stop one of the streams
        // already playing.
        soundPool = SoundPool.Builder()
            .setAudioAttributes(audioAttributes)
            .setMaxStreams(4)
            .build()
    }

    fun load(context: Context) {
        // All bundled samples are loaded in a single try, so an exception leaves the later ids at
        // 0 and is only logged.
        soundPool?.let { soundPool ->
            try {
                soundIdButtonClicked = soundPool.load(context, R.raw.sound_button_clicked, 1)
                soundIdTimesUp = soundPool.load(context, R.raw.sound_times_up, 1)
                soundIdShowQuestion = soundPool.load(context, R.raw.sound_elastic_rise, 1)
                soundIdHideView = soundPool.load(context, R.raw.sound_whoosh, 1)
                soundIdResultMeter = soundPool.load(context, R.raw.sound_result_meter, 1)
                soundIdAnswerCorrect = soundPool.load(context, R.raw.sound_result_correct, 1)
                soundIdAnswerWrong = soundPool.load(context, R.raw.sound_result_wrong, 1)
                soundIdLifeline = soundPool.load(context, R.raw.sound_lifeline, 1)
                soundIdOpponentAnswer = soundPool.load(context, R.raw.sound_opponent_answer, 1)
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }

    /**
     * A path that is already in customSound is skipped, so calling this twice does not load a
     * second copy.
     */
    fun load(path: String) {
        if (!customSound.containsKey(path)) {
            soundPool?.let {
                customSound[path] = it.load(path, 1)
            }
        }
    }

    /**
     * Paths never passed to load(path) are ignored silently; the containsKey check means the
     * lookup that follows finds an entry.
     */
    fun play(path: String) {
        if (customSound.containsKey(path)) {
            soundPool?.play(customSound[path]!!, 1.0f, 1.0f, 1, 0, 1.0f)
        }
    }

    /**
     * Amplitude 1 is the lowest value VibrationEffect accepts, which gives a very faint pulse
     * whose length the caller chooses.
     */
    fun cardSwiped(context: Context, milliseconds: Long) =
        vibrate(1, context, milliseconds)

    fun buttonClicked(context: Context) {
        vibrate(50, context)
        // Arguments: left and right volume at full, priority 1, loop 0 (play once), normal
        // playback rate.
        soundPool?.play(soundIdButtonClicked, 1.0f, 1.0f, 1, 0, 1.0f)
    }

    fun showQuestion(context: Context) {
        vibrate(100, context)
        soundPool?.play(soundIdShowQuestion, 1.0f, 1.0f, 1, 0, 1.0f)
    }

    fun hideView() {
        soundPool?.play(soundIdHideView, 1.0f, 1.0f, 1, 0, 1.0f)
    }

    fun timesUp(context: Context) {
        vibrate(100, context)
        soundPool?.play(soundIdTimesUp, 1.0f, 1.0f, 1, 0, 1.0f)
    }

    fun resultMeter() {
        soundPool?.play(soundIdResultMeter, 1.0f, 1.0f, 1, 0, 1.0f)
    }

    fun answerCorrect(context: Context) {
        vibrate(100, context)
        soundPool?.play(soundIdAnswerCorrect, 1.0f, 1.0f, 1, 0, 1.0f)
    }

    fun answerWrong(context: Context) {
        vibrate(100, context)
        soundPool?.play(soundIdAnswerWrong, 1.0f, 1.0f, 1, 0, 1.0f)
    }

    fun lifeline() {
        soundPool?.play(soundIdLifeline, 1.0f, 1.0f, 1, 0, 1.0f)
    }

    fun opponentAnswer() {
        soundPool?.play(soundIdOpponentAnswer, 1.0f, 1.0f, 1, 0, 1.0f)
    }

    // Vibration only on API 26+, older devices get no haptic feedback
    private fun vibrate(amplitude: Int, context: Context, milliseconds: Long = 100L) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A missing vibrator service gives null here, and then no vibration happens.
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator?.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude))
        }
    }
}
