/*
 * Pairs an ad position with a coroutine Job and a nullable callback; the five top-level values
 * hold one mutable Ad per position, shared by every importer.
 */
package com.teltator.vpn.speed.fast.ad.bean

import com.teltator.vpn.speed.fast.ad.AdPosition
import kotlinx.coroutines.Job

/**
 * 单个广告
 */
data class Ad(
    /**
     * 广告位
     */
    val adPosition:AdPosition,
    /**
     * 当前任务
     */
    var job: Job? = null,
    /**
     * 回调
     */
    var method: (()->Unit)? = null
)

/**
 * 广告
 */

val loading = Ad(AdPosition.loading)
val connect = Ad(AdPosition.connect)
val result = Ad(AdPosition.result)
val home = Ad(AdPosition.home)
val back = Ad(AdPosition.back)
