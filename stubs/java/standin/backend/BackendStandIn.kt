// Stand-in for the app's backend (not reachable here): the REST endpoints of UserService, AuthenticationService, GoogleSignTokenService, GameHistoryService and ChessUpApi over HTTP on 127.0.0.1, backed by an in-memory Store.
// The game server (socket.io, Globals.socketUrl) is standin.gameserver.GameServerStandIn, which reads this store for blocks.
package standin.backend

import standin.HttpError
import standin.Json
import standin.JsonServer
import standin.Request
import standin.list
import standin.num
import standin.obj
import standin.str
import java.util.Base64
import java.util.UUID
import kotlin.random.Random

/** Recovery codes older than this are expired. */
private const val CODE_LIFETIME_MS = 15 * 60 * 1000L

/** [aesConfig] is the CMS aesConfig entry's fields, the key the app encrypts passwords with. */
class BackendStandIn(aesConfig: Map<String, Any?>? = null) : JsonServer() {
    val store = Store(aesConfig)

    /** The last recovery code "mailed" to [email], as the user would read it. */
    fun recoveryCode(email: String): Int? = store.recoveryCodes[email.lowercase()]?.first

    private fun done(ok: Boolean = true) = mapOf("completed" to ok)

    @Suppress("UNCHECKED_CAST")
    override fun handle(req: Request): Any? = with(store) {
        val b = req.body
        when (req.path) {
            // ---- device authentication
            "auth/authDevice" -> newTokens((b.obj("deviceToken") ?: throw HttpError(400, done(false))).str("token").orEmpty()) + done()
            "auth/reAuthDevice" -> tokens[b.obj("reauth").str("reauthToken")]?.let { newTokens(it) + done() }
                ?: throw HttpError(401, done(false))
            "googleTokenSign/prodSignToken", "googleTokenSign/betaSignToken" -> {
                // The real service verifies the Google ID token and answers its decoded header and payload.
                val parts = b.str("idToken")?.split('.')?.takeIf { it.size >= 2 } ?: throw HttpError(401, done(false))
                val decode = { s: String -> Json.parse(String(Base64.getUrlDecoder().decode(s.trimEnd('=')))) }
                mapOf("envelope" to decode(parts[0]), "payload" to decode(parts[1]))
            }

            // ---- accounts
            "users/register", "users/registerEmailUser" -> {
                val profile = b.obj("user") ?: throw HttpError(400, done(false))
                val email = profile.str("email")?.lowercase()?.takeIf { it.isNotEmpty() } ?: throw HttpError(400, done(false))
                if (users.containsKey(email)) {
                    mapOf("completion" to false, "message" to "A user with this email already exists")
                } else {
                    users[email] = mutableMapOf("user" to profile, "_id" to (b.str("_id")?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()))
                    mapOf("completion" to true, "message" to "User registered")
                }
            }
            "users/checkEmail" -> done(users.containsKey(req.query["userEmail"].orEmpty().lowercase()))
            "users/checkScreenName" -> done(users.values.any { profile(it).str("screenName").equals(req.query["userScreenName"], ignoreCase = true) })
            "users/checkTokenEmail", "users/checkRecoveryEmail" -> {
                val profile = users[req.query["userEmail"].orEmpty().lowercase()]?.let { profile(it) }
                val authType = profile.num("authType")?.toInt()
                mapOf("isEmailPresent" to (profile != null), "isEmailTokenized" to (profile != null && authType != EMAIL_PASSWORD),
                    "tokenType" to authType, "firstName" to profile.str("firstName"), "lastName" to profile.str("lastName"))
            }
            "users/getUser" -> user(b.obj("request"))
            "users/validateUser" -> {
                val request = b.obj("request")
                val user = users[request.str("email")?.lowercase()]
                if (user == null || !samePassword(profile(user).str("pwHash"), request.str("pwHash"))) {
                    throw HttpError(401, mapOf("validated" to false))
                }
                val t = newTokens(request.str("transactionId") ?: "")
                mapOf("user" to user, "token" to t["accessToken"], "refreshToken" to t["refreshToken"],
                    "iat" to System.currentTimeMillis() / 1000, "expiresIn" to t["expiresIn"], "validated" to true)
            }
            "users/updateUserProfileImage" -> user(b.obj("passport")).also {
                profile(it)["userAltPicUrl"] = b.str("profileImageUrl")
            }
            "users/updateUserProfileItems", "users/updateUserPasswordHash" -> {
                val user = user(b)
                val profile = profile(user)
                val edit = b.obj("acceptedEdit")
                val fields = if (req.path.endsWith("PasswordHash")) mapOf("enteredPwHash" to "pwHash") else mapOf(
                    "enteredFirstName" to "firstName", "enteredLastName" to "lastName", "enteredScreenName" to "screenName",
                    "enteredEmail" to "email", "enteredPwHash" to "pwHash")
                fields.forEach { (from, to) -> edit.str(from)?.takeIf { it.isNotEmpty() }?.let { profile[to] = it } }
                val email = profile.str("email")!!.lowercase()
                if (users[email] !== user) {
                    users.values.remove(user)
                    users[email] = user
                }
                user
            }
            "users/deleteUser" -> done(users.values.remove(user(b)))

            // ---- password recovery: a code is "mailed" (kept for recoveryCode(), printed to the console), confirmed, then one new password
            "recovery/getRecoveryCode" -> {
                val email = b.str("recoveryEmail")?.lowercase()
                if (email == null || !users.containsKey(email)) done(false) else {
                    recoveryCodes[email] = Random.nextInt(100000, 1000000) to System.currentTimeMillis()
                    println("stand-in mail to $email: your recovery code is ${recoveryCodes.getValue(email).first}")
                    done()
                }
            }
            "recovery/checkRecoveryCode" -> {
                val email = (b.str("recoveryEmail") ?: b.str("userEmail"))?.lowercase()
                val sent = recoveryCodes[email]
                val expired = sent != null && (b.num("timeStamp")?.toLong() ?: System.currentTimeMillis()) - sent.second > CODE_LIFETIME_MS
                val ok = sent != null && !expired && sent.first == b.num("code")?.toInt()
                if (ok) {
                    recoveryCodes.remove(email)
                    recoveryConfirmed.add(email!!)
                }
                mapOf("completed" to ok, "isExpired" to expired)
            }
            "users/updateUserPasswordHashRecovery" -> {
                val email = b.str("email")?.lowercase()
                val hash = b.obj("acceptedEdit").str("enteredPwHash")
                val user = users[email]
                val ok = user != null && hash != null && recoveryConfirmed.remove(email)
                if (ok) profile(user!!)["pwHash"] = hash
                mapOf("completed" to ok, "isExpired" to false)
            }

            // ---- game history
            "users/saveCompletedGame" -> done(games(completedGames, b.obj("gameState").obj("passport")).add(b as MutableMap<String, Any?>))
            "users/getCompletedGames" -> games(completedGames, b.obj("request"))
            "users/getPagedCompletedGames" -> page(games(completedGames, b.obj("request")), b.obj("request"))
            "users/saveNewImportedBoardGames" -> b.obj("request").let { r ->
                done(games(importedGames, r).addAll(r.list("importedBoardGames").filterIsInstance<MutableMap<String, Any?>>()))
            }
            "users/getImportedBoardGames" -> games(importedGames, b.obj("request"))
            "users/getPagedImportedBoardGames" -> page(games(importedGames, b.obj("request")), b.obj("request"))
            "users/updateAnalyzedGame", "users/updateAnalyzedImportedGame" -> {
                val ids = requestedIds(b)
                val games = games(if (req.path == "users/updateAnalyzedGame") completedGames else importedGames, b.obj("passport"))
                val hits = games.filter { g -> gameIds(g).any { it in ids } }
                hits.forEach { g ->
                    g.obj("gameState")?.let { it["moveArray"] = b.list("analyzedMoves"); it["isAnalyzed"] = true }
                }
                if (hits.isEmpty()) throw HttpError(404, "no such game") else "updated ${hits.size}"
            }
            "users/deleteCompletedGame", "users/deleteImportedGame" -> {
                val ids = requestedIds(b)
                val games = games(if (req.path == "users/deleteCompletedGame") completedGames else importedGames, b.obj("passport"))
                if (games.removeAll { g -> gameIds(g).any { it in ids } }) "deleted" else throw HttpError(404, "no such game")
            }

            // ---- friends and blocking (ChessUpApi); lists live in the users' profiles as getUser returns them
            "users/blockUser", "users/unBlockUser" -> {
                val blocker = b.obj("blocker")
                val blocked = list(user(blocker), "blockedUsers")
                val identity = blocker.str("blockedIdentity")
                blocked.removeAll { it.str("identity") == identity }
                if (req.path == "users/blockUser") blocked.add(blocker.obj("blockedParticipant"))
                done()
            }
            "users/addFriendRequest" -> {
                val sender = user(b.obj("invitee"))
                val receiver = user(b.obj("invited"))
                list(sender, "requestsMade").add(mapOf("parsedAttributes" to b.obj("invitee").obj("invitedFriend").obj("parsedAttributes")))
                b.obj("invited").obj("friendRequest").let {
                    list(receiver, "friendRequests").add(mapOf("id" to it.str("id"), "attributes" to it.obj("attributes"), "timeStamp" to it.str("timeStamp")))
                }
                done()
            }
            "users/acceptFriendRequest", "users/rejectFriendRequest" -> {
                val from = b.obj("invitee")
                val to = b.obj("invited")
                val sender = user(from)
                val receiver = user(to)
                dropRequest(sender, receiver, from.str("requestMadeID"), to.str("friendRequestID"))
                if (req.path == "users/acceptFriendRequest") {
                    list(sender, "friends").add(from.obj("acceptedFriend"))
                    list(receiver, "friends").add(to.obj("acceptedFriend"))
                }
                done()
            }
            "users/revokeFriendRequest" -> {
                val from = b.obj("revoker")
                val to = b.obj("revoked")
                dropRequest(user(from), user(to), from.str("requestMadeID"), to.str("requestID"))
                done()
            }
            "users/removeFriend" -> {
                listOf(b.obj("remover"), b.obj("removed")).map { it to user(it) }.forEach { (p, user) ->
                    list(user, "friends").removeAll { it.obj("friend").str("auxID") == p.str("friendID") }
                }
                done()
            }
            else -> throw HttpError(404, mapOf("message" to "no endpoint ${req.path}"))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun list(user: MutableMap<String, Any?>, key: String): MutableList<Any?> =
        store.profile(user).let { p -> (p[key] as? MutableList<Any?>) ?: mutableListOf<Any?>().also { p[key] = it } }

    /** Removes the friend request [sender] made to [receiver] from both sides (by id or by the other's auxID). */
    private fun dropRequest(sender: MutableMap<String, Any?>, receiver: MutableMap<String, Any?>, madeId: String?, receivedId: String?) {
        val senderAux = store.profile(sender).str("auxID")
        val receiverAux = store.profile(receiver).str("auxID")
        list(sender, "requestsMade").removeAll { r ->
            r.obj("parsedAttributes").let { it.str("auxID") == receiverAux || (madeId != null && it.str("attributeID") == madeId) }
        }
        list(receiver, "friendRequests").removeAll { r ->
            (receivedId != null && r.str("id") == receivedId) || r.obj("attributes").str("auxID") == senderAux
        }
    }
}
