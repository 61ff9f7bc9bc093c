/*
 * Draws a post-game statistics screen in Compose: player accuracy cards around the result, a
 * move-quality table, and a card of per-player statistic rows. GameStatistics keeps two remembered
 * values, a dialog flag and a string resource id. It passes a callback down that sets both, so
 * tapping the "details" link or any row title flows back up and opens ExplanationDialog with that
 * id. Cancelling or dismissing the dialog only clears the flag. Each private child draws nothing
 * when its model, statistics or evaluation is null, and the rows shown depend on the board-game
 * flag and the opponent type.
 */
package com.ralraria.chessup.presentation.analysis

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ralraria.chessup.common.model.GameResultType
import com.ralraria.chessup.common.model.GameStatistics as ApiGameStatistics
import com.ralraria.chessup.common.model.MoveQualityEvaluation
import com.ralraria.chessup.common.model.MoveQualityMapping
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.common.ui.views.Avatar
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.domain.GameEndResultType
import com.ralraria.chessup.game.history.network.PlayerGameOutCome
import com.ralraria.chessup.game.R
import com.github.bhlangonijr.chesslib.Side
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt

/**
 * Entry composable for the screen. Any of the three data arguments may be null, and the matching
 * section then simply does not appear.
 */
@Composable
fun GameStatistics(model: GameModel?, statistics: ApiGameStatistics?, evaluation: MoveQualityEvaluation?, isBoardGame: Boolean) {
    // Decides whether ExplanationDialog is composed at all. Remembering it keeps the dialog open
    // across recompositions.
    val showExplanationDialog = remember { mutableStateOf(false) }
    // Holds the string resource id to explain. The initial 0 makes ExplanationDialog return
    // without drawing even if the flag were set.
    val explanationValue = remember { mutableStateOf(0) }
    Scaffold() { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding).padding(horizontal = 24.dp, vertical = 8.dp)) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = CenterHorizontally) {
                // The lambda is remembered so the same instance reaches the child on every
                // recomposition. It writes the id before raising the flag, so the dialog reads the
                // new id when it appears.
                AllPlayerLayout(model, statistics, remember {
                    { explanation: Int ->
                        explanationValue.value = explanation
                        showExplanationDialog.value = true
                    }
                })
                // Move quality needs no explanation callback because its table has no tappable
                // titles.
                GameMoveQuality(model, evaluation)
                GameData(model, statistics, isBoardGame, remember {
                    { explanation: Int ->
                        explanationValue.value = explanation
                        showExplanationDialog.value = true
                    }
                })
            }
        }
        // Both callbacks only hide the dialog and leave explanationValue at its last id. The next
        // tap overwrites that id before the dialog shows again.
        if (showExplanationDialog.value) {
            ExplanationDialog(
                explanationValue.value,
                remember { { showExplanationDialog.value = false } },
                remember { { showExplanationDialog.value = false } }
            )
        }
    }
}

/**
 * Lays out, left to right, the device player's card, the result column and the opponent's card.
 * Nothing is drawn unless both the game model and the statistics exist.
 */
@Composable
private fun AllPlayerLayout(model: GameModel?, statistics: ApiGameStatistics?, onTapExplanation: (Int) -> Unit) {
    model ?: return
    statistics ?: return
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // Accuracy is treated as a fraction and shown as a whole percent, so 0.876 becomes 87.6,
        // rounds to 88 and shows as "88%". A NaN shows as "0%"; the guard is needed because
        // roundToInt throws on NaN.
        val accuracy = if (!statistics.devicePlayerData.accuracy.isNaN())
            "${(statistics.devicePlayerData.accuracy.times(100)).roundToInt()}%" else "0%"
        val oppAccuracy = if (!statistics.opponentPlayerData.accuracy.isNaN())
            "${(statistics.opponentPlayerData.accuracy.times(100)).roundToInt()}%" else "0%"
        PlayerLayout(model.devicePlayer, accuracy)
        GameEndState(model, onTapExplanation)
        PlayerLayout(model.opponentPlayer, oppAccuracy)
    }
}

