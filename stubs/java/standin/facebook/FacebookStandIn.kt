// Stand-in for Facebook's accounts and its Graph API (graph.facebook.com, not reachable here): the user chosen at the start
// (system property chessup.facebookUser, "<email>=<First> <Last>") signs in with a new access token, and the Graph "me"
// request for that token answers with the user's profile, the picture put in the S3 stand-in to be downloaded from there.
package standin.facebook

import standin.Json
import standin.StandIns
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import kotlin.random.Random

object FacebookStandIn {
    /** The system property naming the Facebook user who signs in; with none, a sign-in fails. */
    const val USER = "chessup.facebookUser"

    class Account(val id: String, val email: String, val firstName: String, val lastName: String)

    private val accounts = ConcurrentHashMap<String, Account>()
    private val tokens = ConcurrentHashMap<String, Account>()

    /** The chosen user's account (the same id at each sign-in) and a new access token for it; null when no user is chosen. */
    fun signIn(): Pair<String, Account>? {
        val chosen = System.getProperty(USER)?.takeIf { '=' in it } ?: return null
        val email = chosen.substringBefore('=').trim()
        val names = chosen.substringAfter('=').trim()
        val account = accounts.getOrPut(email.lowercase()) {
            Account(Random.nextLong(100000000000000, 999999999999999).toString(), email, names.substringBefore(' '), names.substringAfter(' ', ""))
        }
        val token = "EAA" + UUID.randomUUID().toString().replace("-", "")
        tokens[token] = account
        return token to account
    }

    /** Graph's JSON for GET /me?fields=[fields] with [token]: the id and the fields asked for (id,name without fields). */
    fun me(token: String?, fields: String?): String {
        val account = tokens[token] ?: throw IllegalArgumentException("Invalid OAuth access token")
        val out = linkedMapOf<String, Any?>("id" to account.id)
        (fields ?: "id,name").split(',').map { it.trim() }.forEach { field ->
            when (field.substringBefore('.').substringBefore('{')) {
                "name" -> out["name"] = "${account.firstName} ${account.lastName}".trim()
                "email" -> out["email"] = account.email
                "first_name" -> out["first_name"] = account.firstName
                "last_name" -> out["last_name"] = account.lastName
                "picture" -> {
                    // picture.width(W).height(H): a picture of that size (Graph's default is 50 x 50)
                    val size = { name: String -> Regex("$name\\((\\d+)\\)").find(field)?.groupValues?.get(1)?.toInt() }
                    val width = size("width") ?: size("height") ?: 50
                    val height = size("height") ?: width
                    out["picture"] = mapOf("data" to mapOf("height" to height, "is_silhouette" to false,
                        "url" to picture(account, width, height), "width" to width))
                }
            }
        }
        return Json.write(out)
    }

    /** Puts the account's picture (a JPEG of one colour, the account's) in the S3 stand-in; returns its URL. */
    private fun picture(account: Account, width: Int, height: Int): String {
        val s3 = StandIns.s3 ?: throw IllegalStateException("the S3 stand-in is not started")
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(account.id.hashCode() and 0xffffff); fillRect(0, 0, width, height); dispose() }
        val key = "facebook/${account.id}/picture-${width}x$height.jpg"
        s3.objects[key] = ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
        return "${s3.url}/$key"
    }
}
