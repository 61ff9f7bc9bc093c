/*
 * Shows a blocking modal while the board's analysis runs, with a completed/total counter and a
 * cancel button. AnalysisLoading keeps a local visibility flag driven by two view-model flows: the
 * analysis state turns it on only for InProgress, and an AnalysisFailure effect turns it off.
 * While the flag is set, AnalysisLoadingComponent collects progress into its own state and draws
 * the dialog. Cancel stops the analysis on the view model and then calls onExit.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.ralraria.chessup.common.model.AnalysisProgress
import com.ralraria.chessup.common.resources.R
import com.ralraria.chessup.presentation.board.BoardViewModel

@Composable
fun AnalysisLoading(
    viewModel: BoardViewModel,
    onExit: () -> Unit
) {
    // Starts hidden until analysisState emits InProgress; plain remember means the flag is not
    // kept across configuration changes.
    var showDialog by remember { mutableStateOf(false) }

    // Keyed on Unit, so the collector starts once when this function enters composition and is
    // cancelled when it leaves; every effect other than AnalysisFailure is ignored.
    LaunchedEffect(Unit) {
        viewModel.effect.collect {
            when (it) {
                BoardViewModel.Effect.AnalysisFailure -> showDialog = false
                else -> {}
            }
        }
    }

    // Any state other than InProgress hides the dialog, so it closes when the state moves on even
    // if no effect is sent.
    LaunchedEffect(Unit) {
        viewModel.analysisState.collect {
            showDialog = when (it) {
                BoardViewModel.AnalysisState.InProgress -> true
                else -> false
            }
        }
    }

    // The component is in composition only while shown, so its progress collector and 0/0 state
    // start fresh each time the dialog reappears.
    if (showDialog) {
        AnalysisLoadingComponent(viewModel, onExit)
    }
}

@Composable
fun AnalysisLoadingComponent(viewModel: BoardViewModel, onExit: () -> Unit) {
    // Shows 0/0 until the first progress value arrives.
    var progress by remember {
        mutableStateOf(AnalysisProgress(0, 0))
    }

    LaunchedEffect(Unit) {
        viewModel.analysisProgress.collect {
            progress = it
        }
    }

    // The empty dismiss handler keeps the dialog open on back press or an outside tap, so Cancel
    // is the user's way out.
    Dialog(onDismissRequest = {}) {
        Surface(Modifier.clip(RoundedCornerShape(12.dp))) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.analyze_title),
                    style = MaterialTheme.typography.subtitle1,
                )

                Spacer(modifier = Modifier.height(12.dp))

                Text(
                    text = stringResource(R.string.analyze_message),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )

                Spacer(modifier = Modifier.height(12.dp))

                // Indeterminate spinner bar; the numeric progress appears only in the text below
                // it.
                LinearProgressIndicator()

                Spacer(modifier = Modifier.height(12.dp))

                // Renders, for example, "3/20" when 3 of 20 items are complete.
                Text(text = "${progress.complete}/${progress.total}")

                // Stops the analysis first, then hands control to the caller through onExit.
                DialogButton(
                    title = stringResource(android.R.string.cancel),
                    backgroundColorResource = R.color.brand_blue,
                    onClick = {
                        viewModel.stopAnalysis()
                        onExit()
                    }
                )
            }
        }
    }
}

@Composable
private fun DialogButton(
    modifier: Modifier = Modifier,
    title: String,
    backgroundColorResource: Int,
    onClick: () -> Unit
) {
    // Fills the outlined button with the given color resource and draws the title in white.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = colorResource(backgroundColorResource)
        ),
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.subtitle2,
            color = colorResource(R.color.white)
        )
    }
}
