// Stand-in for the Google Mobile Ads SDK's internal logger: writes to Logcat under the tag "Ads".
package com.google.android.gms.ads.internal.util

import android.util.Log

object zze {
    @JvmStatic
    fun zza(message: String) {
        Log.d("Ads", message)
    }

    @JvmStatic
    fun zze(message: String) {
        Log.e("Ads", message)
    }

    @JvmStatic
    fun zzh(message: String, throwable: Throwable) {
        Log.w("Ads", message, throwable)
    }
}
