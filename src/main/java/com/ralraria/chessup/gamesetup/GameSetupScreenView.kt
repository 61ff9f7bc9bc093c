/*
 * Builds the Compose screen where a player sets up a new chess game: a scrolling column of
 * settings cards, a start button laid over its bottom edge, and a dialog for picking an opening.
 * GameSetupScreenView reads the settings from GameSetupUiState and passes each choice out through
 * a callback, so the caller holds the state and must supply a new uiState for a change to show.
 * The only state kept here belongs to the UI: the scroll position, whether the advanced tile is
 * open, and whether the opening picker is showing. Opening names come in as a StateFlow that
 * ChessOpeningPickerDialogContainer hands to collectOpenings. ChessOpeningPickerDialog then draws
 * them as a filterable, colour-coded list whose entries report the chosen name.
 */
package com.ralraria.chessup.gamesetup

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.ble.ui.BleControl
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.common.ui.InfoAndExitButtons
import com.ralraria.chessup.common.ui.views.DropDownSettingsTile
import com.ralraria.chessup.database.model.ECOEntity
import com.ralraria.chessup.gamesetup.model.GameSetupUiState
import com.ralraria.chessup.gamesetup.model.Side
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * Stateless entry point for the setup screen. Every callback defaults to a no-op, so a caller can
 * leave out any it does not handle. The selected opponent type picks the layout: a remote game
 * shows the remote opponent card, while any other type shows the opponent-specific card and the
 * advanced settings tile. The selectors card and the start button appear in both cases.
 */
@Composable
fun GameSetupScreenView(
    analyticsManager: AnalyticsManager,
    context: Context,
    uiState: GameSetupUiState,
    ecoOpeningNames: StateFlow<ArrayList<ECOEntity>>,
    onOpeningPlaybackItemSelected: (item: String) -> Unit = {},
    onAssistanceLevelSelected: (AssistanceLevel) -> Unit = {},
    onHintLimitSelected: (HintLimit) -> Unit = {},
    onSideSelected: (Side) -> Unit = {},
    onTimeVariantSelected: (TimeVariant) -> Unit = {},
    onOpponentAssistanceLevelSelected: (AssistanceLevel) -> Unit = {},
    onDifficultyLevelSelected: (EloLevelType) -> Unit = {},
    onStartGameClicked: () -> Unit = {},
    onRemoteOpponentSelected: (Int) -> Unit = {},
    onToggleRatedGame: (Boolean) -> Unit = {},
    onToggleLiveAnalysis: (Boolean) -> Unit = {},
    onOpeningFilterChanged: (String) -> Unit = {},
    onFavoriteToggle: (String) -> Unit = {},
    onInfoClicked: () -> Unit = {},
    onExitClicked: () -> Unit = {}
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colors.background
    ) {
        // Remembered here so the scroll position survives recomposition when uiState changes.
        val scrollState = rememberScrollState()
        val showOpeningPicker = remember { mutableStateOf(false) }
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // The modifier order matters. The outer 16dp padding is applied before verticalScroll,
            // and the 80dp bottom padding after it. The 80dp therefore becomes part of the
            // scrolling content, so the last card can scroll up past the start button, which is
            // drawn over this Column.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp)
                    .verticalScroll(scrollState)
                    .padding(bottom = 80.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    BleControl(
                        analyticsManager
                    )
                    InfoAndExitButtons(onExitClicked = onExitClicked, onInfoClicked = onInfoClicked)
                }
                // pointerInput is keyed on Unit, so the tap handler started by
                // awaitTapGestures(context) keeps running across recompositions and is not
                // restarted when uiState changes.
                Text(
                    text = stringResource(R.string.new_game),
                    modifier = Modifier.pointerInput(Unit) {
                        awaitTapGestures(context)
                    },
                    color = colorResource(id = R.color.title),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )
                // Remote games are the only case that shows the remote opponent picker. The same
                // test, negated, guards the two blocks further down.
                if (uiState.selectedOpponentType.isRemoteGame()) {
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp)
                    ) {
                        OpponentSelectorColumnContent(
                            uiState = uiState,
                            onRemoteOpponentSelected = onRemoteOpponentSelected
                        )
                    }
                }
                Card(
                    modifier = Modifier
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp)
                ) {
                    SelectorsColumnContent(
                        uiState = uiState,
                        onAssistanceLevelSelected = onAssistanceLevelSelected,
                        onHintLimitSelected = onHintLimitSelected,
                        onSideSelected = onSideSelected,
                        onTimeVariantSelected = onTimeVariantSelected,
                        onToggleRatedGame = onToggleRatedGame
                    )
                }

                // This branch and the next use the same negated test. For a remote game, neither
                // opponent-specific settings nor the advanced tile is composed.
                if (!uiState.selectedOpponentType.isRemoteGame()) {
                    Card(
                        modifier = Modifier
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp)
                    ) {
                        OpponentSpecificSettings(
                            uiState = uiState,
                            onDifficultyLevelSelected = onDifficultyLevelSelected,
                            onOpponentAssistanceLevelSelected = onOpponentAssistanceLevelSelected
                        )
                    }
                }
                if (!uiState.selectedOpponentType.isRemoteGame()) {
                    // This is remembered inside the conditional, so it leaves composition together
                    // with the branch. If the opponent type switches to remote and back, the
                    // advanced tile comes back collapsed.
                    val advancedState = remember { mutableStateOf(false) }
                    DropDownSettingsTile(
                        modifier = Modifier.padding(vertical = 12.dp),
                        expanded = advancedState.value,
                        title = stringResource(R.string.advanced_settings),
                        toggleExpanded = ExpandedSettingToggle(advancedState),
                    ) {
                        // showOpeningPicker is passed down as state rather than a callback, so the
                        // content inside the tile can open the dialog composed at the bottom of
                        // this function.
                        DropDownSettingsContent(
                            uiState = uiState,
                            onToggleLiveAnalysis = onToggleLiveAnalysis,
                            showOpeningPicker = showOpeningPicker
                        )
                    }
                }
            }
            // This is a sibling of the Column inside the Box, aligned to BottomCenter, so it stays
            // in place while the settings scroll underneath. Its enabled state comes from
            // uiState.gameStartEnabled.
            Button(
                onClick = onStartGameClicked,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 10.dp),
                enabled = uiState.gameStartEnabled,
                shape = RoundedCornerShape(16.dp),
                content = ComposableSingletonsGameSetupScreenView.lambda1
            )
        }

        // The dialog container is composed only while this flag is true. Its remembered filter
        // text and opening list are discarded each time the flag turns false, so reopening starts
        // with an empty filter.
        if (showOpeningPicker.value) {
            ChessOpeningPickerDialogContainer(
                selectedItem = uiState.ecoPlaybackOpening,
                openingNames = ecoOpeningNames,
                onItemSelected = onOpeningPlaybackItemSelected,
                onFilterChange = onOpeningFilterChanged,
                onFavoriteToggle = onFavoriteToggle,
                onClick = ClearOpeningFilter(
                    onOpeningFilterChanged = onOpeningFilterChanged,
                    showOpeningPicker = showOpeningPicker
                )
            )
        }
    }
}

