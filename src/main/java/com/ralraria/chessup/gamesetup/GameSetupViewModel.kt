/*
 * Drives the game setup screen: it holds a GameSetupUiState in a StateFlow, changes it from the
 * UI's selection callbacks, and sends one-off events such as dialogs and navigation through a
 * SharedFlow of Effect. Opening names are loaded once into fullOpeningNames, which the filter,
 * favorite and playback-name methods all read, and the filter result is published through
 * openingNames. Online ChessUp friends and Lichess followers are cached on their own and copied
 * into the UI state only while their opponent type is selected. onStartGame turns the state into a
 * GameSetup through toGameSetup, which for remote opponents sends a ChessUp invite or a Lichess
 * challenge before the game may start.
 */
package com.ralraria.chessup.gamesetup

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rendaza.chessup.network.ChessupConnectivityManager
import com.zenlavia.chessup.ble.BleBoardInfoRepository
import com.ralraria.chessup.ResourceProvider
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.ECORepository
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.RemoteGame
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.common.model.ble.BleNoLightMode
import com.ralraria.chessup.common.model.ble.BlePostMoveHintMode
import com.ralraria.chessup.database.ContentfulRepository
import com.ralraria.chessup.database.model.ECOEntity
import com.ralraria.chessup.gamesetup.model.GameSetupUiState
import com.ralraria.chessup.gamesetup.model.Side
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository
import com.ralraria.chessup.lichess.data.LichessRepository
import com.ralraria.chessup.platform.game.repository.ChessUpRepository
import com.ralraria.utils.nullIfEmpty
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Initial UI state comes from SharedPreferences, and every change replaces _uiState.value with a
 * copy, so collectors of uiState see each edit as a new value.
 */
