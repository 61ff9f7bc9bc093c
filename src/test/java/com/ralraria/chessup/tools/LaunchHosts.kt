package com.ralraria.chessup.tools

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView
import com.github.bhlangonijr.chesslib.Board
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.move.Move
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.common.model.RemoteGame
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.database.room.UserDao
import com.ralraria.chessup.platform.game.di.ChessUpPlatformModule
import com.ralraria.chessup.platform.game.repository.ChessUpActivityRepository
import com.ralraria.chessup.platform.game.repository.ChessUpRepository
import com.ralraria.chessup.presentation.game.WebAppInterface
import com.ralraria.chessup.serialization.MoshiModule
import com.rendaza.chessup.network.RetrofitModule
import com.zenlavia.chessup.ble.standin.StandInBoard
import java.io.File
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import standin.StandIns
import standin.list
import standin.obj
import standin.str

/**
 * The parties outside the app that the start plays (LaunchActivity hands them the commands it does not know): the
 * stand-in board, Google's sign-in screen, the picture picker, the system's permission screen, the browser, chess.com's
 * page, a friend on the game server. Their set-up is shared with the job tests (the functions after the class).
 */
class LaunchHosts(private val launcher: LaunchActivity) {
    private val app = RuntimeEnvironment.getApplication()
    /** The user's board, in range from the start (Bluetooth is on). */
    private val board = StandInBoard().apply { install(app) }
    /** Activities asked for a result: who asked, with what intent. */
    private val requests = mutableListOf<Pair<Activity, Intent>>()
    private var friend: Friend? = null

    init { installBrowser(app) }

    companion object {
        const val HELP = "board[:on|off|move=<e2e4>|wifi|credentials|battery=<level>[,charging]|game=<e2e4 e7e5 ...>|firmware=<version>] | " +
            "publish:<CMS firmware content type> | google:<email> | pick[:<picture file>] | " +
            "chesscom[:loaded|game=<w|b>|move=<e2e4>|end=<1-0|0-1|1/2-1/2>|signin] (each script the app runs on the page is printed) | " +
            "friend:<email> | friend[:request|invite[=<w|b>]|accept|reject|move=<e2e4>|draw|resign]"
    }

    /** Runs a command of the parties outside the app; false for one it does not know. */
    fun run(op: String, arg: String): Boolean {
        val (what, value) = arg.substringBefore('=') to arg.substringAfter('=', "")
        when (op) {
            "board" -> board(what, value)
            "publish" -> {
                StandIns.cms!!.publish(arg, ByteArray(20_000) { (it * 31 + it / 251).toByte() })
                println("the CMS serves a firmware file for $arg")
            }
            "google" -> answer("Google's sign-in screen", { it.component?.className?.startsWith("com.google.android.gms") == true },
                googleSignInResult(arg, arg.substringBefore('@').replaceFirstChar { it.uppercase() }, "Google"))
            "pick" -> answer("the picture picker", { it.action == Intent.ACTION_GET_CONTENT || it.action == MediaStore.ACTION_IMAGE_CAPTURE },
                if (arg.isEmpty()) pickedPicture(app.cacheDir) else Intent().setData(Uri.fromFile(File(arg))))
            "chesscom" -> page(what, value)
            "friend" -> if ('@' in arg) friend = Friend(arg) else checkNotNull(friend) { "no friend yet: friend:<email>" }.run(what, value)
            else -> return false
        }
        launcher.idle(1000)
        return true
    }

