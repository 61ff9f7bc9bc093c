/*
 * Shows a modal dialog that lets the user pick one value from an array. Each value is drawn as a
 * rounded, tappable row under a title. The row matching the current selection gets the brand
 * colour and white text. Tapping a row reports that value to the caller and then asks the caller
 * to close the dialog. All state stays with the caller: the dialog only reads selectedValue and
 * reports a choice back.
 */
package com.ralraria.chessup.ble.ui.testing

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.ralraria.chessup.common.resources.R

/**
 * itemTitleProvider must return a string resource id for each value, because the label is resolved
 * with stringResource.
 */
@Composable
fun <T> TestItemPickerDialog(
    values: Array<T>,
    selectedValue: T?,
    @StringRes title: Int,
    itemTitleProvider: (T) -> Int,
    onItemSelected: (T) -> Unit,
    dismiss: () -> Unit,
) {
    // Tapping outside or pressing back only calls dismiss, so no value is reported.
    Dialog(onDismissRequest = { dismiss() }) {
        // Because verticalScroll is on the column, a long values array scrolls inside the dialog
        // instead of being cut off.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .fillMaxHeight()
                .background(colorResource(id = R.color.background_primary), RoundedCornerShape(12.dp))
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = stringResource(title),
                color = colorResource(id = R.color.subtitle),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Highlighting uses ==, so it depends on T's equals; with a null selectedValue, no row
            // is highlighted unless values holds null.
            values.forEach { item ->
                Box(
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth()
                        .background(
                            colorResource(
                                id = if (item == selectedValue) R.color.brand_blue else R.color.background_secondary_inverse
                            ),
                            RoundedCornerShape(10.dp)
                        )
                        .clip(RoundedCornerShape(10.dp))
                        .clickable {
                            // The selection is reported before dismiss, so the caller has the new
                            // value by the time it closes the dialog.
                            onItemSelected(item)
                            dismiss()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(itemTitleProvider(item)),
                        color = colorResource(id = if (item == selectedValue) R.color.white else R.color.title_secondary),
                        fontSize = 16.sp
                    )
                }
            }
        }
    }
}
