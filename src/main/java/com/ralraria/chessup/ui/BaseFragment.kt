package com.ralraria.chessup.ui

import com.ralraria.chessup.analytics.AnalyticsManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Base of the app's Hilt fragments. Hilt sets analyticsManager when the fragment attaches, so it
 * must not be read before onAttach.
 */
@AndroidEntryPoint
abstract class BaseFragment : Hilt_BaseFragment() {
    @Inject
    lateinit var analyticsManager: AnalyticsManager
}
