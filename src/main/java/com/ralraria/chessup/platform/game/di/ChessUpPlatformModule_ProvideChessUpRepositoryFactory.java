/*
 * Supplies a ChessUpRepository from three inputs: a Moshi, a ChessUpApi and a
 * ChessUpActivityRepository. Each get() pulls all three from their providers and passes them, in
 * that order, to the module's provideChessUpRepository. Together with the other factories this
 * forms a chain: this factory's API input can come from the factory built on a Retrofit.Builder
 * and Moshi, and its result can feed the one that builds ChessUpRemoteGameRepository.
 */
package com.ralraria.chessup.platform.game.di;

import com.ralraria.chessup.platform.game.api.ChessUpApi;
import com.ralraria.chessup.platform.game.repository.ChessUpActivityRepository;
import com.ralraria.chessup.platform.game.repository.ChessUpRepository;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChessUpPlatformModule_ProvideChessUpRepositoryFactory implements Factory<ChessUpRepository> {
  private final ChessUpPlatformModule module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<ChessUpApi> chessUpApiProvider;

  private final Provider<ChessUpActivityRepository> chessUpActivityRepositoryProvider;

  public ChessUpPlatformModule_ProvideChessUpRepositoryFactory(ChessUpPlatformModule module,
      Provider<Moshi> moshiProvider, Provider<ChessUpApi> chessUpApiProvider,
      Provider<ChessUpActivityRepository> chessUpActivityRepositoryProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.chessUpApiProvider = chessUpApiProvider;
    this.chessUpActivityRepositoryProvider = chessUpActivityRepositoryProvider;
  }

  @Override
  public ChessUpRepository get() {
    // The providers are read left to right, so Moshi is resolved first, then the API, then the
    // activity repository. A provider that throws stops the later ones from being read.
    return provideChessUpRepository(module, moshiProvider.get(), chessUpApiProvider.get(), chessUpActivityRepositoryProvider.get());
  }

  public static ChessUpPlatformModule_ProvideChessUpRepositoryFactory create(
      ChessUpPlatformModule module, Provider<Moshi> moshiProvider,
      Provider<ChessUpApi> chessUpApiProvider,
      Provider<ChessUpActivityRepository> chessUpActivityRepositoryProvider) {
    return new ChessUpPlatformModule_ProvideChessUpRepositoryFactory(module, moshiProvider, chessUpApiProvider, chessUpActivityRepositoryProvider);
  }

  public static ChessUpRepository provideChessUpRepository(ChessUpPlatformModule instance,
      Moshi moshi, ChessUpApi api, ChessUpActivityRepository chessUpActivityRepository) {
    // Argument order must match the module method's signature. A null result from the module
    // throws here rather than entering the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideChessUpRepository(moshi, api, chessUpActivityRepository));
  }
}