    /**
     * An intent the app started that a party outside the app answers, or that brings back an activity below (AppAuth's
     * after its redirect); false for a new activity of the app. Notes the activities asked for a result.
     */
    fun answers(intent: Intent): Boolean {
        // Robolectric lists every start here, a plain startActivity with request code -1 (AppAuth's redirect back to its activity)
        generateSequence { shadowOf(launcher.activity).nextStartedActivityForResult }.toList().reversed()
            .filter { it.requestCode >= 0 }.forEach { requests += launcher.activity to it.intent }
        val below = launcher.controllers.lastOrNull { it.get().javaClass.name == intent.component?.className }
        when {
            below != null && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 -> {
                while (launcher.controllers.last() !== below) launcher.controllers.removeAt(launcher.controllers.size - 1).let { runCatching { it.pause().stop().destroy() } }
                below.newIntent(intent).restart().resume()
                launcher.activity = below.get()
                println("activity ${below.get().javaClass.name} (again)")
            }
            intent.action == Intent.ACTION_GET_CONTENT || intent.action == MediaStore.ACTION_IMAGE_CAPTURE -> println("the picture picker is open: pick answers it")
            intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS ->
                println("the system asks for ${intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.joinToString()}: click:Allow or click:Don't allow answers it")
            intent.component?.className?.startsWith("com.google.android.gms") == true -> println("Google's sign-in screen is open: google:<email> answers it")
            intent.action == Intent.ACTION_VIEW && intent.data?.scheme in listOf("http", "https") -> browse(intent.data.toString())
            else -> return false
        }
        return true
    }

    /** The shown activity, asked for a result, has finished: the one that asked gets the result and is shown again. */
    fun settle() {
        val done = launcher.controllers.lastOrNull()?.takeIf { launcher.controllers.size > 1 && it.get().isFinishing } ?: return
        val request = requests.lastOrNull { it.second.component?.className == done.get().javaClass.name } ?: return
        requests.remove(request)
        val (code, data) = shadowOf(done.get()).resultCode to shadowOf(done.get()).resultIntent
        launcher.controllers.removeAt(launcher.controllers.size - 1)
        runCatching { done.pause().stop().destroy() }
        val below = launcher.controllers.last()
        below.restart()
        shadowOf(request.first).receiveResult(request.second, code, data)
        below.resume()
        launcher.activity = below.get()
        println("activity ${below.get().javaClass.name} (with ${done.get().javaClass.simpleName}'s result $code)")
    }

    /** The system's permission screen over the shown activity: its latest request for permissions, or null when none shows. */
    private fun permissionRequest() = requests.lastOrNull { it.first === launcher.activity && it.second.action == PackageManager.ACTION_REQUEST_PERMISSIONS }?.second

