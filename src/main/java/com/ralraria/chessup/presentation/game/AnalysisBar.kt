/*
 * Draws a horizontal evaluation bar in which a white fill, grown from the left, covers the
 * fraction of a black track given by percentage, and a signed text label sits on it. The fill
 * width follows the value through a short animation, while the label's sign, colour and side are
 * chosen from the raw value.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralraria.chessup.ble.ui.R

@Composable
fun AnalysisBar(modifier: Modifier = Modifier, displayValue: String, percentage: Float) {
    // Eases the fill toward each new percentage over 200 ms at constant speed, so a changed
    // evaluation slides the white edge instead of jumping.
    val animatedPercentage by animateFloatAsState(
        targetValue = percentage,
        animationSpec = tween(durationMillis = 200, easing = LinearEasing)
    )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 15 dp black track: the border is drawn before clipping to the same rounded shape, so
        // the fill's corners stay inside the outline.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(15.dp)
                .border(
                    1.dp,
                    colorResource(id = R.color.background_primary_inverse),
                    RoundedCornerShape(4.dp)
                )
                .clip(RoundedCornerShape(4.dp))
                .background(colorResource(id = R.color.black)),
            contentAlignment = Alignment.TopStart
        ) {
            // Fills from the left edge (TopStart) by the animated fraction: 0.7 whitens 70% of the
            // width, leaving the right 30% black.
            Box(
                modifier = modifier
                    .fillMaxWidth(animatedPercentage)
                    .fillMaxHeight()
                    .background(colorResource(id = R.color.white))
            )
            // Negative values sit at the right end of the bar, positive ones at the left
            if (percentage < 0.5f) {
                // White text at the right end stays readable on the black part that remains
                // uncovered there when the fill is under half.
                Text(
                    text = "-$displayValue",
                    // add padding on both sides
                    modifier = modifier.padding(horizontal = 8.dp)
                    .align(Alignment.CenterEnd),
                    color = colorResource(id = R.color.white),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            } else {
                // Black text at the default TopStart alignment lands on the white fill, which
                // covers at least half of the bar here.
                Text(
                    text = "+$displayValue",
                    // todo: better way to adjust padding?
                    modifier = modifier.padding(horizontal = 8.dp),
                    color = colorResource(id = R.color.black),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}

@androidx.compose.ui.tooling.preview.Preview
@Composable
fun AnalysisBarLightPreview() {
    // With 0.7 this shows a 70% fill and the label "+M1" at the left.
    AnalysisBar(
        displayValue = "M1",
        percentage = 0.7f
    )
}

@androidx.compose.ui.tooling.preview.Preview
@Composable
fun AnalysisBarDarkPreview() {
    // With 0.3 the "-" branch runs, so the label is placed at the right end in white over black.
    AnalysisBar(
        displayValue = "-32",
        percentage = 0.3f
    )
}
