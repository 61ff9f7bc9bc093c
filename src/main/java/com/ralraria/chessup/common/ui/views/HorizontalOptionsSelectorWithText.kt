/*
 * Text-only variant of the selector, which passes the list, the selection and the callback to
 * HorizontalOptionsSelector. Each option is one centred h6 label with the same padding as the icon
 * variant. Its colour is title_secondary when selected and title otherwise.
 */
package com.ralraria.chessup.common.ui.views

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.common.ui.R

@Composable
fun <ITEM> HorizontalOptionsSelectorWithText(
    modifier: Modifier = Modifier,
    items: List<ITEM>,
    textProvider: @Composable (ITEM) -> String,
    selectedItem: ITEM,
    onItemSelected: (ITEM) -> Unit,
) {
    // The label is read through items[index] instead of the item argument, so the index passed to
    // this content must be a valid position in items.
    HorizontalOptionsSelector(
        modifier = modifier,
        items = items,
        selectedItem = selectedItem,
        onItemSelected = onItemSelected,
    ) { index: Int, _, selected: Boolean ->
        Text(
            text = textProvider(items[index]),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            color = colorResource(id = if (selected) R.color.title_secondary else R.color.title),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6,
        )
    }
}