/**
 * Shows an optional one-word outcome, the score string and a tappable details link for the
 * accuracy explanation.
 */
@Composable
private fun GameEndState(model: GameModel?, onTapExplanation: (Int) -> Unit) {
    model ?: return
    // playerGameOutCome is compared with enum ordinals, so it holds an Int. Scores read from the
    // device player's side: a win shows "1-0" and a loss "0-1". Any other outcome counts as a
    // draw.
    val winner: String = when (model.playerGameOutCome) {
        // With no stored outcome the result type decides. A null gameResult or any type other than
        // WIN or LOSS also falls to the draw string.
        null -> {
            when (model.gameResult?.resultType) {
                GameResultType.WIN -> {
                    "1-0"
                }
                GameResultType.LOSS -> {
                    "0-1"
                }
                else -> {
                    "1/2-1/2"
                }
            }
        }
        PlayerGameOutCome.YOU_WON.ordinal -> {
            "1-0"
        }
        PlayerGameOutCome.YOU_LOST.ordinal -> {
            "0-1"
        }
        else -> {
            "1/2-1/2"
        }
    }
    // A stored value of 0 or more goes through GameEndResultType.fromValue, and the result is used
    // as a string resource id. A null or negative value becomes -1, which hides the headline text.
    val resultType: Int = model.oneWordGameOutCome?.let {
        if (it >= 0) {
            GameEndResultType.fromValue(it)
        } else -1
    } ?: -1
    Column(modifier = Modifier.padding(horizontal = 12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = CenterHorizontally) {
        if (resultType >= 0) {
            Text(text = stringResource(resultType))
        }
        Text(text = winner)
        // The whole row is the tap target, and it always asks for the accuracy explanation
        // whatever the result was.
        Row(modifier = Modifier.clickable { onTapExplanation(R.string.accuracy_explanation) }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(text = stringResource(R.string.details), color = colorResource(com.ralraria.chessup.common.ui.R.color.brand_blue_lighter))
            Icon(Icons.Outlined.Info, contentDescription = stringResource(R.string.accuracy), modifier = Modifier.padding(start = 4.dp).size(20.dp), tint = colorResource(R.color.brand_blue_lighter))
        }
    }
}

/**
 * Draws one player's card, coloured by side. White gets a white card with black text and Black the
 * reverse, so the accuracy stays readable.
 */
@Composable
private fun PlayerLayout(model: PlayerModel?, accuracy: String) {
    model ?: return
    val (cardColor, textColor) = when (model.side) {
        Side.WHITE -> R.color.white to R.color.black
        Side.BLACK -> R.color.black to R.color.white
        else -> 0 to 0
    }
    Card(modifier = Modifier.padding(12.dp), shape = RoundedCornerShape(16.dp), backgroundColor = colorResource(cardColor), elevation = 2.dp) {
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = CenterHorizontally) {
            // Uses the player's avatar when there is one. Otherwise it falls back to a person icon
            // on a circle of the primary surface colour.
            if (model.playerAvatar != null) {
                Avatar(modifier = Modifier, 40.dp, model.playerAvatar)
            } else {
                Icon(Icons.Filled.Person, contentDescription = model.playerName + " " + stringResource(R.string.icon), modifier = Modifier.background(color = MaterialTheme.colors.primarySurface, shape = CircleShape).padding(8.dp), tint = colorResource(R.color.white))
            }
            Text(text = accuracy, color = colorResource(textColor))
        }
    }
}

/**
 * Draws a table of move-quality counts, with the device player on the left and the opponent on the
 * right. It needs a model, an evaluation and a non-empty host summary.
 */
