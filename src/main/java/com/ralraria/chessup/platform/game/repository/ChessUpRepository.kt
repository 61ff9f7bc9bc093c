/*
 * Keeps one Socket.IO connection to the game server and in-memory lists of online users, friends,
 * friend requests made and received, and blocked users, and republishes server events as
 * SharedFlows. Handlers registered when the socket is built parse each incoming payload into
 * SocketAttributes, usually cache the sender in onlineUsersList, and launch work on an IO scope
 * that emits to the matching flow. Outgoing actions serialize a SocketMessageEntity with Moshi on
 * Dispatchers.Default and emit it to the recipient's cached userSocketID; friend and block changes
 * also call ChessUpApi. Game messages go to chessUpGameUserId, which is set only when an invite is
 * accepted, so moves and timer messages are dropped until then. refreshUserData rebuilds the
 * request, blocked and friend lists from AppSession.
 */
package com.ralraria.chessup.platform.game.repository

import android.util.Log
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.BlockedUserInfo
import com.ralraria.chessup.common.model.FriendDetail
import com.ralraria.chessup.common.model.FriendEntity
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.Invite
import com.ralraria.chessup.common.model.Platform
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.database.model.RActivityType
import com.ralraria.chessup.globals.Globals
import com.ralraria.chessup.platform.game.api.ChessUpApi
import com.ralraria.chessup.platform.game.api.data.BlockOperation
import com.ralraria.chessup.platform.game.api.data.BlockUnblockRequestData
import com.ralraria.chessup.platform.game.api.data.FriendRequestAcceptData
import com.ralraria.chessup.platform.game.api.data.FriendRequestData
import com.ralraria.chessup.platform.game.api.data.FriendRequestRejectData
import com.ralraria.chessup.platform.game.api.data.RemoveFriendData
import com.ralraria.chessup.platform.game.api.data.RevokeFriendRequestData
import com.ralraria.chessup.platform.game.data.ActivityPresentationType
import com.ralraria.chessup.platform.game.data.MessageType
import com.ralraria.chessup.platform.game.data.SocketAttributes
import com.ralraria.chessup.platform.game.data.SocketIOEvent
import com.ralraria.chessup.platform.game.data.SocketMessageEntity
import com.ralraria.chessup.platform.game.data.on
import com.ralraria.chessup.platform.game.data.createSocketMessageContent
import com.ralraria.chessup.platform.game.data.createSocketMessageEntity
import com.ralraria.chessup.platform.game.data.generateId
import com.ralraria.chessup.platform.game.data.getSocketAttributesMap
import com.ralraria.chessup.platform.game.data.getTimestamp
import com.ralraria.chessup.platform.game.data.toSocketAttributesProvider
import com.ralraria.chessup.platform.game.data.toSocketUser
import com.ralraria.chessup.platform.game.parseConnectedSocketUser
import com.ralraria.chessup.platform.game.parseSocketIOAttributesResponse
import com.ralraria.chessup.platform.game.parseSocketTimeGameEndResponse
import com.ralraria.chessup.platform.game.parseSocketTimerResponse
import com.ralraria.chessup.platform.game.parseSocketUserAttributes
import com.ralraria.chessup.platform.game.parseSocketUserAttributesToFriendDetail
import com.ralraria.game.remote.TimeUpdate
import com.ralraria.utils.nullIfEmpty
import com.github.bhlangonijr.chesslib.Side
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.socket.client.IO
import io.socket.client.Socket
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

private const val TAG = "ChessUpSocketIORepository"
/**
 * Read once, when this file's top-level properties are initialized; the socket below connects to
 * this URL.
 */
private val SOCKET_URL = Globals.socketUrl

/**
 * An empty imageUrl falls back to altImageUrl, and both empty give null. Only game invites get
 * game details. A chessColor of "w" means white and any other value black.
 */
internal fun SocketAttributes.toInvite(inviteType: InviteType, inviteDetail: SocketAttributes? = null) = Invite(
    displayName = displayName,
    id = auxID,
    avatar = imageUrl.nullIfEmpty() ?: altImageUrl.nullIfEmpty(),
    platform = Platform.ChessUp,
    game = if (inviteType == InviteType.Game) Invite.Game(
        timeVariant = timeFormat ?: TimeVariant.NONE,
        opponentSide = if (chessColor == "w") Side.WHITE else Side.BLACK,
        hintLimit = inviteDetail?.hintLimit?.let {
            // hintLimit is used as an ordinal of HintLimit; without details the limit is INFINITY.
            HintLimit.values()[it]
        } ?: HintLimit.INFINITY,
        assistanceLevel = inviteDetail?.hostAssistance?.let {
            // hostAssistance is used as an ordinal of AssistanceLevel; the default is FIVE.
            AssistanceLevel.values()[it]
        } ?: AssistanceLevel.FIVE,
        isRatedGame = false
    ) else null
)

/**
 * Building an instance opens a socket connection and starts a refresh, so each extra instance
 * means another live connection with its own copy of every list.
 */
