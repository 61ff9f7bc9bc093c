/*
 * Hosts the chess site inside a WebView and connects it to ChessDotComViewModel in both
 * directions. GameUIChessDotCom lays out the top bar, the WebView and a bottom control row, and
 * shows that row between the view model's GameStart and GameEnd effects. WebViewChessDotCom sets
 * up the WebView, exposes WebAppInterface to page scripts as AndroidMobile, injects the view
 * model's script after every finished page, and turns effects such as moves and reloads into
 * JavaScript calls. When the home page finishes loading it reads the session cookies and hands
 * them to the view model as a JSON fragment. decode is a standalone percent-decoder.
 */
package com.ralraria.chessup.presentation.game

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.ble.ui.BleControl
import com.ralraria.chessup.common.ui.InfoAndExitButtons
import com.ralraria.chessup.game.R
import com.ralraria.chessup.presentation.board.ChessDotComViewModel
import com.github.bhlangonijr.chesslib.PieceType
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon

/**
 * Screen for a game played through the site; the view model's effect stream decides whether the
 * bottom controls and their reserved space are shown.
 */
@Composable
fun GameUIChessDotCom(
    boardViewModel: ChessDotComViewModel,
    gameViewModel: GameViewModel,
    credentialMode: Boolean,
    onToggleClock: () -> Unit,
    connectionState: BleConnectionState,
    onExit: () -> Unit
) {
    // Reassigned on every recomposition from connectionState, so the top bar uses 5dp while
    // connected and 8dp otherwise; remember only keeps the same state object alive.
    val verticalPadding = remember { mutableStateOf(8.dp) }.apply {
        value = when (connectionState) {
            BleConnectionState.Connected -> 5.dp
            else -> 8.dp
        }
    }

    // True from a GameStart effect until the next GameEnd; it switches both the bottom control row
    // and the WebView's 40dp bottom padding.
    val showGameButtons = remember { mutableStateOf(false) }
    // Credential mode starts at the sign-in page, which is given the site root as its return
    // address; otherwise the root loads directly.
    val urlToRender = if (credentialMode) "https://www.chess.com/login_and_go?returnUrl=https://www.chess.com/" else "https://www.chess.com/"

    // Keyed on Unit, so collection starts once when this composable enters the composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        boardViewModel.effect.collect {
            when (it) {
                // Only game start and end matter here; every other effect is listed as a no-op so
                // the when covers the whole effect type, while WebViewChessDotCom collects the
                // same stream for the page-side effects.
                ChessDotComViewModel.Effect.GameStart -> {
                    showGameButtons.value = true
                }

                ChessDotComViewModel.Effect.GameEnd -> {
                    showGameButtons.value = false
                }

                is ChessDotComViewModel.Effect.Move,
                ChessDotComViewModel.Effect.Reload,
                ChessDotComViewModel.Effect.ReloadTest,
                ChessDotComViewModel.Effect.HideSelectPromotion,
                ChessDotComViewModel.Effect.RestartListener,
                ChessDotComViewModel.Effect.ShowSelectPromotion,
                ChessDotComViewModel.Effect.CollapseTimer,
                ChessDotComViewModel.Effect.ShowAppReview,
                is ChessDotComViewModel.Effect.CredentialExchange -> Unit
            }
        }
    }

    Box(Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Top bar and exit button
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = verticalPadding.value),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BleControl(boardViewModel.analyticsManager)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(
                        onClick = {
                            boardViewModel.reloadWebView()
                        },
                        content = {
                            Image(
                                painter = painterResource(R.drawable.refresh),
                                contentDescription = stringResource(R.string.content_description_board_orientation),
                                contentScale = ContentScale.Fit
                            )
                        }
                    )

                    // The trailing lambda handles the info click and forwards it as a
                    // GameInfoClicked event; the exit click calls onExit.
                    InfoAndExitButtons(onExitClicked = { onExit() }) {
                        gameViewModel.onEvent(GameViewModel.Event.GameInfoClicked)
                    }
                }
            }

            Box(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
                // The bottom padding keeps the page clear of the control row, which is drawn over
                // the bottom of this Box while showGameButtons is true.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .padding(bottom = if (showGameButtons.value) 40.dp else 0.dp)
                ) {
                    WebViewChessDotCom(urlToRender, boardViewModel, credentialMode, onExit)
                }
                if (showGameButtons.value) {
                    // Aligned to the bottom of the enclosing Box, so it sits in the 40dp strip
                    // freed by the WebView's padding.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomStart)
                            .background(colorResource(id = R.color.chess_dot_com_background)),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The only control in the row; its click calls onToggleClock.
                        GameControlButton(
                            backgroundColor = colorResource(id = R.color.chess_dot_com_green),
                            onClick = {
                                onToggleClock()
                            },
                            content = {
                                Image(
                                    painter = painterResource(id = R.drawable.mirror_pieces),
                                    contentDescription = null
                                )
                            })
                    }
                }
            }
        }

    }

    PromotionChessDotComUI(boardViewModel)
}

