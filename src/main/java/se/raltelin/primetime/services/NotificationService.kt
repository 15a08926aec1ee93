/*
 * Handles Firebase Cloud Messaging for the app: each new push token is passed to TokenService, and
 * each data message can become a system notification. A message is shown only when the app is not
 * in the foreground and the message is not marked for OneSignal; tapping it opens GameActivity.
 * The top-level helpers create the same channel ahead of time and report whether the user allows
 * notifications.
 */
package se.raltelin.primetime.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.android.ext.android.getKoin
import se.raltelin.primetime.App
import se.raltelin.primetime.R
import se.raltelin.primetime.game.GameActivity
import timber.log.Timber

class NotificationService : FirebaseMessagingService() {
    /**
     * Resolved from the Koin root scope on first use, so Koin must be started before the first
     * token arrives.
     */
    private val tokenService: TokenService by lazy { getKoin().rootScope.get() }
    override fun onNewToken(token: String) {
        Timber.v("Refreshed token")
        tokenService.registerToken(token)

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.v("Got notification $remoteMessage")

        val app = applicationContext as App
        // Assumes the application object is App; while it is in the foreground, pushes are dropped
        // and nothing is shown.
        if (app.foreground) {
            Timber.i("Got Notification while in Foreground")
            return
        }

        val data = remoteMessage.data
        val title = data["title"]
        val message = data["message"]
        val custom = data["custom"]

        val ignoreIfOneSignalImplemented = data["ignoreIfOneSignalImplemented"]
        // Because && binds tighter than ||, the message is skipped if "custom" contains the quoted
        // key "onesignal" or the flag is exactly "true".
        if (custom != null && custom.contains("\"onesignal\"") || ignoreIfOneSignalImplemented != null && ignoreIfOneSignalImplemented == "true") {
            // messages meant for OneSignal are not shown here
            return
        }

        Timber.v("Title " + title)
        Timber.v("Message " + message)
        val intent = Intent(this, GameActivity::class.java)
        // If GameActivity is already in the task, the activities above it are closed instead of a
        // second copy being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 means every notification shares one PendingIntent; FLAG_IMMUTABLE is
        // required for apps targeting Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
            PendingIntent.FLAG_IMMUTABLE)
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(applicationContext, R.color.ic_launcher_background))
                .setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)
                .setContentTitle(title).setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        // Priority takes effect only below Android O; from O on, the channel's importance decides.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses the same id, name and importance as createNotificationChannel; re-creating an
            // existing channel does not reset its importance.
            val channel = NotificationChannel(channelId,
                    getString(R.string.channel_name),
                    NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
        // The fixed id 0 makes each new push replace the notification already shown.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

}

/**
 * Creates the channel that onMessageReceived posts to, so it exists (with the same settings)
 * before the first push arrives.
 */
fun createNotificationChannel(context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(context.getString(R.string.default_notification_channel_id),
                context.getString(R.string.channel_name),
                NotificationManager.IMPORTANCE_HIGH)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}

/**
 * Reflects whether the user has blocked all notifications for the app, including on versions
 * without channels.
 */
fun isNotificationsEnabled(context: Context): Boolean =
    NotificationManagerCompat.from(context).areNotificationsEnabled()
