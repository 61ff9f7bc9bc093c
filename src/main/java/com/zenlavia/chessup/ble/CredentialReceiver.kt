/*
 * Suspends until the repository's credential channel delivers a Boolean result, then returns that
 * result unchanged.
 */
package com.zenlavia.chessup.ble

import kotlinx.coroutines.CoroutineScope

class CredentialReceiver(private val repository: BleBoardRepositoryImpl) :
    suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = repository.credentialChannel.receive()
}
