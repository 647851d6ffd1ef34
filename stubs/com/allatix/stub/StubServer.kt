/*
 * Serves the app's /api/v1/ calls over a loopback HTTP/1.1 socket, where port 0 lets the system
 * pick a free port that baseUrl then reports. The init block registers every route before start()
 * spawns a daemon accept thread and one daemon thread per connection. Each connection loops
 * through serve(), which reads a request line, headers and a Content-Length body, then through
 * handle(), which picks the first registered route whose method and segment count match and takes
 * its {name} segments as URL-decoded params. handle() resolves the bearer token and runs the role
 * check and the handler while holding the store's lock, so requests on separate connections still
 * reach the store one at a time. An ApiError becomes a JSON failure whose message is also the
 * reason phrase, and any other exception becomes a 400.
 */
package com.allatix.stub

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.util.Collections
import kotlin.concurrent.thread

/**
 * The stub backend: a small HTTP/1.1 server on 127.0.0.1 that answers the app's API under
 * /api/v1/ from the in-memory [Store]. A failed request answers its status with the message both
 * as the reason phrase (what the app's repositories show through Response.message()) and in the
 * ApiResponse body. Requests are handled one at a time against the store.
 */
class StubServer(seed: JsonObject = loadSeed(), port: Int = 0) {
    private val socket = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
    val baseUrl = "http://127.0.0.1:${socket.localPort}/api/v1/"
    val sms = SmsGateway()
    val razorpay = Razorpay()
    val store = Store(seed, baseUrl)
    private val routes = mutableListOf<Route>()
    private val conns = Collections.synchronizedSet(HashSet<Socket>())

    init {
        shopRoutes()
        accountRoutes()
        vendorRoutes()
        googleSignInRoutes()
        on("POST", "images/process", "vendor") { ok(obj("variants" to removeBackground(it.files("image").firstOrNull()?.bytes))) }
        on("GET", "media/{name}") { req ->
            val name = req.p("name")
            val bytes = store.media[name] ?: name.removeSuffix(".png").removePrefix("banner-").removePrefix("category-")
                .takeIf { it in store.products || it in store.banners || it in store.categories }?.let { placeholderPng(name) }
                ?: throw ApiError(404, "No such image")
            Reply(200, if (bytes.take(4) == listOf<Byte>(-119, 80, 78, 71)) "image/png" else "image/jpeg", bytes)
        }
        on("GET", "invoice/{orderId}/{kind}") { Reply(200, "text/html; charset=utf-8", document(store, it.p("kind"), store.order(it.p("orderId"))).toByteArray()) }
    }

    fun start(): StubServer = apply {
        thread(isDaemon = true, name = "stub-accept") {
            while (!socket.isClosed) {
                val s = try { socket.accept() } catch (_: Exception) { break }
                conns += s
                thread(isDaemon = true, name = "stub-conn") { try { serve(s) } catch (_: Exception) {} finally { conns -= s } }
            }
        }
        log("listening at $baseUrl")
    }

    /** Closes the listening socket and every open connection. */
    fun stop() {
        socket.close()
        synchronized(conns) { conns.toList() }.forEach { it.close() }
    }

    /** Registers a handler; role null is public, "any" needs a session, "vendor" a vendor session. */
    fun on(method: String, pattern: String, role: String? = null, handler: (Req) -> Reply) {
        routes += Route(method, pattern.split('/'), role, handler)
    }

    fun handle(req: Req): Reply = try {
        val segs = req.path.removePrefix("/api/v1/").split('/')
        if (!req.path.startsWith("/api/v1/")) throw ApiError(404, "Not found")
        val route = routes.firstOrNull { it.method == req.method && it.segs.size == segs.size && it.segs.indices.all { i -> it.segs[i].startsWith("{") || it.segs[i] == segs[i] } }
            ?: throw ApiError(404, "Not found")
        req.params = route.segs.indices.filter { route.segs[it].startsWith("{") }
            .associate { route.segs[it].trim('{', '}') to URLDecoder.decode(segs[it], "UTF-8") }
        synchronized(store) {
            req.user = req.headers["authorization"]?.removePrefix("Bearer ")?.let { store.userForToken(it) }
            if (route.role != null && req.user == null) throw ApiError(401, "Please log in")
            if (route.role == "vendor" && req.user?.str("role") != "vendor") throw ApiError(403, "Vendors only")
            route.handler(req)
        }
    } catch (e: ApiError) {
        error(e.code, e.message ?: "Error")
    } catch (e: Exception) {
        log("bad request ${req.method} ${req.path}: $e")
        error(400, "Bad request")
    }

    private fun serve(s: Socket) = s.use {
        val input = BufferedInputStream(s.getInputStream())
        val out = s.getOutputStream()
        while (true) {
            val line = readLine(input) ?: break
            if (line.isBlank()) continue
            val (method, target) = line.split(' ')
            // A repeated header keeps only its last value here, whereas HTTP lets repeated fields
            // be joined into one comma-separated value.
            val headers = generateSequence { readLine(input)?.takeIf { it.isNotEmpty() } }
                .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
            val body = input.readNBytes(headers["content-length"]?.toInt() ?: 0) // the app's bodies all have a length
            val query = target.substringAfter('?', "").split('&').filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
            val reply = handle(Req(method, target.substringBefore('?'), query, headers, body))
            val head = buildString {
                append("HTTP/1.1 ${reply.code} ${reply.reason.replace(Regex("[^\\x20-\\x7e]"), " ")}\r\n")
                append("Content-Type: ${reply.type}\r\nContent-Length: ${reply.body.size}\r\n")
                reply.location?.let { append("Location: $it\r\n") }
                append("\r\n")
            }
            out.write(head.toByteArray(Charsets.ISO_8859_1) + reply.body)
            out.flush()
            if (headers["connection"].equals("close", true)) break
        }
    }

