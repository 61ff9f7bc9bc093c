// Stand-in for Lichess (lichess.org, not reachable here): the account, relations, challenge, seek, Board API, export and OAuth endpoints the app calls, on 127.0.0.1; streams stay open and push events as they happen, and the stand-in players answer challenges and play the other side with legal moves.
package standin.lichess

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import standin.HttpError
import standin.Json

/** An open NDJSON response: lines go out as they happen; a failed write (the client left) closes it. */
class Ndjson(private val ex: HttpExchange) {
    @Volatile var open = true
        private set

    init {
        ex.responseHeaders.add("Content-Type", "application/x-ndjson")
        ex.sendResponseHeaders(200, 0)
    }

    fun send(value: Any?) = write(Json.write(value) + "\n")

    @Synchronized fun write(text: String) {
        if (!open) return
        try {
            ex.responseBody.write(text.toByteArray())
            ex.responseBody.flush()
        } catch (e: IOException) {
            close()
        }
    }

    /** A whole NDJSON body, answered at once rather than streamed. */
    class Lines(val text: String)

    @Synchronized fun close() {
        if (!open) return
        open = false
        try { ex.responseBody.close() } catch (e: IOException) { }
        ex.close()
    }
}

/**
 * The app's account is [me] (signed in at the stand-in's authorize page); it follows the stand-in players bob (accepts
 * challenges), carol (leaves them unanswered) and dave (offline, declines). API and streams are plain HTTP at [url]; the
 * OAuth endpoints ([authUrl], [tokenUrl]) are also served over HTTPS, as AppAuth only talks HTTPS: [start] makes the
 * JVM's HttpsURLConnection trust the stand-in's own certificate.
 */
class LichessStandIn {
    val me = Player("chessupfan", "ChessUpFan", 1500)
    val players = listOf(me, Player("bob", "Bob", 1500, answer = "accept"), Player("carol", "Carol", 1900),
        Player("dave", "Dave", 1200, online = false, answer = "decline"))
    private val following = mapOf(me.id to listOf("bob", "carol", "dave"))

    private class Challenge(val id: String, val challenger: Player, val dest: Player, val rated: Boolean, val limit: Int,
                            val increment: Int, val color: String, var stream: Ndjson?) {
        var status = "created"
    }

    private class Seek(val player: Player, val rated: Boolean, val limit: Int, val increment: Int, val color: String,
                       val range: IntRange?, val stream: Ndjson)

    private data class Grant(val player: Player, val redirectUri: String, val challenge: String?)

    private val tokens = mutableMapOf<String, Player>()
    private val grants = mutableMapOf<String, Grant>()
    private val eventStreams = mutableMapOf<String, MutableList<Ndjson>>()
    private val challenges = mutableMapOf<String, Challenge>()
    private val seeks = mutableListOf<Seek>()
    val games = mutableMapOf<String, StandInGame>()
    private val scheduler = Executors.newScheduledThreadPool(1)

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val tls = selfSigned()
    private val https = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        .apply { httpsConfigurator = HttpsConfigurator(tls) }

    val url: String get() = "http://127.0.0.1:${http.address.port}/"
    val authUrl: String get() = "https://127.0.0.1:${https.address.port}/oauth"
    val tokenUrl: String get() = "https://127.0.0.1:${https.address.port}/api/token"

    fun start() {
        for (server in listOf(http, https)) {
            server.createContext("/") { handle(it) }
            server.executor = Executors.newCachedThreadPool()
            server.start()
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.socketFactory)
        // Lichess sends a blank line every few seconds on open streams (here more often: a JVM client's disconnect
        // waits for its blocked read to return); a closed client is noticed this way.
        scheduler.scheduleAtFixedRate({ synchronized(this) { openStreams() }.forEach { it.write("\n") } }, 250, 250, TimeUnit.MILLISECONDS)
    }

    fun stop() {
        http.stop(0)
        https.stop(0)
        scheduler.shutdownNow()
    }

    /** A personal API token of [player] (Lichess hands these out too), for signing in without the browser. */
    @Synchronized fun token(player: Player = me): String = "lip_" + randomId(16).also { tokens["lip_$it"] = player }

