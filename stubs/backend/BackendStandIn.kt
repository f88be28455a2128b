// Stand-in for the order backend (the REST server behind Api.kt), used by the tests and the app's start command.
package stubs.backend

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

/**
 * A small in-memory order backend. Its state (contractors, users, locations, schemas, form
 * controls, orders, results) is a set of Jackson trees read from [seedFile]; every call checks
 * the Basic credentials against the seeded users and only shows the user's own contractor's data.
 * Paths are `/{basePath}/api/...`, or `/api/...` when [basePath] is empty.
 */
class BackendStandIn(
    seedFile: File = File("stubs/backend/seed.json"),
    val basePath: String = "",
) {
    private val mapper = jacksonObjectMapper()
    private val seed: ObjectNode = mapper.readTree(seedFile) as ObjectNode
    private val server = MockWebServer()
    private val lock = Any()

    private val orders = LinkedHashMap<Long, ObjectNode>().apply {
        seed.path("orders").forEach { put(it.path("id").asLong(), it.deepCopy<ObjectNode>()) }
    }
    private val results: ArrayNode = seed.withArray("results").deepCopy()
    private var nextOrderId: Long = (orders.keys.maxOrNull() ?: 0L) + 1
    private val tokenMap = ConcurrentHashMap<String, String>()

    /** Registered push tokens: client id -> token. */
    val tokens: Map<String, String> get() = HashMap(tokenMap)

    /** A copy of the stored order with this id (any contractor), or null. */
    fun order(id: Long): ObjectNode? = synchronized(lock) { orders[id]?.deepCopy() }

    /** Ids of all stored orders, in insertion order. */
    fun orderIds(): List<Long> = synchronized(lock) { orders.keys.toList() }

    val hostName: String get() = server.hostName
    val port: Int get() = server.port

    fun start(port: Int = 0) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                try {
                    handle(request)
                } catch (e: Exception) {
                    error(500, "Interner Fehler: ${e.message}")
                }
        }
        server.start(port)
    }

    fun shutdown() = server.shutdown()

    // ---------------------------------------------------------------------------------------------

    private fun json(code: Int, body: JsonNode) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(mapper.writeValueAsString(body))

    private fun ok() = MockResponse().setResponseCode(200).setBody("")

    private fun error(code: Int, message: String) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "text/plain; charset=utf-8").setBody(message)

    /** The seeded user entry matching the request's Basic credentials, or null. */
    private fun authenticate(request: RecordedRequest): ObjectNode? {
        val header = request.getHeader("Authorization") ?: return null
        if (!header.startsWith("Basic ", ignoreCase = true)) return null
        val decoded = try {
            String(Base64.getDecoder().decode(header.substring(6).trim()), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            return null
        }
        val sep = decoded.indexOf(':')
        if (sep < 0) return null
        val name = decoded.substring(0, sep)
        val password = decoded.substring(sep + 1)
        return seed.path("users").firstOrNull {
            it.path("login").asText() == name && it.path("password").asText() == password
        } as ObjectNode?
    }

    /** The path segments after `{basePath}/api`, or null when the path is not under it. */
    private fun apiSegments(request: RecordedRequest): List<String>? {
        val segments = request.requestUrl?.pathSegments?.filter { it.isNotEmpty() } ?: return null
        val base = basePath.trim().trim('/')
        val rest = when {
            base.isEmpty() -> segments
            // The app sends the base path as one (encoded) segment, a hand-made URL may split it.
            segments.firstOrNull() == base -> segments.drop(1)
            base.split('/').let { segments.take(it.size) == it } -> segments.drop(base.split('/').size)
            else -> return null
        }
        if (rest.firstOrNull() != "api") return null
        return rest.drop(1)
    }

    private fun handle(request: RecordedRequest): MockResponse {
        val seg = apiSegments(request) ?: return error(404, "Unbekannter Pfad")
        val method = request.method ?: "GET"
        if (request.getHeader("app-id") != "ExternApp") return error(400, "Header app-id fehlt oder falsch")
        if (request.getHeader("client-id").isNullOrBlank()) return error(400, "Header client-id fehlt")
        val userEntry = authenticate(request) ?: return error(401, "Nicht autorisiert")
            .setHeader("WWW-Authenticate", "Basic realm=\"cargo\"")
        val contractorUser = userEntry.path("contractorUser") as ObjectNode
        val contractorId = contractorUser.path("contractorId").asLong()
        val url = request.requestUrl!!

        fun only(vararg methods: String, block: () -> MockResponse): MockResponse =
            if (method in methods) block() else error(405, "Methode $method nicht erlaubt")

        return when {
            seg == listOf("Self") -> only("GET") {
                if (url.queryParameter("client_id").isNullOrBlank() || url.queryParameter("app_id") != "ExternApp")
                    error(400, "client_id oder app_id fehlt")
                else json(200, contractorUser)
            }
            seg == listOf("Self", "OwnContractor") -> only("GET") {
                val contractor = seed.path("contractors").firstOrNull { it.path("id").asLong() == contractorId }
                if (contractor == null) error(404, "Kein Auftragnehmer") else json(200, contractor)
            }
            seg == listOf("Self", "contractorLocations") -> only("GET") {
                val list = mapper.createArrayNode()
                seed.path("locations").filter { it.path("contractorId").asLong() == contractorId }.forEach {
                    list.add((it.deepCopy<ObjectNode>()).apply { remove("contractorId") })
                }
                json(200, list)
            }
            seg == listOf("Self", "registerTokenForUser") -> only("POST") {
                val clientId = url.queryParameter("client_id")
                val token = request.body.readUtf8().trim()
                when {
                    url.queryParameter("app_id") != "ExternApp" -> error(400, "app_id fehlt")
                    clientId.isNullOrBlank() -> error(400, "client_id fehlt")
                    token.isEmpty() -> error(400, "Token fehlt")
                    else -> { tokenMap[clientId] = token; ok() }
                }
            }
            seg == listOf("Self", "removeTokenForUser") -> only("GET") {
                val clientId = url.queryParameter("client_id")
                when {
                    url.queryParameter("app_id") != "ExternApp" -> error(400, "app_id fehlt")
                    clientId.isNullOrBlank() -> error(400, "client_id fehlt")
                    else -> { tokenMap.remove(clientId); ok() }
                }
            }
            seg.size == 3 && seg[0] == "schema" && seg[1] == "combined" -> only("GET") {
                val schema = seed.path("schemas").get(seg[2])
                if (schema == null) error(404, "Kein Schema ${seg[2]}") else json(200, schema)
            }
            seg.size == 2 && seg[0] == "FormControl" -> only("GET") {
                val mask = seed.path("formControls").get(seg[1])
                if (mask == null) error(404, "Keine Maske ${seg[1]}") else json(200, mask)
            }
            seg == listOf("Extern2", "Order") -> when (method) {
                "GET" -> synchronized(lock) {
                    val list = mapper.createArrayNode()
                    orders.values.filter { it.path("contractorId").asLong() == contractorId }.forEach { list.add(it) }
                    json(200, list)
                }
                "POST" -> createOrder(request, contractorUser)
                else -> error(405, "Methode $method nicht erlaubt")
            }
            seg.size in 3..4 && seg[0] == "Extern2" && seg[1] == "Order" -> {
                val id = seg[2].toLongOrNull() ?: return error(404, "Ungültige Auftrags-ID")
                synchronized(lock) {
                    val stored = orders[id]?.takeIf { it.path("contractorId").asLong() == contractorId }
                        ?: return error(404, "Auftrag $id nicht gefunden")
                    if (seg.size == 4) {
                        if (seg[3] != "result") return error(404, "Unbekannter Pfad")
                        return only("GET") {
                            val list = mapper.createArrayNode()
                            results.filter { it.path("externOrderId").asLong() == id }.forEach { list.add(it) }
                            json(200, list)
                        }
                    }
                    when (method) {
                        "GET" -> json(200, stored)
                        "PUT" -> updateOrder(request, stored)
                        "DELETE" -> {
                            orders.remove(id)
                            results.removeAll { it.path("externOrderId").asLong() == id }
                            ok()
                        }
                        "POST" -> {
                            // Clearance: a POST with an empty body to the order's own path.
                            if (request.bodySize > 0) error(400, "Freigabe erwartet einen leeren Rumpf")
                            else {
                                stored.put("clearance", true)
                                stored.put("status", "CLEARANCE")
                                ok()
                            }
                        }
                        else -> error(405, "Methode $method nicht erlaubt")
                    }
                }
            }
            else -> error(404, "Unbekannter Pfad")
        }
    }

    private fun readOrderBody(request: RecordedRequest): ObjectNode? = try {
        mapper.readTree(request.body.readUtf8()) as? ObjectNode
    } catch (e: Exception) {
        null
    }

    private fun createOrder(request: RecordedRequest, contractorUser: ObjectNode): MockResponse {
        val order = readOrderBody(request) ?: return error(400, "Auftrag (JSON-Objekt) erwartet")
        synchronized(lock) {
            val id = nextOrderId++
            order.put("id", id)
            order.put("contractorId", contractorUser.path("contractorId").asLong())
            if (order.path("userId").isNull || order.path("userId").isMissingNode) {
                order.put("userId", contractorUser.path("user").path("id").asLong())
            }
            if (order.path("createdDate").isNull || order.path("createdDate").isMissingNode) {
                order.put("createdDate", System.currentTimeMillis())
            }
            val cleared = order.path("clearance").asBoolean(false)
            order.put("clearance", cleared)
            order.put("status", if (cleared) "CLEARANCE" else "NO_CLEARANCE")
            orders[id] = order
            return ok().setHeader("Cargo-ID", id.toString())
        }
    }

    private fun updateOrder(request: RecordedRequest, stored: ObjectNode): MockResponse {
        val order = readOrderBody(request) ?: return error(400, "Auftrag (JSON-Objekt) erwartet")
        val id = stored.path("id").asLong()
        order.put("id", id)
        order.set<JsonNode>("contractorId", stored.get("contractorId"))
        if (order.path("createdDate").isNull || order.path("createdDate").isMissingNode) {
            order.set<JsonNode>("createdDate", stored.get("createdDate"))
        }
        if (order.path("status").isNull || order.path("status").isMissingNode) {
            order.set<JsonNode>("status", stored.get("status"))
        }
        // Saving an order with clearance set clears it, as the clearance call does.
        if (order.path("clearance").asBoolean(false) && order.path("status").asText() == "NO_CLEARANCE") {
            order.put("status", "CLEARANCE")
        }
        orders[id] = order
        return ok().setHeader("Cargo-ID", id.toString())
    }
}

/**
 * Starts the backend stand-in on args[0] (default 8080; args[1], optional, is the base path),
 * prints its base URL and blocks.
 */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8080
    val basePath = args.getOrNull(1)?.trim()?.trim('/') ?: ""
    val standIn = BackendStandIn(basePath = basePath)
    standIn.start(port)
    val prefix = if (basePath.isEmpty()) "" else "/$basePath"
    println("Order backend stand-in: http://${standIn.hostName}:${standIn.port}$prefix/api/")
    Thread.currentThread().join()
}
