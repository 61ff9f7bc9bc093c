/*
 * Draws one opening-picker row inside a ConstraintLayout: a popularity icon, a favorite toggle,
 * and the opening title constrained between them. The entity's popularity decides which icon
 * appears, whether a favorite button exists, and the colors. A favorite button hands the entity to
 * onFavoriteToggle through the click helpers. Each invocation resets the scope before creating its
 * three references, so it must run inside the ConstraintLayout content it was built for.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.ralraria.chessup.database.model.ECOEntity

internal class OpeningPickerRowContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val value: ECOEntity,
    private val itemTitleProvider: (String) -> String,
    private val selectedValue: String,
    private val onFavoriteToggle: (ECOEntity) -> Unit,
    private val changed: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Clears helpers from the previous composition so the refs created below replace them
        // rather than add to them.
        scope.reset()
        // Popularity 0 rows draw the star in black; every other value, for example 100, uses the
        // light background color.
        val favColor = if (value.popularity == 0) {
            Color.Black
        } else {
            colorResource(id = R.color.lightBackground)
        }
        val helpersReferences = scope.createRefs()
        val iconRef = helpersReferences.component1()
        val titleRef = helpersReferences.component2()
        val favoriteRef = helpersReferences.component3()
        val iconModifier = with(scope) {
            Modifier.constrainAs(iconRef, iconModifierConstraints)
        }.padding(horizontal = 4.dp)
        val favoriteModifier = with(scope) {
            Modifier.constrainAs(favoriteRef, favoriteModifierConstraints)
        }.padding(horizontal = 4.dp)
        // Title constraints are cached and rebuilt only when either anchor reference changes.
        val titleConstraints = remember(iconRef, favoriteRef) {
            titleModifierConstraints(iconRef, favoriteRef)
        }
        val titleModifier = with(scope) {
            Modifier.constrainAs(titleRef, titleConstraints)
        }
        // Values other than 100, 0, 50 and -1 match no branch, so the icon slot stays empty.
        when (value.popularity) {
            100 -> {
                Icon(
                    painter = painterResource(R.drawable.openings_recommended),
                    contentDescription = "",
                    modifier = iconModifier,
                    tint = colorResource(id = R.color.lightBackground)
                )
            }
            0 -> {
                Icon(
                    painter = painterResource(R.drawable.openings_other),
                    contentDescription = "",
                    modifier = iconModifier,
                    tint = Color.Black
                )
            }
            // Empty text keeps the icon reference laid out, so the title still has an anchor.
            50, -1 -> {
                Text(
                    text = "",
                    modifier = iconModifier
                )
            }
        }
        // Rows with popularity -1 or 50 get no favorite button, only an empty placeholder in that
        // slot.
        if (value.popularity == -1 || value.popularity == 50) {
            Text(
                text = "",
                modifier = favoriteModifier
            )
        } else if (value.favorite) {
            IconButton(
                onClick = favoriteOnClick(
                    onFavoriteToggle,
                    value
                ),
                modifier = favoriteModifier,
                content = favoriteOnIconContent(favColor)
            )
        } else {
            IconButton(
                onClick = unfavoriteOnClick(
                    onFavoriteToggle,
                    value
                ),
                modifier = favoriteModifier,
                content = unfavoriteOnIconContent(favColor)
            )
        }
        // Color precedence: popularity 100 or the selected name gives white, so a selected -1 row
        // is white rather than the title color; otherwise -1 gives the title color and everything
        // else is black.
        Text(
            text = itemTitleProvider(value.name),
            modifier = titleModifier,
            color = colorResource(
                id = if (value.popularity == 100 || value.name == selectedValue) {
                    R.color.white
                } else if (value.popularity == -1) {
                    R.color.title
                } else {
                    R.color.black
                }
            ),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    }
}
