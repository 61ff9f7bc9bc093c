/*
 * Draws a text input built on BasicTextField that shows a placeholder string resource while the
 * value is empty. A TextFieldStyle picks between two looks: FenString gets centred, semi-bold text
 * and its own cursor colour, while any other style gets start-aligned, title-coloured text. The
 * same text alignment also places the placeholder inside the decoration box, so typed text and
 * placeholder line up.
 */
package com.ralraria.chessup.common.ui.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.ralraria.chessup.common.ui.R

/**
 * The caller owns the text: value is shown as given, and edits appear only once onValueChange
 * passes a new value back in. placeholder is read as a string resource id.
 */
@Composable
fun TextFieldWithPlaceholder(
    modifier: Modifier = Modifier,
    style: TextFieldStyle,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: Int,
    singleLine: Boolean = true,
    enabled: Boolean = true
) {
    // Worked out once because both the text style and the placeholder's box alignment read it.
    val textAlign = when (style) {
        TextFieldStyle.FenString -> TextAlign.Center
        else -> TextAlign.Start
    }
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        singleLine = singleLine,
        textStyle = when (style) {
            TextFieldStyle.FenString ->
                LocalTextStyle.current.copy(
                    color = colorResource(R.color.brand_blue_lighter),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = textAlign
                )

            else ->
                LocalTextStyle.current.copy(
                    color = colorResource(R.color.title),
                    fontSize = 15.sp,
                    textAlign = textAlign
                )
        },
        enabled = enabled,
        cursorBrush = when (style) {
            TextFieldStyle.FenString -> SolidColor(colorResource(R.color.light_blue_600))
            else -> SolidColor(colorResource(R.color.brand_blue_lighter))
        },
        decorationBox = { innerTextField ->
            val alignment = when (textAlign) {
                // With FenString the alignment is Center, which falls through to the else branch
                // and gives Alignment.Center.
                TextAlign.Start -> Alignment.CenterStart
                TextAlign.End -> Alignment.CenterEnd
                else -> Alignment.Center
            }
            Box(contentAlignment = Alignment.CenterStart) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = alignment) {
                    // The placeholder shares the box with the inner field, so it disappears as
                    // soon as the value holds one character.
                    if (value.isEmpty()) {
                        Text(
                            stringResource(placeholder),
                            color = colorResource(R.color.title_placeholder),
                            fontSize = when (style) {
                                // For styles other than FenString the placeholder is 18.sp while
                                // typed text is 15.sp, so the two sizes differ.
                                TextFieldStyle.FenString -> 15.sp
                                else -> 18.sp
                            },
                            fontWeight = when (style) {
                                TextFieldStyle.FenString -> FontWeight.SemiBold
                                else -> null
                            }
                        )
                    }
                    // Called after the placeholder, so the editable text and cursor draw on top of
                    // it.
                    innerTextField()
                }
            }
        }
    )
}
