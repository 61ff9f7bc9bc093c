/*
 * Draws a title above a horizontal row of side options and passes each pick to the caller. The
 * selection is hoisted: the caller holds selectedSide and must pass back the value it gets from
 * onSideSelected for the highlight to move. The preview functions show that loop with remembered
 * local state, and two of them wrap it in the dark and light themes.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.common.ui.views.HorizontalOptionsSelectorWithIconAndText
import com.ralraria.chessup.gamesetup.model.Side

/**
 * Composable showing a title and a horizontal selector to choose the side (white, black or random) to play.
 * The random option is shown without an icon.
 */
@Composable
fun SideSelector(
    modifier: Modifier = Modifier,
    selectedSide: Side,
    onSideSelected: (Side) -> Unit = {},
) {
    // The title and the selector sit 12dp apart, aligned to the start edge.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.your_color),
            style = MaterialTheme.typography.subtitle1,
        )
        // Options follow the declaration order of Side.values(). Because every when below is
        // exhaustive, adding a Side value fails to compile until each mapping gains a branch.
        HorizontalOptionsSelectorWithIconAndText(
            items = Side.values().toList(),
            iconProvider = {
                when (it) {
                    Side.WHITE -> R.drawable.ic_pawn_white
                    Side.BLACK -> R.drawable.ic_pawn_black
                    Side.RANDOM -> R.drawable.ic_random
                }
            },
            textProvider = {
                stringResource(
                    id = when (it) {
                        Side.WHITE -> R.string.white
                        Side.BLACK -> R.string.black
                        Side.RANDOM -> R.string.random
                    }
                )
            },
            selectedItem = selectedSide,
            onItemSelected = onSideSelected,
            shouldOverrideSelectedItemIconTint = {
                when (it) {
                    // Passing true lets the selector recolor the pawn icons when they are
                    // selected. Passing false leaves the random icon in its own colors.
                    Side.WHITE, Side.BLACK -> true
                    Side.RANDOM -> false
                }
            },
        )
    }
}

@Composable
@Preview(name = "Dark")
fun SideSelectorPreview() {
    // remember keeps the chosen side across recompositions, so a tap in the preview updates side
    // and redraws the highlight.
    var side by remember {
        mutableStateOf(Side.WHITE)
    }
    SideSelector(
        selectedSide = side,
        onSideSelected = { side = it },
    )
}

@Composable
@Preview(name = "Dark")
fun SideSelectorPreviewDark() {
    // Both themed previews reuse the interactive preview, so only the theme differs between them.
    ChessUpTheme(darkTheme = true) {
        SideSelectorPreview()
    }
}

@Composable
@Preview(name = "Light")
fun SideSelectorPreviewLight() {
    ChessUpTheme(darkTheme = false) {
        SideSelectorPreview()
    }
}