@Composable
private fun GameMoveQuality(model: GameModel?, evaluation: MoveQualityEvaluation?) {
    model ?: return
    evaluation ?: return
    if (evaluation.analysisHostMoveQualitySummary.isNotEmpty()) {
        // True when no count on either side is positive, which the table treats as analysis not
        // yet having produced results.
        val shouldRunAnalysis = checkMoveQualityValues(evaluation)
        Card(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), shape = RoundedCornerShape(16.dp), backgroundColor = colorResource(R.color.background_primary), elevation = 2.dp) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = CenterHorizontally) {
                // isAnalyzed is compared with true, so a null counts as not analyzed. A game
                // marked analyzed shows its table even when all counts are zero.
                if (shouldRunAnalysis && model.isAnalyzed != true) {
                    Text(text = stringResource(R.string.should_run_analysis), modifier = Modifier.padding(horizontal = 8.dp), fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                } else {
                    Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                        Text(text = model.devicePlayer.playerName ?: "", modifier = Modifier.padding(horizontal = 8.dp).weight(1f), fontWeight = FontWeight.Bold, textAlign = TextAlign.End)
                        // Empty weighted text acts as a spacer above the middle label column, so
                        // the names sit over their count columns.
                        Text(text = "", modifier = Modifier.weight(1f))
                        Text(text = model.opponentPlayer.playerName ?: "", modifier = Modifier.padding(horizontal = 8.dp).weight(0.9f), fontWeight = FontWeight.Bold)
                    }
                    Divider(modifier = Modifier.padding(start = 2.dp, end = 2.dp, bottom = 4.dp), color = colorResource(R.color.title), thickness = 1.dp, startIndent = 8.dp)
                    // Both summaries are indexed by the mapping's ordinal, so each must have at
                    // least as many entries as MoveQualityMapping has values. Reversing the list
                    // puts the last declared category in the top row.
                    MoveQualityMapping.values().reversed().forEach {
                        Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                            Text(text = evaluation.analysisHostMoveQualitySummary[it.ordinal].toString(), modifier = Modifier.padding(horizontal = 8.dp).weight(1f), textAlign = TextAlign.End)
                            Row(modifier = Modifier.padding(start = 8.dp).weight(1.2f), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                                Image(painter = painterResource(id = it.imageId), contentDescription = stringResource(R.string.avatar_content_description), modifier = Modifier.size(22.dp).padding(start = 4.dp), contentScale = ContentScale.Inside)
                                Text(text = stringResource(it.stringRes), modifier = Modifier.padding(start = 8.dp), color = colorResource(it.colorRes), fontSize = 13.sp, fontWeight = FontWeight.Bold)
                            }
                            Text(text = evaluation.analysisOpponentMoveQualitySummary[it.ordinal].toString(), modifier = Modifier.padding(horizontal = 8.dp).weight(0.9f))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds the statistics card: formatted speed and tap ratio values, then one StatisticsDataRow per
 * statistic.
 */
@Composable
private fun GameData(model: GameModel?, statistics: ApiGameStatistics?, isBoardGame: Boolean, onTapExplanation: (Int) -> Unit) {
    model ?: return
    statistics ?: return
    // Building the BigDecimal from the number's string keeps its printed decimal digits. HALF_EVEN
    // then rounds to two places, so 1.235 gives "1.24" and 1.245 also gives "1.24".
    val speed = BigDecimal(statistics.devicePlayerData.speed.toString()).setScale(2, RoundingMode.HALF_EVEN).toString()
    val oppSpeed = BigDecimal(statistics.opponentPlayerData.speed.toString()).setScale(2, RoundingMode.HALF_EVEN).toString()
    // Tap ratio is shown as a whole percent, so 0.456 becomes "46%".
    val tapRatio = "${(statistics.devicePlayerData.tapRatio.times(100)).roundToInt()}%"
    val oppTapRatio = "${(statistics.opponentPlayerData.tapRatio.times(100)).roundToInt()}%"
    Card(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), shape = RoundedCornerShape(16.dp), backgroundColor = colorResource(R.color.background_primary), elevation = 2.dp) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = CenterHorizontally) {
            // Moves and key moments always appear. Board games hide checks, checked and speed.
            // Take-backs, green moves, green taps and tap ratio also need an opponent type other
            // than ChessDotCom or LiChess.
            StatisticsDataRow(statistics.devicePlayerData.moves.toString(),stringResource(R.string.moves),R.string.moves_explanation,statistics.opponentPlayerData.moves.toString(),onTapExplanation)
            if (model.selectedOpponentType != OpponentType.ChessDotCom && model.selectedOpponentType != OpponentType.LiChess && !isBoardGame) {
                StatisticsDataRow(statistics.devicePlayerData.takeBacks.toString(),stringResource(R.string.take_backs),R.string.take_backs_explanation,statistics.opponentPlayerData.takeBacks.toString(),onTapExplanation)
            }
            if (!isBoardGame) {
                StatisticsDataRow(statistics.devicePlayerData.checks.toString(),stringResource(R.string.checks),R.string.checks_explanation,statistics.opponentPlayerData.checks.toString(),onTapExplanation)
                StatisticsDataRow(statistics.devicePlayerData.checked.toString(),stringResource(R.string.checked),R.string.checked_explanation,statistics.opponentPlayerData.checked.toString(),onTapExplanation)
            }
            if (model.selectedOpponentType != OpponentType.ChessDotCom && model.selectedOpponentType != OpponentType.LiChess && !isBoardGame) {
                StatisticsDataRow(statistics.devicePlayerData.greenMoves.toString(),stringResource(R.string.green_move),R.string.green_move_explanation,statistics.opponentPlayerData.greenMoves.toString(),onTapExplanation)
                StatisticsDataRow(statistics.devicePlayerData.greenTaps.toString(),stringResource(R.string.green_tap),R.string.green_tap_explanation,statistics.opponentPlayerData.greenTaps.toString(),onTapExplanation)
            }
            StatisticsDataRow(statistics.devicePlayerData.keyMoments.toString(),stringResource(R.string.moments),R.string.moments_explanation,statistics.opponentPlayerData.keyMoments.toString(),onTapExplanation)
            if (!isBoardGame) {
                StatisticsDataRow(speed,stringResource(R.string.speed),R.string.speed_explanation,oppSpeed,onTapExplanation)
            }
            if (model.selectedOpponentType != OpponentType.ChessDotCom && model.selectedOpponentType != OpponentType.LiChess && !isBoardGame) {
                StatisticsDataRow(tapRatio,stringResource(R.string.tap_ratio),R.string.tap_ratio_explanation,oppTapRatio,onTapExplanation)
            }
        }
    }
}

