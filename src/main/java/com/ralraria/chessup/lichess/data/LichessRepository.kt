/*
 * Connects the app to Lichess through the API, the authentication helper and SharedPreferences. It
 * reads the profile and ratings, reports which followed players are online, and starts games
 * either by challenging a named player or by an open seek. getChallenge and acceptChallenge
 * suspend on gameStartChannel until a game start arrives, and cancelChallenge sends null there to
 * release a waiting caller. A successful profile fetch also signals authorizationChannel, which
 * the online-followers flow waits on when the user is not yet authorized. Rating-range offsets and
 * the username are kept in preferences, and seek queries build a rating range from them.
 */
package com.ralraria.chessup.lichess.data

import android.content.SharedPreferences
import android.util.Log
import com.ralraria.chessup.common.model.Invite
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.lichess.model.ChallengeDecisionResponse
import com.ralraria.chessup.lichess.model.ChallengeRequestEntity
import com.ralraria.chessup.lichess.model.CreateChallengeResponse
import com.ralraria.chessup.lichess.model.Game
import com.ralraria.chessup.lichess.model.LiChessProfileEntity
import com.ralraria.chessup.lichess.model.LichessFollowingData
import com.ralraria.chessup.lichess.streams.EventStream
import com.ralraria.chessup.lichess.streams.SeekStream
import com.ralraria.chessup.lichess.util.LichessAuthenticationHelper
import com.ralraria.chessup.lichess.util.NDJsonParser
import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

/**
 * Held as one instance by the injector, so every caller shares the stream fields, channels and
 * flows below.
 */
