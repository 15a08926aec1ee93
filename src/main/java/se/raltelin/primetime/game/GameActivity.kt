/*
 * Hosts the game screen, switching between a lobby fragment and a round fragment that both come
 * from the inflated layout, in response to events pushed by GameViewModel. onCreate inflates the
 * binding, hides both fragments and then subscribes to gameEvents. onGameEvent turns each non-null
 * event into a view switch, an alert, the error banner, a sign-out or an analytics call. Alerts
 * share one alertDialog slot, so only one dialog created here is tracked at a time. onResume and
 * onPause report foreground and background changes, and onDestroy dismisses the dialog and clears
 * the subscriptions.
 */
package se.raltelin.primetime.game

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders

import io.reactivex.disposables.CompositeDisposable

import java.util.UUID

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

import se.raltelin.primetime.BaseActivity
import se.raltelin.primetime.BuildConfig
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.ActivityGameBinding
import se.raltelin.primetime.game.lobby.LobbyFragment
import se.raltelin.primetime.game.round.RoundFragment
import se.raltelin.primetime.models.EventLogType
import se.raltelin.primetime.models.MessageType
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.LogService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.UserService
import se.raltelin.primetime.utils.Preferences
import se.raltelin.primetime.utils.exhaustive

import timber.log.Timber

class GameActivity : BaseActivity() {

    private var _binding : ActivityGameBinding? = null

    /**
     * Throws if read before onCreate assigns _binding.
     */
    private val binding get() = _binding!!

    private val viewModelFactory : GameViewModelFactory by inject()
    private val logService : LogService by inject()
    private val restService : RestService by inject()
    private val userService : UserService by inject()
    private val configurationService : ConfigurationService by inject()
    private val preferences : Preferences by inject()

    val eventViewModel : EventViewModel by viewModel()
    internal val challengeStatusViewModel : ChallengeStatusViewModel by viewModel()

    private lateinit var gameViewModel : GameViewModel
    private lateinit var fragmentLobby : LobbyFragment
    private lateinit var fragmentRound : RoundFragment
    private lateinit var errorView: ConstraintLayout

