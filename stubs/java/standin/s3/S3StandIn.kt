// Stand-in for AWS S3 (not reachable here): path-style PUT/GET/HEAD of objects on 127.0.0.1, kept in memory, so avatars uploaded by data/AWSManager can be read back from their URL.
package standin.s3

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

class S3StandIn {
    /** Object bytes by path, "bucket/key". */
    val objects = ConcurrentHashMap<String, ByteArray>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { ex ->
            val path = ex.requestURI.path.trim('/')
            if (ex.requestMethod == "PUT") {
                val body = ex.requestBody.readBytes()
                val chunked = ex.requestHeaders.getFirst("x-amz-content-sha256")?.startsWith("STREAMING-") == true
                objects[path] = if (chunked) unchunk(body) else body
            }
            val bytes = objects[path]
            if (bytes == null) {
                ex.sendResponseHeaders(404, -1)
            } else {
                // The SDK checks the ETag against the MD5 of what it sent.
                val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
                ex.responseHeaders.add("ETag", "\"$md5\"")
                ex.responseHeaders.add("Content-Type", "image/jpeg")
                if (ex.requestMethod == "GET") {
                    ex.sendResponseHeaders(200, bytes.size.toLong())
                    ex.responseBody.write(bytes)
                } else {
                    ex.sendResponseHeaders(200, -1)
                }
            }
            ex.close()
        }
    }

    /** The payload of an aws-chunked body: chunks of "<hex size>;chunk-signature=...\r\n<bytes>\r\n", ending with size 0. */
    private fun unchunk(body: ByteArray): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        var i = 0
        while (i < body.size) {
            var end = i
            while (body[end] != '\r'.code.toByte()) end++
            val size = String(body, i, end - i).substringBefore(';').trim().toInt(16)
            if (size == 0) break
            out.write(body, end + 2, size)
            i = end + 2 + size + 2
        }
        return out.toByteArray()
    }

    /** Endpoint without a trailing slash, e.g. http://127.0.0.1:41234 */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun start() = server.start()

    fun stop() = server.stop(0)
}
