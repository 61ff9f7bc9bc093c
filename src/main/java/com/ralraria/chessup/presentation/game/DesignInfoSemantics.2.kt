/*
 * Semantics block that exposes the given ConstraintLayout Measurer as the node's
 * designInfoProvider, so layout design information can be read through the semantics tree.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