    private fun readLine(input: InputStream): String? {
        val buf = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) return if (buf.size() == 0) null else buf.toString(Charsets.ISO_8859_1)
            if (b == '\n'.code) return buf.toString(Charsets.ISO_8859_1).trimEnd('\r')
            buf.write(b)
        }
    }

    companion object {
        val gson = GsonBuilder().disableHtmlEscaping().create()
        fun loadSeed(): JsonObject = StubServer::class.java.classLoader.getResourceAsStream("seed.json")!!
            .reader().use { JsonParser.parseReader(it).asJsonObject }
        fun log(msg: String) = println("[stub] $msg")
    }
}

class Route(val method: String, val segs: List<String>, val role: String?, val handler: (Req) -> Reply)

/** A failed request: answered with this status and message. */
class ApiError(val code: Int, message: String) : Exception(message)

class Reply(val code: Int, val type: String, val body: ByteArray, val reason: String = "OK", val location: String? = null)

class Part(val name: String, val filename: String?, val bytes: ByteArray)

class Req(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>, val body: ByteArray) {
    var params: Map<String, String> = emptyMap()
    var user: JsonObject? = null
    val me: JsonObject get() = user!!
    fun p(name: String) = params.getValue(name)
    fun q(name: String) = query[name]?.takeIf { it.isNotBlank() }
    val page get() = q("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
    fun limit(default: Int) = q("limit")?.toIntOrNull()?.coerceIn(1, 100) ?: default

    /** The JSON body, or an empty object when there is none. */
    val json: JsonObject by lazy {
        if (body.isEmpty() || headers["content-type"]?.contains("json") != true) JsonObject()
        else JsonParser.parseString(body.toString(Charsets.UTF_8)).asJsonObject
    }

    /** The parts of a multipart/form-data body, in order. */
    val parts: List<Part> by lazy {
        val boundary = headers["content-type"]?.substringAfter("boundary=", "")?.trim('"').orEmpty()
        if (boundary.isEmpty()) return@lazy emptyList()
        body.toString(Charsets.ISO_8859_1).split("--$boundary").drop(1).dropLast(1).map { raw ->
            val head = raw.substringBefore("\r\n\r\n")
            val disposition = head.lines().first { it.startsWith("Content-Disposition", true) }
            Part(
                Regex("""\bname="([^"]*)"""").find(disposition)!!.groupValues[1],
                Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1),
                raw.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            )
        }
    }

    /** A text field from the JSON body or a multipart text part; blank counts as absent. */
    fun field(name: String): String? =
        (json.str(name) ?: parts.firstOrNull { it.name == name && it.filename == null }?.bytes?.toString(Charsets.UTF_8))
            ?.trim()?.takeIf { it.isNotEmpty() }

    fun required(name: String, label: String = name): String = field(name) ?: throw ApiError(400, "$label is required")
    fun files(name: String) = parts.filter { it.name == name && it.filename != null }
}

fun JsonObject.str(k: String): String? = get(k)?.takeUnless { it.isJsonNull }?.asString
fun JsonObject.num(k: String): Double = get(k)?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0
fun JsonObject.int(k: String): Int = get(k)?.takeUnless { it.isJsonNull }?.asInt ?: 0
fun JsonObject.set(k: String, v: Any?) = add(k, StubServer.gson.toJsonTree(v))
fun JsonObject.list(k: String): List<JsonObject> = getAsJsonArray(k)?.map { it.asJsonObject } ?: emptyList()
fun JsonObject.strings(k: String): List<String> = getAsJsonArray(k)?.map { it.asString } ?: emptyList()
fun obj(vararg kv: Pair<String, Any?>) = JsonObject().apply { kv.forEach { (k, v) -> if (v != null) set(k, v) } }

private fun body(success: Boolean, message: String?, data: Any?, extra: JsonObject? = null): ByteArray {
    val o = obj("success" to success, "message" to message, "data" to data)
    extra?.entrySet()?.forEach { (k, v) -> o.add(k, v) }
    return StubServer.gson.toJson(o as JsonElement).toByteArray()
}

fun ok(data: Any?, message: String? = null) = Reply(200, "application/json", body(true, message, data))
fun created(data: Any?, message: String? = null) = Reply(201, "application/json", body(true, message, data), "Created")
fun error(code: Int, message: String) = Reply(code, "application/json", body(false, message, null), message)

/** One page of [all] in the PaginatedResponse shape, by the request's page and limit. */
fun paged(req: Req, all: List<Any>, defaultLimit: Int = 20): Reply {
    val limit = req.limit(defaultLimit)
    val items = all.drop((req.page - 1) * limit).take(limit)
    val pages = (all.size + limit - 1) / limit
    return Reply(200, "application/json", body(true, null, items,
        obj("page" to req.page, "limit" to limit, "total" to all.size, "total_pages" to pages)))
}
