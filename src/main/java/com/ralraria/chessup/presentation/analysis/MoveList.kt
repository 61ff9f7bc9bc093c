/*
 * Shows a game's moves as a scrolling two-column list beneath a collapsing toolbar that carries
 * game statistics and accuracy. MoveList owns one ScrollState, hands it to Moves for the list and
 * copies its value into the toolbar state on each recomposition; the toolbar's height and offset
 * are then read back from that state. Moves draws one row per white move with its paired black
 * move, highlights the move picked by moveIndex, scrolls to that row when the selected pair
 * changes and shows the opening name under it. A flag shared between that opening panel and the
 * end of Moves opens an ECO explanation.
 */
package com.ralraria.chessup.presentation.analysis

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.common.model.MoveQualityMapping
import com.ralraria.chessup.database.model.ECOEntity
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.game.R
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.presentation.analysis.toolbar.ExitUntilCollapsedState
import com.ralraria.chessup.presentation.analysis.toolbar.ToolbarState
import com.ralraria.chessup.presentation.board.BoardViewModel
import com.ralraria.chessup.presentation.game.CollapsingToolbar
import com.ralraria.chessup.presentation.game.EcoExplanation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Toolbar bounds in dp. MoveList converts both to pixels for the toolbar state's range, and the
 * larger one also becomes the list's top padding, so the first row starts below a fully expanded
 * toolbar.
 */
private val minToolbarHeight = 60.dp
private val maxToolbarHeight = 130.dp

/**
 * Keeps the toolbar state across recomposition and saved-state restore through
 * ExitUntilCollapsedState.Saver. The initializer runs only when no saved or remembered value
 * exists, so a later change of the range does not rebuild the state.
 */
@Composable
private fun rememberToolbarState(toolbarHeightRange: IntRange): ToolbarState {
    return rememberSaveable(saver = ExitUntilCollapsedState.Saver) {
        ExitUntilCollapsedState(heightRange = toolbarHeightRange)
    }
}

@Composable
fun MoveList(
    boardViewModel: BoardViewModel,
    moveIndex: Int,
    model: GameModel?,
    onShowStatistics: () -> Unit,
    onTapExplanation: (Int) -> Unit
) {
    // The pixel bounds depend on density: at density 2.0 the range is 120..260 px.
    val density = LocalDensity.current
    val minToolbarHeightPx = with(density) { minToolbarHeight.roundToPx() }
    val maxToolbarHeightPx = with(density) { maxToolbarHeight.roundToPx() }
    val toolbarState = rememberToolbarState(minToolbarHeightPx..maxToolbarHeightPx)
    val scrollState = rememberScrollState()
    // Copied on every recomposition of MoveList. Reading scrollState.value during composition also
    // subscribes MoveList to scroll changes, so it recomposes as the list scrolls.
    toolbarState.scrollValue = scrollState.value

    Box(contentAlignment = Alignment.TopStart) {
        // The list is drawn first and the toolbar on top of it in the same Box. A top padding
        // equal to the maximum toolbar height keeps the first card clear of the expanded toolbar.
        Moves(
            boardViewModel,
            moveIndex,
            scrollState = scrollState,
            contentPadding = PaddingValues(top = maxToolbarHeight)
        )
        // Without a game model only the list is shown, with its top padding still reserved.
        model?.let {
            val statistics = it.generateGameDataForStatistics()
            // Accuracy is a fraction turned into a whole percentage, and NaN is shown as 0%. For
            // example, 0.873 becomes 87.3, rounds to 87 and prints as 87%.
            val userAccuracy =
                if (!statistics.devicePlayerData.accuracy.isNaN()) "${(statistics.devicePlayerData.accuracy * 100).roundToInt()}%" else "0%"
            val opponentAccuracy =
                if (!statistics.opponentPlayerData.accuracy.isNaN()) "${(statistics.opponentPlayerData.accuracy * 100).roundToInt()}%" else "0%"
            // Key-moment and move-prediction taps become UIEvents sent to the board view model.
            // Statistics and explanation taps go to the caller's callbacks.
            CollapsingToolbar(
                progress = toolbarState.progress,
                onShowStatistics = onShowStatistics,
                onKeyMomentButtonClicked = { boardViewModel.onEvent(UIEvent.NextKeyMoment) },
                onMovePrediction = { boardViewModel.onEvent(UIEvent.MovePredictionClicked) },
                onTapExplanation = onTapExplanation,
                gameModel = it,
                deviceAccuracy = userAccuracy,
                opponentAccuracy = opponentAccuracy,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(with(LocalDensity.current) { toolbarState.height.toDp() })
                    .graphicsLayer {
                        // Translation is applied in the draw layer, so shifting the toolbar does
                        // not re-lay out the list beneath it.
                        translationY = toolbarState.offset
                    },
            )

        }
    }
}

/**
 * State remembered here: itemPosition holds the position of the highlighted row, and
 * itemPositionFirstItem is shared with every row listener and later used as the scroll target for
 * the first two indices. lastMove holds the moveIndex of the previous composition, and
 * showExplanation decides whether the ECO explanation is open.
 */
