/*
 * Declares the one method that injects dependencies into a given ReleaseLoggerActivity.
 */
package com.ralraria.chessup.ui.main;

public interface ReleaseLoggerActivity_GeneratedInjector {
  void injectReleaseLoggerActivity(ReleaseLoggerActivity releaseLoggerActivity);
}
