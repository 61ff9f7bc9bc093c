/*
 * Renders the play screen's list of game platforms and turns a tap on a card into an OpponentType
 * passed to onClickNewGame. PlayableGamePlatforms gathers the inputs: the network state from the
 * connectivity manager picks the tint for the online cards, and the Lichess connection state comes
 * from a Hilt view model that is asked for a fresh value during composition and on each resume.
 * PlatformList draws an offline section with the AI and two-player board cards, and an online
 * section with the Chess.com, Lichess and ChessUp cards. It reads the board's Bluetooth connection
 * itself from a BleViewModel. Local Compose state decides whether the Lichess login panel and the
 * buy-a-board dialog are shown, and the two previews feed PlatformList a one-value flow instead of
 * the view model.
 */
package com.ralraria.chessup.ui.main.play

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.ralraria.chessup.R
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.database.ContentfulRepository
import com.ralraria.chessup.gamesetup.BuyABoardDialog
import com.ralraria.chessup.lichess.model.LichessConnectionState
import com.ralraria.chessup.lichess.presentation.LichessLogin
import com.ralraria.chessup.lichess.presentation.LichessLoginViewModel
import com.ralraria.utils.nullIfEmpty
import com.rendaza.chessup.network.ChessupConnectivityManager
import com.zenlavia.chessup.ble.BleBoardInfoRepository
import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.ble.ui.BleViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Entry composable that resolves network and Lichess state and hands them, with the repositories
 * and the click callback, to PlatformList. onClickNewGame defaults to a no-op, so callers that
 * pass nothing get cards that do nothing on the AI, two-player and online taps.
 */
@Composable
fun PlayableGamePlatforms(
    bleBoardInfoRepository: BleBoardInfoRepository,
    contentfulRepository: ContentfulRepository,
    chessupConnectivityManager: ChessupConnectivityManager,
    onClickNewGame: (opponentType: OpponentType) -> Unit = {},
) {
    // Reading .value on the collected state subscribes this composable, so each new network state
    // recomposes it and recomputes the tint below.
    val networkState = chessupConnectivityManager.networkStateFlow.collectAsState().value
    // Only the Connected state gets the online colour; every other NetworkState value falls to the
    // offline colour. For example, if the flow emits Connected, the three online cards tint with
    // online_indicator, and on any other state they tint with connection_offline.
    val remoteGameEnabledColorId = if (networkState == ChessupConnectivityManager.NetworkState.Connected) {
        R.color.online_indicator
    } else {
        R.color.connection_offline
    }
    // hiltViewModel scopes the view model to the current navigation entry or activity, so
    // recompositions reuse the same instance rather than creating a new one.
    val lichessLoginViewModel = hiltViewModel<LichessLoginViewModel>()
    // The initial value stands in until the flow emits: a disconnected message, the offline colour
    // and an empty username. While the username is empty, a tap on the Lichess card toggles the
    // login panel instead of starting a game.
    val lichessConnectionStateState =
        lichessLoginViewModel.lichessConnectionState.collectAsState(
            LichessConnectionState(
                R.string.notification_ble_message_disconnected,
                R.color.connection_offline,
                ""
            )
        )
    // Runs on every composition of this function, not just the first, so the view model is asked
    // to recompute its connection state whenever the network state or anything else read here
    // changes.
    lichessLoginViewModel.lichessConnectionString()
    // Listens for lifecycle events through OnLifecycleEvent and reacts only to ON_RESUME; all
    // other events fall into the empty else branch.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Refreshing on resume lets a Lichess login finished outside the app, then
                // returned from, show up as a username on the card.
                lichessLoginViewModel.lichessConnectionString()
            }
            else -> {
            }
        }
    }
    // Wraps the list in the app theme so the colours and typography used by PlatformList resolve
    // against it.
    ChessUpTheme {
        Column {
            // The square aspect ratio, 12 dp clip and horizontal padding are applied only to the
            // two offline cards, because PlatformList passes this modifier to them alone; the
            // online cards build their own modifiers.
            PlatformList(
                modifier = Modifier
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .padding(horizontal = 8.dp),
                bleBoardInfoRepository = bleBoardInfoRepository,
                contentfulRepository = contentfulRepository,
                lichessConnected = lichessConnectionStateState,
                remoteGameEnabledColorId = remoteGameEnabledColorId,
                onClickNewGame = onClickNewGame
            )
        }
    }
}

/**
 * Light-theme preview with no repositories, so the default null values apply and a tap on the
 * two-player card does nothing.
 */
