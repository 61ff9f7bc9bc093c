/*
 * Dagger module whose only role is to include LichessModule's bindings.
 */
package com.ralraria.chessup.lichess.di;

@dagger.Module(
    includes = {
        LichessModule.class
    }
)
public final class HiltWrapper_LichessModule {
}