/**
 * Loads the page script from the view model off the main thread, then adds it to the page's head
 * as a script element; credential mode picks the remember-me script and afterwards calls
 * clickCheckbox in the page.
 */
private fun injectScriptFile(context: Context, view: WebView, viewModel: ChessDotComViewModel, credentialMode: Boolean) {
    try {
        // Catches anything thrown inside the launched coroutine, including failures of the view
        // model's script loaders, and logs it instead of crashing the app.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            Log.e("", "**** chessdotcom resource Caught Exception: ${exception.message}")
            exception.printStackTrace()
        }

        // A new scope on each call, tied to neither the WebView nor the composition, so every
        // finished page starts its own independent job.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            // The returned text is handed to window.atob below, so it has to be base64; base64
            // contains no quotes, which lets it sit unescaped inside the single-quoted string.
            val encoded = if (!credentialMode) {
                Log.d("", "*************** not credential mode")
                viewModel.getChessDotComJavascript(context)
            } else {
                Log.d("", "*************** credential mode")
                viewModel.getChessDotComRememberMeJavascript(context)
            }
            Log.d("", "*************** encoded: $encoded")
            // WebView calls have to happen on the UI thread, hence the switch back to Main after
            // loading on IO.
            withContext(Dispatchers.Main) {
                // Wraps the insertion in an immediately invoked function that creates a script
                // element, fills it with the decoded code and appends it to head.
                view.evaluateJavascript("javascript:(function() {" +
                        "var parent = document.getElementsByTagName('head').item(0);" +
                        "var script = document.createElement('script');" +
                        "script.type = 'text/javascript';" +
                        "script.innerHTML = window.atob('" + encoded + "');" +
                        "parent.appendChild(script)" +
                        "})()", null)
                // Sent only in credential mode, queued after the injection call.
                if (credentialMode) {
                    view.evaluateJavascript("clickCheckbox();", null)
                }
            }
        }
    } catch (e: IOException) {
        // Only an IOException thrown while creating or launching the coroutine lands here;
        // exceptions inside the coroutine go to exceptionHandler.
        e.printStackTrace()
    }
}

/**
 * Percent-decodes input: each run of consecutive %XX escapes is gathered as raw bytes and decoded
 * as UTF-8 together, and every other character, '+' included, is copied unchanged; malformed
 * escapes throw IllegalArgumentException.
 */
@Throws(UnsupportedEncodingException::class)
fun decode(input: String): String {
    // Byte buffer for one run of escapes; it is reset at the start of each run so earlier runs
    // don't leak in.
    val bout = ByteArrayOutputStream()
    val sbuf = StringBuffer(input.length)

    var i = 0
    while (i < input.length) {
        val c = input[i]

        when (c) {
            '%' -> {
                bout.reset()

                // Example: for "%C3%A9x" this loop reads C3 and A9, stops at 'x', and the two
                // bytes decode together to é.
                do {
                    // Two characters must follow the '%'; for "ab%4" (length 4, '%' at index 2), 2
                    // + 2 is not below 4, so it throws.
                    if (i + 2 >= input.length) {
                        throw IllegalArgumentException("Incomplete trailing escape ($c) pattern at $i")
                    }

                    // Hex digits of either case are accepted; anything else maps to -1 and fails
                    // the check below.
                    val d1 = input[i + 1].digitToIntOrNull(16) ?: -1
                    val d2 = input[i + 2].digitToIntOrNull(16) ?: -1

                    if (d1 == -1 || d2 == -1) {
                        throw IllegalArgumentException("Illegal characters in escape ($c) pattern at $i" + ": " + input.substring(i, i + 3))
                    }

                    // The high digit is shifted by four and the low digit added, e.g. '4' and '1'
                    // give 4*16 + 1 = 65.
                    bout.write((d1 shl 4) + d2)
                    // Steps past the whole escape, so the loop only continues if the very next
                    // character is another '%'.
                    i += 3
                } while (i < input.length && input[i] == '%')

                // Byte sequences that aren't valid UTF-8 come out as replacement characters rather
                // than an exception.
                sbuf.append(bout.toString("UTF-8"))
            }
            else -> {
                // Plain characters advance i by one; escapes advance it by three inside the loop
                // above.
                sbuf.append(c)
                i++
            }
        }
    }

    return sbuf.toString()
}

