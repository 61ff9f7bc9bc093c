/*
 * Builds the activity list's lazy column content in two groups, new activities and then previous
 * ones, each with a header item from the fragment followed by one row per model rendered by the
 * fragment's ActivityItem.
 */
package com.ralraria.chessup.ui.main.activity

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

internal class ActivityListContent(
    private val newActivities: List<ActivityUiModel>,
    private val previousActivities: List<ActivityUiModel>,
    private val fragment: ChessUpActivityFragment,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // An empty group emits neither its header nor any rows, so no header is shown without
        // entries beneath it.
        if (newActivities.isNotEmpty()) {
            lazyColumn.item(
                content = NewActivityHeader(fragment),
            )
            // Compose requires keys to be unique across the whole lazy list, so keys from both
            // groups must never collide.
            lazyColumn.items(
                items = newActivities,
                key = NewActivityKey
            ) { activity ->
                fragment.ActivityItem(model = activity)
            }
        }
        if (previousActivities.isNotEmpty()) {
            lazyColumn.item(
                content = PreviousActivityHeader(fragment),
            )
            lazyColumn.items(
                items = previousActivities,
                key = { PreviousActivityKey(it) }
            ) { activity ->
                fragment.ActivityItem(model = activity)
            }
        }
    }
}