/**
 * A controlled switch: it shows the enabled value it is given and reports a toggle through
 * onEnabledChanged. It only flips visibly once the caller passes back a new value.
 */
@Composable
fun LiveAnalysisSelector(enabled: Boolean, onEnabledChanged: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(id = R.string.use_live_analysis), style = MaterialTheme.typography.subtitle1)
        Switch(
            checked = enabled,
            onCheckedChange = onEnabledChanged,
            colors = SwitchDefaults.colors(
                checkedThumbColor = colorResource(
                    id = R.color.brand_blue_lighter
                ),
                checkedTrackColor = colorResource(
                    id = R.color.brand_blue
                )
            )
        )
    }
}

/**
 * Bridges the StateFlow of openings into Compose state, then renders ChessOpeningPickerDialog. The
 * container keeps its own copy of the filter text so the text field updates right away, and it
 * also forwards every edit to onFilterChange.
 */
@Composable
private fun ChessOpeningPickerDialogContainer(
    selectedItem: String,
    openingNames: StateFlow<ArrayList<ECOEntity>>,
    onItemSelected: (item: String) -> Unit,
    onFilterChange: (String) -> Unit,
    onFavoriteToggle: (String) -> Unit,
    onClick: () -> Unit
) {
    var filterOpening by remember {
        mutableStateOf("")
    }

    // Starts as an empty list, so the dialog lists no openings until something assigns to
    // openingsState.
    val openingsState = remember {
        mutableStateOf(ArrayList<ECOEntity>())
    }
    val openings by openingsState

    // Keyed on Unit, so collection starts once per time the dialog enters composition. It is not
    // restarted if a different openingNames flow is passed in on recomposition. It is cancelled
    // when the dialog leaves composition.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.Main.immediate) {
            collectOpenings(
                openingNames = openingNames,
                openingsState = openingsState
            )
        }
    }

    ChessOpeningPickerDialog(
        values = openings,
        selectedValue = selectedItem,
        title = R.string.choose_opening,
        filterString = filterOpening,
        itemTitleProvider = IdentityStringProvider,
        onItemSelected = {
            onItemSelected(it)
        },
        onValueChange = {
            filterOpening = it
            onFilterChange(it)
        },
        onFavoriteToggle = {
            onFavoriteToggle(it)
        },
        dismiss = onClick
    )
}

/**
 * Full-height dialog with a title, a single-line filter field and a scrolling list of openings.
 * The list shows values exactly as given; this composable never filters them itself. filterString
 * is only displayed and passed to the search decoration, and each edit goes to onValueChange.
 * Closing the dialog from outside calls dismiss.
 */
