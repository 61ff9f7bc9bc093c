/*
 * Draws one player's clock card: a large minutes:seconds readout with, laid over it, a row holding
 * the player's avatar or a fallback person icon and, for a positive score, a "+score" badge.
 * Colors come in as resource ids and are resolved here. A flag turns the whole card upside down.
 * Four previews share one helper and vary only the night mode and the background color.
 */
package com.ralraria.chessup.presentation.game

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.ui.views.Avatar
import com.ralraria.chessup.game.R
import com.github.bhlangonijr.chesslib.Side

/**
 * backgroundColor, scoreBackground and textColor are color resource ids rather than color values,
 * each resolved through colorResource. textColor falls back to R.color.title. A score of zero or
 * below hides the badge.
 */
@Composable
fun BottomSheetTimeCard(
    player: PlayerModel,
    timeMillis: Long,
    backgroundColor: Int,
    scoreBackground: Int,
    textColor: Int = R.color.title,
    score: Int,
    rotate: Boolean = false
) {
    Card(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth()
            .fillMaxHeight()
            .let { if (rotate) it.rotate(-180f) else it } ,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = colorResource(id = backgroundColor),
        elevation = 10.dp,
    ) {
        // The Box and the Row are both direct children of the Card, so the avatar row is drawn
        // over the centered time text rather than beside it.
        Box(
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = formatTime(timeMillis),
                modifier = Modifier
                    .padding(6.dp)
                    .fillMaxWidth(),
                style = MaterialTheme.typography.h1.copy(
                    fontFamily = FontFamily(Font(R.font.myriad_pro_bold))
                ),
                color = colorResource(id = textColor),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
        Row {
            Row(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Only null falls back to the icon; any non-null value, even an empty string, goes
                // to Avatar.
                if (player.playerAvatar != null) {
                    Avatar(size = 40.dp, data = player.playerAvatar)
                } else {
                    Icon(
                        imageVector = Icons.Default.Person,
                        contentDescription = "${player.playerName} ${stringResource(id = R.string.icon)}",
                        modifier = Modifier
                            .background(color = colorResource(id = R.color.brand_blue), shape = CircleShape)
                            .padding(8.dp),
                        tint = colorResource(id = R.color.white)
                    )
                }
                // Only positive scores show; 3 shows "+3", while 0 or -2 show nothing. The plus
                // sign below is therefore always accurate.
                if (score > 0) {
                    Card(
                        modifier = Modifier.width(40.dp),
                        backgroundColor = colorResource(id = scoreBackground)
                    ) {
                        Text(
                            text = "+$score",
                            modifier = Modifier.padding(4.dp),
                            style = MaterialTheme.typography.body1.copy(
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                }
            }
        }
    }
}
@Composable
private fun BottomSheetTimeCardPreview(backgroundColor: Int) {
    BottomSheetTimeCard(
        player = PlayerModel(
            "Test Player",
            "",
            AssistanceLevel.TWO,
            Side.WHITE,
            HintLimit.TWO,
            1,
            100L
        ),
        timeMillis = 150000L,
        backgroundColor = backgroundColor,
        scoreBackground = R.color.background_primary,
        score = 3
    )
}

/**
 * Top and Bottom variants differ only in background color; each Dark variant passes the same
 * arguments as its light twin and changes only the uiMode night flag.
 */
@Composable
@Preview(
    name = "BottomSheetTimeCard_Top",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_NO or Configuration.UI_MODE_TYPE_NORMAL
)
private fun BottomSheetTimeCardTopPreview() {
    BottomSheetTimeCardPreview(backgroundColor = R.color.brand_blue_lighter)
}

@Composable
@Preview(
    name = "BottomSheetTimeCard_Top_Dark",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL
)
private fun BottomSheetTimeCardTopDarkPreview() {
    BottomSheetTimeCardPreview(backgroundColor = R.color.brand_blue_lighter)
}

@Composable
@Preview(
    name = "BottomSheetTimeCard_Bottom",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_NO or Configuration.UI_MODE_TYPE_NORMAL
)
private fun BottomSheetTimeCardBottomPreview() {
    BottomSheetTimeCardPreview(backgroundColor = R.color.background_primary)
}

@Composable
@Preview(
    name = "BottomSheetTimeCard_Bottom_Dark",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL
)
private fun BottomSheetTimeCardBottomDarkPreview() {
    BottomSheetTimeCardPreview(backgroundColor = R.color.background_primary)
}

/**
 * Hours are not shown separately; minutes count on past 60. For example, 150000 ms is 2 min 30 s
 * and reads "02:30", while 3900000 ms (65 min) reads "65:00".
 */
private fun formatTime(millis: Long): String {
    // Integer division drops leftover milliseconds, so 59999 ms reads "00:59", not "01:00".
    val minutes = millis / 1000 / 60
    val seconds = (millis / 1000) % 60
    // padStart sets only a minimum width of two, so 6000000 ms (100 min) shows in full as
    // "100:00".
    return "${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}"
}
