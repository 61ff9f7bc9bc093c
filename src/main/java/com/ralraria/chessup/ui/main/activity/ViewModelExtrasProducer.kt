/*
 * Supplies creation extras for a view model, preferring the explicit extras producer and otherwise
 * using the owner's default extras, or empty extras when the owner has none.
 */
package com.ralraria.chessup.ui.main.activity

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Without explicit extras, fall back to the owner's defaults or empty extras
        return extrasProducer?.invoke() ?: run {
            // The owner is resolved only on this fallback path, so explicit extras never
            // initialize the lazy owner.
            val owner by ownerDelegate
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
