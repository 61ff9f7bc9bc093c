/*
 * Draws a stateless search bar: a search icon, a text field filling the middle and a clear icon,
 * all in one rounded, tinted row. The caller owns the text. Typing and the clear icon both report
 * changes only through onValueChange, so the caller must pass the new value back in for the field
 * to update.
 */
package com.ralraria.chessup.common.ui.views

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.common.ui.R

@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    @StringRes placeholder: Int
) {
    // The fixed 40dp height fits both icons: 24dp plus 12dp of padding is 36dp, and 18dp plus 12dp
    // is 30dp. Centre alignment keeps them level with the text.
    Row(
        modifier = modifier
            .height(40.dp)
            .background(
                colorResource(R.color.translucent_6),
                RoundedCornerShape(10.dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = stringResource(R.string.search),
            modifier = Modifier
                .padding(6.dp)
                .size(24.dp),
            tint = colorResource(R.color.title_placeholder),
        )

        // Weight 1f gives the field all width left after the two icons, which pushes the clear
        // icon to the row's end.
        TextFieldWithPlaceholder(
            modifier = Modifier.weight(1f),
            style = TextFieldStyle.Search,
            value = value,
            onValueChange = onValueChange,
            placeholder = placeholder
        )

        // Remembered so the ripple's press state survives recompositions.
        val clearInteractionSource = remember { MutableInteractionSource() }
        val clearIndication = ripple(bounded = true)
        // Keyed on onValueChange, so the lambda is rebuilt only when the callback changes. A click
        // sends an empty string to the caller rather than editing any local state.
        val onClicked = remember(onValueChange) {
            { onValueChange("") }
        }

        // Clear button, hidden while the field is empty
        Icon(
            imageVector = Icons.Default.Cancel,
            contentDescription = stringResource(R.string.cancel),
            modifier = Modifier
                .padding(6.dp)
                .size(18.dp)
                .alpha(if (value.isNotEmpty()) 1f else 0f)
                .clip(CircleShape)
                .clickable(
                    interactionSource = clearInteractionSource,
                    indication = clearIndication,
                    onClick = onClicked
                ),
            tint = colorResource(R.color.title_placeholder),
        )
    }
}
