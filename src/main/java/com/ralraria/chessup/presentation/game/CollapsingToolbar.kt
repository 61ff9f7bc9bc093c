/*
 * Builds the game screen's toolbar in Compose: CollapsingToolbar puts CollapsingToolbarContent
 * inside the app theme and an elevated Surface, forwarding the game, both accuracy strings and
 * every click callback. CollapsingToolbarLayout measures its children against the parent's
 * constraints and hands positioning to CollapsingToolbarLayoutPlacement for the current progress.
 * PlayerLayout draws one player's card: an avatar, or a fallback icon, above their accuracy.
 * GameEndState turns the stored outcome into a score line and an optional one-word label. Three
 * previews render the toolbar at progress 0, 0.5 and 1 from a stub GameModel.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameResultType
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.common.ui.R
import com.ralraria.chessup.common.ui.theme.ChessUpTheme
import com.ralraria.chessup.common.ui.views.Avatar
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.domain.GameEndResultType
import com.ralraria.chessup.game.history.network.PlayerGameOutCome
import com.github.bhlangonijr.chesslib.Side

internal val ContentPadding = 8.dp

private const val Alpha = 1f
/**
 * Shadow depth of the toolbar Surface; it sits above the 2dp player cards.
 */
private val Elevation = 4.dp

/**
 * A null gameModel is passed through unchanged, so the content below must accept it.
 */
@Composable
internal fun CollapsingToolbar(
    progress: Float,
    onShowStatistics: () -> Unit,
    onKeyMomentButtonClicked: () -> Unit,
    onMovePrediction: () -> Unit,
    onTapExplanation: (moveId: Int) -> Unit,
    gameModel: GameModel?,
    deviceAccuracy: String,
    opponentAccuracy: String,
    modifier: Modifier = Modifier
) {
    ChessUpTheme {
        Surface(
            modifier = modifier,
            elevation = Elevation,
            color = colorResource(id = R.color.background_primary)
        ) {
            CollapsingToolbarContent(
                onShowStatistics = onShowStatistics,
                gameModel = gameModel,
                deviceAccuracy = deviceAccuracy,
                onTapExplanation = onTapExplanation,
                opponentAccuracy = opponentAccuracy,
                onKeyMomentButtonClicked = onKeyMomentButtonClicked,
                onMovePrediction = onMovePrediction
            )
        }
    }

}

@Composable
internal fun CollapsingToolbarLayout(
    modifier: Modifier = Modifier,
    progress: Float,
    content: @Composable () -> Unit
) {
    // Keyed on progress so the policy is rebuilt whenever progress changes. Without the key, the
    // lambda would keep the progress value it captured first.
    val collapsingToolbarMeasurePolicy = remember(progress) {
        MeasurePolicy { measurables, constraints ->
            val placeables = measurables.map { it.measure(constraints) }
            // The layout always takes the maximum width and height, so it needs a parent that
            // gives bounded constraints.
            layout(constraints.maxWidth, constraints.maxHeight) {
                // The placement object is invoked with this placement scope, and it decides where
                // each placeable goes for the captured progress.
                CollapsingToolbarLayoutPlacement(constraints, placeables, progress)(this)
            }
        }
    }
    Layout(content = content, measurePolicy = collapsingToolbarMeasurePolicy, modifier = modifier)
}

@Composable
internal fun PlayerLayout(
    player: PlayerModel?,
    accuracy: String
) {
    // With no player, nothing is drawn and the card takes no space.
    if (player == null) return

    // The card takes the colour of the player's pieces, and the text colour below is the opposite
    // so the accuracy stays readable.
    val bgColor = when (player.side) {
        Side.WHITE -> R.color.white
        Side.BLACK -> R.color.black
        else -> 0
    }
    val txtColor = when (player.side) {
        Side.WHITE -> R.color.black
        Side.BLACK -> R.color.white
        else -> 0
    }

    Card(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = colorResource(id = bgColor),
        elevation = 2.dp,
    ) {
        Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // A non-null avatar is shown at 40dp. Otherwise a person icon on a circular
            // primarySurface background is used, described by the player's name plus the icon
            // label.
            player.playerAvatar?.let { Avatar(modifier = Modifier, size = 40.dp, data = it) } ?: run {
                Icon(
                    Icons.Default.Person,
                    contentDescription = player.playerName + " " + stringResource(R.string.icon),
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colors.primarySurface,
                            shape = CircleShape
                        )
                        .padding(8.dp),
                    tint = colorResource(id = R.color.white)
                )
            }
            // The accuracy string is shown exactly as given, so the caller does any formatting.
            Text(text = accuracy, color = colorResource(id = txtColor))
        }
    }
}

