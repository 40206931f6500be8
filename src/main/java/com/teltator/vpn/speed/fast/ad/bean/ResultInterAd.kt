/*
 * Wraps a loaded interstitial together with the AdItem it came from. show installs a full-screen
 * callback and then displays the ad. A show records an update on the position and runs showAction,
 * and a click records one too. Dismissal or a failure to show runs closeAction. With no ad loaded,
 * closeAction runs at once.
 */
package com.teltator.vpn.speed.fast.ad.bean

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.teltator.vpn.speed.fast.ad.AdPosition

/**
 * inter
 */
class ResultInterAd(adItem:AdItem): ResultAd(adItem) {
    var interAd: InterstitialAd? = null
    /**
     * 展示插屏广告，没有广告时直接执行关闭回调
     */
    fun show(activity: AppCompatActivity, adPosition: AdPosition, showAction:(()->Unit)? = null, closeAction:(()->Unit)? = null) {
        val ad = interAd
        if (ad == null) {
            closeAction?.invoke()
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                adPosition.upDate(true,adItem)
            }
            override fun onAdDismissedFullScreenContent() {
                closeAction?.invoke()
            }
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                closeAction?.invoke()
            }
            override fun onAdShowedFullScreenContent() {
                // upDate's first argument is false for a show and true for a click.
                adPosition.upDate(false,adItem)
                showAction?.invoke()
            }
        }
        ad.show(activity)
    }
}
