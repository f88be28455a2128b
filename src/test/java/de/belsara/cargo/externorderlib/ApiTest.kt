/*
 * Checks the Api layer against a MockWebServer that the test points the server settings at. It
 * covers how the contractor's free-form properties map becomes typed contractor properties, and
 * how the interceptor refuses calls while logged out without touching the network. It also checks
 * the Authorization, client-id and User-Agent headers the interceptor sets, and how each kind of
 * failed answer, or a server that is gone, turns into a BackendException with a status and a
 * message. Every network call runs through background or failure, never on the test's main thread.
 */
package de.belsara.cargo.externorderlib

import android.content.Context
import de.belsara.androidlib.BackendException
import de.belsara.cargo.externorderlib.backend.Api
import de.belsara.cargo.externorderlib.data.model.Contractor
import de.belsara.cargo.externorderlib.data.model.ExternOrder
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules under login and every backend call: contractor properties, the interceptor, errors. */
@RunWith(RobolectricTestRunner::class)
class ApiTest : AppRun() {

    @Test
    fun contractorPropertiesAreParsedFromTheContractor() {
        // An orderTypes entry that is a two-element list becomes a Pair of value and label, and a
        // plain string becomes a Pair with a null label. The integer 3 fits neither form and is
        // dropped. mustAccept "1" reads as false and acceptTimeout "zehn" as null.
        app.ownContractor = Contractor(1, 1, "C", hashMapOf(
            "orderTypes" to listOf(listOf("PANNE", "Panne"), "UNFALL", 3),
            "mustAccept" to "1", "acceptTimeout" to "zehn"))
        val props = app.contractorProperties!!
        assertEquals(listOf(Pair("PANNE", "Panne"), Pair("UNFALL", null)), props.orderTypes)
        assertEquals(false, props.mustAccept)
        assertNull(props.acceptTimeout)

        // mustAccept "2" reads as true and acceptTimeout "30" as the number 30. A map without
        // orderTypes gives null rather than an empty list.
        app.ownContractor = Contractor(1, 1, "C", hashMapOf("mustAccept" to "2", "acceptTimeout" to "30"))
        assertEquals(true, app.contractorProperties!!.mustAccept)
        assertEquals(30, app.contractorProperties!!.acceptTimeout)
        assertNull(app.contractorProperties!!.orderTypes)

        // A third code, "3", gives null instead of a boolean.
        app.ownContractor = Contractor(1, 1, "C", hashMapOf("mustAccept" to "3"))
        assertNull(app.contractorProperties!!.mustAccept)
    }

    @Test
    fun interceptorAnswersLoggedOutCallsLocallyAndSendsOwnAuthorization() {
        val server = pointAt(MockWebServer())
        // While appState is not logged in, the call fails with 401 and the server counts no
        // request, so the refusal happens on the device.
        assertEquals(401, failure { app.api.getExternOrders() }.status)
        assertEquals(0, server.requestCount)

        server.enqueue(MockResponse().setBody(
            """{"id":1,"contractorId":7,"user":{"id":2,"companyId":1}}"""))
        // The login answer is parsed, and the contractorId 7 from its body comes back.
        assertEquals(7L, background { app.api.login("a", "b") }.contractorId)
        val login = server.takeRequest()
        // The login request carries a Basic Authorization header, the device id from AppRun as
        // client-id and the app's fixed User-Agent.
        assertEquals("Basic YTpi", login.getHeader("Authorization"))
        assertEquals(DEVICE_ID, login.getHeader("client-id"))
        assertEquals("Car&Go! ExternApp/0.0.1-15", login.getHeader("User-Agent"))
        // A successful login call does not set loggedIn by itself.
        assertFalse(app.appState.loggedIn)

        app.appState.apply { user = "u"; password = "p"; loggedIn = true }
        server.enqueue(MockResponse().setBody("[]"))
        assertEquals(emptyList<Any>(), background { app.api.getExternOrders() })
        // With loggedIn set, the call reaches the server and carries a different Basic header than
        // the login request, taken while user and password are "u" and "p".
        assertEquals("Basic dTpw", server.takeRequest().getHeader("Authorization"))

        // The same host, stored with a capital letter.
        app.getSharedPreferences(Api.SERVER_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            .putString(app.getString(R.string.config_server_host), server.hostName.replaceFirstChar { it.uppercase() }).commit()
        server.enqueue(MockResponse().setBody("[]"))
        background { app.api.getExternOrders() }
        // The header is still sent, so the change of case in the stored host does not stop it.
        assertEquals("Basic dTpw", server.takeRequest().getHeader("Authorization"))
        server.shutdown()
    }

    @Test
    fun backendErrorsBecomeBackendExceptions() {
        val server = pointAt(MockWebServer())
        // loggedIn is set directly so that every call below passes the interceptor and reaches the
        // server.
        app.appState.loggedIn = true
        server.enqueue(MockResponse().setResponseCode(204))
        // An empty 204 answer counts as a failure for a call that expects a contractor, and the
        // status is kept.
        assertEquals(204, failure { app.api.getOwnContractor() }.status)
        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals(500, failure { app.api.getOwnContractor() }.status)
        server.enqueue(MockResponse().setBody("<html>kein JSON</html>"))
        // A 200 answer whose body is not JSON fails with status 0, the same status as the lost
        // connection below.
        assertEquals(0, failure { app.api.getOwnContractor() }.status)
        server.enqueue(MockResponse().setResponseCode(404).setBody("Auftrag fehlt"))
        // For an error answer, the plain-text body becomes apiMessage.
        assertEquals("Auftrag fehlt", failure { app.api.addExternOrder(ExternOrder(id = 5, userId = 1, contractorId = 7)) }.apiMessage)
        server.enqueue(MockResponse().setResponseCode(500).setBody("Fehler"))
        // failure itself fails the test if the call succeeds, so this line checks only that a 500
        // with a body still fails.
        failure { app.api.getOwnContractor() }
        server.enqueue(MockResponse().setBody("freigegeben"))
        // setClearance accepts a 200 answer whose body is plain text, not JSON.
        background { app.api.setClearance(5) }
        server.enqueue(MockResponse().setHeader("Cargo-ID", "9").setBody("angelegt"))
        // For a new order without an id, addExternOrder returns the id from the Cargo-ID header,
        // here 9.
        assertEquals(9L, background { app.api.addExternOrder(ExternOrder(userId = 1, contractorId = 7)) })
        server.enqueue(MockResponse().setResponseCode(500))
        failure { app.api.getOwnContractor() }
        // Each response is closed, so every call goes over the one connection.
        assertEquals((0..7).toList(), (0..7).map { server.takeRequest().sequenceNumber })
        server.shutdown()
        // After shutdown nothing listens on the port, so the call fails with status 0 and a fixed
        // message for a missing connection.
        val noConnection = failure { app.api.getOwnContractor() }
        assertEquals(0, noConnection.status)
        assertEquals("Keine Verbindung zum Server", noConnection.apiMessage)
    }

    private fun pointAt(server: MockWebServer): MockWebServer {
        server.start()
        app.getSharedPreferences(Api.SERVER_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            .putString(app.getString(R.string.config_server_host), server.hostName)
            .putString(app.getString(R.string.config_server_port), server.port.toString())
            .commit()
        return server
    }

    /**
     * Runs call on a thread of its own and returns what it threw as a BackendException. A call
     * that returns normally leaves null, and casting null fails the test.
     */
    private fun failure(call: () -> Unit): BackendException =
        background { runCatching(call).exceptionOrNull() } as BackendException
}
