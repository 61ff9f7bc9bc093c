/*
 * Shows a title and a description, looked up from string resource ids, as a horizontally centered,
 * centre-aligned text block shifted slightly above centre.
 */
package com.ralraria.chessup.ui.compose.base

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralraria.chessup.common.resources.R

/**
 * The caller's modifier comes first, so fillMaxWidth and the offset are chained after it. Both ids
 * must resolve to string resources.
 */
@Composable
fun EmptyScreenDescriptionView(
    modifier: Modifier = Modifier,
    @StringRes title: Int,
    @StringRes description: Int,
) {
    // The negative offset moves the drawn content up 44dp without changing its measured size, so
    // surrounding layout still reserves the original slot.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .offset(y = -44.dp),
        contentAlignment = Alignment.Center
    ) {
        // The 44dp side padding narrows the text width, so long strings wrap inside the margins.
        Column(
            modifier = Modifier.padding(horizontal = 44.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = title),
                color = colorResource(id = R.color.title),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // Has no spacing from the title, so the description sits directly beneath it.
            Text(
                text = stringResource(id = description),
                color = colorResource(id = R.color.subtitle),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
