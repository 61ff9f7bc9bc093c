/*
 * Adapts the filter callback into a function object that passes each new filter text straight
 * through.
 */
package com.ralraria.chessup.gamesetup

internal class OpeningFilterChangedHandler(private val onOpeningFilterChanged: (newText: String) -> Unit) :
    (String) -> Unit {
    override fun invoke(it: String) {
        onOpeningFilterChanged(it)
    }
}
