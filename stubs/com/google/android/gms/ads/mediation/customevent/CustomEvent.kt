// Stand-in for the Google Mobile Ads SDK's custom event types.
package com.google.android.gms.ads.mediation.customevent

open class CustomEventAdapter

interface CustomEventBannerListener