    /** The permissions the permission screen over the shown activity asks for, or null when none shows. */
    fun permissionsAsked(): Array<String>? = permissionRequest()?.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)

    /**
     * A tap on [button] of the system's permission screen over the shown activity: Allow grants the permissions asked, Don't
     * allow refuses them, and the answer goes back to the activity that asked; false when no such screen or button shows.
     */
    fun permissionTap(button: String): Boolean {
        val request = permissionRequest()?.takeIf { button == "Allow" || button == "Don't allow" } ?: return false
        val asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        val allowed = button == "Allow"
        if (allowed) shadowOf(app).grantPermissions(*asked) else shadowOf(app).denyPermissions(*asked)
        answer("the permission screen", { it === request }, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(asked.size) { if (allowed) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }))
        return true
    }

    /** Answers the latest request [what] answers, as that party's screen would, with [result]. */
    private fun answer(what: String, asked: (Intent) -> Boolean, result: Intent) {
        val request = checkNotNull(requests.lastOrNull { asked(it.second) }) { "$what is not open" }
        requests.remove(request)
        shadowOf(request.first).receiveResult(request.second, Activity.RESULT_OK, result)
        println("$what answered")
    }

    private fun board(what: String, value: String) {
        when (what) {
            "" -> return println("board: ${if (board.connected) "connected" else "not connected"}, ${board.position.fen}, battery ${board.batteryLevel}%" +
                "${if (board.charging) " charging" else ""}, firmware ${board.firmwareVersion}, Wi-Fi '${board.wifiText ?: ""}', " +
                "chess.com credentials ${board.credentials ?: "none"}, ${board.savedGames.size} saved games; last frames " +
                board.received.takeLast(6).joinToString(" ") { f -> f.joinToString("") { "%02x".format(it) } })
            "on" -> board.install(app)
            "off" -> { board.uninstall(); board.restart() }
            "move" -> board.moveOnBoard(value.take(2), value.drop(2).take(2))
            "wifi" -> board.askForWifiText()
            "credentials" -> board.askForChessDotComCredentials()
            "battery" -> board.setBattery(value.substringBefore(',').toInt(), charging = value.endsWith(",charging"))
            "game" -> board.savedGames += StandInBoard.SavedGame(board.savedGames.size + 200, value.split(' ').filter { it.isNotBlank() })
            "firmware" -> board.firmwareVersion = value
            else -> error("unknown board command '$what'")
        }
        println("board: $what $value".trimEnd())
    }

    /** The browser opens [url]; a page that sends the browser back to the app (an OAuth redirect) opens the app there. */
    private fun browse(url: String) {
        println("browser opens $url")
        val back = pageRedirect(url)?.takeIf { it.startsWith(app.packageName + ":") } ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(back)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = checkNotNull(app.packageManager.queryIntentActivities(intent, 0).firstOrNull { it.activityInfo.packageName == app.packageName }) { "no activity for $back" }
        println("browser: the page sends it back to the app ($back)")
        launcher.activity.startActivity(intent.setClassName(app, target.activityInfo.name))
    }

    /** chess.com's page in the shown game screen, played as its script reports to the app. */
    private fun page(what: String, value: String) {
        val page = checkNotNull(views(launcher.activity.window.decorView).filterIsInstance<WebView>().firstOrNull()) { "no chess.com page shown" }
        val js = { shadowOf(page).getJavascriptInterface("AndroidMobile") as WebAppInterface }
        val moves = (shadowOf(page) as PageScripts).moves
        when (what) {
            "" -> return println("chess.com page: ${shadowOf(page).lastLoadedUrl}; the app's last script: ${shadowOf(page).lastEvaluatedJavascript?.take(120)}")
            "loaded" -> shadowOf(page).webViewClient.onPageFinished(page, shadowOf(page).lastLoadedUrl)
            "game" -> { moves.clear(); js().getGameInfo(ChessDotComPage.gameInfo(value)) }
            "move" -> { js().moveInfo(ChessDotComPage.moveInfo(value, white = moves.size % 2 == 0)); moves += value }
            "end" -> js().gameEnd(ChessDotComPage.gameEnd(value, moves.size, checkNotNull(moves.lastOrNull()) { "no move in the page's game" }))
            "signin" -> ChessDotComPage.signIn(page)
            else -> error("unknown chesscom command '$what'")
        }
        println("chess.com page: $what $value".trimEnd())
    }

    /**
     * chess.com's page prints each script the app runs on it, as it runs (Robolectric's WebView keeps only the last, and the
     * app's once-a-second state poll soon replaces a move sent): a script run again after itself (the poll) is printed once.
     * It keeps the moves of its game, its own and those the app makes on it (the board's).
     */
    @Implements(WebView::class)
    class PageScripts : ShadowWebView() {
        val moves = mutableListOf<String>()

        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            if (script != lastEvaluatedJavascript) println("chess.com page: the app runs ${script.take(120)}")
            Regex("make(?:Promotion)?Move\\('(..)','(..)'(?:, '(.)')?\\);").matchEntire(script)?.let { moves += it.groupValues.drop(1).joinToString("") }
            super.evaluateJavascript(script, callback)
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Another user of the app, signed in on another phone: his own app's ChessUpRepository on the backend and game-server
     * stand-ins (its account added there if new). What he gets is printed; he answers the last request, invite or draw offer.
     */
    private inner class Friend(email: String) {
        private val user: UserEntity
        private val repo: ChessUpRepository
        private val scope = CoroutineScope(Dispatchers.IO)
        private var last: Pair<String, String>? = null
        private var invitedTime = TimeVariant.TV5_5
        /** His side in the game of the app's invite (its sender's side is the invite's opponentSide), and in the game of his own. */
        private var invitedWhite = false
        private var invitingWhite = true
        private val game = Board()
        private var clocks = LongArray(2)
        private var increment = 0L
        private var turnStarted = 0L

        init {
            val store = StandIns.backend!!.store
            val profile = store.profile(store.users.getOrPut(email.lowercase()) { mutableMapOf("_id" to email, "user" to mutableMapOf<String, Any?>(
                "firstName" to email.substringBefore('@').replaceFirstChar { it.uppercase() }, "lastName" to "", "screenName" to email.substringBefore('@'),
                "email" to email, "userID" to "u-$email", "auxID" to "aux-$email", "isEligibleAge" to true, "skillLevel" to 2.0, "authType" to 4.0, "timeStamp" to "0")) })
            user = UserEntity(ProfileEntity(profile["firstName"] as String, profile["lastName"] as String? ?: "", profile["screenName"] as String?, email,
                profile["userID"] as String, profile["auxID"] as String, "", null, null, true, 2, null, null, null, 4, "0", null))
            repo = secondUserRepository(app, user)
            listen(repo.friendRequest) { last = "request" to it.id; "a friend request from ${it.displayName}" }
            listen(repo.gameInvite) { last = "invite" to it.id; invitedTime = it.game?.timeVariant ?: TimeVariant.TV5_5; invitedWhite = it.game?.opponentSide == Side.BLACK
                "a game invite from ${it.displayName} (${it.game?.timeVariant}, they play ${it.game?.opponentSide})" }
            listen(repo.drawOffer) { last = "draw" to it.user.auxID; "a draw offer" }
            listen(repo.friendRequestResponse) { "the friend request ${if (it.accept) "accepted" else "rejected"}" }
            listen(repo.gameInviteResponse) { if (it.accept) start(invitingWhite, TimeVariant.TV5_5); "the game invite ${if (it.accept) "accepted" else "rejected"}" }
            listen(repo.drawResponse) { "the draw offer ${if (it.accept) "accepted" else "rejected"}" }
            listen(repo.move) { m ->
                game.doMove(Move(m.move, game.sideToMove))
                m.whiteTimeRemaining?.takeIf { it > 0 }?.let { clocks[0] = it }
                m.blackTimeRemaining?.takeIf { it > 0 }?.let { clocks[1] = it }
                turnStarted = System.currentTimeMillis()
                "the move ${m.move} (clocks: white ${m.whiteTimeRemaining} ms, black ${m.blackTimeRemaining} ms)"
            }
            listen(repo.resign) { "a resignation" }
            listen(repo.abort) { "the game aborted" }
            listen(repo.assistanceLevelChange) { "an assistance level change to ${it.changedAssistance}" }
            listen(repo.gameTimerUpdate) { "the clocks: white ${it.whiteTimeRemaining} ms, black ${it.blackTimeRemaining} ms" }
            listen(repo.gameEndOnTime) { "the game's end on time ($it)" }
            account(email)
            println("friend ${user.user.email} is online")
        }

        /**
         * The app's withdrawn friend request and a friend it removed reach him through the backend only (no game-server
         * message), as his app reads his account at its next refresh: his friends and friend requests there are printed as they change.
         */
        private fun account(email: String) = scope.launch {
            val store = StandIns.backend!!.store
            var seen: String? = null
            while (true) {
                val profile = store.profile(store.users.getValue(email.lowercase()))
                val now = runCatching { "friends ${profile.list("friends").map { it.obj("friend").str("screenName") }}, " +
                    "friend requests from ${profile.list("friendRequests").map { it.obj("attributes").str("screenName") }}" }.getOrNull() ?: seen // read while the backend writes
                if (seen != null && now != seen) println("friend ${user.user.screenName}'s account: $now")
                seen = now
                delay(200)
            }
        }

        private fun <T> listen(flow: Flow<T>, said: (T) -> String) {
            scope.launch { flow.collect { println("friend ${user.user.screenName} gets ${said(it)}") } }
        }

        private fun start(white: Boolean, time: TimeVariant) {
            game.loadFromFen(Board().fen)
            clocks = longArrayOf(time.timeMinutes * 60_000L, time.timeMinutes * 60_000L)
            increment = time.incrementSeconds * 1000L
            turnStarted = System.currentTimeMillis()
            println("friend ${user.user.screenName} plays ${if (white) "white" else "black"}")
        }

        /** Runs [block] as the friend's app would (the session is his meanwhile). */
        private fun does(block: suspend ChessUpRepository.() -> Unit) = runBlocking(Dispatchers.IO) {
            val own = AppSession.user
            AppSession.user = user
            try { repo.block() } finally { AppSession.user = own }
        }

        fun run(what: String, value: String) {
            val me = AppSession.user!!.user
            when (what) {
                "request" -> does { sendFriendRequest(me.auxID) }
                "invite" -> {
                    invitingWhite = value != "b"
                    does { sendGameInvite(GameSetup(AssistanceLevel.TWO, HintLimit.THREE, if (invitingWhite) Side.WHITE else Side.BLACK, TimeVariant.TV5_5,
                        OpponentType.ChessUp, AssistanceLevel.TWO, hostAssistance = AssistanceLevel.TWO, difficultyLevel = EloLevelType.Default,
                        remoteGame = RemoteGame(true, me.auxID, null, me.screenName ?: me.firstName), takeBacks = null)) }
                }
                "accept", "reject" -> {
                    val (kind, from) = checkNotNull(last) { "nothing to answer" }
                    val accept = what == "accept"
                    does {
                        when (kind) {
                            "request" -> if (accept) acceptFriendRequest(from) else rejectFriendRequest(from)
                            "invite" -> if (accept) acceptGameInvite(from) else rejectGameInvite(from)
                            else -> if (accept) acceptDraw(from) else rejectDraw(from)
                        }
                    }
                    if (kind == "invite" && accept) start(invitedWhite, invitedTime)
                    last = null
                }
                "move" -> {
                    val side = game.sideToMove.ordinal
                    clocks[side] += increment - (System.currentTimeMillis() - turnStarted)
                    check(game.doMove(Move(value, game.sideToMove))) { "$value is no legal move in ${game.fen}" }
                    turnStarted = System.currentTimeMillis()
                    does { sendMove(value, game.fen, clocks[side], clocks[1], clocks[0]) }
                }
                "draw" -> does { sendDrawOffer() }
                "resign" -> does { sendResign() }
                else -> error("unknown friend command '$what'")
            }
            println("friend ${user.user.screenName}: $what $value".trimEnd())
        }
    }
}

