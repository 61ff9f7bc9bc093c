package com.ralraria.chessup.common.ui.ext

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ralraria.chessup.R
import com.ralraria.chessup.common.model.MoveSuggestion

/** Applies [modifier] only when [condition] holds. */
fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier =
    if (condition) then(modifier(Modifier)) else this

/** Draws a blurred, offset rounded-rectangle shadow of [color] behind the content. */
fun Modifier.advancedShadow(
    color: Color = Color.Black,
    alpha: Float = 0f,
    cornersRadius: Dp = 0.dp,
    shadowBlurRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp
) = drawBehind {
    val shadowColor = color.copy(alpha = alpha).toArgb()
    val transparentColor = color.copy(alpha = 0f).toArgb()
    drawIntoCanvas {
        val paint = Paint().apply {
            this.color = transparentColor
            setShadowLayer(shadowBlurRadius.toPx(), offsetX.toPx(), offsetY.toPx(), shadowColor)
        }
        it.nativeCanvas.drawRoundRect(
            0f, 0f, size.width, size.height, cornersRadius.toPx(), cornersRadius.toPx(), paint
        )
    }
}

/** Pixels to dp with the context's display density. */
fun Int.toDp(context: Context): Float = this / context.resources.displayMetrics.density

/** The colour resource a hint of this kind is shown in, matching the board's hint colours. */
fun MoveSuggestion.getUiColor(): Int = when (this) {
    MoveSuggestion.BEST -> R.color.best_move_green
    MoveSuggestion.MISTAKE -> R.color.red
    MoveSuggestion.OK, MoveSuggestion.NONE -> R.color.cyan
}

/** Opens the share sheet with the app's store link. */
fun shareAppLink(context: Context) {
    val link = "https://play.google.com/store/apps/details?id=${context.packageName}"
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
        putExtra(Intent.EXTRA_TEXT, link)
    }
    context.startActivity(Intent.createChooser(intent, context.getString(R.string.share))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
