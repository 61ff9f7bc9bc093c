// Stand-in for the app's game server (not reachable here): a socket.io server on 127.0.0.1 that lists the connected users and relays the friend, invite and game events between them.
package standin.gameserver

import com.corundumstudio.socketio.AuthTokenResult
import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.corundumstudio.socketio.namespace.Namespace
import standin.backend.Store
import standin.list
import standin.obj
import standin.str
import java.net.InetAddress
import java.net.ServerSocket
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The events the app sends addressed to one user ({"recipient": socket id, "content": ...}), passed on as {"from": sender's socket id, "content": ...}. */
val RELAYED_EVENTS = listOf(
    "friendRequest", "friendRequestAccept", "friendRequestReject",
    "gameInvite", "gameInviteAccepted", "gameInviteRejected",
    "gameMove", "resignGame", "drawOffer", "drawAccepted", "drawRejected",
    "changeAssistance", "timedGameEnded", "timeSync",
)

/**
 * Each client connects with its user's attributes as the socket.io auth payload. On connect it gets "users" (everyone
 * connected, itself included) and the others get "userConnected"; "userDisconnected" when it leaves. Users are
 * given as {"user": {"userSocketID": id, "participant": attributes}}. With the backend's [store], users who blocked one
 * another (the profiles' blockedUsers) do not see each other and get nothing from each other.
 */
class GameServerStandIn(private val store: Store? = null) {
    private val port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
    private val server = SocketIOServer(Configuration().also {
        it.hostname = "127.0.0.1"
        it.port = port
    })

    /** Sends the user lists a moment after a connect, once the client has its connect acknowledgement. */
    private val announcer = Executors.newSingleThreadScheduledExecutor { Thread(it, "game-server-stand-in").apply { isDaemon = true } }

    /** Connected users' attributes by socket id. */
    val users = ConcurrentHashMap<UUID, Map<String, Any?>>()

    /** URL for chessup.socketUrl, e.g. http://127.0.0.1:41234/ */
    val url: String get() = "http://127.0.0.1:$port/"

    init {
        // The auth payload comes with the client's connect packet, which is acknowledged when the listener returns.
        server.getNamespace(Namespace.DEFAULT_NAME).addAuthTokenListener { auth, client ->
            @Suppress("UNCHECKED_CAST")
            users[client.sessionId] = (auth as? Map<String, Any?>).orEmpty()
            announcer.schedule({
                client.sendEvent("users", users.keys.filter { visible(client.sessionId, it) }.map(::entry))
                others(client).forEach { it.sendEvent("userConnected", entry(client.sessionId)) }
            }, 100, TimeUnit.MILLISECONDS)
            AuthTokenResult.AuthTokenResultSuccess
        }
        server.addDisconnectListener { client ->
            if (users.containsKey(client.sessionId)) {
                others(client).forEach { it.sendEvent("userDisconnected", entry(client.sessionId)) }
                users.remove(client.sessionId)
            }
        }
        RELAYED_EVENTS.forEach { event ->
            server.addEventListener(event, Map::class.java) { client, data, _ ->
                val to = runCatching { UUID.fromString(data.str("recipient")) }.getOrNull()
                if (to != null && visible(client.sessionId, to)) {
                    server.getClient(to)?.sendEvent(event, mapOf("from" to client.sessionId.toString(), "content" to data["content"]))
                }
            }
        }
    }

    fun start() = server.start()

    fun stop() {
        server.stop()
        announcer.shutdownNow()
    }

    private fun entry(id: UUID) = mapOf("user" to mapOf("userSocketID" to id.toString(), "participant" to users[id]))

    private fun others(client: SocketIOClient) =
        server.allClients.filter { it.sessionId != client.sessionId && visible(client.sessionId, it.sessionId) }

    /** False when either user (by auxID) has blocked the other in the backend's store. */
    private fun visible(a: UUID, b: UUID): Boolean {
        val auxA = users[a].str("auxID") ?: return true
        val auxB = users[b].str("auxID") ?: return true
        return !blocked(auxA, auxB) && !blocked(auxB, auxA)
    }

    private fun blocked(blocker: String, blocked: String): Boolean {
        val profile = store?.users?.values?.map { store.profile(it) }?.find { it.str("auxID") == blocker } ?: return false
        return profile.list("blockedUsers").any { it.obj("parsedAttributes").str("auxID") == blocked }
    }
}
