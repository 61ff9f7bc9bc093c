/*
 * Declares the hook through which a component fills the injected fields of a
 * GeneralSettingsActivity.
 */
package com.ralraria.chessup.ui.general_settings;

public interface GeneralSettingsActivity_GeneratedInjector {
  void injectGeneralSettingsActivity(GeneralSettingsActivity generalSettingsActivity);
}
