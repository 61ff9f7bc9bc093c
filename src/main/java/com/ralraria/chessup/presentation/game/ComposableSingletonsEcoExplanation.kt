/*
 * Holds two reusable composable lambdas: white OK-label row content, and a sample EcoExplanation
 * rendered from a fixed opening entry.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.ralraria.chessup.common.ui.R
import com.ralraria.chessup.database.model.ECOEntity

internal object ComposableSingletonsEcoExplanationKt {
    /**
     * The OK text is looked up in the common UI module's resources, not the game module's
     * resources that the other labels here use.
     */
    internal val `lambda-1`: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.ok),
            color = Color.White
        )
    }

    /**
     * Passes a fixed ECOEntity with id 0, a seven-move sequence and an opening name straight to
     * EcoExplanation.
     */
    internal val `lambda-2`: @Composable (() -> Unit) = {
        EcoExplanation(
            eco = ECOEntity(
                id = 0L,
                pgn = "1. a3 e5 2. b3 d5 3. c3 Nf6 4. d3 Nc6 5. e3 Bd6 6. f3 O-O 7. g3",
                name = "Formation: Hippopotamus Attack",
                eco = "",
                uci = "",
                epd = ""
            )
        )
    }
}
