/*
 * Composable row that shows the current opening name next to an info icon. Tapping anywhere on the
 * row sets a shared Boolean state to true, so that other code can show an explanation. Both
 * holders are passed in from outside: the state is written here, and the Ref's string is read on
 * each composition.
 */
package com.ralraria.chessup.presentation.analysis

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.game.R
import kotlin.jvm.internal.Ref

/**
 * The ObjectRef is not Compose state, so changing its element does not redraw the text until
 * something else causes recomposition.
 */
class MoveExplanationContent(
    private val showExplanation: MutableState<Boolean>,
    private val opening: Ref.ObjectRef<String>
    ) {
    @Composable
    fun Content(animatedVisibilityScope: AnimatedVisibilityScope) {
        Row(
            modifier = Modifier.clickable {
                // This only ever sets the flag to true, so the explanation has to be hidden by
                // other code that holds the same state.
                setShowExplanation(showExplanation, true)
            },

            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            Icon(
                imageVector = Icons.Outlined.Info,
                contentDescription = stringResource(R.string.empty),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(20.dp),
                tint = colorResource(id = R.color.brand_blue_lighter)
            )

            // The text is limited to one line with an ellipsis, so a long opening name is cut off
            // instead of making the row taller.
            Text(
                text = opening.element,
                modifier = Modifier.padding(end = 8.dp, bottom = 8.dp),
                color = colorResource(id = R.color.brand_blue_lighter),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body2,
            )
        }
    }

}
