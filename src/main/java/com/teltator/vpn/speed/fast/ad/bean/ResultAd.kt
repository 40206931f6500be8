package com.teltator.vpn.speed.fast.ad.bean

/**
 * 广告解析完成后
 */
abstract class ResultAd(val adItem:AdItem) {
   /**
    * 广告拉取时间
    */
   var createTime:Long = 0
}
