/*
 * Returns the same fragment it was built with on every call.
 */
package com.ralraria.chessup.ui.main.activity

import androidx.fragment.app.Fragment

class ViewModelFragmentProducer(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
