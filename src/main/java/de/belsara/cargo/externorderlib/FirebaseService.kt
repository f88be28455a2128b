/*
 * Shows incoming push messages as system notifications and reports each new push token to the
 * backend. Token registration goes through the application's API client, and notifications use the
 * channel and ID constants shared with ExternAppBase.
 */
package de.belsara.cargo.externorderlib

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "FirebaseService"
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // This cast throws a ClassCastException unless the app's Application class extends
        // ExternAppBase.
        val app = application as ExternAppBase
        // ANDROID_ID is sent along with the token as a per-device identifier.
        val identifier = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        app.api.registerTokenForUser(token, identifier)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Log.i(TAG, "message: $message")
        showNotification(message)
    }

    private fun showNotification(remoteMessage: RemoteMessage) {
        val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Because the notification ID is fixed, each new message replaces the notification already
        // shown instead of adding another.
        service.notify(ExternAppBase.NOTIFICATION_ID, getNotification(remoteMessage))
    }

    private fun getNotification(message: RemoteMessage): Notification {
        // Messages without a notification payload, such as data-only messages, get this default
        // text.
        val content =
                message.notification?.body
                        ?: "Es stehen neue Informationen zum Auftrag zu Verfügung!"

        val title =
                message.notification?.title
                        ?: "Neue Benachrichtigung"

        // On API 26 and later this channel must already exist, and ExternAppBase.onCreate creates
        // it there. BigTextStyle lets a long body expand past one line.
        val builder = NotificationCompat.Builder(this, ExternAppBase.DEFAULT_NOTIFICATION_CHANNEL)
                .setAutoCancel(false)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(false)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(NotificationCompat.BigTextStyle().bigText(content))
        return builder.build()
    }
}
