/*
 * Shows a modal row of four tappable pieces and reports the tapped piece's type to onSelect. Back
 * presses and taps outside are ignored, and a tap only calls onSelect, so the caller must stop
 * composing the dialog to close it.
 */
package com.ralraria.chessup.presentation.board

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.PieceType
import com.ralraria.chessup.common.game.ui.PieceUi

/**
 * Asks which piece a pawn promotes to: queen, rook, bishop or knight. It stays until one is tapped.
 */
@Composable
fun PromotionPieceSelectorDialog(onSelect: (PieceType) -> Unit = {}) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        Surface(shape = RoundedCornerShape(16.dp)) {
            Row(modifier = Modifier.padding(16.dp)) {
                // The white pieces serve only as pictures; onSelect gets piece.pieceType, so the
                // colour is dropped and the caller supplies the side.
                listOf(Piece.WHITE_QUEEN, Piece.WHITE_ROOK, Piece.WHITE_BISHOP, Piece.WHITE_KNIGHT).forEach { piece ->
                    PieceUi(
                        modifier = Modifier.padding(4.dp).clickable { onSelect(piece.pieceType) },
                        chessPiece = piece
                    )
                }
            }
        }
    }
}