    /** The stand-in player [from] challenges [to] (pushed on its event stream); returns the challenge id. */
    @Synchronized fun challenge(from: String, to: String = me.id, limit: Int = 900, increment: Int = 10, color: String = "random"): String {
        val c = Challenge(randomId(8), player(from), player(to), false, limit, increment, color, null)
        challenges[c.id] = c
        push(c.dest, mapOf("type" to "challenge", "challenge" to challengeJson(c, "in")))
        return c.id
    }

    /** The stand-in player in game [gameId] leaves: its opponent sees opponentGone and may claim victory. */
    @Synchronized fun leave(gameId: String) {
        val game = games.getValue(gameId)
        game.gone = true
        game.boardStreams.forEach { it.send(mapOf("type" to "opponentGone", "gone" to true, "claimWinInSeconds" to 0)) }
    }

    @Synchronized fun challengeStatus(id: String): String? = challenges[id]?.status

    /** The streams that get keep-alive lines (a challenge's reply only ever has its two lines). */
    private fun openStreams() = (eventStreams.values.flatten() + seeks.map { it.stream } + games.values.flatMap { it.boardStreams }).filter { it.open }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trim('/')
            val query = form(ex.requestURI.rawQuery.orEmpty())
            val text = ex.requestBody.readBytes().decodeToString()
            val json = ex.requestHeaders.getFirst("Content-Type").orEmpty().contains("json")
            val body: Map<String, Any?> = if (json) (Json.parse(text) as? Map<String, Any?>).orEmpty() else form(text)
            if (path == "oauth") return authorize(ex, query)
            val out = synchronized(this) { route(ex, "${ex.requestMethod} $path", query, body) }
            if (out !== OPEN) reply(ex, 200, out)
        } catch (e: HttpError) {
            reply(ex, e.status, e.body)
        } catch (e: Exception) {
            reply(ex, 400, mapOf("error" to e.toString()))
        }
    }

    private fun reply(ex: HttpExchange, status: Int, out: Any?) {
        val bytes = (out as? Ndjson.Lines)?.text?.toByteArray() ?: Json.write(out).toByteArray()
        ex.responseHeaders.add("Content-Type", if (out is Ndjson.Lines) "application/x-ndjson" else "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(ex: HttpExchange, call: String, query: Map<String, String>, body: Map<String, Any?>): Any? {
        if (call == "POST api/token") return exchangeCode(body)
        val user = tokens[ex.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")]
            ?: throw HttpError(401, mapOf("error" to "No such token"))
        fun match(pattern: String) = Regex(pattern).matchEntire(call)?.groupValues?.drop(1)
        match("GET api/account")?.let { return profile(user) }
        match("GET api/account/playing")?.let { return mapOf("nowPlaying" to games.values.filter { !it.over && (it.white == user || it.black == user) }.map { it.seenBy(user) }) }
        match("GET api/rel/following")?.let { return Ndjson.Lines(following[user.id].orEmpty().joinToString("") { Json.write(mapOf("id" to it, "username" to player(it).name)) + "\n" }) }
        match("GET api/users/status")?.let { return query["ids"].orEmpty().split(',').filter { it.isNotEmpty() }.mapNotNull { id -> players.find { it.id == id } }.map { mapOf("id" to it.id, "name" to it.name, "online" to it.online) } }
        match("GET api/user/([^/]+)/perf/([^/]+)")?.let { (id, perf) -> return mapOf("user" to mapOf("name" to player(id).name), "perf" to mapOf("glicko" to mapOf("rating" to player(id).rating.toDouble(), "deviation" to 60.0), "nb" to 20)) }
        match("GET api/stream/event")?.let {
            val stream = Ndjson(ex)
            eventStreams.getOrPut(user.id) { mutableListOf() }.add(stream)
            // Like Lichess, pending challenges to the player are sent when the stream opens.
            challenges.values.filter { it.dest == user && it.status == "created" }.forEach { stream.send(mapOf("type" to "challenge", "challenge" to challengeJson(it, "in"))) }
            return OPEN
        }
        match("POST api/board/seek")?.let { return seek(ex, user, body) }
        match("POST api/challenge/([^/]+)/(accept|decline|cancel)")?.let { (id, verb) -> return answer(user, challenges[id] ?: throw HttpError(404, mapOf("error" to "Not found")), verb) }
        match("POST api/challenge/([^/]+)")?.let { (to) -> return createChallenge(ex, user, player(to), body) }
        match("GET api/board/game/stream/([^/]+)")?.let { (id) ->
            val game = game(id, user)
            val stream = Ndjson(ex)
            stream.send(game.full())
            if (game.over) stream.close() else game.boardStreams.add(stream)
            return OPEN
        }
        match("POST api/board/game/([^/]+)/move/([^/]+)")?.let { (id, uci) ->
            val game = game(id, user)
            try { game.play(user, uci) } catch (e: Exception) { throw HttpError(400, mapOf("error" to (e.message ?: "Illegal move"))) }
            return moved(game)
        }
        match("POST api/board/game/([^/]+)/(resign|abort|claim-victory|draw/yes|draw/no)")?.let { (id, verb) -> return act(game(id, user), user, verb) }
        match("GET game/export/([^/]+)")?.let { (id) -> return games[id]?.export() ?: throw HttpError(404, mapOf("error" to "Not found")) }
        throw HttpError(404, mapOf("error" to "Not found: $call"))
    }

    private fun player(id: String) = players.find { it.id.equals(id, true) } ?: throw HttpError(404, mapOf("error" to "No such user: $id"))

    private fun game(id: String, user: Player) = games[id]?.takeIf { it.white == user || it.black == user }
        ?: throw HttpError(404, mapOf("error" to "No such game"))

    private fun profile(p: Player) = mapOf("id" to p.id, "username" to p.name, "online" to true, "createdAt" to 1_600_000_000_000L,
        "seenAt" to System.currentTimeMillis(), "url" to "https://lichess.org/@/${p.id}",
        "perfs" to listOf("bullet", "blitz", "rapid", "classical", "correspondence").associateWith { mapOf("games" to 20, "rating" to p.rating, "rd" to 60, "prog" to 0) })

    private fun push(p: Player, event: Any?) = eventStreams[p.id].orEmpty().forEach { it.send(event) }

    private fun hasEventStream(p: Player) = synchronized(this) { eventStreams[p.id].orEmpty().any { it.open } }

    /** Runs [action] (under the lock) once [p]'s event stream is open, as a game start is only seen there; gives up after 10 s. */
    private fun whenListening(p: Player, waited: Long = 0, action: () -> Unit) {
        scheduler.schedule({
            if (hasEventStream(p) || waited > 10_000) synchronized(this) { action() } else whenListening(p, waited + 100, action)
        }, 100, TimeUnit.MILLISECONDS)
    }

    private fun seek(ex: HttpExchange, user: Player, body: Map<String, Any?>): Any {
        val range = body["ratingRange"]?.toString()?.split('-')?.takeIf { it.size == 2 }?.let { (lo, hi) -> lo.toInt()..hi.toInt() }
        val seek = Seek(user, body["rated"].toString() == "true", ((body["time"]?.toString()?.toDouble() ?: 15.0) * 60).toInt(),
            body["increment"]?.toString()?.toInt() ?: 0, body["color"]?.toString() ?: "random", range, Ndjson(ex))
        seeks.add(seek)
        // A stand-in player whose rating is in the seek's range takes it; otherwise the seek waits until the app closes it.
        val opponent = players.firstOrNull { it != user && it.online && (range == null || it.rating in range) } ?: return OPEN
        whenListening(user) {
            if (!seek.stream.open || seek !in seeks) return@whenListening
            seeks.remove(seek)
            startGame(user, opponent, seek.color, seek.rated, seek.limit, seek.increment, "lobby")
            seek.stream.close()
        }
        return OPEN
    }

    private fun createChallenge(ex: HttpExchange, user: Player, dest: Player, body: Map<String, Any?>): Any? {
        val c = Challenge(randomId(8), user, dest, body["rated"].toString() == "true", body["clock.limit"]?.toString()?.toDouble()?.toInt() ?: 600,
            body["clock.increment"]?.toString()?.toDouble()?.toInt() ?: 0, body["color"]?.toString() ?: "random", null)
        challenges[c.id] = c
        push(user, mapOf("type" to "challenge", "challenge" to challengeJson(c, "out")))
        push(dest, mapOf("type" to "challenge", "challenge" to challengeJson(c, "in")))
        dest.answer?.let { verb -> whenListening(user) { if (c.status == "created") answer(dest, c, verb) } }
        if (body["keepAliveStream"].toString() != "true") return challengeJson(c, "out")
        // Kept open until the challenge is answered or cancelled, then {"done": status} ends it.
        c.stream = Ndjson(ex).also { it.send(challengeJson(c, "out")) }
        return OPEN
    }

    private fun answer(user: Player, c: Challenge, verb: String): Any {
        if (c.status != "created") throw HttpError(400, mapOf("error" to "Challenge is ${c.status}"))
        if (user != (if (verb == "cancel") c.challenger else c.dest)) throw HttpError(403, mapOf("error" to "Not your challenge"))
        c.status = mapOf("accept" to "accepted", "decline" to "declined", "cancel" to "canceled").getValue(verb)
        when (verb) {
            "accept" -> startGame(c.challenger, c.dest, c.color, c.rated, c.limit, c.increment, "friend")
            "decline" -> push(c.challenger, mapOf("type" to "challengeDeclined", "challenge" to challengeJson(c, "out")))
            "cancel" -> listOf(c.dest, c.challenger).forEach { push(it, mapOf("type" to "challengeCanceled", "challenge" to challengeJson(c, if (it == c.dest) "in" else "out"))) }
        }
        c.stream?.let { it.send(mapOf("done" to c.status)); it.close() }
        return mapOf("ok" to true)
    }

    private fun challengeJson(c: Challenge, direction: String) = mapOf(
        "id" to c.id, "url" to "https://lichess.org/${c.id}", "status" to c.status,
        "challenger" to mapOf("id" to c.challenger.id, "name" to c.challenger.name, "rating" to c.challenger.rating, "online" to true),
        "destUser" to mapOf("id" to c.dest.id, "name" to c.dest.name, "rating" to c.dest.rating, "online" to c.dest.online),
        "variant" to StandInGame.VARIANT, "rated" to c.rated, "speed" to speedOf(c.limit, c.increment),
        "timeControl" to mapOf("type" to "clock", "limit" to c.limit, "increment" to c.increment, "show" to "${c.limit / 60}+${c.increment}"),
        "color" to c.color, "perf" to mapOf("name" to speedOf(c.limit, c.increment)), "direction" to direction,
        "compat" to mapOf("bot" to false, "board" to true),
    )

    /** [first] gets [color] (random: either); both hear gameStart, and a stand-in player with white moves first. */
    private fun startGame(first: Player, second: Player, color: String, rated: Boolean, limit: Int, increment: Int, source: String) {
        val firstWhite = if (color == "random") Math.random() < 0.5 else color == "white"
        val game = StandInGame(randomId(8), if (firstWhite) first else second, if (firstWhite) second else first, rated, limit, increment, source)
        games[game.id] = game
        listOf(game.white, game.black).forEach { push(it, mapOf("type" to "gameStart", "game" to game.seenBy(it))) }
        standInMove(game)
    }

    /** After a move: everyone watching sees the new state; then the stand-in player replies if it is its turn. */
    private fun moved(game: StandInGame): Any {
        game.boardStreams.forEach { it.send(game.state()) }
        if (game.over) finish(game) else standInMove(game)
        return mapOf("ok" to true)
    }

    private fun standInMove(game: StandInGame) {
        val mover = game.toMove()
        if (game.over || mover == me || game.gone) return
        scheduler.schedule({
            synchronized(this) {
                if (!game.over && !game.gone && game.toMove() == mover) {
                    game.play(mover, game.reply())
                    moved(game)
                }
            }
        }, 200, TimeUnit.MILLISECONDS)
    }

    private fun act(game: StandInGame, user: Player, verb: String): Any {
        if (game.over) throw HttpError(400, mapOf("error" to "Game already over"))
        val color = game.colorOf(user)
        fun chat(text: String) = game.boardStreams.forEach { it.send(mapOf("type" to "chatLine", "username" to "lichess", "text" to text, "room" to "player")) }
        when (verb) {
            "resign" -> game.end("resign", game.other(color))
            "abort" -> if (game.moves.size < 2) game.end("aborted", null) else throw HttpError(400, mapOf("error" to "The game can no longer be aborted"))
            "claim-victory" -> if (game.gone) game.end("timeout", color) else throw HttpError(400, mapOf("error" to "The opponent has not left"))
            "draw/yes" -> if (game.drawOffer == game.other(color)) {
                chat("Draw offer accepted")
                game.end("draw", null)
            } else {
                game.drawOffer = color
                chat("${color.replaceFirstChar { it.uppercase() }} offers draw")
                game.boardStreams.forEach { it.send(game.state()) }
                // The stand-in player takes a draw when offered one.
                scheduler.schedule({ synchronized(this) { if (!game.over && game.drawOffer == color) { chat("Draw offer accepted"); game.end("draw", null); moved(game) } } }, 200, TimeUnit.MILLISECONDS)
                return mapOf("ok" to true)
            }
            "draw/no" -> {
                if (game.drawOffer == game.other(color)) chat("${color.replaceFirstChar { it.uppercase() }} declines draw")
                game.drawOffer = null
            }
        }
        return moved(game)
    }

    /** The game is over: the board streams get the last state (already sent) and end; both players hear gameFinish. */
    private fun finish(game: StandInGame) {
        game.boardStreams.forEach { it.close() }
        game.boardStreams.clear()
        listOf(game.white, game.black).forEach { push(it, mapOf("type" to "gameFinish", "game" to game.seenBy(it))) }
    }

    /** GET /oauth: the stand-in's account signs in and grants the request at once; the browser goes back to the app. */
    private fun authorize(ex: HttpExchange, q: Map<String, String>) {
        val redirect = q["redirect_uri"] ?: return reply(ex, 400, mapOf("error" to "redirect_uri missing"))
        val code = randomId(16)
        synchronized(this) { grants[code] = Grant(me, redirect, q["code_challenge"]) }
        val sep = if ('?' in redirect) "&" else "?"
        ex.responseHeaders.add("Location", "$redirect${sep}code=$code&state=${java.net.URLEncoder.encode(q["state"].orEmpty(), "UTF-8")}")
        ex.sendResponseHeaders(302, -1)
        ex.close()
    }

    /** POST /api/token: the code once, with the PKCE verifier whose S256 hash was sent to /oauth. */
    private fun exchangeCode(body: Map<String, Any?>): Any {
        val grant = grants.remove(body["code"]?.toString()) ?: throw HttpError(400, mapOf("error" to "invalid_grant"))
        val verifier = body["code_verifier"]?.toString().orEmpty()
        val hash = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        if (body["grant_type"] != "authorization_code" || body["redirect_uri"] != grant.redirectUri || (grant.challenge != null && hash != grant.challenge))
            throw HttpError(400, mapOf("error" to "invalid_grant"))
        val token = "lio_" + randomId(24)
        tokens[token] = grant.player
        return mapOf("token_type" to "Bearer", "access_token" to token, "expires_in" to 31_536_000)
    }

    /** A TLS context holding a fresh self-signed certificate for 127.0.0.1 (made by the JDK's keytool), trusting only it. */
    private fun selfSigned(): SSLContext {
        val file = File.createTempFile("lichess-standin", ".p12").also { it.delete(); it.deleteOnExit() }
        val pass = "standin".toCharArray()
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val proc = ProcessBuilder(keytool, "-genkeypair", "-alias", "lichess", "-keyalg", "EC", "-groupname", "secp256r1",
            "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "7", "-storetype", "PKCS12",
            "-keystore", file.path, "-storepass", "standin", "-keypass", "standin").redirectErrorStream(true).start()
        check(proc.waitFor() == 0) { "keytool failed: " + proc.inputStream.readBytes().decodeToString() }
        val store = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, pass) } }
        val keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE").apply { init(store, pass) }
        val trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE").apply { init(store) }
        return SSLContext.getInstance("TLS", "SunJSSE").apply { init(keys.keyManagers, trust.trustManagers, null) }
    }

    private fun form(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split('=', limit = 2) + "").take(2).map { s -> URLDecoder.decode(s, "UTF-8") }
        k to v
    }

    private fun randomId(n: Int) = (1..n).map { "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".random() }.joinToString("")

    companion object {
        /** A route's answer when it keeps the exchange open itself (a stream). */
        private val OPEN = Any()
    }
}
