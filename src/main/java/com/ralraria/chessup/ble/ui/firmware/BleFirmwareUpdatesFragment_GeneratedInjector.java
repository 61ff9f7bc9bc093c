/*
 * Declares the entry point through which Hilt injects the fields of BleFirmwareUpdatesFragment.
 */
package com.ralraria.chessup.ble.ui.firmware;

public interface BleFirmwareUpdatesFragment_GeneratedInjector {
  void injectBleFirmwareUpdatesFragment(BleFirmwareUpdatesFragment bleFirmwareUpdatesFragment);
}
