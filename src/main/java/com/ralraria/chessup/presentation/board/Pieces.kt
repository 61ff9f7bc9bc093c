/*
 * Draws one Compose item per entry of pieces, each placed by an animated offset on the square
 * whose ordinal equals its index. startPositions maps each index to a square corner and flips with
 * rotate, while startOffsets and itemsFadeout hold one Animatable per piece and are rebuilt
 * whenever pieces or positions change. Move effects from effectFlow slide the moving piece and
 * fade any piece on the target square. When the connection state is not Connected, pieces can also
 * be dragged, and onDropAt decides whether a drop stands.
 */
package com.ralraria.chessup.presentation.board

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.common.game.ui.PieceUi
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.Square

import kotlinx.coroutines.flow.Flow

private const val COLUMN_COUNT = 8
private const val ROW_COUNT = 8

/**
 * Alpha for one piece; it starts fully opaque and a capture animates it to 0.
 */
internal fun CaptureFadeOut() = Animatable(1f, Float.VectorConverter)

private fun ItemOffset(offset: DpOffset) = Animatable(offset, DpOffset.VectorConverter)

@Composable
fun Pieces(
    pieces: List<Piece>,
    effectFlow: Flow<BoardViewModel.Effect>,
    modifier: Modifier = Modifier,
    animationDuration: Int,
    rotate: Boolean,
    connectionState: BleConnectionState,
    onSquareClicked: (Square, Boolean) -> Unit = { _, _ -> },
    onDropAt: (Float, Float, Int) -> Boolean = { _, _, _ -> true },
) {

    BoxWithConstraints(modifier) {

        // Each square is an eighth of the box on each axis, so a non-square box gives rectangular
        // squares.
        val squareSize = DpSize(maxWidth / COLUMN_COUNT, maxHeight / ROW_COUNT)

        // Top-left offset of every square, in the same order as the square ordinals
        val startPositions = remember(rotate, squareSize) {
            // Unrotated, index 0 is top-right and indices run leftwards; rotated, index 0 is
            // bottom-left. Index 9 lands at column 6, row 1 unrotated and column 1, row 6 rotated.
            List(ROW_COUNT * COLUMN_COUNT) { index ->
                val x =
                    if (rotate) squareSize.width * (index % COLUMN_COUNT) else squareSize.width * ((ROW_COUNT - 1) - index % COLUMN_COUNT)
                val y =
                    if (rotate) squareSize.height * (ROW_COUNT - 1 - index / ROW_COUNT) else squareSize.height * (index / ROW_COUNT)

                DpOffset(x, y)
            }
        }
        // Indexes into startPositions, so pieces may hold at most 64 entries.
        val startOffsets = remember { mutableStateOf(List(pieces.size) { ItemOffset(startPositions[it]) }) }

        val itemsFadeout = remember { mutableStateOf(List(pieces.size) { CaptureFadeOut() }) }

        LaunchedEffect(pieces, startPositions){
            // New Animatables snap every piece to its square and make faded pieces visible again.
            startOffsets.value  = List(pieces.size) { ItemOffset(startPositions[it]) }
            itemsFadeout.value = List(pieces.size) { CaptureFadeOut() }
        }


        pieces.forEachIndexed { index, piece ->

            val pieceOffset = startOffsets.value[index].value
            // remember is tied to the loop position, so each index keeps its own drag state; the
            // initial value is overwritten at every drag start.
            val offsetDrag = remember { mutableStateOf(startOffsets.value[index].value) }
            val dragging =  remember { mutableStateOf(false) }

             // While dragging the item follows offsetDrag; once released it shows startOffsets
             // again, which changes only through a Move effect or a reset.
             var modifier = Modifier
                 .size(squareSize)
                 .alpha(itemsFadeout.value[index].value)
                 .offset(
                 x = if (dragging.value) {
                     offsetDrag.value.x
                 } else {
                     pieceOffset.x
                 }, y = if (dragging.value) {
                     offsetDrag.value.y
                 } else {
                     pieceOffset.y
                 }
             )
                 .clickable {
                      onSquareClicked(Square.squareAt(index), false)
                 }

            // Without this branch pieces react to taps only.
            if(connectionState != BleConnectionState.Connected){

                // Keyed on Unit, the handler is not restarted on recomposition, so it reads
                // holders such as startOffsets.value when each event arrives.
                modifier =  modifier.pointerInput(Unit) {
                    val square = Square.squareAt(index)
                    // x and y sum the raw drag in pixels; startX and StartY keep the piece's
                    // top-left in dp at drag start.
                    var x = 0f
                    var y = 0f
                    var startX = 0.dp
                    var StartY = 0.dp

                    // The drop point is the start corner in pixels plus the summed drag: a piece
                    // at (100, 50) px dragged by (+40, -20) gives onDropAt (140, 30) and its
                    // index.
                    detectDragGestures(onDragStart = {
                        x = 0f
                        y = 0f
                        offsetDrag.value = startOffsets.value[index].value
                        startX = offsetDrag.value.x
                        StartY = offsetDrag.value.y
                        dragging.value = true
                        onSquareClicked(square, false)
                    },
                        onDragEnd = {
                           val success = onDropAt(startX.toPx() + x, StartY.toPx() + y, index)
                           if(!success) {
                               // A rejected drop, like a cancel, returns the drag offset to the
                               // start corner.
                               offsetDrag.value =
                                   offsetDrag.value.copy(x = startX,y = StartY)
                           }
                            dragging.value = false
                        },
                        onDragCancel = {
                            offsetDrag.value =
                                offsetDrag.value.copy(x = startX,y = StartY)
                            dragging.value = false
                        },
                        onDrag = { change, dragAmount ->
                            x += dragAmount.x
                            y += dragAmount.y
                            offsetDrag.value =
                                offsetDrag.value.copy(
                                    x = offsetDrag.value.x + dragAmount.x.toDp(),
                                    y = offsetDrag.value.y + dragAmount.y.toDp()
                                )
                        })
                }
            }

            PieceUi(
                modifier = modifier,
                chessPiece = piece,
                size = squareSize.height
            )

        }

        // The collector below starts only once, so these keep its reads of pieces and positions
        // current.
        val currentPieces = rememberUpdatedState(pieces)
        val currentStartPositions = rememberUpdatedState(startPositions)
        LaunchedEffect(Unit) {
            effectFlow.collect {
                when (it) {
                    is BoardViewModel.Effect.Move -> {
                        // The Animatable moved belongs to the from-square and slides to the
                        // to-square's corner; an unanimated move uses duration 0.
                        val toIndex = it.move.from.ordinal
                        val offsetAnimateTo  = startOffsets.value[toIndex]
                        val offsetAnimateWith = currentStartPositions.value[it.move.to.ordinal]
                        val duration = if (it.animate) animationDuration else 0
                        // animateTo suspends until the slide ends, so the capture fade starts
                        // afterwards and later effects wait.
                        offsetAnimateTo.animateTo(
                            offsetAnimateWith,
                            tween(durationMillis = duration)
                        )
                        // A piece already on the destination square counts as captured and fades
                        // to alpha 0.
                        if(currentPieces.value[it.move.to.ordinal] != Piece.NONE){
                            itemsFadeout.value[it.move.to.ordinal].animateTo(0f, tween(durationMillis = duration))
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
