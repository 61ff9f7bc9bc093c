/*
 * Draws a circular, optionally clickable profile image loaded through Coil's AsyncImage, falling
 * back to a default avatar drawable when nothing loads. Avatar accepts either a model in data or a
 * drawable resource, and data wins when both are given. AvatarWithOnlineIndicator only adds a
 * colored circular border to the caller's modifier and passes the url on as data, so all loading
 * and clipping stay in Avatar.
 */
package com.ralraria.chessup.common.ui.views

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.ralraria.chessup.common.ui.R

@Composable
fun Avatar(
    modifier: Modifier = Modifier,
    size: Dp = 50.dp,
    data: Any? = null,
    @DrawableRes resource: Int? = null,
    onClick: (() -> Unit)? = null,
) {
    // Size is applied before clip, so the circle is cut from the final square bounds. Clickable
    // comes after clip, so its touch feedback is circular too.
    val imageModifier = modifier
        .size(size)
        .clip(CircleShape)
        .let {
            // Clickable is attached only when a handler exists, so a non-interactive avatar gets
            // no click behavior.
            if (onClick != null) {
                it.clickable { onClick() }
            } else {
                it
            }
        }

    // When data and resource are both null the model is null and the fallback painter is shown. A
    // given resource also serves as the placeholder while loading.
    AsyncImage(
        model = data ?: resource,
        contentDescription = stringResource(id = R.string.avatar_content_description),
        modifier = imageModifier,
        placeholder = if (resource != null) painterResource(id = resource) else painterResource(id = R.drawable.ic_default_avatar),
        error = painterResource(id = R.drawable.ic_default_avatar),
        fallback = painterResource(id = R.drawable.ic_default_avatar),
        contentScale = ContentScale.Crop,
    )
}

@Composable
fun AvatarWithOnlineIndicator(
    modifier: Modifier = Modifier,
    displayOnlineIndicator: Boolean,
    size: Dp = 50.dp,
    url: String?,
) {
    // The border sits ahead of Avatar's clip in the modifier chain, so the clip does not cut it
    // off. It is drawn as a 3dp ring over the edge of the image.
    val extraModifier =
        if (displayOnlineIndicator) {
            modifier.border(width = 3.dp, color = colorResource(id = R.color.online_indicator), shape = CircleShape)
        } else {
            modifier
        }
    Avatar(modifier = extraModifier, size = size, data = url)
}