@Singleton
class LichessRepository @Inject constructor(
    internal val api: LichessApi,
    private val lichessAuthenticationHelper: LichessAuthenticationHelper,
    private val sharedPreferences: SharedPreferences,
    internal val moshi: Moshi
) {
    companion object {
        /**
         * Named by the class, since inside a companion object `this` would be the companion.
         */
        val TAG = LichessRepository::class.java.simpleName
    }

    /**
     * Set by startSeekStream and closed and cleared by cancelChallenge and endSeek; it is null
     * when no seek is running.
     */
    private var seekStream: SeekStream? = null
    /**
     * Replaced on each startEventStream call. isStreamActive on it decides whether a challenge or
     * a sign-in must start a new stream.
     */
    internal var eventStream: EventStream? = null
    internal var eventStreamCollectJob: Job? = null
    /**
     * Id that cancelChallenge cancels on the server. It is cleared after a successful cancel, when
     * a challenge gets no decision, and after getChallenge receives a game start.
     */
    internal var outgoingChallengeId: String? = null
    internal var cachedProfile: LiChessProfileEntity? = null
    /**
     * While this is true, keepEventStreamAlive returns without starting another poller.
     */
    var pollingForState = false
    var game: Game? = null
        internal set

    /**
     * Only logs the error, so a failure in the keep-alive coroutine ends that coroutine without
     * being rethrown.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e(TAG, "Coroutine exception: ${throwable.message}")
    }
    /**
     * Capacity 1, so getProfile's trySend never suspends, and a second signal is dropped while one
     * is still unreceived.
     */
    private val authorizationChannel: Channel<Unit> = Channel(1)
    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        // The stream starts at construction only when a token is already stored. Otherwise
        // handleAuthenticationResponse or getChallenge starts it later.
        if (lichessAuthenticationHelper.isAuthorized()) {
            startEventStream()
        }
    }

    private var eventPoller = LichessEventStreamPoller(this, Dispatchers.IO)
    /**
     * Holds one game start or one null. A value sent while nobody waits stays buffered and is
     * taken by the next receive in getChallenge or acceptChallenge.
     */
    internal val gameStartChannel: Channel<EventStream.Event.GameStart?> = Channel(1)
    /**
     * A default MutableSharedFlow has no replay, so an invite emitted while nothing collects
     * gameInvite is lost.
     */
    internal val _gameInvite = MutableSharedFlow<Invite>()
    val gameInvite = _gameInvite.asSharedFlow()
    internal val _gameInviteWithdrawnEvent = MutableSharedFlow<String>()
    val gameInviteWithdrawnEvent = _gameInviteWithdrawnEvent.asSharedFlow()

    internal fun keepEventStreamAlive() {
        if (pollingForState) return

        val pollingFlow = eventPoller.poll(500)

        // Uses a new IO scope rather than scope, so the keeper runs off the main thread and its
        // exceptions go to the logging handler.
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            // Restarts the event stream whenever a poll finds it inactive.
            LichessEventStreamKeeper(pollingFlow, this@LichessRepository).keepAlive()
        }
    }


    suspend fun getProfile(): LiChessProfileEntity? {
        // onSuccess is inline, so the return inside it leaves getProfile directly. Before
        // returning, it sends the authorization signal and caches the profile.
        api.getProfile().onSuccess {
            authorizationChannel.trySend(Unit)
            cachedProfile = it

            return it
        }.onFailure {
            Log.d("LichessRepository Response", "Get profile error: ${it.message}")
            return null

        }

        return null
    }


    /**
     * Passes each sign-in result through unchanged. After a valid result it starts the event
     * stream if there is none or the current one is inactive.
     */
    fun handleAuthenticationResponse(
        authResponse: AuthorizationResponse?,
        authException: AuthorizationException?
    ): Flow<Boolean> =
        lichessAuthenticationHelper.handleLichessAuthenticationResponse(authResponse, authException)
            .map { isValidResponse ->
                if (isValidResponse) {
                    eventStream?.let {
                        if (!it.isStreamActive()) {
                            startEventStream()
                        }
                    } ?: startEventStream()
                }
                isValidResponse
            }

    fun isLichessAuthorized(): Boolean = lichessAuthenticationHelper.isAuthorized()

    private suspend fun createChallenge(
        username: String,
        timeVariant: TimeVariant,
        color: String,
        rated: Boolean
    ): CreateChallengeResponse? {
        val challengeRequest =
            ChallengeRequestEntity(timeVariant = timeVariant, rated = rated.toString(), color = color)
        api.createChallenge(username, challengeRequest).onSuccess {
            // Reads the whole body as newline-delimited JSON lines and closes the body before
            // parsing.
            val response = it.string().split("\n")
            it.close()
            return NDJsonParser.parseChallengeResponse(response)
        }.onFailure {
            Log.d("LichessRepository Response", "Create challenge error: ${it.message}")
        }

        return null
    }

    suspend fun cancelChallenge(): Boolean {
        // Closing the seek and sending null wakes a getChallenge that is suspended on
        // gameStartChannel, so that call returns null.
        seekStream?.let {
            it.closeStream()
            seekStream = null
            gameStartChannel.trySend(null)
        }

        // Without a stored challenge id nothing is cancelled on the server, so the result is false
        // even when a seek was just closed.
        val challengeId = outgoingChallengeId ?: return false

        api.cancelChallenge(challengeId).onSuccess {
            outgoingChallengeId = null
            return true
        }.onFailure {
            Log.d("LichessRepository Response", "Cancel challenge error: ${it.message}")
        }

        return false
    }

    fun getLichessToken(): String? {
        return lichessAuthenticationHelper.getLichessToken()
    }


    private suspend fun getRating(performanceType: String): Int? {
        try {
            var rating: Int? = null
            // Each rating lookup first fetches the profile to get the username. Without a profile
            // the result is null.
            val username = getProfile()?.username ?: return null

            api.getUserPerformanceStatistics(username, performanceType).onSuccess {
                // The Glicko rating is truncated to Int. The result stays null when the request
                // fails or the perf has no Glicko data.
                rating = it.perf.glicko?.rating?.toInt()
            }.onFailure {
                Log.d("LichessRepository Response", "Get rating error: ${it.message}")
            }

            return rating
        } catch (e: Exception) {
            Log.e(TAG, "getRating Exception: ${e.message}")

            return null
        }
    }

    suspend fun getUserRapidRating(): Int? {
        return getRating("rapid")
    }


    private suspend fun getUserBlitzRating(): Int? {
        return getRating("blitz")
    }

    private suspend fun getUserCorrespondenceRating(): Int? {
        return getRating("correspondence")
    }

    private suspend fun getUserClassicalRating(): Int? {
        return getRating("classical")
    }

    /**
     * With the default offsets of -200 and +200, a rating of 1500 gives "1300-1700". A rating of
     * 150 gives "0-350", because only the lower bound is clamped.
     */
    private suspend fun getRapidDeviationRange(): String? {
        val rating = getUserRapidRating() ?: return null

        // do not allow to search with a negative rating
        val lowerBound = (rating + getUserLowerDeviationRange()).let { if (it < 0) 0 else it }
        val upperBound = rating + getUserUpperDeviationRange()

        return "$lowerBound-$upperBound"
    }

    private suspend fun getBlitzDeviationRange(): String? {
        val rating = getUserBlitzRating() ?: return null

        // do not allow to search with a negative rating
        val lowerBound = (rating + getUserLowerDeviationRange()).let { if (it < 0) 0 else it }
        val upperBound = rating + getUserUpperDeviationRange()

        return "$lowerBound-$upperBound"
    }


    private suspend fun getClassicalDeviationRange(): String? {
        val rating = getUserClassicalRating() ?: return null

        // do not allow to search with a negative rating
        val lowerBound = (rating + getUserLowerDeviationRange()).let { if (it < 0) 0 else it }
        val upperBound = rating + getUserUpperDeviationRange()

        return "$lowerBound-$upperBound"
    }

    private suspend fun getCorrespondenceDeviationRange(): String? {
        val rating = getUserCorrespondenceRating() ?: return null

        // do not allow to search with a negative rating
        val lowerBound = (rating + getUserLowerDeviationRange()).let { if (it < 0) 0 else it }
        val upperBound = rating + getUserUpperDeviationRange()

        return "$lowerBound-$upperBound"
    }

    /**
     * Takes the rating from a single profile request rather than the statistics endpoint. TV3_2
     * uses blitz, the four listed rapid controls use rapid, and TV30_20, TV30 and TV45 use
     * classical. Any other variant, or a missing rating, yields no range.
     */
    private suspend fun getDeviationRange(timeVariant: TimeVariant): String? {
        val profile = getProfile() ?: return null
        val rating = when (timeVariant) {
            TimeVariant.TV3_2 -> profile.perfs?.blitz?.rating
            TimeVariant.TV15_10, TimeVariant.TV5_5, TimeVariant.TV10_0, TimeVariant.TV10_5 -> profile.perfs?.rapid?.rating
            TimeVariant.TV30_20, TimeVariant.TV30 -> profile.perfs?.classical?.rating
            TimeVariant.TV45 -> profile.perfs?.classical?.rating
            else -> null
        } ?: return null

        // do not allow to search with a negative rating
        val lowerBound = (rating + getUserLowerDeviationRange()).let { if (it < 0) 0 else it }
        val upperBound = rating + getUserUpperDeviationRange()

        return "$lowerBound-$upperBound"
    }


    /**
     * apply() writes to disk asynchronously but updates the in-memory values at once, so an
     * immediate read already sees the new offset.
     */
    fun saveUserLowerDeviationRange(deviation: Int) {
        with(sharedPreferences.edit()) {
            putInt("lower_deviation_range_key", deviation)
            apply()
        }
    }

    fun saveUserUpperDeviationRange(deviation: Int) {
        with(sharedPreferences.edit()) {
            putInt("upper_deviation_range_key", deviation)
            apply()
        }
    }

    /**
     * With neither offset saved, the defaults of -200 here and +200 below give a 400-point window.
     */
    fun getUserLowerDeviationRange(): Int {
        return sharedPreferences.getInt("lower_deviation_range_key", -200)
    }

    fun getUserUpperDeviationRange(): Int {
        return sharedPreferences.getInt("upper_deviation_range_key", 200)
    }

    /**
     * Returns an empty string when the user is not authorized or the profile cannot be fetched.
     * The first username fetched is stored in preferences and reused without a request.
     */
    suspend fun getUserName(): String {
        if (!isLichessAuthorized()) {
            return ""
        }


        val usernameSharedPrefs = sharedPreferences.getString("LICHESS_USERNAME", "")

        if (!usernameSharedPrefs.isNullOrEmpty()) {
            return usernameSharedPrefs
        }

        getProfile()?.let {
            sharedPreferences.edit().putString("LICHESS_USERNAME", it.username).apply()

            return it.username
        } ?: return ""
    }

    /**
     * Builds a query such as "rated=true&time=…&increment=…&variant=standard&color=white". It
     * appends "&ratingRange=1300-1700" only when a range can be computed; otherwise the seek has
     * no rating limit.
     */
    private suspend fun getSeekQuery(
        deviceSide: String,
        timeVariant: TimeVariant,
        rated: Boolean
    ): String {
            val queryBuilder = arrayListOf<String>()

            queryBuilder.add("rated=$rated")
            queryBuilder.add("time=${timeVariant.timeMinutes}")
            queryBuilder.add("increment=${timeVariant.incrementSeconds}")
            queryBuilder.add("variant=standard")
            queryBuilder.add("color=$deviceSide")

            var separator = "&"
            var query = queryBuilder.joinToString(separator)

            val ratingRange = getDeviationRange(timeVariant)

            if (ratingRange != null) {
                separator = "&ratingRange="
                query += "$separator$ratingRange"
            }

            return query
    }


    /**
     * Parses the following list as one JSON object per line. A failed request or any exception
     * yields an empty list.
     */
    private suspend fun getLichessFollowers(): List<LichessFollowingData> {
            val followingList = arrayListOf<LichessFollowingData>()

            try {
                api.getFollowingUsers().onSuccess {
                    val splitResponse = it.string().split("\n")

                    for (splitItemString in splitResponse) {
                        // The loop stops at the first blank line, so a trailing newline ends it
                        // and any lines after a blank one are never parsed.
                        if (splitItemString.isNullOrBlank()) {
                            break
                        }

                        // Run conversion on a background thread
                        val followingUserData = withContext(Dispatchers.Default) {
                            moshi.adapter(LichessFollowingData::class.java).fromJson(splitItemString)
                        }

                        // If for some reason the conversion returns a null,
                        // don't add to the following list
                        if (followingUserData != null) {
                            followingList.add(followingUserData)
                        }
                    }

                }.onFailure {
                    Log.d("LichessRepository Response", "Get lichess followers error: ${it.message}")
                }

                return followingList
            } catch (e: Exception) {
                Log.d("********", "**** exception ${e.message}")
                return emptyList()
            }
    }


    /**
     * Cold flow: each collector waits for authorization if needed and loads the followed list
     * once. It then polls their status and emits the online subset until cancellation or an
     * exception ends it.
     */
    suspend fun getOnlineLichessFollowers(): Flow<List<LichessFollowingData>> = flow {
        if (!isLichessAuthorized()) {
            // Suspends until a successful getProfile sends on authorizationChannel. The signal is
            // consumed, so another waiting collector needs a further successful getProfile.
            authorizationChannel.receive()
        }
        val followers = getLichessFollowers()
        // Ids are joined into one comma-separated query, for example "a,b,c". The followed list is
        // not refreshed while polling.
        val query = followers.joinToString(",") { it.id }

        if (currentCoroutineContext().isActive) {
            try {
                var response = api.getRealTimeUserStatus(query)

                while (true) {
                    response.onSuccess {
                        val onlineFollowerIds = it.filter { status ->
                            status.online == true
                        }.map { status -> status.id }

                        // Keeps the followers' order and data and drops those whose id is not in
                        // the online set.
                        emit(followers.filter { follower -> onlineFollowerIds.contains(follower.id) })

                        // The two-second pause follows only successful responses; after a failure
                        // the next request is made at once.
                        delay(2000)
                    }.onFailure {
                        Log.d(
                            "LichessRepository Response",
                            "Get online lichess followers error: ${it.message}"
                        )
                    }

                    if (currentCoroutineContext().isActive) {
                        response = api.getRealTimeUserStatus(query)
                    } else {

                        break
                    }
                }
            } catch (e: Exception) {
                // any error ends the polling
            }
        }
    }

    /**
     * Without a token it returns and no seek starts. The stream is stored before it starts so that
     * cancelChallenge and endSeek can close it.
     */
    private suspend fun startSeekStream(
        deviceSide: String,
        timeVariant: TimeVariant = TimeVariant.TV15_10,
        rated: Boolean,
        scope: CoroutineScope
    ) {
        val token = getLichessToken() ?: return
        val query = getSeekQuery(deviceSide, timeVariant, rated)
        val stream = SeekStream(query, token)

        seekStream = stream

        stream.start(scope)
    }


    internal fun endSeek() {
        seekStream?.closeStream()
        seekStream = null
    }

    /**
     * Throws IllegalStateException when no token exists. Each call replaces eventStream and
     * eventStreamCollectJob with new ones.
     */
    internal fun startEventStream() {
        val token = getLichessToken()
        if (token == null) {
            throw IllegalStateException("Not Authorized")
        }

        val stream = EventStream(token)

        eventStream = stream
        stream.start(scope)
        eventStreamCollectJob = scope.launch {
            eventStream?.let {
                // Sends each event from the stream's flow to a StartEventStreamCollector bound to
                // this repository. Nothing is collected when eventFlow is null.
                it.eventFlow?.collect(StartEventStreamCollector(this@LichessRepository))
            }
        }
    }


    suspend fun getChallenge(
        opponentId: String,
        deviceSide: String,
        selectedTimeVariant: TimeVariant,
        rated: Boolean,
        coroutineScope: CoroutineScope
    ): Game? {
        // TimeVariant.NONE falls back to TV30 for both the challenge and the seek rating range.
        val timeVariant = if (selectedTimeVariant == TimeVariant.NONE) TimeVariant.TV30 else selectedTimeVariant
        // Starts a stream when none exists or the current one is no longer active.
        if ((eventStream != null && !eventStream!!.isStreamActive()) || eventStream == null) {
            startEventStream()
        }
        if (opponentId == "random") {
            // A "random" opponent uses an open seek instead of a named challenge, and the game
            // start is then awaited below.
            startSeekStream(deviceSide, timeVariant, rated, coroutineScope)
        } else {
            // The reply ends once the challenge is answered. A cancelled challenge, or one that
            // could not be made, starts no game, so no game start is awaited for it.
            val decision = createChallenge(opponentId, timeVariant, deviceSide, rated)?.opponentDecisionResponse
            if (decision == null || decision == ChallengeDecisionResponse.none) {
                outgoingChallengeId = null
                return null
            }
        }
        // Suspends until a game start arrives, or until cancelChallenge sends null, which makes
        // the result null.
        val gameInfo = gameStartChannel.receive()
        val game = gameInfo?.event?.game

        outgoingChallengeId = null

        return  game

    }

    suspend fun acceptChallenge(id: String): Game? {
        // A failed accept returns null at once without waiting for a game start.
        api.acceptChallenge(id).onFailure {
            Log.d("LichessRepository Response", "Accept challenge error: ${it.message}")
            return null
        }
        val gameStart = gameStartChannel.receive()
        return gameStart?.event?.game
    }

    suspend fun declineChallenge(id: String) {
        // The call's result is not checked, so a failed decline goes unreported.
        api.declineChallenge(id)
    }
}
