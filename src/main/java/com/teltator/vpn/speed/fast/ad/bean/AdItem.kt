package com.teltator.vpn.speed.fast.ad.bean

/**
 * 广告信息
 */
data class AdItem(
   val id:String,
   val priority:Int,
   val type:Int
)