@HiltViewModel
class GameSetupViewModel @Inject constructor(
    private val gameSetupRepository: GameSetupRepository,
    private val chessUpRepository: ChessUpRepository,
    private val lichessRepository: LichessRepository,
    private val bleBoardInfoRepository: BleBoardInfoRepository,
    private val contentfulRepository: ContentfulRepository,
    private val chessupConnectivityManager: ChessupConnectivityManager,
    private val sharedPreferences: SharedPreferences,
    val analyticsManager: AnalyticsManager,
    private val ecoRepository: ECORepository,
    private val resourceProvider: ResourceProvider,
) : ViewModel() {

    sealed class Effect {
        data class Initialized(val initialized: Boolean) : Effect()
        object ShowNoInternet : Effect()
        object WaitingForOpponent : Effect()
        object OpponentDeclinedChallenge : Effect()
        object CouldNotStartChallenge : Effect()
        data class LaunchSupport(val url: String) : Effect()
        object DismissWaitingForOpponent : Effect()
        object ShowBuyBoardDialog : Effect()
        object StartGame : Effect()
        object NoOpponentFound : Effect()
    }


    /**
     * Created with no replay and no buffer, so an effect emitted while nothing collects effect is
     * dropped, and emit suspends until current collectors take it.
     */
    internal val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()

    /**
     * Last filter text typed by the user, kept so the list can be filtered again after the
     * openings reload.
     */
    internal var openingFilterValue = ""

    /**
     * Always the first entry of the ChessUp opponents list, and the only entry of the Lichess list
     * until followers arrive; toGameSetup spots it by its "random" id.
     */
    internal val randomRemoteOpponent = RemoteOpponentUiModel(
        "random", resourceProvider.getString(R.string.random)
    )
    /**
     * Ordered list built by loadAllOpenings: index 0 is the "none" entry, followed by header rows
     * and openings; it is mutated in place on each reload.
     */
    internal var fullOpeningNames = arrayListOf<ECOEntity>()
    internal val _openingNames = MutableStateFlow(arrayListOf<ECOEntity>())

    val openingNames = _openingNames.asStateFlow()

    private val coroutineStartGameExceptionHandler = StartGameExceptionHandler(CoroutineExceptionHandler, this)

    internal var lichessOpponents: List<RemoteOpponentUiModel> = emptyList()
    private var chessUpOpponents: List<RemoteOpponentUiModel> = emptyList()
    private var inviteResponseJob: Job? = null

    /**
     * Each stored int is used as an ordinal into its enum's values(); 0 or 1 is used when the key
     * is absent.
     */
    private val _uiState = MutableStateFlow(
        GameSetupUiState(
            assistanceLevel = AssistanceLevel.values()[sharedPreferences.getInt(DEFAULT_ASSISTANCE_LEVEL, 0)],
            remoteOpponents = emptyList(),
            selectedRemoteOpponentIndex = null,
            opponentAssistanceLevel = AssistanceLevel.values()[sharedPreferences.getInt(DEFAULT_OPPONENT_ASSISTANCE_LEVEL, 1)],
            blePostMoveHintMode = BlePostMoveHintMode.values()[sharedPreferences.getInt(DEFAULT_POST_MOVE_HINT_MODE, 0)],
            bleNoLightMode = BleNoLightMode.values()[sharedPreferences.getInt(DEFAULT_NO_LIGHTS_MODE, 0)]
        )
    )

    val uiState = _uiState.asStateFlow()

    init {
        // After the openings load, the playback opening is reset to the localized "none" text, the
        // same value toGameSetup treats as no opening.
        viewModelScope.launch {
            loadAllOpenings()
            _uiState.value = _uiState.value.copy(
                ecoPlaybackOpening = resourceProvider.getString(R.string.none)
            )
        }
        viewModelScope.launch {
            chessUpRepository.usersUpdatedEvent.collect(ChessUpOpponentsCollector(this@GameSetupViewModel))
        }
        // Fills the ChessUp cache at once, before any user update event arrives.
        updateChessUpOpponents()
        viewModelScope.launch {
            // Seeds the Lichess list with only the random entry, so it can be picked before any
            // follower is collected.
            lichessOpponents = listOf(randomRemoteOpponent)
            updateLichessOpponents()
            lichessRepository.getOnlineLichessFollowers().collect(LichessOpponentsCollector(this@GameSetupViewModel))
        }
    }

    /**
     * Builds: none, then a favorites header and each favorite (if any), then a recommended header
     * and all openings, with an "other" header inserted before the first one whose popularity is
     * 0. For openings A (favorite, popularity 5), B (3), C (0) the result is None, Favorites, A,
     * Recommended, A, B, Other, C. Header rows use popularity -1 and favorite false.
     */
    private suspend fun loadAllOpenings() {
        fullOpeningNames.clear()
        fullOpeningNames.add(
            ECOEntity(
                eco = "", name = resourceProvider.getString(R.string.none), epd = "",
                uci = "", pgn = "", popularity = 50, favorite = true, openingName = ""
            )
        )
        val openings = ecoRepository.getChessOpeningNames()
        if (!openings.isNullOrEmpty()) {
            var firstFavorite = true
            for (opening in openings.filterNotNull()) {
                if (opening.favorite) {
                    if (firstFavorite) {
                        firstFavorite = false
                        fullOpeningNames.add(
                            ECOEntity(
                                eco = "", name = resourceProvider.getString(R.string.favorites), epd = "",
                                uci = "", pgn = "", popularity = -1, favorite = false, openingName = ""
                            )
                        )
                    }
                    fullOpeningNames.add(opening)
                }
            }
        }
        fullOpeningNames.add(
            ECOEntity(
                eco = "", name = resourceProvider.getString(R.string.recommended), epd = "",
                uci = "", pgn = "", popularity = -1, favorite = false, openingName = ""
            )
        )
        if (!openings.isNullOrEmpty()) {
            var recommended = true
            for (opening in openings.filterNotNull()) {
                // Relies on the repository order, so that openings with popularity 0 come after
                // all the recommended ones.
                if (recommended && opening.popularity == 0) {
                    recommended = false
                    fullOpeningNames.add(
                        ECOEntity(
                            eco = "", name = resourceProvider.getString(R.string.other), epd = "",
                            uci = "", pgn = "", popularity = -1, favorite = false, openingName = ""
                        )
                    )
                }
                fullOpeningNames.add(opening)
            }
        }
        // this trick forces refresh
        _openingNames.emit(arrayListOf())
        _openingNames.emit(fullOpeningNames)
    }

    fun onAssistanceLevelSelected(assistanceLevel: AssistanceLevel) {
        _uiState.value = _uiState.value.copy(assistanceLevel = assistanceLevel)
    }

    fun onHintLimitSelected(hintLimit: HintLimit) {
        _uiState.value = _uiState.value.copy(hintLimit = hintLimit)
    }

    fun onSideSelected(side: Side) {
        _uiState.value = _uiState.value.copy(selectedSide = side)
    }

    fun onTimeVariantSelected(timeVariant: TimeVariant) {
        _uiState.value = _uiState.value.copy(selectedTimeVariant = timeVariant)
    }

    /**
     * With initialized true, picking the current type again does nothing; with false, the type is
     * applied even when unchanged.
     */
    fun onOpponentTypeSelected(opponentType: OpponentType, initialized: Boolean) {
        if (opponentType == _uiState.value.selectedOpponentType && initialized) {
            // no-op
            return
        }
        // Saved per opponent type under a key like "LiChess_DEFAULT_TIME_VARIANT" by onStartGame,
        // with ordinal 2 when none is stored. It is applied before the checks below, so the time
        // variant changes even if the type switch is rejected.
        val timeVariant = TimeVariant.values()[
            sharedPreferences.getInt(
                "${opponentType.name}_$DEFAULT_TIME_VARIANT",
                2
            )
        ]
        _uiState.value = _uiState.value.copy(selectedTimeVariant = timeVariant)
        // Online opponent types need a Connected network state; without it the selected type stays
        // as it was and no Initialized effect is sent.
        if ((opponentType == OpponentType.LiChess ||
                    opponentType == OpponentType.ChessUp ||
                    opponentType == OpponentType.ChessDotCom
                    ) && !(chessupConnectivityManager.networkStateFlow.value is ChessupConnectivityManager.NetworkState.Connected )
        ) {
            viewModelScope.launch {
                _effect.emit(Effect.ShowNoInternet)
            }
            return
        } else {
            // Choosing an over-the-board game without a connected BLE board shows the buy-board
            // dialog, leaves the selected type unchanged, and still emits Initialized below.
            if (!bleBoardInfoRepository.isConnected() && opponentType == OpponentType.OTB) {
                viewModelScope.launch {
                    _effect.emit(Effect.ShowBuyBoardDialog)
                }
            } else {
                // The cached list for the new type replaces the remote opponents, and the selected
                // index is cleared because it is positional. Start is disabled for remote types
                // until onRemoteOpponentSelected enables it.
                _uiState.value = _uiState.value.copy(
                    selectedOpponentType = opponentType,
                    remoteOpponents = when (opponentType) {
                        OpponentType.ChessUp -> chessUpOpponents
                        OpponentType.LiChess -> lichessOpponents
                        else -> emptyList()
                    },
                    selectedRemoteOpponentIndex = null,
                    gameStartEnabled = !opponentType.isRemoteGame()
                )
            }
        }
        viewModelScope.launch {
            _effect.emit(Effect.Initialized(true))
        }
    }

    fun onOpponentAssistanceLevelSelected(assistanceLevel: AssistanceLevel) {
        _uiState.value = _uiState.value.copy(opponentAssistanceLevel = assistanceLevel)
    }

    fun onDifficultyLevelSelected(difficultyLevel: EloLevelType) {
        _uiState.value = _uiState.value.copy(difficultyLevel = difficultyLevel)
    }

    /**
     * reload true reapplies a stored filter without overwriting openingFilterValue. Matching is
     * case-insensitive and contains-based, so an empty filter keeps every entry, header rows
     * included.
     */
    fun onFilterChessOpeningPlaybackName(openingName: String, reload: Boolean = false) {
        if (!reload) {
            openingFilterValue = openingName
        }
        viewModelScope.launch {
            val newList = ArrayList<ECOEntity>()
            // A fresh "none" entry with playable false replaces index 0 of fullOpeningNames, which
            // the loop below skips.
            newList.add(
                ECOEntity(
                    id = 0,
                    eco = "", name = resourceProvider.getString(R.string.none), epd = "",
                    uci = "", pgn = "", popularity = 0, favorite = false, openingName = "",
                    playable = false
                )
            )
            fullOpeningNames.forEachIndexed { index, it ->
                if (index != 0 && it.name.contains(openingName, true)) {
                    newList.add(it)
                }
            }
            _openingNames.emit(arrayListOf())
            _openingNames.emit(newList)
        }
    }

    /**
     * Flips the favorite flag of the first entry whose openingName matches, then rebuilds the list
     * so the favorites section reflects the change, and reapplies the current filter.
     */
    fun onFavoriteToggle(openingName: String) {
        viewModelScope.launch {
            for ((index, opening) in fullOpeningNames.withIndex()) {
                if (opening.openingName == openingName) {
                    val favorite = !fullOpeningNames[index].favorite
                    ecoRepository.setOpeningFavorite(openingName, favorite)
                    break
                }
            }
            loadAllOpenings()
            viewModelScope.launch {
                // Launched after loadAllOpenings has returned, so the filter runs on the rebuilt
                // list.
                onFilterChessOpeningPlaybackName(openingFilterValue, true)
            }
            viewModelScope.launch {
                _uiState.value = _uiState.value.copy(ecoPlaybackOpening = openingName)
            }
        }
    }

    /**
     * Stores the name at once, then copies the pgn of the first entry with that exact name; if
     * none matches, the previous pgn is left in place.
     */
    fun onChessOpeningPlaybackName(openingName: String) {
        _uiState.value = _uiState.value.copy(ecoPlaybackOpening = openingName)
        kotlin.run {
            fullOpeningNames.forEach {
                if (it.name == openingName) {
                    _uiState.value = _uiState.value.copy(ecoPlaybackOpeningPgn = it.pgn)
                    // Leaves only the run block, stopping the search after the first match.
                    return@run
                }
            }
        }
    }

    fun onStartGame() {
        viewModelScope.launch(coroutineStartGameExceptionHandler) {
            // A null setup means the start was aborted (no opponent, or a declined challenge), and
            // then no preferences are saved and no StartGame is sent.
            val gameSetup = toGameSetup(_uiState.value) ?: return@launch
            gameSetupRepository.setupGame(gameSetup)
            val setup = gameSetupRepository.gameSetup
            // Same key format that onOpponentTypeSelected reads, so the next visit to this
            // opponent type starts on this time variant.
            sharedPreferences.edit().putInt(
                "${setup?.selectedOpponentType?.name ?: ""}_${DEFAULT_TIME_VARIANT}",
                _uiState.value.selectedTimeVariant.ordinal
            ).apply()
            sharedPreferences.edit().putInt(
                "${DEFAULT_ASSISTANCE_LEVEL}",
                _uiState.value.assistanceLevel.ordinal
            ).apply()
            sharedPreferences.edit().putInt(
                "${DEFAULT_OPPONENT_ASSISTANCE_LEVEL}",
                _uiState.value.opponentAssistanceLevel.ordinal
            ).apply()

            // When the remote game waits for the opponent to accept, StartGame is not sent here;
            // observeGameInviteResponses sends it when an accepting response arrives.
            if (!(gameSetup.remoteGame?.waitingForOpponentToAccept == true)) {
                _effect.emit(Effect.StartGame)
            }
        }
    }

    /**
     * The index is not checked here; toGameSetup uses getOrNull, so an index outside
     * remoteOpponents gives no opponent and a local setup.
     */
    fun onRemoteOpponentSelected(index: Int) {
        _uiState.value = _uiState.value.copy(
            selectedRemoteOpponentIndex = index,
            gameStartEnabled = true,
        )
    }

    fun onCancelLichessChallenge() {
        viewModelScope.launch {
            lichessRepository.cancelChallenge()
        }
    }

    fun onToggleRatedGame(rated: Boolean) {
        _uiState.value = _uiState.value.copy(ratedGame = rated)
    }

    fun onToggleLiveAnalysis(enabled: Boolean) {
        _uiState.value = _uiState.value.copy(liveAnalysis = enabled)
    }

    /**
     * Resolves the selected opponent, returns early through chessUpGame or lichessGame for remote
     * opponents, and otherwise builds a local GameSetup. Returning null tells onStartGame to stop.
     */
    private suspend fun toGameSetup(uiState: GameSetupUiState): GameSetup? {
        var opponentId = uiState.selectedRemoteOpponentIndex?.let {
            return@let uiState.remoteOpponents.getOrNull(it)?.id
        }
        var pgn: String? = null
        if (opponentId == "random") {
            opponentId = when (uiState.selectedOpponentType) {
                OpponentType.ChessUp -> {
                    // No ChessUp user online: the start is aborted with NoOpponentFound.
                    chessUpRepository.selectRandomOnlineUserId() ?: run {
                        _effect.emit(Effect.NoOpponentFound)
                        return null
                    }
                }
                // a random LiChess opponent is passed on to the challenge as is
                OpponentType.LiChess -> {
                    "random"
                }
                else -> {
                    // Only ChessUp and Lichess lists hold the random entry; any other type
                    // reaching here throws, which ends the onStartGame coroutine through its
                    // exception handler.
                    throw UnsupportedOperationException()
                }
            }
        }

        if (opponentId == null) {
            // Only local games get an opening: the chosen opening name is passed on unless it is
            // empty or the localized "none" text.
            pgn = uiState.ecoPlaybackOpening.takeIf { !it.isNullOrEmpty() && it != resourceProvider.getString(R.string.none) }
        }

        opponentId?.let { opponentIdNonNull ->
            when (uiState.selectedOpponentType) {
                OpponentType.ChessUp -> {
                    _effect.emit(Effect.WaitingForOpponent)
                    return chessUpGame(opponentIdNonNull, uiState)
                }
                OpponentType.LiChess -> {
                    _effect.emit(Effect.WaitingForOpponent)
                    return lichessGame(opponentIdNonNull, uiState)
                }
                else -> {
                }
            }
        }
        val side = when (uiState.selectedSide) {
            Side.WHITE -> com.github.bhlangonijr.chesslib.Side.WHITE
            Side.BLACK -> com.github.bhlangonijr.chesslib.Side.BLACK
            // RANDOM picks either chesslib side with equal chance, once per start.
            Side.RANDOM -> com.github.bhlangonijr.chesslib.Side.values().random()
        }
        return GameSetup(
            assistanceLevel = uiState.assistanceLevel,
            hintLimit = uiState.hintLimit,
            deviceSide = side,
            selectedTimeVariant = uiState.selectedTimeVariant,
            selectedOpponentType = uiState.selectedOpponentType,
            opponentAssistanceLevel = uiState.opponentAssistanceLevel,
            difficultyLevel = uiState.difficultyLevel,
            blePostMoveHintMode = uiState.blePostMoveHintMode,
            bleNoLightMode = uiState.bleNoLightMode,
            liveAnalysis = uiState.liveAnalysis,
            ecoOpeningPlaybackName = pgn,
            takeBacks = null,
        )
    }

    /**
     * Sends a challenge and suspends until the repository returns the game or null. The device
     * side is taken from the game's color, not from the request, and the player rating is chosen
     * from the Lichess profile by time category.
     */
    private suspend fun lichessGame(opponentId: String, uiState: GameSetupUiState): GameSetup? {
        // The selected side's string in lowercase is sent as the challenge color.
        val variant = uiState.selectedSide.toString().lowercase()
        // Rated flag is read from the live state rather than the snapshot passed in.
        val chessUpGameForChallenger = this.uiState.value.ratedGame
        val lichessGame = lichessRepository.getChallenge(
            opponentId,
            variant, uiState.selectedTimeVariant, chessUpGameForChallenger, viewModelScope
        )
        // A null challenge result is reported as a declined challenge and aborts the start.
        if (lichessGame == null) {
            _effect.emit(Effect.OpponentDeclinedChallenge)
            return null
        }
        _effect.emit(Effect.DismissWaitingForOpponent)
        val profile = lichessRepository.getProfile()
        val opponent = lichessGame.opponent
        val remoteGame = RemoteGame(
            false,
            opponent?.id ?: "",
            null,
            opponent?.username ?: "",
            opponent?.rating
        )
        return GameSetup(
            assistanceLevel = AssistanceLevel.ZERO,
            hintLimit = HintLimit.INFINITY,
            deviceSide = when (lichessGame.color) {
                // The returned color must match a lowercase WHITE or BLACK string; any other value
                // throws.
                Side.WHITE.toString().lowercase() -> com.github.bhlangonijr.chesslib.Side.WHITE
                Side.BLACK.toString().lowercase() -> com.github.bhlangonijr.chesslib.Side.BLACK
                else -> throw IllegalStateException()
            },
            selectedTimeVariant = uiState.selectedTimeVariant.takeIf { it != TimeVariant.NONE } ?: TimeVariant.TV30,
            selectedOpponentType = uiState.selectedOpponentType,
            opponentAssistanceLevel = AssistanceLevel.ZERO,
            difficultyLevel = uiState.difficultyLevel,
            remoteGame = remoteGame,
            takeBacks = null,
            devicePlayerRating = when (uiState.selectedTimeVariant.takeIf { it != TimeVariant.NONE }
                ?: TimeVariant.TV30) {
                TimeVariant.NONE -> 0
                TimeVariant.TV45 -> profile?.perfs?.classical?.rating
                TimeVariant.TV30, TimeVariant.TV30_20 -> profile?.perfs?.classical?.rating
                TimeVariant.TV15_10, TimeVariant.TV10_5, TimeVariant.TV10_0, TimeVariant.TV5_5 -> profile?.perfs?.rapid?.rating
                TimeVariant.TV3_2 -> profile?.perfs?.blitz?.rating
                else -> null
            } ?: 0,
            playerRating = opponent?.rating ?: 0,
            blePostMoveHintMode = uiState.blePostMoveHintMode,
            bleNoLightMode = uiState.bleNoLightMode,
        )
    }

    /**
     * Collects until its job is cancelled; the counter means later responses to the same invite
     * are ignored.
     */
    private suspend fun observeGameInviteResponses() {
        var inviteResponseCount = 0
        chessUpRepository.gameInviteResponse.collect {
            // Only the first response leads to an effect
            if (inviteResponseCount == 0) {
                if (it.accept) {
                    _effect.emit(Effect.StartGame)
                } else {
                    _effect.emit(Effect.OpponentDeclinedChallenge)
                }
            }
            inviteResponseCount++
        }
    }

    private suspend fun chessUpGame(opponentId: String, uiState: GameSetupUiState): GameSetup? {
        // If the opponent is no longer online, the waiting state set by the caller is dismissed
        // and NoOpponentFound is reported before returning null.
        val chessUpUser = chessUpRepository.getOnlineUserById(opponentId) ?: run {
            _effect.emit(Effect.DismissWaitingForOpponent)
            _effect.emit(Effect.NoOpponentFound)
            return null
        }
        val setup = GameSetup(
            assistanceLevel = uiState.assistanceLevel,
            hintLimit = uiState.hintLimit,
            deviceSide = when (uiState.selectedSide) {
                Side.WHITE -> com.github.bhlangonijr.chesslib.Side.WHITE
                Side.BLACK -> com.github.bhlangonijr.chesslib.Side.BLACK
                Side.RANDOM -> com.github.bhlangonijr.chesslib.Side.values().random()
            },
            selectedTimeVariant = uiState.selectedTimeVariant,
            selectedOpponentType = uiState.selectedOpponentType,
            hostAssistance = uiState.assistanceLevel,
            opponentAssistanceLevel = uiState.assistanceLevel,
            difficultyLevel = uiState.difficultyLevel,
            remoteGame = RemoteGame(
                true,
                opponentId,
                remoteOpponentAvatar = chessUpUser.altImageUrl.nullIfEmpty() ?: chessUpUser.imageUrl.nullIfEmpty(),
                remoteOpponentDisplayName = chessUpUser.displayName
            ),
            takeBacks = null,
            blePostMoveHintMode = uiState.blePostMoveHintMode,
            bleNoLightMode = uiState.bleNoLightMode,
        )
        // The first answer to the invite starts the game or reports the refusal.
        inviteResponseJob?.cancel()
        inviteResponseJob = viewModelScope.launch { observeGameInviteResponses() }
        chessUpRepository.sendGameInvite(setup)
        // Launched so the opponent list is refreshed after sending the invite without delaying the
        // returned setup.
        viewModelScope.launch {
            updateChessUpOpponents()
        }
        return setup
    }

    /**
     * Only the cache is kept while another type is selected; onOpponentTypeSelected copies it in
     * later.
     */
    internal fun updateLichessOpponents() {
        if (_uiState.value.selectedOpponentType == OpponentType.LiChess) {
            _uiState.value = _uiState.value.copy(remoteOpponents = lichessOpponents)
        }
    }

    /**
     * Maps each online friend to a two-line name and the alt picture, or the main picture when
     * that is null, and puts the random entry first so index 0 always means random.
     */
    internal fun updateChessUpOpponents() {
        var chessUpOpponents: List<RemoteOpponentUiModel> =
            chessUpRepository.getOnlineFriends().map {
                RemoteOpponentUiModel(
                    it.auxID, "${it.firstName}\n${it.lastName}", it.userAltPicUrl ?: it
                        .userPictureUrl
                )
            }
        chessUpOpponents = listOf(randomRemoteOpponent) + chessUpOpponents
        this.chessUpOpponents = chessUpOpponents
        if (_uiState.value.selectedOpponentType == OpponentType.ChessUp) {
            _uiState.value = _uiState.value.copy(remoteOpponents = chessUpOpponents)
        }
    }

    /**
     * Null when the defaults cannot be loaded.
     */
    suspend fun buyABoardUrl(): String? {
        return contentfulRepository.getChessUpDefaults()?.chessUpHomePage
    }

    fun onInfoClicked() {
        viewModelScope.launch {
            // No effect is sent when the support URL is missing.
            contentfulRepository.getChessUpDefaults()?.liveGameSupportUrl?.let {
                _effect.emit(Effect.LaunchSupport(it))
            }
        }
    }

    /**
     * Unregisters the connectivity manager before the view model's own cleanup.
     */
    override fun onCleared() {
        chessupConnectivityManager.unregister()
        super.onCleared()
    }

    /**
     * Preference keys; the time variant key is stored per opponent type with the type name as
     * prefix.
     */
    companion object {
        private const val DEFAULT_ASSISTANCE_LEVEL = "DEFAULT_ASSISTANCE_LEVEL"
        private const val DEFAULT_OPPONENT_ASSISTANCE_LEVEL =
            "DEFAULT_OPPONENT_ASSISTANCE_LEVEL"
        private const val DEFAULT_POST_MOVE_HINT_MODE = "DEFAULT_POST_MOVE_HINT_MODE"
        private const val DEFAULT_TIME_VARIANT = "DEFAULT_TIME_VARIANT"
        private const val DEFAULT_NO_LIGHTS_MODE = "DEFAULT_NO_LIGHTS_MODE"
    }
}
