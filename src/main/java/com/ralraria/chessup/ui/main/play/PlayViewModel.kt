/*
 * Backs the play screen's game history. It publishes completed games from GameHistoryRepository as
 * a list state and a paging view state, and sends one-shot UI events through the effect flow.
 * Tapping a history item first stores a GameSetup built from the GameModel in GameSetupRepository,
 * then emits an effect so the UI can navigate. PGN export turns a game into text with
 * PGNGenerator, then saves, copies or shares it. On creation it refreshes user data and starts
 * listening for game-load events from the repository.
 */
package com.ralraria.chessup.ui.main.play

import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.PlayerType
import com.ralraria.chessup.common.model.RemoteGame
import com.ralraria.chessup.database.model.GameModel
import android.content.Intent
import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.data.LoginRepository
import com.ralraria.chessup.data.use_case.CopyToClipboardUseCase
import com.ralraria.chessup.data.use_case.CreateIntentForFileShareUseCase
import com.ralraria.chessup.data.use_case.SaveFileUseCase
import com.ralraria.chessup.database.ContentfulRepository
import com.ralraria.chessup.database.model.FailedSaveGameModel
import com.ralraria.chessup.game.history.GameHistoryRepository
import com.ralraria.chessup.game.history.network.BoardGameNetworkModel
import com.ralraria.chessup.game.history.network.BoardGameSaveRequest
import com.ralraria.chessup.game.history.network.GameNetworkModel
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository
import com.ralraria.chessup.platform.game.repository.ChessUpRepository
import com.ralraria.chessup.utils.DateTimeUtil
import com.ralraria.chessup.utils.PGNGenerator
import java.io.File
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Maps a stored game back into a GameSetup for replay, analysis or resuming. For example, a HUMAN
 * opponent whose selectedOpponentType is anything other than ChessUp, LiChess or ChessDotCom
 * becomes OTB, while an AI opponent always maps to OpponentType.AI.
 */
private fun GameModel.toGameSetup() = GameSetup(
        assistanceLevel = this.devicePlayer.assistanceLevel ?: AssistanceLevel.ZERO,
        hintLimit = hintLimit,
        deviceSide = this.devicePlayer.side,
        selectedTimeVariant = timeVariant,
        selectedOpponentType =  when(opponentPlayer.playerType){
            PlayerType.AI -> OpponentType.AI
            PlayerType.HUMAN -> when (this.selectedOpponentType) {
                OpponentType.ChessUp, OpponentType.LiChess, OpponentType.ChessDotCom -> this.selectedOpponentType
                else -> OpponentType.OTB
            }
        },
        devicePlayerRating =this.devicePlayer.playerRating,
        playerRating = this.opponentPlayer.playerRating,
        remoteGame = if(this.selectedOpponentType == OpponentType.ChessUp || this.selectedOpponentType == OpponentType.LiChess || this.selectedOpponentType == OpponentType.ChessDotCom) RemoteGame(
            waitingForOpponentToAccept = false,
            "",
            remoteOpponentAvatar = this.opponentPlayer.playerAvatar,
            remoteOpponentDisplayName = this.opponentPlayer.playerName ?: "",
            remoteOpponentRating = this.opponentPlayer.playerRating
        ) else null,
        fenString = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1",
        gameMoves = this.moves,
        opponentAssistanceLevel = this.opponentPlayer.assistanceLevel,
        takeBacks = this.takeBacks,
        difficultyLevel = this.eloLevelType,
        completedGameResult = this.gameResult,
        gameID = this.gameIDMap,
        isAnalyzed = isAnalyzed
    )

