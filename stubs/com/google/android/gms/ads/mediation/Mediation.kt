// Stand-in for the Google Mobile Ads SDK's mediation callbacks.
package com.google.android.gms.ads.mediation

import com.google.android.gms.ads.AdError

interface MediationAdLoadCallback {
    fun onFailure(adError: AdError)
}

interface MediationBannerListener
