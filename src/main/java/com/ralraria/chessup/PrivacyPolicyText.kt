/*
 * Shows the localized privacy policy label as plain Text inside a RowScope.
 */
package com.ralraria.chessup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun RowScope.PrivacyPolicyText() {
    Text(stringResource(R.string.privacy_policy))
}
