/*
 * Filters opening names by a prefix match that ignores case and apostrophes, and emits every name
 * when the query is empty.
 */
package com.ralraria.chessup.gamesetup

import java.util.Locale

suspend fun GameSetupViewModel.filterOpeningNames(openingName: String) {
    if (openingName.isEmpty()) {
        _openingNames.emit(fullOpeningNames)
        return
    }
    // Drops entries with popularity -1; toSet removes duplicates.
    _openingNames.emit(ArrayList(fullOpeningNames.filter {
        it.name.replace("'", "")
            .lowercase(Locale.ROOT)
            .startsWith(openingName.replace("'", "").lowercase(Locale.ROOT)) && it.popularity != -1
    }.toSet()))
}
