/*
 * Renders a square chessboard in Compose and turns the user's taps and piece drops into square
 * callbacks. Board computes a screen position and a pixel hit rectangle for each of the 64 square
 * indices, following the rotation flag. It stacks Squares, Pieces, the analysis overlay and a
 * loading spinner in one box, and shows the end-of-game dialog outside it. A drop reported by
 * Pieces is matched against those rectangles and the highlighted legal targets, and reaches
 * onSquareClicked with isMove true; taps from Squares arrive with false. MoveRecommendation uses
 * the same square locations to stroke a best-move arrow and place a move-quality icon, and the
 * Square extensions pick alternating colors by parity.
 */
package com.ralraria.chessup.presentation.board

import android.graphics.Rect
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.common.model.StockfishMoveSuggestion
import com.ralraria.chessup.game.R
import com.ralraria.chessup.model.HintUIColor
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.Square
import kotlinx.coroutines.flow.Flow
import kotlin.math.atan2
import kotlin.math.roundToInt

/**
 * Each entry of bestMoveSquares is used as an index into the 64 computed square locations, so
 * every value must lie in 0..63. A moveSquare of -1, or any value outside 0..63, places no quality
 * icon, and an analysisQuality of -1 loads no icon image.
 */
@Composable
fun Board(
    modifier: Modifier = Modifier,
    uiState: UIState,
    boardArray: List<Piece>,
    colorArray: Array<HintUIColor>,
    effectFlow: Flow<BoardViewModel.Effect>,
    animationDuration: Int,
    bestMoveSquares: ArrayList<Int> = arrayListOf(),
    moveSquare: Int = -1,
    analysisMode: Boolean,
    analysisQuality: Int = -1,
    movePredictionMode: Boolean,
    legalMoves: Array<HintUIColor>,
    connectionState: BleConnectionState,
    onSquareClicked: (square: Square, isMove: Boolean) -> Unit = { _, _ -> },
) {
    // These are plain locals, rebuilt on every composition. They are filled inside the
    // BoxWithConstraints content because the square size is only known from its maxHeight there.
    var boxArray = arrayListOf<SquareLocation>()
    var drawItems = listOf<SquareLocation>()
    var qualityValueSquare: SquareLocation? = null
    // The state holder is remembered and overwritten with legalMoves on each composition. The drop
    // lambda reads .value only when it is invoked, so it checks against the latest legal targets.
    val allowedPositions = remember { mutableStateOf(Array(64) { HintUIColor.None }) }
    allowedPositions.value = legalMoves
    BoxWithConstraints(
        modifier = modifier.aspectRatio(1f),
        contentAlignment = Alignment.Center,
    ) {
        boxArray = arrayListOf()
        val boxHeight = maxHeight
        // The aspectRatio(1f) modifier keeps width equal to height, so one eighth of maxHeight is
        // the side of a square; a 320dp box gives 40dp squares.
        val squareSize = boxHeight / 8
        // Index i gives row i / 8 and column i % 8. For i = 10 that is row 1, column 2: unrotated
        // it renders at column 5, row 1, and rotated at column 2, row 6.
        for (i in 0..63) {
            val row = i / 8
            val column = i % 8
            val square = Square.squareAt(i)
            val renderColumn = if (uiState.rotateBoard) {
                column
            } else {
                (7 - column)
            }
            val renderRow = if (uiState.rotateBoard) {
                7 - row
            } else {
                row
            }
            // x and y are the square's top-left corner in dp, measured from the board's top-left.
            val x = renderColumn * squareSize
            val y = renderRow * squareSize
            // The rectangle is in pixels, squareSize wide and centered on the point (x, y); each
            // term is converted and truncated to Int on its own. At density 2 with 40dp squares
            // and x = 120dp, half the size is 40px, so left = 200 and right = 280.
            val rect = Rect().apply {
                left = (x.dpToPx().toInt())  - (squareSize.dpToPx().toInt() / 2)
                top = (y.dpToPx().toInt()) - (squareSize.dpToPx().toInt() / 2)
                right = (x.dpToPx().toInt()) + (squareSize.dpToPx().toInt() / 2)
                bottom = (y.dpToPx().toInt()) + (squareSize.dpToPx().toInt() / 2)
            }
            boxArray.add(SquareLocation(squareSize, x, y, i, rect, square))
        }
        // Recommendation data is resolved only in analysis mode; otherwise drawItems stays empty
        // and qualityValueSquare stays null.
        if (analysisMode) {
            drawItems = bestMoveSquares.map { boxArray[it] }
            if (moveSquare in 0..63) {
                qualityValueSquare = boxArray[moveSquare]
            }
        }
        // Taps coming through Squares are always reported as non-moves, and the second value that
        // Squares passes is ignored.
        Squares(
            modifier = Modifier,
            colorArray = colorArray,
            rotate = uiState.rotateBoard,
            overlayVisible = uiState.movePredictionEnabled
        ) { square, _ ->
            onSquareClicked(square, false)
        }
        // The trailing lambda receives a drop point in pixels and the origin index, and returns
        // whether the drop landed on an allowed target.
        Pieces(
            pieces = boardArray,
            effectFlow = effectFlow,
            modifier = modifier.aspectRatio(1f),
            animationDuration = animationDuration,
            rotate = uiState.rotateBoard,
            connectionState = connectionState, onSquareClicked = { square, isMove ->
                onSquareClicked(square, isMove)
            },
        ) { x, y, from->
            var isInPossible = false
            // A square counts as a legal target when its uiColor differs from that of
            // HintUIColor.None.
            val inPossible = mutableListOf<Int>()
            allowedPositions.value.forEachIndexed { i, a ->
                if (a.uiColor != HintUIColor.None.uiColor) {
                    inPossible.add(i)
                }
            }
            // Every one of the 64 rectangles is tested. Dropping back onto the origin square is
            // excluded, and a square fires the move callback only if it is also in the legal list.
            boxArray.forEach { boxLocation ->
                if (boxLocation.rect.contains(x.toInt(),y.toInt()) && boxLocation.location != from ) {
                    if (inPossible.contains( boxLocation.location )  ) {
                        onSquareClicked(boxLocation.square, true)
                        isInPossible = true
                    }
                }
            }
            // When this is false, no move callback has been made for the drop.
            isInPossible
        }
        // Recommendation
        if (analysisMode && !movePredictionMode) {
            // The arrow and icon overlay is shown only in analysis mode with move prediction off.
            MoveRecommendation(
                boxArray = boxArray,
                drawItems = drawItems,
                moveSquare = qualityValueSquare,
                analysisQuality = analysisQuality,
            )
        }
        // Children of the box are drawn in order, so the spinner appears over the board.
        if (uiState.loading){
            CircularProgressIndicator()
        }
    }

    // The dialog is composed outside the board box whenever the game status is GameEnded.
    if (uiState.gameStatus is GameStatus.GameEnded) {
      GameStateAlertDialog(uiState=uiState)
    }
}

