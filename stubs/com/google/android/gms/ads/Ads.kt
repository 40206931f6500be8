// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which can't run here: a plain
// ad service with no network that fills every request with a blank ad.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {
        Log.i("Ads", "initialized for ${context.packageName}")
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(@JvmField val zza: Int, @JvmField val zzb: String, @JvmField val zzc: String) {
    val message get() = zzb

    fun zza() = com.google.android.gms.ads.internal.client.zze(zza, zzb, zzc)
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

open class AdListener {
    open fun onAdFailedToLoad(p0: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdClicked() {}
}

open class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

interface MediaContent

/** Loads native ads; each load delivers, on the main looper, a blank ad headed with the unit id. */
class AdLoader private constructor(private val builder: Builder) {
    fun loadAd(request: AdRequest) {
        InterstitialAd.mainHandler.post { builder.onNativeAd?.invoke(NativeAd(builder.adUnitId, builder.listener)) }
    }

    /**
     * The context is ignored in this stub, unlike the SDK, which builds the loader with it.
     */
    class Builder(context: Context, internal val adUnitId: String) {
        internal var onNativeAd: ((NativeAd) -> Unit)? = null
        internal var listener: AdListener? = null

        fun forNativeAd(onNativeAd: (NativeAd) -> Unit) = apply { this.onNativeAd = onNativeAd }

        fun withAdListener(listener: AdListener) = apply { this.listener = listener }

        fun build() = AdLoader(this)
    }
}

/** The full-screen ad: shown once it is created, clicked through its content, dismissed once it is finished. */
class AdActivity : Activity() {
    private var ad: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ad = InterstitialAd.showing
        InterstitialAd.showing = null
        setContentView(TextView(this).apply {
            text = "Ad"
            setOnClickListener { ad?.fullScreenContentCallback?.onAdClicked() }
        })
        ad?.fullScreenContentCallback?.onAdShowedFullScreenContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) ad?.fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }
}