@Preview(showBackground = true)
@Composable
fun PlatformListPreview() {
    // A cold flow that emits a single connected state, standing in for the view model's flow so
    // the preview can render without Hilt-provided data.
    val fakeLichessConnectionInfo: Flow<LichessConnectionState> =
        flow {
            emit(LichessConnectionState(R.string.notification_ble_message_connected, R.color.best_move_green, ""))
        }
    // Unlike the dark preview, this one is not wrapped in ChessUpTheme, so it renders with the
    // default MaterialTheme values.
    PlatformList(
        modifier = Modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(12.dp))
            .padding(8.dp),
        lichessConnected = fakeLichessConnectionInfo.collectAsState(
            LichessConnectionState(
                R.string.notification_ble_message_disconnected,
                R.color.connection_offline,
                ""
            )
        )
    )
}

/**
 * Same as the light preview but forced into night mode, wrapped in the dark theme, and without the
 * 8 dp padding on the offline cards.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun PlatformListDarkPreview() {
    val fakeLichessConnectionInfo: Flow<LichessConnectionState> =
        flow {
            emit(LichessConnectionState(R.string.notification_ble_message_connected, R.color.best_move_green, ""))
        }
    ChessUpTheme(
        darkTheme = true
    ) {
        PlatformList(
            modifier = Modifier
                .aspectRatio(1f)
                .clip(RoundedCornerShape(12.dp)),
            lichessConnected = fakeLichessConnectionInfo.collectAsState(
                LichessConnectionState(
                    R.string.notification_ble_message_disconnected,
                    R.color.connection_offline,
                    ""
                )
            )
        )
    }
}

/**
 * Draws both sections of cards and owns the UI-only state. The repositories are nullable so
 * previews can omit them. lichessConnected is passed as a State, not a plain value, so click
 * lambdas read the latest username at tap time. remoteGameEnabledColorId is a colour resource id
 * tinting all three online cards.
 */
