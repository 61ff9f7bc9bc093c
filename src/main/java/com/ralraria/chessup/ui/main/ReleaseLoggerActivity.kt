/*
 * Shows a screen that lists stored release log lines, with buttons to export them as a shared file
 * or to clear them. onCreate starts loading the lines through the view model and collects the view
 * model's one-off effects, then sets the Compose content. The composable observes the view model's
 * loading flag and log list. Export hands the list currently on screen to the view model. Its
 * reply comes back as an effect that either shows an error toast or launches the share intent it
 * carries.
 */
package com.ralraria.chessup.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.ralraria.chessup.R
import com.ralraria.chessup.common.LogType
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.common.ui.views.TopAppBarWithBackButton
import com.ralraria.chessup.database.model.ReleaseLogItem
import com.ralraria.chessup.ui.ext.showShortToast
import com.ralraria.chessup.ui.main.data.ReleaseLoggerViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ReleaseLoggerActivity : Hilt_ReleaseLoggerActivity() {

    companion object {
        /**
         * Opens this screen with an explicit intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ReleaseLoggerActivity::class.java))
        }
    }

    /**
     * The viewModels() delegate scopes the view model to this activity, so it survives
     * configuration changes.
     */
    val viewModel: ReleaseLoggerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Gathering and effect collection run as separate coroutines because collect suspends for
        // as long as the flow is active. Effects would not be handled until gathering finished if
        // both ran in one coroutine. Both coroutines are cancelled with the activity's lifecycle.
        lifecycleScope.launch {
            viewModel.gatherReleaseLogLines()
        }
        lifecycleScope.launch {
            viewModel.effect.collect { effect ->
                handleEffect(effect)
            }
        }

        setContent {
            ChessUpTheme {
                ReleaseLogger(
                    onExit = {
                        finish()
                    },
                )
            }
        }
    }

    @Composable
    fun ReleaseLogger(onExit: () -> Unit) {
        // Starts true so the spinner is visible before loadingLogger emits its first value.
        var showLoading by remember { mutableStateOf(true) }
        // Keyed on Unit, so the collection starts once when the composable enters the composition
        // and is not restarted on recomposition.
        LaunchedEffect(Unit) {
            viewModel.loadingLogger.collect {
                showLoading = it
            }
        }
        // collectAsState triggers recomposition whenever the list changes, so the export handler
        // below always captures the list from the latest composition.
        val logLineList = viewModel.allLogLines.collectAsState().value
        Scaffold(content = {
            Column {
                TopAppBarWithBackButton(
                    title = "",
                    onBackPressedDispatcher = onBackPressedDispatcher,
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Exports exactly the lines currently rendered, not a fresh read.
                    TextButton(
                        onClick = {
                            exportData(logLineList)
                        },
                        modifier = Modifier.padding(0.dp),
                    ) {
                        Text(text = "Export")
                    }

                    TextButton(
                        onClick = {
                            clearData()
                        },
                        modifier = Modifier.padding(0.dp),
                    ) {
                        Text(text = "Clear")
                    }
                }

                // padding(it) applies the Scaffold's content padding before the screen's own
                // horizontal and vertical insets.
                Box(
                    modifier =
                        Modifier
                            .padding(it)
                            .padding(horizontal = 24.dp, vertical = 8.dp),
                ) {
                    LazyColumn {
                        items(logLineList) { item ->
                            val color =
                                if (item.type == LogType.Error.ordinal) {
                                    colorResource(id = R.color.red)
                                } else {
                                    colorResource(id = R.color.title)
                                }
                            Text(
                                text = item.message,
                                modifier = Modifier.fillMaxWidth(),
                                color = color,
                            )
                        }
                    }
                }

                if (showLoading) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator()
                    }
                }
            }
        })
    }

    fun handleEffect(effect: ReleaseLoggerViewModel.Effect) {
        // ErrorCreatingFile is compared by equality, while FileReadyToShare is matched by type
        // because it carries its intent. Any other effect is ignored.
        if (effect == ReleaseLoggerViewModel.Effect.ErrorCreatingFile) {
            showShortToast("An error occurred generating file to share")
        } else if (effect is ReleaseLoggerViewModel.Effect.FileReadyToShare) {
            startActivity(effect.shareIntent)
        }
    }

    private fun exportData(logLineList: List<ReleaseLogItem>) {
        // The second argument is a fixed label passed along with the lines.
        viewModel.shareReleaseLogger(logLineList, "Chess ReleaseLogger")
    }

    private fun clearData() {
        // Runs on the lifecycle scope, so a clear still in progress is cancelled if the activity
        // is destroyed.
        lifecycleScope.launch {
            viewModel.clearReleaseLogLines()
        }
    }
}
