package com.ralraria.chessup.ui

import com.ralraria.chessup.analytics.AnalyticsManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Base of the app's Hilt bottom sheets. Hilt sets analyticsManager when the sheet attaches.
 */
@AndroidEntryPoint
abstract class BaseBottomSheetDialogFragment : Hilt_BaseBottomSheetDialogFragment() {
    @Inject
    lateinit var analyticsManager: AnalyticsManager
}
