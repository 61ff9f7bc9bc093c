/*
 * Renders a settings card that expands to show caller-supplied content, with an arrow that rotates
 * to mark the state. The caller owns expansion: both the card click and the arrow button call
 * toggleExpanded, and the tile only reads the expanded flag it is given. The arrow angle is kept
 * in local state, set from that flag while the icon is composed, and animated over 200 ms. Two
 * previews show the tile collapsed in the light theme and expanded in the dark theme with custom
 * content.
 */
package com.ralraria.chessup.common.ui.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralraria.chessup.common.ui.theme.ChessUpTheme

/**
 * If toggleExpanded never changes the expanded value passed back in, clicks have no visible
 * effect; a null title, subtitle or description skips its Text.
 */
@Composable
fun DropDownSettingsTile(
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    title: String? = null,
    subtitle: String? = null,
    description: String? = null,
    toggleExpanded: () -> Unit = {},
    content: @Composable AnimatedVisibilityScope.() -> Unit = { Text("hidden content") }
) {
    // Target angle for the arrow in degrees, remembered across recompositions and starting at 0.
    var rotationValue by remember { mutableStateOf(0f) }
    // Animates from the previous angle to rotationValue, e.g. from 0 to 180 over 200 ms when
    // expanded turns true; despite its name it holds degrees, not a size.
    val size by animateFloatAsState(
        rotationValue,
        animationSpec = tween(
            durationMillis = 200,
            easing = FastOutLinearInEasing
        )
    )
    Column(modifier = modifier) {
        title?.let {
            Text(
                text = title,
                modifier = Modifier.padding(vertical = 12.dp),
            )
        }

        // Clip comes before clickable so the click ripple stays inside the rounded corners.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .clickable {
                    toggleExpanded()
                },
            backgroundColor = MaterialTheme.colors.surface,
            elevation = 8.dp,
        ) {
            Box(
                modifier = Modifier
                    .padding(all = 12.dp)
                    .fillMaxWidth()
            ) {
                // Same action as the card click, so tapping the arrow or the card behaves alike.
                val onIconClick: () -> Unit = {
                    toggleExpanded()
                }
                Column(
                ) {
                    subtitle?.let {
                        Text(
                            text = subtitle,
                        )
                    }
                    description?.let {
                        Text(
                            text = description,
                            style = MaterialTheme.typography.caption,
                        )

                    }
                    // Content is composed only while expanded is true, and it enters and leaves
                    // with AnimatedVisibility's default animation.
                    AnimatedVisibility(visible = expanded, content = content)
                }
                // Aligned to the Box's top end, so it overlaps the text column instead of taking
                // its own space.
                IconButton(
                    onClick = onIconClick,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .rotate(size)
                ) {
                    // Written during the icon's composition, so a recomposition with a new
                    // expanded value retargets the animation to 180 when open or 0 when closed.
                    rotationValue = if (expanded) 180f else 0f
                    Icon(imageVector = Icons.Default.ArrowDropDown, contentDescription = null)
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun DropDownSettingsTilePreview() {
    ChessUpTheme {
        // Collapsed with no content argument, so the default placeholder stays hidden.
        DropDownSettingsTile(
            expanded = false,
            title = "The Title",
            subtitle = "This is a subtitle",
            description = "This is a description. It can be super long with multiple lines"
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun DropDownSettingsTileDarkPreview() {
    ChessUpTheme(darkTheme = true) {
        // Expanded with no title, so only the card shows, with the custom content visible.
        DropDownSettingsTile(
            expanded = true,
            subtitle = "This is a subtitle",
            description = "This is a description. It can be super long with multiple lines",
            content = {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(all = 36.dp),
                    text = "Hidden content",
                    fontSize = 36.sp,
                )
            }
        )
    }
}
