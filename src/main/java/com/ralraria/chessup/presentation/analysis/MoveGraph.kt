/*
 * Renders the move-analysis evaluation curve as an MPAndroidChart LineChart inside Compose, and
 * links taps on the chart with the board's move selection. The AndroidView factory builds the
 * chart once from the view model's data set, while each recomposition runs updateGraphWithData to
 * move the highlight to the current moveIndex. Tapping a point sends its x value back through the
 * view model's debounced selection update, which can change moveIndex and so the highlight on a
 * later recomposition.
 */
package com.ralraria.chessup.presentation.analysis

import android.content.Context
import android.os.Build.VERSION_CODES
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.ralraria.chessup.game.R
import com.ralraria.chessup.presentation.board.BoardViewModel
import com.ralraria.chessup.presentation.game.initializeChartSettings
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

@RequiresApi(VERSION_CODES.O)
@Composable
fun MoveGraph(
        boardViewModel: BoardViewModel,
        moveIndex: Int = 0,
        context: Context
    ) {
        // Nothing is drawn while there is no move analysis or the graph data set holds no entries.
        if (boardViewModel.moveAnalysis.isEmpty() || boardViewModel.analysisGraphDataSet.entryCount == 0) return
        // The resolved colors are captured by the factory below and handed to
        // initializeChartSettings along with the chart.
        val backgroundColor = context.getColor(R.color.black)
        val borderColor = context.getColor(R.color.title)
        if (boardViewModel.analysisGraphDataSet.entryCount > 0) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The factory runs only when the view is first created, so the data set, fill
                // formatter, viewport offsets and tap listener are set up once; the update block
                // runs on each recomposition to re-highlight the chart.
                AndroidView(
                    factory = { ctx ->
                        val lineChartLocal: LineChart = LineChart(ctx)
                        val dataSets = ArrayList<ILineDataSet>()
                        val analysisGraphDataSet = boardViewModel.analysisGraphDataSet

                        // Fill the area down to the bottom of the left axis
                        analysisGraphDataSet.fillFormatter = IFillFormatter { _, _ ->
                            lineChartLocal.axisLeft.axisMinimum
                        }
                        dataSets.add(analysisGraphDataSet)

                        val data = LineData(dataSets)
                        lineChartLocal.setViewPortOffsets(
                            0f,
                            0f,
                            0f,
                            0f
                        )
                        lineChartLocal.data = data
                        lineChartLocal.layoutParams =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT,
                            )
                        initializeChartSettings(
                            lineChartLocal,
                            backgroundColor = backgroundColor,
                            borderColor = borderColor
                        )
                        lineChartLocal.onChartValueSelectedListener =
                            object : OnChartValueSelectedListener {
                                @RequiresApi(VERSION_CODES.O)
                                override fun onValueSelected(
                                    e: Entry,
                                    h: Highlight,
                                ) {
                                    // Points at x 0 or below are ignored, and x is truncated to a
                                    // move number, so a tap on x = 3.0 selects move 3.
                                    if (e.x > 0) {
                                        boardViewModel.updateMoveSelectionFromGraphDebounced(e.x.toInt())
                                    }
                                }

                                override fun onNothingSelected() {
                                    // This is a required override
                                }
                            }
                        lineChartLocal // Return the created chart
                    },
                    modifier = Modifier.wrapContentSize(),
                    update = { chart ->
                        updateGraphWithData(
                            chart,
                            boardViewModel,
                            moveIndex
                        )
                    }
                )
            }
        }
    }

/**
 * Move n maps to the entry at index n - 1, so moveIndex 1 highlights the first entry at its own x
 * value, and moveIndex 0 highlights x = 0. moveIndex must not exceed the data set's entry count,
 * or the index lookup fails. The false argument keeps the highlight from calling the tap listener,
 * so moving the highlight here does not feed back into move selection.
 */
@RequiresApi(VERSION_CODES.O)
fun updateGraphWithData(chart: LineChart, boardViewModel: BoardViewModel, moveIndex: Int = 0) {
    if (moveIndex > 0) {
        val entry = boardViewModel.analysisGraphDataSet.getEntryForIndex(moveIndex - 1)
        chart.highlightValue(entry.x, 0, false)
    } else {
        chart.highlightValue(0f, 0, false)
    }

    // Redraws the chart and has it recompute its data bounds after the highlight change.
    chart.invalidate()
    chart.notifyDataSetChanged()
}
