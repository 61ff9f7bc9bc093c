package com.ralraria.chessup.gamesetup

suspend fun GameSetupViewModel.observeGameInviteResponses() {
    // The count is local, so each call to this function acts on its own first response.
    var inviteResponseCount = 0
    chessUpRepository.gameInviteResponse.collect {
        // Only the first response leads to an effect
        if (inviteResponseCount == 0) {
            if (it.accept) {
                _effect.emit(GameSetupViewModel.Effect.StartGame)
            } else {
                _effect.emit(GameSetupViewModel.Effect.OpponentDeclinedChallenge)
            }
        }
        // Later responses are still collected but cause no effect.
        inviteResponseCount++
    }
}