class ChessUpRepository @Inject constructor(
    private val moshi: Moshi,
    private val chessUpApi: ChessUpApi,
    internal val chessUpActivityRepository: ChessUpActivityRepository
) {
    // Logs failures thrown inside coroutines launched in scope; the try/catch blocks in the socket
    // handlers only cover parsing done before launch.
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e("ChessUpSocketIORepository", "Coroutine exception", throwable)
    }

    // IO dispatcher, because handlers launch here from the socket client's callback thread and the
    // work may call the network or the activity repository.
    private val scope = CoroutineScope(Dispatchers.IO + coroutineExceptionHandler)

    // Each pair here is a writable internal flow and its read-only public view. With default
    // settings there is no replay and no buffer, so emit suspends until every current collector
    // has taken the value, and events sent while nobody collects are lost.
    internal val _friendRequest = MutableSharedFlow<Invite>()
    val friendRequest: SharedFlow<Invite> = _friendRequest.asSharedFlow()

    internal val _gameInvite = MutableSharedFlow<Invite>()
    val gameInvite: SharedFlow<Invite> = _gameInvite.asSharedFlow()

    internal val _drawOffer = MutableSharedFlow<RequestResponseEvent>()
    val drawOffer: SharedFlow<RequestResponseEvent> = _drawOffer.asSharedFlow()

    // Keyed by auxID. Socket callbacks write it while coroutines read it, which is why it is a
    // ConcurrentHashMap; the value is replaced with the newest attributes each time a message from
    // that user is parsed.
    internal var onlineUsersList: MutableMap<String, SocketAttributes> = ConcurrentHashMap()

    // Replaced wholesale by refreshUserData and edited in place by accept, remove and socket
    // handlers.
    private var friendsList = ArrayList<FriendEntity>()

    // Outgoing friend requests; added before the request is sent and removed on accept, reject or
    // revoke.
    private val requestsMade = arrayListOf<SocketAttributes>()

    // Incoming friend requests loaded from the session profile; entries are looked up by auxID or
    // by attributeID.
    internal val requestsReceived = arrayListOf<SocketAttributes>()

    // Filled from the session profile and updated by toggleBlock only after the API call succeeds.
    private val blockedUsers = arrayListOf<FriendDetail>()

    // Carries no data; collectors reread the lists and lookup methods after each emission.
    internal val _usersUpdatedEvent = MutableSharedFlow<Unit>()
    val usersUpdatedEvent: SharedFlow<Unit> = _usersUpdatedEvent.asSharedFlow()

    internal val _friendRequestResponse = MutableSharedFlow<RequestResponseEvent>()
    val friendRequestResponse: SharedFlow<RequestResponseEvent> =
        _friendRequestResponse.asSharedFlow()

    internal val _gameInviteResponse = MutableSharedFlow<RequestResponseEvent>()
    val gameInviteResponse: SharedFlow<RequestResponseEvent> = _gameInviteResponse.asSharedFlow()

    internal val _drawResponse = MutableSharedFlow<RequestResponseEvent>()
    val drawResponse: SharedFlow<RequestResponseEvent> = _drawResponse.asSharedFlow()

    internal val _move = MutableSharedFlow<Move>()
    val move: SharedFlow<Move> = _move.asSharedFlow()

    internal val _resign = MutableSharedFlow<SocketAttributes>()
    val resign: SharedFlow<SocketAttributes> = _resign.asSharedFlow()

    internal val _abort = MutableSharedFlow<SocketAttributes>()
    val abort: SharedFlow<SocketAttributes> = _abort.asSharedFlow()

    internal val _assistanceLevelChange = MutableSharedFlow<SocketAttributes>()
    val assistanceLevelChange: SharedFlow<SocketAttributes> = _assistanceLevelChange.asSharedFlow()

    internal val _gameTimerUpdate = MutableSharedFlow<TimeUpdate>()
    val gameTimerUpdate: SharedFlow<TimeUpdate> = _gameTimerUpdate.asSharedFlow()

    internal val _gameEndOnTime = MutableSharedFlow<String>()
    val gameEndOnTime: SharedFlow<String> = _gameEndOnTime.asSharedFlow()

    // Created on first use so the adapter is built only when the first message is encoded.
    internal val socketEntityAdapter: JsonAdapter<SocketMessageEntity> by lazy {
        moshi.adapter(SocketMessageEntity::class.java)
    }

    // auxID of the current remote opponent. It stays empty until a game invite is accepted in
    // either direction, and every game send looks it up in onlineUsersList and returns silently
    // when no online user has it.
    private var chessUpGameUserId: String = ""

    // Auth attributes come from AppSession at construction time and are not refreshed, so a later
    // login does not change what the server receives on reconnect.
    private val socket: Socket = IO.socket(
        SOCKET_URL,
        IO.Options.builder()
            .setReconnection(true)
            .setAuth(AppSession.user?.user?.getSocketAttributesMap()).build()
    ).apply {
        // Both connection callbacks only log; reconnection is left to the client's
        // setReconnection(true).
        on(Socket.EVENT_CONNECT) {
            Log.d("ChessUpSocketIORepository", "Connected")
        }

        on(Socket.EVENT_CONNECT_ERROR) {
            Log.e("ChessUpSocketIORepository", "Error: ${it.getOrNull(0)?.toString()}")
        }

        // data is the raw argument array of the event; parsing and storing happen inside
        // updateOnlineUsers.
        on(SocketIOEvent.Users) { data ->
            try {
                // Launching returns at once, so an exception thrown later inside the coroutine
                // reaches coroutineExceptionHandler and not the catch below.
                scope.launch {
                    // Full list of users currently connected to the server
                    updateOnlineUsers(this@ChessUpRepository, data)
                }
            } catch (e: Exception) {
                Log.e("", "***** Users: ${data[0]} should be JSON")
            }
        }

        // A single user joining: cached by auxID, then an update is announced.
        on(SocketIOEvent.UserConnected) { data ->
            try {
                // A payload that is not a JSONObject throws ClassCastException here and lands in
                // the catch.
                val user = (data[0] as JSONObject).parseConnectedSocketUser()
                onlineUsersList[user.auxID] = user
                scope.launch { NotifyUsersUpdated4(this@ChessUpRepository)() }
            } catch (e: Exception) {
                Log.e("", "***** UserConnected: ${data[0]} should be JSON")
            }
        }

        // Removes the leaving user from the online map; friends and requests are kept.
        on(SocketIOEvent.UserDisconnected) { data ->
            try {
                val user = (data[0] as JSONObject).parseConnectedSocketUser()
                // remove returns the old value, so only a user who was actually cached triggers an
                // update; a second disconnect for the same auxID emits nothing.
                if (onlineUsersList.remove(user.auxID) != null) {
                    scope.launch { NotifyUsersUpdated5(this@ChessUpRepository)() }
                }
            } catch (e: Exception) {
                Log.e(
                    "ChessUpSocketIORepository",
                    "UserDisconnected $data exception: ${e.message}"
                )
            }
        }

        // Someone accepted a request this user sent. The accepter is parsed directly, not through
        // parseSocketAttributes, so they are not added to onlineUsersList here.
        on(SocketIOEvent.FriendRequestAccept) { data ->
            try {
                val receiver = (data[0] as JSONObject).parseSocketIOAttributesResponse()
                val friend = receiver.toFriendEntity()

                // The new friend is added locally before the activity coroutine runs, so isFriend
                // is already true when collectors react.
                friendsList.add(friend)
                // Drops the pending outgoing request, using FriendAuxIdFilter built from the new
                // friend.
                requestsMade.removeIf(FriendAuxIdFilter(friend))

                scope.launch { FriendAcceptedActivity(this@ChessUpRepository, receiver)() }
            } catch (e: Exception) {
                Log.e("", "***** FriendRequestAccept: ${data[0]} should be JSON")
            }
        }

        // A request this user sent was declined; the pending entry is dropped and the rest is left
        // to FriendRejectedActivity.
        on(SocketIOEvent.FriendRequestReject) { data ->
            try {
                val receiver = parseSocketAttributes(data)

                requestsMade.removeIf(SameAuxIdFilter(receiver))
                scope.launch { FriendRejectedActivity(this@ChessUpRepository, receiver)() }
            } catch (e: Exception) {
                Log.e("", "***** FriendRequestReject: ${data[0]} should be JSON")
            }
        }
        // An incoming friend request. parseSocketAttributes caches the inviter, so a later accept
        // or reject can reach them by auxID.
        on(SocketIOEvent.FriendRequest) {
            try {
                val inviter = parseSocketAttributes(it)
                scope.launch { FriendRequestReceived(this@ChessUpRepository, inviter)() }
            } catch (e: Exception) {
                Log.e("", "***** FriendRequest: $it should be JSON")
            }
        }

        // The inviter's attributes, including the invite's attributeID, stay in onlineUsersList;
        // handleGameInvite reads them back from there.
        on(SocketIOEvent.GameInvite) {
            try {
                val inviter = parseSocketAttributes(it)
                scope.launch { GameInviteEmitter(this@ChessUpRepository, inviter)() }
            } catch (e: Exception) {
                Log.e("", "***** GameInvite: $it should be JSON")
            }
        }
        // The opponent accepted an invite this user sent.
        on(SocketIOEvent.GameInviteAccepted) {
            try {
                val inviter = parseSocketAttributes(it)
                // Set in the callback before launching, so any move sent after this point already
                // has a receiver.
                chessUpGameUserId = inviter.auxID
                scope.launch { emitGameInviteAccepted(this@ChessUpRepository, inviter) }
            } catch (e: Exception) {
                Log.e("", "***** GameInviteAccepted: $it should be JSON")
            }
        }
        on(SocketIOEvent.GameInviteRejected) {
            try {
                val inviter = parseSocketAttributes(it)
                scope.launch { emitGameInviteDeclined(this@ChessUpRepository, inviter) }
            } catch (e: Exception) {
                Log.e("", "***** GameInviteRejected: $it should be JSON")
            }
        }

        // The three draw handlers only parse, cache and forward; they do not change game state
        // here.
        on(SocketIOEvent.DrawOffer) {
            try {
                val inviter = parseSocketAttributes(it)
                scope.launch { emitDrawOffer(this@ChessUpRepository, inviter) }
            } catch (e: Exception) {
                Log.e("", "***** DrawOffer: $it should be JSON")
            }
        }

        on(SocketIOEvent.DrawAccepted) {
            try {
                val inviter = parseSocketAttributes(it)
                scope.launch { emitDrawAccepted(this@ChessUpRepository, inviter) }
            } catch (e: Exception) {
                Log.e("", "***** DrawAccepted: $it should be JSON")
            }
        }

        on(SocketIOEvent.DrawRejected) {
            try {
                val inviter = parseSocketAttributes(it)
                scope.launch { emitDrawDeclined(this@ChessUpRepository, inviter) }
            } catch (e: Exception) {
                Log.e("", "***** DrawRejected: $it should be JSON")
            }
        }

        // A move from the opponent; the sender is cached again so their newest socket id is used
        // for replies.
        on(SocketIOEvent.GameMove) { dataIn ->
            try {
                val socketAttributes = parseSocketAttributes(dataIn)
                scope.launch { emitMove(this@ChessUpRepository, socketAttributes) }
            } catch (e: Exception) {
                Log.e("", "***** GameMove: $dataIn should be JSON")
            }
        }

        on(SocketIOEvent.ResignGame) {
            try {
                val attributes = parseSocketAttributes(it)
                scope.launch {
                    // Resign and abort share the same socket event
                    emitAbortOrResign(attributes, this@ChessUpRepository)
                }
            } catch (e: Exception) {
                Log.e("", "***** ResignGame: $it should be JSON")
            }
        }

        // Forwards the opponent's assistance change; the value is read from attributes by
        // emitAssistanceLevelChange.
        on(SocketIOEvent.ChangeAssistance) {
            try {
                val attributes = parseSocketAttributes(it)
                scope.launch { emitAssistanceLevelChange(this@ChessUpRepository, attributes) }
            } catch (e: Exception) {
                Log.e("", "***** ChangeAssistance: $it should be JSON")
            }
        }

        // The return value is ignored because parseTimeGameEndSocketAttributes emits by itself.
        on(SocketIOEvent.TimedGameEnded) {
            try {
                parseTimeGameEndSocketAttributes(it)
            } catch (e: Exception) {
                Log.e("", "***** TimeEndGame: $it should be JSON")
            }
        }

        // Remote clock sync; the shared parser is told the message type so it reads the timer
        // fields for TimeSync.
        on(SocketIOEvent.TimeSync) {
            try {
                parseTimeUpdateSocketAttributes(it, MessageType.TimeSync)
            } catch (e: Exception) {
                Log.e("", "***** TimerUpdate: $it should be JSON")
            }
        }

        // Handlers are registered before connect, so events arriving right after the handshake
        // already have listeners.
        connect()

        // Loads the session's friends, requests and blocks as soon as the repository exists.
        scope.launch { refreshUserData() }
    }

    // Shared parser for handlers whose payload is a single attributes object in the first
    // argument. Caching the sender here is what lets the reply methods, which look users up by
    // auxID, find the sender's current userSocketID and the attributeID of the message being
    // answered.
    private fun parseSocketAttributes(os: Array<out Any>): SocketAttributes {
        val receiver = (os[0] as JSONObject).parseSocketIOAttributesResponse()
        onlineUsersList[receiver.auxID] = receiver
        scope.launch { NotifyUsersUpdatedOnParse(this@ChessUpRepository)() }
        return receiver
    }

    // The time data sits two levels deep under content.content; a missing key throws
    // JSONException, which the handler's catch logs.
    private fun parseTimeGameEndSocketAttributes(os: Array<out Any>): String? {
        val content = (os[0] as JSONObject).getJSONObject("content").getJSONObject("content")
        val time = content.parseSocketTimeGameEndResponse()
        scope.launch { GameEndEmission(this@ChessUpRepository, time).emit() }
        return time
    }

    // Same nested layout as the game-end payload; nothing is returned because the parsed
    // TimeUpdate is only emitted.
    private fun parseTimeUpdateSocketAttributes(os: Array<out Any>, type: MessageType) {
        val content = (os[0] as JSONObject).getJSONObject("content").getJSONObject("content")
        val time = content.parseSocketTimerResponse(type)
        scope.launch { GameTimerUpdateEmission(this@ChessUpRepository, time).emit() }
    }

    // Returns with no change when there is no session or no profile. Each list is cleared first,
    // so a null list in the profile leaves that list empty and never stale.
    suspend fun refreshUserData() {
        val currentUser = AppSession.user ?: return
        val user = currentUser.user ?: return
        requestsMade.clear()
        user.requestsMade?.forEach {
            requestsMade.add(
                it.attributes.parseSocketUserAttributes()
            )
        }
        // Blocked users are stored as FriendDetail, not SocketAttributes, because toggleBlock and
        // isUserBlocked work with that type.
        blockedUsers.clear()
        user.blockedUsers?.forEach {
            blockedUsers.add(
                it.parsedAttributes.parseSocketUserAttributesToFriendDetail()
            )
        }
        requestsReceived.clear()
        user.friendRequests?.forEach {
            requestsReceived.add(
                it.attributes.parseSocketUserAttributes()
            )
        }

        // A new ArrayList copy, so local add and remove calls do not touch the session's own
        // friends list.
        friendsList = ArrayList(AppSession.user?.user?.friends ?: emptyList())
        // Emitted in a new coroutine so refreshUserData does not suspend while collectors handle
        // the update.
        scope.launch {
            _usersUpdatedEvent.emit(Unit)
        }
    }

    // Case-insensitive substring search over cached online users. A user matches on first name,
    // last name, either name order, or screen name; e.g. filter "doe j" matches fName "John",
    // lName "Doe" through "doe john". An empty filter matches everyone, since every string
    // contains "".
    fun searchUsers(filter: String): List<SocketAttributes> {
        val list = arrayListOf<SocketAttributes>()
        onlineUsersList.values.forEach { attributes ->
            val firstName = attributes.fName.lowercase()
            val lastName = attributes.lName.lowercase()
            val target = filter.lowercase()
            if (firstName.contains(target)
                || lastName.contains(target)
                || "$firstName $lastName".contains(target)
                || "$lastName $firstName".contains(target)
                || attributes.screenName.lowercase().contains(target)
            ) {
                // Leaves out this device's own socket, the signed-in account on any socket, and
                // anyone already a friend.
                if ((attributes.userSocketID != socket.id() && attributes.auxID != AppSession.user!!.user.auxID) && friendsList.none { it.friend.auxID == attributes.auxID }) {
                    list.add(attributes)
                }
            }
        }
        return list
    }

    // Friend details come from the stored friend entities, not the fresher online cache.
    fun getFriends(): List<FriendDetail> =
        friendsList.map { it.friend }

    // A friend counts as online when their auxID is a key in onlineUsersList.
    fun getOnlineFriends() = getFriends().filter {
        isUserOnline(it.auxID)
    }

    // Returns null when nobody is online; the result may be the signed-in user's own auxID if it
    // is cached.
    fun selectRandomOnlineUserId() = onlineUsersList.keys.randomOrNull()

    // Searches friends, then online users, then sent requests, then received requests, and the
    // first hit wins. A friend who is also online therefore returns the stored friend record, not
    // the current online attributes.
    fun getUserById(userId: String): FriendDetail? =
        friendsList.find { it.friend.auxID == userId }?.friend
            ?: onlineUsersList[userId]?.toFriendDetail()
            ?: requestsMade.find { it.auxID == userId }?.toFriendDetail()
            ?: requestsReceived.find { it.auxID == userId }?.toFriendDetail()

    // Only the online cache is searched; offline friends return null.
    fun getOnlineUserById(userId: String): SocketAttributes? = onlineUsersList[userId]

    // Matches attributeID, the id of the request message, not a user's auxID.
    fun getUserByFriendRequestId(activityId: String): SocketAttributes? =
        requestsReceived.find { it.attributeID == activityId }

    // Requires the receiver to be online, because their socket id and attributes come from
    // onlineUsersList. The request is recorded locally and announced before the socket message and
    // the API call are sent.
    suspend fun sendFriendRequest(toUserId: String) {
        val currentUser = AppSession.user?.user ?: return
        // One id is used for both the socket message and the API record, so both refer to the same
        // request.
        val attributeId = generateId()

        val user: SocketAttributes = currentUser.toSocketUser(socket.id())

        val receiver = onlineUsersList[toUserId]
        if (receiver == null) {
            Log.e("ChessUpSocketIORepository", "User with socketId $toUserId not found")
            return
        }

        // Marking the request before any network call lets the UI show it as pending at once.
        requestsMade.add(receiver)
        _usersUpdatedEvent.emit(Unit)

        // JSON building is moved to Dispatchers.Default; FriendRequestJsonBuilder gets everything
        // it needs as arguments.
        val json = withContext(Dispatchers.Default) {
            FriendRequestJsonBuilder(this@ChessUpRepository, receiver, currentUser, user, attributeId).build()
        }

        socket.emit(SocketIOEvent.FriendRequest.value, json)

        // Cross-links both sides: invitee is the current user with the receiver as invitedFriend,
        // and invited is the receiver carrying a friendRequest that holds the current user's
        // attributes and the shared attributeId.
        val friendRequest = FriendRequestData(
            invitee = FriendRequestData.Invitee(
                auxID = currentUser.auxID,
                email = currentUser.email,
                authType = currentUser.authType,
                invitedFriend = FriendRequestData.InvitedFriend(
                    receiver.getSocketAttributes(),
                    "",
                    receiver.activeTimeStamp,
                    "",
                    receiver.conversationSID,
                    receiver.auxID,
                    "",
                    receiver.conversationSID,
                    ""
                )
            ),
            invited = FriendRequestData.Invited(
                auxID = receiver.auxID,
                authType = receiver.authType,
                email = receiver.email,
                friendRequest = FriendRequestData.FriendRequest(
                    attributes = user.getSocketAttributes(),
                    timeStamp = (System.currentTimeMillis() / 1e3).toString(),
                    id = attributeId,
                    presentationType = ActivityPresentationType.Action.ordinal,
                    type = MessageType.FriendInvite.ordinal
                )
            )
        )
        // Runs after the socket emit, so the receiver may get the live message before the server
        // record exists.
        chessUpApi.addFriend(
            friendRequest
        )
    }

    // Sends a game invite over the socket only, with no API call. A missing remoteOpponentId
    // throws IllegalStateException before any session check. If building the sender's attributes
    // fails or the opponent is not in the online cache, nothing is sent.
    suspend fun sendGameInvite(gameSetup: GameSetup) {
        val toUserId = checkNotNull(gameSetup.remoteGame?.remoteOpponentId) { "gameSetup.remoteOpponentId is missing" }

        val currentUser = AppSession.user?.user ?: return
        // Fresh id for this invite; the invitee's accept or reject echoes it back as attributeID.
        val attributeId = generateId()

        val user: SocketAttributes = try {
            currentUser.toSocketUser(socket.id())
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val receiver = onlineUsersList[toUserId]
        if (receiver == null) {
            Log.e("ChessUpSocketIORepository", "User with socketId $toUserId not found")
            return
        }

        val json = withContext(Dispatchers.Default) {
            JSONObject(
                socketEntityAdapter.toJson(
                    createSocketMessageEntity(
                        recipient = receiver.userSocketID,
                        content = createSocketMessageContent(
                            attributes = currentUser.toSocketAttributesProvider(),
                            messageType = MessageType.GameInvite,
                            conversationSID = user.conversationSID,
                            gameSetup = gameSetup,
                            attributeId = attributeId,
                            timeCreated = user.activeTimeStamp
                        )
                    )
                )
            )
        }

        socket.emit(SocketIOEvent.GameInvite.value, json)
    }

    // Replies to an incoming friend request, then records the result with the API. The socket
    // notice is sent only when the requester is online; when they are offline the request data
    // falls back to requestsReceived, and with neither nothing happens.
    private suspend fun handleFriendRequest(userId: String, accept: Boolean) {
        var attributes = onlineUsersList[userId]

        val user = AppSession.user?.user ?: return

        // attributeId echoes the request's attributeID back so the requester can match the reply
        // to the request.
        attributes?.let { u ->
            val json = withContext(Dispatchers.Default) {
                JSONObject(
                    socketEntityAdapter.toJson(
                        createSocketMessageEntity(
                            recipient = u.userSocketID,
                            content = createSocketMessageContent(
                                attributes = user.toSocketUser(socket.id()).toSocketAttributesProvider(),
                                messageType = if (accept)
                                    MessageType.FriendInviteAccept
                                else
                                    MessageType.FriendInviteReject,
                                conversationSID = socket.id(),
                                attributeId = u.attributeID
                            )
                        )
                    )
                )
            }

            socket.emit(
                if (accept)
                    SocketIOEvent.FriendRequestAccept.value
                else
                    SocketIOEvent.FriendRequestReject.value,
                json
            )
        }

        // From here on attributes is non-null, taken from the online cache or from received
        // requests.
        if (attributes == null) {
            attributes = requestsReceived.firstOrNull { e -> e.auxID == userId }
            if (attributes == null) return
        }

        // Both API bodies use attributes.attributeID as the request id on both sides of the pair.
        if (!accept) {
            chessUpApi.rejectFriendRequest(
                FriendRequestRejectData(
                    invitee = FriendRequestRejectData.Invitee(
                        auxID = attributes.auxID,
                        authType = attributes.authType,
                        email = attributes.email,
                        requestMadeID = attributes.attributeID
                    ),
                    invited = FriendRequestRejectData.Invited(
                        auxID = user.auxID,
                        authType = user.authType,
                        email = user.email,
                        friendRequestID = attributes.attributeID
                    )
                )
            )
        } else {
            chessUpApi.acceptFriendRequest(
                FriendRequestAcceptData(
                    invitee = FriendRequestAcceptData.Invitee(
                        auxID = attributes.auxID,
                        authType = attributes.authType,
                        email = attributes.email,
                        acceptedFriend = FriendEntity(
                            user.toSocketUser(socket.id()).toFriendDetail()
                        ),
                        requestMadeID = attributes.attributeID
                    ),
                    invited = FriendRequestAcceptData.Invited(
                        auxID = user.auxID,
                        authType = user.authType,
                        email = user.email,
                        friendRequestID = attributes.attributeID,
                        acceptedFriend = FriendEntity(attributes.toFriendDetail())
                    )
                )
            )
            // The friend is added locally only after acceptFriendRequest returns; if the call
            // throws, the method stops before any later step.
            friendsList.add(attributes.toFriendEntity())
        }

        // Removes the stored activity for this request; it relies on the activity having been
        // recorded under the same attributeID.
        chessUpActivityRepository.removeActivity(attributes.attributeID)

        // Removes every received entry selected by SocketAttributesAuxIdMatcher(userId), so
        // duplicates from the same user go too.
        requestsReceived.removeIf(SocketAttributesAuxIdMatcher(userId))
        _usersUpdatedEvent.emit(Unit)
    }

    // Optimistic removal: the friend disappears locally and an update is emitted before the API
    // call. If the call throws, the friend is added back at the end of the list and another update
    // is emitted. The exception is not rethrown.
    suspend fun removeFriend(userId: String) {
        // Returns with no change if userId is not a friend.
        val friend = friendsList.find { it.friend.auxID == userId } ?: return
        val user = AppSession.user?.user ?: return

        try {
            friendsList.remove(friend)
            _usersUpdatedEvent.emit(Unit)

            chessUpApi.removeFriend(
                RemoveFriendData(
                    remover = RemoveFriendData.Remover(
                        email = user.email,
                        authType = user.authType,
                        auxID = user.auxID,
                        friendID = friend.friend.auxID
                    ),
                    removed = RemoveFriendData.Removed(
                        email = friend.friend.email,
                        authType = friend.friend.authType,
                        auxID = friend.friend.auxID,
                        friendID = user.auxID
                    )
                )
            )
        } catch (e: Exception) {
            friendsList.add(friend)
            _usersUpdatedEvent.emit(Unit)
        }
    }

    // Same optimistic pattern as removeFriend, but for a pending outgoing request; the ids sent
    // are auxIDs of both users.
    suspend fun revokeFriendRequest(userId: String) {
        val friendRequest = requestsMade.find { it.auxID == userId } ?: return
        val user = AppSession.user?.user ?: return

        try {
            requestsMade.remove(friendRequest)
            _usersUpdatedEvent.emit(Unit)

            chessUpApi.revokeFriendRequest(
                RevokeFriendRequestData(
                    revoker = RevokeFriendRequestData.Revoker(
                        email = user.email,
                        auxID = user.auxID,
                        authType = user.authType,
                        requestMadeID = friendRequest.auxID
                    ),
                    revoked = RevokeFriendRequestData.Revoked(
                        email = friendRequest.email,
                        auxID = friendRequest.auxID,
                        authType = friendRequest.authType,
                        requestID = user.auxID
                    )
                )
            )
        } catch (e: Exception) {
            requestsMade.add(friendRequest)
            _usersUpdatedEvent.emit(Unit)
        }
    }

    // The four public wrappers fix the accept flag of the shared handler.
    suspend fun acceptFriendRequest(userId: String) = handleFriendRequest(
        userId = userId,
        accept = true
    )

    suspend fun rejectFriendRequest(userId: String) = handleFriendRequest(
        userId = userId,
        accept = false
    )

    suspend fun acceptGameInvite(userId: String) = handleGameInvite(
        userId = userId,
        accept = true
    )

    suspend fun rejectGameInvite(userId: String) = handleGameInvite(
        userId = userId,
        accept = false
    )

    // Answers an invite from an online user, replying with the invite's attributeID cached by
    // parseSocketAttributes. If the inviter is no longer in onlineUsersList, nothing is sent.
    private suspend fun handleGameInvite(userId: String, accept: Boolean) {
        val attributes = onlineUsersList[userId] ?: return

        val user: UserEntity = AppSession.user ?: return
        val currentUser: ProfileEntity = user.user ?: return
        // The opponent is recorded only on accept and before the reply is sent, so this side can
        // send moves as soon as the inviter starts. A reject leaves any earlier opponent in place.
        if (accept) {
            chessUpGameUserId = userId
        }
        val json = withContext(Dispatchers.Default) {
            JSONObject(
                socketEntityAdapter.toJson(
                    createSocketMessageEntity(
                        recipient = attributes.userSocketID,
                        content = createSocketMessageContent(
                            attributes = currentUser.toSocketUser(socket.id()).toSocketAttributesProvider(),
                            messageType = if (accept)
                                MessageType.GameInviteAccept
                            else
                                MessageType.GameInviteReject,
                            conversationSID = socket.id(),
                            attributeId = attributes.attributeID
                        )
                    )
                )
            )
        }

        socket.emit(
            if (accept)
                SocketIOEvent.GameInviteAccepted.value
            else
                SocketIOEvent.GameInviteRejected.value,
            json
        )
    }

    suspend fun acceptDraw(userId: String) = handleDrawOffer(
        userId = userId,
        accept = true
    )

    suspend fun rejectDraw(userId: String) = handleDrawOffer(
        userId = userId,
        accept = false
    )

    // Answers a draw offer from userId, which the caller supplies, not chessUpGameUserId. The
    // reply echoes the offer's cached attributeID.
    private suspend fun handleDrawOffer(userId: String, accept: Boolean) {
        val attributes = onlineUsersList[userId] ?: return

        val user: UserEntity = AppSession.user ?: return
        val currentUser: ProfileEntity = user.user ?: return
        val json = withContext(Dispatchers.Default) {
            JSONObject(
                socketEntityAdapter.toJson(
                    createSocketMessageEntity(
                        recipient = attributes.userSocketID,
                        content = createSocketMessageContent(
                            attributes = currentUser.toSocketUser(socket.id()).toSocketAttributesProvider(),
                            messageType = if (accept)
                                MessageType.AcceptDraw
                            else
                                MessageType.RejectDraw,
                            conversationSID = socket.id(),
                            attributeId = attributes.attributeID
                        )
                    )
                )
            )
        }

        socket.emit(
            if (accept)
                SocketIOEvent.DrawAccepted.value
            else
                SocketIOEvent.DrawRejected.value,
            json
        )
    }

    // Same preconditions as sendGameInvite: a missing opponent id throws, and a missing session, a
    // failed sender build or an offline opponent each return without sending.
    suspend fun changeAssistanceLevel(assistanceLevel: Int, gameSetup: GameSetup) {
        val toUserId = checkNotNull(gameSetup.remoteGame?.remoteOpponentId) { "gameSetup.remoteOpponentId is missing" }

        val currentUser = AppSession.user?.user ?: return

        val user: SocketAttributes = try {
            currentUser.toSocketUser(socket.id())
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val receiver = onlineUsersList[toUserId]
        if (receiver == null) {
            Log.e("ChessUpSocketIORepository", "User with socketId $toUserId not found")
            return
        }

        // changedAssistance carries the raw Int; the receiving side reads it as an AssistanceLevel
        // through emitAssistanceLevelChange.
        val json = withContext(Dispatchers.Default) {
            JSONObject(
                socketEntityAdapter.toJson(
                    createSocketMessageEntity(
                        recipient = receiver.userSocketID,
                        content = createSocketMessageContent(
                            attributes = currentUser.toSocketAttributesProvider(),
                            messageType = MessageType.ChangeAssistance,
                            conversationSID = user.conversationSID,
                            changedAssistance = assistanceLevel
                        )
                    )
                )
            )
        }

        socket.emit(SocketIOEvent.ChangeAssistance.value, json)
    }

    // These checks only read the in-memory lists and stay accurate only while those lists are kept
    // up to date.
    fun isUserOnline(userId: String) = onlineUsersList.containsKey(userId)

    fun isRequestMade(toUserId: String) = requestsMade.any { it.auxID == toUserId }

    fun isRequestReceived(toUserId: String) = requestsReceived.any { it.auxID == toUserId }

    fun isFriend(userId: String) = friendsList.any { it.friend.auxID == userId }

    fun isUserBlocked(userId: String) = blockedUsers.any { it.auxID == userId }

    // Blocks or unblocks userId, whichever is the opposite of the current state, and returns true
    // only after the API call succeeds. The user's details come from the online cache, then
    // friends, then blocked users; with none of these, no session, or a failing API call, it
    // returns false and local state is unchanged.
    suspend fun toggleBlock(userId: String): Boolean {
        val currentUser: ProfileEntity = AppSession.user?.user ?: return false
        var user = onlineUsersList[userId]?.toFriendDetail()
        // Captured before blocking so the request reports the friendship as it was.
        val isFriend = this.isFriend(userId)
        if (user == null) {
            user = friendsList.find { it.friend.auxID == userId }?.friend
        }
        if (user == null) {
            user = blockedUsers.find { it.auxID == userId }
        }

        if (user == null) return false

        // Example: a user already in blockedUsers gives UnBlock, which calls unBlockUser and then
        // removes them locally.
        val blockUnblockOperation =
            if (isUserBlocked(userId)) BlockOperation.UnBlock else BlockOperation.Block

        // operation is sent as an enum ordinal, so reordering BlockOperation changes what the
        // server receives; a null dateCreated is sent as an empty string.
        val request = BlockUnblockRequestData(
            blocker = BlockUnblockRequestData.Blocker(
                email = currentUser.email,
                authType = currentUser.authType,
                auxID = currentUser.auxID,
                blockedIdentity = user.identity,
                blockedParticipant = BlockedUserInfo(
                    user.accountSid,
                    user.conversationSid,
                    user.sid,
                    user.identity,
                    null,
                    user.getSocketAttributesMap(),
                    "",
                    user.dateCreated ?: "",
                    getTimestamp(),
                    ""
                ),
            ),
            isFriend = isFriend.toString(),
            operation = blockUnblockOperation.ordinal
        )

        // Errors are printed, not rethrown, and turned into a false result.
        try {
            when (blockUnblockOperation) {
                BlockOperation.Block -> chessUpApi.blockUser(request)

                BlockOperation.UnBlock -> chessUpApi.unBlockUser(request)
                else -> Unit
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        // The local list changes only after the server call has returned without throwing.
        when (blockUnblockOperation) {
            BlockOperation.Block -> blockedUsers.add(user)
            BlockOperation.UnBlock -> blockedUsers.removeIf(FriendDetailAuxIdMatcher(userId))
            else -> Unit
        }

        _usersUpdatedEvent.emit(Unit)

        return true
    }

    // Sends a move and the FEN to the current opponent; null clock values are sent as 0. Without a
    // session, or when chessUpGameUserId is not in the online cache, the move is dropped with no
    // error.
    suspend fun sendMove(
        move: String,
        fenString: String,
        timeRemaining: Long? = null,
        blackTimeRemaining: Long? = null,
        whiteTimeRemaining: Long? = null
    ) {
        val currentUser = AppSession.user?.user ?: return

        val user: SocketAttributes = currentUser.toSocketUser(socket.id())

        // Looked up at each send, so the opponent's newest socket id from the cache is used.
        val receiver = onlineUsersList[chessUpGameUserId] ?: return

        val json = withContext(Dispatchers.Default) {
            JSONObject(
                socketEntityAdapter.toJson(
                    createSocketMessageEntity(
                        recipient = receiver.userSocketID,
                        content = createSocketMessageContent(
                            attributes = currentUser.toSocketAttributesProvider(),
                            messageType = MessageType.Move,
                            conversationSID = user.conversationSID,
                            move = move,
                            fenString = fenString,
                            timeRemainingMS = timeRemaining ?: 0,
                            blackTimeRemaining = blackTimeRemaining ?: 0,
                            whiteTimeRemaining = whiteTimeRemaining ?: 0
                        )
                    )
                )
            )
        }

        socket.emit(SocketIOEvent.GameMove.value, json)
    }

    // Sends both clocks and whose turn it is to the current opponent; nulls become 0.
    suspend fun sendTimerUpdate(
        blackTimeRemaining: Long?,
        whiteTimeRemaining: Long?,
        currentTurn: String
    ) {
        val currentUser = AppSession.user?.user ?: return

        val user: SocketAttributes = currentUser.toSocketUser(socket.id())

        val receiver = onlineUsersList[chessUpGameUserId] ?: return

        val json = withContext(Dispatchers.Default) {
            JSONObject(
                socketEntityAdapter.toJson(
                    createSocketMessageEntity(
                        recipient = receiver.userSocketID,
                        content = createSocketMessageContent(
                            attributes = currentUser.toSocketAttributesProvider(),
                            messageType = MessageType.TimeSync,
                            conversationSID = user.conversationSID,
                            blackTimeRemaining = blackTimeRemaining ?: 0,
                            whiteTimeRemaining = whiteTimeRemaining ?: 0,
                            turn = currentTurn
                        )
                    )
                )
            )
        }

        socket.emit(SocketIOEvent.TimeSync.value, json)
    }

    // White comes before black in this signature, unlike sendTimerUpdate; both are passed by name
    // below, so the fields come out right.
    suspend fun sendGameEndOnTime(
        whiteTimeRemaining: Long?,
        blackTimeRemaining: Long?,
        currentTurn: String
    ) {
        val currentUser = AppSession.user?.user ?: return

        val user: SocketAttributes = currentUser.toSocketUser(socket.id())

        val receiver = onlineUsersList[chessUpGameUserId] ?: return

        val json = withContext(Dispatchers.Default) {
            JSONObject(
                socketEntityAdapter.toJson(
                    createSocketMessageEntity(
                        recipient = receiver.userSocketID,
                        content = createSocketMessageContent(
                            attributes = currentUser.toSocketAttributesProvider(),
                            messageType = MessageType.TimedEndGame,
                            conversationSID = user.conversationSID,
                            blackTimeRemaining = blackTimeRemaining ?: 0,
                            whiteTimeRemaining = whiteTimeRemaining ?: 0,
                            turn = currentTurn
                        )
                    )
                )
            )
        }

        socket.emit(SocketIOEvent.TimedGameEnded.value, json)
    }

    // Resign and abort travel on the same ResignGame event and differ only in messageType.
    suspend fun sendResign() = sendSimpleMessage(
        messageType = MessageType.Resign,
        event = SocketIOEvent.ResignGame
    )

    suspend fun sendAbort() = sendSimpleMessage(
        messageType = MessageType.Abort,
        event = SocketIOEvent.ResignGame
    )

    suspend fun sendDrawOffer() = sendSimpleMessage(
        messageType = MessageType.Draw,
        event = SocketIOEvent.DrawOffer
    )

    // Sends a message with only the sender's attributes and a type to the current opponent; it is
    // dropped when no session or no cached opponent exists.
    private suspend fun sendSimpleMessage(messageType: MessageType, event: SocketIOEvent) {
        val currentUser = AppSession.user?.user ?: return

        val user: SocketAttributes = currentUser.toSocketUser(socket.id())

        val receiver = onlineUsersList[chessUpGameUserId] ?: return

        val json = withContext(Dispatchers.Default) {
            JSONObject(
                socketEntityAdapter.toJson(
                    createSocketMessageEntity(
                        recipient = receiver.userSocketID,
                        content = createSocketMessageContent(
                            attributes = currentUser.toSocketAttributesProvider(),
                            messageType = messageType,
                            conversationSID = user.conversationSID
                        )
                    )
                )
            )
        }

        socket.emit(event.value, json)
    }

    // Stores an activity entry keyed by the sender's attributeID, the same id handleFriendRequest
    // later passes to removeActivity.
    internal suspend fun recordActivity(friend: SocketAttributes, type: RActivityType) {
        // Prefers altImageUrl here, the opposite order from toInvite; both empty give null.
        val altImageSrc = friend.altImageUrl.nullIfEmpty() ?: friend.imageUrl.nullIfEmpty()
        // With no screen name the entry shows "fName lName", e.g. "John Doe".
        val name = friend.screenName.nullIfEmpty() ?: ("${friend.fName} ${friend.lName}")
        chessUpActivityRepository.recordActivity(
            id = friend.attributeID,
            userId = friend.auxID,
            screenName = name,
            avatar = altImageSrc,
            type = type
        )
    }
}
