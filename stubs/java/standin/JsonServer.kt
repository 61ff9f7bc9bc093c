// Stand-in for the app's remote hosts (not reachable here): a JSON-over-HTTP server on 127.0.0.1 shared by the backend and CMS stand-ins.
package standin

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/** One request: path without the leading slash, decoded query parameters and the parsed JSON body (maps, lists, doubles). */
class Request(val method: String, val path: String, val query: Map<String, String>, val body: Any?)

/** Thrown by a handler to answer with [status] and [body] instead of 200. */
class HttpError(val status: Int, val body: Any?) : Exception(body.toString())

/** Serves [handle]'s return value as JSON (200), or an [HttpError]'s status and body; any other failure is a 400. */
abstract class JsonServer {
    protected abstract fun handle(req: Request): Any?

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { ex ->
            val (status, out) = try {
                val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                    val (k, v) = (it.split('=', limit = 2) + "").take(2).map { s -> URLDecoder.decode(s, "UTF-8") }
                    k to v
                }
                val text = ex.requestBody.readBytes().decodeToString()
                200 to handle(Request(ex.requestMethod, ex.requestURI.path.trim('/'), query, Json.parse(text)))
            } catch (e: HttpError) {
                e.status to e.body
            } catch (e: Exception) {
                400 to mapOf("message" to e.toString())
            }
            val bytes = Json.write(out).toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:41234/ */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    open fun start() = server.start()

    open fun stop() = server.stop(0)
}

/** JSON through Moshi's untyped adapter: objects are mutable maps, numbers doubles; whole numbers are written without ".0". */
object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)

    fun parse(text: String): Any? = if (text.isBlank()) null else adapter.fromJson(text)

    fun write(value: Any?): String = adapter.toJson(tidy(value))

    private fun tidy(v: Any?): Any? = when (v) {
        is Double -> if (v % 1.0 == 0.0 && Math.abs(v) < 1e15) v.toLong() else v
        is Map<*, *> -> v.entries.associate { it.key to tidy(it.value) }
        is List<*> -> v.map(::tidy)
        else -> v
    }
}

@Suppress("UNCHECKED_CAST")
fun Any?.obj(key: String): MutableMap<String, Any?>? = (this as? Map<*, *>)?.get(key) as? MutableMap<String, Any?>

fun Any?.list(key: String): List<Any?> = ((this as? Map<*, *>)?.get(key) as? List<Any?>).orEmpty()

fun Any?.str(key: String): String? = when (val v = (this as? Map<*, *>)?.get(key)) {
    null -> null
    is Double -> if (v % 1.0 == 0.0) v.toLong().toString() else v.toString()
    else -> v.toString()
}

fun Any?.num(key: String): Double? = (this as? Map<*, *>)?.get(key).let { it as? Double ?: (it as? String)?.toDoubleOrNull() }
