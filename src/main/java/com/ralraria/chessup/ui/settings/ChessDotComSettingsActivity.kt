/*
 * Compose screen made of a single Column holding ChessDotComSettingsAppBar. start() opens it from
 * any Context. Fields are injected by its Hilt base class during super.onCreate.
 */
package com.ralraria.chessup.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import dagger.hilt.android.AndroidEntryPoint

/**
 * The Chess.com settings screen, opened from Settings; it shows the Chess.com settings bar.
 */
@AndroidEntryPoint
class ChessDotComSettingsActivity : Hilt_ChessDotComSettingsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so any injected fields are already set when the content
        // is composed.
        setContent {
            Column {
                ChessDotComSettingsAppBar()
            }
        }
    }

    companion object {
        /**
         * The intent is explicit and carries no extras, so the screen needs no arguments.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ChessDotComSettingsActivity::class.java))
        }
    }
}
