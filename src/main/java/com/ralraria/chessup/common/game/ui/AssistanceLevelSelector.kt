/*
 * Shows a selector for assistance levels and, once the user has picked one, a legend of colored
 * chips for the engine's move-quality categories at that level. The caller owns the selected
 * level: the selector reports each tap through a callback and redraws from whatever level is
 * passed back in. A local `visible` flag controls whether the legend appears, and a tap on any
 * level sets it. Each chip's color comes from mapping the engine suggestion and the current level
 * to a `MoveSuggestion`. The preview functions supply their own state and wrap it in the app
 * theme.
 */
package com.ralraria.chessup.common.game.ui

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.MoveSuggestion
import com.ralraria.chessup.common.model.StockfishMoveSuggestion
import com.ralraria.chessup.common.ui.ext.getUiColor
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.common.ui.views.HorizontalOptionsSelectorWithText

/**
 * The selection is not stored here. If the caller does not pass the new level back in from
 * `onAssistanceLevelSelected`, the highlight and the chip colors stay on the old level. The
 * default callback ignores taps.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AssistanceLevelSelector(
  modifier: Modifier = Modifier,
  selectedAssistanceLevel: AssistanceLevel,
  @StringRes labelId: Int = R.string.assistance,
  onAssistanceLevelSelected: (AssistanceLevel) -> Unit = { },
) {
  // Starts false, so the legend stays hidden until the first tap. `remember` keeps it across
  // recompositions, and nothing in this composable sets it back to false.
  var visible by remember { mutableStateOf(value = false) }
  Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(space = 12.dp),
  ) {
    Text(
      modifier = Modifier.padding(horizontal = 16.dp),
      text = stringResource(id = labelId),
      color = colorResource(id = R.color.title),
      style = MaterialTheme.typography.subtitle1,
    )

    HorizontalOptionsSelectorWithText(
      modifier = Modifier.padding(horizontal = 16.dp),
      items = AssistanceLevel.values().toList(),
      textProvider = { "${it.ordinal + 1}" },
      selectedItem = selectedAssistanceLevel,
      onItemSelected = {
        onAssistanceLevelSelected(it)
        visible = true
      },
    )

    AnimatedVisibility(
      visible = visible,
      enter = expandVertically(),
      exit = shrinkVertically(),
    ) {
      FlowRow(
        modifier = Modifier
          .background(colorResource(id = R.color.black))
          .fillMaxWidth()
          .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
      ) {
        // This first chip has a fixed color that does not depend on the assistance level.
        val selectedPiece = colorResource(id = R.color.magenta)
        Chip(
          onClick = { /* no-op */ },
          modifier = Modifier,
          colors = ChipDefaults.chipColors(
            backgroundColor = selectedPiece.copy(alpha = 0.3f),
          ),
        ) {
          Text(
            text = stringResource(id = R.string.selected_piece),
            modifier = Modifier.padding(vertical = 8.dp),
            style = MaterialTheme.typography.body2.copy(color = selectedPiece),
          )
        }

        // Adds one chip per suggestion, in enum order. Each color resource comes from
        // `fromStockfishSuggestion` with the current level and then `getUiColor`, so choosing
        // another level recolors every chip.
        StockfishMoveSuggestion.values().forEach { move ->
          val color = colorResource(
            id = MoveSuggestion.fromStockfishSuggestion(
              suggestion = move,
              assistanceLevel = selectedAssistanceLevel,
            ).getUiColor(),
          )

          Chip(
            onClick = { /* no-op */ },
            modifier = Modifier,
            colors = ChipDefaults.chipColors(
              backgroundColor = color.copy(alpha = 0.3f),
            ),
          ) {
            Text(
              text = stringResource(id = move.getUiText()),
              modifier = Modifier.padding(vertical = 8.dp),
              style = MaterialTheme.typography.body2.copy(color = color),
            )
          }
        }
      }
    }
  }
}

/**
 * This `when` has no `else`, so a new enum constant will not compile until it gets a string here.
 */
@StringRes
fun StockfishMoveSuggestion.getUiText() = when (this) {
  StockfishMoveSuggestion.BEST -> R.string.best
  StockfishMoveSuggestion.EXCELLENT -> R.string.excellent
  StockfishMoveSuggestion.GOOD -> R.string.good
  StockfishMoveSuggestion.INNACCURACY -> R.string.inaccuracy
  StockfishMoveSuggestion.MISTAKE -> R.string.mistake
  StockfishMoveSuggestion.BLUNDER -> R.string.blunder
}

@Preview(name = "Assistance Level", showBackground = true)
@Composable
internal fun AssistanceLevelSelectorPreview() {
  // Holds local state starting at `TWO`, so taps in an interactive preview change the selection.
  var selectedAssistanceLevel by remember { mutableStateOf(value = AssistanceLevel.TWO) }
  Surface {
    AssistanceLevelSelector(
      selectedAssistanceLevel = selectedAssistanceLevel,
      onAssistanceLevelSelected = { selectedAssistanceLevel = it },
    )
  }
}

@Preview
@Composable
private fun AssistanceLevelSelectorPreviewDark() {
  // Renders the shared preview inside `ChessUpTheme` with `true`. The light variant below passes
  // `false`.
  ChessUpTheme(true) {
    AssistanceLevelSelectorPreview()
  }
}

@Preview
@Composable
private fun AssistanceLevelSelectorPreviewLight() {
  ChessUpTheme(false) {
    AssistanceLevelSelectorPreview()
  }
}
