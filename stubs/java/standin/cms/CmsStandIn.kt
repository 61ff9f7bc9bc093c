// Stand-in for the app's CMS (Contentful's delivery API, not reachable here): serves the entries in entries.json beside this file over HTTP on 127.0.0.1, and their files as assets over HTTPS.
package standin.cms

import standin.HttpError
import standin.Json
import standin.JsonServer
import standin.Request
import standin.list
import standin.obj
import standin.str
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.SSLContext

/**
 * [data] is a delivery API entries array ({"items": [entries]}); content types and the locale are derived from it. An
 * entry with a `filename` (a firmware) has a `binary` asset field and is listed only once [publish] has put a file there,
 * served from an HTTPS host with [tls]'s certificate, as the app fetches assets over https.
 */
class CmsStandIn(data: File = File(System.getProperty("basedir") ?: ".", "stubs/java/standin/cms/entries.json"), tls: SSLContext? = null) : JsonServer() {
    private val entries: List<Any?> = Json.parse(data.readText()).list("items")
    private val files = ConcurrentHashMap<String, ByteArray>()
    private val assets = CopyOnWriteArrayList<Map<String, Any?>>()

    private val assetHost = tls?.let { t ->
        HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            httpsConfigurator = HttpsConfigurator(t)
            createContext("/assets/") { ex ->
                val bytes = files[ex.requestURI.path.substringAfterLast('/')]
                ex.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
                ex.responseBody.use { out -> bytes?.let { out.write(it) } }
            }
        }
    }

    /** Publishes the entry of [contentType] with [bytes] as its file (the `binary` asset, named by its `filename`). */
    fun publish(contentType: String, bytes: ByteArray) {
        val host = checkNotNull(assetHost) { "no TLS context for the asset host" }
        val fields = checkNotNull(entries.find { typeOf(it) == contentType }.obj("fields")) { "no entry of $contentType" }
        val name = fields.str("filename") ?: contentType
        files[name] = bytes
        fields["binary"] = mapOf("sys" to mapOf("type" to "Link", "linkType" to "Asset", "id" to "asset-$name"))
        assets += mapOf("sys" to mapOf("id" to "asset-$name", "type" to "Asset", "locale" to "en-US", "revision" to 1,
            "createdAt" to "2024-01-01T00:00:00.000Z", "updatedAt" to "2024-01-01T00:00:00.000Z"),
            "fields" to mapOf("title" to name, "file" to mapOf("fileName" to name, "contentType" to "application/octet-stream",
                "url" to "//127.0.0.1:${host.address.port}/assets/$name", "details" to mapOf("size" to bytes.size))))
    }

    override fun start() {
        super.start()
        assetHost?.start()
    }

    override fun stop() {
        super.stop()
        assetHost?.stop(0)
    }

    private val locale = mapOf("code" to "en-US", "name" to "English (United States)", "default" to true,
        "fallbackCode" to null, "sys" to mapOf("id" to "en-US", "type" to "Locale", "version" to 1))

    /** The fields of the first entry of [contentType], e.g. fields("aesConfig"). */
    fun fields(contentType: String): Map<String, Any?>? = entries.find { typeOf(it) == contentType }.obj("fields")

    /** Sets [values] in the fields of every entry of [contentType], e.g. the hosts of other stand-ins. */
    fun put(contentType: String, values: Map<String, Any?>) =
        entries.filter { typeOf(it) == contentType }.forEach { it.obj("fields")?.putAll(values) }

    private fun typeOf(entry: Any?) = entry.obj("sys").obj("contentType").obj("sys").str("id")

    private fun array(items: List<Any?>) = mapOf("sys" to mapOf("type" to "Array"), "total" to items.size, "skip" to 0,
        "limit" to 1000, "items" to items, "includes" to mapOf("Entry" to emptyList<Any>(), "Asset" to assets))

    /** A content type whose fields are those its entries carry, typed from their values. */
    private fun contentType(id: String) = mapOf(
        "sys" to mapOf("id" to id, "type" to "ContentType"), "name" to id, "displayField" to null,
        "fields" to entries.filter { typeOf(it) == id }.flatMap { (it.obj("fields") ?: emptyMap<String, Any?>()).entries }
            .distinctBy { it.key }.filter { it.key != "binary" }.map { (name, value) ->
                mapOf("id" to name, "name" to name, "localized" to false, "required" to false, "disabled" to false, "omitted" to false,
                    "type" to when (value) { is Boolean -> "Boolean"; is Double -> "Number"; is List<*> -> "Array"; is Map<*, *> -> "Object"; else -> "Symbol" })
            } + (if (entries.any { typeOf(it) == id && it.obj("fields")?.containsKey("filename") == true })
                listOf(mapOf("id" to "binary", "name" to "binary", "type" to "Link", "linkType" to "Asset", "localized" to false,
                    "required" to false, "disabled" to false, "omitted" to false)) else emptyList()))

    override fun handle(req: Request): Any? {
        // spaces/{space}[/environments/{env}][/{resource}]
        val parts = req.path.split('/')
        if (parts.size < 2 || parts[0] != "spaces") throw HttpError(404, mapOf("message" to "no endpoint ${req.path}"))
        val space = parts[1]
        return when (parts.drop(2).let { if (it.firstOrNull() == "environments") it.drop(2) else it }.joinToString("/")) {
            "" -> mapOf("sys" to mapOf("id" to space, "type" to "Space"), "name" to "Stand-in", "locales" to listOf(locale))
            "locales" -> array(listOf(locale))
            "content_types" -> array(entries.mapNotNull { typeOf(it) }.distinct().map { contentType(it) })
            "entries" -> array(entries.filter { e ->
                (req.query["content_type"] ?: typeOf(e)) == typeOf(e) && (req.query["sys.id"] ?: e.obj("sys").str("id")) == e.obj("sys").str("id") &&
                    e.obj("fields")?.let { "filename" !in it || "binary" in it } != false   // a firmware entry comes with its file
            })
            "assets" -> array(assets)
            else -> throw HttpError(404, mapOf("message" to "no endpoint ${req.path}"))
        }
    }
}
