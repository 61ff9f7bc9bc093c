/*
 * Shows a modal dialog of actions for one finished game: a summary card, the game ID when present,
 * and a column of buttons that pass the game to PlayViewModel for statistics, sharing,
 * downloading, copying the PGN, analysis, reanalysis and deletion. The view model comes from Hilt,
 * and the Android context is read once so that click handlers can resolve string resources. Each
 * action row is drawn by the private DialogButton helper, which fixes its width, padding, shape
 * and white icon and text. Most actions call the view model and then close the dialog, but share
 * and download leave it open.
 */
package com.ralraria.chessup.ui.main.play

import android.os.Build
import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AreaChart
import androidx.compose.material.icons.rounded.Analytics
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralraria.chessup.R
import com.ralraria.chessup.database.model.GameModel

@Composable
fun CompletedGameInfoDialog(
    game: GameModel,
    isBoardGame: Boolean,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
) {
    // Hilt resolves the view model against the current composition's ViewModelStoreOwner, so the
    // dialog shares the screen's PlayViewModel instance rather than creating its own.
    val viewModel: PlayViewModel = hiltViewModel()
    // Captured here because the onClick lambdas are not composable and cannot call stringResource,
    // so they use context.getString to resolve the PGN title when the button is tapped.
    val context = LocalContext.current
    Dialog(onDismissRequest = onDismissRequest) {
        Surface(shape = RoundedCornerShape(15.dp), modifier = modifier) {
            Column(
                modifier = Modifier.padding(
                    horizontal = 12.dp,
                    vertical = 12.dp
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                GameHistoryCard(
                    game = game,
                    isBoardGame = isBoardGame,
                    dialogMode = true
                )

                // gameID is nullable, and the line is drawn only when it is both non-null and
                // non-empty; long IDs are cut to one line with an ellipsis.
                game.gameID?.let {
                    if (it.isNotEmpty()) {
                        Text(
                            it.toString(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.subtitle2,
                        )
                    }
                }

                // The view model is called before onDismissRequest, so the navigation or work
                // starts before the dialog leaves composition.
                DialogButton(
                    title = stringResource(R.string.game_statistics),
                    icon = Icons.Rounded.AreaChart,
                    backgroundColorResource = R.color.brand_blue,
                    onClick = {
                        viewModel.onGameStatisticsTap(game, isBoardGame)
                        onDismissRequest()
                    }
                )

                // Share and download exist only on API 29 (Android Q) and later; on older devices
                // the column goes straight from statistics to copy to clipboard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Unlike most other actions, share does not call onDismissRequest, so the
                    // dialog stays visible after the share request.
                    DialogButton(
                        title = stringResource(R.string.share),
                        icon = Icons.Rounded.Share,
                        backgroundColorResource = R.color.brand_blue,
                        onClick = {
                            viewModel.sharePGNFile(game, context.getString(R.string.chessup_pgn))
                        }
                    )
                    
                    // Download also leaves the dialog open, and it is the only PGN action here
                    // that passes no title string.
                    DialogButton(
                        title = stringResource(R.string.download),
                        icon = Icons.Rounded.Download,
                        backgroundColorResource = R.color.brand_blue,
                        onClick = { viewModel.savePgnFileToDownloads(game) }
                    )
                }

                // copyPGNToClipboard takes the title first and the game second, the reverse of
                // sharePGNFile's argument order, and the dialog closes right after.
                DialogButton(
                    title = stringResource(R.string.copy_to_clipboard),
                    icon = Icons.Rounded.ContentCopy,
                    backgroundColorResource = R.color.brand_blue,
                    onClick = {
                        viewModel.copyPGNToClipboard(context.getString(R.string.chessup_pgn), game)
                        onDismissRequest()
                    }
                )

                // isAnalyzed is a nullable Boolean, and comparing with true treats null as not
                // analyzed, so the label reads "analyze game". Either label triggers the same
                // onAnalysisTap call.
                DialogButton(
                    title = if (game.isAnalyzed == true) {
                        stringResource(R.string.view_analysis)
                    } else {
                        stringResource(R.string.analyze_game)
                    },
                    icon = Icons.Rounded.Analytics,
                    backgroundColorResource = R.color.brand_blue,
                    onClick = {
                        viewModel.onAnalysisTap(game, isBoardGame)
                        onDismissRequest()
                    }
                )

                // This extra row appears only when isAnalyzed is exactly true; for false or null,
                // only the single analysis button above is shown.
                if (game.isAnalyzed == true) {
                    DialogButton(
                        title = stringResource(R.string.analyze_again),
                        icon = Icons.Rounded.Analytics,
                        backgroundColorResource = R.color.brand_blue,
                        onClick = {
                            viewModel.onReanalyzeTap(game, isBoardGame)
                            onDismissRequest()
                        }
                    )
                }

                // onDeleteGame takes a non-null ID, so a missing gameID is passed as an empty
                // string, and the dialog closes either way.
                DialogButton(
                    title = stringResource(R.string.delete_game),
                    icon = Icons.Rounded.Delete,
                    backgroundColorResource = R.color.brand_blue,
                    onClick = {
                        viewModel.onDeleteGame(game.gameID ?: "", isBoardGame)
                        onDismissRequest()
                    }
                )

                // The 24dp gap sets Cancel apart from the actions. Cancel is sized to its text
                // rather than to the full width, uses a grey background, and only dismisses the
                // dialog.
                Spacer(modifier = Modifier.height(24.dp))
                OutlinedButton(
                    onClick = onDismissRequest,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.outlinedButtonColors(backgroundColor = colorResource(id = R.color.button_grey)),
                ) {
                    Text(
                        text = stringResource(android.R.string.cancel),
                        color = colorResource(id = R.color.white),
                        style = MaterialTheme.typography.subtitle2,
                    )
                }
            }
        }
    }
}

/**
 * Draws one full-width action row in the order icon, 12dp gap, title. The title also serves as the
 * icon's content description. backgroundColorResource must be a color resource ID, and every call
 * in this file passes brand_blue.
 */
@Composable
private fun DialogButton(
    modifier: Modifier = Modifier,
    title: String,
    icon: ImageVector,
    @ColorRes backgroundColorResource: Int,
    onClick: () -> Unit
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = colorResource(id = backgroundColorResource),
        ),
    ) {
        Icon(
            imageVector = icon,
            contentDescription = title,
            tint = colorResource(id = R.color.white)
        )

        Spacer(modifier = Modifier.width(12.dp))

        Text(
            text = title,
            color = colorResource(id = R.color.white),
            style = MaterialTheme.typography.subtitle2,
        )
    }
}
