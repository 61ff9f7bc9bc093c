/*
 * Declares the hook through which a component fills the injected fields of a BaseFragment.
 */
package com.ralraria.chessup.ui;

public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}