/** A device with a browser (AppAuth only looks for one that takes http and https). */
fun installBrowser(app: Context) {
    val browser = ComponentName("org.browser.example", "org.browser.example.Browser")
    shadowOf(app.packageManager).apply {
        installPackage(PackageInfo().apply { packageName = browser.packageName; signatures = arrayOf(Signature("b0a1")) })
        addActivityIfNotPresent(browser)
        addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
        })
    }
}

/** Where the page at [url] sends the browser on (a redirect's Location), or null when it shows a page. */
fun pageRedirect(url: String): String? {
    val page = URL(url).openConnection() as HttpURLConnection
    page.instanceFollowRedirects = false
    return page.getHeaderField("Location")?.takeIf { page.responseCode in 300..399 }
}

/** What Google's sign-in screen answers for the account [email]: the account with its ID token (a JWT the backend decodes). */
fun googleSignInResult(email: String, firstName: String, lastName: String): Intent {
    val jwt = { json: String -> Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray()) }
    val idToken = jwt("""{"alg":"RS256","kid":"k","typ":"JWT"}""") + "." + jwt(
        """{"iss":"accounts.google.com","azp":"a","aud":"YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com","sub":"7",""" +
            """"email":"$email","iat":0,"exp":${System.currentTimeMillis() / 1000 + 3600}}""") + ".sig"
    val account = GoogleSignInAccount.zaa("7", idToken, email, "$firstName $lastName", firstName, lastName, null as Uri?, 0L, "7", emptySet<Scope>())
    return Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
}

