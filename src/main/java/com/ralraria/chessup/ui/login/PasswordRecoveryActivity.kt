/*
 * Hosts password recovery by inflating its layout and placing a PasswordRecoveryFragment into
 * R.id.container synchronously with commitNow.
 */
package com.ralraria.chessup.ui.login

import android.os.Bundle
import com.ralraria.chessup.R
import com.ralraria.chessup.ui.login.password_recovery.PasswordRecoveryFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PasswordRecoveryActivity : Hilt_PasswordRecoveryActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_recovery)
        // On recreation the fragment manager restores the existing fragment, so it is added only
        // on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, PasswordRecoveryFragment.newInstance())
                .commitNow()
        }
    }
}
