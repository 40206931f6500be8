@file:JvmName("AdKt")

package com.teltator.vpn.speed.fast.ad.bean

import com.teltator.vpn.speed.fast.ad.AdPosition

/**
 * 广告
 */

val loading = Ad(AdPosition.loading)
/**
 * One shared instance per position, so its job and callback are global.
 */
val connect = Ad(AdPosition.connect)
val result = Ad(AdPosition.result)
val home = Ad(AdPosition.home)
val back = Ad(AdPosition.back)
