/*
 * Renders a loaded native ad into a container the caller supplies. show picks a layout by position
 * and binds the headline, body, icon, media and call-to-action into that layout's views. It
 * registers those views and the ad on the NativeAdView, then replaces the container's children
 * with the inflated view. With no ad loaded, the container is emptied and optionally given a
 * placeholder image.
 */
package com.teltator.vpn.speed.fast.ad.bean

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.teltator.vpn.speed.fast.R
import com.teltator.vpn.speed.fast.ad.AdPosition
import com.teltator.vpn.speed.fast.firebase.RemoteHelper

/**
 * native
 */
class ResultNativeAd(adItem:AdItem) : ResultAd(adItem) {
    var nativeAd: NativeAd? = null
    /**
     * 展示原生广告，没有广告时显示占位图
     */
    fun show(
        activity: AppCompatActivity,
        adPosition: AdPosition,
        group: ViewGroup,
        placeholderResId: Int,
    ) {
        if (nativeAd == null) {
            group.removeAllViews()
            // -1 means no placeholder, so the container is just left empty.
            if (placeholderResId != -1) {
                val imageview = ImageView(activity)
                imageview.setImageResource(placeholderResId)
                group.addView(imageview)
            }
            return
        }
        // Only result and back have layouts; home, loading and connect map to null, so show
        // returns before removeAllViews and the container keeps whatever it held.
        val ad = when(adPosition){
            AdPosition.home ->{
                null
            }AdPosition.loading -> {
                null
            }
            AdPosition.connect -> {
                null
            }
            AdPosition.result -> {
                LayoutInflater.from(activity).inflate(R.layout.layout_result_admob_native, null, false)
            }
            AdPosition.back -> {
                LayoutInflater.from(activity).inflate(R.layout.layout_main_admob_native,null,false)
            }
        }
        if ( ad == null ) return
        // The !! throws NullPointerException if the layout lacks a NativeAdView with id nativeAd;
        // the other lookups may be null and are then skipped.
        val adView = ad.findViewById<NativeAdView>(R.id.nativeAd)!!
        val mediaView = ad.findViewById<MediaView>(R.id.mediaView)
        val iconView = ad.findViewById<ImageView>(R.id.iconView)
        val titleView = ad.findViewById<TextView>(R.id.titleView)
        val callToActionView = ad.findViewById<TextView>(R.id.callToActionView)
        val bodyView = ad.findViewById<TextView>(R.id.bodyView)
        // When RemoteHelper.onlyInstall is true these asset views are disabled. callToActionView is
        // never disabled.
        if (mediaView !=null) mediaView.isEnabled = !RemoteHelper.onlyInstall
        if (iconView !=null) iconView.isEnabled = !RemoteHelper.onlyInstall
        if (titleView !=null) titleView.isEnabled = !RemoteHelper.onlyInstall
        if (bodyView !=null) bodyView.isEnabled = !RemoteHelper.onlyInstall

        mediaView?.mediaContent = nativeAd?.mediaContent
        iconView?.setImageDrawable(nativeAd?.icon?.drawable)
        titleView?.text = nativeAd?.headline
        callToActionView?.text = nativeAd?.callToAction
        bodyView?.text = nativeAd?.body
        adView.iconView = iconView
        adView.mediaView = mediaView
        adView.headlineView = titleView
        adView.bodyView = bodyView
        adView.callToActionView = callToActionView
        adView.nativeAd = nativeAd
        // The view was inflated with a null root and has no params of its own, so it is given full
        // width and a height that wraps its content.
        ad.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        group.removeAllViews()
        group.addView(ad)
    }

}
