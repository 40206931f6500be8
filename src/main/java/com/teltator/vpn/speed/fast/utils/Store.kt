package com.teltator.vpn.speed.fast.utils

import com.tencent.mmkv.MMKV

object Store {
    /**
     * This delegate is created before init runs; adStore and userStore are declared after it, so
     * init must not touch them.
     */
    val vpnStore: MMKV by lazy { MMKV.mmkvWithID("fox_vpn_store", 0) }

    // Clears the VPN store when the saved version code differs from the current one.
    init {
        val versionCode = 20000
        val sVersionCode = vpnStore.decodeInt("versionCode", 0)
        // On first run the code is only recorded; later, a mismatch clears vpnStore but leaves the
        // other stores intact.
        if (sVersionCode == 0) vpnStore.encode("versionCode", versionCode)
        else if (versionCode != sVersionCode) {
            vpnStore.clearAll()
            vpnStore.encode("versionCode", versionCode)
        }
    }

    val adStore: MMKV by lazy { MMKV.mmkvWithID("fox_ad_store", 0) }
    val userStore: MMKV by lazy { MMKV.mmkvWithID("user_store", 0) }

    // The counts that AdPosition.upDate writes into the ad store.
    fun getClickTimes() = adStore.decodeInt("clickTimes", 0)
    fun getShowTimes() = adStore.decodeInt("showTimes", 0)

}
