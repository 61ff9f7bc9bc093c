/*
 * Builds the player info screen: a fixed top bar with a back action above a scrolling column
 * holding avatar, name and rating, plus optional sections that the caller's flags switch on. All
 * data and callbacks come in as parameters, and the screen keeps only its scroll position.
 * AnalysisItem shows one engine analysis entry as text, and a long press on it copies the whole
 * list of entries to the clipboard.
 */
package com.ralraria.chessup.playerinfo

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.common.model.AnalysisValue
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.ui.views.BigButtonWithRoundedCorners
import com.ralraria.chessup.common.ui.views.TopAppBarWithBackButton

@Composable
fun PlayerInfoScreen(
    showBoardSync: Boolean = false,
    avatar: String?,
    displayName: String,
    rating: Int,
    selectedAssistanceLevel: AssistanceLevel,
    onAssistanceLevelSelected: (assistanceLevel: AssistanceLevel) -> Unit,
    onFenStringSubmitted: (fenString: String) -> Unit,
    isFenStringSubmissionEnabled: Boolean,
    isAssistanceLevelChangeEnabled: Boolean,
    analysisScores: List<AnalysisValue>,
    connectionState: BleConnectionState,
    onSyncClick: () -> Unit,
    onBack: () -> Unit
) {
    // The outer column fills the height with the tertiary background, so the top bar stays put
    // while only the inner column scrolls.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(colorResource(R.color.background_tertiary)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        TopAppBarWithBackButton(title = displayName, onBack)

        // rememberScrollState keeps the scroll offset across recompositions, and spacedBy puts
        // 12dp between every visible section.
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {

            AvatarAndInfo(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                avatar = avatar,
                displayName = displayName,
                rating = rating
            )

            // The assistance picker is left out of the layout entirely rather than shown disabled
            // when the flag is false.
            if (isAssistanceLevelChangeEnabled) {
                AssistanceItem(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                    selectedAssistanceLevel = selectedAssistanceLevel,
                    onAssistanceLevelSelected = onAssistanceLevelSelected
                )
            }

            if (isFenStringSubmissionEnabled) {
                // The extra top padding stacks on the column's 12dp spacing, so the FEN input sits
                // further from the item above it.
                FenStringItem(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp),
                    onFenStringSubmitted = onFenStringSubmitted
                )
            }

            // Both conditions must hold, and showBoardSync defaults to false, so a caller has to
            // opt in and the board has to be connected.
            if (connectionState == BleConnectionState.Connected && showBoardSync) {

                // Visibility is already gated by the condition above, so the button itself is
                // always enabled.
                BigButtonWithRoundedCorners(
                    modifier = Modifier
                        .padding(start = 24.dp, top = 4.dp, end = 24.dp)
                        .fillMaxWidth(),
                    text = R.string.sync_to_board,
                    enabled = true,
                    onClick = { onSyncClick() })
            }
        }
    }
}


@Composable
fun AnalysisItem(data: AnalysisValue, analysisScores: List<AnalysisValue>) {
    // The context is read during composition because the gesture callback runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The row's text uses the same format as each copied line, so what is shown matches what
        // is copied.
        Text(
            text = "score: ${data.displayValue} - percentage: ${data.percentage} - fenstring: ${data.fenString}",
            color = MaterialTheme.colors.onSurface,
            modifier = Modifier.pointerInput(analysisScores) {
                // Only long press is handled. The copied text joins every entry, each followed by
                // a newline and a tab, so two entries give "score: … \n\tscore: … \n\t". The clip
                // goes in as plain text with a fixed label, and the ClipboardManager is looked up
                // through ContextCompat with a null-safe call.
                detectTapGestures(onLongPress = {

                    //Get analysis data and copy to clipboard.
                    var text = ""

                    analysisScores.forEach { scores ->
                        text += "score: ${scores.displayValue} - percentage: ${scores.percentage} - fenstring: ${scores.fenString}\n\t"
                    }

                    val clipboardManager = ContextCompat.getSystemService(
                        context, ClipboardManager::class.java
                    )

                    val clipData = ClipData.newPlainText("Stockfish Output", text)

                    clipboardManager?.setPrimaryClip(clipData)

                    Toast.makeText(context, "Copied Analysis Data", Toast.LENGTH_LONG).show()
                })
            }
        )
    }
}
