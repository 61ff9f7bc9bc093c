/*
 * Wraps an owner producer and calls it again on every invocation, with no caching.
 */
package com.ralraria.chessup.ui.main.activity

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
