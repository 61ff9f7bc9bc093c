package com.ralraria.chessup.ble.ui.testing

import androidx.annotation.StringRes
import com.zenlavia.chessup.ble.model.BleTestGameSpeed
import com.zenlavia.chessup.ble.model.BleTestGameSpeed.*
import com.zenlavia.chessup.ble.model.BleTestGameType
import com.zenlavia.chessup.ble.model.BleTestGameType.*
import com.ralraria.chessup.ble.ui.R

/**
 * An exhaustive when with no else, so adding a game type will not compile until it gets a label.
 */
private val BleTestGameType.stringResource: Int @StringRes get() = when (this) {
    BleTestGameType.AutoGame -> R.string.auto_game
    ThorCheckMate -> R.string.thor_check_mate
    ThorThreeFoldRepetition -> R.string.thor_three_fold_repetition
    ThorStaleMate -> R.string.thor_stale_mate
    Thor50MoveRule -> R.string.thor_50_move_rule
    ThorKingVsKing -> R.string.thor_king_vs_king
    ThorInsufficientMaterial -> R.string.thor_insufficient_material
    LokiCheckMate -> R.string.loki_check_mate
    LokiThreeFoldRepetition -> R.string.loki_three_fold_repetition
    LokiStaleMate -> R.string.loki_stale_mate
    BleTestGameType.CustomGame -> R.string.custom_game
    Loki50MoveRule -> R.string.loki_50_move_rule
    LokiKingVsKing -> R.string.loki_king_vs_king
    LokiInsufficientMaterial -> R.string.loki_insufficient_material
}

/**
 * Exhaustive over the speeds with no else; a new speed needs its own string.
 */
private val BleTestGameSpeed.stringResource: Int @StringRes get() = when (this) {
    _500ms -> R.string._500ms
    _1000ms -> R.string._1000ms
    _1500ms -> R.string._1500ms
    _2000ms -> R.string._2000ms
    _2500ms -> R.string._2500ms
}
