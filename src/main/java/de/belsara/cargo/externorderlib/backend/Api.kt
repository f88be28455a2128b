/*
 * Provides the client for the extern-order REST backend: each public method builds a URL with
 * getApiUrl, appends path segments, and passes the Request to executeAndParseResponse or
 * executeAndGetId from AbstractApi, which decode JSON with the inherited mapper. Server scheme,
 * host, port and base path are read from shared preferences on every call, so changed settings
 * apply to the next request. An OkHttp interceptor adds identification headers to every request,
 * and takes Basic credentials from app.appState at request time. Except for login, which sends its
 * own Authorization header, calls to the configured host need appState.loggedIn first, or they get
 * a local 401.
 */
package de.belsara.cargo.externorderlib.backend

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.provider.Settings
import android.util.Base64
import android.util.Log
import de.belsara.androidlib.AbstractApi
import de.belsara.androidlib.BackendException
import de.belsara.cargo.externorderlib.ExternAppBase
import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.data.ModelSchema
import de.belsara.cargo.externorderlib.data.model.Contractor
import de.belsara.cargo.externorderlib.data.model.ContractorUser
import de.belsara.cargo.externorderlib.data.model.ExternOrder
import de.belsara.cargo.externorderlib.data.model.ExternOrderResult
import de.belsara.cargo.externorderlib.data.model.FormControlProperties
import de.belsara.cargo.externorderlib.data.model.Location
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Uses app for the login state, the version name, the content resolver for the device id, and as
 * the Context for reading server preferences.
 */
class Api(private val app: ExternAppBase) : AbstractApi() {

    override fun configureHttpClient(httpBuilder: OkHttpClient.Builder) {
        // The lambda runs for every request on the built client and reads appState anew each time,
        // so credentials set after login take effect on the next call without rebuilding the
        // client.
        httpBuilder.addInterceptor { chain ->
            val appState: ExternAppBase.AppState = app.appState
            // Basic scheme: Base64 of "user:password" in UTF-8, with NO_WRAP so no line break ends
            // up in the header value; for user "a" and password "b" this gives "Basic YTpi".
            val authString: String = "Basic " + String(
                Base64.encode(
                    "${appState.user}:${appState.password}".toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP
                ),
                Charsets.UTF_8
            )
            val request: Request = chain.request()
            // addHeader appends rather than replaces, so the existing User-Agent is removed first
            // to leave exactly one.
            val newRequestBuilder: Request.Builder = request.newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", "Car&Go! ExternApp/" + app.getVersionName())
            // These identification headers go to every host, unlike the credentials below.
            newRequestBuilder.addHeader("client-id", androidId).addHeader("app-id", ExternAppBase.APP_ID)
            // A request that already has an Authorization header keeps it and skips the logged-out
            // check. login() relies on this, since it must reach the server before appState is
            // logged in. Hosts other than the configured server never get the stored credentials.
            // The URL's host is in lower case, so the stored one is compared ignoring case.
            if (request.header(HEADER_AUTHORIZATION) == null && request.url.host.equals(getHost(app.baseContext), ignoreCase = true)) {
                // Requests to the own server are answered locally with 401 while logged out
                if (!appState.loggedIn) {
                    // The request never reaches the network; the caller sees a 401 with an empty
                    // message and an empty text body.
                    return@addInterceptor Response.Builder()
                        .protocol(Protocol.HTTP_1_1)
                        .code(401)
                        .request(chain.request())
                        .message("")
                        .body("".toResponseBody("text/plain".toMediaType()))
                        .build()
                }
                // Reached only for the configured host with no Authorization header present and
                // appState logged in.
                newRequestBuilder.addHeader(HEADER_AUTHORIZATION, authString)
            }
            chain.proceed(newRequestBuilder.build())
        }
    }

