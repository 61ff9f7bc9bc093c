/*
 * Tracks whether the device has a default network and publishes that as a StateFlow. The platform
 * callback is registered as soon as the object is built; it maps availability to Connected, and
 * loss or unavailability to Disconnected. Collectors see Unknown until the first callback fires,
 * and the registration stays active until unregister is called.
 */
package com.rendaza.chessup.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ChessupConnectivityManager @Inject constructor(
    application: Application
) {
    sealed class NetworkState {
        object Connected : NetworkState()
        object Disconnected : NetworkState()
        object Unknown : NetworkState()
    }

    private val connectivityManager =
        application.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * A StateFlow keeps only the latest value and skips equal ones, so repeated Connected events
     * reach collectors only once.
     */
    private val _networkStateFlow = MutableStateFlow<NetworkState>(NetworkState.Unknown)
    val networkStateFlow: StateFlow<NetworkState> = _networkStateFlow.asStateFlow()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)

                // tryEmit on a MutableStateFlow never suspends and always succeeds, which suits a
                // callback that runs outside any coroutine.
                _networkStateFlow.tryEmit(NetworkState.Connected)
            }

            override fun onLost(network: Network) {
                super.onLost(network)

                _networkStateFlow.tryEmit(NetworkState.Disconnected)
            }

            override fun onUnavailable() {
                super.onUnavailable()

                _networkStateFlow.tryEmit(NetworkState.Disconnected)
            }
    }

    init {
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    /** Ends the callback registration; its owner (PlayFragment, GameSetupViewModel) calls this when destroyed. */
    fun unregister() = connectivityManager.unregisterNetworkCallback(networkCallback)
}
