/*
 * Renders a collapsible connected-platforms section: a tappable header toggles an animated list
 * holding two status cards, one for the app's own online account and one for the Lichess link. The
 * Lichess card is driven by a flow from a Hilt-provided view model. That flow is collected into
 * Compose state, which starts from a disconnected placeholder. The view model is asked to refresh
 * that state when the section composes and again on every resume. OnLifecycleEvent bridges Android
 * lifecycle events into composables, and both the section and the list use it. Tapping the Lichess
 * status cell shows LichessLogin until the next resume hides it again.
 */
package com.ralraria.chessup.ui.main.play

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralraria.chessup.R
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.lichess.model.LichessConnectionState
import com.ralraria.chessup.lichess.presentation.LichessLogin
import com.ralraria.chessup.lichess.presentation.LichessLoginViewModel
import com.ralraria.utils.nullIfEmpty
import kotlinx.coroutines.flow.flow

@Composable
fun ConnectedPlatforms(modifier: Modifier = Modifier) {
    // hiltViewModel returns the instance tied to the nearest ViewModelStoreOwner, so recomposition
    // reuses the same model rather than creating a new one.
    val model: LichessLoginViewModel = hiltViewModel()
    // Held with remember, so it survives recomposition but not a configuration change; it starts
    // false, so the list begins collapsed.
    val showList = remember { mutableStateOf(false) }
    // Until the flow emits, the cards show this placeholder: the disconnected text, a grey status
    // cell and an empty username.
    val lichessConnected = model.lichessConnectionState.collectAsState(
        initial = LichessConnectionState(
            R.string.notification_ble_message_disconnected,
            R.color.button_grey,
            ""
        )
    )
    // Called straight from the composable body, so it runs each time this function recomposes, not
    // only on first display.
    model.lichessConnectionString()

    // Asks for fresh Lichess state on each resume, so a change made while the screen was paused
    // shows up.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                model.lichessConnectionString()
            }

            else -> {}
        }
    }

    ChessUpTheme {

        // The caller's modifier goes to the header row below, not to this outer column.
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start
        ) {
            // The whole header row toggles the list. Padding is applied after clickable, so the
            // touch and ripple area includes the 16dp padding.
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = { showList.value = !showList.value }
                    )
                    .padding(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                Column(horizontalAlignment = Alignment.Start) {
                    Text(
                        text = stringResource(id = R.string.connected_platforms),
                        color = colorResource(id = R.color.title),
                        style = MaterialTheme.typography.body1
                    )
                    Text(
                        text = stringResource(id = R.string.connected_platforms_tap),
                        color = colorResource(id = R.color.title),
                        style = MaterialTheme.typography.caption
                    )

                }
            }
            Row(verticalAlignment = Alignment.Top) {
                // Entering fades in over 1000 ms while the height grows linearly over 1500 ms, so
                // the content is fully opaque before it is fully expanded. Exit runs the same
                // timings in reverse.
                AnimatedVisibility(
                    visible = showList.value,
                    enter = fadeIn(
                        animationSpec = tween(
                            durationMillis = 1000
                        )
                    ) + expandVertically(
                        animationSpec = tween(
                            durationMillis = 1500,
                            easing = LinearEasing
                        )
                    ),
                    exit = fadeOut(
                        animationSpec = tween(
                            durationMillis = 1000
                        )
                    ) + shrinkVertically(
                        animationSpec = tween(
                            durationMillis = 1500,
                            easing = LinearEasing
                        )
                    )
                ) {
                    // The State object is passed rather than its value, so ConnectionList reads it
                    // and is the part that recomposes when the connection changes.
                    ConnectionList(lichessConnected)
                }
            }
        }
    }
}

/**
 * rememberUpdatedState lets the registered observer always call the latest onEvent lambda without
 * re-registering on every recomposition. A newly added observer is brought up to the lifecycle's
 * current state, so on an already resumed screen the handler also gets ON_RESUME right away.
 */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // Keyed on the owner, so a different LifecycleOwner disposes the old observer and registers a
    // new one.
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        val observer = LifecycleEventObserver { owner, event ->
            eventHandler.value(owner, event)
        }

        lifecycle.addObserver(observer)
        // Removing the observer when this leaves composition stops events reaching a handler for
        // UI that is no longer shown.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

@Preview
@Composable
fun ConnectionListPreview() {
    // The one-shot flow emits a single connected state. collectAsState shows the disconnected
    // initial value until that emission is collected.
    val lichessConnected = flow {
        emit(
            LichessConnectionState(
                R.string.notification_ble_message_connected,
                R.color.button_grey,
                ""
            )
        )
    }.collectAsState(
        initial = LichessConnectionState(
            R.string.notification_ble_message_disconnected,
            R.color.button_grey,
            ""
        )
    )
    ConnectionList(lichessConnected)
}

