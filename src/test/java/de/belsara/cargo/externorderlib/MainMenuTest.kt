/*
 * Checks two main menu actions. Logout must undo what login set up on the backend, in the app
 * state and in the database. The notification entry must start the system notification settings
 * for this app's package.
 */
package de.belsara.cargo.externorderlib

import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainMenuTest : AppRun() {

    @Test
    fun logoutRemovesTokenClearsLoginAndTablesAndShowsLogin() {
        val activity = launch()
        loginAndWaitForOrders(activity)
        // Waiting for the token first makes its later removal a real change, not a token that was
        // never sent.
        waitUntil("token registered") { backend.tokens.containsKey(DEVICE_ID) }

        shadowOf(activity).clickMenuItem(R.id.logout)
        waitUntil("login screen") { destination(activity) == R.id.loginFragment }
        waitUntil("token removed") { !backend.tokens.containsKey(DEVICE_ID) }
        assertFalse(app.appState.loggedIn)
        assertEquals("", app.appState.password)
        assertNull(app.user)
        // Table clearing is polled, and the reads run in background because database access stays
        // off the main thread.
        waitUntil("tables cleared") {
            background {
                app.database.externOrderDao().getAllSync().isEmpty() &&
                    app.database.cargoSchemaDao().getAllSync().isEmpty() &&
                    app.database.locationDao().getAllSync().isEmpty()
            }
        }
    }

    @Test
    fun notificationSettingsOpensTheAppsSystemSettings() {
        val activity = launch()
        shadowOf(activity).clickMenuItem(R.id.action_notifications)
        // Drains the started intents until it finds the settings one; generateSequence stops on
        // null, so first throws if no such intent was started.
        val intent = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS }
        assertEquals(app.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
