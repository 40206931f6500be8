// Stand-in for the Google Mobile Ads SDK's native ads: a blank ad whose headline is its unit id.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.MediaContent

class NativeAd internal constructor(val headline: String?, internal val listener: AdListener?) {
    /**
     * Always null here, while the SDK gives the body, call to action, icon and media of the served
     * ad.
     */
    val body: String? = null
    val callToAction: String? = null
    val icon: Image? = null
    val mediaContent: MediaContent? = null

    abstract class Image {
        abstract val drawable: Drawable?
    }
}

/** Reports the impression when its ad is set, and a click when it is clicked. */
class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var iconView: View? = null
    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var nativeAd: NativeAd? = null
        set(value) {
            field = value
            value?.listener?.onAdImpression()
        }

    init {
        setOnClickListener { nativeAd?.listener?.onAdClicked() }
    }
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaContent: MediaContent? = null
}
