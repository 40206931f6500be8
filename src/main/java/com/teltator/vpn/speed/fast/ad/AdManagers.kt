/*
 * Decides whether a new ad load is needed for a position and, if so, loads one in the background.
 * If the position is over its limits, has no configured items, or holds a cache entry younger than
 * 3,000,000 ms (50 minutes), send invokes the callback at once. If a load is already running, it
 * returns that job without calling back. Otherwise it launches a main-thread coroutine that tries
 * items in ascending priority, stores the first result in adPosition.cacheList with a timestamp,
 * and then invokes ad.method. AdPosition.cache later takes results out of that list.
 */
package com.teltator.vpn.speed.fast.ad

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.teltator.vpn.speed.fast.ad.bean.Ad
import com.teltator.vpn.speed.fast.ad.bean.ResultAd
import com.teltator.vpn.speed.fast.ad.bean.ResultInterAd
import com.teltator.vpn.speed.fast.ad.bean.ResultNativeAd
import com.teltator.vpn.speed.fast.app.PowerApp
import com.teltator.vpn.speed.fast.utils.log

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object AdManagers {
    fun send(ad: Ad, method: (() -> Unit)?): Job? {
        // The callback is stored before any check, so a repeat call made while a load is running
        // replaces the callback that the running job will invoke.
        ad.method = method

        // 无法继续请求广告 则直接回调
        if (ad.adPosition.isLimited()) {
            ad.method?.invoke()
            return ad.job
        }

        // 没找到广告位
        if (ad.adPosition.list.isEmpty()) {
            ad.method?.invoke()
            return ad.job
        }
        // 本地先看看是否有缓存
        val cacheList =
            ad.adPosition.cacheList.filter {
                // An entry is kept while its age is at most 3,000,000 ms; one created 49 minutes
                // ago counts, one from 51 minutes ago does not. Entries are only filtered here,
                // never removed.
                !(System.currentTimeMillis() - it.createTime > 3000 * 1000)
            }
        if (cacheList.isNotEmpty()) {
            log(ad.adPosition.name, "存在缓存")
            ad.method?.invoke()
            return ad.job
        }

        // 如果有在加载的 不做新的加载
        if (ad.job?.isActive == true) {
            log(ad.adPosition.name, "广告加载中")
            return ad.job
        }

        // 获取该广告位下的广告列表、并按照优先级排序
        val list = ad.adPosition.list.sortedBy { it.priority }

        // 按优先级依次加载广告 加载到一个即停止
        ad.job = CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            var resultAd: ResultAd? = null
            for (item in list) {
                // Cancellation is checked between items, so a cancelled job starts no further
                // requests.
                if (!isActive) return@launch

                log(ad.adPosition.name, "开始加载广告 id=${item.id} 优先级=${item.priority}  ")
                // Type 1 loads an interstitial and type 2 a native ad. Any other type yields null,
                // and the loop moves on to the next item.
                resultAd = when (item.type) {
                    // 插屏广告
                    1 -> suspendCancellableCoroutine<ResultAd?> {
                        InterstitialAd.load(
                            PowerApp.instance,
                            item.id,
                            AdRequest.Builder().build(),
                            object : InterstitialAdLoadCallback() {
                                override fun onAdFailedToLoad(error: LoadAdError) {
                                    log(
                                        ad.adPosition.name,
                                        "加载失败 id=${item.id} 优先级=${item.priority} error=${error.message}"
                                    )
                                    it.resume(null)
                                }

                                override fun onAdLoaded(p0: InterstitialAd) {
                                    it.resume((ResultInterAd(item).apply { interAd = p0 }))
                                }
                            })
                    }

                    // 原生广告
                    2 -> suspendCancellableCoroutine<ResultAd?> {
                        // The native ad is delivered through forNativeAd. The listener below
                        // handles failure, and it also handles later impressions and clicks, which
                        // feed the position's counters.
                        val builder =
                            AdLoader.Builder(PowerApp.instance, item.id).forNativeAd { it1 ->
                                it.resume(ResultNativeAd(item).apply { nativeAd = it1 })
                            }
                        builder.withAdListener(object : AdListener() {
                            override fun onAdFailedToLoad(p0: LoadAdError) {
                                log(
                                    ad.adPosition.name,
                                    "加载失败 id=${item.id} 优先级=${item.priority} error=${p0.message}"
                                )
                                it.resume(null)
                            }

                            override fun onAdImpression() {
                                ad.adPosition.upDate(false, item)
                            }

                            override fun onAdClicked() {
                                ad.adPosition.upDate(true, item)
                            }
                        })
                        builder.build().loadAd(AdRequest.Builder().build())
                    }

                    else -> {
                        null
                    }
                }

                // Stops at the first item that loads, so lower-priority items are not requested.
                if (resultAd != null) break
            }

            // 没加载到广告 直接回调
            if (resultAd == null) {
                // A cancelled job ends without calling back, even though nothing loaded.
                if (!isActive) return@launch
                ad.method?.invoke()
                return@launch
            }

            resultAd.let {
                // createTime is set on insertion, and both send and AdPosition.cache compare
                // against it for expiry.
                ad.adPosition.cacheList.add(it.apply { createTime = System.currentTimeMillis() })
                log(
                    ad.adPosition.name,
                    "广告加载成功  id=${it.adItem.id} priority=${it.adItem.priority}"
                )
                ad.method?.invoke()
            }
        }

        return ad.job

    }
}
