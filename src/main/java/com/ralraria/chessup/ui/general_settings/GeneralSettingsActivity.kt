/*
 * Activity that hosts the general settings screen: start launches it from any Context, and
 * onCreate sets the Compose Root as its whole content.
 */
package com.ralraria.chessup.ui.general_settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt needs this annotation for the activity, and it lets Root get its view model through
 * hiltViewModel.
 */
@AndroidEntryPoint
class GeneralSettingsActivity : Hilt_GeneralSettingsActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context, GeneralSettingsActivity::class.java
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
                Root()
        }
    }
}