@Composable
fun PlatformList(
    modifier: Modifier,
    bleBoardInfoRepository: BleBoardInfoRepository? = null,
    contentfulRepository: ContentfulRepository? = null,
    lichessConnected: State<LichessConnectionState>,
    remoteGameEnabledColorId: Int = R.color.online_indicator,
    onClickNewGame: (opponentType: OpponentType) -> Unit = {},
) {
    // This scope is tied to this composable, so a coroutine launched from the dialog is cancelled
    // if PlatformList leaves composition before it finishes.
    val coroutineScope = rememberCoroutineScope()
    // Both flags survive recomposition through remember but are lost if the composable leaves
    // composition, so the login panel and dialog start hidden each time it is freshly composed.
    var isLichessConnectVisible by remember { mutableStateOf(false) }
    var showBuyABoardDialog by remember { mutableStateOf(false) }
    // A plain var reset to empty on every composition and filled from AppSession below. It is not
    // Compose state, so changes to the session user show only when something else triggers a
    // recomposition.
    var chessUpUserName = ""
    val context = LocalContext.current
    val bleConnectionStateModel: BleViewModel = hiltViewModel<BleViewModel>()
    // Starts as Disconnected until the view model's flow emits, so the two-player card opens the
    // buy-a-board dialog rather than a game until a connection is reported.
    val bluetoothConnected: BleConnectionState by bleConnectionStateModel.connectionState.collectAsState(BleConnectionState.Disconnected)
    // Only the exact Connected state counts; any other BleConnectionState value is treated as not
    // connected for both the tint and the tap.
    val boardConnected = bluetoothConnected == BleConnectionState.Connected
    val connectionColor = if (boardConnected) {
        colorResource(
            id = R.color.online_indicator
        )
    } else {
        colorResource(
            id = R.color.connection_offline
        )
    }
    // Hides the Lichess login panel on every resume, so returning to the screen after leaving it,
    // for example to log in elsewhere, closes the panel.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                isLichessConnectVisible = false
            }
            else -> {
            }
        }
    }

    // AppSession.user is read once per composition; if it or its inner user is null, the name
    // stays empty and the ChessUp card shows a blank caption.
    val chessupUserValue = AppSession.user
    if (chessupUserValue != null) {
        // Prefers the screen name; when that is null or nullIfEmpty yields null, it joins first
        // and last name with a space. If those are null, string interpolation writes the word null
        // into the name.
        chessupUserValue.user?.let { user ->
            chessUpUserName = user.screenName?.nullIfEmpty() ?: "${user.firstName} ${user.lastName}"
        }
    }
    Column(modifier = Modifier.padding(horizontal = 8.dp)) {
        Text(
            text = stringResource(R.string.offline_mode),
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp)
                .fillMaxWidth(),
            color = colorResource(id = R.color.title),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.body1
        )
        // The two offline cards share one Row and each takes weight 1f, so they split the width
        // equally; with the square aspect ratio from the caller, each ends up half the row wide
        // and just as tall.
        Row(verticalAlignment = Alignment.Top) {
            // The AI card always starts a game on tap, regardless of network or board state; its
            // status dot is always tinted with the online colour.
            Card(
                modifier = modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple()
                    ) {
                        onClickNewGame(OpponentType.AI)
                    },
                shape = RoundedCornerShape(16.dp),
                elevation = 2.dp
            ) {
                Box {
                    Image(
                        painter = painterResource(id = R.drawable.ic_baseline_circle_16),
                        contentDescription = stringResource(id = R.string.avatar_content_description),
                        modifier = Modifier.padding(8.dp),
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.online_indicator))
                    )
                }
            }
            // The two-player card requires a connected board: with a connection it starts an
            // over-the-board game, and without one it opens the buy-a-board dialog.
            Card(
                modifier = modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple()
                    ) {
                        // When no BleBoardInfoRepository is supplied, as in the previews, the tap
                        // is ignored entirely, even if a board is connected.
                        if (bleBoardInfoRepository != null) {
                            if (boardConnected) {
                                onClickNewGame(OpponentType.OTB)
                            } else {
                                showBuyABoardDialog = true
                            }
                        }
                    },
                shape = RoundedCornerShape(16.dp),
                elevation = 2.dp
            ) {
                Box {
                    // The status dot follows the Bluetooth state through connectionColor, unlike
                    // the online cards, which follow the network state.
                    Image(
                        painter = painterResource(id = R.drawable.ic_baseline_circle_16),
                        contentDescription = stringResource(id = R.string.avatar_content_description),
                        modifier = Modifier.padding(8.dp),
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(
                            connectionColor
                        )
                    )
                    Text(
                        text = stringResource(id = R.string.two_players),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        textAlign = TextAlign.Center
                    )

                    // Centred in the Box, so the board image draws over the same area as the title
                    // text and the status dot, which sit at the top.
                    Image(
                        painter = painterResource(id = R.drawable.ic_platform_otb),
                        contentDescription = stringResource(id = R.string.avatar_content_description),
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .align(Alignment.Center),
                        contentScale = ContentScale.Inside
                    )
                }
            }
        }
        Text(
            text = stringResource(R.string.online_mode),
            modifier = Modifier.padding(start = 8.dp, top = 16.dp, end = 8.dp),
            color = colorResource(id = R.color.title),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
        // Each online card sits in its own full-width Row with 8 dp side and bottom padding,
        // stacking the three cards vertically.
        Row(
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                .fillMaxWidth()
        ) {
            // The Chess.com tap always passes ChessDotCom to the callback; the network tint is
            // only visual and does not block the tap.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple()
                    ) {
                        onClickNewGame(OpponentType.ChessDotCom)
                    },
                shape = RoundedCornerShape(16.dp),
                elevation = 2.dp
            ) {
                Box {
                    Image(
                        painter = painterResource(id = R.drawable.ic_baseline_circle_16),
                        contentDescription = stringResource(id = R.string.avatar_content_description),
                        modifier = Modifier.padding(8.dp),
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(colorResource(id = remoteGameEnabledColorId))
                    )
                    Row(
                        modifier = Modifier.padding(start = 24.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            modifier = Modifier.padding(16.dp)
                        ) {
                            Row {
                                Column {
                                    Text(text = "Chess.com")
                                    Text(
                                        text = "",
                                        style = MaterialTheme.typography.caption
                                    )
                                }
                                Box(
                                    modifier = Modifier
                                        .padding(start = 8.dp)
                                        .clip(RoundedCornerShape(4.dp))
                                        .background(colorResource(id = R.color.action)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = "BETA",
                                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                                        color = colorResource(id = R.color.title_secondary),
                                        textAlign = TextAlign.Center,
                                        style = MaterialTheme.typography.caption
                                    )
                                }
                            }
                        }
                        // The weighted Spacer takes all the space left in the Row, pushing the
                        // platform logo to the right edge of the card.
                        Spacer(modifier = Modifier.weight(1f))
                        Image(
                            painter = painterResource(id = R.drawable.ic_platform_chessdotcom),
                            contentDescription = stringResource(id = R.string.avatar_content_description),
                            modifier = Modifier.padding(horizontal = 16.dp),
                            contentScale = ContentScale.Inside
                        )
                    }
                }
            }
        }
        Row(
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                .fillMaxWidth()
        ) {
            // The username is read inside the click lambda, at tap time, so a login that completes
            // while the card is on screen changes what the next tap does.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple()
                    ) {
                        // When a username is already known, the tap starts a Lichess game.
                        // Otherwise the tap toggles the login panel.
                        if (lichessConnected.value.username.isNotEmpty()) {
                            onClickNewGame(OpponentType.LiChess)
                        } else {
                            // Each tap without a username flips the flag, so tapping twice opens
                            // and then closes the login panel.
                            isLichessConnectVisible = !isLichessConnectVisible
                        }
                    },
                shape = RoundedCornerShape(16.dp),
                elevation = 2.dp
            ) {
                Box {
                    Image(
                        painter = painterResource(id = R.drawable.ic_baseline_circle_16),
                        contentDescription = stringResource(id = R.string.avatar_content_description),
                        modifier = Modifier.padding(8.dp),
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(colorResource(id = remoteGameEnabledColorId))
                    )
                    Row(
                        modifier = Modifier.padding(start = 24.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            modifier = Modifier.padding(16.dp)
                        ) {
                            Text(
                                text = stringResource(id = R.string.online_lichess),
                                textAlign = TextAlign.Start
                            )
                            // Shows the connected Lichess username, or an empty caption while the
                            // state still holds the initial value or no user is logged in.
                            Text(
                                text = lichessConnected.value.username,
                                style = MaterialTheme.typography.caption
                            )
                        }
                        Spacer(modifier = Modifier.weight(1f))
                        Image(
                            painter = painterResource(id = R.drawable.ic_online_lichess),
                            contentDescription = stringResource(id = R.string.avatar_content_description),
                            modifier = Modifier.padding(horizontal = 16.dp),
                            contentScale = ContentScale.Inside,
                            colorFilter = ColorFilter.tint(colorResource(id = R.color.lichess_orange))
                        )
                    }
                }
            }
        }
        Row(
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The ChessUp tap always passes ChessUp to the callback, whether or not a user name
            // was found in AppSession.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple()
                    ) {
                        onClickNewGame(OpponentType.ChessUp)
                    },
                shape = RoundedCornerShape(16.dp),
                elevation = 2.dp
            ) {
                Box {
                    Image(
                        painter = painterResource(id = R.drawable.ic_baseline_circle_16),
                        contentDescription = stringResource(id = R.string.avatar_content_description),
                        modifier = Modifier.padding(8.dp),
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(colorResource(id = remoteGameEnabledColorId))
                    )
                    Row(
                        modifier = Modifier.padding(start = 24.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            modifier = Modifier.padding(16.dp)
                        ) {
                            Text(
                                text = stringResource(id = R.string.online_chessup),
                                textAlign = TextAlign.Start
                            )
                            // Shows the name built from AppSession above, or an empty caption when
                            // no session user is present.
                            Text(
                                text = chessUpUserName,
                                style = MaterialTheme.typography.caption
                            )
                        }
                        Spacer(modifier = Modifier.weight(1f))
                        Image(
                            painter = painterResource(id = R.drawable.ic_online_chessup),
                            contentDescription = stringResource(id = R.string.avatar_content_description),
                            modifier = Modifier.padding(horizontal = 16.dp),
                            contentScale = ContentScale.Inside,
                        )
                    }
                }
            }
        }
        // The login panel renders inside the Column below all the cards, so showing it makes the
        // column taller instead of overlaying the cards.
        if (isLichessConnectVisible) {
            LichessLogin()
        }
    }
    // The dialog is composed outside the Column, after it, and appears only while the flag set by
    // the two-player card is true.
    if (showBuyABoardDialog) {
        BuyABoardDialog(
            onCancel = { showBuyABoardDialog = false },
            onBuyBoardClicked = {
                coroutineScope.launch {
                    // The link is opened in a coroutine because openBuyABoardLink is called from a
                    // launched block; the dialog closes right away on the next line, without
                    // waiting for that coroutine to finish.
                    openBuyABoardLink(contentfulRepository, context)
                }
                showBuyABoardDialog = false
            }
        )
    }
}
