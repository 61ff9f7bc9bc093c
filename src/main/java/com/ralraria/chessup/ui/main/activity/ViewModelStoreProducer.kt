/*
 * Returns the view model store of the lazily resolved owner.
 */
package com.ralraria.chessup.ui.main.activity

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Once this lazy delegate is initialized, every later read returns the same owner
        // instance.
        val owner by ownerDelegate
        return owner.viewModelStore
    }
}
