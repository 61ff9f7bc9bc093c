// Stand-in for the app's backend (not reachable here): the in-memory users, device tokens, recovery codes and saved games behind BackendStandIn.
package standin.backend

import standin.HttpError
import standin.list
import standin.obj
import standin.str
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/** TokenType.EmailPassword's ordinal, the authType of accounts signed up with email and password. */
const val EMAIL_PASSWORD = 4

class Store(private val aesConfig: Map<String, Any?>?) {
    /** UserEntity JSON ({"user": profile, "_id": ...}) by lower-case email. */
    val users = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    /** Issued access and refresh tokens, each to the device token it was issued for. */
    val tokens = ConcurrentHashMap<String, String>()
    /** Recovery code sent to an email, with the time (ms) it was issued. */
    val recoveryCodes = ConcurrentHashMap<String, Pair<Int, Long>>()
    /** Emails whose recovery code was confirmed and that may now set a new password once. */
    val recoveryConfirmed: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Saved games (GameNetworkModel JSON) by lower-case owner email: completed and imported board games. */
    val completedGames = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()
    val importedGames = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()

    @Suppress("UNCHECKED_CAST")
    fun profile(user: Map<String, Any?>) = user["user"] as MutableMap<String, Any?>

    /** The user a passport/request names: by email, else by auxID; 404 when there is none. */
    fun user(party: Any?): MutableMap<String, Any?> =
        party.str("email")?.lowercase()?.let { users[it] }
            ?: party.str("auxID")?.takeIf { it.isNotEmpty() }?.let { aux -> users.values.find { profile(it)["auxID"] == aux } }
            ?: throw HttpError(404, mapOf("message" to "no such user"))

    fun newTokens(device: String): Map<String, Any?> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        tokens[access] = device
        tokens[refresh] = device
        return mapOf("accessToken" to access, "refreshToken" to refresh, "expiresIn" to 3600)
    }

    /** Passwords arrive AES-encrypted with the CMS aesConfig (AES128Encrypter); two hashes match when their plain texts do. */
    fun samePassword(a: String?, b: String?) = a != null && b != null && (a == b || decrypt(a)?.let { it == decrypt(b) } == true)

    private fun decrypt(text: String): String? = try {
        val cfg = aesConfig!!
        val spec = PBEKeySpec(cfg.str("aesPsw")!!.toCharArray(), cfg.str("aesSalt")!!.toByteArray(),
            cfg.str("aesIteration")!!.toDouble().toInt(), 128)
        val key = SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(cfg.str("aesIv")!!.substring(0, 16).toByteArray()))
        String(cipher.doFinal(Base64.getDecoder().decode(text)))
    } catch (e: Exception) {
        null
    }

    fun games(map: ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>, owner: Any?) =
        map.getOrPut(owner.str("email")?.lowercase() ?: throw HttpError(400, mapOf("message" to "no owner email"))) {
            mutableListOf()
        }

    /** The ids a game is known by: its gameState.gameID uniqueID and shortID. */
    fun gameIds(game: Any?) = game.obj("gameState").obj("gameID").let { listOfNotNull(it.str("uniqueID"), it.str("shortID")) }

    /** The game ids an update/delete request names, under any of the keys the requests use. */
    fun requestedIds(body: Any?) =
        (listOf("gameID", "importedBoardGameID", "uniqueID", "shortID").mapNotNull { body.str(it) } +
            listOf("gameIDs", "importedBoardGameIDs").flatMap { body.list(it) }.map { it.toString() })
            .filter { it.isNotEmpty() }.toSet()

    /** Page [page] (from 1) of [games], newest first, as a PagedGameResponse. */
    fun page(games: List<Any?>, request: Any?): Map<String, Any?> {
        val page = request.str("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val size = (request.str("pageSize") ?: request.str("size"))?.toIntOrNull()?.coerceAtLeast(1) ?: 50
        val items = games.reversed().drop((page - 1) * size).take(size)
        return mapOf("page" to page, "pageSize" to size, "resultCount" to items.size,
            "totalPages" to (games.size + size - 1) / size, "totalRecordCount" to games.size,
            "responseMsg" to "ok", "completedGames" to items)
    }
}
