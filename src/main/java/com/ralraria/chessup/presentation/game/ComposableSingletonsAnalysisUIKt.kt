/*
 * Holds five reusable composable lambdas. Each one draws a single game-control icon with a
 * localized content description, and callers place it inside a row-scoped slot such as a button's
 * content. Every instance is built once when the object initializes and is then shared, so callers
 * reuse it rather than building a new one.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ralraria.chessup.game.R

// Icon contents of the game control buttons
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$AnalysisUIKt` {
    /**
     * Undo-all icon. The RowScope argument is ignored, and the cast exposes the Composer and Int
     * parameters so callers invoke it as a three-argument function.
     */
    internal var lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -872732133,
        false
    ) @Composable { _: RowScope ->
        Icon(
            painterResource(id = R.drawable.ic_gamecontrols_undoall),
            stringResource(id = R.string.undoAll)
        )
    } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Single-step undo icon, with the undo string as its accessibility description.
     */
    internal var lambda_2: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -102329404,
        false
    ) @Composable { _: RowScope ->
        Icon(
            painterResource(id = R.drawable.ic_gamecontrols_undo),
            stringResource(id = R.string.undo)
        )
    } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Single-step redo icon with the same function shape as the others, so any slot that accepts
     * one accepts all five.
     */
    internal var lambda_3: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -853878557,
        false
    ) @Composable { _: RowScope ->
        Icon(
            painterResource(id = R.drawable.ic_gamecontrols_redo),
            stringResource(id = R.string.redo)
        )
    } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Redo-all icon, the counterpart of lambda_1.
     */
    internal var lambda_4: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1605427710,
        false
    ) @Composable { _: RowScope ->
        Icon(
            painterResource(id = R.drawable.ic_gamecontrols_redoall),
            stringResource(id = R.string.redoAll)
        )
    } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Exit icon, described by the back string rather than an undo or redo label.
     */
    internal var lambda_5: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1937990433,
        false
    ) @Composable { _: RowScope ->
        Icon(
            painterResource(id = R.drawable.ic_exit_game),
            stringResource(id = R.string.back)
        )
    } as Function3<RowScope, Composer, Int, Unit>
}
