/*
 * Builds the body of the explanation dialog as a composable callable. It draws a rounded surface
 * holding a centered column with a fixed title, the explanation text looked up from the resource
 * id given at construction, and a button that runs the supplied onDismiss callback.
 */
package com.ralraria.chessup.presentation.analysis

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.game.R

/**
 * Explanation dialog surface content, shown by ExplanationDialog
 */
@Suppress("NewApi")
class ExplanationDialogSurfaceContent(
    private val explanation: Int,
    private val onDismiss: () -> Unit
) : @Composable () -> Unit {
    /**
     * Must run inside a composition, because stringResource and MaterialTheme read composition
     * locals.
     */
    @Composable
    override fun invoke() {
        // Clipping to a 16dp corner shape rounds the surface's outline.
        Surface(
            modifier = Modifier.clip(RoundedCornerShape(16.dp)),
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title comes from a fixed resource, while the body text below uses the
                // constructor's id.
                Text(
                    modifier = Modifier.padding(top = 16.dp),
                    text = stringResource(R.string.explanation),
                    style = MaterialTheme.typography.h6,
                )

                // explanation must be a valid string resource id, or stringResource fails when
                // resolving it.
                Text(
                    modifier = Modifier.padding(top = 16.dp),
                    text = stringResource(explanation),
                    textAlign = TextAlign.Center,
                )

                // A click calls onDismiss directly, and the label comes from a shared composable
                // lambda.
                Button(
                    modifier = Modifier.padding(top = 16.dp),
                    onClick = onDismiss,
                    shape = RoundedCornerShape(12.dp),
                    content = ComposableSingletonsGameStatisticsKt.lambda_1,
                )
            }
        }
    }
}
