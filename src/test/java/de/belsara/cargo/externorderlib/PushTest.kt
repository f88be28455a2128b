/*
 * Robolectric test of the push messaging service. It finds the service registered for the Firebase
 * MESSAGING_EVENT action in the app's manifest and builds it. It then checks that a new token
 * reaches the backend under DEVICE_ID, and that incoming messages post one notification under
 * ExternAppBase.NOTIFICATION_ID. The logged-in state is set directly on appState instead of going
 * through the login screen.
 */
package de.belsara.cargo.externorderlib

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest : AppRun() {

    @Test
    fun newTokenIsRegisteredAndMessagesShowOneNotification() {
        app.appState.apply { user = USER; password = PASSWORD; loggedIn = true }
        // The push service starts the manifest's messaging service.
        val name = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0).single().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(name) as Class<Service>).create().get()
            as FirebaseMessagingService

        background { service.onNewToken("token-1") }
        assertEquals("token-1", backend.tokens[DEVICE_ID])

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The title and body of the message's notification part become the notification's title
        // and text.
        background { service.onMessageReceived(RemoteMessage(RemoteMessage.Notification("Abholung", "Fahrer ist da"))) }
        val first = notifications.getNotification(ExternAppBase.NOTIFICATION_ID)
        assertEquals(ExternAppBase.DEFAULT_NOTIFICATION_CHANNEL, first.channelId)
        assertEquals("Abholung", shadowOf(first).contentTitle)
        assertEquals("Fahrer ist da", shadowOf(first).contentText)

        // A message without a notification part shows the default German title and text.
        // allNotifications.single() shows that it replaced the first notification instead of
        // adding a second one.
        background { service.onMessageReceived(RemoteMessage()) }
        val second = notifications.allNotifications.single()
        assertEquals("Neue Benachrichtigung", shadowOf(second).contentTitle)
        assertEquals("Es stehen neue Informationen zum Auftrag zu Verfügung!", shadowOf(second).contentText)
    }
}
