// Stand-in for the app's CMS (Contentful's delivery API, not reachable here): serves the entries in entries.json beside this file over HTTP on 127.0.0.1.
package standin.cms

import standin.HttpError
import standin.Json
import standin.JsonServer
import standin.Request
import standin.list
import standin.obj
import standin.str
import java.io.File

/** [data] is a delivery API entries array ({"items": [entries]}); content types and the locale are derived from it. */
class CmsStandIn(data: File = File(System.getProperty("basedir") ?: ".", "stubs/java/standin/cms/entries.json")) : JsonServer() {
    private val entries: List<Any?> = Json.parse(data.readText()).list("items")

    private val locale = mapOf("code" to "en-US", "name" to "English (United States)", "default" to true,
        "fallbackCode" to null, "sys" to mapOf("id" to "en-US", "type" to "Locale", "version" to 1))

    /** The fields of the first entry of [contentType], e.g. fields("aesConfig"). */
    fun fields(contentType: String): Map<String, Any?>? = entries.find { typeOf(it) == contentType }.obj("fields")

    /** Sets [values] in the fields of every entry of [contentType], e.g. the hosts of other stand-ins. */
    fun put(contentType: String, values: Map<String, Any?>) =
        entries.filter { typeOf(it) == contentType }.forEach { it.obj("fields")?.putAll(values) }

    private fun typeOf(entry: Any?) = entry.obj("sys").obj("contentType").obj("sys").str("id")

    private fun array(items: List<Any?>) = mapOf("sys" to mapOf("type" to "Array"), "total" to items.size, "skip" to 0,
        "limit" to 1000, "items" to items, "includes" to mapOf("Entry" to emptyList<Any>(), "Asset" to emptyList<Any>()))

    /** A content type whose fields are those its entries carry, typed from their values. */
    private fun contentType(id: String) = mapOf(
        "sys" to mapOf("id" to id, "type" to "ContentType"), "name" to id, "displayField" to null,
        "fields" to entries.filter { typeOf(it) == id }.flatMap { (it.obj("fields") ?: emptyMap<String, Any?>()).entries }
            .distinctBy { it.key }.map { (name, value) ->
                mapOf("id" to name, "name" to name, "localized" to false, "required" to false, "disabled" to false, "omitted" to false,
                    "type" to when (value) { is Boolean -> "Boolean"; is Double -> "Number"; is List<*> -> "Array"; is Map<*, *> -> "Object"; else -> "Symbol" })
            })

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
                (req.query["content_type"] ?: typeOf(e)) == typeOf(e) && (req.query["sys.id"] ?: e.obj("sys").str("id")) == e.obj("sys").str("id")
            })
            "assets" -> array(emptyList())
            else -> throw HttpError(404, mapOf("message" to "no endpoint ${req.path}"))
        }
    }
}
