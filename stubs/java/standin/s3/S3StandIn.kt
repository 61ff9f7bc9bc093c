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
            if (ex.requestMethod == "PUT") objects[path] = ex.requestBody.readBytes()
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

    /** Endpoint without a trailing slash, e.g. http://127.0.0.1:41234 */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun start() = server.start()

    fun stop() = server.stop(0)
}
