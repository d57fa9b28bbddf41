/*
 * Button states the presenter derives from the unlock bike method; MultiBikes, GroupRide and Renew
 * also carry a bike count.
 */
package com.garvatro.citibike.ui.qrunlock

sealed class QrUnlockState {
    object Default: QrUnlockState()
    class MultiBikes(val numberOfBikes: Int): QrUnlockState()
    class GroupRide(val numberOfBikes: Int): QrUnlockState()
    class Renew(val numberOfBikes: Int): QrUnlockState()
    object BuyAPass: QrUnlockState()
    object Disabled: QrUnlockState()
}
