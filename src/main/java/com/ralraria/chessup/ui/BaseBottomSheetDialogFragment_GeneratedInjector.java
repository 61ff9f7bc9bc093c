/*
 * Declares the hook through which a component fills the injected fields of a
 * BaseBottomSheetDialogFragment.
 */
package com.ralraria.chessup.ui;

public interface BaseBottomSheetDialogFragment_GeneratedInjector {
  void injectBaseBottomSheetDialogFragment(BaseBottomSheetDialogFragment baseBottomSheetDialogFragment);
}
