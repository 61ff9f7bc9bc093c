/*
 * Tracks which Contentful content sets have finished loading, with one mutable flag per set, each
 * starting false.
 */
package com.ralraria.chessup.database

data class ContentFulDownloadFlags(
    var loadedBLEConfig: Boolean = false,
    var loadedStockFishDefaults: Boolean = false,
    var loadedChessUpDefaults: Boolean = false,
    var loadedChessUpFeatures: Boolean = false,
    var loadedFirmware: Boolean = false,
    var loadedFirmwareNRF52: Boolean = false,
    var loadedLessons: Boolean = false,
    var loadedAESConfig: Boolean = false,
    var loadedDevFirmware: Boolean = false,
    var loadedFirmwareBootloader: Boolean = false,
    var loadedFirmwareBootloaderDev: Boolean = false,
    var loadedDevOptions: Boolean = false
){
    /**
     * True only once all twelve flags are set, so any single load left false keeps the result
     * false; a flag added to the class must also be added to this expression to be counted.
     */
    fun isAllDownloaded(): Boolean {
        return loadedChessUpDefaults && loadedChessUpFeatures && loadedFirmware && loadedFirmwareNRF52 && loadedAESConfig && loadedStockFishDefaults && loadedLessons && loadedDevFirmware && loadedFirmwareBootloader && loadedFirmwareBootloaderDev && loadedBLEConfig && loadedDevOptions
    }

}
