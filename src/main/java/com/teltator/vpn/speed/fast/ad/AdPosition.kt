/*
 * Holds each ad position's configured items, its cache of loaded results, and the persisted click
 * and impression counters that limit further loading. Each click or impression increments a
 * counter in Store.adStore. isLimited compares those counters with the CfgReader limits, and both
 * AdManagers.send and the cache getter consult it. The cache getter hands out each loaded result
 * once, taking the best-priority entry that has not expired.
 */
package com.teltator.vpn.speed.fast.ad

import com.teltator.vpn.speed.fast.ad.bean.AdItem
import com.teltator.vpn.speed.fast.ad.bean.ResultAd
import com.teltator.vpn.speed.fast.utils.Store
import com.teltator.vpn.speed.fast.utils.log

/**
 * Each entry is a single shared slot, so list, cacheList and lastAdShowTime are process-wide
 * state for that position.
 */
enum class AdPosition(
    val value: String,
    var list: MutableList<AdItem> = mutableListOf()
) {
    loading("l_i"),
    connect("c_i"),
    back("b_i"),
    result("r_n"),
    home("h_n");

    /**
     * Filled by AdManagers.send and drained by the cache getter.
     */
    var cacheList: MutableList<ResultAd> = mutableListOf()

    var lastAdShowTime: Long = 0

    /**
     * Called by the native ad listener: a click increments clickTimes, and an impression
     * increments showTimes. The new value is read back from Store for the log line.
     */
    fun upDate(isClicked: Boolean, adItem: AdItem) {
        if (isClicked) {
            Store.adStore
                .encode("clickTimes", Store.getClickTimes() + 1)
            log(
                name,
                "广告点击了 [${Store.getClickTimes()}/${CfgReader.clickTimes}] id=${adItem.id} priority=${adItem.priority}"
            )
        } else {
            Store.adStore
                .encode("showTimes", Store.getShowTimes() + 1)
            log(
                name,
                "广告展示了 [${Store.getShowTimes()}/${CfgReader.showTimes}] id=${adItem.id} priority=${adItem.priority}"
            )
            // Only impressions update lastAdShowTime. Clicks leave it unchanged.
            lastAdShowTime = System.currentTimeMillis()
        }


    }

    /**
     * Returns null when the position is limited or no entry is younger than 3,000,000 ms.
     * Otherwise it returns the valid entry with the lowest priority value.
     */
    val cache: ResultAd? get() {
        if (isLimited()) return null
        val validCacheList = cacheList.filter { System.currentTimeMillis() - it.createTime <= 3000 * 1000 }
        val cache = validCacheList
            .sortedBy { it.adItem.priority }
            .toMutableList()
            .let {
                return@let if (it.isEmpty()) null else (it.removeAt(0))
            }

        // removeAt only alters the sorted copy, so this removal from cacheList is what stops the
        // same result from being returned twice.
        cacheList.remove(cache)
        return cache
    }

    /**
     * Becomes true once either counter reaches its limit. For example, showTimes 10 against a
     * limit of 10 is already limited.
     */
    fun isLimited(): Boolean {
        //超过次数了
        if (Store.getClickTimes() >= CfgReader.clickTimes
            || Store.getShowTimes() >= CfgReader.showTimes
        ) {
            log(
                name,
                "已经被展示  展示次数:[${Store.getShowTimes()}/${CfgReader.showTimes}]  点击次数:[${Store.getClickTimes()}/${CfgReader.clickTimes}]"
            )
            return true
        }

        return false
    }
}
