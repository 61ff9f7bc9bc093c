/*
 * Shows the opening status of the current game as a card. A dot is tinted green while the position
 * is in the opening book. When an opening name exists, an info icon appears. The name is shown as
 * tappable single-line text. Tapping the text sets a remembered flag, and that flag shows
 * EcoExplanation for the given opening; the dialog's dismiss callback clears the flag again. A
 * dark-theme preview renders the card with sample values.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ralraria.chessup.common.ui.R
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.database.model.ECOEntity

/**
 * The name and the opening are passed separately, so a name can be shown while opening is null; in
 * that case tapping the text sets the flag but nothing appears.
 */
@Composable
fun CurrentGameStatus(
    modifier: Modifier = Modifier,
    isInOpeningBook: Boolean,
    openingName: String?,
    opening: ECOEntity?,
) {
    val shape = RoundedCornerShape(12.dp)
    // remember keeps the flag across recompositions only, so it resets to false when this
    // composable leaves the composition.
    var showExplanation by remember { mutableStateOf(false) }

    Card(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape),
        backgroundColor = MaterialTheme.colors.surface
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 4.dp)
        ) {
            val hasOpeningName = !openingName.isNullOrEmpty()
            // A null or empty name gives an empty string, so the Text still renders with no
            // visible content.
            val text = if (hasOpeningName) openingName ?: "" else ""
            // A transparent tint hides the dot but keeps its space, so the text does not shift
            // when the book status changes.
            val colorFilter =
                if (isInOpeningBook) ColorFilter.tint(Color.Green) else ColorFilter.tint(
                    Color.Transparent
                )
            Row {
                Image(
                    painter = painterResource(R.drawable.ic_baseline_circle_16),
                    contentDescription = stringResource(R.string.avatar_content_description),
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.Inside,
                    colorFilter = colorFilter
                )
                // The icon is drawn only beside a non-empty name, but it has no click handler of
                // its own.
                if (hasOpeningName) {
                    Icon(
                        imageVector = Icons.Outlined.Info,
                        stringResource(com.ralraria.chessup.game.R.string.empty),
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(20.dp),
                        tint = colorResource(
                            id = com.ralraria.chessup.game.R.color.brand_blue_lighter
                        )
                    )
                }
                // Only this Text opens the explanation, and one line with ellipsis truncates long
                // opening names instead of wrapping them.
                Text(
                    text = text,
                    modifier = Modifier
                        .clickable(onClick = { showExplanation = true })
                        .padding(end = 8.dp),
                    color = colorResource(
                        id = R.color.brand_blue_lighter
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }

    // This check sits outside the Card and needs both the tap flag and a non-null opening, so an
    // opening of null keeps the explanation hidden.
    if (showExplanation && opening != null) {
        EcoExplanation(opening) { showExplanation = false }
    }
}

@Preview(name = "Dark", group = "Dark", showBackground = true)
@Composable
private fun CurrentGameStatusPreviewDark() {
    ChessUpTheme(darkTheme = true) {
        // isInOpeningBook is true here, so the preview shows the green dot and the info icon next
        // to the sample name.
        CurrentGameStatus(
            isInOpeningBook = true,
            openingName = "Queens Gambit",
            opening = ECOEntity(
                id = 0,
                eco = "41",
                name = "Queens Gambit",
                epd = "abcdefgh",
                uci = "",
                pgn = "variation 1",
            )
        )
    }
}
