/*
 * Base dialog fragment that shows an invite as a Compose accept/reject prompt, driven by a view
 * model that a subclass supplies. onCreateView gives the window a transparent background and stops
 * outside touches from cancelling it. It then collects the view model's effects so that Dismiss
 * closes the dialog. Finally it builds content from the view model's title and avatar, routing
 * accept and reject to the view model.
 */
package com.ralraria.chessup.invites

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.ralraria.chessup.common.ui.AcceptRejectRequestDialog

import kotlinx.coroutines.launch

abstract class BaseInviteDialog: DialogFragment() {

    protected abstract val viewModel: BaseInviteViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)

        val composeView = ComposeView(requireActivity())
        // Reads the abstract property once, so the collector and the composable share one
        // instance.
        val viewModel = this.viewModel
        // The collection is bound to the fragment's lifecycleScope and ends when that scope is
        // cancelled.
        lifecycleScope.launch {
            viewModel.effect.collect { effect ->
                when (effect) {
                    is ChessUpRequestEffect.Dismiss -> {
                        dismiss()
                    }
                    // Messages are shown by the host activity.
                    is ChessUpRequestEffect.Message -> {}
                }
            }
        }
        composeView.setContent {
            val title = viewModel.title
            val avatar = viewModel.avatar

            // The dismiss reference is remembered and keyed on the composition scope, so
            // recompositions pass the same lambda.
            AcceptRejectRequestDialog(
                message = title,
                avatar = avatar,
                onAccept = viewModel::accept,
                onReject = viewModel::reject,
                dismiss = remember(this) { this::dismiss },
            )
        }
        return composeView
    }
}
