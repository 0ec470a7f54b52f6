// Stand-in for the e-retail platform API: a small working replacement of the platform that the
// app calls through ERetailPlatformRetrofit, for tests and for running the app on this machine.
// It answers every endpoint from in-memory state (catalogue, stores and slots, sessions, carts,
// lists, coupons, orders, recipes, accounts) seeded from catalogue.json beside this file, and also
// serves the sign-in page, the token refresh, the Flipp flyer calls and the logging endpoints so a
// setting can point those addresses here too.
package com.dralenix.android.app.eretail.stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.time.Clock
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream

/**
 * The e-retail platform stand-in. [start] binds 127.0.0.1 on [port] (0 = any free port) and
 * returns the base URL, ending in '/', to use as the Retrofit base URL (and for the sign-in,
 * Flipp and logging addresses). [stop] shuts it down; [expireTokens] makes every access token
 * issued so far expired, so calls that need sign-in get 401 until the app refreshes its token.
 * The web checkout page (the app's CART_URL) is served at `cart`.
 */
class ERetailStubServer @JvmOverloads constructor(
    private val port: Int = 0,
    private val clock: Clock = Clock.systemUTC(),
    private val dataResource: String = DATA_RESOURCE
) {
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private var baseUrl: String = "http://127.0.0.1/"
    private val state: StubState = StubState(loadCatalogue(dataResource), clock)
    private val views = StubViews(state) { baseUrl }
    private val listings = StubListings(state, views)
    private val routes = StubRoutes(state, views, listings) { baseUrl }
    private val requestLog = mutableListOf<String>()

    /** Starts the server (once) and returns its base URL, ending in '/'. */
    @Synchronized
    fun start(): String {
        server?.let { return baseUrl }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "eretail-stub-server").apply { isDaemon = true } }
        s.executor = pool
        s.createContext("/") { ex -> handle(ex) }
        s.start()
        server = s
        executor = pool
        baseUrl = "http://127.0.0.1:" + s.address.port + "/"
        return baseUrl
    }

    /** Stops the server; the state is kept, so a later [start] continues with it. */
    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /** Expires every access token issued so far; refresh tokens stay valid. */
    fun expireTokens() = synchronized(state) { state.expireAccessTokens() }

    /** While on, every platform API call but opening a session answers 412, the app's "please update" prompt. */
    fun requireUpdate(on: Boolean) = synchronized(state) { state.updateRequired = on }

    /** Base URL of the running server, ending in '/'. */
    val url: String get() = baseUrl

    // region inspection for tests

    /** Signs an account in without the web page: returns (access token, refresh token), linking the session if given. */
    fun signIn(email: String, sessionId: String? = null): Pair<String, String> = synchronized(state) {
        val a = state.accountByEmail(email) ?: throw IllegalArgumentException("No account $email")
        sessionId?.let { state.sessions[it] }?.let { state.linkSession(it, a) }
        state.issueTokens(a)
    }

    /** Invalidates a refresh token, as if the identity provider revoked it. */
    fun revokeRefreshTokens() = synchronized(state) { state.refreshTokens.clear() }

    /** Revokes every access token issued so far, as the identity provider would. */
    fun revokeAccessTokens() = synchronized(state) { state.accessTokens.clear() }

    /** Resets the account of [email]: the access tokens it holds answer 401 ACCOUNT_RESET at the com.taltelin services. */
    fun resetAccount(email: String) = synchronized(state) {
        val a = requireNotNull(state.accountByEmail(email)) { "No account $email" }
        state.accessTokens.filterValues { it.first == a.id }.keys.forEach { state.accessTokens.remove(it); state.taltelin.resetTokens += it }
    }

    /** The session's cart as the server holds it: products, promoCodes, totalProductQuantity (CartModule JSON). */
    fun cartOf(sessionId: String): JsonObject? = synchronized(state) {
        state.sessions[sessionId]?.let { views.cartModule(it, state.account(it.accountId)) }
    }

    /** The session as the server holds it (SessionModule JSON). */
    fun sessionOf(sessionId: String): JsonObject? = synchronized(state) { state.sessions[sessionId]?.let { views.sessionModule(it) } }

    fun sessionIds(): List<String> = synchronized(state) { state.sessions.keys.toList() }

    /** Orders placed so far (OrderDetailsModule JSON), oldest first. */
    fun orders(): List<JsonObject> = synchronized(state) { state.orders.values.map { views.orderDetails(it) } }

    /** Offer ids the account has clipped. */
    fun clippedCoupons(email: String): Set<String> = synchronized(state) { state.accountByEmail(email)?.clipped?.toSet().orEmpty() }

    /** The account as the server holds it: AccountDetailsModule JSON plus "membership" (SubscriptionModule JSON). */
    fun accountOf(email: String): JsonObject? = synchronized(state) {
        state.accountByEmail(email)?.let { a -> views.accountDetails(a).apply { add("membership", views.subscriptionModule(a)) } }
    }

    /** Changes a product's regular price; carts holding it get a price-change notification. */
    fun setPrice(productId: String, cents: Int) = synchronized(state) { routes.changePrice(productId, cents) }

    /** The code last texted to [phone] by the com.taltelin profile service, while it is unused. */
    fun smsCodeSentTo(phone: String): String? = synchronized(state) { state.taltelin.smsCodes[phone] }

    /** The OptUP service scores the month starting on [month] (yyyy-MM-dd) of the account of [email]. */
    fun setNutritionScore(email: String, month: String, score: Int, receipts: Int) = synchronized(state) {
        val a = requireNotNull(state.accountByEmail(email)) { "No account $email" }
        state.pharmacy.nutritionScores.getOrPut(a.id) { java.util.TreeMap() }[month] = score to receipts
    }

    /** The pharmacy sends the account of [email] a notification (GET /mobilepharmacy/notifications lists it). */
    fun sendPharmacyNotification(email: String, title: String, message: String) = synchronized(state) {
        val a = requireNotNull(state.accountByEmail(email)) { "No account $email" }
        state.pharmacy.notifications.getOrPut(a.id) { mutableListOf() } +=
            jObj("title" to title, "message" to message, "sentDate" to state.now().toString())
    }

    /** The items of the returns started on [orderId] (gtin, quantity, reason, comments). */
    fun returnsOf(orderId: String): List<JsonObject> = synchronized(state) { state.taltelin.returns[orderId].orEmpty().map { it.deepCopy() } }

    /** The store ran short of [productId] while picking [orderId] and offers replacements, to be chosen within [reviewMinutes]. */
    fun runShort(orderId: String, productId: String, fulfilled: Int = 0, reviewMinutes: Long = 60) =
        synchronized(state) { state.runShort(orderId, productId, fulfilled, reviewMinutes) }

    /** The items of [orderId] offered replacements, with the customer's choices ("accepted"). */
    fun substitutionsOf(orderId: String): List<JsonObject> =
        synchronized(state) { state.taltelin.substitutions[orderId]?.items.orEmpty().map { it.deepCopy() } }

    fun userEvents(): List<String> = synchronized(state) { state.userEvents.toList() }

    fun logs(): List<String> = synchronized(state) { state.logs.toList() }

    fun feedback(): List<String> = synchronized(state) { state.feedback.toList() }

    /** (email recipient, list id) of every shared list. */
    fun sharedLists(): List<Pair<String, String>> = synchronized(state) { state.sharedLists.toList() }

    /** The account's lists as the server holds them: name to item ids, in order. */
    fun listsOf(email: String): Map<String, List<String>> =
        synchronized(state) { state.accountByEmail(email)?.lists?.associate { it.name to it.items.toList() }.orEmpty() }

    /** Gives the account a product list [name] holding [items]; returns the list's id. */
    fun addList(email: String, name: String, items: List<String>): String = synchronized(state) {
        val a = state.accountByEmail(email) ?: throw IllegalArgumentException("No account $email")
        StubList(state.nextId("list-"), name, "product", items.toMutableList(), false).also { a.lists += it }.id
    }

    /** "METHOD /path" of every request served, in order. */
    fun requests(): List<String> = synchronized(requestLog) { requestLog.toList() }

    // endregion

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val call = readCall(ex)
            synchronized(requestLog) { requestLog += call.method + " /" + call.path }
            synchronized(state) { routes.dispatch(call) }
        } catch (e: ApiError) {
            StubReply.error(e.status, e.reason, e.message ?: "")
        } catch (e: Exception) {
            StubReply.error(500, "INTERNAL_ERROR", e.toString())
        }
        try {
            reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
            val body = reply.body
            if (body != null) ex.responseHeaders.set("Content-Type", reply.contentType)
            if (ex.requestMethod.equals("HEAD", true) || body == null || reply.status == 204) {
                ex.sendResponseHeaders(reply.status, -1)
            } else {
                ex.sendResponseHeaders(reply.status, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
        } finally {
            ex.close()
        }
    }

    private fun readCall(ex: HttpExchange): StubCall {
        val rawPath = ex.requestURI.rawPath.trimStart('/')
        val segments = if (rawPath.isEmpty()) emptyList() else rawPath.split('/').map { decode(it, false) }
        val query = linkedMapOf<String, String>()
        ex.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach { part ->
            val k = decode(part.substringBefore('='), true)
            val v = decode(part.substringAfter('=', ""), true)
            if (!query.containsKey(k)) query[k] = v
        }
        var input = ex.requestBody
        if (ex.requestHeaders.getFirst("Content-Encoding")?.contains("gzip", true) == true) input = GZIPInputStream(input)
        val body = input.use { it.readBytes() }
        return StubCall(ex.requestMethod.uppercase(), segments, query, { ex.requestHeaders.getFirst(it) }, body)
    }

    companion object {
        const val DATA_RESOURCE = "com/dralenix/android/app/eretail/stubserver/catalogue.json"

        internal fun decode(s: String, plusIsSpace: Boolean): String =
            URLDecoder.decode(if (plusIsSpace) s else s.replace("+", "%2B"), StandardCharsets.UTF_8)

        private fun loadCatalogue(resource: String): CatalogueData {
            val loader = ERetailStubServer::class.java.classLoader ?: ClassLoader.getSystemClassLoader()
            val stream = loader.getResourceAsStream(resource)
                ?: throw IllegalStateException("Seed data $resource is not on the class path")
            return InputStreamReader(stream, StandardCharsets.UTF_8).use { Gson().fromJson(it, CatalogueData::class.java) }
        }

        /** Runs the server until the process is stopped: `[port]` (default 0 = any free port). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ERetailStubServer(args.firstOrNull()?.toIntOrNull() ?: 0)
            println(server.start())
            Thread.currentThread().join()
        }
    }
}

/** One request: method, decoded path segments, decoded query (first value of each name), headers and body. */
internal class StubCall(
    val method: String,
    val segments: List<String>,
    val query: Map<String, String>,
    private val headerOf: (String) -> String?,
    val body: ByteArray
) {
    var params: Map<String, String> = emptyMap()

    val path: String get() = segments.joinToString("/")

    fun header(name: String): String? = headerOf(name)

    fun param(name: String): String = params.getValue(name)

    val text: String by lazy { String(body, StandardCharsets.UTF_8) }

    val jsonElement: JsonElement? by lazy {
        if (text.isBlank()) null else runCatching { JsonParser.parseString(text) }.getOrNull()
    }

    /** The body as an object; an unparsable or non-object body gives an empty object. */
    fun json(): JsonObject = jsonElement?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()

    /** An application/x-www-form-urlencoded body. */
    fun form(): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
        ERetailStubServer.decode(it.substringBefore('='), true) to ERetailStubServer.decode(it.substringAfter('=', ""), true)
    }
}

internal class StubReply(
    val status: Int,
    val body: ByteArray? = null,
    val contentType: String = "application/json; charset=utf-8",
    val headers: Map<String, String> = emptyMap()
) {
    companion object {
        private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

        fun json(e: JsonElement, status: Int = 200) = StubReply(status, gson.toJson(e).toByteArray(StandardCharsets.UTF_8))

        fun noContent() = StubReply(204)

        fun html(page: String, status: Int = 200) =
            StubReply(status, page.toByteArray(StandardCharsets.UTF_8), "text/html; charset=utf-8")

        /** The platform's error body: {"error": {"message", "reason", "errors": [...]}}. */
        fun error(status: Int, reason: String?, message: String): StubReply {
            val inner = jObj("message" to message, "reason" to reason)
            return json(jObj("error" to jObj("message" to message, "reason" to reason, "errors" to listOf(inner))), status)
        }
    }
}
