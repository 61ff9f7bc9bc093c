/*
 * Draws one player's strip inside a ConstraintLayout: an avatar pinned to the start, a clock card
 * beside it, and a column that fills the remaining width with the name, an optional rating or
 * assistance badge, and the captured pieces. The three references created in invoke tie these
 * together, so the card is placed after the avatar and the column after the card. The clock keeps
 * its own Compose state, starting from timeMillis and counting down once per second while the
 * strip is in composition.
 */
package com.ralraria.chessup.common.game.ui

import com.github.bhlangonijr.chesslib.Piece
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.delay

import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.ui.views.Avatar

/**
 * Content of the player's ConstraintLayout: avatar, clock card and the name/capture column.
 */
internal class PlayerConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val player: PlayerModel,
    private val timeMillis: Long?,
    private val capturedPieces: List<Piece>,
    private val opponentCapturedPieces: List<Piece>,
    private val hideEloOrAssistance: Boolean
) {

    /**
     * Renders the whole strip in one composable call, so it must be invoked from inside the
     * ConstraintLayout that owns scope.
     */
    @Composable
    operator fun invoke() {
        // Clears the scope's previous references, so each recomposition creates a fresh set for
        // createRefs and constraints don't build up.
        scope.reset()
        val scope1 = scope
        // The three references are avatar, arrow and time; arrow is the one used to place the name
        // and capture column.
        val (avatar, arrow, time) = scope1.createRefs()

        val avatarModifier = with(scope1) {
            Modifier.constrainAs(avatar) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        }

        // A player without an avatar gets a generic person icon drawn as a filled circle, given
        // the same constraints as the avatar.
        if (player.playerAvatar != null) {
            Avatar(
                avatarModifier,
                size = 40.dp,
                data = player.playerAvatar
            )
        } else {
            Icon(
                imageVector = Icons.Default.Person,
                contentDescription = "${player.playerName} " + stringResource(id = R.string.icon),
                modifier = avatarModifier
                    .background(
                        color = MaterialTheme.colors.primarySurface,
                        shape = CircleShape
                    )
                    .padding(8.dp),
                tint = colorResource(id = R.color.white)
            )
        }

        Card(
            shape = RoundedCornerShape(8.dp),
            backgroundColor = MaterialTheme.colors.primary,
            modifier = with(scope1) {
                Modifier
                    .padding(start = 8.dp)
                    .constrainAs(time) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(avatar.end)
                        // Stretching the card to its top and bottom links makes it as tall as the
                        // layout. Its width follows the clock text.
                        height = Dimension.fillToConstraints
                        width = Dimension.wrapContent
                    }
            }
        ) {
            // Update time every second
            var timeRemaining by remember {
                // The state is seeded from timeMillis on first composition and then runs on its
                // own. Null means no clock.
                mutableStateOf(timeMillis)
            }

            timeRemaining?.let {
                // The effect is keyed on the remaining time, so each tick that changes the value
                // restarts it for the next second. At 0 the next value is clamped to 0 again, the
                // key stops changing and the countdown ends.
                LaunchedEffect(timeRemaining!!) {
                    val newDuration = timeRemaining!!.minus(1000L)
                    delay(1000L)
                    // Clamping keeps the clock from going below zero. For example, 500 ms becomes
                    // 0 rather than -500.
                    timeRemaining = if (newDuration <= 0) 0 else newDuration
                }
            }

            // Shown as minutes and zero-padded seconds. For example, 61000 ms gives 61000/60000 =
            // 1 and 61000/1000 % 60 = 1, so "1:01". With no time it shows the literal "Time".
            Text(
                text = timeRemaining?.let { "%d:%02d".format(it / 60000L, it / 1000L % 60L) } ?: "Time"
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = with(scope1) {
                Modifier
                    .padding(8.dp)
                    .constrainAs(arrow) {
                        top.linkTo(avatar.top)
                        start.linkTo(time.end)
                        bottom.linkTo(avatar.bottom)
                        end.linkTo(parent.end)
                        // Linked from the card's end to the parent's end with fillToConstraints,
                        // so the column takes whatever width is left, centred on the avatar
                        // vertically.
                        width = Dimension.fillToConstraints
                    }
            }
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .fillMaxWidth()
            ) {
                val rating = player.playerRating
                val assistanceLevel = player.assistanceLevel

                var secondaryText: String? = null
                var useAssistanceIcon: Boolean = false

                // Order of precedence: a positive rating, for example "(1500)"; otherwise eloLevel
                // in parentheses; otherwise the assistance badge. A rating of 0 or less falls
                // through to the next case.
                if (!hideEloOrAssistance) {
                    if (rating != null && rating > 0) {
                        secondaryText = "($rating)"
                    } else if (player.eloLevel != null) {
                        secondaryText = "(${player.eloLevel})"
                    } else if (player.assistanceLevel != null) {
                        useAssistanceIcon = true
                    }
                }
                // Names longer than 30 characters are cut to 27 plus "...", so a 35-character name
                // shows as 30 characters. A name of exactly 30 is kept, and a null name becomes
                // empty.
                val playerName = player.playerName.orEmpty().let {
                    if (it.length > 30) {
                        it.substring(0, 27) + "..."
                    } else {
                        it
                    }
                }

                Text(
                    text = playerName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2
                )

                // Text and badge exclude each other. The badge is drawn only when no secondary
                // text was chosen and hiding is off.
                if (secondaryText != null) {
                    Text(
                        text = secondaryText,
                        style = MaterialTheme.typography.caption
                    )
                } else if (useAssistanceIcon && assistanceLevel != null) {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(
                                color = colorResource(id = R.color.action),

                                )
                    ) {
                        // The badge number is the enum position counting from one, so the first
                        // assistance level shows "1".
                        Text(
                            text = (assistanceLevel.ordinal + 1).toString(),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.caption,
                            color = colorResource(id = R.color.title_secondary),
                            modifier = Modifier
                                .padding(horizontal = 12.dp, vertical = 4.dp),
                        )
                    }

                }
            }
            // Receives this player's captured pieces and a score computed from both players'
            // capture lists.
            MaterialCapture(
                capturedPieces,
                captureScore(capturedPieces, opponentCapturedPieces)
            )
        }
    }
}