/** What a gallery or camera answers: a picture file (made in [dir]) as the result's data. */
fun pickedPicture(dir: File): Intent {
    val picture = File(dir, "picked${System.nanoTime()}.png").apply {
        outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 120, 200)) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    return Intent().setData(Uri.fromFile(picture))
}

/** A second user's app: its repository as the app's modules build it, the session his while it is made (no Room of its own). */
fun secondUserRepository(context: Context, user: UserEntity): ChessUpRepository {
    val own = AppSession.user
    AppSession.user = user
    try {
        val moshi = MoshiModule().provideMoshi()
        val network = RetrofitModule()
        val module = ChessUpPlatformModule()
        val noRoom = Proxy.newProxyInstance(UserDao::class.java.classLoader, arrayOf(UserDao::class.java)) { _, _, _ -> null } as UserDao
        return module.provideChessUpRepository(moshi, module.provideChessUpApi(network.provideRetrofit(
            network.provideOkHttpClient(network.provideChessUpInterceptor(context), context)), moshi), ChessUpActivityRepository(noRoom))
    } finally {
        AppSession.user = own
    }
}

/** chess.com's page as its script reports to the app (the page itself can't be had here). */
object ChessDotComPage {
    /** A game of the player (the host) with [hostColor] ("w" or "b") against "them", 10 minutes. */
    fun gameInfo(hostColor: String) = """{"msgType":1,"gameInfo":{"host":{"name":"me","color":"$hostColor","rating":"(1500)"},
            "opponent":{"name":"them","color":"${if (hostColor == "w") "b" else "w"}","rating":"(1400)"},"gameTime":{"baseTime":600000,"increment":0}}}"""