/**
 * This needs a composable context because it reads LocalDensity; 10dp at density 2.5 gives 25f.
 */
@Composable
fun Dp.dpToPx(): Float = with(LocalDensity.current) { this@dpToPx.toPx() }

/**
 * drawItems gives the arrow's squares in order, from the first square to the destination.
 * moveSquare anchors the quality icon, and boxArray is used only as a check that all 64 locations
 * exist.
 */
@Composable
fun MoveRecommendation(
    boxArray: ArrayList<SquareLocation>,
    drawItems: List<SquareLocation>,
    moveSquare: SquareLocation?,
    analysisQuality: Int = -1,
) {
    var image: ImageBitmap? = null
    if (analysisQuality != -1) {
        // analysisQuality is compared with StockfishMoveSuggestion ordinals. A value that matches
        // none of the six listed entries gives null, and then no icon is drawn.
        val id: Int? = when (analysisQuality) {
            StockfishMoveSuggestion.BEST.ordinal -> {
                R.drawable.move_quality_best_24
            }
            StockfishMoveSuggestion.EXCELLENT.ordinal -> {
                R.drawable.move_quality_excellent_24
            }
            StockfishMoveSuggestion.GOOD.ordinal -> {
                R.drawable.move_quality_good_24
            }
            StockfishMoveSuggestion.INNACCURACY.ordinal -> {
                R.drawable.move_quality_inaccuracy_24
            }
            StockfishMoveSuggestion.MISTAKE.ordinal -> {
                R.drawable.move_quality_mistake_24
            }
            StockfishMoveSuggestion.BLUNDER.ordinal -> {
                R.drawable.move_quality_blunder_24
            }
            else -> {
                null
            }
        }
        if (id != null) {
            // The drawable is read from resources and converted to a bitmap on every composition
            // of this function.
            val drawable =
                ResourcesCompat.getDrawable(
                    LocalContext.current.resources,
                    id, null
                )
            image = drawable?.toBitmap()?.asImageBitmap()
        }
    }
    val arrowColor = colorResource(id = R.color.best_move_arrow_green)
    // Both the arrow and the icon are drawn only when the full 64-square layout is present.
    if (boxArray.size == 64) {
        Canvas(Modifier.fillMaxSize()) {
            val bestMoveEndSquare = Path()
            // A direction needs two points, so with zero or one item no arrow is drawn. The
            // heading comes from the last two squares only.
            if (drawItems.size > 1) {
                val lastItem = drawItems[drawItems.size - 1]
                val preLastItem = drawItems[drawItems.size - 2]
                val endItem = drawItems[drawItems.size - 1]
                // Screen y grows downward. With the previous square at (80,160) px and the last at
                // (160,80) px, deltaX = 80 and deltaY = -80, so atan2 gives -π/4 and degrees =
                // -45.
                val deltaY = endItem.y.toPx() - preLastItem.y.toPx()
                val deltaX = endItem.x.toPx() - preLastItem.x.toPx()
                val angle = atan2(deltaY, deltaX).toFloat()
                val degrees = (angle * 180 / Math.PI).roundToInt()
                // This is how far inside the destination square the shaft stops: 10px for an 80px
                // square.
                val arrowDistance: Float = lastItem.boxSize.toPx() / 8
                var firstBoxSize = 0f
                // The first square starts the shaft at its center, each middle square adds its
                // center so the line can bend, and the last square adds an end point that depends
                // on the heading.
                drawItems.forEachIndexed { i, location ->
                    if (i == 0) {
                        firstBoxSize = location.boxSize.toPx()
                        bestMoveEndSquare.moveTo(
                            location.x.toPx() + location.boxSize.toPx() / 2,
                            location.y.toPx() + location.boxSize.toPx() / 2,
                        )
                    } else if (i == drawItems.size - 1) {
                        // Draw arrows
                        when (Angle.fromInt(degrees)) {
                            // The shaft stops an eighth of a square in from the left edge at
                            // mid-height, which is (10, 40) relative to an 80px square.
                            Angle.TO_RIGHT -> {
                                bestMoveEndSquare
                                    .lineTo(
                                        location.x.toPx() + arrowDistance,
                                        location.y.toPx() + location.boxSize.toPx() / 2,
                                    )
                            }
                            Angle.TO_RIGHT_AND_UP -> {
                                bestMoveEndSquare
                                    .lineTo(
                                        location.x.toPx() + arrowDistance,
                                        location.y.toPx() + (location.boxSize.toPx() - arrowDistance),
                                    )
                            }
                            Angle.TO_RIGHT_AND_DOWN -> {
                                bestMoveEndSquare
                                    .lineTo(
                                        location.x.toPx() + arrowDistance,
                                        location.y.toPx() + arrowDistance,
                                    )
                            }
                            // The shaft comes from below and stops an eighth of a square above the
                            // bottom edge, centered horizontally.
                            Angle.UP -> {
                                bestMoveEndSquare
                                    .lineTo(
                                        location.x.toPx() + location.boxSize.toPx() / 2,
                                        location.y.toPx() + location.boxSize.toPx() - arrowDistance,
                                    )
                            }
                            Angle.DOWN -> {
                                bestMoveEndSquare
                                    .lineTo(
                                        location.x.toPx() + location.boxSize.toPx() / 2,
                                        location.y.toPx() + arrowDistance,
                                    )
                            }
                            Angle.TO_LEFT -> {
                                bestMoveEndSquare
                                    .lineTo(
                                        location.x.toPx() + (location.boxSize.toPx() - arrowDistance),
                                        location.y.toPx() + location.boxSize.toPx() / 2,
                                    )
                            }
                            Angle.TO_LEFT_AND_DOWN -> {
                                bestMoveEndSquare
                                    .lineTo(
                                        location.x.toPx() + location.boxSize.toPx() - arrowDistance,
                                        location.y.toPx() + arrowDistance,
                                    )
                            }
                            Angle.TO_LEFT_AND_UP -> {
                                bestMoveEndSquare
                                    .lineTo(
                                        location.x.toPx() + (location.boxSize.toPx() - arrowDistance),
                                        location.y.toPx() + location.boxSize.toPx() - arrowDistance,
                                    )
                            }
                            else -> {}
                        }
                    } else {
                        // Intermediate squares always join at their exact centers, whatever the
                        // heading.
                        bestMoveEndSquare.lineTo(
                            location.x.toPx() + location.boxSize.toPx() / 2,
                            location.y.toPx() + location.boxSize.toPx() / 2,
                        )
                    }
                }

                // The head is a separate closed outline. It is stroked rather than filled, so its
                // stroke width (arrowtailSize) sets how solid it looks; the default is a quarter
                // of the first square's size.
                val bestMoveArrow = Path()
                var arrowtailSize = firstBoxSize / 4
                val tipSize: Float = lastItem.boxSize.toPx() / 12
                when (Angle.fromInt(degrees)) {
                    // For an 80px square, tipSize ≈ 6.67. The outline runs (20,40) → (20,≈26.7) →
                    // (40,40) → (20,≈53.3) → (20,40), with the tip at the center. A 20px stroke
                    // extends the base back to x = 10, meeting the shaft's end.
                    Angle.TO_RIGHT -> {
                        bestMoveArrow.moveTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 4,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 2,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 4,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 4 + tipSize,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 2,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 2,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 4,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() - lastItem.boxSize.toPx() / 4 - tipSize,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 4,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 2,
                        )
                    }
                    // Diagonal headings use a wider stroke and a small outline near a quarter
                    // point of the square. For a 64px square the points are (16,16), (18,14),
                    // (19,19) and (14,18), and the thick stroke swells them into a head.
                    Angle.TO_RIGHT_AND_DOWN -> {
                        arrowtailSize = firstBoxSize / 2.75f
                        bestMoveArrow.moveTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 4,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 4,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + (lastItem.boxSize.toPx() / 32) * 9,
                            endItem.y.toPx() + (lastItem.boxSize.toPx() / 32) * 7,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + (endItem.boxSize.toPx() / 64) * 19,
                            endItem.y.toPx() + (endItem.boxSize.toPx() / 64) * 19,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + (endItem.boxSize.toPx() / 32) * 7,
                            endItem.y.toPx() + (lastItem.boxSize.toPx() / 32) * 9,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 4,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 4,
                        )
                    }
                    Angle.TO_RIGHT_AND_UP -> {
                        arrowtailSize = firstBoxSize / 2.75f
                        bestMoveArrow.moveTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 4,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 4 * 3,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + (lastItem.boxSize.toPx() / 32) * 7,
                            endItem.y.toPx() + (lastItem.boxSize.toPx() / 32) * 23,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + (endItem.boxSize.toPx() / 64) * 19,
                            endItem.y.toPx() + (endItem.boxSize.toPx() / 64) * 45,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + (endItem.boxSize.toPx() / 32) * 9,
                            endItem.y.toPx() + (lastItem.boxSize.toPx() / 32) * 25,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 4,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 4 * 3,
                        )
                    }
                    // The base runs along three quarters of the square's height, inset by tipSize
                    // at each side, and the tip sits at the center: for 80px, from (≈26.7,60) up
                    // to (40,40).
                    Angle.UP -> {
                        bestMoveArrow.moveTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 2,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 4 * 3,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 4 + tipSize,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 4 * 3,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 2,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 2,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 4 * 3 - tipSize,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 4 * 3,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 2,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 4 * 3,
                        )
                    }
                    // This mirrors UP: the base lies at a quarter of the height and the tip again
                    // sits at the center.
                    Angle.DOWN -> {
                        bestMoveArrow.moveTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 2,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 4,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 4 + tipSize,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 4,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 2,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 2,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + 3 * (lastItem.boxSize.toPx() / 4) - tipSize,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 4,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 2,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 4,
                        )
                    }
                    // This mirrors TO_RIGHT: the base is at x + 3/4 of the square and the tip
                    // points left to the center.
                    Angle.TO_LEFT -> {
                        bestMoveArrow.moveTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 4 * 3,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 2,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 4 * 3,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 4 + tipSize,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 2,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 2,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 4 * 3,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() - lastItem.boxSize.toPx() / 4 - tipSize,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + 3 * (lastItem.boxSize.toPx() / 4),
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 2,
                        )
                    }
                    Angle.TO_LEFT_AND_DOWN -> {
                        arrowtailSize = firstBoxSize / 2.75f
                        bestMoveArrow.moveTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 4 * 3,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 4,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + (lastItem.boxSize.toPx() / 32) * 23,
                            endItem.y.toPx() + (lastItem.boxSize.toPx() / 32) * 7,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + (endItem.boxSize.toPx() / 64) * 45,
                            endItem.y.toPx() + (endItem.boxSize.toPx() / 64) * 19,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + (endItem.boxSize.toPx() / 32) * 25,
                            endItem.y.toPx() + (lastItem.boxSize.toPx() / 32) * 9,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 4 * 3,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 4,
                        )
                    }
                    Angle.TO_LEFT_AND_UP -> {
                        arrowtailSize = firstBoxSize / 2.7f
                        bestMoveArrow.moveTo(
                            lastItem.x.toPx() + lastItem.boxSize.toPx() / 4 * 3,
                            lastItem.y.toPx() + lastItem.boxSize.toPx() / 4 * 3,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + (lastItem.boxSize.toPx() / 32) * 23,
                            endItem.y.toPx() + (lastItem.boxSize.toPx() / 32) * 25,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + (endItem.boxSize.toPx() / 64) * 45,
                            endItem.y.toPx() + (endItem.boxSize.toPx() / 64) * 45,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + (endItem.boxSize.toPx() / 32) * 25,
                            endItem.y.toPx() + (lastItem.boxSize.toPx() / 32) * 23,
                        )
                        bestMoveArrow.lineTo(
                            lastItem.x.toPx() + 3 * (lastItem.boxSize.toPx() / 4),
                            lastItem.y.toPx() + 3 * (lastItem.boxSize.toPx() / 4),
                        )
                    }
                    else -> {}
                }
                // The shaft is stroked at a third of the first square's size. The head is drawn
                // after it, so it covers the shaft where they overlap; when no heading arm
                // matched, the head path is empty.
                drawPath(
                    bestMoveEndSquare,
                    arrowColor,
                    style = Stroke(width = firstBoxSize / 3f),
                )
                drawPath(
                    bestMoveArrow,
                    arrowColor,
                    style = Stroke(width = arrowtailSize),
                )
            }
            // The icon does not depend on the arrow. Its top-left is placed 12px up and left of
            // the square's top-left corner, so it sits over that corner at the bitmap's own pixel
            // size.
            if (image != null && moveSquare != null) {
                drawImage(
                    image,
                    Offset(
                        moveSquare.x.toPx() - 12,
                        moveSquare.y.toPx() - 12,
                    ),
                )
            }
        }
    }
}

@Composable
fun Square.getColor(): Color {
    // Squares alternate color by the parity of rank minus file. Kotlin's % keeps the sign, but
    // only 0 is tested, so negatives still work: ordinals (0,0) give 0 → board_black, and (0,1)
    // give -1 → board_white.
    return if ((this.rank.ordinal - this.file.ordinal) % 2 == 0) {
        colorResource(id = R.color.board_black)
    } else {
        colorResource(id = R.color.board_white)
    }
}

@Composable
fun Square.getLabelColor(): Color {
    // This uses the same parity test with the colors swapped, so a label always contrasts with its
    // own square.
    return if ((this.rank.ordinal - this.file.ordinal) % 2 == 0) {
        colorResource(id = R.color.board_white)
    } else {
        colorResource(id = R.color.board_black)
    }
}

@Preview(showBackground = true)
@Composable
private fun BoardPreview() {
    Surface {
    }
}

@Preview(showBackground = true)
@Composable
private fun RotatedBoardPreview() {
    Surface {
    }
}