@Composable
fun ChessOpeningPickerDialog(
    values: List<ECOEntity>,
    selectedValue: String,
    @StringRes title: Int,
    filterString: String,
    itemTitleProvider: (String) -> String,
    onItemSelected: (item: String) -> Unit,
    onValueChange: (String) -> Unit,
    onFavoriteToggle: (String) -> Unit,
    dismiss: () -> Unit
) {
    Dialog(
        onDismissRequest = {
            dismiss()
        }
    ) {
        // padding(8.dp) comes before background, so the rounded panel sits 8dp inside the dialog
        // window. The later padding insets the content within the panel.
        Column(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth()
                .fillMaxHeight()
                .background(
                    color = colorResource(
                        id = com.ralraria.chessup.common.resources.R.color.background_primary
                    ),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 16.dp, vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = stringResource(id = title),
                color = colorResource(id = com.ralraria.chessup.common.resources.R.color.subtitle),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            // White rounded box with a half-transparent 0.5dp border that frames the filter field.
            Box(modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 0.5.dp,
                    color = colorResource(
                        id = R.color.title_placeholder
                    ).copy(alpha = 0.5f),
                    shape = RoundedCornerShape(6.dp)
                )
                .background(color = Color.White, shape = RoundedCornerShape(6.dp))
                .padding(4.dp),
                contentAlignment = Alignment.Center
            ) {
                // The field is controlled by filterString, so what it shows depends on the caller
                // passing each change back as a new filterString.
                BasicTextField(
                    value = filterString,
                    onValueChange = {
                        onValueChange(it)
                    },
                    modifier = Modifier
                        .fillMaxWidth(),
                    singleLine = true,
                    decorationBox = gameSetupScreenViewSearchDecoration(filterString)
                )
            }
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .fillMaxHeight(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The branches are checked in order, and the first match sets the colour. For
                // example, a selected entry with popularity -1 is drawn brand_blue rather than
                // transparent, yet it is still not clickable, because the test below looks only at
                // popularity.
                for (value in values) {
                    val backgroundColor = colorResource(
                        if (value.name == selectedValue) {
                            R.color.brand_blue
                        } else if (value.popularity == 100) {
                            R.color.green_popularity
                        } else if (value.popularity == -1) {
                            android.R.color.transparent
                        } else {
                            R.color.lightBackground
                        }
                    )
                    // The background is drawn before clip, and clip comes before padding. The
                    // shape is rounded at 10dp, and any click ripple added after this is clipped
                    // to the same rounded corners.
                    val modifier = Modifier
                        .fillMaxWidth()
                        .background(color = backgroundColor, shape = RoundedCornerShape(10.dp))
                        .clip(RoundedCornerShape(10.dp))
                        .padding(vertical = 8.dp)
                    // Entries with popularity -1 are not clickable
                    val updatedModifier = if (value.popularity != -1) {
                        // The click handler is built from the entry, onItemSelected and dismiss
                        // together, so selecting an entry and closing the dialog are both in its
                        // hands.
                        modifier
                            .clickable(
                                onClick = gameSetupScreenViewItemClick(
                                    onItemSelected = onItemSelected,
                                    value = value,
                                    dismiss = dismiss
                                )
                            )
                            .fillMaxSize()
                    } else {
                        modifier.fillMaxSize()
                    }
                    // A ConstraintLayout per entry. gameSetupScreenViewEntry places the title,
                    // supplied by itemTitleProvider, and the favourite control within its scope.
                    // onFavoriteToggle is passed straight through.
                    ConstraintLayout(
                        modifier = updatedModifier
                    ) {
                        gameSetupScreenViewEntry(
                            scope = this,
                            value = value,
                            itemTitleProvider = itemTitleProvider,
                            selectedValue = selectedValue,
                            onFavoriteToggle = onFavoriteToggle
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows a fixed "choose opening" label, a brand-blue button showing the current title that calls
 * onClick when tapped, and the opening's pgn below it. The label text comes from the string
 * resource, not from title.
 */
@Composable
internal fun ChessOpeningSelector(title: String, pgn: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.choose_opening),
            fontSize = 16.sp
        )
        // clip comes before clickable, so the click ripple stays inside the rounded 10dp shape.
        // The padding comes last, so it spaces the title inside the tappable area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.brand_blue),
                    shape = RoundedCornerShape(10.dp)
                )
                .clip(RoundedCornerShape(10.dp))
                .clickable { onClick() }
                .padding(horizontal = 24.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(text = title, color = colorResource(id = R.color.white), fontSize = 16.sp)
        }
        // With an empty pgn no text is composed, so the Column loses one 16dp gap instead of
        // showing a blank line.
        if (pgn.isNotEmpty()) {
            Text(text = pgn, fontSize = 16.sp)
        }
    }
}
