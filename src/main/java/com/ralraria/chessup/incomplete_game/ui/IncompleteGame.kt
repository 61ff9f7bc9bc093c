/*
 * Shows a card summarising the saved incomplete game from the view model, with one row per player
 * and a button that hands the game back to the caller so it can be resumed. IncompleteGame
 * collects the view model's state and draws nothing while the value is null. IncompleteGameContent
 * does the layout. It derives the captured pieces once from the stored FEN, then splits that list
 * for each player by side. The preview calls the content directly with a start-position game, so
 * it needs neither the view model nor Hilt.
 */
package com.ralraria.chessup.incomplete_game.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralraria.chessup.chessutils.ChessUtils
import com.ralraria.chessup.common.game.ui.Player
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.game_history.R
import com.github.bhlangonijr.chesslib.Side

@Composable
fun IncompleteGame(
    model: IncompleteGamesViewModel = hiltViewModel(),
    onViewGameClicked: (GameModel) -> Unit = {},
) {
    // collectAsState recomposes whenever the state changes. While the value is null, let skips the
    // body, so no card or placeholder is drawn until a game is available.
    model.incompleteGame.collectAsState().value?.let { incompleteGameModel ->
        IncompleteGameContent(
            game = incompleteGameModel,
            onViewGameClicked = onViewGameClicked,
        )
    }
}

@Composable
private fun IncompleteGameContent(
    modifier: Modifier = Modifier,
    game: GameModel,
    onViewGameClicked: (GameModel) -> Unit = {},
) {
    ChessUpTheme {
        val containerColor = colorResource(id = R.color.background_primary)

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = containerColor,
            elevation = 8.dp,
        ) {
            // The caller's modifier is applied here and again on the button, not on the Card,
            // which uses a fresh Modifier. Padding passed in therefore lands inside the card.
            Column(
                modifier = modifier
                    .padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Parsed once per recomposition and shared by both rows, which filter the same
                // list into four subsets.
                val capturedPieces = ChessUtils
                    .getCapturedPiecesFromFenString(fenString = game.fenString)

                // Both rows are drawn inactive with a transparent border. Each shows the time
                // variant's full timeMs, not the player's own timeRemaining.
                Player(
                    player = game.opponentPlayer,
                    borderColor = Color.Transparent,
                    capturedPieces = capturedPieces
                        .filter {
                            // A player's capturedPieces are the pieces of the other colour,
                            // meaning the ones that player has taken. For example, if the opponent
                            // plays WHITE, only BLACK pieces are kept here. The when covers both
                            // Side values, so it needs no else branch.
                            when (game.opponentPlayer.side) {
                                com.github.bhlangonijr.chesslib.Side.WHITE -> it.pieceSide == com.github.bhlangonijr.chesslib.Side.BLACK
                                com.github.bhlangonijr.chesslib.Side.BLACK -> it.pieceSide == com.github.bhlangonijr.chesslib.Side.WHITE
                            }
                        },
                    opponentCapturedPieces = capturedPieces
                        .filter {
                            // opponentCapturedPieces keeps pieces of the player's own colour, the
                            // ones lost to the other side. For a WHITE opponent, only WHITE pieces
                            // are kept.
                            when (game.opponentPlayer.side) {
                                com.github.bhlangonijr.chesslib.Side.WHITE -> it.pieceSide == com.github.bhlangonijr.chesslib.Side.WHITE
                                com.github.bhlangonijr.chesslib.Side.BLACK -> it.pieceSide == com.github.bhlangonijr.chesslib.Side.BLACK
                            }
                        },
                    active = false,
                    timeMillis = game.timeVariant.timeMs,
                )

                // The same split is applied for the device player. When the two players hold
                // opposite sides, this row's two lists are the opponent row's lists swapped.
                Player(
                    player = game.devicePlayer,
                    borderColor = Color.Transparent,
                    capturedPieces = capturedPieces
                        .filter {
                            when (game.devicePlayer.side) {
                                com.github.bhlangonijr.chesslib.Side.WHITE -> it.pieceSide == com.github.bhlangonijr.chesslib.Side.BLACK
                                com.github.bhlangonijr.chesslib.Side.BLACK -> it.pieceSide == com.github.bhlangonijr.chesslib.Side.WHITE
                            }
                        },
                    opponentCapturedPieces = capturedPieces
                        .filter {
                            when (game.devicePlayer.side) {
                                com.github.bhlangonijr.chesslib.Side.WHITE -> it.pieceSide == com.github.bhlangonijr.chesslib.Side.WHITE
                                com.github.bhlangonijr.chesslib.Side.BLACK -> it.pieceSide == com.github.bhlangonijr.chesslib.Side.BLACK
                            }
                        },
                    active = false,
                    timeMillis = game.timeVariant.timeMs,
                )
                // The click passes the whole GameModel back unchanged, so the caller decides how
                // to reopen it.
                OutlinedButton(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 0.dp,
                            vertical = 4.dp,
                        ),
                    onClick = { onViewGameClicked(game) },
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = colorResource(R.color.brand_blue),
                    ),
                ) {
                    Text(text = "Continue")
                }
            }
        }
    }
}

@Preview
@Composable
private fun IncompleteGamePreviewDark() {
    // Builds the GameModel with an empty first list and a null second argument. Both the current
    // FEN and startFen hold the standard starting position, and the players have opposite sides.
    IncompleteGameContent(
        game = GameModel(
            emptyList(),
            null,
            "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1",
            selectedOpponentType = OpponentType.OTB,
            opponentPlayer = PlayerModel(
                playerName = "Player 1",
                side = Side.WHITE,
                hintLimit = HintLimit.INFINITY,
                hintCount = 0,
                timeRemaining = 0,
            ),
            devicePlayer = PlayerModel(
                playerName = "Player 2",
                side = Side.BLACK,
                hintLimit = HintLimit.INFINITY,
                hintCount = 0,
                timeRemaining = 0,
            ),
            timeVariant = TimeVariant.TV10_0,
            hintLimit = HintLimit.INFINITY,
            eloLevelType = EloLevelType.Default,
            timeStamp = System.currentTimeMillis(),
            gameResult = null,
            startFen = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1",
        )
    )
}
