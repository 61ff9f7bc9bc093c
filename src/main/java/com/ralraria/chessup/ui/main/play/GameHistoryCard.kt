/*
 * Draws one entry of a game history list as a clickable card showing the opponent's avatar and
 * name, the date, the game id, the time control and a colored result badge, plus an info button
 * that opens a details dialog. GameHistoryCard first picks the name and icon from the opponent's
 * player type. It then lays out one row, using getOpponentColor for the avatar ring and
 * getGameResult for the badge. A remembered openDialog flag joins the info button to
 * CompletedGameInfoDialog: the button sets it and the dialog's dismiss callback clears it.
 */
package com.ralraria.chessup.ui.main.play

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.ralraria.chessup.R
import com.ralraria.chessup.common.model.GameResultType
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerType
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.common.model.TimeVariantLegacy
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.utils.DateTimeUtil
import com.ralraria.chessup.game.history.network.PlayerGameOutCome
import com.github.bhlangonijr.chesslib.Side

/**
 * When dialogMode is true the info button is never composed, so openDialog stays false and this
 * card cannot open a second dialog on top of one that is already showing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GameHistoryCard(
    modifier: Modifier = Modifier,
    game: GameModel,
    isBoardGame: Boolean,
    dialogMode: Boolean = false,
    onClick: () -> Unit = {}
) {


    // The flag is kept by remember across recompositions, and changing it recomposes the card so
    // the dialog block at the end shows or hides.
    var openDialog by remember {
        mutableStateOf(false)
    }

    // Only AI and HUMAN opponents get display data; for any other player type the composable
    // returns early and draws nothing for this game.
    val data = when (game.opponentPlayer.playerType) {
        PlayerType.AI -> OpponentPlayerData(
            playerName = stringResource(id = R.string.ai),
            resourceIcon = R.drawable.ic_ai_avatar
        )

        // A null human name falls back to the "someone" string, and the icon follows the selected
        // opponent platform, with the default avatar for any other type.
        PlayerType.HUMAN -> OpponentPlayerData(
            playerName = game.opponentPlayer.playerName ?: stringResource(id = R.string.someone),
            resourceIcon = when (game.selectedOpponentType) {
                OpponentType.ChessUp -> R.drawable.ic_online_chessup
                OpponentType.LiChess -> R.drawable.ic_online_lichess
                OpponentType.ChessDotCom -> R.drawable.ic_platform_chessdotcom
                else -> R.drawable.ic_default_avatar
            }
        )

        else -> return
    }

    Card(
        onClick = onClick, modifier = modifier.padding(vertical = 4.dp),
        shape = RoundedCornerShape(16.dp), elevation = 2.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The avatar is clipped to a circle and ringed with a 2dp border in the opponent's
            // side color, white for WHITE and black otherwise.
            Image(
                painter = painterResource(data.resourceIcon),
                contentDescription = stringResource(id = R.string.avatar_content_description),
                modifier = Modifier
                    .size(42.dp)
                    .clip(CircleShape)
                    .border(2.dp, getOpponentColor(game) ?: Color.Transparent, CircleShape)
                    .padding(4.dp),
                contentScale = ContentScale.Inside
            )

            // Weight 1f gives this column all leftover width, which pushes the time label and
            // result badge to the row's right end.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = data.playerName,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.body1
                )
                // A timestamp of 0 is treated as "no date", so the date line is left out.
                if (game.timeStamp != 0L) {
                    Text(
                        text = DateTimeUtil.getHistoryFormatDateFromTimeStamp(game.timeStamp),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.caption
                    )
                }

                // The game id line appears only when the id is non-null and non-empty.
                game.gameID?.takeIf { it.isNotEmpty() }?.let {
                    Text(
                        text = it,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.caption
                    )
                }
            }
            val timeFormat = game.timeVariant
            if (timeFormat != TimeVariant.NONE) {
                // For a negative timestamp the label is taken from TimeVariantLegacy at the same
                // ordinal, but only when that ordinal is inside the legacy array; for example,
                // ordinal 2 with five legacy entries shows legacy entry 2's title. All other cases
                // use the current variant's own title.
                if (game.timeStamp < 0 && timeFormat.ordinal < TimeVariantLegacy.values().size) {
                    val timeVariant = TimeVariantLegacy.values()[timeFormat.ordinal]
                    Text(
                        text = timeVariant.prettyTitle,
                        modifier = Modifier
                            .weight(0.5f)
                            .padding(start = 16.dp),
                        overflow = TextOverflow.Clip,
                        style = MaterialTheme.typography.caption
                    )
                } else {
                    Text(
                        text = timeFormat.prettyTitle,
                        modifier = Modifier
                            .weight(0.5f)
                            .padding(start = 16.dp),
                        overflow = TextOverflow.Clip,
                        style = MaterialTheme.typography.caption
                    )
                }
            }
            // The badge background comes from the result's color resource, and its label is always
            // drawn in white.
            val result = getGameResult(game)
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(colorResource(id = result.color))
                    .padding(8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = stringResource(id = result.label),
                    color = colorResource(id = R.color.white),
                    overflow = TextOverflow.Clip,
                    style = MaterialTheme.typography.caption
                )
            }

            if (!dialogMode) {
                IconButton(
                    onClick = { openDialog = true },
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_info),
                        contentDescription = "info",
                    )
                }
            }
        }
    }

    // The dialog is composed after the card while the flag is set, and its trailing lambda resets
    // the flag to close it.
    if (openDialog) {
        CompletedGameInfoDialog(
            game = game,
            isBoardGame = isBoardGame,
        ) {
            openDialog = false
        }
    }
}

/**
 * The integer playerGameOutCome takes priority whenever it is present and is compared against
 * PlayerGameOutCome ordinals; for example, a value equal to YOU_LOST.ordinal gives Loss. When it
 * is null, the stored gameResult's type is used: WIN and LOSS map directly, and any other type, or
 * a null gameResult, counts as a Draw.
 */
private fun getGameResult(game: GameModel): GameResult {
    return if (game.playerGameOutCome == null) game.gameResult?.resultType.let {
        when (it) {
            GameResultType.WIN -> GameResult.Win
            GameResultType.LOSS -> GameResult.Loss
            else -> GameResult.Draw
        }
    } else game.playerGameOutCome.let {
        when (it) {
            PlayerGameOutCome.YOU_WON.ordinal -> GameResult.Win
            PlayerGameOutCome.YOU_LOST.ordinal -> GameResult.Loss
            else -> GameResult.Draw
        }
    }
}

//for opponent
private fun getOpponentColor(game: GameModel): Color? {
    // Only a WHITE side gives a white ring; every other side value gives black.
    return if (game.opponentPlayer.side == Side.WHITE) {
        Color.White
    } else {
        Color.Black
    }
}

/**
 * Holds the display name and drawable resource id chosen at the top of the card for the avatar and
 * name text.
 */
private data class OpponentPlayerData(val playerName: String, val resourceIcon: Int)
