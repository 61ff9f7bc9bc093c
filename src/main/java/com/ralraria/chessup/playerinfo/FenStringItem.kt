/*
 * Renders a card where the user types a FEN string, shows an error line while the text is
 * non-empty but fails isValidFEN, and hands the text to onFenStringSubmitted from the load button.
 * One remembered text state feeds the field, the error line's visibility and the button's enabled
 * flag, all recomputed on each recomposition.
 */
package com.ralraria.chessup.playerinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralraria.chessup.common.ui.views.BigButtonWithRoundedCorners
import com.ralraria.chessup.common.ui.views.ShadowedCard
import com.ralraria.game.ext.isValidFEN

@Composable
fun FenStringItem(
    modifier: Modifier,
    onFenStringSubmitted: (String) -> Unit,
){

    // Starts empty, so the error stays hidden and the button disabled until valid text arrives.
    var fenString by remember {
        mutableStateOf("")
    }

    ShadowedCard(modifier, colorResource(id = R.color.secondary_control_background)) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 12.dp, start = 12.dp, end = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Text(
                text = stringResource(id = R.string.custom_fen_string),
                color = colorResource(id = R.color.heading),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )

            // Remembered without keys; it writes through the state delegate, so reusing one lambda
            // never leaves it stale.
            val onFenStringChanged = remember {
                {fen: String ->
                    val fenStringParts = fen.split(" ")

                    // Space-separated part counts decide when to normalize: "a b c d e 0 " splits
                    // into seven parts, so the trailing space and any newlines are stripped.
                    fenString = if (fenStringParts.size > 6) {
                        // a full FEN string was entered: trim it and drop line breaks
                        fen.trim().replace("\n","")
                    } else if(fenStringParts.size == 6 && fenStringParts[5] != "") {
                        // For "a b c d e " the sixth part is empty, so the text stays raw and the
                        // user can keep typing the last field.
                        fen.trim().replace("\n","")
                    } else
                        fen
                }
            }

            FenStringTextField(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                value = fenString,
                onValueChange = onFenStringChanged,
                placeholder = R.string.fen_string
            )

            // Zero alpha keeps the message's space reserved, so the button does not shift when it
            // appears.
            Text(
                text = stringResource(id = R.string.invalid_fen_string),
                modifier = Modifier
                    .padding(top = 4.dp)
                    .offset(x = -6.dp)
                    .fillMaxWidth()
                    .alpha(if (!fenString.isValidFEN() && fenString.isNotEmpty()) 1f else 0f),
                color = colorResource(id = R.color.error),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )

            // Reads fenString through its delegate, so a click submits the current text.
            val onLoadFenStringClicked = remember(onFenStringSubmitted) {
                { onFenStringSubmitted(fenString) }
            }

            BigButtonWithRoundedCorners(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth(),
                text = R.string.load_fen_string,
                enabled = fenString.isValidFEN(),
                onClick = onLoadFenStringClicked
            )

        }



    }
}
