/*
 * Hosts the play screen: it inflates a view binding, draws a Compose game-platform chooser into
 * it, and sends each new-game tap through a check for an unfinished game. The latest incomplete
 * game from IncompleteGamesViewModel is cached in a field and refreshed on every resume. When that
 * field is set and the opponent is OTB or AI, a dialog offers resume, start new, or cancel.
 * Otherwise PlayViewModel decides whether the mode is allowed, and its effects return through
 * handleEffect, which either opens NavHostActivity or shows a notice for a refused Chess.com mode.
 */
package com.ralraria.chessup.ui.main.play

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.rendaza.chessup.network.ChessupConnectivityManager
import com.zenlavia.chessup.ble.BleBoardInfoRepository
import com.ralraria.chessup.R
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.database.ContentfulRepository
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.databinding.DialogChooseIncompleteGameBinding
import com.ralraria.chessup.databinding.FragmentPlayBinding
import com.ralraria.chessup.incomplete_game.ui.IncompleteGamesViewModel
import com.ralraria.chessup.navigation.NavHostActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PlayFragment : Hilt_PlayFragment() {
    private val viewModel: PlayViewModel by viewModels()

    private var _binding: FragmentPlayBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    private val incompleteGamesViewModel: IncompleteGamesViewModel by viewModels()
    /**
     * Null means no unfinished game, so evaluateAndStartGame skips the dialog and goes straight to
     * the mode check.
     */
    private var incompleteGame: GameModel? = null

    @Inject
    lateinit var contentfulRepository: ContentfulRepository

    @Inject
    lateinit var bleBoardInfoRepository: BleBoardInfoRepository

    @Inject
    lateinit var chessupConnectivityManager: ChessupConnectivityManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentPlayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both collectors are bound to the view lifecycle, so they stop when the view is destroyed
        // and start again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            incompleteGamesViewModel.incompleteGame.collect {
                Log.d("", "&&&&& incomplete game: $it")
                incompleteGame = it
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.effect.collect {
                handleEffect(it)
            }
        }


        binding.gamePlayContainer.setContent {
            PlayableGamePlatforms(
                bleBoardInfoRepository = bleBoardInfoRepository,
                contentfulRepository = contentfulRepository,
                chessupConnectivityManager = chessupConnectivityManager,
                onClickNewGame = {
                    evaluateAndStartGame(it)
                })
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means a game finished elsewhere is reflected before the next
        // tap.
        incompleteGamesViewModel.getIncompleteGame()
    }

    private fun evaluateAndStartGame(opponentType: OpponentType) {
        // Only OTB and AI are gated by a pending game; for example ChessDotCom goes to the view
        // model even when incompleteGame is set.
        if (incompleteGame != null && (opponentType == OpponentType.OTB || opponentType == OpponentType.AI)) {
            requireContext().showIncompleteGameOptions(opponentType)
        } else {
            viewModel.checkIfGameModeAllowed(opponentType)
        }
    }

    /**
     * A refused mode only produces UI for ChessDotCom; refusals of any other opponent type show
     * nothing.
     */
    private fun evaluateGameModeForStart(opponentType: OpponentType, startGame: Boolean) {
        if (startGame) {
            // The enum ordinal is passed, so reordering OpponentType changes the value the
            // activity receives.
            NavHostActivity.start(requireContext(), opponentType = opponentType.ordinal)
        } else {
            if (opponentType == OpponentType.ChessDotCom) {
                showChessDotComUnavailableDialog()
            }
        }
    }

    private fun showChessDotComUnavailableDialog() {
        val dialog = AlertDialog.Builder(requireContext())

            .setCancelable(false)
            .setMessage(R.string.chess_dot_com_unavailable)
            .setPositiveButton(android.R.string.ok) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }.create()
        // With setCancelable(false) as well, the OK button is the only way to close this dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Built as a Context extension so the dialog uses the caller's context; the returned Dialog is
     * not used by evaluateAndStartGame.
     */
    private fun Context.showIncompleteGameOptions(opponentType: OpponentType): Dialog {
        val binding = DialogChooseIncompleteGameBinding.inflate(LayoutInflater.from(this))
        val dialog = Dialog(this)

        dialog.setCancelable(false)
        // A transparent window background lets the inflated layout supply its own visible shape.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(binding.root)

        binding.buttonPrimaryAction.setOnClickListener {
            // Resuming goes through the view model, which answers with a ResumeIncompleteGame
            // effect handled in handleEffect.
            incompleteGame?.let { viewModel.resumeIncompleteGame(it) }
            dialog.dismiss()
        }

        binding.buttonSecondaryAction.setOnClickListener {
            // Starts a new game of the chosen type directly, without the checkIfGameModeAllowed
            // step used on the normal path.
            NavHostActivity.start(requireContext(), opponentType = opponentType.ordinal)
            dialog.dismiss()
        }

        binding.buttonCancelAction.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()

        return dialog
    }

    fun handleEffect(effect: PlayViewModel.Effect) {
        when (effect) {
            is PlayViewModel.Effect.ResumeIncompleteGame -> {
                // Opens the game host with its second parameter set to true instead of an opponent
                // type.
                NavHostActivity.start(requireContext(), true)
            }

            is PlayViewModel.Effect.StartNewGameEvaluation -> {
                evaluateGameModeForStart(
                    opponentType = effect.evaluationInfo.opponentType,
                    startGame = effect.evaluationInfo.startGame
                )
            }

            else -> {

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the reference stops the fragment from holding the destroyed view hierarchy
        // between onDestroyView and a new onCreateView.
        _binding = null
    }

    override fun onDestroy() {
        // Done in onDestroy rather than onDestroyView, so registration outlives view recreations
        // of this fragment instance.
        chessupConnectivityManager.unregister()
        super.onDestroy()
    }

    companion object {
        val TAG = PlayFragment::class.java.simpleName
    }

}
