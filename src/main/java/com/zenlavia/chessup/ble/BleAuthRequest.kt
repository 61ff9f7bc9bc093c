/*
 * Kind of credential request emitted by authCredentialMode; ChessDotCom is the only value.
 */
package com.zenlavia.chessup.ble

enum class BleAuthRequest {
    ChessDotCom
}
