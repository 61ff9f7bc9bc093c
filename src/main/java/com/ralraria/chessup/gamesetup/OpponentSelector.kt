/*
 * Renders the opponent-dependent part of game setup. Remote opponent types get a selectable list
 * of remote opponents, and LiChess also gets a login view beneath it. Any other type leaves the
 * column empty. The caller owns the selection: it passes the chosen index in and receives taps
 * through the callback. Themed previews wrap one shared preview.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.lichess.presentation.LichessLogin

@Composable
fun OpponentTypeSelector(
    modifier: Modifier = Modifier,
    selectedOpponentType: OpponentType,
    remoteOpponents: List<RemoteOpponentUiModel>,
    selectedRemoteOpponentIndex: Int?,
    onRemoteOpponentSelected: (Int) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // When isRemoteGame() is false nothing is emitted, but the Column still applies the
        // caller's modifier and takes part in layout.
        if (selectedOpponentType.isRemoteGame()) {
            RemoteOpponentsListView(
                remoteOpponents,
                selectedRemoteOpponentIndex,
                onRemoteOpponentSelected,
            )
            // Nested inside the remote branch, so the login view is only reached for remote types,
            // and it is placed after the list.
            if (selectedOpponentType == OpponentType.LiChess) {
                LichessLogin()
            }
        }
    }
}

@Preview
@Composable
fun OpponentSelectorPreview() {
    // The preview never reassigns this state, so every preview renders the AI case.
    var selectedOpponentType by remember { mutableStateOf(OpponentType.AI) }
    Surface {
        OpponentTypeSelector(
            selectedOpponentType = selectedOpponentType,
            remoteOpponents = emptyList(),
            selectedRemoteOpponentIndex = 1,
            onRemoteOpponentSelected = {},
        )
    }
}

@Preview(name = "Dark Theme Opponent Selector", uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun OpponentSelectorPreviewDark() {
    // Both themed previews reuse the same preview body, changing only the theme flag and uiMode.
    ChessUpTheme(darkTheme = true) {
        OpponentSelectorPreview()
    }
}

@Preview(name = "Light Theme Opponent Selector", uiMode = android.content.res.Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun OpponentSelectorPreviewLight() {
    ChessUpTheme(darkTheme = false) {
        OpponentSelectorPreview()
    }
}
