/*
 * Declares the hook through which a component fills the injected fields of a BaseActivity.
 */
package com.ralraria.chessup.ui;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
