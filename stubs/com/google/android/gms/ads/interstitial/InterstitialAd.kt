// Stand-in for the Google Mobile Ads SDK's interstitials: every load is filled with a blank ad.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class InterstitialAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        showing = this
        activity.startActivity(Intent(activity, AdActivity::class.java))
    }

    companion object {
        internal val mainHandler = Handler(Looper.getMainLooper())
        internal var showing: InterstitialAd? = null

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            // Ignores context and request and never fails, unlike the SDK, which fetches an ad and
            // can report onAdFailedToLoad.
            mainHandler.post { callback.onAdLoaded(InterstitialAd(adUnitId)) }
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(p0: InterstitialAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
