/*
 * Builds the parts of the opening picker. These are the filter field's hint decoration, the click
 * that selects an entry and closes the picker, and a row wrapper around OpeningPickerRowContent.
 * They also include the constraint blocks that place the icon at the start, the favourite button
 * at the end and the title between them, and the heart click handlers and icons. Each builder
 * returns a lambda that captures its arguments, so callers can hand it straight to Compose or
 * ConstraintLayout.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.ralraria.chessup.R
import com.ralraria.chessup.database.model.ECOEntity

/** The opening filter field's decoration: the search hint while the filter is empty. */
internal fun gameSetupScreenViewSearchDecoration(filterString: String): @Composable (@Composable () -> Unit) -> Unit =
    { innerTextField ->
        Box(contentAlignment = Alignment.CenterStart) {
            // The hint disappears as soon as the filter holds one character, and it returns when
            // the filter is cleared.
            if (filterString.isEmpty()) {
                Text(text = stringResource(R.string.search), color = colorResource(R.color.title_placeholder))
            }
            // The text field is drawn after the hint, so inside the Box it sits on top of the
            // placeholder.
            innerTextField()
        }
    }

/** Choosing an opening selects it by name and closes the picker. */
internal fun gameSetupScreenViewItemClick(
    onItemSelected: (item: String) -> Unit,
    value: ECOEntity,
    dismiss: () -> Unit
): () -> Unit = {
    onItemSelected(value.name)
    dismiss()
}

/** One opening row of the picker, laid out by [OpeningPickerRowContent]. */
@Composable
internal fun gameSetupScreenViewEntry(
    scope: ConstraintLayoutScope,
    value: ECOEntity,
    itemTitleProvider: (String) -> String,
    selectedValue: String,
    onFavoriteToggle: (String) -> Unit
) {
    // An empty click is passed, and the entity-based favourite callback is narrowed to the
    // opening's name. The composable that OpeningPickerRowContent returns is invoked at once with
    // ().
    OpeningPickerRowContent(scope, {}, value, itemTitleProvider, selectedValue, { onFavoriteToggle(it.name) }, 0)()
}

/**
 * The icon is pinned to the row's start, and titleModifierConstraints links the title's start to
 * this icon's end.
 */
internal val iconModifierConstraints: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    centerVerticallyTo(parent)
}

/**
 * The favourite button is pinned to the row's end, and the title's end is linked to its start.
 */
internal val favoriteModifierConstraints: ConstrainScope.() -> Unit = {
    end.linkTo(parent.end)
    centerVerticallyTo(parent)
}

/** The title fills the room between the icon and the favourite button. */
internal fun titleModifierConstraints(
    iconRef: ConstrainedLayoutReference,
    favoriteRef: ConstrainedLayoutReference
): ConstrainScope.() -> Unit = {
    start.linkTo(iconRef.end)
    end.linkTo(favoriteRef.start)
    centerVerticallyTo(parent)
    width = Dimension.fillToConstraints
}

/**
 * Both this handler and unfavoriteOnClick pass the same entity to the same callback, so the
 * callback itself decides which way the favourite state flips.
 */
internal fun favoriteOnClick(onFavoriteToggle: (ECOEntity) -> Unit, value: ECOEntity): () -> Unit = { onFavoriteToggle(value) }

internal fun unfavoriteOnClick(onFavoriteToggle: (ECOEntity) -> Unit, value: ECOEntity): () -> Unit = { onFavoriteToggle(value) }

/**
 * The filled heart marks a favourite, and its tint comes from the caller.
 */
internal fun favoriteOnIconContent(color: Color): @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Favorite, contentDescription = "", tint = color)
}

/**
 * The outlined heart marks a non-favourite opening, and it uses the same caller-supplied tint.
 */
internal fun unfavoriteOnIconContent(color: Color): @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.FavoriteBorder, contentDescription = "", tint = color)
}
