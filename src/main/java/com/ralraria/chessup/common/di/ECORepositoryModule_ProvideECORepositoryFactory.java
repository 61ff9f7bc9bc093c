/*
 * Adapts ECORepositoryModule.provideECORepository into a Dagger Factory of ECORepository. The
 * factory holds the module instance and three providers. On get() it resolves Moshi and the two
 * DAOs, calls the module's method with them and checks the result for null. It differs from
 * ECORepositoryImpl_Factory in that the module method, not a constructor, decides which
 * ECORepository is returned.
 */
package com.ralraria.chessup.common.di;

import com.ralraria.chessup.common.ECORepository;
import com.ralraria.chessup.database.room.ECODao;
import com.ralraria.chessup.database.room.ECOFullInfoDao;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ECORepositoryModule_ProvideECORepositoryFactory implements Factory<ECORepository> {
  /**
   * The module whose instance method provideECORepository is called; it is fixed for the life of
   * this factory.
   */
  private final ECORepositoryModule module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<ECODao> ecoDaoProvider;

  private final Provider<ECOFullInfoDao> ecoFullInfoDaoProvider;

  public ECORepositoryModule_ProvideECORepositoryFactory(ECORepositoryModule module,
      Provider<Moshi> moshiProvider, Provider<ECODao> ecoDaoProvider,
      Provider<ECOFullInfoDao> ecoFullInfoDaoProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.ecoDaoProvider = ecoDaoProvider;
    this.ecoFullInfoDaoProvider = ecoFullInfoDaoProvider;
  }

  @Override
  public ECORepository get() {
    // The three providers are resolved on each call and their values are handed to the module.
    // Whether the returned repository is new or shared is decided by the module.
    return provideECORepository(module, moshiProvider.get(), ecoDaoProvider.get(), ecoFullInfoDaoProvider.get());
  }

  public static ECORepositoryModule_ProvideECORepositoryFactory create(ECORepositoryModule module,
      Provider<Moshi> moshiProvider, Provider<ECODao> ecoDaoProvider,
      Provider<ECOFullInfoDao> ecoFullInfoDaoProvider) {
    return new ECORepositoryModule_ProvideECORepositoryFactory(module, moshiProvider, ecoDaoProvider, ecoFullInfoDaoProvider);
  }

  /**
   * Calls the module method and wraps the result in checkNotNullFromProvides, so a null return
   * from the module raises an exception here instead of passing null on to the code that receives
   * the repository.
   */
  public static ECORepository provideECORepository(ECORepositoryModule instance, Moshi moshi,
      ECODao ecoDao, ECOFullInfoDao ecoFullInfoDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideECORepository(moshi, ecoDao, ecoFullInfoDao));
  }
}