/**
 * Draws one three-column row: the host value right-aligned, the title centred, and the opponent
 * value left-aligned. The weights of 0.9, 1.2 and 0.9 keep columns lined up across rows.
 */
@Composable
fun StatisticsDataRow(hostPlayerData: String, rowTitle: String, explanationRes: Int, opponentPlayerData: String, onTapExplanation: (Int) -> Unit) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = hostPlayerData,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .weight(0.9f),
            textAlign = TextAlign.End
        )
        // Only the title is clickable, and it hands explanationRes to the caller.
        Text(
            text = rowTitle,
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1.2f)
                .clickable { onTapExplanation(explanationRes) },
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = TextStyle(color = MaterialTheme.colors.primary)
        )
        Text(
            text = opponentPlayerData,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .weight(0.9f)
        )
    }
}

/**
 * Shows a dialog for a string resource id. An id of 0 draws nothing.
 */
@Composable
fun ExplanationDialog(explanation: Int, onCancel: () -> Unit = {}, onDismiss: () -> Unit = {}) {
    if (explanation == 0) return
    ChessUpTheme(false) {
        // Tapping outside or pressing back calls onCancel. onDismiss goes to the surface content
        // instead.
        Dialog(
            onDismissRequest = onCancel,
            properties = DialogProperties(dismissOnClickOutside = true),
        ) {
            // ExplanationDialogSurfaceContent returns a composable lambda, and the trailing call
            // invokes it here inside the dialog.
            ExplanationDialogSurfaceContent(explanation, onDismiss)()
        }
    }
}

/**
 * Returns true when every entry in both summaries is zero or less. An empty list passes `all`, so
 * an empty opponent summary alone does not make it false.
 */
private fun checkMoveQualityValues(moveQuality: MoveQualityEvaluation): Boolean {
    return moveQuality.analysisHostMoveQualitySummary.all { it <= 0 } &&
            moveQuality.analysisOpponentMoveQualitySummary.all { it <= 0 }
}
