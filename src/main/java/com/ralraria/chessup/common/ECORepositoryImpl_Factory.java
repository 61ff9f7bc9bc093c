/*
 * Builds ECORepositoryImpl for Dagger from providers of Moshi, ECODao and ECOFullInfoDao. The
 * providers are stored at construction and resolved only when get() is called. get() then passes
 * them to the constructor through newInstance.
 */
package com.ralraria.chessup.common;

import com.ralraria.chessup.database.room.ECODao;
import com.ralraria.chessup.database.room.ECOFullInfoDao;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ECORepositoryImpl_Factory implements Factory<ECORepositoryImpl> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<ECODao> ecoDaoProvider;

  private final Provider<ECOFullInfoDao> ecoFullInfoDaoProvider;

  public ECORepositoryImpl_Factory(Provider<Moshi> moshiProvider,
      Provider<ECODao> ecoDaoProvider, Provider<ECOFullInfoDao> ecoFullInfoDaoProvider) {
    this.moshiProvider = moshiProvider;
    this.ecoDaoProvider = ecoDaoProvider;
    this.ecoFullInfoDaoProvider = ecoFullInfoDaoProvider;
  }

  /**
   * Each call resolves all three providers and constructs a new ECORepositoryImpl, in the order
   * Moshi, ECODao, ECOFullInfoDao.
   */
  @Override
  public ECORepositoryImpl get() {
    return newInstance(moshiProvider.get(), ecoDaoProvider.get(), ecoFullInfoDaoProvider.get());
  }

  public static ECORepositoryImpl_Factory create(Provider<Moshi> moshiProvider,
      Provider<ECODao> ecoDaoProvider, Provider<ECOFullInfoDao> ecoFullInfoDaoProvider) {
    return new ECORepositoryImpl_Factory(moshiProvider, ecoDaoProvider, ecoFullInfoDaoProvider);
  }

  /**
   * Constructs the repository directly from resolved dependencies, so it can be used without
   * providers.
   */
  public static ECORepositoryImpl newInstance(Moshi moshi, ECODao ecoDao,
      ECOFullInfoDao ecoFullInfoDao) {
    return new ECORepositoryImpl(moshi, ecoDao, ecoFullInfoDao);
  }
}
