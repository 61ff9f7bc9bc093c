/*
 * Shows analysis entries as a padded, top-aligned column with one AnalysisItem row per entry; the
 * invoke operator lets an instance be called like a composable function.
 */
package com.ralraria.chessup.playerinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.common.model.AnalysisValue

private class AnalysisItemList(private val analysisScores: List<AnalysisValue>) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            analysisScores.forEach {
                // Each row gets the whole list as well as its own entry, so a long press on any
                // row copies every entry.
                AnalysisItem(it, analysisScores)
            }
        }
    }
}