    /**
     * Read from Settings.Secure on each access, not cached.
     */
    private val androidId: String
        get() = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)

    @Throws(BackendException::class)
    fun login(userName: String, password: String): ContractorUser {
        val urlBuilder = getApiUrl(app)
        urlBuilder.addPathSegments("Self")
        urlBuilder.addQueryParameter("client_id", androidId)
        urlBuilder.addQueryParameter("app_id", ExternAppBase.APP_ID)
        val responseTypeRef = mapper.typeFactory.constructType(ContractorUser::class.java)
        val authString = "Basic " + String(
            Base64.encode("$userName:$password".toByteArray(Charsets.UTF_8), Base64.NO_WRAP),
            Charsets.UTF_8
        )
        val user: ContractorUser = executeAndParseResponse(
            Request.Builder().url(urlBuilder.build().toString())
                .header(HEADER_AUTHORIZATION, authString).build(),
            responseTypeRef
        )!!
        // A user whose contractorId is 0 is rejected as unusable and reported with code -1.
        if (user.contractorId == 0L) {
            Log.e(TAG, "Kein ContractorUser, da keine contractorId")
            throw BackendException(-1, "Antwort des Servers konnte nicht verarbeitet werden!")
        }
        return user
    }

    @Throws(BackendException::class)
    fun getExternOrders(): List<ExternOrder> {
        val urlBuilder = getApiUrl(app)
        urlBuilder.addPathSegments("Extern2")
        urlBuilder.addPathSegments("Order")
        // Decodes a JSON array into a list of ExternOrder.
        val responseTypeRef =
            mapper.typeFactory.constructCollectionLikeType(MutableList::class.java, ExternOrder::class.java)
        return executeAndParseResponse(
            Request.Builder().url(urlBuilder.build().toString()).build(),
            responseTypeRef
        )!!
    }

    @Throws(BackendException::class)
    fun getExternOrder(orderId: Long): ExternOrder {
        val urlBuilder = getApiUrl(app)
        urlBuilder.addPathSegments("Extern2")
        urlBuilder.addPathSegments("Order")
        // The numeric id contains no slash, so it stays a single segment: id 42 gives
        // .../api/Extern2/Order/42.
        urlBuilder.addPathSegments("" + orderId)
        val responseTypeRef =
            mapper.typeFactory.constructType(ExternOrder::class.java)
        return executeAndParseResponse(
            Request.Builder().url(urlBuilder.build().toString()).build(),
            responseTypeRef
        )!!
    }

    @Throws(BackendException::class)
    fun getSchema(className: String): ModelSchema {
        val urlBuilder = getApiUrl(app)
        urlBuilder.addPathSegments("schema")
        urlBuilder.addPathSegments("combined")
        // addPathSegments splits on '/', so a className such as "a/b" becomes two path segments.
        urlBuilder.addPathSegments(className)
        val responseTypeRef =
            mapper.typeFactory.constructType(ModelSchema::class.java)
        return executeAndParseResponse(
            Request.Builder().url(urlBuilder.build().toString()).build(),
            responseTypeRef
        )!!
    }

    @Throws(BackendException::class)
    fun getContractorLocations(): List<Location> {
        val urlBuilder = getApiUrl(app)
        // Split on '/' into the two segments Self and contractorLocations.
        urlBuilder.addPathSegments("Self/contractorLocations")
        val responseTypeRef = mapper.typeFactory
            .constructCollectionType(MutableList::class.java, Location::class.java)
        return executeAndParseResponse(
            Request.Builder().url(urlBuilder.build().toString()).build(),
            responseTypeRef
        )!!
    }

    @Throws(BackendException::class)
    fun getFormControl(maskId: String): Map<String, FormControlProperties> {
        val urlBuilder = getApiUrl(app)
        urlBuilder.addPathSegments("FormControl")
        urlBuilder.addPathSegments(maskId)
        // Decodes a JSON object into a HashMap from its keys to FormControlProperties.
        val responseTypeRef = mapper.typeFactory.constructMapType(
            HashMap::class.java,
            String::class.java,
            FormControlProperties::class.java
        )
        return executeAndParseResponse(
            Request.Builder().url(urlBuilder.build().toString()).build(),
            responseTypeRef
        )!!
    }

    @Throws(BackendException::class)
    fun addExternOrder(order: ExternOrder): Long? {
        val urlBuilder = getApiUrl(app)
        urlBuilder.addPathSegments("Extern2")
        urlBuilder.addPathSegments("Order")
        if (order.id != null) {
            urlBuilder.addPathSegments("" + order.id)
        }
        val request = Request.Builder().url(urlBuilder.build().toString())
        val orderJson = mapper.writeValueAsString(order)
        val body = orderJson.toRequestBody("application/json".toMediaType())
        if (order.id == null) {
            request.post(body)
        } else {
            request.put(body)
        }
        return executeAndGetId(request.build())
    }

    @Throws(BackendException::class)
    fun deleteExternOrder(orderId: Long) {
        val urlBuilder = getApiUrl(app)
        urlBuilder.addPathSegments("Extern2")
        urlBuilder.addPathSegments("Order")
        urlBuilder.addPathSegments("" + orderId)
        // A null type reference means no response body is decoded into a value.
        executeAndParseResponse<Unit>(Request.Builder().url(urlBuilder.build().toString()).delete().build(), null)
    }

    @Throws(BackendException::class)
    fun persistExternOrder(order: ExternOrder) {
        val urlBuilder = getApiUrl(app)
        urlBuilder.addPathSegments("Extern2")
        urlBuilder.addPathSegments("Order")
        if (order.id != null) {
            urlBuilder.addPathSegments("" + order.id)
        }
        val request = Request.Builder().url(urlBuilder.build().toString())
        val orderJson = mapper.writeValueAsString(order)
        val body = orderJson.toRequestBody("application/json".toMediaType())
        if (order.id == null) {
            request.post(body)
        } else {
            request.put(body)
        }
        executeAndParseResponse<Unit>(request.build(), null)
    }

    @Throws(BackendException::class)
    fun setClearance(orderId: Long) {
        val urlBuilder = getApiUrl(app)
        urlBuilder.addPathSegments("Extern2")
        urlBuilder.addPathSegments("Order")
        urlBuilder.addPathSegments("" + orderId)
        val request = Request.Builder().url(urlBuilder.build().toString())
        request.post("".toRequestBody("application/json".toMediaType()))
        executeAndParseResponse<Unit>(request.build(), null)
    }

    @Throws(BackendException::class)
    fun getOwnContractor(): Contractor {
        val urlBuilder = getApiUrl(app)
        urlBuilder.addPathSegments("Self")
        urlBuilder.addPathSegments("OwnContractor")
        val responseTypeRef =
            mapper.typeFactory.constructType(Contractor::class.java)
        return executeAndParseResponse(
            Request.Builder().url(urlBuilder.build().toString()).build(),
            responseTypeRef
        )!!
    }

    @Throws(BackendException::class)
    fun getExternOrderResults(orderId: Long): List<ExternOrderResult> {
        val urlBuilder = getApiUrl(app)
        urlBuilder.addPathSegments("Extern2")
        urlBuilder.addPathSegments("Order")
        // addPathSegment (singular) encodes its value as exactly one segment; for id 7 the path
        // ends in Extern2/Order/7/result.
        urlBuilder.addPathSegment("" + orderId)
        urlBuilder.addPathSegment("result")
        val responseTypeRef = mapper.typeFactory
            .constructCollectionType(MutableList::class.java, ExternOrderResult::class.java)
        return executeAndParseResponse(
            Request.Builder().url(urlBuilder.build().toString()).build(),
            responseTypeRef
        )!!
    }

    fun registerTokenForUser(token: String, clientId: String) {
        val urlBuilder = getApiUrl(app)
        urlBuilder.addPathSegments("Self")
        urlBuilder.addPathSegments("registerTokenForUser")
        urlBuilder.addQueryParameter("app_id", ExternAppBase.APP_ID)
        urlBuilder.addQueryParameter("client_id", clientId)
        executeAndParseResponse<Unit>(
            Request.Builder()
                .url(urlBuilder.build().toString())
                .post(token.toRequestBody("text/plain".toMediaType()))
                .build(),
            null
        )
    }

    /**
     * Unregisters with a GET to removeTokenForUser; the token itself is not sent, only the app id
     * and client id.
     */
    fun removeTokenForUser(clientId: String) {
        val urlBuilder = getApiUrl(app)
        urlBuilder.addPathSegments("Self")
        urlBuilder.addPathSegments("removeTokenForUser")
        urlBuilder.addQueryParameter("app_id", ExternAppBase.APP_ID)
        urlBuilder.addQueryParameter("client_id", clientId)
        executeAndParseResponse<Unit>(
            Request.Builder().url(urlBuilder.build().toString()).get().build(),
            null
        )
    }

    companion object {
        /**
         * Every companion reader opens this preferences file in private mode; the keys inside it
         * come from string resources.
         */
        const val SERVER_PREFERENCES_NAME = "de.belsara.cargo.app.config.SERVER_PREFERENCES"
        private const val TAG = "Api"
        const val HEADER_AUTHORIZATION = "Authorization"

        fun getApiUrl(context: Context): HttpUrl.Builder {
            val urlBuilder = HttpUrl.Builder()
            val pref: SharedPreferences =
                context.getSharedPreferences(SERVER_PREFERENCES_NAME, Context.MODE_PRIVATE)
            val resources: Resources = context.resources
            // The boolean preference chooses https when true, http otherwise.
            val schemeName: String = if (pref.getBoolean(
                    resources.getString(R.string.config_server_secure),
                    resources.getBoolean(R.bool.config_server_secure_default)
                )
            ) "https" else "http"
            urlBuilder.scheme(schemeName)
            urlBuilder.host(
                pref.getString(
                    resources.getString(R.string.config_server_host),
                    resources.getString(R.string.config_server_host_default)
                )!!.trim())
            urlBuilder.port(getApiPort(context))
            val basePath: String? = pref.getString(
                resources.getString(R.string.config_server_base_path),
                resources.getString(R.string.config_server_base_path_default)
            )?.trim()
            if (!basePath.isNullOrBlank()) {
                urlBuilder.addPathSegment(basePath)
            }
            urlBuilder.addPathSegment("api")
            return urlBuilder
        }

        /**
         * The int read comes first; when the stored value is not an int, SharedPreferences.getInt
         * throws ClassCastException, which leads to the string fallback. The fallback default of
         * 443 differs from the resource default used on the int path.
         */
        private fun getApiPort(context: Context): Int {
            val pref: SharedPreferences =
                context.getSharedPreferences(SERVER_PREFERENCES_NAME, Context.MODE_PRIVATE)
            val resources: Resources = context.resources
            return try {
                pref.getInt(
                    resources.getString(R.string.config_server_port),
                    resources.getInteger(R.integer.config_server_port_default)
                )
            } catch (e: Exception) {
                // the port may have been stored as a string
                val portString = pref.getString(resources.getString(R.string.config_server_port), "443")
                // If no string is stored, the port is 443. A non-numeric string makes toInt
                // throw NumberFormatException, which is not caught here.
                if (portString != null) portString.toInt() else 443
            }
        }

        /**
         * Uses the same preference key and default as getApiUrl, so the interceptor compares
         * against the host the URLs are built with. A null result never equals a request host, so
         * then no credentials are attached.
         */
        fun getHost(context: Context): String? {
            val pref: SharedPreferences =
                context.getSharedPreferences(SERVER_PREFERENCES_NAME, Context.MODE_PRIVATE)
            val res: Resources = context.resources
            return pref.getString(
                res.getString(R.string.config_server_host),
                res.getString(R.string.config_server_host_default)
            )?.trim()
        }
    }
}
