/*
 * A VPN server entry whose checked state is read live from VpnCore.
 */
package com.teltator.vpn.speed.fast.bean

import com.teltator.vpn.speed.fast.vpn.VpnCore

data class ServerItem(val ip: String, var name: String, val code: String, val icon: Int) {
    val isChecked: Boolean
        get() {
            return VpnCore.isConnected() && VpnCore.selectedServer.ip == ip
        }
    /**
     * It is declared outside the constructor, so equals and copy ignore it.
     */
    var delayTime: Double = 0.0

}