    /**
     * Registered as a property initializer so it exists before the activity starts. The preference
     * records that the user was asked before the stored callback receives the answer.
     */
    private val tokenPermissionLauncher =
        this.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            preferences.setHasAskedForNotifications()
            tokenPermissionCallback?.invoke(isGranted)
        }

    /**
     * Assigned in onResume just before the launcher fires. If it is still null when the result
     * arrives, only the preference is recorded.
     */
    private var tokenPermissionCallback: ((isGranted:Boolean) -> Unit)? = null
    private var hasDisplayedVideoTimeoutError = false
    private var alertDialog: AlertDialog? = null
    /**
     * Holds the time in milliseconds of the last back press that showed the toast. Because it
     * starts at 0, the first press always shows the toast.
     */
    private var lastPressTime: Long = 0
    private var pressAgainToast: Toast? = null
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityGameBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // The cast throws at startup if the layout has no LobbyFragment under this id, and the
        // same holds for the round fragment below.
        fragmentLobby = supportFragmentManager.findFragmentById(R.id.fragmentLobby) as LobbyFragment

        fragmentRound = supportFragmentManager.findFragmentById(R.id.fragmentRound) as RoundFragment

        errorView = binding.errorView

        // Both fragments start hidden; the first ShowLobby or ShowRoundFragment event decides
        // which one appears.
        fragmentLobby.setVisibility(false)
        fragmentRound.setVisibility(false)


        // Runs after both fragments are assigned, so an event delivered right away can already
        // toggle them.
        setupViewModel()
        pressAgainToast =
            Toast.makeText(this,"Tryck tillbaka igen för att minimera", Toast.LENGTH_SHORT)
    }

    private fun setupViewModel() {
        gameViewModel = ViewModelProviders.of(this, viewModelFactory).get(GameViewModel::class.java)

        this.compositeDisposable.add(
            gameViewModel.gameEvents.subscribe() {
                if (it != null) {
                    onGameEvent(it)
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        alertDialog?.dismiss()
        this.compositeDisposable.clear()
    }

    private fun onGameEvent(gameEvent : GameEvent) {
        Timber.v("Event ${gameEvent}")
        Timber.i("Event ${gameEvent.javaClass}")

        // Reading .exhaustive on the result makes this when an expression, so the compiler demands
        // a branch for every GameEvent case it can check.
        when(gameEvent) {
            is GameEvent.SignOut -> userService.signOut(this)

            is GameEvent.ShowRoundFragment -> showRoundFragment(gameEvent.gameId)

            is GameEvent.ShowLobby -> showLobbyFragment()
            is GameEvent.ShowUpdateAlert -> showUpdateAlert()

            is GameEvent.HideError -> hideError()

            is GameEvent.TrackEventLifelineUsed -> logService.trackEventLifelineUsed(this, gameEvent.lifelines);
            is GameEvent.TrackEventAnsweredFirstQuestion -> logService.trackEventAnsweredFirstQuestion(this, gameEvent.questionNumber);

            is GameEvent.ShowVideoTimeout -> showTimeoutError()

            is GameEvent.ClientFailedAnswer -> clientFailedToSaveAnswer()
       }.exhaustive
    }

    private fun showTimeoutError() {
        // While any dialog is visible, the timeout alert is dropped rather than queued.
        if(this.showsAlert()) {
            return
        }

        this.hasDisplayedVideoTimeoutError = true

        val title = getString(R.string.alert_video_error_header)
        val message = getString(R.string.alert_video_error_preamble)
        val buttonTitle = getString(R.string.alert_video_error_button)

        // Not forced and with no completion, so the button only closes the dialog.
        showAlert(title, message, buttonTitle, false, null)
    }

    private fun hideError() {
        errorView.visibility = View.GONE
        // Clearing the tag also cancels any pending auto-hide from clientFailedToSaveAnswer,
        // because that check compares against the tag.
        errorView.tag = null
    }

    private fun showLobbyFragment() {
        fragmentLobby.setVisibility(true)
        fragmentRound.setVisibility(false)
    }

    private fun showRoundFragment(gameId : Int) {
        // Stored before the round fragment becomes visible, so the round view can read the id once
        // it shows.
        eventViewModel.currentGameId = gameId

        fragmentRound.setVisibility(true)
        fragmentLobby.setVisibility(false)
    }

    private fun clientFailedToSaveAnswer() {
        logService.saveEventLog(EventLogType.QUESTION_UI_ERROR_PRESENTED, "")

        errorView.visibility = View.VISIBLE
        // Each failure gets a fresh token. Example: failure A at 0 s tags A, and failure B at 4 s
        // retags the view with B. A's check at 6 s sees B and leaves the banner up, and B's check
        // hides it at 10 s.
        val unique = UUID.randomUUID().toString()
        errorView.tag = unique

        // Hide the error after a delay unless a newer error has replaced it
        Handler().postDelayed({
            if (unique == errorView.tag) {
                errorView.visibility = View.GONE
            }
        }, 6_000L)
    }

    //onResume can always be called, for every minimize/maximize.
    override fun onResume() {
        super.onResume()
        // The viewmodel hands over a callback that expects the permission result. On Android 13
        // and above with Firebase enabled, the callback is stored and the POST_NOTIFICATIONS
        // request is launched. Otherwise this block never invokes the callback.
        gameViewModel.clientApplicationWillEnterForeground(null, this) { callback ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (BuildConfig.EnableFirebase) {
                    tokenPermissionCallback = callback
                    tokenPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
        // Cancels every notification this app has posted, each time the screen comes to the front.
        notificationClear()
    }

    private fun notificationClear() {
        val ns = Context.NOTIFICATION_SERVICE
        val nMgr = getSystemService(ns) as NotificationManager?
        nMgr?.cancelAll()
    }

    //onPause can always be called, for every minimize/maximize.
    override fun onPause() {
        super.onPause()
        // Counterpart of the foreground call in onResume, sent on every pause.
        restService.publishMessage(MessageType.CLIENT_APPLICATION_DID_ENTER_BACKGROUND)
    }

    private fun showsAlert(): Boolean {
        if(this.alertDialog != null && this.alertDialog!!.isShowing) {
            return true
        }

        return false
    }

    private fun showAlert(title : String, message : String, buttonTitle : String, forceShow : Boolean, completion : (() -> Unit)?) {
        // A visible dialog blocks a new one unless forceShow is set. A forced dialog dismisses the old
        // one and takes its place in alertDialog.
        if (alertDialog != null && alertDialog!!.isShowing && !forceShow) {
            return
        }

        // Reached only when no dialog is showing or forceShow is set, so this dismisses nothing or
        // the dialog being replaced.
        alertDialog?.dismiss()

        val builder = AlertDialog.Builder(this)

        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(buttonTitle) { _, _ ->
            completion?.invoke()
        }

        // show() returns the created dialog, which showsAlert and onDestroy later check through
        // this field.
        alertDialog = builder.show()
    }

    private fun showUpdateAlert() {
        val title = getString(R.string.alert_update_header)
        val preamble = getString(R.string.alert_update_preamble)
        val button = getString(R.string.alert_update_button)

        // Forced, so the update alert replaces any visible dialog, such as the video-timeout
        // alert.
        showAlert(title, preamble, button, true) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=ch.blick.livequiz")

            // If no app handles the market scheme, startActivity throws and the web address is
            // tried instead. That second call is not guarded, so a failure there propagates.
            try {
                startActivity(intent)
            } catch(e : Exception) {
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=ch.blick.livequiz")
                startActivity(intent)
            }

            // Closes this task's activities after the store is opened, so the game does not stay
            // behind it.
            finishAffinity()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The fragments get the first chance to consume back, lobby before round; a true result
        // ends handling here.
        if(fragmentLobby.onBackPressed()) {
            return
        }

        if(fragmentRound.onBackPressed()) {
            return
        }

        val currentTime = System.currentTimeMillis()
        // Example: a press at 10000 ms shows the toast and sets lastPressTime to 10000. A press at
        // 11500 (1500 ms later) goes home, but one at 13000 (3000 ms later) shows the toast again.
        // The else branch does not update lastPressTime, so further quick presses also go home.
        if (currentTime - lastPressTime > 2500) {
            pressAgainToast?.show()

            lastPressTime = currentTime
        } else {
            pressAgainToast?.cancel()
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            // Opens the home screen instead of finishing, so this activity only moves to the
            // background and onPause fires.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
