/*
 * Defines a preview lambda that renders CollapsingToolbar with empty callbacks and sample game
 * data, sized to full width and 80 dp high.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Preview content: toolbar with no-op callbacks and sample game data
@Suppress("UNCHECKED_CAST")
val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
    -114706779,
    false
) @Composable {
    // The arguments are positional: a first value of 0.0f, four empty callbacks, the preview game
    // model, and then the strings "20" and "10".
    CollapsingToolbar(
        0.0f,
        {},
        {},
        {},
        {},
        getGameModelForPreview(),
        "20",
        "10",
        Modifier.fillMaxWidth().height(80.dp)
    )
} as Function2<Composer, Int, Unit>
