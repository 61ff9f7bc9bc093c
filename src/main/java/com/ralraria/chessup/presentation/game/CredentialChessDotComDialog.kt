/*
 * Shows the outcome of a credential exchange that the view model reports as an effect.
 * CredentialChessDotComDialog collects the effects, stores whether the exchange succeeded and
 * shows CredentialContent. Closing that dialog hides it and then calls onExit. CredentialContent
 * picks a success or error message from the flag.
 */
package com.ralraria.chessup.presentation.game

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.ralraria.chessup.game.R
import com.ralraria.chessup.presentation.board.ChessDotComViewModel

@Composable
fun CredentialChessDotComDialog(viewModel: ChessDotComViewModel, onExit: () -> Unit,) {
    var showDialog by remember { mutableStateOf(false) }
    var success by remember { mutableStateOf(false) }

    // Keyed on Unit, so collection starts once when this enters composition and is not restarted
    // by recomposition or by a different viewModel instance.
    LaunchedEffect(Unit) {
        viewModel.effect.collect {
            when (it) {
                is ChessDotComViewModel.Effect.CredentialExchange -> {
                    // Only an explicit true counts as success, so a false or null result shows the
                    // error text.
                    success = it.success == true
                    showDialog = true
                }

                else -> {}
            }
        }
    }

    if (showDialog) {
        // The close handler clears showDialog before calling onExit, so the dialog goes away even
        // if the caller stays on screen.
        CredentialContent(successVal = success, onClose = {
            showDialog = false
            onExit()
        })
    }
}

@Composable
fun CredentialContent(successVal: Boolean, onClose:() -> Unit = { })  {
    // Dismissal by back press or an outside tap runs the same onClose as the OK button, so it also
    // ends up calling onExit in the wrapper above.
    Dialog(
        onDismissRequest = onClose
    ) {
        Surface(
            modifier = Modifier.clip(RoundedCornerShape(12.dp))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (successVal) {
                    Text(
                        text = stringResource(id = R.string.continue_on_chessup2),
                        style = MaterialTheme.typography.subtitle1
                    )
                } else {
                    Text(
                        text = stringResource(id = R.string.credential_retrieval_error),
                        style = MaterialTheme.typography.subtitle1
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                Button(onClick = onClose) {
                    // The label comes from the platform's own string resources, not from the app's
                    // R class.
                    Text(text = stringResource(id = android.R.string.ok))
                }
            }
        }
    }
}