    fun moveInfo(move: String, white: Boolean) =
        """{"${if (white) "white" else "black"}":{"move":"$move","time":"9:58"},"lastTurnWasWhite":{"lastTurnWasWhite":$white}}"""

    /** The game's end with [result] ("1-0", "0-1", "1/2-1/2") after [ply] half moves, the last of them [last] (the job test's game ends with e7e5). */
    fun gameEnd(result: String, ply: Int, last: String = "e7e5") = """{"moveCausedGameEnd":false,"lastMove":{"from":"${last.take(2)}","to":"${last.substring(2, 4)}",
            "san":"","fen":"","beforeFen":"","isPromotionMove":${last.length > 4},"promotion":"${last.drop(4)}","pieceMoved":"","moveColor":${2 - ply % 2},"isCapture":false,"causedCheck":false,"causedCheckMate":false,
            "isCastleMove":false,"ply":$ply,"fullMoveCount":${(ply + 1) / 2},"result":{"result":"$result","whiteWon":${result == "1-0"},"isDraw":${result == "1/2-1/2"},"endType":1}}}"""

    /** The user signs in on the page, which goes on to /home with the session cookies. */
    fun signIn(page: WebView) {
        CookieManager.getInstance().setCookie("https://www.chess.com/home", "PHPSESSID=abc")
        CookieManager.getInstance().setCookie("https://www.chess.com/home", "CHESSCOM_REMEMBERME=def")
        shadowOf(page).webViewClient.onPageFinished(page, "https://www.chess.com/home")
    }
}
