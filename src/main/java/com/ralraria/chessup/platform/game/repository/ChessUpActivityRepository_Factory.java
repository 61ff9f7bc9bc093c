/*
 * Creates a ChessUpActivityRepository by calling its constructor with a UserDao. On each get(),
 * the UserDao is taken from the provider.
 */
package com.ralraria.chessup.platform.game.repository;

import com.ralraria.chessup.database.room.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChessUpActivityRepository_Factory implements Factory<ChessUpActivityRepository> {
  private final Provider<UserDao> userDaoProvider;

  public ChessUpActivityRepository_Factory(Provider<UserDao> userDaoProvider) {
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public ChessUpActivityRepository get() {
    // A fresh repository is built on every call. Sharing one instance would depend on scoping
    // outside this factory.
    return newInstance(userDaoProvider.get());
  }

  public static ChessUpActivityRepository_Factory create(Provider<UserDao> userDaoProvider) {
    return new ChessUpActivityRepository_Factory(userDaoProvider);
  }

  // Callers can use this to construct the repository directly from a UserDao they already hold.
  public static ChessUpActivityRepository newInstance(UserDao userDao) {
    return new ChessUpActivityRepository(userDao);
  }
}
