/*
 * Draws a horizontal selector in which each option is a padded row with an icon followed by a
 * label, spaced 8dp apart. It hands the list, the current selection and the callback to
 * HorizontalOptionsSelector. It supplies the content for each item, which receives the item and
 * whether it is selected. The selected flag picks one colour that the icon and the label share.
 */
package com.ralraria.chessup.common.ui.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.common.ui.R

@Composable
fun <ITEM> HorizontalOptionsSelectorWithIconAndText(
    modifier: Modifier = Modifier,
    items: List<ITEM>,
    iconProvider: (ITEM) -> Any,
    textProvider: @Composable (ITEM) -> String,
    selectedItem: ITEM,
    onItemSelected: (ITEM) -> Unit,
    shouldOverrideSelectedItemIconTint: (ITEM) -> Boolean = { false },
) {
    HorizontalOptionsSelector(
        modifier = modifier,
        items = items,
        selectedItem = selectedItem,
        onItemSelected = onItemSelected,
    ) { _: Int, item: ITEM, selected: Boolean ->
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The colour is resolved once per item so the icon and the label match:
            // title_secondary when selected, title otherwise.
            val itemResource: Color = colorResource(
                id = if (selected) R.color.title_secondary else R.color.title
            )
            // iconProvider returns Any, so an item whose provider returns neither an Int nor an
            // ImageVector throws UnsupportedOperationException while composing. When
            // shouldOverrideSelectedItemIconTint returns true, Color.Unspecified draws the icon
            // untinted, whether or not the item is selected. The item's toString() becomes the
            // accessibility description.
            Icon(
                painter = when (val iconResOrImage = iconProvider(item)) {
                    // Icons are given either as drawable resource ids or as vector images.
                    is Int -> painterResource(id = iconResOrImage)
                    is ImageVector -> rememberVectorPainter(image = iconResOrImage)
                    else -> throw UnsupportedOperationException()
                },
                contentDescription = item.toString(),
                tint = if (shouldOverrideSelectedItemIconTint(item)) Color.Unspecified else itemResource
            )
            // The label reuses the icon's selection colour and uses the body1 style.
            Text(
                text = textProvider(item),
                color = itemResource,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}
