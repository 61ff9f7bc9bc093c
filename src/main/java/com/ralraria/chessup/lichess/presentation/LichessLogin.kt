/*
 * Runs a Lichess OAuth login through AppAuth and reports the outcome with toasts. When it first
 * enters composition, it asks the view model to start authorization and collects the view model's
 * effects in a separate coroutine. A LaunchAuthorization effect becomes an intent that is launched
 * for a result. The returned response and exception go back to the view model, which answers with
 * success or failure effects. The AuthorizationService is remembered across recompositions and
 * disposed when the composable leaves composition.
 */
package com.ralraria.chessup.lichess.presentation

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralraria.chessup.lichess.R
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService

@Composable
fun LichessLogin() {
    val model: LichessLoginViewModel = hiltViewModel()

    val context = LocalContext.current
    // Any result code other than RESULT_OK shows the error toast without reaching the view model.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            if (intent != null) {
                // Both the response and the exception are read from the same returned intent and
                // passed together, so the view model decides which applies.
                model.handleLichessAuthenticationResponse(
                    AuthorizationResponse.fromIntent(intent),
                    AuthorizationException.fromIntent(intent)
                )
            }
        } else {
            showLichessLoginError(context)
        }
    }

    // remember keeps one service across recompositions; the DisposableEffect keyed on it releases
    // it when the composable leaves composition.
    val lichessAuthService = remember { AuthorizationService(context) }
    DisposableEffect(lichessAuthService) {
        onDispose { lichessAuthService.dispose() }
    }

    // collect effects
    LaunchedEffect(Unit) {
        // Collection lasts while the composable is in composition, handling effects one at a time
        // in arrival order.
        model.effect.collect { effect ->
            when (effect) {
                is LichessLoginViewModel.Effect.LaunchAuthorization -> {
                    // Turns the request prepared by the view model into an intent that opens the
                    // authorization page.
                    val authorizationRequest = lichessAuthService.getAuthorizationRequestIntent(effect.request)
                    launcher.launch(
                        authorizationRequest
                    )
                }
                is LichessLoginViewModel.Effect.ShowLoginSuccess -> {
                    showLichessLoginSuccess(context, effect.username)
                }
                is LichessLoginViewModel.Effect.ShowLoginFailure -> {
                    showLichessLoginError(context)
                }
            }
        }
    }

    // trigger effects sending
    LaunchedEffect(Unit) {
        // Starts authorization once per entry into composition; its outcome comes back through the
        // effect collector above.
        model.authorizeLichess()
    }
}

private fun showLichessLoginSuccess(context: Context, username: String) {
    // The username fills the format argument of the success string.
    Toast.makeText(context, context.getString(R.string.lichess_login_success, username), Toast.LENGTH_SHORT).show()
}

private fun showLichessLoginError(context: Context) {
    Toast.makeText(context, context.getText(R.string.lichess_login_error), Toast.LENGTH_SHORT).show()
}