/**
 * Creates the WebView once through AndroidView, keeps a local reference so view-model effects
 * become page calls, and watches page loads and main-frame navigations.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewChessDotCom(
    urlToRender: String,
    chessDotComViewModel: ChessDotComViewModel,
    credentialMode: Boolean,
    onExit: () -> Unit
) {
    // Set inside the factory; until the factory has run, every handler below sees null and its
    // effect is dropped.
    var webView: WebView? = null
    val context = LocalContext.current

    // Collects the same effect stream as GameUIChessDotCom, but acts only on the effects that
    // concern the page.
    LaunchedEffect(Unit) {
        chessDotComViewModel.effect.collect {
            when (it) {
                is ChessDotComViewModel.Effect.Move -> {
                    val move = it.move
                    // A move counts as a promotion only if a piece with a type other than NONE is
                    // attached; otherwise a plain move is sent.
                    if (move.promotion != null && move.promotion.pieceType != null && move.promotion.pieceType != PieceType.NONE) {
                        webView?.let {
                            // Squares and piece are lowercased, e.g. E7 to E8 promoting to a white
                            // queen becomes makePromotionMove('e7','e8', 'q').
                            it.evaluateJavascript("makePromotionMove('${move.from.toString().lowercase(Locale.ROOT)}','${move.to.toString().lowercase(Locale.ROOT)}', '${move.promotion.fenSymbol.lowercase(Locale.ROOT)}');", null)
                        }
                    } else {
                        webView?.let {
                            // E.g. a move from E2 to E4 is sent as makeMove('e2','e4').
                            it.evaluateJavascript("makeMove('${move.from.toString().lowercase(Locale.ROOT)}','${move.to.toString().lowercase(Locale.ROOT)}');", null)
                        }
                    }
                }
                ChessDotComViewModel.Effect.Reload -> {
                    webView?.let {
                        // Only asks the page for its current game state; ReloadTest below reloads
                        // the whole page, which runs onPageFinished and the injection again.
                        it.evaluateJavascript("getCurrentGameState();", null)
                    }
                }
                ChessDotComViewModel.Effect.ReloadTest -> {
                    webView?.let {
                        it.reload()
                    }
                }
                ChessDotComViewModel.Effect.GameStart -> {
                    // Scrolls the page back to its top-left corner when a game starts.
                    webView?.scrollTo(0,0)
                }
                ChessDotComViewModel.Effect.GameEnd -> Unit
                ChessDotComViewModel.Effect.HideSelectPromotion -> Unit
                ChessDotComViewModel.Effect.RestartListener -> {
                    webView?.let {
                        // Calls the page's restartLiveGameMonitor function without reloading.
                        it.evaluateJavascript("restartLiveGameMonitor();", null)
                    }
                }
                ChessDotComViewModel.Effect.ShowSelectPromotion -> Unit
                ChessDotComViewModel.Effect.CollapseTimer -> Unit
                ChessDotComViewModel.Effect.ShowAppReview -> Unit
                is ChessDotComViewModel.Effect.CredentialExchange -> Unit
            }
        }
    }

    AndroidView(
        factory = {
            WebView(it).apply {
                // Hands this instance to the effect handler above; the factory runs only when the
                // view is first created.
                webView = this

                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                // Script injection and the AndroidMobile bridge both depend on JavaScript being
                // enabled; file and content URLs stay disabled.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                settings.setSupportZoom(true)
                settings.builtInZoomControls = true
                settings.displayZoomControls = false
                settings.allowFileAccess = false
                settings.allowContentAccess = false
                // Removes the "; wv" token, then the first "Version.../... " segment, so these
                // WebView-specific parts are dropped from the user agent.
                settings.userAgentString = settings.userAgentString.replace("; wv", "")
                settings.userAgentString = settings.userAgentString.replace(("Version(.*?)/(.*?) ").toRegex(), "")
                // Every request goes to the network instead of the HTTP cache.
                settings.cacheMode = WebSettings.LOAD_NO_CACHE

                // Page scripts reach WebAppInterface as window.AndroidMobile;
                // shouldOverrideUrlLoading adds or removes it again according to the target host.
                addJavascriptInterface(
                    WebAppInterface(chessDotComViewModel),
                    "AndroidMobile"
                )

                webChromeClient = object : WebChromeClient() {
                    // Sends page console output to Logcat; returning true marks the message as
                    // handled.
                    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                        Log.d("WebView", "***** console message: ${consoleMessage.message()}")
                        return true
                    }
                }

                webViewClient = object: WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        // Runs for every finished page, so each load, including reloads and
                        // redirects, gets the script again.
                        injectScriptFile(context, view, chessDotComViewModel, credentialMode)
                        // Cookie reading runs in its own IO coroutine, independent of the
                        // injection job.
                        CoroutineScope(Dispatchers.IO).launch {
                            // Credentials are read only when the finished URL is exactly this
                            // string; a query string or trailing slash skips the block.
                            if (url == "https://www.chess.com/home") {
                                var session = ""
                                var remember = ""
                                var hasSession = false
                                var hasRemember = false
                                // The cookie header is one string of name=value pairs separated by
                                // semicolons.
                                val cookies: List<String> = CookieManager.getInstance().getCookie(url)!!.split(";")
                                for (cookie in cookies) {
                                    // limit = 2 keeps any '=' inside a value, and entries without
                                    // '=' are skipped just below.
                                    val values = cookie.trim().split("=", limit = 2)
                                    if (values.size < 2) continue
                                    if (values[0] == "PHPSESSID") {
                                        hasSession = true
                                        session = "\"session\":{\"sessionid\":\"" + values[1] + "\"}"
                                    } else if (values[0] == "CHESSCOM_REMEMBERME") {
                                        hasRemember = true
                                        remember = "\"remember\":{\"rememberMe\": \"" + values[1] + "\"}"
                                    }
                                }
                                // Builds a JSON member, e.g. with both cookies
                                // "auth":{"session":{"sessionid":"a"},"remember":{"rememberMe":
                                // "b"}}, and with neither just "auth":{}.
                                var auth = "\"auth\":{"
                                if (hasSession && hasRemember) {
                                    auth += "$session,$remember"
                                } else if (hasSession) {
                                    auth += session
                                } else if (hasRemember){
                                    auth += remember
                                }
                                auth += "}"

                                // Sent on every home-page load, even when no cookie matched,
                                // together with the current mode.
                                chessDotComViewModel.updateChessDotComCredentials(auth, credentialMode)
                            }
                        }
                    }

                    // Only main-frame navigations change the bridge; subframe requests leave it as
                    // it is.
                    override fun shouldOverrideUrlLoading(
                        webView: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        // Pages of other sites (e.g. a sign-in provider) still load here, but
                        // without the native bridge; it comes back for the site's own pages.
                        val allowedHost = Uri.parse(urlToRender).host?.removePrefix("www.")
                        // Null for URLs without a host, in which case a main-frame navigation
                        // loses the bridge.
                        val host = request?.url?.host
                        if (request?.isForMainFrame == true && allowedHost != null) {
                            if (host != null && (host == allowedHost || host.endsWith(".$allowedHost"))) {
                                // Interface changes take effect from the next page load, so
                                // changing them before the navigation applies them to the page
                                // about to load.
                                webView?.addJavascriptInterface(WebAppInterface(chessDotComViewModel), "AndroidMobile")
                            } else {
                                webView?.removeJavascriptInterface("AndroidMobile")
                            }
                        }
                        // The base class returns false, so the WebView loads every URL itself
                        // rather than handing it off.
                        return super.shouldOverrideUrlLoading(webView, request)
                    }
                 }
                // Loaded only from the factory; later changes to urlToRender don't reload the
                // existing view.
                loadUrl(urlToRender)
            }
        }
    )

    // The credential dialog is composed alongside the WebView and gets onExit to leave the screen.
    CredentialChessDotComDialog(chessDotComViewModel, onExit)
}

/**
 * Same slot-lambda pattern as the other game-control icons, drawing the game clock drawable with
 * the clock string as its content description.
 */
@Suppress("ktlint")
internal val gameClockIcon: @Composable RowScope.() -> Unit = {
        Icon(
          painter = painterResource(com.ralraria.chessup.game.R.drawable.ic_game_clock),
          contentDescription = stringResource(com.ralraria.chessup.game.R.string.clock)
        )
    }
