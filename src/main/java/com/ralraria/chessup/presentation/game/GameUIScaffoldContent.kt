/*
 * Composes the in-game screen: a green "opening completed" banner on top of a ConstraintLayout
 * that stacks the top player strip, a square board image and the bottom player strip, with
 * connection overlays and two action columns on the right edge. The caller owns the two
 * MutableState holders that drive the banner, and owns the clock-toggle callback. Everything else
 * is read directly from BoardViewModel.uiState and GameViewModel fields during composition, so
 * those reads decide what shows on each recomposition. When the game is watched, or played online
 * as black, the side action column is anchored between swapped barriers.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController

import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.R
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.model.PlayerType
import com.ralraria.chessup.presentation.board.BoardViewModel

/**
 * Builds the whole game body from the two view models. navController goes to the player click
 * handlers, the status tray and the history buttons. connectionState is only forwarded to
 * BoardStatusTray. onToggleClock is only wired to the pause/play button in the side column.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun GameUIScaffoldContent(
    innerPadding: PaddingValues,
    showOpeningComplete: MutableState<Boolean>,
    openingName: MutableState<String>,
    boardViewModel: BoardViewModel,
    gameViewModel: GameViewModel,
    navController: NavController,
    onToggleClock: () -> Unit,
    connectionState: BleConnectionState,
) {
    // Material Surface lays its children out in a Box, so the banner Row below draws over the top
    // of the Column instead of pushing it down.
    Surface {
        // Reading the MutableState here subscribes this scope, so flipping showOpeningComplete
        // recomposes and drives the enter or exit animation.
        val state = isOpeningCompleteVisible(showOpeningComplete)
        Row {
            // Fade and size use different durations: the fade finishes at 1000 ms while the
            // vertical expand or shrink runs linearly to 1500 ms.
            AnimatedVisibility(
                state,
                enter = fadeIn(animationSpec = tween(1000)) + expandVertically(
                    animationSpec = tween(1500, easing = LinearEasing),
                ),
                exit = fadeOut(animationSpec = tween(1000)) + shrinkVertically(
                    animationSpec = tween(1500, easing = LinearEasing),
                ),
            ) {
                // The flag is read again inside the animated content. During the exit animation
                // the content is still composed but the flag is already false, so a tap on the
                // fading banner gets the empty OpeningCompleteDialogNoOp handler.
                // OpeningCompleteDialog() must return a () -> Unit, because its result is used as
                // an onClick.
                val openingCompleteDialog =
                    if (isOpeningCompleteVisible(showOpeningComplete)) OpeningCompleteDialog() else OpeningCompleteDialogNoOp
                Box(
                    Modifier
                        .testTag(GameTestTags.OPENING_COMPLETE_BOX)
                        .background(
                            PrimaryLighter,
                            shape = RoundedCornerShape(6.dp),
                        ).padding(
                            horizontal = 12.dp,
                            vertical = 4.dp,
                        ),
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = Icons.Default.CheckCircle,
                            contentDescription = "Opening completed.",
                            tint = BorderColorSecondary,
                            modifier = Modifier.size(20.dp),
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Box(
                            Modifier.clickable(onClick = openingCompleteDialog),
                        ) {
                            // Reading openingName.value keeps the label current. For example,
                            // "Italian Game" renders as "Italian Game Completed".
                            Text(
                                text = "${openingName.value} Completed",
                                style =
                                    TextStyle(
                                        color = CoreLabel,
                                        fontSize = 15.sp,
                                        lineHeight = 20.sp,
                                    ),
                            )
                        }
                    }
                }
            }
        }
        Column(
            Modifier.padding(horizontal = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The eight refs below are the anchors for the board, the player strips, the overlays
            // and the right-edge controls.
            ConstraintLayout(
                Modifier.fillMaxSize(),
            ) {
                // Create references for each component
                val (
                    topPlayer,
                    board,
                    bottomPlayer,
                    actions,
                    sideActions,
                    tray,
                    topOverlay,
                    bottomOverlay,
                ) = createRefs()
                // The top barrier sits at whichever of topPlayer or topOverlay has the higher top
                // edge, and the bottom barrier at the lower bottom edge of bottomPlayer or
                // bottomOverlay.
                val topBarrier = createTopBarrier(topPlayer, topOverlay)
                val bottomBarrier = createBottomBarrier(bottomPlayer, bottomOverlay)
                // Watched or black-side online games show the board flipped, so the strips swap.
                val isOpponentWatch =
                    boardViewModel.gameType == GameType.WATCH ||
                        (
                            boardViewModel.isOnlineGame &&
                                !boardViewModel.isWhitePlayer
                        )
                // When flipped, sideActions' top is linked to the bottom barrier and its bottom to
                // the top barrier, inverting the anchors used by the side column.
                val topStrip = if (isOpponentWatch) bottomBarrier else topBarrier
                val bottomStrip = if (isOpponentWatch) topBarrier else bottomBarrier
                // The top strip is bounded by the parent top and the board top, and
                // fillToConstraints makes it take all of that space.
                Box(
                    modifier =
                        Modifier
                            .testTag(GameTestTags.TOP_PLAYER)
                            .constrainAs(topPlayer) {
                                top.linkTo(parent.top)
                                centerHorizontallyTo(parent)
                                end.linkTo(parent.end)
                                start.linkTo(parent.start)
                                bottom.linkTo(board.top)
                                height = Dimension.fillToConstraints
                                width = Dimension.fillToConstraints
                            },
                ) {
                    // isDevicePlayer uses ==, so it depends on how the player model defines
                    // equals. The same rule is used for the bottom strip.
                    PlayerInfo(
                        boardViewModel.uiState.topPlayer,
                        boardViewModel.uiState.topClockTimeMs,
                        isDevicePlayer = boardViewModel.uiState.topPlayer == boardViewModel.uiState.devicePlayer,
                        onClick = createOnPlayerClick(boardViewModel, navController, boardViewModel.uiState.topPlayer),
                    )
                }

                // Ratio 1:1 derives the height from the width so the board stays square, and
                // sizeIn caps the image at 200 dp on each side.
                Image(
                    painter = rememberVectorPainter(Icons.Default.Chess),
                    contentDescription = stringResource(R.string.cd_chess_board),
                    modifier =
                        Modifier
                            .testTag(GameTestTags.BOARD)
                            .padding(horizontal = 8.dp)
                            .sizeIn(maxWidth = 200.dp, maxHeight = 200.dp)
                            .constrainAs(board) {
                                // The board links to topPlayer.bottom and topPlayer links back to
                                // board.top, and the same is done with bottomPlayer. This forms a
                                // vertical chain in which the two player strips share the height
                                // left over around the board.
                                top.linkTo(topPlayer.bottom)
                                centerHorizontallyTo(parent)
                                end.linkTo(parent.end)
                                start.linkTo(parent.start)
                                bottom.linkTo(bottomPlayer.top)
                                height = Dimension.ratio("1:1")
                                width = Dimension.percent(1f)
                            },
                )

                // Mirrors the top strip: it spans from the board bottom to the parent bottom and
                // fills that space.
                Box(
                    modifier =
                        Modifier
                            .constrainAs(bottomPlayer) {
                                top.linkTo(board.bottom)
                                centerHorizontallyTo(parent)
                                end.linkTo(parent.end)
                                start.linkTo(parent.start)
                                bottom.linkTo(parent.bottom)
                                height = Dimension.fillToConstraints
                                width = Dimension.fillToConstraints
                            },
                ) {
                    PlayerInfo(
                        boardViewModel.uiState.bottomPlayer,
                        boardViewModel.uiState.bottomClockTimeMs,
                        isDevicePlayer = boardViewModel.uiState.bottomPlayer == boardViewModel.uiState.devicePlayer,
                        onClick =
                            createOnPlayerClick(
                                boardViewModel,
                                navController,
                                boardViewModel.uiState.bottomPlayer,
                            ),
                    )
                }

                // Top overlay
                Box(
                    modifier =
                        Modifier
                            .testTag(GameTestTags.TOP_OVERLAY)
                            .fillMaxWidth()
                            .padding(top = 20.dp)
                            .constrainAs(topOverlay) {
                                // The overlay spans from the parent top down to the top player's
                                // bottom edge, so it covers the top strip. It is composed later,
                                // so it draws above it.
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                bottom.linkTo(topPlayer.bottom)
                                width = Dimension.fillToConstraints
                                height = Dimension.fillToConstraints
                            },
                    contentAlignment = Alignment.TopCenter,
                ) {
                    // The Polite live region lets accessibility services announce the overlay when
                    // it appears or its text changes, without interrupting current speech.
                    AnimatedVisibility(
                        visible = gameViewModel.showTopConnectionOverlay,
                        enter = fadeIn(tween(400)),
                        exit = fadeOut(tween(400)),
                        modifier =
                            Modifier.semantics {
                                liveRegion = LiveRegionMode.Polite
                            },
                    ) {
                        // The tint colour is drawn at 40% opacity so the player strip underneath
                        // stays partly visible.
                        Box(
                            modifier =
                                Modifier
                                    .background(
                                        color = ConnectionOverlayBackground.copy(alpha = 0.4f),
                                        shape = MaterialTheme.shapes.medium,
                                    ).padding(
                                        vertical = 4.dp,
                                        horizontal = 8.dp,
                                    ),
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The icon has no content description because the title and
                                // subtitle texts carry the message for accessibility.
                                Icon(
                                    imageVector = gameViewModel.overlayIcon,
                                    contentDescription = null,
                                    tint = gameViewModel.overlayIconContentTint,
                                    modifier = Modifier.size(42.dp),
                                )
                                Spacer(modifier = Modifier.width(2.dp))
                                Column {
                                    Text(
                                        text = gameViewModel.overlayTitle,
                                        fontSize = 18.sp,
                                        fontWeight = FontWeight.Bold,
                                        color = gameViewModel.overlayFontColor,
                                    )
                                    Text(
                                        text = gameViewModel.overlaySubtitle,
                                        fontSize = 14.sp,
                                        lineHeight = 15.sp,
                                        color = gameViewModel.overlayFontColor,
                                    )
                                }
                            }
                        }
                    }
                }

                // Bottom overlay
                Box(
                    modifier =
                        Modifier
                            .testTag(GameTestTags.BOTTOM_OVERLAY)
                            .fillMaxWidth()
                            .padding(bottom = 20.dp)
                            .constrainAs(bottomOverlay) {
                                // The overlay spans from the bottom player's top edge to the
                                // parent bottom, covering the bottom strip.
                                top.linkTo(bottomPlayer.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                bottom.linkTo(parent.bottom)
                                width = Dimension.fillToConstraints
                                height = Dimension.fillToConstraints
                            },
                    contentAlignment = Alignment.BottomCenter,
                ) {
                    // Unlike the top overlay, this one is also suppressed when isBotPlayer is
                    // true. Both overlays read the same icon, title and subtitle fields, so
                    // whenever both are visible they show identical content.
                    AnimatedVisibility(
                        visible = gameViewModel.showBottomConnectionOverlay && !gameViewModel.isBotPlayer,
                        enter = fadeIn(tween(400)),
                        exit = fadeOut(tween(400)),
                        modifier =
                            Modifier.semantics {
                                liveRegion = LiveRegionMode.Polite
                            },
                    ) {
                        Box(
                            modifier =
                                Modifier
                                    .background(
                                        color = ConnectionOverlayBackground.copy(alpha = 0.4f),
                                        shape = MaterialTheme.shapes.medium,
                                    ).padding(
                                        vertical = 4.dp,
                                        horizontal = 8.dp,
                                    ),
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Icon(
                                    imageVector = gameViewModel.overlayIcon,
                                    contentDescription = null,
                                    tint = gameViewModel.overlayIconContentTint,
                                    modifier = Modifier.size(42.dp),
                                )
                                Spacer(modifier = Modifier.width(2.dp))
                                Column {
                                    Text(
                                        text = gameViewModel.overlayTitle,
                                        fontSize = 18.sp,
                                        fontWeight = FontWeight.Bold,
                                        color = gameViewModel.overlayFontColor,
                                    )
                                    Text(
                                        text = gameViewModel.overlaySubtitle,
                                        fontSize = 14.sp,
                                        lineHeight = 15.sp,
                                        color = gameViewModel.overlayFontColor,
                                    )
                                }
                            }
                        }
                    }
                }

                // With both top and bottom linked to the parent and no bias set, the tray is
                // centred vertically on the right edge.
                BoardStatusTray(
                    modifier =
                        Modifier.constrainAs(tray) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        },
                    connectionState = connectionState,
                    viewModel = boardViewModel,
                    navController = navController,
                )

                // Place to lay out vertical actions based on what is top and bottom strip.
                Column(
                    modifier =
                        Modifier.constrainAs(sideActions) {
                            // These anchors change with isOpponentWatch, so the column sits on the
                            // barriers that fit the current board orientation.
                            top.linkTo(topStrip)
                            end.linkTo(parent.end)
                            bottom.linkTo(bottomStrip)
                        },
                ) {
                    // Undo is shown either when the game view model asks for it or whenever the
                    // screen is in landscape.
                    AnimatedVisibility(
                        visible =
                            gameViewModel.showUndoButton ||
                                boardViewModel.uiState.isLandscape,
                    ) {
                        AddUndo(viewModel = gameViewModel)
                    }
                    // collectAsState subscribes to the showHint flow for as long as this
                    // composition is active, and recomposes the column on each new value.
                    val showHint by gameViewModel.showHint.collectAsState()
                    // hintAllowed alone is enough. Otherwise showHint counts only in portrait:
                    // showHint true in landscape with hintAllowed false hides the hint.
                    AnimatedVisibility(
                        visible =
                            gameViewModel.hintAllowed ||
                                (showHint && !boardViewModel.uiState.isLandscape),
                    ) {
                        AddHint(viewModel = gameViewModel)
                    }
                    // Here history appears only in landscape, and the actions column shows it only
                    // in portrait, so exactly one history button is visible at a time.
                    AnimatedVisibility(
                        visible = boardViewModel.uiState.isLandscape,
                    ) {
                        AddHistory(navController = navController)
                    }
                    // Inside with, clockTimeMs and clockExtra resolve against the top player's
                    // model, so the clock button follows the top player only.
                    with(boardViewModel.uiState.topPlayer) {
                        // With no clock time, for example in an untimed game, no toggle button is
                        // composed at all.
                        if (clockTimeMs != null) {
                            Button(
                                modifier = Modifier.size(48.dp),
                                onClick = onToggleClock,
                                shape = MaterialTheme.shapes.large,
                                colors = ButtonDefaults.buttonColors(containerColor = SurfaceBackground),
                            ) {
                                // A null clockExtra fails the == true test, so the Play icon is
                                // shown. Pause is shown only while the clock is active.
                                if (clockExtra?.isActive == true) {
                                    Icon(
                                        Icons.Default.Pause,
                                        contentDescription = "Pause",
                                        tint = Color.White,
                                    )
                                } else {
                                    Icon(
                                        Icons.Default.PlayArrow,
                                        contentDescription = "Play",
                                        tint = Color.White,
                                    )
                                }
                            }
                        }
                    }
                }

                // This column sits under the tray: its top is linked to tray.bottom and its bottom
                // to the parent bottom.
                Column(
                    modifier =
                        Modifier.constrainAs(actions) {
                            top.linkTo(tray.bottom)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        },
                ) {
                    // The best-move button needs all three: portrait, not hidden by the view
                    // model, and checkEnableOptimalMove() returning true. That call is made on
                    // every recomposition of this scope.
                    AnimatedVisibility(
                        visible =
                            !boardViewModel.uiState.isLandscape &&
                                !boardViewModel.hideBestMoveButton &&
                                boardViewModel.checkEnableOptimalMove(),
                    ) {
                        AddBestMove(viewModel = boardViewModel)
                    }
                    AnimatedVisibility(
                        visible = !boardViewModel.uiState.isLandscape,
                    ) {
                        AddHistory(navController = navController)
                    }
                }
            }
        }
    }
}

/**
 * Returns the current value and, when called during composition, registers a read of the state for
 * recomposition.
 */
private fun isOpeningCompleteVisible(state: MutableState<Boolean>): Boolean = state.value