@HiltViewModel
class PlayViewModel @Inject constructor(
    private val saveFileUseCase: SaveFileUseCase,
    private val copyToClipboardUseCase: CopyToClipboardUseCase,
    private val createIntentForFileShareUseCase: CreateIntentForFileShareUseCase,
    private val gameHistoryRepository: GameHistoryRepository,
    private val gameSetupRepository: GameSetupRepository,
    private val loginRepository: LoginRepository,
    private val contentfulRepository: ContentfulRepository,
    private val chessUpRepository: ChessUpRepository,
) : ViewModel() {

    // One-shot events for the UI, emitted through _effect in response to taps and file operations.
    sealed class Effect {
        data class PGNFileSaved(val destination: String) : Effect()
        data class FileReadyToShare(val shareIntent: Intent) : Effect()
        object ErrorCreatingFile : Effect()
        data class LaunchCompletedGame(val completedGame: GameModel) : Effect()
        data class GameStatisticsView(val gameId: String?, val isBoardGame: Boolean) : Effect()
        object ResumeIncompleteGame : Effect()
        data class StartNewGameEvaluation(val evaluationInfo: NewGameEvaluation) : Effect()
        data class GameSearchComplete(val game: GameModel): Effect()
    }

    data class NewGameEvaluation(val opponentType: OpponentType, val startGame: Boolean)

    // With no replay or buffer, emit waits for the current collectors, and an effect emitted while
    // nothing collects is dropped.
    private val _effect = MutableSharedFlow<Effect>() // Make it private

    /** An event stream of effects to be handled the by the UI layer. */
    val effect = _effect.asSharedFlow() // Expose as a read-only flow

    /**
     * Replays the last value, so a collector that subscribes late sees the current loading state.
     */
    private val _loadingGames = MutableSharedFlow<Boolean>(replay = 1)
    val loadingGames = _loadingGames.asSharedFlow()
    // Taken straight from the repository; this ViewModel does not write to it.
    val recentCompletedGames = gameHistoryRepository.savedGames

    private val _allCompletedGames = MutableStateFlow<List<GameModel>>(listOf())

    val allCompletedGames = _allCompletedGames.asStateFlow()

    // Starts as an empty list that is not loading more; onLoadMore uses loadingMore as its guard
    // against concurrent paging.
    private val _viewStateLiveData =
        MutableStateFlow<PaginationViewState.Loaded>(PaginationViewState.Loaded(listOf(), false))

    val viewStateLiveData = _viewStateLiveData.asStateFlow()

    sealed class PaginationViewState {
        data class Loaded(val data: List<GameModel>, val loadingMore: Boolean) : PaginationViewState()
    }

    init {
        // The user is refreshed before the user data. Any exception is only printed, so if
        // refreshUser throws, refreshUserData is skipped and the ViewModel carries on.
        viewModelScope.launch {
            try {
                loginRepository.refreshUser()
                chessUpRepository.refreshUserData()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        viewModelScope.launch {
            // Runs for the ViewModel's lifetime. Each load event re-reads the cached network games
            // and republishes them with loadingMore false.
            gameHistoryRepository.effectGamesLoaded.collect {
                _allCompletedGames.emit(gameHistoryRepository.getCachedNetworkGames())
                _viewStateLiveData.value =
                    PaginationViewState.Loaded(_allCompletedGames.value, false)
            }
        }
    }

    fun loadAllCompletedGames() {
        viewModelScope.launch {
            // The loading flag brackets the reload; because of replay = 1, late collectors see the
            // latest state.
            _loadingGames.emit(true)
            _allCompletedGames.emit(gameHistoryRepository.getCachedNetworkGames())
            _viewStateLiveData.value =
                PaginationViewState.Loaded(_allCompletedGames.value, false)
            _loadingGames.emit(false)
        }
    }

    fun checkIfGameModeAllowed(opponentType: OpponentType) {
        viewModelScope.launch {
            when (opponentType) {
                // Only Chess.com is gated by remote features. Missing features or a null flag
                // count as allowed, so a null cache gives startGame = true.
                OpponentType.ChessDotCom -> {
                    val chessUpFeatures = contentfulRepository.getCachedChessUpFeatures()
                    val allowChessDotCom = chessUpFeatures?.allowChessDotComAndroid ?: true

                    val evaluationInfo = NewGameEvaluation(opponentType, allowChessDotCom)
                    _effect.emit(Effect.StartNewGameEvaluation(evaluationInfo))
                }
                else -> {
                    val evaluationInfo = NewGameEvaluation(opponentType, true)
                    _effect.emit(Effect.StartNewGameEvaluation(evaluationInfo))
                }
            }
        }
    }

    // Board games come from a separate lookup and are converted to a GameModel. When nothing is
    // found, no effect is emitted.
    fun findGameById(gameId: String, isBoardGame: Boolean) {
        viewModelScope.launch {
            val game = if (!isBoardGame) {
                gameHistoryRepository.findGameById(gameId)
            } else {
                gameHistoryRepository.findBoardGameById(gameId)?.toGameModel()
            }

            game?.let {
                _effect.emit(Effect.GameSearchComplete(game))
            }
        }
    }

    // Returns as soon as the coroutine is launched; the retry itself runs in viewModelScope.
    suspend fun saveFailedSavedGames() {
        viewModelScope.launch {
            // Receive failed games
            val failedSavedGames: List<FailedSaveGameModel> =
                gameHistoryRepository.getFailedSavedGames()

            // Board games are collected for one server request,
            // the other games are saved one by one
            val boardGames = mutableListOf<GameNetworkModel>()

            // Games flagged boardGame are converted to network models for one batch request; every
            // other game is resaved one at a time.
            failedSavedGames.forEach { failedGame ->
                if (failedGame.boardGame)
                    boardGames.add(
                        gameHistoryRepository.generateGameNetworkModelFromGameModel(
                            failedGame.toGameModel()
                        )
                    )
                else gameHistoryRepository.saveFailedSaveGame(failedGame)
            }

            if (boardGames.isNotEmpty()) {
                // With no session user, the request carries "" for auxID and email and 0 for
                // authType.
                val userData = AppSession.user?.user
                val request =
                    BoardGameSaveRequest(
                        auxID = userData?.auxID ?: "",
                        email = userData?.email ?: "",
                        authType = userData?.authType ?: 0,
                        importedBoardGames = boardGames
                    )
                val boardGameNetworkModel = BoardGameNetworkModel(request = request)

                // Run board game request
                gameHistoryRepository.saveBoardGamesToServer(
                    boardGameNetworkModel,
                    boardGames
                )
            }
        }
    }

    private fun getPGNText(game: GameModel): String {
        return PGNGenerator.generatePGNFromGameState(game)
    }

    // Writes the PGN to the public Documents directory. A null Uri and any exception both result
    // in ErrorCreatingFile, and on success only the file's name is reported.
    fun savePgnFileToDownloads(game: GameModel) {
        viewModelScope.launch {
            try {
                saveFileUseCase.invoke(
                    text = getPGNText(game),
                    directory = Environment.DIRECTORY_DOCUMENTS,
                    fileName = getPgnFileName(game),
                    fileExtension = "pgn"
                )?.let { uri ->
                    val destination = File(uri.path!!)
                    _effect.emit(Effect.PGNFileSaved(destination.name))
                } ?: run {
                    _effect.emit(Effect.ErrorCreatingFile)
                }
            } catch (ex: Exception) {
                _effect.emit(Effect.ErrorCreatingFile)
            }
        }
    }


    // Builds opponent type, result type and date joined by underscores. A game with no result
    // yields a name such as "OTB_null_<date>", since a null in a string template prints as "null".
    private fun getPgnFileName(gameState: GameModel): String {
        val date = DateTimeUtil.getPGNFormatDateFromTimeStamp(gameState.timeStamp)
        return "${gameState.selectedOpponentType.name}_${gameState.gameResult?.resultType}_$date"
    }

    // Runs synchronously on the caller's thread, without a coroutine.
    fun copyPGNToClipboard(label: String, game: GameModel) {
        copyToClipboardUseCase.invoke(
            label = label,
            text = getPGNText(game)
        )
    }

    // Saves the same file as savePgnFileToDownloads, then wraps its content Uri in a share intent;
    // failures map to ErrorCreatingFile the same way.
    fun sharePGNFile(game: GameModel, title: String) {
        viewModelScope.launch {
            try {
                saveFileUseCase.invoke(
                    text = getPGNText(game),
                    directory = Environment.DIRECTORY_DOCUMENTS,
                    fileName = getPgnFileName(game),
                    fileExtension = "pgn"
                )?.let { uri ->
                    val shareIntent = createIntentForFileShareUseCase.invoke(
                        contentUri = uri,
                        title = title
                    )
                    _effect.emit(Effect.FileReadyToShare(shareIntent))
                } ?: run {
                    _effect.emit(Effect.ErrorCreatingFile)
                }
            } catch (ex: Exception) {
                _effect.emit(Effect.ErrorCreatingFile)
            }
        }
    }

    fun onLoadMore() {
        // Returns without work while a page is loading or when the repository reports no further
        // pages.
        if (viewStateLiveData.value.loadingMore || !gameHistoryRepository.canLoadMoreNetworkGames()) {
            return
        }

        // The list is published again unchanged, with only loadingMore set, before the coroutine
        // starts, so a second call made while the loading emit waits returns above.
        _viewStateLiveData.value = PaginationViewState.Loaded(_allCompletedGames.value, true)

        viewModelScope.launch {
            _loadingGames.emit(true)

            // The return value is not used; the list shown afterwards is re-read from
            // getCachedNetworkGames.
            gameHistoryRepository.getPagedNetworkGames()

            _allCompletedGames.emit(gameHistoryRepository.getCachedNetworkGames())
            _viewStateLiveData.value = PaginationViewState.Loaded(_allCompletedGames.value, false)
            _loadingGames.emit(false)
        }
    }

    fun onGameHistoryItemTap(game: GameModel) {
        // The setup is stored synchronously before the effect is launched, so it is already in
        // place when the UI reacts to LaunchCompletedGame.
        gameSetupRepository.setupGame(game.toGameSetup().copy(historicalGame = true))

        viewModelScope.launch {
            _effect.emit(Effect.LaunchCompletedGame(game))
        }
    }

    // Same flow as a history tap, with analysis mode and the board-game flag added to the setup.
    fun onAnalysisTap(game: GameModel, isBoardGame: Boolean) {
        gameSetupRepository.setupGame(
            game.toGameSetup().copy(
                historicalGame = true,
                analysisMode = true,
                isBoardGame = isBoardGame
            )
        )

        viewModelScope.launch {
            _effect.emit(Effect.LaunchCompletedGame(game))
        }
    }

    // Board games are identified by the "shortID" entry of gameIDMap and other games by
    // "uniqueID"; a missing key sends a null id.
    fun onGameStatisticsTap(game: GameModel, isBoardGame: Boolean) {
        viewModelScope.launch {
            if (isBoardGame) {
                _effect.emit(
                    Effect.GameStatisticsView(
                        game.gameIDMap["shortID"], isBoardGame
                    )
                )
            } else {
                _effect.emit(
                    Effect.GameStatisticsView(
                        game.gameIDMap["uniqueID"], isBoardGame
                    )
                )
            }
        }
    }

    // Like onAnalysisTap, but also sets reanalyzeGame.
    fun onReanalyzeTap(game: GameModel, isBoardGame: Boolean) {
        gameSetupRepository.setupGame(
            game.toGameSetup().copy(
                historicalGame = true,
                analysisMode = true,
                reanalyzeGame = true,
                isBoardGame = isBoardGame
            )
        )

        viewModelScope.launch {
            _effect.emit(Effect.LaunchCompletedGame(game))
        }
    }

    // For non-board games the list is reloaded through loadAllCompletedGames, which also toggles
    // the loading flag.
    fun onDeleteGame(gameId: String, isBoardGame: Boolean) {
        viewModelScope.launch {
            gameHistoryRepository.deleteSavedGame(gameId, isBoardGame)

            if(isBoardGame) gameHistoryRepository.getCachedNetworkGames()
            else loadAllCompletedGames()
        }
    }

    // Stores the setup without the historical or analysis overrides used by the other taps, then
    // signals the UI to resume.
    fun resumeIncompleteGame(game: GameModel) {
        gameSetupRepository.setupGame(game.toGameSetup())

        viewModelScope.launch {
            _effect.emit(Effect.ResumeIncompleteGame)
        }
    }

    companion object {
        val TAG = PlayViewModel::class.simpleName
    }
}