@Preview
@Composable
fun ConnectionListDarkPreview() {
    // Same data as the light preview, but collected inside the dark theme so the cards render with
    // dark colours.
    val lichessConnected = flow {
        emit(
            LichessConnectionState(
                R.string.notification_ble_message_connected,
                R.color.button_grey,
                ""
            )
        )
    }
    ChessUpTheme(darkTheme = true) {
        ConnectionList(
            lichessConnected.collectAsState(
                initial = LichessConnectionState(
                    R.string.notification_ble_message_disconnected,
                    R.color.button_grey,
                    ""
                )
            )
        )
    }
}


/**
 * Draws the two platform cards and, while showConnect is set, the Lichess login UI below them. The
 * ChessUp card's status is fixed text, and the Lichess card takes its text, colour and username
 * from lichessConnected.
 */
@Composable
fun ConnectionList(
    lichessConnected: State<LichessConnectionState>
) {
    // Set only by tapping the Lichess status cell and cleared only on ON_RESUME; repeated taps
    // just keep it true.
    val showConnect = remember { mutableStateOf(false) }
    // A plain local rather than state, rebuilt on every composition from AppSession. It stays
    // empty when there is no session user.
    var chessUpUserName = ""

    // Any resume hides the login UI again. Because of the catch-up event, this also runs on first
    // composition of a resumed screen.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                showConnect.value = false
            }

            else -> {}
        }
    }

    // The screen name is preferred. If it is null or nullIfEmpty maps it to null, first and last
    // names are joined with a space. For example, an empty screenName with names "A" and "B" gives
    // "A B".
    AppSession.user?.user?.let { appUser ->
        chessUpUserName =
            appUser.screenName?.nullIfEmpty() ?: "${appUser.firstName} ${appUser.lastName}"
    }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        // IntrinsicSize.Min sets the card to its content's minimum height, so the fillMaxHeight
        // status cell stretches to match the taller left part.
        Card(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .height(IntrinsicSize.Min),
            elevation = 2.dp,
        ) {
            Row(verticalAlignment = Alignment.Top) {
                // Weights 2f and 1f split the row so the account part takes two thirds of the
                // width and the status cell one third.
                Box(modifier = Modifier
                    .padding(8.dp, 8.dp)
                    .weight(2f), contentAlignment = Alignment.CenterStart) {
                    Column {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_online_chessup),
                                contentDescription = stringResource(id = R.string.app_name),
                                modifier = Modifier
                                    .size(48.dp)
                                    .clip(CircleShape),
                                contentScale = ContentScale.Inside
                            )
                            Column {
                                Text(
                                    text = stringResource(R.string.online_chessup),
                                    textAlign = TextAlign.Start
                                )
                                Text(
                                    text = chessUpUserName,
                                    style = MaterialTheme.typography.caption
                                )
                            }
                        }
                    }
                }
                // This status cell always shows the connected text on the brand colour; it does
                // not read any connection state.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .background(colorResource(R.color.brand_blue_lighter)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.notification_ble_message_connected),
                        color = colorResource(R.color.white),
                        textAlign = TextAlign.End
                    )
                }
            }
        }
        Card(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .height(IntrinsicSize.Min),
            elevation = 2.dp
        ) {
            Row(verticalAlignment = Alignment.Top) {
                Box(modifier = Modifier
                    .padding(8.dp, 8.dp)
                    .weight(2f), contentAlignment = Alignment.CenterStart) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Padding comes after clip, so the logo is inset 4dp inside the 48dp
                        // circle instead of shrinking the circle.
                        Image(
                            painter = painterResource(id = R.drawable.ic_online_lichess),
                            contentDescription = stringResource(id = R.string.app_name),
                            modifier = Modifier
                                .size(48.dp)
                                .clip(CircleShape)
                                .padding(4.dp),
                            contentScale = ContentScale.Inside
                        )
                        Column {
                            Text(text = stringResource(R.string.online_lichess), textAlign = TextAlign.Start)
                            // Shows an empty line until the view model supplies a username.
                            Text(text = lichessConnected.value.username, style = MaterialTheme.typography.caption)
                        }
                    }
                }
                // The remembered interaction source keeps press state across recompositions, and
                // the bounded ripple stays inside the status cell.
                val source = remember { MutableInteractionSource() }
                val indication = ripple(bounded = true)
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .background(colorResource(lichessConnected.value.connectionColorId))
                        .weight(1f)
                        .clickable(
                            interactionSource = source,
                            indication = indication,
                            onClick = { showConnect.value = true }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = lichessConnected.value.connectionStringId),
                        color = colorResource(R.color.white),
                        textAlign = TextAlign.End
                    )
                }
            }
        }
        // While the flag is set, LichessLogin is composed as the last item of this column, below
        // both cards.
        if (showConnect.value) {
            LichessLogin()
        }
    }
}
