/*
 * Handles incoming game invites from ChessUp and Lichess for the invite handling provided by
 * BaseInviteViewModel. It merges both sources into one request stream and drops any invite that
 * arrives while a game setup exists, after declining it through the ChessUp repository. It also
 * exposes Lichess withdrawals and ChessUp responses. Accepting notifies the platform, gathers
 * Lichess ratings, stores a GameSetup in GameSetupRepository and then emits startGameEvent so
 * observers can start the game. Rejecting only forwards the decline to the invite's platform.
 */
package com.ralraria.chessup.invites.game

import com.ralraria.chessup.ResourceProvider
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.Invite
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.Platform
import com.ralraria.chessup.common.model.RemoteGame
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.common.resources.R
import com.ralraria.chessup.gamesetup.repository.GameSetupRepository
import com.ralraria.chessup.invites.BaseInviteViewModel
import com.ralraria.chessup.lichess.data.LichessRepository
import com.ralraria.chessup.platform.game.repository.ChessUpRepository
import com.ralraria.chessup.platform.game.repository.RequestResponseEvent
import com.github.bhlangonijr.chesslib.Side
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge

@HiltViewModel
class GameInviteViewModel @Inject constructor(
    val chessUpRepository: ChessUpRepository,
    val gameSetupRepository: GameSetupRepository,
    private val lichessRepository: LichessRepository,
    resourceProvider: ResourceProvider
) : BaseInviteViewModel(resourceProvider) {

    init {
        baseInit()
    }

    /**
     * The flow has no replay and no buffer, so an event emitted while nothing collects is lost.
     */
    private val _startGameEvent = MutableSharedFlow<Unit>()
    val startGameEvent: SharedFlow<Unit> = _startGameEvent.asSharedFlow()

    // Invites arriving while a game is already set up are rejected and not shown.
    override val requestFlow: Flow<Invite> get() =
        merge(chessUpRepository.gameInvite, lichessRepository.gameInvite).mapNotNull { invite ->
            if (gameSetupRepository.gameSetup != null) {
                chessUpRepository.rejectGameInvite(invite.id)
                null
            } else {
                invite
            }
        }

    /**
     * Only Lichess feeds withdrawals, as invite ids; ChessUp invites never appear here.
     */
    override val requestWithdrawnFlow: Flow<String> get() = lichessRepository.gameInviteWithdrawnEvent

    override val responseFlow: Flow<RequestResponseEvent> get() =
        chessUpRepository.gameInviteResponse

    override fun getResponseTitle(accepted: Boolean): Int =
        if (accepted) {
            R.string.accepted_game_invite
        } else {
            R.string.rejected_game_invite
        }

    override fun getRequestTitle(): Int = R.string.game_invite_title

    override suspend fun accept(invite: Invite) {
        // An invite without game details is ignored, so there is no platform call, no setup and no
        // start event.
        val game = invite.game ?: return

        // Acceptance is sent to the invite's own platform before ratings are read or the side is
        // resolved.
        when (invite.platform) {
            Platform.LiChess -> lichessRepository.acceptChallenge(invite.id)
            Platform.ChessUp -> {
                chessUpRepository.acceptGameInvite(invite.id)
            }
        }

        val myRating: Int?
        val opponentRating: Int?
        if (invite.platform == Platform.LiChess) {
            val profile = lichessRepository.getProfile()
            // Picks the Lichess rating pool by time control. TV3_2 uses blitz, TV5_5 through
            // TV15_10 use rapid, and TV30, TV30_20 and TV45 use classical. Any other variant, or a
            // missing profile or pool, gives a null rating.
            myRating = when (game.timeVariant) {
                TimeVariant.TV3_2 -> profile?.perfs?.blitz?.rating
                TimeVariant.TV5_5 -> profile?.perfs?.rapid?.rating
                TimeVariant.TV10_0 -> profile?.perfs?.rapid?.rating
                TimeVariant.TV10_5 -> profile?.perfs?.rapid?.rating
                TimeVariant.TV15_10 -> profile?.perfs?.rapid?.rating
                TimeVariant.TV30 -> profile?.perfs?.classical?.rating
                TimeVariant.TV30_20 -> profile?.perfs?.classical?.rating
                TimeVariant.TV45 -> profile?.perfs?.classical?.rating
                else -> null
            }
            // The opponent rating comes from the repository's current game, not from the invite.
            opponentRating = lichessRepository.game?.opponent?.rating
        } else {
            // ChessUp invites carry no ratings here, so both stay null in the setup.
            myRating = null
            opponentRating = null
        }

        // The invite id is stored as the remote opponent id. waitingForOpponentToAccept is false
        // because this side is the one accepting.
        val remoteGame =
            RemoteGame(waitingForOpponentToAccept = false, remoteOpponentId = invite.id, remoteOpponentAvatar = invite.avatar, remoteOpponentDisplayName = invite.displayName)

        val opponentType = when (invite.platform) {
            Platform.LiChess -> OpponentType.LiChess
            Platform.ChessUp -> OpponentType.ChessUp
        }

        val hintLimit = game.hintLimit
        val assistanceLevel = game.assistanceLevel
        val timeVariant = game.timeVariant

        // The device takes the side opposite the invite's opponentSide, so an opponent on White
        // gives Black. Without that side, Lichess uppercases the current game's color to match
        // Side names, so "white" becomes WHITE. A ChessUp invite with no side ends accept with no
        // setup and no start event.
        val side = game.opponentSide?.flip() ?: when (invite.platform) {
            Platform.LiChess -> {
                val gameColor = lichessRepository.game?.color ?: return
                Side.valueOf(gameColor.uppercase())
            }
            Platform.ChessUp -> return
        }

        // Both assistance levels take the invite's game.assistanceLevel, difficulty stays at
        // EloLevelType.Default, and takeBacks is null.
        gameSetupRepository.setupGame(
            GameSetup(
                assistanceLevel = assistanceLevel,
                hintLimit = hintLimit,
                deviceSide = side,
                selectedTimeVariant = timeVariant,
                selectedOpponentType = opponentType,
                opponentAssistanceLevel = game.assistanceLevel,
                devicePlayerRating = myRating,
                difficultyLevel = EloLevelType.Default,
                playerRating = opponentRating,
                remoteGame = remoteGame,
                takeBacks = null
            )
        )
        // This is emitted only after setupGame returns, so collectors can read the stored setup.
        _startGameEvent.emit(Unit)
    }

    /**
     * Rejecting only notifies the invite's platform; no local state changes.
     */
    override suspend fun reject(invite: Invite) {
        when (invite.platform) {
            Platform.LiChess -> lichessRepository.declineChallenge(invite.id)
            Platform.ChessUp -> {
                chessUpRepository.rejectGameInvite(invite.id)
            }
        }
    }
}
