/*
 * Draws a text input inside a 40dp white rounded box with a faint border, with a clear icon to its
 * right. The caller owns the text: the value comes in, and every edit, whether typed or cleared,
 * goes back out through onValueChange. The icon keeps its space even when hidden, so the text
 * area's width does not change as text appears or disappears.
 */
package com.ralraria.chessup.playerinfo

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.common.ui.views.TextFieldStyle
import com.ralraria.chessup.common.ui.views.TextFieldWithPlaceholder
import com.ralraria.chessup.playerinfo.R

@Composable
fun FenStringTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    @StringRes placeholder: Int
) {
    // Border and background use the same 6dp RoundedCornerShape, so the white fill and the outline
    // meet at the same rounded corners.
    Box(
        modifier = modifier
            .height(40.dp)
            .border(
                width = 0.5.dp,
                color = colorResource(id = R.color.title_placeholder).copy(alpha = 0.5f),
                shape = RoundedCornerShape(6.dp)
            )
            .background(
                color = Color.White,
                shape = RoundedCornerShape(6.dp),
            ),
        contentAlignment = Alignment.Center
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text field all the row width the icon leaves free, which is
            // 38dp less (18 size plus 14 and 6 padding); the 12dp offset moves only the drawing,
            // not the measured layout.
            TextFieldWithPlaceholder (
                modifier = Modifier
                    .weight(1f)
                    .offset(x = 12.dp),
                style = TextFieldStyle.FenString,
                value = value,
                onValueChange = onValueChange,
                placeholder = placeholder
            )
            Icon(
                imageVector = Icons.Default.Cancel,
                contentDescription = stringResource(id = R.string.cancel),
                modifier = Modifier
                    .padding(
                        start = 14.dp,
                        end = 6.dp,
                    )
                    .offset(
                        y = 1.dp,
                    )
                    .size(18.dp)
                    // Hide the clear icon while the field is empty
                    .alpha(
                        if (value.isNotEmpty()) 1.0f else 0.0f
                    )
                    .clickable {
                        // Clearing sends an empty string to the caller and changes no local state,
                        // so the icon hides only after the caller passes the empty value back in.
                        onValueChange.invoke("")
                    },
                tint = colorResource(id = R.color.title_placeholder)
            )
        }
    }
}
