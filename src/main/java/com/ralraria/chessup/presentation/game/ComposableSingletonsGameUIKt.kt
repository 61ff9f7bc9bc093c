/*
 * Keeps nine composable lambdas as single shared instances in one object, each built by
 * composableLambdaInstance around a same-package block and cast to a row-scoped content signature,
 * so callers reuse one instance rather than creating one on each call.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Object that holds composable lambda singletons
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$GameUIKt` {
    /**
     * The first argument is a fixed key and false marks the lambda as untracked; the cast matches
     * the RowScope receiver, Composer and Int change flags.
     */
    internal var lambda_1 = composableLambdaInstance(-1958696495, false, okButtonText) as Function3<RowScope, Composer, Int, Unit>
    internal var lambda_2 = composableLambdaInstance(-1607990319, false, undoAllIcon) as Function3<RowScope, Composer, Int, Unit>
    internal var lambda_3 = composableLambdaInstance(1652459208, false, undoIcon) as Function3<RowScope, Composer, Int, Unit>
    internal var lambda_4 = composableLambdaInstance(-353031671, false, redoIcon) as Function3<RowScope, Composer, Int, Unit>
    internal var lambda_5 = composableLambdaInstance(1936444746, false, redoAllIcon) as Function3<RowScope, Composer, Int, Unit>
    internal var lambda_6 = composableLambdaInstance(-69046133, false, resignIcon) as Function3<RowScope, Composer, Int, Unit>
    internal var lambda_7 = composableLambdaInstance(-2074537012, false, crystalBallIcon) as Function3<RowScope, Composer, Int, Unit>
    internal var lambda_8 = composableLambdaInstance(854381161, false, clockIcon) as Function3<RowScope, Composer, Int, Unit>
    /**
     * This is the same pattern as above with its own distinct key.
     */
    internal var lambda_9 = composableLambdaInstance(1760679939, false, cancelButtonText) as Function3<RowScope, Composer, Int, Unit>
}
