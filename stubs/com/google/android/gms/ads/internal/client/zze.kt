// Stand-in for the Google Mobile Ads SDK's internal error record (code, message, domain) that
// AdError.zza() hands to mediation callbacks.
package com.google.android.gms.ads.internal.client

class zze(@JvmField val zza: Int, @JvmField val zzb: String, @JvmField val zzc: String)
