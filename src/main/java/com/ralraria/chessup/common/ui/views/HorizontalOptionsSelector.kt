/*
 * A generic Compose row that draws each item as a rounded, clickable chip and leaves both the
 * selection and the chip contents to the caller. The selector keeps no selection state of its own.
 * The caller passes selectedItem in and receives clicks through onItemSelected. The highlight
 * moves only when the caller recomposes with the new selection. Selection is decided by equality,
 * so every item equal to selectedItem is highlighted.
 */
package com.ralraria.chessup.common.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ralraria.chessup.common.ui.R
import com.ralraria.chessup.common.ui.theme.ChessUpTheme

/**
 * Horizontally scrolling row of selectable options; the selected one is highlighted.
 */
@Composable
public fun <ITEM> HorizontalOptionsSelector(
    modifier: Modifier = Modifier,
    items: List<ITEM>,
    selectedItem: ITEM?,
    onItemSelected: (selection: ITEM) -> Unit,
    itemContent: @Composable (index: Int, item: ITEM, isSelected: Boolean) -> Unit
) {
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With key = null, slots are keyed by position, so state remembered inside a slot, such as
        // the interaction source below, stays with the index when the list changes.
        items(
            count = items.size,
            contentType = { null },
            key = null
        ) { index ->
            val item = items[index]
            // With selectedItem "2" in the preview list, only the second chip gets the action
            // color and the rest get the translucent one; a null selection matches no non-null
            // item.
            val backgroundColor =
                if (item == selectedItem) colorResource(id = R.color.action) else colorResource(
                    id = R.color.action_translucent
                )

            // Padding comes before clip and background, so the 8dp end gap lies outside the
            // colored shape and separates neighbouring chips.
            Box(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(backgroundColor)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = true),
                        onClick = {
                            // Clicking the already selected item does nothing
                            if (item != selectedItem) {
                                onItemSelected(item)
                            }
                        }),
                contentAlignment = Alignment.Center
            ) {
                // isSelected uses the same equality test as the background color, so the content
                // and the chip highlight always agree.
                itemContent(index, item, item == selectedItem)
            }
        }
    }
}

@Preview
@Composable
internal fun HorizontalOptionsSelectorPreview() {
    // The preview keeps the selection in remembered state, so a click updates selectedItem and
    // recomposes the row with the new highlight.
    var selectedItem by remember {
        mutableStateOf<String?>("2")
    }

    val list = listOf("1", "2", "3", "4", "5")

    HorizontalOptionsSelector(
        items = list,
        selectedItem = selectedItem,
        onItemSelected = { selectedItem = it },
        itemContent = { _, item, isSelected ->
            Box(
                modifier = Modifier
                    .heightIn(0.dp, 50.dp)
                    .fillMaxWidth()
                    .padding(
                        horizontal = 12.dp,
                        vertical = 10.dp
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = item,
                    color = if (isSelected) Color.White else Color.Black
                )
            }
        }
    )
}

@Preview
@Composable
private fun HorizontalOptionsSelectorPreviewDark() {
    // Renders the same stateful demo inside the dark variant of ChessUpTheme.
    ChessUpTheme(darkTheme = true) {
        HorizontalOptionsSelectorPreview()
    }
}

@Preview
@Composable
private fun HorizontalOptionsSelectorPreviewLight() {
    ChessUpTheme {
        HorizontalOptionsSelectorPreview()
    }
}