@Composable
internal fun GameEndState(gameModel: GameModel?, onTapExplanation: (Int) -> Unit) {
    // With no game there is no end state to show.
    if (gameModel == null) return

    // A stored player outcome takes precedence over gameResult. It is an Int matched against enum
    // ordinals, so reordering PlayerGameOutCome would change its meaning. For example,
    // YOU_LOST.ordinal gives "0-1", while a null outcome with a null gameResult falls through to
    // "1/2-1/2".
    val gameResult = if (gameModel.playerGameOutCome == null) {
        when (gameModel.gameResult?.resultType) {
            GameResultType.WIN -> "1-0"
            GameResultType.LOSS -> "0-1"
            else -> "1/2-1/2"
        }
    } else {
        when (gameModel.playerGameOutCome) {
            PlayerGameOutCome.YOU_WON.ordinal -> "1-0"
            PlayerGameOutCome.YOU_LOST.ordinal -> "0-1"
            else -> "1/2-1/2"
        }
    }
    val oneWordGameOutCome = gameModel.oneWordGameOutCome
    // Null or negative stored values become -1 as a sentinel for no label. Otherwise the fromValue
    // result is used below as a string resource id.
    val oneWord = if (oneWordGameOutCome != null && oneWordGameOutCome >= 0) {
        GameEndResultType.fromValue(oneWordGameOutCome)
    } else {
        -1
    }
    ChessUpTheme {
        Column(
            Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The label only appears for a non-negative id, which keeps stringResource from being
            // called with the -1 sentinel.
            if (oneWord >= 0) {
                Text(text = stringResource(oneWord))
            }
            Text(text = gameResult, color = colorResource(id = R.color.title))


            // A "details" text followed by an info icon, laid out left to right and vertically
            // centred.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(text = stringResource(R.string.details), color = colorResource(id = R.color.brand_blue_lighter))
                // This icon's description and tint come from the game module's own resources
                // rather than the common UI ones.
                Icon(
                    Icons.Outlined.Info,
                    contentDescription = stringResource(id = com.ralraria.chessup.game.R.string.accuracy),
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(20.dp),
                    tint = colorResource(id = com.ralraria.chessup.game.R.color.brand_blue_lighter)
                )
            }
        }
    }
}

/**
 * Fully expanded state, with progress 0.
 */
@Preview(showBackground = true)
@Composable
internal fun CollapsingToolbarExpandedPreview() {
    ChessUpTheme {
        CollapsingToolbar(
            progress = 0f,
            gameModel = getGameModelForPreview(),
            opponentAccuracy = "93",
            deviceAccuracy = "93f",
            onTapExplanation = {},
            onMovePrediction = {},
            onShowStatistics = {},
            onKeyMomentButtonClicked = {}
        )
    }
}


/**
 * Midway through the collapse, with progress 0.5.
 */
@Preview(showBackground = true)
@Composable
internal fun CollapsingToolbarHalfwayPreview() {
    ChessUpTheme {
        CollapsingToolbar(
            progress = 0.5f,
            gameModel = getGameModelForPreview(),
            opponentAccuracy = "93",
            deviceAccuracy = "93",
            onTapExplanation = {},
            onMovePrediction = {},
            onShowStatistics = {},
            onKeyMomentButtonClicked = {}
        )
    }
}

/**
 * Fully collapsed state, with progress 1.
 */
@Preview(showBackground = true)
@Composable
internal fun CollapsingToolbarCollapsedPreview() {
    ChessUpTheme {
        CollapsingToolbar(
            progress = 1f,
            gameModel = getGameModelForPreview(),
            opponentAccuracy = "93",
            deviceAccuracy = "93",
            onTapExplanation = {},
            onMovePrediction = {},
            onShowStatistics = {},
            onKeyMomentButtonClicked = {}
        )
    }
}

/**
 * Builds a fixed GameModel for the previews. It has two players with only side, hint limit and
 * counters set, an empty move list, an OTB opponent, and null or empty values elsewhere.
 * GameEndState therefore sees no stored outcome here.
 */
internal fun getGameModelForPreview() : GameModel {
    val whitePlayer = PlayerModel(
        null, null, null,
        Side.WHITE,
        HintLimit.ONE,
        1,
        0L
    )
    val blackPlayer = PlayerModel(
        null, null, null,
        Side.BLACK,
        HintLimit.ONE,
        1,
        0L
    )
    // The arguments are positional, so they must follow the GameModel constructor's parameter
    // order exactly.
    return GameModel(
        emptyList(),
        null,
        "",
        OpponentType.OTB,
        whitePlayer,
        blackPlayer,
        TimeVariant.TV1,
        HintLimit.ONE,
        EloLevelType.Eight,
        0L,
        null,
        1,
        null,
        "",
        "",
    )
}
