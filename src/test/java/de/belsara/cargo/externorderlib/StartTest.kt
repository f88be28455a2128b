/*
 * Robolectric tests of where the app starts: on the login screen when no login is stored, and on
 * the order list when a login was saved with persistState before launch. The first test also
 * checks that getVersionName matches the VERSION_NAME of the app module's BuildConfig.
 */
package de.belsara.cargo.externorderlib

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppRun() {

    @Test
    fun loggedOutUserStartsOnLogin() {
        val activity = launch()
        waitUntil("login screen") { destination(activity) == R.id.loginFragment }
        assertEquals(BuildConfigName, (activity.application as ExternAppBase).getVersionName())
    }

    @Test
    fun storedLoginStartsOnOrderList() {
        app.appState.apply { user = USER; password = PASSWORD; loggedIn = true }
        // The state is written before launch, so it is already stored when the activity starts.
        app.persistState()
        val activity = launch()
        waitUntil("order list") { destination(activity) == R.id.orderListFragment }
    }

    companion object {
        private const val BuildConfigName = de.bririvex.duerrexternapp.BuildConfig.VERSION_NAME
    }
}