@Composable
fun Moves(
    boardViewModel: BoardViewModel,
    moveIndex: Int = 0,
    scrollState: ScrollState = rememberScrollState(),
    contentPadding: PaddingValues = PaddingValues(0.dp)
) {
    val itemPosition = remember{ mutableStateOf(0f) }
    val itemPositionFirstItem = remember{ mutableStateOf(0f) }
    val coroutineScope = rememberCoroutineScope()
    // lastMove is written at the end of the Column content, so while rows compose it still holds
    // the previous moveIndex. Comparisons against it detect a change of selection.
    val lastMove = remember { mutableStateOf(0) }
    val showExplanation = remember { mutableStateOf(false)}

    Column (Modifier.verticalScroll(scrollState)) {
        // A spacer rather than padding, so the reserved space scrolls away together with the list
        // content.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(contentPadding.calculateTopPadding()))

        // Scroll function is used twice and has access to it through closure
        val scrollTo: (Int) -> Unit = { position ->
            coroutineScope.launch {
                // Each call launches its own coroutine in the scope tied to this composable, so a
                // scroll started here is cancelled if Moves leaves the composition.
                ScrollToPosition(
                    scrollState = scrollState,
                    scrollPosition = position).scrollTo()
            }
        }

        // With no white moves no card is drawn, so none of the row, highlight or scroll code runs.
        if (boardViewModel.whiteMoves.isNotEmpty()) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 2.dp),
                elevation = 2.dp,
                backgroundColor = colorResource(R.color.background_primary)
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Row i pairs whiteMoves[i] with blackMoves[i]. The row count follows the
                    // white moves, so a trailing white move without a reply still gets a row.
                    for (i in 0 until boardViewModel.whiteMoves.size) {
                        // Maps moveIndex to a row and a side. An even index selects the white move
                        // in row middleIndex, and an odd index selects the black move in the row
                        // before it. For example, 2 gives middleIndex 0 and highlights white in
                        // row 0, 3 gives middleIndex 1 and highlights black in row 0, and 4
                        // highlights white in row 1.
                        var middleIndex = (moveIndex -1) / 2
                        // remember inside the loop is tied to execution order, so each row keeps
                        // its own position holder across recompositions while the rows keep their
                        // order.
                        val itemPositionOnPage = remember{ mutableStateOf(0f)  }
                        // The border uses the same test as the two move highlights, so the whole
                        // row is outlined whichever of its moves is selected.
                        val borderColor = if (( i == middleIndex && moveIndex % 2 == 0 ) || (i == middleIndex - 1 && moveIndex % 2 == 1))
                                        colorResource(R.color.gray_400)
                                    else colorResource(android.R.color.transparent)
                        // Define actions for when the list position changes
                        val onItemPositioned = remember(i) {
                            // Keyed by i. The listener gets this row's position holder and the
                            // shared first-row holder, which are later used as scroll targets.
                            ItemPositionListener(i, itemPositionOnPage, itemPositionFirstItem)
                        }


                        Column (
                            modifier = Modifier
                                .border(
                                    width = 2.dp,
                                    color = borderColor,
                                    shape = RoundedCornerShape(10.dp)
                                )
                                .onGloballyPositioned(onItemPositioned),
                            horizontalAlignment = Alignment.CenterHorizontally
                        )
                        {
                            Row(
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            )
                            {
                                Row(horizontalArrangement = Arrangement.End,
                                    modifier = Modifier
                                        .weight(1f),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {

                                    // A non-negative quality is used as an index into the
                                    // MoveQualityMapping entries to pick the icon, and negative
                                    // values draw no icon. The index must stay below the number of
                                    // entries, or the array lookup throws.
                                    if (boardViewModel.whiteMoves[i].score.moveQuality >= 0) {
                                        Column(
                                            modifier = Modifier
                                                .padding(4.dp)
                                                .weight(1f),
                                            horizontalAlignment = Alignment.End
                                        ) {
                                            Image(
                                                painter = painterResource(
                                                    id = MoveQualityMapping.values()[boardViewModel.whiteMoves[i].score.moveQuality].imageId
                                                ),
                                                contentDescription = stringResource(R.string.avatar_content_description),
                                                contentScale = ContentScale.Inside,
                                            )

                                        }
                                    }

                                    // On the white side the icon comes before the move text, so it
                                    // sits at the outer edge; the black side mirrors this order.
                                    val whiteMoveColor = if (i == middleIndex && moveIndex % 2 == 0)
                                        colorResource(R.color.gray_400)
                                    else colorResource(android.R.color.transparent)

                                    // Clip comes before background so the highlight gets rounded
                                    // corners. The click handler is built for row i on each
                                    // composition.
                                    Box(
                                        modifier = Modifier
                                            .weight(1f)
                                            .padding(horizontal = 8.dp)
                                            .clip(shape = RoundedCornerShape(5.dp))
                                            .background(whiteMoveColor).clickable(onClick = WhiteMoveClick(boardViewModel, i)),
                                        contentAlignment = Alignment.Center,

                                        ) {
                                        // Bold marks the selected move, and every other move is
                                        // drawn light.
                                        Text(
                                            boardViewModel.whiteMoves[i].move,
                                            fontWeight = if (( i == middleIndex && moveIndex % 2 == 0 )) FontWeight.Bold else FontWeight.Light,
                                        )
                                    }

                                }
                                // A row whose white move has no reply yet gets an empty weighted
                                // Text. This way both halves keep equal width and the white move
                                // stays in place.
                                if (i < boardViewModel.blackMoves.size) {
                                    // Black is highlighted only for an odd moveIndex in the row
                                    // before middleIndex. For example, 5 gives middleIndex 2 and
                                    // highlights black in row 1.
                                    val textColor = if (i == middleIndex -1 && moveIndex % 2 == 1)
                                        colorResource(R.color.gray_400)
                                    else colorResource(android.R.color.transparent)

                                    Row(
                                        horizontalArrangement = Arrangement.Start,
                                        modifier = Modifier
                                            .weight(1f),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Box(
                                            modifier = Modifier
                                                .weight(1f)
                                                .padding(horizontal = 8.dp)
                                                .clip(shape = RoundedCornerShape(5.dp))
                                                .background(textColor).clickable(onClick = BlackMoveClick(boardViewModel, i)),
                                            contentAlignment = Alignment.Center

                                        ) {
                                            Text(
                                                boardViewModel.blackMoves[i].move,
                                                fontWeight = if (( i == middleIndex -1 && moveIndex % 2 == 1 )) FontWeight.Bold else FontWeight.Light,
                                            )
                                        }

                                        // The icon follows the text, mirroring the white side.
                                        if (boardViewModel.blackMoves[i].score.moveQuality >= 0) {
                                            Column(
                                                modifier = Modifier
                                                    .padding(4.dp)
                                                    .weight(1f),
                                                horizontalAlignment = Alignment.Start
                                            ) {
                                                Image(
                                                    painter = painterResource(
                                                        id = MoveQualityMapping.values()[boardViewModel.blackMoves[i].score.moveQuality].imageId
                                                    ),
                                                    contentDescription = stringResource(R.string.avatar_content_description),
                                                    contentScale = ContentScale.Inside,
                                                )

                                            }
                                        }

                                    }
                                } else {
                                    Text("",
                                        modifier = Modifier
                                            .padding(horizontal = 8.dp)
                                            .weight(1f))
                                }
                            }

                            // Opening name and panel visibility are set only for the selected row,
                            // so at most one row shows the panel, and only when the name is
                            // non-empty.
                            var openingName: String = ""
                            var visible = false
                            if (( i == middleIndex && moveIndex % 2 == 0 ) || (i == middleIndex - 1 && moveIndex % 2 == 1))
                            {
                                openingName = boardViewModel.analysisValue.positionOpeningName ?: ""
                                visible = openingName.length > 0
                                // The value read here was stored by the row's listener after an
                                // earlier layout pass, so on the row's first composition it is
                                // still 0.
                                itemPosition.value = itemPositionOnPage.value
                                // Scrolls only when moveIndex / 2, and so the selected row,
                                // changes. Going from 4 to 5 compares 2 with 2, and there is no
                                // scroll because both moves are in row 1. Going from 5 to 6
                                // compares 2 with 3 and scrolls to row 2.
                                if (moveIndex / 2 != lastMove.value / 2) {
                                    scrollTo(itemPosition.value.toInt())
                                }
                            }

                            AnimatedVisibility(visible = visible) {
                                // The panel gets the shared showExplanation flag, the same one
                                // checked at the end of Moves, and the opening name wrapped in a
                                // Ref holder.
                                MoveExplanationContent(showExplanation, Ref.ObjectRef<String>().apply { element = openingName }).Content(this)
                            }
                        }
                    }

                    // Index 0 and index 1 scroll to the first row only on the composition where
                    // they first appear.
                    if ((moveIndex == 0 || moveIndex == 1) && lastMove.value != moveIndex) {
                        // The target is whatever the row 0 listener last stored, and 0 before any
                        // layout has happened.
                        scrollTo(itemPositionFirstItem.value.toInt())
                    }
                }
            }
        }

        // Written after every row has compared against the previous value, so the next composition
        // can tell whether the selection moved.
        lastMove.value = moveIndex
    }

    // The explanation appears only while the flag is set and the view model has an opening. With
    // no opening nothing is drawn, and the flag stays as it was.
    if (showExplanation.value){
        boardViewModel.analysisValue.opening?.let {
            // Builds an ECO entity from the opening's fields, with 0 as the first argument.
            // Closing clears the flag, which removes the explanation on the next composition.
            var ecoEntity = ECOEntity(
                0,
                eco = it.eco,
                name = it.name,
                epd = it.epd,
                uci = it.uci,
                pgn = it.pgn
            )
            EcoExplanation(eco = ecoEntity, onClose = {showExplanation.value = false})
        }
    }
}
